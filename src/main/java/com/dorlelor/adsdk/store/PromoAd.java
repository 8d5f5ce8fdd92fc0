package com.dorlelor.adsdk.store;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.dorlelor.adsdk.AdCallback;
import com.dorlelor.adsdk.network.AdConfig;
import com.dorlelor.adsdk.network.AdRuntime;
import com.dorlelor.adsdk.network.DelayCalculator;
import com.dorlelor.adsdk.network.HostChecker;
import com.dorlelor.adsdk.network.SizeLimitedStringRequest;

import java.util.Timer;

import org.json.JSONObject;

public class PromoAd{
	public PromoAd(){
	}
	
	public PromoAd(JSONObject objs,RequestQueue requestQueue) {
		this.title = objs.optString("title");
		this.description = objs.optString("description");
		this.ratings = objs.optDouble("ratings");
		this.appLink = objs.optString("app_link");
		this.iconLink = objs.optString("icon_link");
		this.packageName = objs.optString("packageName");
		this.clickRecordUrl = objs.optString("click_record_url");
		this.requestQueue = requestQueue;
	}
	
	private String title;
	private String description;
	private double ratings;
	private String iconLink;
	private String appLink;
    private String clickRecordUrl;
    private RequestQueue requestQueue;
    
    private HostChecker hostChecker;
	
	String packageName;
	Context context;
	AdCallback listener;
	boolean handled = false;

	static void openLink(Context context, String link) {
		if (AdRuntime.isPackageInstalled(context, "com.android.vending")) {
            try {
                Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                storeIntent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(storeIntent);
            } catch (Exception ex) {
            }
        } else {
            try {
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
            }
        }
	}

	// Opens store links directly; returns true when the URL was recognised as one
	final synchronized boolean handleUrl(String url) {
		boolean handled = false;
		if (url != null) {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			String host = uri.getHost();
			if (hostChecker.getPlayStoreHost().equals(host)) {
				if (!this.handled) {
					openLink(this.context, url.replace("https://play.google.com/store/apps/details?id=", "market://details?id="));
					this.listener.onAdClicked();
					if (AdRuntime.timerTask != null) {
						AdRuntime.timerTask.cancel();
						AdRuntime.timerTask = null;
					}
					if (AdRuntime.timer != null) {
						AdRuntime.timer.cancel();
						AdRuntime.timer = null;
					}
				}
				handled = this.handled = true;
			} else if (hostChecker.getAlternateStoreHost().equals(host)) {
				if (!this.handled) {
					openLink(this.context, url);
					this.listener.onAdClicked();
					if (AdRuntime.timerTask != null) {
						AdRuntime.timerTask.cancel();
						AdRuntime.timerTask = null;
					}
					if (AdRuntime.timer != null) {
						AdRuntime.timer.cancel();
						AdRuntime.timer = null;
					}
				}
				handled = this.handled = true;
			} else if (hostChecker.getStoreScheme().equals(scheme)) {
				if (!this.handled) {
					openLink(this.context, url);
					this.listener.onAdClicked();
					if (AdRuntime.timerTask != null) {
						AdRuntime.timerTask.cancel();
						AdRuntime.timerTask = null;
					}
					if (AdRuntime.timer != null) {
						AdRuntime.timer.cancel();
						AdRuntime.timer = null;
					}
				}
				handled = this.handled = true;
			}
		}
		return handled;
	}
	
	public double getRatings() {
		return this.ratings;
	}

	public void load(Context context, AdCallback adListener) {
		this.context = context;
		this.listener = adListener;
		
        if (hostChecker == null) {
        	hostChecker = new HostChecker();
        }
		
		this.handled = false;
		if (AdRuntime.webView != null) {
			AdRuntime.webView.stopLoading();
		}
		if (AdRuntime.timerTask != null) {
			AdRuntime.timerTask.cancel();
			AdRuntime.timerTask = null;
		}
		if (AdRuntime.timer != null) {
			AdRuntime.timer.cancel();
			AdRuntime.timer = null;
		}
		if (!handleUrl(this.appLink)) {
			if (AdRuntime.timer == null) {
				AdRuntime.timer = new Timer();
			}
			if (AdRuntime.timerTask == null) {
				AdRuntime.timerTask = new AdTimeoutTask(this);
			}
			AdRuntime.timer.schedule(AdRuntime.timerTask, DelayCalculator.getDelay(this.context, AdConfig.getTimeoutSetting(), 6500L));
			if (AdRuntime.webView == null) {
				AdRuntime.webView = new WebView(this.context);
				AdRuntime.webView.getSettings().setJavaScriptEnabled(true);
			}
			AdRuntime.webView.setWebViewClient(new AdWebViewClient(this));
			AdRuntime.webView.loadUrl(this.appLink);
		}
		requestQueue.add(new SizeLimitedStringRequest(Request.Method.GET, this.clickRecordUrl,
				new VolleySuccessListener(this), new VolleyErrorListener(this)));
    }
	
	public String getTitle() {
		return this.title;
	}
	public String getDescription() {
		return this.description;
	}
	public String getIconLink() {
		return this.iconLink;
	}
	public String getPackageName() {
		return this.packageName;
	}
}
