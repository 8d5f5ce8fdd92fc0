/*
 * Reports for one interstitial placement, made by SmartAdsControl through SkyStart.adsListener.
 */
package com.lanmera.skymob.helper;

public interface AdsListener {
	void OnOpendListener(String network, String placement);

	void OnFailedListener(String network, String placement, String error);

	void OnDismissListener(String network, String placement);
}
