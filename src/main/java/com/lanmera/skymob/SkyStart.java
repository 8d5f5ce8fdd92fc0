/*
 * Starts the SDK. The constructor fetches a JSON config with Volley, and saveSettings splits the
 * answer into the per-ad settings classes and the interstitial play list. After the save, both
 * load listeners hear OnFinishedListener, and then showStartAds uses TimeUtils seconds to decide
 * whether the start interstitial is due. OnFinishedExcuteListener follows when that ad fails,
 * closes or is not due. A failed fetch gives only OnErrorListener and no start ad. The listeners
 * are static, so one pair serves every instance and must be set before the answer arrives.
 */
package com.lanmera.skymob;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanmera.skymob.ads.SmartAdsControl;
import com.lanmera.skymob.helper.AdsListener;
import com.lanmera.skymob.helper.CleanLoadListener;
import com.lanmera.skymob.helper.JsonUtils;
import com.lanmera.skymob.helper.SdkConstants;
import com.lanmera.skymob.helper.TimeUtils;
import com.lanmera.skymob.helper.UnitySDKListener;
import com.lanmera.skymob.settings.BannerSettings;
import com.lanmera.skymob.settings.EndAdsSettings;
import com.lanmera.skymob.settings.InterstitialPlayStats;
import com.lanmera.skymob.settings.ServiceAdsSettings;
import com.lanmera.skymob.settings.StartAdsSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import stub.ads.InterstitialAd;

/**
 * Fetches the SDK's settings, saves them, tells the listeners and shows the start ad when due.
 */
public class SkyStart {

	/**
	 * Static and public: SmartAdsControl reports opened, failed and dismissed interstitials here,
	 * and nobody hears them while it is null.
	 */
	public static AdsListener adsListener;

	/**
	 * Read when the answer arrives, not when the request is made, so a listener set after
	 * construction still hears a request that is in flight.
	 */
	private static CleanLoadListener cleanLoadListener;
	private static UnitySDKListener unityCleanLoadListener;

	private final Activity activity;

	public SkyStart(Activity activity) {
		this.activity = activity;
		// A null body makes this a plain GET whose answer Volley delivers on the main thread.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, SdkConstants.getSettingsUrl(activity),
				(JSONObject) null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// The save comes first, so listeners can read the new values as soon as
						// OnFinishedListener runs.
						saveSettings(activity, response);
						if (cleanLoadListener != null) {
							cleanLoadListener.OnFinishedListener();
						}
						if (unityCleanLoadListener != null) {
							unityCleanLoadListener.OnFinishedListener();
						}
						// Runs after the listeners, so OnFinishedListener always comes before
						// OnFinishedExcuteListener, as SkyStartTest expects.
						showStartAds();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure nothing is saved and no start ad is tried, so
						// OnFinishedExcuteListener never follows an error.
						if (cleanLoadListener != null) {
							cleanLoadListener.OnErrorListener();
						}
						if (unityCleanLoadListener != null) {
							unityCleanLoadListener.OnErrorListener();
						}
					}
				});
		// Every construction makes a new request queue and fetches again.
		Volley.newRequestQueue(activity).add(request);
	}

	public static void setCleanLoadListener(CleanLoadListener listener) {
		cleanLoadListener = listener;
	}

	public static void setUnityCleanLoadListener(UnitySDKListener listener) {
		unityCleanLoadListener = listener;
	}

	/**
	 * The show only uses an ad already in loadedAds; if this load has not called back yet, the
	 * show reports "not loaded" and the new ad waits for the next call.
	 */
	public static void loadAndShowIntersAd(String placement, Activity activity) {
		SmartAdsControl.loadIntersAds(placement, activity);
		SmartAdsControl.showIntersAds(placement, activity);
	}

	/** Each part of the server's answer goes to its settings class; a missing part is saved as {}. */
	static void saveSettings(Context context, JSONObject json) {
		// The part is kept in a static for later readers and is also saved; the banner part gets
		// no static copy.
		StartAdsSettings.config = part(json, "start_ads");
		StartAdsSettings.saveFromJson(context, StartAdsSettings.config);
		EndAdsSettings.config = part(json, "end_ads");
		EndAdsSettings.saveFromJson(context, EndAdsSettings.config);
		BannerSettings.saveFromJson(context, part(json, "banner"));
		ServiceAdsSettings.config = part(json, "service_ads");
		ServiceAdsSettings.saveFromJson(context, ServiceAdsSettings.config);

		// A missing or non-array inters_ads becomes an empty list, so playList is never null after
		// a save.
		JSONArray playList = json.optJSONArray("inters_ads");
		InterstitialPlayStats.playList = playList != null ? playList : new JSONArray();
		for (int i = 0; i < InterstitialPlayStats.playList.length(); i++) {
			JSONObject item = InterstitialPlayStats.playList.optJSONObject(i);
			// Entries that are not objects stay in playList but are skipped here, and
			// findPlacement skips them too.
			if (item == null) {
				continue;
			}
			// Times are stored per placement; an entry without its own values gets the defaults 0
			// and 3, so it is due at once and then every 3 s.
			String placement = item.optString("placement");
			InterstitialPlayStats.setFirstTimeShow(context,
					JsonUtils.getInt(item, "first_time_show", SdkConstants.DEFAULT_INTERS_FIRST_TIME_SHOW), placement);
			InterstitialPlayStats.setNextTimeShow(context,
					JsonUtils.getInt(item, "next_time_show", SdkConstants.DEFAULT_INTERS_NEXT_TIME_SHOW), placement);
		}
	}

	/**
	 * Returns an empty object for a missing or non-object part, so each settings class always gets
	 * a non-null JSONObject and falls back to its defaults.
	 */
	private static JSONObject part(JSONObject json, String name) {
		JSONObject part = json.optJSONObject(name);
		return part != null ? part : new JSONObject();
	}

	private void showStartAds() {
		// Captured once; the load callback stores this value, not the time the ad actually loaded.
		final int now = TimeUtils.getCurrentTime(activity);
		// Due once first_time_show is reached and next_time_show seconds have passed since the
		// last show; e.g. next 300 with a last show at 100 waits at now 350 and shows at 400.
		if (now >= StartAdsSettings.getFirstTimeShow(activity)
				&& now - StartAdsSettings.getStartAdsLastShow(activity) >= StartAdsSettings.getNextTimeShow(activity)) {
			new InterstitialAd(StartAdsSettings.getDefaultStartAdsType(activity),
					StartAdsSettings.getDefaultStartAdsId(activity), new InterstitialAd.Listener() {

						@Override
						public void onLoaded(InterstitialAd ad) {
							// The last-show time is written only on load, so a failed load leaves
							// the start ad due next time.
							StartAdsSettings.setStartAdsLastShow(activity, now);
							ad.show(activity);
						}

						@Override
						public void onFailed(String error) {
							// A failed load and a closed ad both end the start step for the
							// listeners.
							finishedExcute();
						}

						@Override
						public void onClosed() {
							finishedExcute();
						}
					}).load();
		} else {
			// Not due, so the step ends at once; in SkyStartTest, first_time_show 100 gives
			// [finished, executed] and no dialog.
			finishedExcute();
		}
	}

	/**
	 * Static so the anonymous ad listener can call it as well.
	 */
	private static void finishedExcute() {
		if (cleanLoadListener != null) {
			cleanLoadListener.OnFinishedExcuteListener();
		}
		if (unityCleanLoadListener != null) {
			unityCleanLoadListener.OnFinishedExcuteListener();
		}
	}
}
