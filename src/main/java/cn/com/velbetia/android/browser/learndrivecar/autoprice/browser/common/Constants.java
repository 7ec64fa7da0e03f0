/*
 * Holds shared string constants: an image address and the key name "type".
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.common;

public class Constants {

  public static final String APP_LOGO_URL = "http://img0.example/1409/04/5082439_app_icon.png";
  public static final String TYPE = "type";

}
