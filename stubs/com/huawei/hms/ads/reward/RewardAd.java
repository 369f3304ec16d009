// Stand-in for the HMS Ads SDK's rewarded ad: a show reports opened, the reward, then closed.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class RewardAd {
    private final String adId;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        HwAds.answer(null, adId, listener::onRewardedLoaded, listener::onRewardAdFailedToLoad);
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        HwAds.post(listener::onRewardAdOpened, () -> listener.onRewarded(new Reward() { }), listener::onRewardAdClosed);
    }
}
