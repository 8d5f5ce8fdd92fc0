/*
 * Fixed hosts and a scheme that mark a link as a store link; PromoAdTest shows that such links
 * open straight in the store.
 */
package com.dorlelor.adsdk.network;

public class HostChecker {

	public String getPlayStoreHost() {
		return "play.google.com";
	}

	public String getAlternateStoreHost() {
		return "market.android.com";
	}

	public String getStoreScheme() {
		return "market";
	}
}
