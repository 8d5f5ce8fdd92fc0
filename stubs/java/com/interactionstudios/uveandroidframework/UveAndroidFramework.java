/*
 * Stand-in for the game engine's activity, which the game's start screen starts by name: the
 * engine itself is not part of this project. It shows a plain line of text.
 */
package com.interactionstudios.uveandroidframework;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UveAndroidFramework extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Game engine");
		setContentView(text);
	}
}
