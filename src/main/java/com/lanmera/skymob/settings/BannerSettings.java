/*
 * Turns the banner section of a JSON config into entries in the SdkConstants.PREFS_BANNER
 * preferences file: timing values, a show flag, and the ad type, id and size. saveFromJson reads
 * each value, falling back to an SdkConstants default when it is missing. It then hands the value
 * to a setter. Each setter opens its own editor and commits synchronously, so every value is
 * written separately.
 */
package com.lanmera.skymob.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lanmera.skymob.helper.JsonUtils;
import com.lanmera.skymob.helper.SdkConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerSettings {


	/**
	 * The timing values and the show flag are always written. The ad details come from the nested
	 * "show_ads" object when it exists; otherwise they are reset to defaults and showing is turned
	 * off.
	 */
	public static void saveFromJson(Context context, JSONObject data) {

		setFirstTimeShow(context, JsonUtils.getInt(data, "first_time_show", SdkConstants.DEFAULT_BANNER_FIRST_TIME_SHOW));
		setNextTimeShow(context, JsonUtils.getInt(data, "next_time_show", SdkConstants.DEFAULT_BANNER_NEXT_TIME_SHOW));
		// The flag is first set to the default, so when "show_ads" is absent the else branch's
		// false overrides it.
		setBannerShow(context, SdkConstants.DEFAULT_BANNER_SHOW);


		if (data.has("show_ads")) {
			try {

				JSONObject jsonObject = data.getJSONObject("show_ads");
				setBannerType(context, JsonUtils.getString(jsonObject, "ads_type", SdkConstants.DEFAULT_BANNER_ADS_TYPE));
				setBannerId(context, JsonUtils.getString(jsonObject, "ads_id", SdkConstants.DEFAULT_BANNER_ADS_ID));

				int size = JsonUtils.getInt(jsonObject, "size", SdkConstants.DEFAULT_BANNER_SIZE);

				// Only sizes 0 to 3 are kept; for example, 7 or -1 is stored as 0. setBannerSize
				// applies the same check again.
				if (size < 0 || size > 3) {
					size = 0;
				}

				setBannerSize(context, size);

			} catch (JSONException e) {
				e.printStackTrace();
			}


		} else {
			setBannerShow(context, false);
			setBannerType(context, SdkConstants.DEFAULT_BANNER_ADS_TYPE);
			setBannerId(context, SdkConstants.DEFAULT_BANNER_ADS_ID);
			setBannerSize(context, SdkConstants.DEFAULT_BANNER_SIZE);
		}
	}


	
	public static void setBannerType(Context context, String bannerType) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SdkConstants.PREFS_BANNER, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("banner_type", bannerType).commit();
	}
	
	public static void setBannerId(Context context, String bannerId) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SdkConstants.PREFS_BANNER, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("banner_id", bannerId).commit();
	}
	
	/**
	 * Any size outside 0 to 3 is saved as 0, so every caller gets the clamp, not just
	 * saveFromJson.
	 */
	public static void setBannerSize(Context context, int bannerSize) {
		
		if (bannerSize < 0 || bannerSize > 3) {
			bannerSize = 0;
		}
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(SdkConstants.PREFS_BANNER, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("banner_size", bannerSize).commit();
	}
	
	public static void setFirstTimeShow(Context context, int time) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SdkConstants.PREFS_BANNER, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("first_time_show", time).commit();
	}
	
	public static void setNextTimeShow(Context context, int time) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SdkConstants.PREFS_BANNER, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("next_time_show", time).commit();
	}
	
	public static void setBannerShow(Context context, boolean bannerShow) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SdkConstants.PREFS_BANNER, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("banner_show", bannerShow).commit();
	}
	
}
