/*
 * Callbacks for switching the parameter group and for supplying the parameter navigation data.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carparams;

import java.util.List;

public interface CarParamsInterface {
    /**
     * 切换分组时的回调
     */
    void onGroupChanged(int curposition);

    /**
     * 设置参配导航数据
     */
    void setModelParamGuide(List<String> data);

}
