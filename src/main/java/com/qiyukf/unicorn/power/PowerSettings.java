package com.qiyukf.unicorn.power;

import android.content.Context;
import android.content.SharedPreferences;

import com.qiyukf.unicorn.UnicornCore;
import com.qiyukf.unicorn.api.SavePowerConfig;

/**
 * Power-saving settings: the config the SDK was started with (null when power saving is off) and
 * the preferences that keep the time of the last message check.
 */
public final class PowerSettings {

	private static PowerSettings instance;

	public final SharedPreferences preferences;
	/**
	 * Held in memory only; it is never written to the preferences.
	 */
	private SavePowerConfig config;

	private PowerSettings(Context context) {
		preferences = context.getSharedPreferences("Unicorn_power", Context.MODE_PRIVATE);
	}

	/**
	 * The first call needs UnicornCore.getContext() to give a context; the preferences are opened
	 * once and then reused.
	 */
	public static synchronized PowerSettings getInstance() {
		if (instance == null) {
			instance = new PowerSettings(UnicornCore.getContext());
		}
		return instance;
	}

	public SavePowerConfig getConfig() {
		return config;
	}

	public void setConfig(SavePowerConfig config) {
		this.config = config;
	}
}
