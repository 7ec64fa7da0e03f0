/*
 * Wraps a list of price filter items; the field has no initializer, so getChoose returns null
 * until something sets it.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.buyAuto;

import java.util.List;

/**
 * 价格筛选项
 */
public class PriceChooseOption {

  List<ChooseItem> choose;

  public List<ChooseItem> getChoose() {
    return choose;
  }

  public void setChoose(List<ChooseItem> choose) {
    this.choose = choose;
  }

}
