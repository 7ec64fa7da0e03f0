package com.qiyukf.unicorn.power;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Retries, a minute later, a failed switch out of saver mode.
 */
final class SaverModeHandler extends Handler {

	final Context context;

	SaverModeHandler(Context context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	void retryLater() {
		// 60 * 1000 ms is one minute; the retry runs on the main thread.
		postDelayed(new RetryTask(this), 60 * 1000);
	}
}
