package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;

/**
 * 交通标志分类（TrafficSignsType 的一项）
 */
public class Signs implements Serializable {
}
