/*
 * Drives an app as a test from the command line. run() builds the activity named by -Dscreen and
 * replays -Dsteps, and show() prints the state after each step. screens is a stack of live
 * activities: show() pops a finishing activity and pushes any activity the top one started,
 * recursing so that a chain of starts is followed. The stub server runs for the whole run and is
 * stopped even when a step throws.
 */
package com.activity.gun.ads.ik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/**
 * The start, not a test: runs a launcher activity under Robolectric with the stand-in server and
 * prints what the screen shows, then again after each step. -Dscreen names the activity,
 * -Dsteps lists the steps: "tap" (the screen), "tap:Word" (the button with that word, in the
 * dialog on top if one shows), "back".
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

	/**
	 * Steps act on the top activity; an empty stack means the app has closed.
	 */
	private final Deque<Activity> screens = new ArrayDeque<Activity>();
	/**
	 * Remembers the toast already printed, so each toast prints only once.
	 */
	private Toast lastToast;

	@Test
	@SuppressWarnings("unchecked")
	public void run() throws Exception {
		StubServer server = StubServer.start();
		try {
			String screen = System.getProperty("screen", "com.test.sdk.MainActivity");
			// setup() takes the activity through create, start and resume before the first print.
			screens.push(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(screen)).setup().get());
			show();
			// An unset -Dsteps gives one empty step, which is skipped; steps that come after the
			// app closes are skipped too.
			for (String step : System.getProperty("steps", "").split(",")) {
				if (step.isEmpty() || screens.isEmpty()) {
					continue;
				}
				System.out.println("> " + step);
				Activity activity = screens.peek();
				if (step.equals("back")) {
					activity.onBackPressed();
				} else if (step.equals("tap")) {
					((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
				} else {
					Dialog top = Screens.topDialog();
					View window = top != null ? top.getWindow().getDecorView() : activity.getWindow().getDecorView();
					// The word is whatever follows the first colon; "tap:Close" and a bare "Close"
					// both look for Close, since indexOf's -1 plus 1 is 0.
					Button button = Screens.findButton(window, step.substring(step.indexOf(':') + 1));
					if (button == null) {
						System.out.println("  (no such button)");
					} else {
						button.performClick();
					}
				}
				show();
			}
		} finally {
			server.stop();
		}
	}

	@SuppressWarnings("unchecked")
	private void show() throws Exception {
		// Runs the looper for a fixed 1.5 s, giving network answers time to arrive.
		long end = System.currentTimeMillis() + 1500;
		Screens.idleUntil(() -> System.currentTimeMillis() > end);
		Activity activity = screens.peek();
		// getNextStartedActivity consumes the intent, so each start is reported only once.
		Intent started = shadowOf(activity).getNextStartedActivity();
		// A finishing activity is popped before any started one is pushed, so a screen that starts
		// another and finishes is replaced by it.
		if (activity.isFinishing()) {
			System.out.println("closed: " + activity.getClass().getName());
			screens.pop();
		}
		// An intent with a component names a screen that gets built; any other intent, such as a
		// store link, is only printed with its data.
		if (started != null && started.getComponent() != null) {
			System.out.println("starts: " + started.getComponent().getClassName());
			screens.push(Robolectric.buildActivity(
					(Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started).setup().get());
			// The recursive call prints the new screen and follows whatever it starts, and the
			// return keeps the old screen from printing.
			show();
			return;
		} else if (started != null) {
			System.out.println("opens: " + started.getData());
		}
		Toast toast = ShadowToast.getLatestToast();
		// Compared by identity with the last printed toast, because the latest toast stays latest
		// until a new one shows.
		if (toast != null && toast != lastToast) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			lastToast = toast;
		}
		if (screens.isEmpty()) {
			System.out.println("(the app is closed)");
			return;
		}
		activity = screens.peek();
		System.out.println("screen: " + activity.getClass().getName());
		System.out.print(Screens.describe(activity.findViewById(android.R.id.content)));
		// Every dialog still showing is printed, in the order shown.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("dialog:");
				System.out.print(Screens.describe(dialog.getWindow().getDecorView()));
			}
		}
	}

}
