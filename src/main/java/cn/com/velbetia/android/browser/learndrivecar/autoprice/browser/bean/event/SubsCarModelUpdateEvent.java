/*
 * Carries no data, so the event's type alone is the signal.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.event;

/**
 * 关注车型有更新
 */
public class SubsCarModelUpdateEvent {

  public SubsCarModelUpdateEvent() {
  }
}
