package com.qiyukf.unicorn.power;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tells the chat server whether this app saves power. The answer goes to SaverModeCallback; a failed
 * switch out of saver mode is retried later.
 */
final class SaverModeTask extends AsyncTask<Void, Void, Integer> {

	private static final String SAVER_URL = "https://chat.example/saver";

	private final Context context;
	private final String name;
	private final boolean enable;
	/**
	 * This context, not the one used for the request, goes to the retry handler.
	 */
	private final Context retryContext;

	SaverModeTask(Context context, String name, boolean enable, Context retryContext) {
		this.context = context;
		this.name = name;
		this.enable = enable;
		this.retryContext = retryContext;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection)new URL(SAVER_URL).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			String body = "package=" + context.getPackageName() + "&saver=" + (enable ? 1 : 0);
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Any HTTP status comes back as is; only an IOException gives -1.
			return connection.getResponseCode();
		} catch (IOException e) {
			com.qiyukf.nimlib.g.a.b(name, "sync saver mode failed: " + e);
			return -1;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Integer code) {
		// The callback hears every outcome, -1 included, before any retry is queued.
		new SaverModeCallback(enable).onResult(code, null, null);
		// Only a failed switch out of saver mode is retried; a failed switch into it is reported
		// and dropped.
		if (code != 200 && !enable) {
			new SaverModeHandler(retryContext).retryLater();
		}
	}
}
