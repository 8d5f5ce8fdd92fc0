/*
 * Process-wide state that every ad shares: one WebView, the Timer and TimerTask that time it out,
 * and a check for installed packages.
 */
package com.dorlelor.adsdk.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import java.util.Timer;
import java.util.TimerTask;

public class AdRuntime {

	/**
	 * Static, so each ad's load replaces what an earlier one set; PromoAdTest shows that a later
	 * error then follows the later ad.
	 */
	public static WebView webView;
	public static Timer timer;
	public static TimerTask timerTask;

	/**
	 * A NameNotFoundException from the package manager means the package is not installed.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
