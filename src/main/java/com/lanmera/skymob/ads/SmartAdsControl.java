/*
 * Loads and shows interstitials by placement. loadIntersAds finds the placement's entry in
 * InterstitialPlayStats.playList and keeps the loaded ad in loadedAds. showIntersAds counts the
 * play, checks the timing, then takes the ad out and shows it. playList must first be filled by
 * SkyStart.saveSettings, or every placement is unknown, and each loaded ad is shown at most once
 * because showing removes it.
 */
package com.lanmera.skymob.ads;

import android.app.Activity;

import com.lanmera.skymob.SkyStart;
import com.lanmera.skymob.helper.TimeUtils;
import com.lanmera.skymob.settings.InterstitialPlayStats;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import stub.ads.InterstitialAd;

/**
 * Interstitials by placement, as InterstitialPlayStats.playList names them. Results go to
 * SkyStart.adsListener where one is set.
 */
public class SmartAdsControl {

	/**
	 * Holds at most one ready ad per placement; a later load for the same placement replaces the
	 * earlier ad when it arrives.
	 */
	private static final Map<String, InterstitialAd> loadedAds = new HashMap<String, InterstitialAd>();

	/** Loading is silent: a placement that fails to load is reported when it is shown. */
	public static void loadIntersAds(final String placement, Activity activity) {
		JSONObject item = findPlacement(placement);
		// An unknown placement is ignored here; only showIntersAds reports it.
		if (item == null) {
			return;
		}
		// Final so the close callback can report the network the ad was loaded with.
		final String network = item.optString("ads_type");
		new InterstitialAd(network, item.optString("ads_id"), new InterstitialAd.Listener() {

			@Override
			public void onLoaded(InterstitialAd ad) {
				loadedAds.put(placement, ad);
			}

			@Override
			public void onFailed(String error) {
			}

			@Override
			public void onClosed() {
				// A close is reported as a dismiss under the placement the ad was loaded for.
				if (SkyStart.adsListener != null) {
					SkyStart.adsListener.OnDismissListener(network, placement);
				}
			}
		}).load();
	}

	/**
	 * Counts a play; the ad shows when now >= first_time_show and next_time_show seconds have passed
	 * since the last show.
	 */
	public static void showIntersAds(String placement, Activity activity) {
		// The play is counted before any check, so calls that are unknown, not due or not loaded
		// count too.
		int plays = InterstitialPlayStats.getCountPlay(activity, placement) + 1;
		InterstitialPlayStats.setCountPlay(activity, plays, placement);

		JSONObject item = findPlacement(placement);
		if (item == null) {
			failed("", placement, "unknown placement");
			return;
		}
		String network = item.optString("ads_type");
		int now = TimeUtils.getCurrentTime(activity);
		// With first_time_show 0 and next_time_show 2 and a last show at 4, now 5 is refused (5 -
		// 4 < 2) and now 6 goes ahead.
		if (now < InterstitialPlayStats.getFirstTimeShow(activity, placement)
				|| now - InterstitialPlayStats.getInterstitialLastShow(activity, placement)
						< InterstitialPlayStats.getNextTimeShow(activity, placement)) {
			failed(network, placement, "not due");
			return;
		}
		// Taken only after the timing check, so an ad that is not yet due stays loaded for a later
		// show.
		InterstitialAd ad = loadedAds.remove(placement);
		if (ad == null) {
			failed(network, placement, "not loaded");
			return;
		}
		// Recorded before showing, and this is the time the next due check measures from.
		InterstitialPlayStats.setInterstitialLastShow(activity, now, placement);
		ad.show(activity);
		if (SkyStart.adsListener != null) {
			SkyStart.adsListener.OnOpendListener(network, placement);
		}
	}

	private static JSONObject findPlacement(String placement) {
		// Null until settings have been saved once.
		if (InterstitialPlayStats.playList == null) {
			return null;
		}
		for (int i = 0; i < InterstitialPlayStats.playList.length(); i++) {
			JSONObject item = InterstitialPlayStats.playList.optJSONObject(i);
			// The first matching entry wins, so later duplicates of a placement are never used.
			if (item != null && item.optString("placement").equals(placement)) {
				return item;
			}
		}
		return null;
	}

	private static void failed(String network, String placement, String error) {
		if (SkyStart.adsListener != null) {
			SkyStart.adsListener.OnFailedListener(network, placement, error);
		}
	}
}
