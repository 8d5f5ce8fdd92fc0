/*
 * Keeps service-ad settings in the SdkConstants.PREFS_SERVICE_ADS preferences file: the first and
 * next delays, a first-time flag, the last-show and last-stat times in epoch seconds, and the
 * default ad type, ad id and dev id. saveFromJson stores the config values and then reads the
 * last-show time, which seeds it if it is unset. getCurrentDelay chooses between the two delays
 * based on the first-time flag.
 */
package com.lanmera.skymob.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lanmera.skymob.helper.JsonUtils;
import com.lanmera.skymob.helper.SdkConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAdsSettings {

	public static JSONObject config;
	public static boolean ready = true;

	/**
	 * The delays are saved before the last-show seeding runs, and the default ad values are only
	 * written when a "default_ads" object is present.
	 */
	public static void saveFromJson(Context context, JSONObject data) {


		setFirstTimeDelay(context, JsonUtils.getInt(data, "first_time_delay", SdkConstants.DEFAULT_SERVICE_FIRST_TIME_DELAY));
		setNextTimeDelay(context, JsonUtils.getInt(data, "next_time_delay", SdkConstants.DEFAULT_SERVICE_NEXT_TIME_DELAY));
		// This is called for its side effect: on first use it writes the current time as the
		// last-show time.
		getLastTimeShow(context);
		// This only reads the first-time flag and the matching delay. Nothing is stored.
		getCurrentDelay(context);

		try {

			if (data.has("default_ads")) {
				JSONObject defaultData = data.getJSONObject("default_ads");
				context.getSharedPreferences(SdkConstants.PREFS_SERVICE_ADS, Context.MODE_PRIVATE).edit()
						.putString("default_service_ads_type", JsonUtils.getString(defaultData, "ads_type", SdkConstants.DEFAULT_SERVICE_ADS_TYPE)).commit();
				context.getSharedPreferences(SdkConstants.PREFS_SERVICE_ADS, Context.MODE_PRIVATE).edit()
						.putString("default_service_ads_id", JsonUtils.getString(defaultData, "ads_id", SdkConstants.DEFAULT_SERVICE_ADS_ID)).commit();
				context.getSharedPreferences(SdkConstants.PREFS_SERVICE_ADS, Context.MODE_PRIVATE).edit()
				.putString("default_service_dev_id", JsonUtils.getString(defaultData, "dev_id", SdkConstants.DEFAULT_SERVICE_DEV_ID)).commit();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}



	/**
	 * The flag reads as true until setFirstTime(false) has been stored.
	 */
	public static boolean isFirstTime(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_SERVICE_ADS, Context.MODE_PRIVATE);
		return preferences.getBoolean("is_first_time", true);
	}
	
	public static void setFirstTime(Context context, boolean firstTime) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SdkConstants.PREFS_SERVICE_ADS, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("is_first_time", firstTime).commit();
	}

	public static int getFirstTimeDelay(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_SERVICE_ADS, Context.MODE_PRIVATE);
		return preferences.getInt("first_time_delay", SdkConstants.DEFAULT_SERVICE_FIRST_TIME_DELAY);
	}

	public static void setFirstTimeDelay(Context context, int value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SdkConstants.PREFS_SERVICE_ADS, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("first_time_delay", value).commit();
	}

	public static int getNextTimeDelay(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_SERVICE_ADS, Context.MODE_PRIVATE);
		return preferences.getInt("next_time_delay", SdkConstants.DEFAULT_SERVICE_NEXT_TIME_DELAY);
	}

	public static void setNextTimeDelay(Context context, int value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SdkConstants.PREFS_SERVICE_ADS, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("next_time_delay", value).commit();
	}

	/**
	 * Returns 0 when no stat time has been stored.
	 */
	public static int getLastTimeSendStat(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_SERVICE_ADS, Context.MODE_PRIVATE);
		return preferences.getInt("last_time_send_stat", 0);
	}

	public static void setLastTimeSendStat(Context context, int lastTimeSend) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SdkConstants.PREFS_SERVICE_ADS, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("last_time_send_stat", lastTimeSend).commit();
	}

	public static int getLastTimeShow(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_SERVICE_ADS, Context.MODE_PRIVATE);
		int lastTimeShow = preferences.getInt("last_time_show", 0);

		// 0 means unset, so a stored 0, including one saved through setLastTimeShow, is replaced
		// by the current time on the next read.
		if (lastTimeShow == 0) {
			// The current time is converted to whole epoch seconds and cast to int; for example,
			// 1700000000123 ms becomes 1700000000.
			lastTimeShow = (int) (System.currentTimeMillis() / 1000);
			setLastTimeShow(context, lastTimeShow);
		}
		return lastTimeShow;
	}

	public static void setLastTimeShow(Context context, int lastTimeShow) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SdkConstants.PREFS_SERVICE_ADS, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("last_time_show", lastTimeShow).commit();
	}

	public static String getDefaultServiceAdsType(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_SERVICE_ADS, Context.MODE_PRIVATE);
		return preferences.getString("default_service_ads_type", SdkConstants.DEFAULT_SERVICE_ADS_TYPE);
	}

	public static String getDefaultServiceAdsId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_SERVICE_ADS, Context.MODE_PRIVATE);
		return preferences.getString("default_service_ads_id", SdkConstants.DEFAULT_SERVICE_ADS_ID);
	}

	public static String getDefaultServiceDevId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_SERVICE_ADS, Context.MODE_PRIVATE);
		return preferences.getString("default_service_dev_id", SdkConstants.DEFAULT_SERVICE_DEV_ID);
	}

	public static int getCurrentDelay(Context context) {
		// The initial value is overwritten by both branches; the result is first_time_delay while
		// the first-time flag is true and next_time_delay afterwards.
		int delay = SdkConstants.DEFAULT_SERVICE_FIRST_TIME_DELAY;

		if (isFirstTime(context)) {
			delay = getFirstTimeDelay(context);
		} else {
			delay = getNextTimeDelay(context);
		}

		return delay;
	}

}
