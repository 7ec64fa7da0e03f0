package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * Reads and writes the system brightness settings and sets the brightness of the activity's own
 * window.
 */
public class BrightnessUitl {

	public Activity activity;

	public BrightnessUitl(Activity activity) {
		this.activity = activity;
	}

	// 获取手机当前的亮度模式和亮度
	public int getScreenMode() {
		// 0 is returned when the setting can't be read.
		int screenMode = 0;
		try {
			screenMode = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (Exception localException) {
		}
		return screenMode;
	}

	public int getScreenBrightness() {
		// Falls back to 255, the top of the 0–255 scale, when the setting can't be read.
		int screenBrightness = 255;
		try {
			screenBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception localException) {

		}
		return screenBrightness;
	}

	// 设置亮度模式
	public void setScreenMode(int paramInt) {
		// A failed write, such as one refused for lack of permission to change system settings, is
		// only printed and not reported to the caller.
		try {
			Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, paramInt);
			return;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	// 保存亮度
	public void saveScreenBrightness(int paramInt) {
		try {
			Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, paramInt);
			return;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	// 改变亮度
	public void setScreenBrightness(int paramInt) {
		// A child activity uses its parent's window, so the change lands on the window actually on
		// screen.
		Window localWindow = (activity.getParent() != null ? activity.getParent() : activity).getWindow();
		WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
		// Maps the 0–255 scale to the window's 0.0–1.0 range, e.g. 128 gives about 0.502. This
		// changes only this window, not the saved system value.
		float f = paramInt / 255.0F;
		localLayoutParams.screenBrightness = f;
		localWindow.setAttributes(localLayoutParams);
	}

}
