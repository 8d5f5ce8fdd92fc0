/*
 * Robolectric tests of a sample app's ad flow, each run against its own StubServer and a freshly
 * set-up MainActivity. Setup waits for the first interstitial, "admob ad start-1", to be the top
 * dialog and closes it, so every test starts with no ad open. Ads are recognised by their text,
 * which the stub InterstitialAd builds as network, " ad " and id. close() clicks the top dialog's
 * Close button and idles the main looper, so the dismiss listener and the work it posts have run
 * before the next check.
 */
package com.test.sdk;

import static com.activity.gun.ads.ik.Screens.describe;
import static com.activity.gun.ads.ik.Screens.findButton;
import static com.activity.gun.ads.ik.Screens.idleUntil;
import static com.activity.gun.ads.ik.Screens.topDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.activity.gun.ads.ik.R;
import com.lanmera.skymob.settings.EndAdsSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SampleAppTest {

	private StubServer server;
	private MainActivity main;

	@Before
	public void startApp() throws Exception {
		server = StubServer.start();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for a dialog to be on top before reading it. Otherwise topDialog() could still be
		// null and the next line would throw.
		idleUntil(() -> topDialog() != null);
		assertTrue(describe(topDialog().getWindow().getDecorView()).contains("admob ad start-1"));
		close();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void close() throws Exception {
		findButton(topDialog().getWindow().getDecorView(), "Close").performClick();
		// Without this idle, the ad's onClosed callback and whatever it posts would not yet have
		// run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void detailShowsPlayGameAndBackShowsBackToMenuWhoseCloseFinishesIt() throws Exception {
		main.findViewById(R.id.tabMode).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
		// The recorded intent is replayed by hand, since Robolectric only records started
		// activities. Building the detail screen is expected to show the "play" ad at once.
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		assertTrue(describe(topDialog().getWindow().getDecorView()).contains("admob ad play-1"));
		close();

		detail.onBackPressed();
		assertTrue(describe(topDialog().getWindow().getDecorView()).contains("admob ad back-1"));
		// The back press alone must not finish the screen. Finishing is expected only after the
		// back ad is closed, which is why the test waits on isFinishing.
		assertFalse(detail.isFinishing());
		close();
		idleUntil(detail::isFinishing);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void backAsksToQuitOverTheEndAdAndYesFinishes() throws Exception {
		main.onBackPressed();
		assertTrue(describe(topDialog().getWindow().getDecorView()).contains("admob ad end-1"));
		// Closing the end ad is expected to bring up the quit dialog.
		close();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(describe(quit.getWindow().getDecorView()).contains("Do you want to quit?"));
		// The negative button must dismiss the dialog and leave main running.
		quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(quit.isShowing());
		assertFalse(main.isFinishing());

		// After this call, the next back press is expected to show the quit dialog itself on top,
		// with no ad dialog in front of it.
		EndAdsSettings.setFirstTimeShow(main, 1000);
		main.onBackPressed();
		assertEquals(ShadowAlertDialog.getLatestAlertDialog(), topDialog());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
