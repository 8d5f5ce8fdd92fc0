/*
 * Reads a delay, as an int, from the app's manifest meta-data, and falls back to a given default.
 */
package com.dorlelor.adsdk.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class DelayCalculator {

	/** The app's manifest meta-data value under setting, in ms, else defaultDelay. */
	public static long getDelay(Context context, String setting, long defaultDelay) {
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.containsKey(setting)) {
				// Bundle.getInt gives 0 when the entry there is not an int, so a wrongly typed
				// entry yields 0, not defaultValue.
				return info.metaData.getInt(setting);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Also reached when the app's own package lookup fails.
		return defaultDelay;
	}
}
