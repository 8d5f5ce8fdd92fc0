package com.main.game.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Static, so every test shares it, and changes to its tables outlive the test that made them.
	 */
	private static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void runTasksInPlace() {
		// AsyncTask work then runs on the thread that submits it, so the requests have answered by
		// the time tap() idles the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Starts the screen, lets its two requests answer, and taps it. */
	private MainActivity tap() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling runs the main-thread work the setup posted, such as task results, before the
		// screen is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Child 0 of android.R.id.content is the view given to setContentView. Its bitmap
		// background must be in place before the click.
		assertTrue(screen.getBackground() instanceof BitmapDrawable);
		screen.performClick();
		return activity;
	}

	@Test
	public void tapStartsTheGameEngine() {
		MainActivity activity = tap();
		// The engine is only checked by class name, because Robolectric records the started intent
		// and does not launch it.
		assertEquals("com.interactionstudios.uveandroidframework.UveAndroidFramework",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void usCountryOrKillSwitchBlocksTheGame() {
		try {
			// The key is the loopback address because the stub looks up the caller's address, and
			// the test's requests come from 127.0.0.1.
			server.countries.setProperty("127.0.0.1", "US");
			MainActivity activity = tap();
			assertEquals("Sorry!! There was an error!!!", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(activity).getNextStartedActivity());
			assertTrue(activity.isFinishing());

			server.countries.setProperty("127.0.0.1", "VN");
			// Clears the "ChickenGame" preferences, so the second tap starts from empty
			// preferences rather than what the first run stored.
			activity.getSharedPreferences("ChickenGame", Context.MODE_PRIVATE).edit().clear().commit();
			server.kill.setProperty("YOUR_APP_ID", "true");
			activity = tap();
			// The count is two because ShadowToast keeps the first tap's toast as well as this
			// one.
			assertEquals(2, ShadowToast.shownToastCount());
			assertNull(shadowOf(activity).getNextStartedActivity());
			assertTrue(activity.isFinishing());
		} finally {
			server.countries.setProperty("127.0.0.1", "VN");
			server.kill.setProperty("YOUR_APP_ID", "false");
		}
	}

	@Test
	public void httpHelpersReadTheServersAnswers() throws Exception {
		assertEquals("VN", MainActivity.getJSONObject("http://ip-api.com/json/").getString("countryCode"));
		// Needs the kill entry to be false, which the other test's finally restores. postRequest
		// is an instance method, so a plain new MainActivity is enough.
		assertFalse(new MainActivity().postRequest("http://service.gamestudio.example/static/start.php?app_id=YOUR_APP_ID",
				new ArrayList<NameValuePair>()).getBoolean("kill"));
		// getFrom gives the raw answer text, so the test matches a fragment of the JSON.
		assertTrue(MainActivity.getFrom("http://ip-api.com/json/").contains("\"status\":\"success\""));
	}
}
