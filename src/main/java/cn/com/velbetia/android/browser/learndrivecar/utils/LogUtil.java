/*
 * Wraps android.util.Log so that messages are written only while the static isDebug flag is true,
 * and that flag starts as false.
 */
package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 有关log的处理
 * 
 * 例如开发版中显示log,正式版不显示
 * 
 *
 */
public class LogUtil {
	public static boolean isDebug = false;

	public static String TAG = "pcdriving";
	
	//SDCARD中日志文件的最多保存天数
	public static int SDCARD_LOG_FILE_SAVE_DAYS=0;

	//输入日志类型
	public static void i(String... msg) {
		// With two or more arguments the first is the tag and the second the message, and any
		// further arguments are ignored; with one argument the shared TAG is used. A call with no
		// arguments while isDebug is true throws ArrayIndexOutOfBoundsException.
		if (isDebug) {
			if (msg.length > 1) {
				Log.i(msg[0], msg[1]);
			} else {
				Log.i(TAG, msg[0]);
			}
		}
	}

	public static void e(String... msg) {
		if (isDebug) {
			if (msg.length > 1) {
				Log.e(msg[0], msg[1]);
			} else {
				Log.e(TAG, msg[0]);
			}
		}
	}

	public static void v(String... msg) {
		if (isDebug) {
			if (msg.length > 1) {
				Log.v(msg[0], msg[1]);
			} else {
				Log.v(TAG, msg[0]);
			}
		}
	}

	public static void d(String... msg) {
		if (isDebug) {
			if (msg.length > 1) {
				Log.d(msg[0], msg[1]);
			} else {
				Log.d(TAG, msg[0]);
			}
		}
	}

	public static void w(String... msg) {
		if (isDebug) {
			if (msg.length > 1) {
				Log.w(msg[0], msg[1]);
			} else {
				Log.w(TAG, msg[0]);
			}
		}
	}
	//日志文件名称
	private static String MYLOGFILEName = "Log.txt";
	//日志的输出格式
	private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	//日志文件格式
	private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");


	/**
	 * 获得几天之前时间
	 * 
	 */
	private static Date getDateBefore() {
		Date nowtime = new Date();
		Calendar now = Calendar.getInstance();
		now.setTime(nowtime);
		// Calendar is lenient by default, so subtracting past the start of a month rolls back into
		// the previous one. With SDCARD_LOG_FILE_SAVE_DAYS set to 3 on March 2nd this gives
		// February 27th, or the 28th in a leap year, at the current time of day. With the default
		// of 0 the result is the current time.
		now.set(Calendar.DATE, now.get(Calendar.DATE)
				- SDCARD_LOG_FILE_SAVE_DAYS);

		return now.getTime();
	}

}
