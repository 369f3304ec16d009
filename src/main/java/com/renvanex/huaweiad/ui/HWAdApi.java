/*
 * Loads and shows HMS banner, rewarded video, native and interstitial ads through static state
 * shared by every caller, and reports each step to the HWAdCallback given to setHuaweiAdCallBack,
 * which must be set before any load or show. A load first passes startLoad, which records the tag
 * and refuses while that kind is loading or still holds an unshown ad. The SDK's answer reaches an
 * Events listener, which moves the kind from loading to loaded. A show takes the loaded ad out
 * through startShow, so each load serves one show. Banners appear on their own once loaded, with
 * no show call; banners and native ads are laid over the Activity's content by place.
 */
package com.renvanex.huaweiad.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 华为广告 through the HMS Ads SDK: each event goes to HWAdCallback with the ad kind and the last tag.
 */
public class HWAdApi {
    /**
     * Kind names: keys of the maps and sets below, and the way argument of every callback.
     */
    private static final String BANNER = "banner";
    private static final String VIDEO = "video";
    private static final String NATIVE = "native";
    private static final String INTERSTITIAL = "interstitial";
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private static HWAdCallback callback;
    /**
     * Activity of the latest load of any kind; shows and placement use it, so a show goes to the
     * Activity of the last load, whatever its kind.
     */
    private static Activity activity;
    /**
     * Latest tag per kind. Events report the tag current when they arrive, so a newer load or show
     * call changes the tag of an earlier ad's later events.
     */
    private static final Map<String, String> tags = new HashMap<>();
    private static final Set<String> loading = new HashSet<>();
    /**
     * Loaded, not yet shown ad objects. Only video, native and interstitial loads put entries
     * here, because the banner's listener carries a null ad.
     */
    private static final Map<String, Object> loaded = new HashMap<>();
    /**
     * The banner on screen; dismissBanner compares against it so timers of a replaced banner do
     * nothing.
     */
    private static BannerView banner;
    private static NativeAd nativeAd;
    private static View nativeView;
    /**
     * Place and both offsets of the latest native load, saved at load time and read at show time.
     */
    private static String[] nativePlace;

    public static void setHuaweiAdCallBack(HWAdCallback huaweiAdCallback) {
        callback = huaweiAdCallback;
    }

    public static void loadBannerAd(Activity activity, String adId, String place, String xOffset, String yOffset, String tag) {
        loadBannerAd(activity, adId, place, xOffset, yOffset, null, tag);
    }

    /**
     * fresh is parsed as a long for setBannerRefresh; offsets are in dp, and no close button is
     * added.
     */
    public static void loadBannerAd(Activity activity, String adId, String place, String xOffset, String yOffset, String fresh, String tag) {
        loadBanner(activity, adId, null, place, xOffset, yOffset, fresh, null, null, "dp", tag);
    }

    /**
     * closeDuration and remindDuration are seconds and may have fractions; the banner gets a close
     * button and dismisses itself after closeDuration. unit "px" means pixels, any other value dp.
     */
    public static void loadBannerAdV2(Activity activity, String adId, String place, String xOffset, String yOffset,
                                      String closeDuration, String remindDuration, String unit, String tag) {
        loadBanner(activity, adId, null, place, xOffset, yOffset, null, closeDuration, remindDuration, unit, tag);
    }

    /** Margins from the anchor corner instead of gravity. */
    public static void loadBannerAdV3(Activity activity, String adId, String anchor, String place, String xOffset, String yOffset,
                                      String closeDuration, String remindDuration, String unit, String tag) {
        loadBanner(activity, adId, anchor, place, xOffset, yOffset, null, closeDuration, remindDuration, unit, tag);
    }

    /**
     * Also clears the loading mark, so a banner load still pending no longer blocks a new one. No
     * dismissed event is reported here, and the tag is kept.
     */
    public static void closeBannerAd() {
        if (banner != null) {
            remove(banner);
            banner.destroy();
            banner = null;
        }
        loading.remove(BANNER);
    }

    public static void closeBannerAdV2() {
        closeBannerAd();
    }

    public static void closeBannerAdV3() {
        closeBannerAd();
    }

    public static void loadVideoAd(Activity activity, String adId, String tag) {
        if (!startLoad(activity, VIDEO, tag)) {
            return;
        }
        RewardAd ad = new RewardAd(activity, adId);
        // The RewardAd travels in Events, so a successful load stores it for showVideoAd.
        ad.loadAd(new AdParam.Builder().build(), new Events(VIDEO, ad));
    }

    public static void showVideoAd(String tag) {
        RewardAd ad = startShow(VIDEO, tag);
        if (ad != null) {
            // This listener holds no ad; it only reports present, reward, close and show failure.
            ad.show(activity, new Events(VIDEO, null));
        }
    }

    /**
     * Drops a loaded, unshown video so the next load is not refused; a load in flight is left as
     * it is.
     */
    public static void closeVideoAd() {
        loaded.remove(VIDEO);
    }

    public static void loadNativeAd(Activity activity, String adId, String place, String xOffset, String yOffset, String tag) {
        if (!startLoad(activity, NATIVE, tag)) {
            return;
        }
        nativePlace = new String[]{place, xOffset, yOffset};
        // The loaded listener stores the NativeAd; the Events listener reports failure, open,
        // click and close.
        new NativeAdLoader.Builder(activity, adId)
                .setNativeAdLoadedListener(ad -> loaded(NATIVE, ad))
                .setAdListener(new Events(NATIVE, null))
                .build()
                .loadAd(new AdParam.Builder().build());
    }

    public static void showNativeAd(String tag) {
        NativeAd ad = startShow(NATIVE, tag);
        if (ad == null) {
            return;
        }
        // Any native ad still shown is removed first, so only one is on screen.
        closeNativeAd();
        NativeView view = new NativeView(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        view.addView(title);
        view.setNativeAd(ad);
        place(view, null, nativePlace[0], nativePlace[1], nativePlace[2], "dp");
        nativeAd = ad;
        nativeView = view;
        // Present is reported here, once the view is placed, not from an SDK event.
        callback.onADPresent(NATIVE, tag);
    }

    /**
     * With nothing shown, only the fields are cleared; no dismissed event is reported.
     */
    public static void closeNativeAd() {
        remove(nativeView);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
        nativeView = null;
    }

    public static void loadInterstitialAd(Activity activity, String orientation, String tag) {
        if (!startLoad(activity, INTERSTITIAL, tag)) {
            return;
        }
        InterstitialAd ad = new InterstitialAd(activity);
        try {
            // The interstitial takes its id only from HUAWEI_AD_INTERSTIAL_ID in the app's
            // meta-data; if the package is not found, the id stays unset.
            ad.setAdId(activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("HUAWEI_AD_INTERSTIAL_ID"));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        ad.setAdListener(new Events(INTERSTITIAL, ad));
        ad.loadAd(new AdParam.Builder().setOrientation(orientation).build());
    }

    public static void showInterstitialAd(String tag) {
        InterstitialAd ad = startShow(INTERSTITIAL, tag);
        if (ad != null) {
            ad.show(activity);
        }
    }

    private static void loadBanner(Activity activity, String adId, String anchor, String place, String xOffset, String yOffset,
                                   String fresh, String closeDuration, String remindDuration, String unit, String tag) {
        if (!startLoad(activity, BANNER, tag)) {
            return;
        }
        // A new banner replaces the one shown.
        closeBannerAd();
        // startLoad added BANNER and closeBannerAd just removed it, so it is added again here.
        loading.add(BANNER);
        BannerView view = new BannerView(activity);
        // Set before loading so dismiss timers can tell this view from a later banner.
        banner = view;
        view.setAdId(adId);
        if (fresh != null) {
            view.setBannerRefresh(Long.parseLong(fresh));
        }
        view.setAdListener(new Events(BANNER, null) {
            @Override
            public void onAdLoaded() {
                // Only a view not yet attached is placed and given a close button; an attached one
                // still reports ready and present.
                if (view.getParent() == null) {
                    place(view, anchor, place, xOffset, yOffset, unit);
                    if (closeDuration != null) {
                        addCloseButton(view, seconds(closeDuration), seconds(remindDuration));
                    }
                }
                super.onAdLoaded();
                // A banner shows as soon as it loads, so present follows ready without a show
                // call.
                callback.onADPresent(BANNER, tags.get(BANNER));
            }
        });
        view.loadAd(new AdParam.Builder().build());
    }

    private static void addCloseButton(BannerView view, long close, long remind) {
        Button button = new Button(view.getContext());
        button.setText("关闭");
        button.setVisibility(View.GONE);
        button.setOnClickListener(v -> dismissBanner(view));
        view.addView(button, new FrameLayout.LayoutParams(WRAP, WRAP, Gravity.TOP | Gravity.RIGHT));
        Handler handler = new Handler(Looper.getMainLooper());
        // Example: close "10" and remind "3" give 10000 and 3000 ms; the button appears at 7000 ms
        // and the banner is dismissed at 10000 ms.
        handler.postDelayed(() -> button.setVisibility(View.VISIBLE), close - remind);
        handler.postDelayed(() -> dismissBanner(view), close);
    }

    private static void dismissBanner(BannerView view) {
        // A timer or button of a banner already replaced or closed does nothing, because banner no
        // longer refers to its view.
        if (view == banner) {
            closeBannerAd();
            callback.onADDismissed(BANNER, tags.get(BANNER));
        }
    }

    private static long seconds(String seconds) {
        // Seconds as text to milliseconds, truncated: "1.5" gives 1500, "0.0004" gives 0.
        return (long) (Float.parseFloat(seconds) * 1000);
    }

    /** Over the Activity's content, moved by the offsets; with an anchor, by margins from that corner. */
    private static void place(View view, String anchor, String place, String xOffset, String yOffset, String unit) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // "px" keeps offsets in pixels; any other unit, null included, multiplies by density, e.g.
        // "10" at density 2.0 gives 20 px.
        float scale = "px".equals(unit) ? 1 : metrics.density;
        int x = (int) (Float.parseFloat(xOffset) * scale);
        int y = (int) (Float.parseFloat(yOffset) * scale);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(WRAP, WRAP, gravity(place));
        if (anchor == null) {
            // Without an anchor, the offsets shift the drawn view without changing its layout
            // position.
            view.setTranslationX(x);
            view.setTranslationY(y);
        } else {
            // A spec of 0 is UNSPECIFIED with size 0, so the view measures at its natural size.
            view.measure(0, 0);
            Rect spot = new Rect();
            // Finds where gravity(place) puts a view of that size on the full screen, shifted by
            // the offsets; margins then pin it from the anchor's sides. Example: screen width
            // 1080, view width 300, "rightbottom", x -20: left 780 becomes 760, right 1060, so
            // left margin 760 and right margin 20.
            Gravity.apply(gravity(place), view.getMeasuredWidth(), view.getMeasuredHeight(),
                    new Rect(0, 0, metrics.widthPixels, metrics.heightPixels), spot);
            spot.offset(x, y);
            params.gravity = gravity(anchor);
            params.setMargins(spot.left, spot.top, metrics.widthPixels - spot.right, metrics.heightPixels - spot.bottom);
        }
        activity.addContentView(view, params);
    }

    /** place: the horizontal side, then the vertical ("lefttop", "centerbottom", "rightcenter"). */
    private static int gravity(String place) {
        // Example: "lefttop" gives LEFT|TOP; "center" or any unknown word gives
        // CENTER_HORIZONTAL|CENTER_VERTICAL.
        return (place.startsWith("left") ? Gravity.LEFT : place.startsWith("right") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL)
                | (place.endsWith("top") ? Gravity.TOP : place.endsWith("bottom") ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL);
    }

    private static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** False while one of that kind loads or waits unshown. */
    private static boolean startLoad(Activity activity, String way, String tag) {
        // The activity and tag are recorded and the load call reported even when the load is then
        // refused.
        HWAdApi.activity = activity;
        tags.put(way, tag);
        callback.onAdLoadApi(way, tag);
        if (loading.contains(way)) {
            callback.onAdLoading(way, tag);
            return false;
        }
        // An unshown ad blocks new loads of its kind until it is shown or, for video only, closed.
        if (loaded.containsKey(way)) {
            callback.onAdLoaded(way, tag);
            return false;
        }
        loading.add(way);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T> T startShow(String way, String tag) {
        tags.put(way, tag);
        callback.onAdShowApi(way, tag);
        // Removing the ad means a second show without a new load fails the check.
        T ad = (T) loaded.remove(way);
        if (ad == null) {
            callback.onAdShowCheckFail(way, tag);
        }
        return ad;
    }

    private static void loaded(String way, Object ad) {
        loading.remove(way);
        // A null ad, as from the banner's listener, only ends the loading state.
        if (ad != null) {
            loaded.put(way, ad);
        }
        callback.onAdReady(way, tags.get(way));
    }

    private static void failed(String way, int errorCode) {
        loading.remove(way);
        callback.onNoAD(way, "errorCode " + errorCode, tags.get(way));
    }

    /** ad: what a load leaves waiting for its show. */
    private static class Events extends AdListener implements RewardAdLoadListener, RewardAdStatusListener {
        private final String way;
        private final Object ad;

        Events(String way, Object ad) {
            this.way = way;
            this.ad = ad;
        }

        @Override
        public void onAdLoaded() {
            loaded(way, ad);
        }

        @Override
        public void onAdFailed(int errorCode) {
            failed(way, errorCode);
        }

        @Override
        public void onAdOpened() {
            callback.onADPresent(way, tags.get(way));
        }

        @Override
        public void onAdClicked() {
            callback.onADClicked(way, tags.get(way));
        }

        @Override
        public void onAdClosed() {
            callback.onADDismissed(way, tags.get(way));
        }

        @Override
        public void onRewardedLoaded() {
            // The reward listeners forward to the AdListener methods, so both SDK listener types
            // report in the same way.
            onAdLoaded();
        }

        @Override
        public void onRewardAdFailedToLoad(int errorCode) {
            onAdFailed(errorCode);
        }

        @Override
        public void onRewardAdOpened() {
            onAdOpened();
        }

        @Override
        public void onRewarded(Reward reward) {
            // A reward reports completion, then verification, in that order.
            callback.onAdCompletion(way, tags.get(way));
            callback.onRewardVerifyAd(way, tags.get(way));
        }

        @Override
        public void onRewardAdClosed() {
            onAdClosed();
        }

        @Override
        public void onRewardAdFailedToShow(int errorCode) {
            callback.onAdShowFail(way, "errorCode " + errorCode, tags.get(way));
        }
    }
}
