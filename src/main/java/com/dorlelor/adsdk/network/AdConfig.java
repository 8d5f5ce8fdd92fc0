/*
 * Names one manifest key; DelayCalculator.getDelay can read a delay stored under it.
 */
package com.dorlelor.adsdk.network;

public class AdConfig {

	/** Name of the manifest meta-data that sets the WebView's timeout, in ms. */
	public static String getTimeoutSetting() {
		return "com.dorlelor.adsdk.TIMEOUT";
	}
}
