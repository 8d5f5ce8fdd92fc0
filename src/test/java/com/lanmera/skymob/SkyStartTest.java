/*
 * Runs the whole start against the stub server through SkyNew.start and checks the saved settings
 * and the order of the Unity listener's events. start() passes a listener that records each event
 * by name and idles until the first one arrives.
 */
package com.lanmera.skymob;

import static com.activity.gun.ads.ik.Screens.describe;
import static com.activity.gun.ads.ik.Screens.findButton;
import static com.activity.gun.ads.ik.Screens.idleUntil;
import static com.activity.gun.ads.ik.Screens.topDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.lanmera.skymob.helper.SdkConstants;
import com.lanmera.skymob.helper.UnitySDKListener;
import com.lanmera.skymob.settings.EndAdsSettings;
import com.lanmera.skymob.settings.InterstitialPlayStats;
import com.lanmera.skymob.settings.ServiceAdsSettings;
import com.lanmera.skymob.settings.StartAdsSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SkyStartTest {

	/**
	 * A fresh server for each test, so settings changed in one test do not leak into another.
	 */
	private StubServer server;
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> heard = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void start() throws Exception {
		SkyNew.start(activity, new UnitySDKListener() {
			@Override
			public void OnFinishedListener() {
				heard.add("finished");
			}

			@Override
			public void OnFinishedExcuteListener() {
				heard.add("executed");
			}

			@Override
			public void OnErrorListener() {
				heard.add("error");
			}
		});
		// Only the first event is awaited; later events need their own wait.
		idleUntil(() -> !heard.isEmpty());
	}

	@Test
	public void startSavesTheSettingsThenShowsTheStartAdAndTellsWhenItCloses() throws Exception {
		start();
		// Only finished so far: the start ad is showing, and executed waits for it to close.
		assertEquals("[finished]", heard.toString());
		assertEquals("start-1", StartAdsSettings.getDefaultStartAdsId(activity));
		assertEquals("end-1", EndAdsSettings.getDefaultEndAdsId(activity));
		assertEquals(3600, ServiceAdsSettings.getNextTimeDelay(activity));
		assertEquals(0, InterstitialPlayStats.getNextTimeShow(activity, "back_to_menu"));
		assertEquals(1, activity.getSharedPreferences(SdkConstants.PREFS_BANNER, Context.MODE_PRIVATE).getInt("banner_size", -1));
		// The start ad shows as a dialog that names its network and id.
		assertTrue(describe(topDialog().getWindow().getDecorView()).contains("admob ad start-1"));

		// Closing the ad ends the start step, so executed follows.
		findButton(topDialog().getWindow().getDecorView(), "Close").performClick();
		idleUntil(() -> heard.size() > 1);
		assertEquals("[finished, executed]", heard.toString());
	}

	@Test
	public void missingPartsTakeDefaultsAndTheStartAdWaitsForItsFirstTime() throws Exception {
		// Only start_ads.first_time_show is given, and the banner size is nested under show_ads.
		server.settings = "{\"start_ads\": {\"first_time_show\": 100}, \"banner\": {\"show_ads\": {\"size\": 5}}}";
		start();
		// first_time_show 100 has not been reached, so the step ends with no ad.
		assertEquals("[finished, executed]", heard.toString());
		assertNull(topDialog());
		assertEquals(SdkConstants.DEFAULT_START_NEXT_TIME_SHOW, StartAdsSettings.getNextTimeShow(activity));
		assertEquals(SdkConstants.DEFAULT_END_FIRST_TIME_SHOW, EndAdsSettings.getFirstTimeShow(activity));
		// The test expects the size nested under show_ads to be ignored, leaving the default 0.
		assertEquals(0, activity.getSharedPreferences(SdkConstants.PREFS_BANNER, Context.MODE_PRIVATE).getInt("banner_size", -1));
		// No inters_ads gives an empty play list.
		assertEquals(0, InterstitialPlayStats.playList.length());
	}

	@Test
	public void startWithoutTheServerTellsTheError() throws Exception {
		// Stopping the server first makes the fetch fail: error only, with no finished or
		// executed.
		server.stop();
		start();
		assertEquals("[error]", heard.toString());
	}

	@Test
	public void showTestShowsAToast() {
		// The test expects showTest to show the text as a toast prefixed "test: ".
		SkyNew.showTest(activity, "hello");
		assertEquals("test: hello", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
