package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.buyAuto;

/**
 * 价格筛选的一项
 */
public class ChooseItem {
}
