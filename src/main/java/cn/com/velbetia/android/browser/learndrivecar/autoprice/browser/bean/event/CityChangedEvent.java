package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.event;

/**
 * 修改城市事件
 */
public class CityChangedEvent {
}
