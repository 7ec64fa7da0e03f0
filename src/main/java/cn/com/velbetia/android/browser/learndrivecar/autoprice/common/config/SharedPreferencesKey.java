/*
 * Interface fields are implicitly public static final, so these two key strings are constants that
 * any class can use.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.common.config;

public interface SharedPreferencesKey {

    /**
     * 记录提交表单时填写的姓名
     */
    String SUBMIT_NAME = "submit_name";
    /**
     * 记录提交表单时填写的联系方式
     */
    String SUBMIT_TEL = "submit_tel";

}
