package com.dorlelor.adsdk.store;

import java.util.TimerTask;

final class AdTimeoutTask extends TimerTask {

    private PromoAd ad;

    AdTimeoutTask(PromoAd ad) {
        this.ad = ad;
    }

    @Override
    public final void run() {
        synchronized (ad) {
            if (ad.handled) {
                return;
            }
            ad.listener.onAdClicked();
            PromoAd.openLink(ad.context, "market://details?id=" + ad.packageName);
            ad.handled = true;
        }
    }
}
