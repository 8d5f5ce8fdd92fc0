/*
 * A test screen that shows the "play_game" interstitial on open and preloads "back_to_menu". Back
 * shows the preloaded ad instead of closing, and the screen closes only when that ad is dismissed
 * or fails to show.
 */
package com.test.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.activity.gun.ads.ik.R;
import com.lanmera.skymob.SkyStart;
import com.lanmera.skymob.ads.SmartAdsControl;
import com.lanmera.skymob.helper.AdsListener;

public class DetailActivity extends Activity {

	
	@Override
	public void onBackPressed() {
		
		// super.onBackPressed() is not called, so pressing back does not close the activity here;
		// the listener below calls finish().
		SmartAdsControl.showIntersAds("back_to_menu", this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abc_action_bar_decor);
		
		SkyStart.loadAndShowIntersAd("play_game", this);
		// The "back_to_menu" ad is loaded now so it is ready when back is pressed.
		SmartAdsControl.loadIntersAds("back_to_menu", this);
		// SkyStart.adsListener is a single static field, so assigning it replaces any earlier
		// listener. While this screen is open, it receives callbacks for all placements.
		SkyStart.adsListener = new AdsListener() {
			
			@Override
			public void OnOpendListener(String network, String placement) {
			
			}
			
			@Override
			public void OnFailedListener(String network, String placement, String error) {
				// Other placements, such as "play_game", are ignored, so a failure of the opening
				// ad does not close the screen.
				if (placement.equalsIgnoreCase("back_to_menu")) {
					finish();
				}
				
			}
			
			@Override
			public void OnDismissListener(String network, String placement) {
				
				if (placement.equalsIgnoreCase("back_to_menu")) {
					finish();
				}
				
			}
		};
	}
}
