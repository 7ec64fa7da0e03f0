/*
 * Schedules and cancels a repeating wake-up alarm that broadcasts the CHECK_MESSAGE action to
 * NimReceiver, and starts the saver-mode sync task. startCheckAlarm and cancelCheckAlarm build the
 * same intent with request code 0, so the PendingIntent made by one matches the alarm the other
 * cancels.
 */
package com.qiyukf.unicorn.power;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.qiyukf.nimlib.service.NimReceiver;
import com.qiyukf.unicorn.api.SavePowerConfig;

public final class AlarmScheduler {

	public static void startCheckAlarm(Context context) {
		SavePowerConfig config = PowerSettings.getInstance().getConfig();
		// checkInterval is in seconds, so 300 becomes 300000 ms; a missing config yields -1, which
		// the next line treats as alarm disabled.
		long intervalMs = (config == null ? -1 : config.checkInterval * 1000L);
		if (intervalMs < 0) return;

		Intent intent = new Intent(context, NimReceiver.class);
		intent.setAction("com.qiyukf.unicorn.ACTION.CHECK_MESSAGE");
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager == null) return;

		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		if (alarmIntent == null) return;

		// With no stored check time the default is now, so the first shot is a full interval away;
		// e.g. interval 300000 ms and last check 120000 ms ago give a 180000 ms delay, and an
		// overdue check clamps to 0 and fires at once.
		long lastCheckTime = PowerSettings.getInstance().preferences.getLong("last_check_time", System.currentTimeMillis());
		long initialDelay = Math.max(intervalMs - (System.currentTimeMillis() - lastCheckTime), 0);
		long firstShotElapsed = SystemClock.elapsedRealtime() + initialDelay;
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstShotElapsed, intervalMs, alarmIntent);
	}

	public static void syncSaverMode(Context context, boolean enable) {
		String taskName = "Unicorn_HTTP";
		SaverModeTask task = new SaverModeTask(context, taskName, enable, context);
		Void[] args = new Void[0];
		task.execute(args);
	}

	public static void cancelCheckAlarm(Context context) {
		Intent intent = new Intent(context, NimReceiver.class);
		intent.setAction("com.qiyukf.unicorn.ACTION.CHECK_MESSAGE");
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager == null) return;
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		if (alarmIntent == null) return;
		alarmManager.cancel(alarmIntent);
	}
}
