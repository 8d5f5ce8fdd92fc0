/*
 * Checks how a promo ad acts on its app_link. Store links open in the store, other links load in
 * the shared WebView, and a redirect to the store, a load error or the timeout opens a store page.
 * Each load builds the ad from JSON and counts clicks through AdCallback, and opened() reads the
 * next activity the application started. One stub server serves the whole class and counts hits
 * per path, and the shared timer is cancelled after each test.
 */
package com.dorlelor.adsdk.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.android.volley.toolbox.Volley;
import com.dorlelor.adsdk.AdCallback;
import com.dorlelor.adsdk.network.AdRuntime;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PromoAdTest {

	/**
	 * One server for all tests, so hit counts add up across tests and each test compares with the
	 * count it started with.
	 */
	private static StubServer server;

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance for each test, so every test starts counting from 0.
	 */
	private int clicks;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@After
	public void stopTimer() {
		// The timer is static in AdRuntime; cancelling it keeps a pending timeout from firing
		// during a later test.
		if (AdRuntime.timer != null) {
			AdRuntime.timer.cancel();
		}
	}

	/**
	 * Uses com.example.game, the package whose store page the error and timeout cases expect.
	 */
	private PromoAd load(String appLink) throws Exception {
		return load(appLink, "com.example.game");
	}

	private PromoAd load(String appLink, String packageName) throws Exception {
		JSONObject json = new JSONObject().put("title", "Space").put("app_link", appLink)
				.put("packageName", packageName).put("click_record_url", "http://service.skymob.example/click");
		// Each ad gets a fresh request queue; the click is recorded at the server's /click,
		// counted in server.hits.
		PromoAd ad = new PromoAd(json, Volley.newRequestQueue(context));
		ad.load(context, new AdCallback() {
			@Override
			public void onAdClicked() {
				clicks++;
			}
		});
		return ad;
	}

	private String opened() {
		// Consumes the next started activity, so each call sees a new start or null.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : intent.getDataString();
	}

	@Test
	public void storeLinkOpensTheStoreAndRecordsTheClick() throws Exception {
		int before = server.hits.getOrDefault("/click", 0);
		PromoAd ad = load("https://play.google.com/store/apps/details?id=com.example.game");
		assertEquals("market://details?id=com.example.game", opened());
		assertEquals(1, clicks);
		assertEquals("Space", ad.getTitle());
		long end = System.currentTimeMillis() + 5000;
		// The click record arrives asynchronously, so this polls for up to 5 s.
		while (server.hits.getOrDefault("/click", 0) == before && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertEquals(before + 1, (int) server.hits.get("/click"));
	}

	@Test
	public void alternateStoreHostAndMarketSchemeOpenAsGiven() throws Exception {
		load("http://market.android.com/details?id=a");
		// Links on the alternate host or with the market scheme open unchanged.
		assertEquals("http://market.android.com/details?id=a", opened());
		load("market://details?id=b");
		assertEquals("market://details?id=b", opened());
		assertEquals(2, clicks);
	}

	@Test
	public void otherLinkLoadsInTheWebViewWhoseRedirectToTheStoreOpensIt() throws Exception {
		load("http://promo.example/ad");
		// A link that is not a store link loads in the WebView, and nothing opens yet.
		assertEquals("http://promo.example/ad", shadowOf(AdRuntime.webView).getLastLoadedUrl());
		assertNull(opened());
		// Calling the client directly acts as the page redirecting to the store.
		shadowOf(AdRuntime.webView).getWebViewClient()
				.shouldOverrideUrlLoading(AdRuntime.webView, "https://play.google.com/store/apps/details?id=c");
		// The redirect to the store counts as the single click.
		assertEquals("market://details?id=c", opened());
		assertEquals(1, clicks);
	}

	@Test
	public void loadErrorOrTimeoutOpensTheAppsStorePage() throws Exception {
		load("http://promo.example/ad");
		// A host-lookup error opens the store page of the ad's packageName.
		shadowOf(AdRuntime.webView).getWebViewClient().onReceivedError(AdRuntime.webView,
				WebViewClient.ERROR_HOST_LOOKUP, "no host", "http://promo.example/ad");
		assertEquals("market://details?id=com.example.game", opened());

		// The WebView is shared: a later ad's error is handled for that ad
		load("http://promo.example/ad", "com.example.other");
		shadowOf(AdRuntime.webView).getWebViewClient().onReceivedError(AdRuntime.webView,
				WebViewClient.ERROR_HOST_LOOKUP, "no host", "http://promo.example/ad");
		assertEquals("market://details?id=com.example.other", opened());

		// Running the TimerTask directly acts as the timeout firing.
		load("http://promo.example/ad");
		AdRuntime.timerTask.run();
		assertEquals("market://details?id=com.example.game", opened());
		// One click per store page opened: error, error, timeout.
		assertEquals(3, clicks);
	}
}
