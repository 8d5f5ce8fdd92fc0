/*
 * A test launcher screen that registers an empty load listener, starts the SDK, opens
 * DetailActivity from a button, and calls Notif.showEndNotif when back is pressed.
 */
package com.test.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.activity.gun.ads.ik.R;
import com.lanmera.skymob.SkyNew;
import com.lanmera.skymob.SkyStart;
import com.lanmera.skymob.helper.CleanLoadListener;
import com.lanmera.skymob.helper.Notif;

public class MainActivity extends Activity {

	@Override
	public void onBackPressed() {
		// super.onBackPressed() is not called, so back shows the end notification instead of
		// closing the activity directly.
		Notif.showEndNotif(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abc_action_bar_decor_include);
		
		// The listener is set before SkyNew.start, so it is already registered when SkyStart is
		// constructed. Its callbacks do nothing.
		SkyStart.setCleanLoadListener(new CleanLoadListener() {
			
			@Override
			public void OnFinishedListener() {
			}
			
			@Override
			public void OnFinishedExcuteListener() {
			}
			
			@Override
			public void OnErrorListener() {
				
			}
		});
		SkyNew.start(MainActivity.this);
		
		
		// findViewById returns a View that is assigned to Button, which requires the tabMode view
		// to be a Button.
		Button tabMode = findViewById(R.id.tabMode);
		tabMode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap starts a new DetailActivity, and that screen loads and shows its own
				// interstitials.
				startActivity(new Intent(MainActivity.this, DetailActivity.class));
			}
		});
		
	}
}
