package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

/**
 * 关键字联想出的一款车型（KeyWordsData.modelList 的一项）
 */
public class KeyWordsBean {
}
