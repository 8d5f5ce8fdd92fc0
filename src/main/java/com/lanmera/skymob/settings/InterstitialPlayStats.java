/*
 * Keeps interstitial counters and timings for each placement in the SdkConstants.PREFS_INTERS_ADS
 * preferences file. Every key is a fixed prefix plus the place string; for example, place
 * "back_to_menu" gives "count_play_back_to_menu", so each placement is tracked on its own. The
 * last-show time is seeded lazily on its first read, in the same way as the other ad settings.
 */
package com.lanmera.skymob.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lanmera.skymob.helper.SdkConstants;
import com.lanmera.skymob.helper.TimeUtils;

import org.json.JSONArray;

public class InterstitialPlayStats {

	public static JSONArray  playList;

	/**
	 * A placement with no stored count returns 0.
	 */
	public static int getCountPlay(Context context, String place) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_INTERS_ADS, Context.MODE_PRIVATE);
		return preferences.getInt("count_play_"+place, 0);
	}
	
	public static void setCountPlay(Context context, int value, String place) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SdkConstants.PREFS_INTERS_ADS, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("count_play_"+place, value).commit();
	}
	
	/**
	 * The timing getters fall back to the shared SdkConstants defaults when nothing has been
	 * stored for that place.
	 */
	public static int getFirstTimeShow(Context context, String place) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_INTERS_ADS, Context.MODE_PRIVATE);
		return preferences.getInt("first_time_show_"+place, SdkConstants.DEFAULT_INTERS_FIRST_TIME_SHOW);
	}
	
	public static void setFirstTimeShow(Context context, int value, String place) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SdkConstants.PREFS_INTERS_ADS, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("first_time_show_"+place, value).commit();
	}
	
	public static int getNextTimeShow(Context context, String place) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_INTERS_ADS, Context.MODE_PRIVATE);
		return preferences.getInt("next_time_show_"+place, SdkConstants.DEFAULT_INTERS_NEXT_TIME_SHOW);
	}
	
	public static void setNextTimeShow(Context context, int value, String place) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SdkConstants.PREFS_INTERS_ADS, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("next_time_show_"+place, value).commit();
	}
	
	public static int getInterstitialLastShow(Context context, String place) {
		int lastTime = 0;
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.PREFS_INTERS_ADS, Context.MODE_PRIVATE);
		// -1 means nothing has been stored for this place yet. That case is seeded below and
		// saved, so later reads return the stored value.
		lastTime = preferences.getInt("inters_ads_last_show_"+place, -1);
		
		if(lastTime == -1) {
			lastTime = 0;
			// If the current time already exceeds first_time_show, the seed is now - 1. Otherwise it is 0.
			if (TimeUtils.getCurrentTime(context) > getFirstTimeShow(context, place)) {
				lastTime = TimeUtils.getCurrentTime(context) -1;
			}
			// Seeding happens per place, so each placement is seeded on its own first read.
			setInterstitialLastShow(context, lastTime, place);
		}
		
		return lastTime;
	}
	
	public static void setInterstitialLastShow(Context context, int value, String place) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SdkConstants.PREFS_INTERS_ADS, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("inters_ads_last_show_"+place, value).commit();
	}
}
