/*
 * Exposes ad functions to the host as named YFunction commands and relays ad events back as
 * numeric result codes. The constructor builds one HWAdCallback that maps each event to an action
 * code. onInit starts the ad library and registers that callback with HWAdApi, so events from
 * every ad format flow through sendResult. Each command reads an ad id from metadata where needed
 * and forwards to a static HWAdApi method, passing its command name as a tag. Consent commands
 * read or store the agreement flag in SharedInfoService and report it as agree or not-agree codes.
 */
package com.renvanex.huaweiad;

import android.content.Context;
import android.os.Build;

import com.renvanex.huaweiad.common.ShowDialogCallback;
import com.renvanex.huaweiad.ui.HWAdApi;
import com.renvanex.huaweiad.ui.HWAdCallback;
import com.renvanex.huaweiad.ui.ShowPermissionDialog;
import com.renvanex.huaweiad.utils.SharedInfoService;
import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.renvanex.ymnsdk.util.Logger;
import com.huawei.hms.ads.HwAds;
import com.huawei.openalliance.ad.inter.HiAd;

/**
 * Every command parameter is a String, so overloads that share a YFunction name can differ only in
 * argument count; Java rejects two same-name methods with the same count.
 */
@YPlugin(entrance = YPlugin.Entrance.APPLICATION
        , strategy = YPlugin.Policy.FORCE)
public class HuaweiAdInterface extends YmnPluginWrapper {
    /**
     * Result codes passed to sendResult; each callback event and each consent answer below uses
     * one of them.
     */
    private  static final int HUAWEI_AD_CLICK_ACTION = 98000;
    private static final int HUAWEI_AD_CLOSE_ACTION = 98001;
    private static final int HUAWEI_AD_ERROR_ACTION = 98002;
    private static final int HUAWEI_AD_SHOW_ACTION = 98003;
    private static final int HUAWEI_AD_READY_ACTION = 98004;
    private static final int HUAWEI_AD_COMPLETION_ACTION = 98005;
    private static final int HUAWEI_AD_VERIFIED_ACTION = 98006;
    private static final int HUAWEI_AD_LOADED_ACTION = 98007;//加载完成
    private static final int HUAWEI_AD_LOADING_ACTION = 98008;//正在加载中
    private static final int HUAWEI_AD_CHANNEL_INFO = 98022;
    private static final int HUAWEI_AD_CHECK_FAIL_ACTION = 98010;
    private static final int HUAWEI_AD_SHOW_API_ACTION = 98011;
    private static final int HUAWEI_AD_SHOW_FAIL_ACTION = 98012;
    private static final int HUAWEI_AD_AGREE = 98020;
    private static final int HUAWEI_AD_NOT_AGREE = 98021;
    private static final int HUAWEIAD_LOAD_API_ACTION = 98009;
    /**
     * Metadata key names; the banner, video and native loads pass theirs to getMetaData to obtain
     * the ad id.
     */
    private final String HUAWEI_AD_APPID = "HUAWEI_AD_APPID";
    private final String HUAWEI_AD_BANNER_ID = "HUAWEI_AD_BANNER_ID";
    private final String HUAWEI_AD_INTERSTIAL_ID = "HUAWEI_AD_INTERSTIAL_ID";
    private final String HUAWEI_VIDEO_AD_ID = "HUAWEI_VIDEO_AD_ID";
    private final String HUAWEI_NATIVE_AD_ID = "HUAWEI_NATIVE_AD_ID";
    //Banner
    private static final String HUAWEIAD_LOAD_BANNER = "huaweiad_load_banner";
    private static final String HUAWEIAD_LOAD_BANNERV2 = "huaweiad_load_bannerV2";
    private static final String HUAWEIAD_CLOSE_BANNER = "huaweiad_close_banner";
    private static final String HUAWEIAD_CLOSE_BANNERV2 = "huaweiad_close_bannerV2";
    //Video
    private static final String HUAWEIAD_LOAD_VIDEO = "huaweiad_load_video";
    private static final String HUAWEIAD_SHOW_VIDEO = "huaweiad_show_video";
    private static final String HUAWEIAD_CLOSE_VIDEO = "huaweiad_close_video";
    //Native
    private static final String HUAWEIAD_LOAD_NATIVE = "huaweiad_load_native";
    private static final String HUAWEIAD_LOAD_NATIVEV2 = "huaweiad_load_nativeV2";
    private static final String HUAWEIAD_SHOW_NATIVE = "huaweiad_show_native";
    private static final String HUAWEIAD_SHOW_NATIVEV2 = "huaweiad_show_nativeV2";
    private static final String HUAWEIAD_CLOSE_NATIVE = "huaweiad_close_native";
    private static final String HUAWEIAD_CLOSE_NATIVEV2 = "huaweiad_close_nativeV2";
    //Interstitial
    private static final String HUAWEIAD_LOAD_INTERSTITIAL ="huaweiad_load_interstitial";
    private static final String HUAWEIAD_SHOW_INTERSTITIAL = "huaweiad_show_interstitial";


    private static final String GET_HUAWEI_AGREE_PROTOCL = "get_huawei_agree_protocl";
    private static final String GET_HUAWEI_UESER_PERMISSION = "get_huawei_ueser_permission";
    /**
     * This name contains a full-width underscore character, so a caller must send exactly that
     * character for the command to match.
     */
    private static final String GET_HUAWEI_PROTOCL_DIALOG = "get_huawei_protocl＿dialog";
    private static final String GET_HUAWEI_CHANNEL_INFO = "get_huawei_channel_info";

    private HWAdCallback callback;
    /**
     * Static, so the guard covers every instance of the plugin in the process, not just this
     * object.
     */
    private static volatile boolean isFirst = true;//防止reload 会出现多次 context changed

    /**
     * Each event method logs, then forwards wayS and distinguishS unchanged under its own action
     * code. Only the two failure events alter the payload.
     */
    public HuaweiAdInterface(){
        callback = new HWAdCallback() {
            @Override
            public void onADClicked(String wayS, String distinguishS) {
                Logger.i("那种广告的点击" + wayS);
                sendResult(HUAWEI_AD_CLICK_ACTION, wayS, distinguishS);
            }
            @Override
            public void onADDismissed(String wayS, String distinguishS) {
                Logger.i("那种广告的关掉" + wayS);
                sendResult(HUAWEI_AD_CLOSE_ACTION, wayS, distinguishS);
            }
            @Override
            public void onNoAD(String way, String errMessage, String distinguishS) {
                Logger.i("那种广告的错误" + way + "errMessage" + errMessage);
                // The error text is joined to the way string with a pipe: way banner and error
                // timeout give banner|timeout.
                sendResult(HUAWEI_AD_ERROR_ACTION, way + "|" + errMessage, distinguishS);
            }
            @Override
            public void onADPresent(String wayS, String distinguishS) {
                Logger.i("那种广告的展示" + wayS);
                sendResult(HUAWEI_AD_SHOW_ACTION, wayS, distinguishS);
            }
            @Override
            public void onAdReady(String wayS, String distinguishS) {
                Logger.i("那种广告的准备" + wayS);
                sendResult(HUAWEI_AD_READY_ACTION, wayS, distinguishS);
            }
            @Override
            public void onAdCompletion(String wayS, String distinguishS) {
                Logger.i("那种广告的播放完成" + wayS);
                sendResult(HUAWEI_AD_COMPLETION_ACTION, wayS, distinguishS);
            }
            @Override
            public void onRewardVerifyAd(String wayS, String distinguishS) {
                Logger.i("那种广告的奖励校验" + wayS);
                sendResult(HUAWEI_AD_VERIFIED_ACTION, wayS, distinguishS);
            }

            @Override
            public void onAdLoaded(String wayS, String distinguishS) {
                Logger.i("那种广告的已加载过" + wayS);
                sendResult(HUAWEI_AD_LOADED_ACTION, wayS, distinguishS);
            }

            @Override
            public void onAdLoading(String wayS, String distinguishS) {
                Logger.i("那种广告的正在加载中" + wayS);
                sendResult(HUAWEI_AD_LOADING_ACTION, wayS, distinguishS);
            }

            @Override
            public void onAdLoadApi(String wayS, String distinguishS) {
                Logger.i("那种广告的调起加载api" + wayS);
                sendResult(HUAWEIAD_LOAD_API_ACTION, wayS, distinguishS);
            }

            @Override
            public void onAdShowCheckFail(String wayS, String distinguishS) {
                Logger.i("那种广告的显示校验失败" + wayS);
                sendResult(HUAWEI_AD_CHECK_FAIL_ACTION, wayS, distinguishS);
            }

            @Override
            public void onAdShowApi(String way, String distinguish) {
                Logger.i("那种广告的显示api调用" + way);
                sendResult(HUAWEI_AD_SHOW_API_ACTION, way, distinguish);
            }

            @Override
            public void onAdShowFail(String way, String errMessage, String distinguish) {
                Logger.i("那种广告的显示失败" + way + errMessage);
                // Same way|error format as onNoAD, but sent under the show-fail code.
                sendResult(HUAWEI_AD_SHOW_FAIL_ACTION, way + "|" + errMessage, distinguish);
            }
        };
    }
    /**
     *初始化
     *
     * @param activity
     */
    @Override
    public void onInit(Context activity) {
        // The base init runs first, then HwAds starts, then HiAd logging is enabled. HWAdApi only
        // holds this plugin's callback after the last line runs, so events before that never reach
        // sendResult here.
        super.onInit(activity);

        HwAds.init(activity);
        //广告日志
        HiAd.getInstance(activity).initLog(true, 2);
        HWAdApi.setHuaweiAdCallBack(callback);

    }

    /**
     * 上下文改变了
     * @param context
     */
    @Override
    public void onContextChanged(Context context) {
        // Resource ids are set up only on the first context change. Later calls, for example after
        // a reload, skip it because isFirst stays false.
        if (isFirst) {
            ResourceHelper.initResourceR(context);
            isFirst = false;
        }
    }

    /**
     * 加载Banner广告
     *
     * @param place 摆放
     * @param xOffset 横向偏移
     * @param yOffset 竖向偏移
     */
    @YFunction(name = HUAWEIAD_LOAD_BANNER)
    public void loadBanner(final String place, final String xOffset, final String yOffset) {
        Logger.i("加载Banner广告");
        // Uses the banner id from metadata. Position and offsets are passed on as raw strings;
        // nothing here parses them.
        HWAdApi.loadBannerAd(getActivity(), getMetaData(HUAWEI_AD_BANNER_ID), place, xOffset, yOffset, HUAWEIAD_LOAD_BANNER);
    }

    /**
     * 加载Banner广告
     *
     * @param fresh 自动刷新设置
     * @param place 摆放
     * @param xOffset 横向偏移
     * @param yOffset 竖向偏移

     */
    @YFunction(name = HUAWEIAD_LOAD_BANNER)
    public void loadBanner(final String fresh, final String place, final String xOffset, final String yOffset) {
        String adId = getMetaData(HUAWEI_AD_BANNER_ID);
        Logger.i("加载Banner广告"+adId);
        // The tag becomes huaweiad_load_banner;fresh, so HWAdApi receives a different tag than
        // from the three-argument load.
        HWAdApi.loadBannerAd(getActivity(), adId, place, xOffset, yOffset, fresh, HUAWEIAD_LOAD_BANNER + ";" + "fresh");
    }


    /**
     * 加载Banner广告V2
     *
     * @param place 摆放
     * @param xOffset 横向偏移
     * @param yOffset 竖向偏移
     * @param closeDuration 关闭时长
     * @param remindDuration  剩余多少展示关闭按钮
     */
    @YFunction(name = HUAWEIAD_LOAD_BANNERV2)
    public void loadBanner(final String place, final String xOffset, final String yOffset, final String closeDuration, final String remindDuration) {
        Logger.i("加载Banner广告V2");
        // On API 24 and above (Android 7.0+) loadBannerAdV2 is used. On API 23 or lower,
        // loadBannerAdV3 gets an extra fixed argument lefttop before place. Offsets are sent with
        // the unit dp.
        if (Build.VERSION.SDK_INT > 23) {
            HWAdApi.loadBannerAdV2(getActivity(), getMetaData(HUAWEI_AD_BANNER_ID), place, xOffset, yOffset, closeDuration, remindDuration, "dp", HUAWEIAD_LOAD_BANNERV2);

        } else {
            HWAdApi.loadBannerAdV3(getActivity(), getMetaData(HUAWEI_AD_BANNER_ID), "lefttop", place, xOffset, yOffset, closeDuration, remindDuration, "dp", HUAWEIAD_LOAD_BANNERV2);

        }
    }

    /**
     * 加载Banner广告V2，可指定偏移单位
     *
     * @param place 摆放
     * @param xOffset 横向偏移
     * @param yOffset 竖向偏移
     * @param closeDuration 关闭时长
     * @param remindDuration 剩余多少展示关闭按钮
     * @param unit 偏移单位

     */
    @YFunction(name = HUAWEIAD_LOAD_BANNERV2)
    public void loadBanner(final String place, final String xOffset, final String yOffset, final String closeDuration, final String remindDuration, final String unit) {
        Logger.i("加载Banner广告V2");
        if (Build.VERSION.SDK_INT > 23) {
            // Same API-level split as the dp variant, but the caller supplies the offset unit.
            HWAdApi.loadBannerAdV2(getActivity(), getMetaData(HUAWEI_AD_BANNER_ID), place, xOffset, yOffset, closeDuration, remindDuration, unit, HUAWEIAD_LOAD_BANNERV2);

        } else {
            HWAdApi.loadBannerAdV3(getActivity(), getMetaData(HUAWEI_AD_BANNER_ID), "lefttop", place, xOffset, yOffset, closeDuration, remindDuration, unit, HUAWEIAD_LOAD_BANNERV2);

        }
    }

    /**
     * 关闭Banner广告
     */
    @YFunction(name = HUAWEIAD_CLOSE_BANNER)
    public void closeBanner() {
        Logger.i("关闭Banner广告");
        HWAdApi.closeBannerAd();
    }

    /**
     * 关闭Banner广告
     */
    @YFunction(name = HUAWEIAD_CLOSE_BANNERV2)
    public void closeBannerV2() {
        Logger.i("closeBannerV2");
        // Uses the same API-level threshold as the V2 banner load, so a banner is closed through
        // the V2 or V3 path it was loaded with; both thresholds must stay equal.
        if (Build.VERSION.SDK_INT > 23) {
            HWAdApi.closeBannerAdV2();
        } else {
            HWAdApi.closeBannerAdV3();
        }
    }


    /**
     * 仅加载激励视频广告
     */
    @YFunction(name = HUAWEIAD_LOAD_VIDEO)
    public void loadVideo() {
        Logger.i("加载激励广告");
        // Loading and showing are separate commands. showVideo passes neither activity nor id to
        // HWAdApi, only its tag.
        HWAdApi.loadVideoAd(getActivity(), getMetaData(HUAWEI_VIDEO_AD_ID), HUAWEIAD_LOAD_VIDEO);
    }

    /**
     * 显示激励视频广告
     */
    @YFunction(name = HUAWEIAD_SHOW_VIDEO)
    public void showVideo() {
        Logger.i("显示激励广告");
        HWAdApi.showVideoAd(HUAWEIAD_SHOW_VIDEO);
    }

    /**
     * 关闭激励视频
     */
    @YFunction(name = HUAWEIAD_CLOSE_VIDEO)
    public void closeVideo() {
        Logger.i("关闭激励广告");
        HWAdApi.closeVideoAd();
    }


    /**
     * 加载原生广告
     *
     * @param place 摆放
     * @param xOffset 横向偏移
     * @param yOffset 竖向偏移
     */
    @YFunction(name = HUAWEIAD_LOAD_NATIVE)
    public void loadNative(final String place, final String xOffset, final String yOffset) {
        Logger.i("加载Native广告");
        // Uses the native id from metadata; the four-argument overload below takes the id from the
        // caller instead.
        HWAdApi.loadNativeAd(getActivity(), getMetaData(HUAWEI_NATIVE_AD_ID), place, xOffset, yOffset, HUAWEIAD_LOAD_NATIVE);
    }

    /**
     * 加载原生广告
     *
     * @param place 摆放
     * @param xOffset 横向偏移
     * @param yOffset 竖向偏移
     * @param id 广告id
     */
    @YFunction(name = HUAWEIAD_LOAD_NATIVE)
    public void loadNative(final String id, final String place, final String xOffset, final String yOffset) {
        Logger.i("加载Native广告");
        HWAdApi.loadNativeAd(getActivity(), id, place, xOffset, yOffset, HUAWEIAD_LOAD_NATIVE);
    }


    /**
     * 展示原生广告
     */
    @YFunction(name = HUAWEIAD_SHOW_NATIVE)
    public void showNative() {
        Logger.i("显示Native广告 ");
        HWAdApi.showNativeAd(HUAWEIAD_SHOW_NATIVE);
    }


    /**
     * 展示原生广告
     *
     * @param state 状态
     * @param place 摆放
     * @param offset 偏移量
     */
    @YFunction(name = HUAWEIAD_SHOW_NATIVE)
    public void showNative(final String state, final String place, final String offset) {
            Logger.i("显示Native广告 showNative 3");
            // equals is called on state, so a null state throws NullPointerException.
            if (state.equals("true")){
                HWAdApi.showNativeAd(HUAWEIAD_SHOW_NATIVE);
            }else {
                HWAdApi.showNativeAd(HUAWEIAD_SHOW_NATIVE);
            }
    }


    /**
     * 展示原生广告
     *
     * @param state 状态
     * @param place 摆放
     * @param xOffset 横向偏移量
     * @param yOffset 纵向
     */
    @YFunction(name = HUAWEIAD_SHOW_NATIVE)
    public void showNative(final String state,final String place, final String xOffset,final String yOffset) {
        Logger.i("显示Native广告 showNative 4 ");

            if (state.equals("true")){
                HWAdApi.showNativeAd(HUAWEIAD_SHOW_NATIVE);
            }else {
                HWAdApi.showNativeAd(HUAWEIAD_SHOW_NATIVE);
            }
    }

    /**
     * 关闭原生广告
     */
    @YFunction(name = HUAWEIAD_CLOSE_NATIVE)
    public void closeNative() {
        Logger.i("关闭Native广告");
        HWAdApi.closeNativeAd();
    }

    /**
     * 获取当前用户的权益
     *
     */
    @YFunction(name = GET_HUAWEI_AGREE_PROTOCL)
    public void setGetHuaweiAgreeProtocl() {
        Logger.i("获取标识");
        // Reports the stored agreement flag without showing anything. Within this class only
        // getUserPermission writes that flag, setting it to true.
        if (SharedInfoService.getInstance(getActivity()).getIsAgreeProtocol()) {
            sendResult(HUAWEI_AD_AGREE, "同意协议");
        } else {
            sendResult(HUAWEI_AD_NOT_AGREE, "不同意协议");
        }
    }

    /**
     * 获取渠道信息
     **/
    @YFunction(name = GET_HUAWEI_CHANNEL_INFO)
    public void getChannel_info() {
        Logger.i("该方法已经无效");
    }

    /**
     * 获取用户权益弹窗
     */
    @YFunction(name = GET_HUAWEI_PROTOCL_DIALOG) public void openDialog() {
        ShowPermissionDialog dialog = new ShowPermissionDialog(getActivity());
        // The result is sent from the dialog's callback, not from this method: confirm reports the
        // agree code, cancel the not-agree code.
        dialog.setCallback(new ShowDialogCallback() {
            @Override
            public void okCallback(boolean status) {
                //同意用户权益
                //个性化广告
                sendResult(HUAWEI_AD_AGREE, "同意协议");
            }
            @Override
            public void cancelCallback() {
                //拒绝用户权益
                //非个性化广告
                sendResult(HUAWEI_AD_NOT_AGREE, "不同意协议");
            }
        });
        dialog.show();
    }


    /**
     * Enables user info in HiAd and stores agreement, so setGetHuaweiAgreeProtocl later reports
     * agree. It then sends the agree code at once, with no prompt to the user.
     */
    @YFunction(name = GET_HUAWEI_UESER_PERMISSION)
    public void getUserPermission() {
        //同意用户权益
        HiAd.getInstance(getActivity()).enableUserInfo(true);
        //用户同意用户权益协议
            SharedInfoService.getInstance(getActivity()).setIsAgreeProtocl(true);
        //个性化广告
        sendResult(HUAWEI_AD_AGREE, "同意协议");
    }


    /**
     * 加载原生广告v2
     *
     * @param xOffset 横向偏移
     * @param yOffset 竖向偏移
     */
    @YFunction(name = HUAWEIAD_LOAD_NATIVEV2)
    public void loadNativeV2(final String xOffset, final String yOffset) {

        Logger.i( " 加载Native广告V2");
            // Delegates to the three-argument loadNative with place fixed to leftcenter. The id
            // therefore comes from metadata and the tag is huaweiad_load_native, not the V2 name.
            loadNative("leftcenter",xOffset, yOffset);

    }

    @YFunction(name = HUAWEIAD_LOAD_NATIVEV2)
    public void loadNativeV2(final String id, final String xOffset, final String yOffset) {
        Logger.i("不支持 加载Native广告V2");
            // Calls the four-argument loadNative with the caller's id and place leftcenter, so
            // metadata is not read.
            loadNative(id,"leftcenter",xOffset, yOffset);

    }

    /**
     * 展示原生广告v2
     */
    @YFunction(name = HUAWEIAD_SHOW_NATIVEV2)
    public void showNativeV2() {
        Logger.i( " 显示Native广告V2");
        // Each V2 show command delegates to the showNative overload with the same argument count,
        // so HWAdApi receives the huaweiad_show_native tag.
        showNative();

    }


    /**
     * 展示原生广告v2
     *
     * @param state 状态
     * @param place 摆放
     * @param offset 偏移量
     */
    @YFunction(name = HUAWEIAD_SHOW_NATIVEV2)
    public void showNativeV2(final String state, final String place, final String offset) {
        Logger.i( " 显示Native广告V2");
        showNative(state, place, offset);

    }


    /**
     * 展示原生广告V2
     *
     * @param state 状态
     * @param place 摆放
     * @param xOffset 偏移量
     * @param yOffset 偏移量
     */
    @YFunction(name = HUAWEIAD_SHOW_NATIVEV2)
    public void showNativeV2(final String state, final String place, final String xOffset, final String yOffset) {
        Logger.i( " 显示Native广告V2");
        showNative(state, place, xOffset, yOffset);
    }
    /**
     * 关闭原生广告
     */
    @YFunction(name = HUAWEIAD_CLOSE_NATIVEV2)
    public void closeNativeV2() {
        Logger.i( "不支持 关闭Native广告");
            // Closes through closeNative, the same path as the non-V2 command.
            closeNative();

    }


    /**
     * 加载 插屏广告位
     */
    @YFunction(name = HUAWEIAD_LOAD_INTERSTITIAL)
    public void loadInterstitialAd(final String orientation) {
        Logger.i("loadInterstitialAd");
        // Unlike the other loads, no metadata id is passed, only the caller's orientation string
        // and the tag.
        HWAdApi.loadInterstitialAd(getActivity(), orientation, HUAWEIAD_LOAD_INTERSTITIAL);
    }

    /**
     * 展示 插屏广告位
     */
    @YFunction(name = HUAWEIAD_SHOW_INTERSTITIAL)
    public void showInterstitialAd() {
        Logger.i("showInterstitialAd");
        HWAdApi.showInterstitialAd(HUAWEIAD_SHOW_INTERSTITIAL);

    }




    /**
     * 获取插件的ID
     */
    @Override public String getPluginId()
    {
        // Plugin id, name, plugin version and SDK version are fixed constants returned to the base
        // wrapper.
        return "98";
    }

    /**
     * 获取插件的名称
     */
    @Override public String getPluginName()
    {
        return "huaweiad";
    }


    /**
     * 获取插件的版本
     */
    @Override public int getPluginVersion()
    {
        return 103;
    }


    @Override
    public String getSdkVersion() {
        return "13.4.47.302";
    }

}
