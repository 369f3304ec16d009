// Stand-in for the HMS Ads SDK's native ad loader.
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class NativeAdLoader {
    private String adId;
    private NativeAd.NativeAdLoadedListener loadedListener;
    private AdListener adListener;

    public void loadAd(AdParam param) {
        // The AdParam is ignored here, and each load gives one ad, built from the loader's ad id
        // and ad listener.
        HwAds.answer(null, adId, () -> loadedListener.onNativeAdLoaded(new NativeAd(adId, adListener)), adListener::onAdFailed);
    }

    public static class Builder {
        private final NativeAdLoader loader = new NativeAdLoader();

        public Builder(Context context, String adId) {
            loader.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            loader.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return loader;
        }
    }
}
