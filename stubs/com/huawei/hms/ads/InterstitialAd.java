// Stand-in for the HMS Ads SDK's interstitial ad: a show reports opened, then closed.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private String adId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        HwAds.answer(null, adId, listener::onAdLoaded, listener::onAdFailed);
    }

    public void show(Activity activity) {
        HwAds.post(listener::onAdOpened, listener::onAdClosed);
    }
}
