/*
 * Stand-in for the ad networks that ads_type names: their SDKs can't be had here. Loading fails
 * with "no fill" for an empty ad id and succeeds otherwise; showing opens a plain full-screen
 * dialog naming the network and the id, with a Close button.
 */
package stub.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InterstitialAd {

	public interface Listener {
		void onLoaded(InterstitialAd ad);

		void onFailed(String error);

		void onClosed();
	}

	private final String network;
	private final String adId;
	private final Listener listener;

	public InterstitialAd(String network, String adId, Listener listener) {
		this.network = network;
		this.adId = adId;
		this.listener = listener;
	}

	public void load() {
		if (adId == null || adId.isEmpty()) {
			listener.onFailed("no fill");
		} else {
			listener.onLoaded(this);
		}
	}

	public void show(Activity activity) {
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(activity);
		text.setText(network + " ad " + adId);
		layout.addView(text);
		Button close = new Button(activity);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		layout.addView(close);
		dialog.setContentView(layout);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.onClosed();
			}
		});
		dialog.show();
	}
}
