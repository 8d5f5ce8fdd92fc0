/*
 * Static entry points that start the SDK by constructing a SkyStart for the given activity, plus a
 * toast helper for quick tests.
 */
package com.lanmera.skymob;

import android.app.Activity;
import android.widget.Toast;

import com.lanmera.skymob.helper.UnitySDKListener;

public final class SkyNew {
	
	
	public static void start(Activity activity) {
		new SkyStart(activity);
	}
	
	public static void start(Activity activity, UnitySDKListener listener) {
		// The Unity listener is registered before SkyStart is constructed, so it is already in
		// place when that constructor runs.
		SkyStart.setUnityCleanLoadListener(listener);
		
		new SkyStart(activity);
	}
	
	public static void showTest(Activity activity, String message) {
		Toast.makeText(activity, "test: "+message, Toast.LENGTH_LONG).show();
	}
}
