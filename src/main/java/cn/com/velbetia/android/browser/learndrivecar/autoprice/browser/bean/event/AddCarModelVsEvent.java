/*
 * Carries the id of one car model; the id defaults to an empty string.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.event;

/**
 * 添加车型到对比 事件
 */
public class AddCarModelVsEvent {
  String modelId = "";

  public String getModelId() {
    return modelId;
  }

  public void setModelId(String modelId) {
    this.modelId = modelId;
  }
}
