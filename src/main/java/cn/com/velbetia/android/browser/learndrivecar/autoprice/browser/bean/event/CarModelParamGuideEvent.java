/*
 * Carries one int position, set in the constructor and changeable with setIndex; nothing here
 * bounds its range.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.event;

/**
 * 车型参配页面顶部导航条点击事件
 */
public class CarModelParamGuideEvent {

  private int index = 0;

  public CarModelParamGuideEvent(int pos) {
    index = pos;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }
}
