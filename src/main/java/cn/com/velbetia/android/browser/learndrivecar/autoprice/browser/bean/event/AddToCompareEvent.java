/*
 * Carries an operation code and, optionally, a model id; the one-argument constructor leaves the
 * id empty.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.event;

/**
 * 添加到对比事件
 */
public class AddToCompareEvent {

  /**
   * -1 is only the initializer, because both constructors overwrite it.
   */
  private int opCode = -1;
  private String modelId = "";

  public AddToCompareEvent(int code) {
    opCode = code;
  }

  public AddToCompareEvent(int code, String id) {
    opCode = code;
    modelId = id;
  }

  public int getOpCode() {
    return opCode;
  }

  public void setOpCode(int opCode) {
    this.opCode = opCode;
  }

  public String getModelId() {
    return modelId;
  }

  public void setModelId(String modelId) {
    this.modelId = modelId;
  }

}
