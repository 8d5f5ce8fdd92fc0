/*
 * Walks one interstitial placement through a refusal, a show and a dismiss, and checks the reasons
 * reported for other placements, by reading the AdsListener calls in order. Settings are saved
 * directly, with no server, and time is moved forward by shifting the stored first-run time back.
 */
package com.lanmera.skymob;

import static com.activity.gun.ads.ik.Screens.findButton;
import static com.activity.gun.ads.ik.Screens.topDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.lanmera.skymob.ads.SmartAdsControl;
import com.lanmera.skymob.helper.AdsListener;
import com.lanmera.skymob.helper.SdkConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

	@Test
	public void showsWhenDueAndLoadedAndReportsWhyNot() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// level is due at once and then every 2 s; later waits for 1000 s; the report for empty
		// shows that it never loads.
		SkyStart.saveSettings(activity, new JSONObject("{\"inters_ads\": ["
				+ "{\"placement\": \"level\", \"ads_type\": \"admob\", \"ads_id\": \"x\", \"first_time_show\": 0, \"next_time_show\": 2},"
				+ "{\"placement\": \"later\", \"ads_type\": \"admob\", \"ads_id\": \"y\", \"first_time_show\": 1000, \"next_time_show\": 1},"
				+ "{\"placement\": \"empty\", \"ads_type\": \"admob\", \"ads_id\": \"\", \"first_time_show\": 0, \"next_time_show\": 1}]}"));
		final List<String> reports = new ArrayList<String>();
		SkyStart.adsListener = new AdsListener() {
			@Override
			public void OnOpendListener(String network, String placement) {
				reports.add("opened " + placement);
			}

			@Override
			public void OnFailedListener(String network, String placement, String error) {
				reports.add(placement + " " + error);
			}

			@Override
			public void OnDismissListener(String network, String placement) {
				reports.add("dismissed " + placement);
			}
		};

		// Refused as not due near now 0; an ad loaded meanwhile waits in loadedAds for the next
		// call.
		SkyStart.loadAndShowIntersAd("level", activity);
		SharedPreferences clock = activity.getSharedPreferences(SdkConstants.PREFS_START_ADS, Context.MODE_PRIVATE);
		// Moving first_run_time back by 2 makes TimeUtils report 2 s more, enough for
		// next_time_show 2.
		clock.edit().putLong("first_run_time", clock.getLong("first_run_time", 0) - 2).commit(); // 2 s pass
		SkyStart.loadAndShowIntersAd("level", activity);
		// Closing the shown ad gives the dismiss report, and idling runs the posted close.
		findButton(topDialog().getWindow().getDecorView(), "Close").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// No time has passed since the show, so level is not due again.
		SkyStart.loadAndShowIntersAd("level", activity);
		// later's first_time_show of 1000 is far ahead.
		SkyStart.loadAndShowIntersAd("later", activity);
		SmartAdsControl.loadIntersAds("empty", activity);
		// Its load gives no ad, so the show reports not loaded.
		SmartAdsControl.showIntersAds("empty", activity);
		// No entry has this placement, yet the play is still counted.
		SkyStart.loadAndShowIntersAd("nowhere", activity);

		assertEquals("[level not due, opened level, dismissed level, level not due, later not due,"
				+ " empty not loaded, nowhere unknown placement]", reports.toString());
	}
}
