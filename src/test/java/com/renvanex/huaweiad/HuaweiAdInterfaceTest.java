/*
 * Drives the ad plug-in as the host does, through Example.start with made-up ad ids in meta-data,
 * and checks the result codes it reports after the main looper has run, plus the views it lays
 * over the Activity's content. Each expected result is a code, the ad kind and the plug-in's tag,
 * e.g. "98009 banner huaweiad_load_banner". Every test starts from a freshly set-up Activity and
 * plug-in.
 */
package com.renvanex.huaweiad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.HiAd;
import com.renvanex.Example;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HuaweiAdInterfaceTest {
    private final List<String> results = new ArrayList<>();
    private final Bundle metaData = new Bundle();
    private Activity activity;
    private HuaweiAdInterface plugin;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(Activity.class);
        // Each result is stored as its code and parameters joined by spaces, matching the strings
        // the tests expect.
        plugin = Example.start(activity, metaData, (code, params) -> results.add(code + " " + String.join(" ", params)));
    }

    /** The results of a call, once the main looper has run. */
    private List<String> run(Runnable call) {
        results.clear();
        call.run();
        // Runs everything posted to the main looper, ad answers included, so results of
        // asynchronous loads are in the list when it returns.
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    private void expect(String params, Runnable call, int... codes) {
        // Every expected code gets the same params, in order, so the list must match exactly,
        // duplicates included.
        assertEquals(Arrays.stream(codes).mapToObj(code -> code + " " + params).collect(Collectors.toList()), run(call));
    }

    private View shown() {
        // The first view laid over the content frame, or null once it has been removed.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void bannerShowsOverTheContentUntilClosed() {
        expect("banner huaweiad_load_banner", () -> plugin.loadBanner("centerbottom", "0", "10"), 98009, 98004, 98003);
        View banner = shown();
        // "centerbottom" without an anchor becomes horizontal-center and bottom gravity.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        run(plugin::closeBanner);
        assertNull(banner.getParent());
    }

    @Test
    public void bannerV2CloseButtonShowsNearTheEndAndCloses() {
        // A 10 second close with a 3 second reminder shows the button at 10 − 3 = 7 seconds: still
        // gone at 6, visible at 7.
        run(() -> plugin.loadBanner("lefttop", "0", "0", "10", "3"));
        View close = ((ViewGroup) shown()).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, close.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, close.getVisibility());
        expect("banner huaweiad_load_bannerV2", close::performClick, 98001);
        assertNull(shown());
    }

    @Test
    public void videoLoadsThenShowsWithReward() {
        expect("video huaweiad_load_video", plugin::loadVideo, 98009, 98004);
        // Showing a loaded video reports every step, rewards included, through to close.
        expect("video huaweiad_show_video", plugin::showVideo, 98011, 98003, 98005, 98006, 98001);
    }

    @Test
    public void nativeLoadsShowsAtItsPlaceAndCloses() {
        expect("native huaweiad_load_native", () -> plugin.loadNative("rightcenter", "0", "0"), 98009, 98004);
        expect("native huaweiad_show_native", plugin::showNative, 98011, 98003);
        // The title TextView is the native view's first child and shows the loaded ad's title.
        assertEquals("Ad id-HUAWEI_NATIVE_AD_ID", ((TextView) ((ViewGroup) shown()).getChildAt(0)).getText().toString());
        run(plugin::closeNative);
        assertNull(shown());
    }

    @Test
    public void interstitialLoadsThenShows() {
        expect("interstitial huaweiad_load_interstitial", () -> plugin.loadInterstitialAd("landscape"), 98009, 98004);
        expect("interstitial huaweiad_show_interstitial", plugin::showInterstitialAd, 98011, 98003, 98001);
    }

    @Test
    public void loadAndShowRefusals() {
        // An empty banner id makes the load fail with errorCode 1 after the load call is reported.
        metaData.putString("HUAWEI_AD_BANNER_ID", "");
        assertEquals(List.of("98009 banner huaweiad_load_banner", "98002 banner|errorCode 1 huaweiad_load_banner"),
                run(() -> plugin.loadBanner("lefttop", "0", "0")));
        // Showing a video before any load reports only the show call and the check failure.
        expect("video huaweiad_show_video", plugin::showVideo, 98011, 98010);
        // A second load while the first is pending is refused with its own code, and only one
        // ready follows.
        expect("video huaweiad_load_video", () -> {
            plugin.loadVideo();
            plugin.loadVideo();
        }, 98009, 98009, 98008, 98004);
        // A loaded, unshown video refuses another load at once; closeVideo then drops it.
        expect("video huaweiad_load_video", plugin::loadVideo, 98009, 98007);
        run(plugin::closeVideo);
    }

    @Test
    public void consentFlagAndDialog() {
        // Unset, the flag reads as refused; after getUserPermission, HiAd reports user info
        // enabled and the flag reads as agreed.
        expect("不同意协议", plugin::setGetHuaweiAgreeProtocl, 98021);
        expect("同意协议", plugin::getUserPermission, 98020);
        assertTrue(HiAd.getInstance(activity).isUserInfoEnabled());
        expect("同意协议", plugin::setGetHuaweiAgreeProtocl, 98020);
        // Agree and refuse each report their result and close the dialog.
        run(plugin::openDialog);
        Dialog agreeing = ShadowDialog.getLatestDialog();
        expect("同意协议", () -> agreeing.findViewById(ResourceHelper.idAgree).performClick(), 98020);
        assertFalse(agreeing.isShowing());
        run(plugin::openDialog);
        expect("不同意协议", () -> ShadowDialog.getLatestDialog().findViewById(ResourceHelper.idRefuse).performClick(), 98021);
    }
}
