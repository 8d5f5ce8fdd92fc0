/*
 * Asks whether to quit and, when the end-ad timing allows, loads an end interstitial over the
 * dialog. Yes finishes the activity and No just closes the dialog. The ad's result never touches
 * the dialog, which stays behind the ad.
 */
package com.lanmera.skymob.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanmera.skymob.settings.EndAdsSettings;

import stub.ads.InterstitialAd;

public class Notif {

	/** Asks whether to quit, and shows the end ad over that question when it is due. */
	public static void showEndNotif(final Activity activity) {
		// The dialog shows before the ad is even loaded, so the question never waits on the ad.
		new AlertDialog.Builder(activity)
				.setMessage("Do you want to quit?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.setNegativeButton("No", null)
				.show();

		// The same due test as the start ad, read from EndAdsSettings; e.g. a last show at 200
		// with next 300 brings the ad back at 500 or later.
		final int now = TimeUtils.getCurrentTime(activity);
		if (now >= EndAdsSettings.getFirstTimeShow(activity)
				&& now - EndAdsSettings.getEndAdsLastShow(activity) >= EndAdsSettings.getNextTimeShow(activity)) {
			new InterstitialAd(EndAdsSettings.getDefaultEndAdsType(activity),
					EndAdsSettings.getDefaultEndAdsId(activity), new InterstitialAd.Listener() {

						@Override
						public void onLoaded(InterstitialAd ad) {
							// Recorded only on load, so a failed load leaves the end ad due on the
							// next call.
							EndAdsSettings.setEndAdsLastShow(activity, now);
							ad.show(activity);
						}

						@Override
						public void onFailed(String error) {
						}

						@Override
						public void onClosed() {
						}
					}).load();
		}
	}
}
