package com.dorlelor.adsdk.store;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlelor.adsdk.network.AdRuntime;

final class AdWebViewClient extends WebViewClient {

    AdWebViewClient(PromoAd ad) {
        this.ad = ad;
    }

    private PromoAd ad;

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        synchronized (this.ad) {
            if (!this.ad.handled) {
                PromoAd.openLink(ad.context, "market://details?id=" + ad.packageName);
                this.ad.listener.onAdClicked();
                this.ad.handled = true;
            }
        }
        if (AdRuntime.timerTask != null) {
            AdRuntime.timerTask.cancel();
            AdRuntime.timerTask = null;
        }
        if (AdRuntime.timer != null) {
            AdRuntime.timer.cancel();
            AdRuntime.timer = null;
        }
        
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!this.ad.handleUrl(url)) {
            view.loadUrl(url);
        }
        return true;
    }
}
