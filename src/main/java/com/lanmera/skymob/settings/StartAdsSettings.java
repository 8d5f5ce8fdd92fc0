/*
 * Keeps start-ad settings in the SdkConstants.PREFS_START_ADS preferences file. saveFromJson
 * stores the timing values and, when a "default_ads" object is present, the default ad type, ad id
 * and dev id. The getters return the stored values or SdkConstants defaults. The last-show time is
 * seeded on its first read and is then reused.
 */
package com.lanmera.skymob.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lanmera.skymob.helper.JsonUtils;
import com.lanmera.skymob.helper.SdkConstants;
import com.lanmera.skymob.helper.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StartAdsSettings {

	public static JSONObject config;
	public static boolean ready = true;


	/**
	 * The timing values are saved before the try block, so a malformed "default_ads" still leaves
	 * them stored. If "default_ads" is absent, the defaults stored earlier remain.
	 */
	public static void saveFromJson(Context context, JSONObject data) {

		setFirstTimeShow(context, JsonUtils.getInt(data, "first_time_show", SdkConstants.DEFAULT_START_FIRST_TIME_SHOW));
		setNextTimeShow(context, JsonUtils.getInt(data, "next_time_show", SdkConstants.DEFAULT_START_NEXT_TIME_SHOW));
		try {
			if (data.has("default_ads")) {
				JSONObject defaultData = data.getJSONObject("default_ads");
				// Each default is committed by a separate edit, so a failure on a later line keeps
				// the earlier values.
				context.getSharedPreferences(SdkConstants.PREFS_START_ADS, Context.MODE_PRIVATE).edit()
						.putString("default_start_ads_type", JsonUtils.getString(defaultData, "ads_type", SdkConstants.DEFAULT_START_ADS_TYPE)).commit();
				context.getSharedPreferences(SdkConstants.PREFS_START_ADS, Context.MODE_PRIVATE).edit()
						.putString("default_start_ads_id", JsonUtils.getString(defaultData, "ads_id", SdkConstants.DEFAULT_START_ADS_ID)).commit();
				context.getSharedPreferences(SdkConstants.PREFS_START_ADS, Context.MODE_PRIVATE).edit()
						.putString("default_start_dev_id", JsonUtils.getString(defaultData, "dev_id", SdkConstants.DEFAULT_START_DEV_ID)).commit();
			}
		} catch (JSONException e){
			e.printStackTrace();
		}
		}


	public static int getFirstTimeShow(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_START_ADS, Context.MODE_PRIVATE);
		return preferences.getInt("first_time_show", SdkConstants.DEFAULT_START_FIRST_TIME_SHOW);
	}
	
	public static void setFirstTimeShow(Context context, int value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SdkConstants.PREFS_START_ADS, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("first_time_show", value).commit();
	}
	
	public static int getNextTimeShow(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_START_ADS, Context.MODE_PRIVATE);
		return preferences.getInt("next_time_show", SdkConstants.DEFAULT_START_NEXT_TIME_SHOW);
	}
	
	public static void setNextTimeShow(Context context, int value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SdkConstants.PREFS_START_ADS, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("next_time_show", value).commit();
	}
	
	public static String getDefaultStartAdsType(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_START_ADS, Context.MODE_PRIVATE);
		return preferences.getString("default_start_ads_type", SdkConstants.DEFAULT_START_ADS_TYPE);
	}
	
	public static String getDefaultStartAdsId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_START_ADS, Context.MODE_PRIVATE);
		return preferences.getString("default_start_ads_id", SdkConstants.DEFAULT_START_ADS_ID);
	}
	
	public static String getDefaultStartDevId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_START_ADS, Context.MODE_PRIVATE);
		return preferences.getString("default_start_dev_id", SdkConstants.DEFAULT_START_DEV_ID);
	}
	
	public static int getStartAdsLastShow(Context context) {
		int lastTime = 0;
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_START_ADS, Context.MODE_PRIVATE);
		// This key has the same name as the one in EndAdsSettings, but it is stored in a different
		// preferences file. -1 means it has not been seeded yet.
		lastTime = preferences.getInt("start_ads_last_show", -1);
		
		if(lastTime == -1) {
			lastTime = 0;
			// For example, with a current time of 1000 and a first_time_show of 60, the seed is
			// 999. With a current time of 30, it stays 0.
			if (TimeUtils.getCurrentTime(context) > getFirstTimeShow(context)) {
				lastTime = TimeUtils.getCurrentTime(context) -1;
			}
			// Storing the seed keeps later reads stable, because only a stored -1 triggers the
			// computation again.
			setStartAdsLastShow(context, lastTime);
		}
		
		return lastTime;
	}
	
	public static void setStartAdsLastShow(Context context, int value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SdkConstants.PREFS_START_ADS, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("start_ads_last_show", value).commit();
	}
}
