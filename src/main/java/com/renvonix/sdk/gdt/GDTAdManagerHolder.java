/*
 * Wraps the GDT ad SDK in static helpers that start the SDK on demand and then load a native
 * template ad, a native ad hosted in a dialog, a full-screen interstitial, a rewarded video or a
 * banner. Each public load method first calls init, which applies the SDK privacy settings and
 * then either starts the SDK or, when GDTAdSDKIsInit is already true, calls the listener at once.
 * The actual ad request runs inside that listener's onStartSuccess, which also sets the flag.
 * Static fields hold the current interstitial, rewarded video and banner, and the interstitial and
 * banner are torn down before a new one is built. The dialog ad callbacks switch every privacy
 * permission off, and the next init call switches them back on.
 */
package com.renvonix.sdk.gdt;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvonix.sdk.R;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.view.dialog.AlertDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All members are static, so the ad objects and the init flag are shared by every activity that
 * calls these helpers.
 */
public class GDTAdManagerHolder {
    // 广告sdk正式id
    public final static String UMENG_KEY = "YOUR_UMENG_APP_KEY";
    public static final String SPLASH_mCodeId = "YOUR_SPLASH_POS_ID";
    private static final String NativeExpressAd_mCodeId = "YOUR_NATIVE_EXPRESS_POS_ID";
    //插屏原生
    private static final String NativeExpressAd_mCodeId_P = "YOUR_INTERSTITIAL_POS_ID";
    //激励视频
    private static final String RewardVideo_mCodeId = "YOUR_REWARD_VIDEO_POS_ID";

    //banner
    private static final String Banner_CodeID = "";
    public static final int AD_TIME_OUT = 5000;
    private static final String APP_ID = "YOUR_GDT_APP_ID";
    /**
     * Set to true only inside the onStartSuccess callbacks of the load methods, never in doInit. A
     * failed start leaves it false, and the next load call tries to start the SDK again.
     */
    public static boolean GDTAdSDKIsInit = false;
    /**
     * Current interstitial. loadUnifiedInterstitialAD closes and destroys it before creating the
     * next one, and its render callback reads it back to show the ad.
     */
    private static UnifiedInterstitialAD iad;
    /**
     * Last rewarded video requested. Each load overwrites it, and onADLoad reads it back to check
     * validity before showing.
     */
    private static RewardVideoAD rewardVideoAD;
    /**
     * Current banner view, kept so the next loadUnifiedBannerView call can detach it from its
     * container and destroy it before building a new one.
     */
    public static UnifiedBannerView bv = null;

    /**
     * Applies the privacy settings before starting the SDK, so they are in place before any ad
     * request. Every load method calls it, so each call restores the permissions that the dialog
     * ad callbacks switch off.
     */
    public static void init(Context context, GDTAdSdk.OnStartListener listener) {
        Map<String, Boolean> agreeReadPrivacyInfoMap = new HashMap<>();
        agreeReadPrivacyInfoMap.put("mac_address",true);
        agreeReadPrivacyInfoMap.put("android_id",true);
        agreeReadPrivacyInfoMap.put("device_id",true);
        // IP address reading is allowed unless AdConfig.isVIVO is true, while MAC address, Android
        // ID and device ID are always allowed here.
        agreeReadPrivacyInfoMap.put("mipaddr",!AdConfig.isVIVO);
        agreeReadPrivacyInfoMap.put("wipaddr",!AdConfig.isVIVO);
        GlobalSetting.setAgreeReadPrivacyInfo(agreeReadPrivacyInfoMap);
        Map<String, String> extraUserDataMap = new HashMap<>();
        // sensor_ts is "0" when AdConfig.isVIVO is true and "1" otherwise.
        extraUserDataMap.put("sensor_ts",AdConfig.isVIVO?"0":"1");
        GlobalSetting.setExtraUserData(extraUserDataMap);
        doInit(context, listener);
    }

    /**
     * If GDTAdSDKIsInit is false, it initialises with APP_ID and starts the SDK, which calls the
     * listener back. Otherwise it calls onStartSuccess directly on the calling thread, so the ad
     * request runs immediately.
     */
    private static void doInit(Context context, GDTAdSdk.OnStartListener listener) {
        if (!GDTAdSDKIsInit){
            GDTAdSdk.initWithoutStart(context, APP_ID);
            GDTAdSdk.start(listener);
        }else {
            listener.onStartSuccess();
        }
    }

    /**
     * Destroys the native ad views in the container before they are removed, so the SDK releases
     * them. Other views there are left to the caller.
     */
    private static void destroyAdViews(FrameLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            // Only NativeExpressADView children are destroyed; the callers then remove all
            // children themselves.
            if (container.getChildAt(i) instanceof NativeExpressADView) {
                ((NativeExpressADView) container.getChildAt(i)).destroy();
            }
        }
    }

    /**
     * Loads one native template ad into express_container, hiding mTvBackMsg while the ad is shown
     * and showing it again when the ad is closed.
     */
    public static void loadNativeExpressAD(AppCompatActivity appCompatActivity, final FrameLayout express_container,final TextView mTvBackMsg) {
        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit = true;
                NativeExpressAD nativeExpressAD = new NativeExpressAD(appCompatActivity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), NativeExpressAd_mCodeId,
                        new NativeExpressAD.NativeExpressADListener() {
                            @Override
                            public void onADLoaded(List<NativeExpressADView> list) {
                                // The container may have been hidden by the caller, so it is made
                                // visible before the new ad is attached.
                                if (express_container.getVisibility() != View.VISIBLE) {
                                    express_container.setVisibility(View.VISIBLE);
                                }
                                // Earlier ad views are destroyed and removed so that a reload
                                // replaces the old ad instead of stacking a second one in the
                                // container.
                                if (express_container.getChildCount() > 0) {
                                    destroyAdViews(express_container);
                                    express_container.removeAllViews();
                                }
                                //默认展示第一个
                                NativeExpressADView adView = list.get(0);
                                // The fallback text is hidden as soon as the ad view is attached,
                                // before the ad renders.
                                mTvBackMsg.setVisibility(View.GONE);
                                express_container.addView(adView);
                                //主动调用render方法进行模板渲染
                                adView.render();
                            }

                            @Override
                            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                            }

                            @Override
                            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                            }

                            @Override
                            public void onADExposure(NativeExpressADView nativeExpressADView) {
                            }

                            @Override
                            public void onADClicked(NativeExpressADView nativeExpressADView) {
                            }

                            @Override
                            public void onADClosed(NativeExpressADView nativeExpressADView) {
                                // Brings back the fallback text that onADLoaded hid.
                                mTvBackMsg.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                // Load failures are only logged; the container and mTvBackMsg keep
                                // whatever state they had.
                                Log.e("xxxxxxxAD", "xxxxxxx" + "onNoAD, code = " + adError.getErrorCode() + "+msg = " + adError.getErrorMsg());

                            }
                        });
                // Requests a single ad, which is why onADLoaded uses only the first element of the
                // list.
                nativeExpressAD.loadAD(1);
            }

            // Start failures are ignored, so nothing is shown and GDTAdSDKIsInit stays false.
            @Override
            public void onStartFailed(Exception e) {

            }
        });

    }
    /**
     * Loads a native template ad into the dialog's native_container and shows the dialog only
     * after the ad renders. Returns without loading when the dialog or its native_container is
     * missing. Uses the same position ID as loadNativeExpressAD.
     */
    public static void loadInterstitialNativeExpressAD(AppCompatActivity appCompatActivity, AlertDialog alerTipDialog) {
        if (alerTipDialog==null){
            return;
        }
        FrameLayout native_container=(FrameLayout)alerTipDialog.getView(R.id.native_container);
        if(native_container==null){
            return;
        }
        LinearLayout ll_native_close=(LinearLayout)alerTipDialog.getView(R.id.ll_native_close);
        if (ll_native_close!=null){
            // The test asks whether the literal contains the channel name, a substring check
            // rather than equality. In that branch the close row starts visible and is hidden
            // again if R.bool.is_oppo or AdConfig.isVIVO is set. In every other case it is hidden.
            if("HUAWEI".contains(appCompatActivity.getString(R.string.channel_name))){
                //是华为
                ll_native_close.setVisibility(View.VISIBLE);
                if (appCompatActivity.getResources().getBoolean(R.bool.is_oppo)) {
                    ll_native_close.setVisibility(View.GONE);
                }
                //vivo隐藏
                if (AdConfig.isVIVO) {
                    ll_native_close.setVisibility(View.GONE);
                }
            }else {
                ll_native_close.setVisibility(View.GONE);
            }
        }
        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit = true;
                NativeExpressAD nativeExpressAD = new NativeExpressAD(appCompatActivity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), NativeExpressAd_mCodeId,
                        new NativeExpressAD.NativeExpressADListener() {
                            @Override
                            public void onADLoaded(List<NativeExpressADView> list) {
                                // Same replace-then-add steps as the feed ad: old ad views are
                                // destroyed and removed, so the dialog holds only the new one.
                                if (native_container.getVisibility() != View.VISIBLE) {
                                    native_container.setVisibility(View.VISIBLE);
                                }
                                if (native_container.getChildCount() > 0) {
                                    destroyAdViews(native_container);
                                    native_container.removeAllViews();
                                }
                                //默认展示第一个
                                NativeExpressADView adView = list.get(0);
                                native_container.addView(adView);
                                //主动调用render方法进行模板渲染
                                adView.render();
                            }

                            @Override
                            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                                // A failed render closes the dialog if it is open. It then
                                // switches every privacy permission off and sets sensor_ts to "0";
                                // these settings stay until the next init call turns them back on.
                                if (alerTipDialog.isShowing()) {
                                    alerTipDialog.dismiss();
                                }
                                Map<String, Boolean> agreeReadPrivacyInfoMap = new HashMap<>();
                                agreeReadPrivacyInfoMap.put("mac_address", false);
                                agreeReadPrivacyInfoMap.put("android_id", false);
                                agreeReadPrivacyInfoMap.put("device_id", false);
                                agreeReadPrivacyInfoMap.put("mipaddr", false);
                                agreeReadPrivacyInfoMap.put("wipaddr", false);
                                GlobalSetting.setAgreeReadPrivacyInfo(agreeReadPrivacyInfoMap);
                                Map<String, String> extraUserDataMap = new HashMap<>();
                                extraUserDataMap.put("sensor_ts","0");
                                GlobalSetting.setExtraUserData(extraUserDataMap);
                            }

                            @Override
                            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                                // The dialog is shown only while the activity is still alive and
                                // the dialog is not already open. A render success for an
                                // already-open dialog adds nothing.
                                if (!appCompatActivity.isFinishing() && !appCompatActivity.isDestroyed()) {
                                    if (!alerTipDialog.isShowing()) {
                                        alerTipDialog.show();
                                        LayoutInflater inflater = LayoutInflater.from(appCompatActivity);
                                        // Inflated with attachToRoot false and added after the ad
                                        // view, so in the FrameLayout the close button is drawn
                                        // over the ad.
                                        FrameLayout iv_close = (FrameLayout) inflater.inflate(R.layout.iv_close_right,native_container,false);
                                        if (iv_close != null) {
                                            // The close row chosen at the top of the method is
                                            // swapped for this overlay button. If the row was
                                            // visible, it is hidden and the overlay gets a dismiss
                                            // handler; otherwise the overlay is added but stays
                                            // hidden.
                                            if (ll_native_close != null && ll_native_close.getVisibility()==View.VISIBLE) {
                                                ll_native_close.setVisibility(View.GONE);
                                                iv_close.setVisibility(View.VISIBLE);
                                                iv_close.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (alerTipDialog.isShowing()) {
                                                            alerTipDialog.dismiss();
                                                        }
                                                    }
                                                });
                                            }else {
                                                iv_close.setVisibility(View.GONE);
                                            }
                                            native_container.addView(iv_close);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onADExposure(NativeExpressADView nativeExpressADView) {
                                // Once the ad has been shown, the same all-off privacy settings
                                // are applied as on render failure or no-ad.
                                Map<String, Boolean> agreeReadPrivacyInfoMap = new HashMap<>();
                                agreeReadPrivacyInfoMap.put("mac_address",false);
                                agreeReadPrivacyInfoMap.put("android_id",false);
                                agreeReadPrivacyInfoMap.put("device_id",false);
                                agreeReadPrivacyInfoMap.put("mipaddr",false);
                                agreeReadPrivacyInfoMap.put("wipaddr",false);
                                GlobalSetting.setAgreeReadPrivacyInfo(agreeReadPrivacyInfoMap);
                                Map<String, String> extraUserDataMap = new HashMap<>();
                                extraUserDataMap.put("sensor_ts","0");
                                GlobalSetting.setExtraUserData(extraUserDataMap);
                            }

                            @Override
                            public void onADClicked(NativeExpressADView nativeExpressADView) {
                            }

                            @Override
                            public void onADClosed(NativeExpressADView nativeExpressADView) {
                                // Closing the ad also closes the dialog that hosts it.
                                if (alerTipDialog.isShowing()) {
                                    alerTipDialog.dismiss();
                                }
                            }

                            @Override
                            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                // With no ad there is no render, so a dialog the caller already
                                // opened is closed here. The privacy settings are then switched
                                // off as in the other failure paths.
                                if (alerTipDialog.isShowing()) {
                                    alerTipDialog.dismiss();
                                }
                                Log.e("xxxxxxxAD", "xxxxxxx" + "onNoAD, code = " + adError.getErrorCode() + "+msg = " + adError.getErrorMsg());
                                Map<String, Boolean> agreeReadPrivacyInfoMap = new HashMap<>();
                                agreeReadPrivacyInfoMap.put("mac_address", false);
                                agreeReadPrivacyInfoMap.put("android_id", false);
                                agreeReadPrivacyInfoMap.put("device_id", false);
                                agreeReadPrivacyInfoMap.put("mipaddr", false);
                                agreeReadPrivacyInfoMap.put("wipaddr", false);
                                GlobalSetting.setAgreeReadPrivacyInfo(agreeReadPrivacyInfoMap);
                                Map<String, String> extraUserDataMap = new HashMap<>();
                                extraUserDataMap.put("sensor_ts","0");
                                GlobalSetting.setExtraUserData(extraUserDataMap);
                            }
                        });
                // Requests one ad; the dialog stays closed until onRenderSuccess.
                nativeExpressAD.loadAD(1);
            }

            @Override
            public void onStartFailed(Exception e) {
            }
        });
    }
    /**
     * Loads a full-screen interstitial with the interstitial position ID and shows it as soon as
     * it renders.
     */
    public static void loadUnifiedInterstitialAD(AppCompatActivity appCompatActivity) {
        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit = true;
                // Closes and destroys the previous interstitial before replacing it, so only one
                // instance is held at a time.
                if (iad != null) {
                    iad.close();
                    iad.destroy();
                    iad = null;
                }
                iad = new UnifiedInterstitialAD(appCompatActivity, NativeExpressAd_mCodeId_P, new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Log.e("xxxxxxxAD", "xxxxxxx" + "onNoAD, code = " + adError.getErrorCode() + "+msg = " + adError.getErrorMsg());
                    }

                    @Override
                    public void onADOpened() {
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClicked() {
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADClosed() {
                    }

                    @Override
                    public void onRenderSuccess() {
                        // Shows only when the held instance is still valid. iad refers to the
                        // instance just created unless another load replaced it in between.
                        if (iad != null && iad.isValid())
                            iad.show();
                    }

                    @Override
                    public void onRenderFail() {
                    }
                });
                // Starts the load; showing happens in onRenderSuccess, not here.
                iad.loadAD();
            }

            @Override
            public void onStartFailed(Exception e) {
            }
        });
    }
    /**
     * 激励视频广告
     */
    public static void loadRewardVideoAD(AppCompatActivity appCompatActivity) {
        // Opens a wait dialog, loads a rewarded video and shows it as soon as it loads. Earning
        // the reward records the time in preferences.
        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit = true;
                // Shown before the request so the user sees progress; the success or error tip in
                // the callbacks follows it.
                WaitDialog.show(appCompatActivity, "请稍候...");
                rewardVideoAD = new RewardVideoAD(appCompatActivity, RewardVideo_mCodeId, new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        TipDialog.show(appCompatActivity, "加载成功，即将显示", TipDialog.TYPE.SUCCESS);
                        // A loaded ad can already be invalid when this runs. In that case a toast
                        // asks the user to request the ad again instead of showing it.
                        if (rewardVideoAD != null) {
                            if (rewardVideoAD.isValid()) {
                                rewardVideoAD.showAD(appCompatActivity);
                            } else {
                                Toast.makeText(appCompatActivity, "激励视频广告已失效，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onADShow() {
                    }

                    @Override
                    public void onADExpose() {

                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        // Stores the current time in milliseconds under "RewardTime" in the
                        // preferences file named after the package. commit writes synchronously,
                        // and each reward overwrites the previous time.
                        SharedPreferences sharedPreferences = appCompatActivity.getSharedPreferences(appCompatActivity.getPackageName(), Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sharedPreferences.edit();//获取编辑器
                        edit.putLong("RewardTime", System.currentTimeMillis());
                        edit.commit();//提交修改
                        Toast.makeText(appCompatActivity, "即可享受无广告福利！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onADClick() {
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onADClose() {

                    }

                    @Override
                    public void onError(AdError adError) {
                        // 广告加载、播放失败回调
                        TipDialog.show(appCompatActivity, "请稍后再试...", TipDialog.TYPE.ERROR);
                        // Builds the toast text from the SDK error code and message, formatted
                        // with the device's default locale.
                        String msg = String.format(
                                Locale.getDefault(),
                                "奖励拉取失败, error code: %d, error msg: %s",
                                adError.getErrorCode(), adError.getErrorMsg()
                        );
                        Toast.makeText(appCompatActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                }, false);
                // Starts the load; showing happens in onADLoad.
                rewardVideoAD.loadAD();
            }

            @Override
            public void onStartFailed(Exception e) {

            }
        });
    }

    /**
     * Loads a banner into bannerContainer, replacing any banner made by an earlier call.
     */
    public static void loadUnifiedBannerView(AppCompatActivity appCompatActivity, FrameLayout bannerContainer) {
        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit = true;
                // The old banner is detached from this container and destroyed before a new one is
                // made.
                if (bv != null) {
                    bannerContainer.removeView(bv);
                    bv.destroy();
                    bv = null;
                }
                bv = new UnifiedBannerView(appCompatActivity, Banner_CodeID, new UnifiedBannerADListener() {
                    @Override
                    public void onADReceive() {
                        // Clears every child, not only an old banner, so the container ends up
                        // holding just bv.
                        bannerContainer.removeAllViews();
                        Point point = new Point();
                        Display defaultDisplay = appCompatActivity.getWindowManager().getDefaultDisplay();
                        defaultDisplay.getSize(point);
                        int width = point.x;
                        // The banner takes the full display width with a 6.4:1 ratio. For example,
                        // a 1080-pixel-wide display gives 1080 / 6.4 = 168.75, which rounds to a
                        // height of 169 pixels.
                        int height = Math.round(width / 6.4f);
                        bannerContainer.addView(bv, new FrameLayout.LayoutParams(width, height));
                    }

                    @Override
                    public void onADClosed() {
                        // Removes the banner view from the container but keeps it in bv; the next
                        // load destroys it.
                        if (bannerContainer != null) {
                            bannerContainer.removeView(bv);
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClicked() {
                    }

                    @Override
                    public void onADLeftApplication() {
                    }
                });
                // Starts the banner request; the view is added to the container only in
                // onADReceive.
                bv.loadAD();
            }

            @Override
            public void onStartFailed(Exception e) {
            }
        });
    }
}
