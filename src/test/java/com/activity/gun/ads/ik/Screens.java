/*
 * Robolectric helpers that StartScreen, SkyStartTest and InterstitialTest share. idleUntil polls a
 * condition while running main-looper work. topDialog and findButton locate something to click.
 * describe turns a view tree into readable lines.
 */
package com.activity.gun.ads.ik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** What the start and the tests share: idling the main looper, and reading and using a screen. */
public class Screens {

	/** Runs the main looper until done holds, for 5 s at most (the network answers on other threads). */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// The limit keeps a condition that never holds from hanging the run; nothing is thrown, so
		// callers must check the result themselves.
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			// Idling runs posted main-thread work, such as Volley's delivered answers, and the
			// sleep gives other threads time to progress.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The dialog shown last that still shows, or null. */
	public static Dialog topDialog() {
		Dialog top = null;
		// Dialogs come in the order they were shown, so the last one still showing wins and
		// dismissed ones are passed over.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				top = dialog;
			}
		}
		return top;
	}

	public static Button findButton(View view, String word) {
		// Depth-first, among shown buttons only, ignoring case; the first match wins, so "Close"
		// also finds "CLOSE".
		if (view instanceof Button && view.isShown() && ((Button) view).getText().toString().equalsIgnoreCase(word)) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = findButton(((ViewGroup) view).getChildAt(i), word);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A line for each visible picture, button ([word]) and text. */
	public static String describe(View view) {
		// An invisible view hides its whole subtree, so its children add no lines.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder lines = new StringBuilder();
		if (view.getBackground() instanceof BitmapDrawable) {
			BitmapDrawable picture = (BitmapDrawable) view.getBackground();
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// Both dimensions must match the parent; a view with no layout params counts as not
			// filling.
			boolean fills = params != null && params.width == ViewGroup.LayoutParams.MATCH_PARENT
					&& params.height == ViewGroup.LayoutParams.MATCH_PARENT;
			// The intrinsic size is the bitmap's own size, giving e.g. "picture 320x480, filling
			// the screen".
			lines.append("  picture " + picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight()
					+ (fills ? ", filling the screen" : "") + "\n");
		}
		// Button is tested first because a Button is also a TextView; the else-if keeps a button
		// from printing twice.
		if (view instanceof Button) {
			lines.append("  [" + ((Button) view).getText() + "]\n");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			lines.append("  " + ((TextView) view).getText() + "\n");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				lines.append(describe(((ViewGroup) view).getChildAt(i)));
			}
		}
		return lines.toString();
	}
}
