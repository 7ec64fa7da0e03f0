package cn.com.velbetia.android.browser.learndrivecar.autoprice.common.config;

import de.greenrobot.event.EventBus;

/**
 * 车价模块的事件总线：与 EventBus.getDefault() 是同一条，DiscountFragment 等直接在默认总线上注册
 */
public class BusProvider {
	/**
	 * Every call returns the same process-wide instance; nothing is created per caller.
	 */
	public static EventBus getEventBusInstance() {
		return EventBus.getDefault();
	}
}
