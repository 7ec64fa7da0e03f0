/*
 * Handler base that declares carousel message codes and a 3000 ms delay and holds its Activity
 * weakly; it handles no messages itself.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.info;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class CarousePagerHandler extends Handler {

	protected static final int MSG_UPDATE_IMAGE = 1;

	protected static final int MSG_KEEP_SILENT = 2;

	protected static final int MSG_BREAK_SILENT = 3;

	protected static final int MSG_PAGE_CHANGED = 4;

	protected static final long MSG_DELAY = 3000;

	/**
	 * Index of the carousel page, starting at the first one.
	 */
	private int currentItem = 0;

	// use WeakReference to avoid memory leak
	private WeakReference<Activity> weakReference;

	protected CarousePagerHandler(WeakReference<Activity> wk) {
		this.weakReference = wk;
	}

}
