/*
 * Measures time as whole seconds since the first call on this device, keeping that first time in
 * the start-ads preferences.
 */
package com.lanmera.skymob.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class TimeUtils {

	/** Seconds since the SDK first ran on this device. */
	public static int getCurrentTime(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_START_ADS, Context.MODE_PRIVATE);
		long now = System.currentTimeMillis() / 1000;
		long firstRun = preferences.getLong("first_run_time", 0);
		// A stored 0 means unset, so the first call stores now and returns 0; commit writes the
		// value before returning.
		if (firstRun == 0) {
			firstRun = now;
			preferences.edit().putLong("first_run_time", firstRun).commit();
		}
		// An int holds about 68 years of seconds.
		return (int) (now - firstRun);
	}
}
