/*
 * Holds the preference file names, the default timing and network values for each ad kind, and the
 * settings address for this app.
 */
package com.lanmera.skymob.helper;

import android.content.Context;

public class SdkConstants {

	/**
	 * Each ad kind keeps its own preferences file; PREFS_START_ADS also holds the first-run time
	 * that TimeUtils keeps.
	 */
	public static final String PREFS_START_ADS = "skymob_start_ads";
	public static final String PREFS_END_ADS = "skymob_end_ads";
	public static final String PREFS_BANNER = "skymob_banner";
	public static final String PREFS_SERVICE_ADS = "skymob_service_ads";
	public static final String PREFS_INTERS_ADS = "skymob_inters_ads";

	// Times are in seconds since the SDK first ran.
	public static final int DEFAULT_START_FIRST_TIME_SHOW = 60;
	/**
	 * By default a start ad waits until 60 s and then shows at most once every 300 s.
	 */
	public static final int DEFAULT_START_NEXT_TIME_SHOW = 300;
	public static final String DEFAULT_START_ADS_TYPE = "admob";
	public static final String DEFAULT_START_ADS_ID = "";
	public static final String DEFAULT_START_DEV_ID = "";

	public static final int DEFAULT_END_FIRST_TIME_SHOW = 60;
	public static final int DEFAULT_END_NEXT_TIME_SHOW = 300;
	public static final String DEFAULT_END_ADS_TYPE = "admob";
	public static final String DEFAULT_END_ADS_ID = "";
	public static final String DEFAULT_END_DEV_ID = "";

	public static final int DEFAULT_BANNER_FIRST_TIME_SHOW = 60;
	public static final int DEFAULT_BANNER_NEXT_TIME_SHOW = 300;
	/**
	 * Banners are shown by default, on the same 60 s and 300 s timing as start ads.
	 */
	public static final boolean DEFAULT_BANNER_SHOW = true;
	public static final String DEFAULT_BANNER_ADS_TYPE = "admob";
	public static final String DEFAULT_BANNER_ADS_ID = "";
	public static final int DEFAULT_BANNER_SIZE = 0;

	/**
	 * Service delays default to an hour before the first and a day between the next: 3600 and
	 * 86400 seconds.
	 */
	public static final int DEFAULT_SERVICE_FIRST_TIME_DELAY = 3600;
	public static final int DEFAULT_SERVICE_NEXT_TIME_DELAY = 86400;
	public static final String DEFAULT_SERVICE_ADS_TYPE = "admob";
	public static final String DEFAULT_SERVICE_ADS_ID = "";
	public static final String DEFAULT_SERVICE_DEV_ID = "";

	/**
	 * Interstitials default to due at once, then every 3 s.
	 */
	public static final int DEFAULT_INTERS_FIRST_TIME_SHOW = 0;
	public static final int DEFAULT_INTERS_NEXT_TIME_SHOW = 3;

	public static String getSettingsUrl(Context context) {
		// The app's package name is the query, so the server can answer for each app.
		return "http://service.skymob.example/config.php?package=" + context.getPackageName();
	}
}
