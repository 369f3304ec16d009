// Stand-in for the HMS Ads SDK banner: a green 320x50 dp placeholder; a click reports a click.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class BannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adId;
    private AdListener listener;

    public BannerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Size is fixed at 320x50 dp here, whereas the HMS banner takes its size from
        // setBannerAdSize.
        setMinimumWidth((int) (320 * density));
        setMinimumHeight((int) (50 * density));
        setBackgroundColor(0xFF4CAF50);
        setOnClickListener(v -> listener.onAdClicked());
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /** No refresh in the stand-in. */
    public void setBannerRefresh(long seconds) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        // The AdParam is ignored here.
        HwAds.answer(handler, adId, listener::onAdLoaded, listener::onAdFailed);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
