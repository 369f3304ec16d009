/*
 * Receives every ad event HWAdApi reports, with the ad kind and the tag of that kind's latest load
 * or show call. A load call first reports onAdLoadApi, then onAdLoading or onAdLoaded if refused;
 * a show reports onAdShowApi, then onAdShowCheckFail when nothing was loaded.
 */
package com.renvanex.huaweiad.ui;

/**
 * 广告事件回调: way is the ad kind, distinguish the plug-in's tag.
 */
public interface HWAdCallback {
    void onADClicked(String way, String distinguish);

    void onADDismissed(String way, String distinguish);

    void onNoAD(String way, String errMessage, String distinguish);

    void onADPresent(String way, String distinguish);

    void onAdReady(String way, String distinguish);

    void onAdCompletion(String way, String distinguish);

    void onRewardVerifyAd(String way, String distinguish);

    void onAdLoaded(String way, String distinguish);

    void onAdLoading(String way, String distinguish);

    void onAdLoadApi(String way, String distinguish);

    void onAdShowCheckFail(String way, String distinguish);

    void onAdShowApi(String way, String distinguish);

    void onAdShowFail(String way, String errMessage, String distinguish);
}
