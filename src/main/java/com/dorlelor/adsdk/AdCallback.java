/*
 * Callback a loaded ad calls when it handles a click.
 */
package com.dorlelor.adsdk;

public interface AdCallback {
	void onAdClicked();
}
