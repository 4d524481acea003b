/*
 * Wraps a mediation ad SDK for rewarded video on a shared singleton. initApp copies the app id,
 * name and reward slot id from init params. init starts the SDK asynchronously and sets a flag on
 * success. loadVideo builds a portrait config and stores the loaded ad, and showVideo shows that
 * ad once. The calls depend on one another's fields, so they must run in the order initApp, init,
 * loadVideo after init's success callback, then showVideo. Every event reaches the XYAdCallback
 * with ad type 2.
 */
package com.xy.misdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.altafen.group.util.LogUtils;
import com.altafen.group.xysdk.model.init.InitParams;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xy.adsdk.XYAdCallback;

public class MiAdSDKHelper {

    private static String TAG = "MiAdSDKHelper";

    public static MiAdSDKHelper instance;

    /**
     * Keeps its earlier value when initApp sees a blank app id, and init passes whatever is held
     * here to the SDK.
     */
    private String appid = "";

    private String appName = "";

    private String rewardId = "";

    private MMAdRewardVideo mAdRewardVideo;

    private MMRewardVideoAd mAdRewardVideoAd;

    /**
     * Set only from the SDK's success callback, which can arrive after init returns, and loadVideo
     * refuses to load until then.
     */
    private boolean mAdInitSuccess = false;

    private Activity mActivity;

    private XYAdCallback mAdCallback;


    public static MiAdSDKHelper getInstance() {
        if (null == instance) {
            synchronized (MiAdSDKHelper.class) {
                if (null == instance) {
                    instance = new MiAdSDKHelper();
                }
            }
        }
        return instance;
    }


    /*
     *  渠道初始
     * */
    public void initApp(Application application, InitParams initParams) {
        // A blank value is only logged and leaves the field unchanged, so a second initApp call
        // with a blank id keeps the first id.
        if (initParams.getAppid().equals("") || TextUtils.isEmpty(initParams.getAppid())) {
            LogUtils.d(TAG + "------ appid为空");
        } else {
            appid = initParams.getAppid();
        }

        if (initParams.getGameName().equals("") || TextUtils.isEmpty(initParams.getGameName())) {
            LogUtils.d(TAG + "------ appname为空");
        } else {
            appName = initParams.getGameName();
        }

        if (initParams.getGuaranteedRewordId().equals("") || TextUtils.isEmpty(initParams.getGuaranteedRewordId())) {
            LogUtils.d(TAG + "------ appname为空");
        } else {
            rewardId = initParams.getGuaranteedRewordId();
        }
    }

    public void init(Activity activity, XYAdCallback mAdCallback) {
        mActivity = activity;
        // Both are stored before the SDK starts because the load and show listeners report through
        // them later.
        this.mAdCallback = mAdCallback;
        LogUtils.d(TAG + "---mediation config appid：" + appid);
        LogUtils.d(TAG + "---mediation config appName：" + appName);
        // If onFailed fires, the flag stays false and every later loadVideo reports a load failure
        // at once.
        MiMoNewSdk.init(activity.getApplicationContext(), appid, appName, new MIMOAdSdkConfig.Builder().setDebug(false).build(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                LogUtils.d(TAG + "---mediation config init success");
                mAdInitSuccess = true;
            }

            @Override
            public void onFailed(int i) {
                LogUtils.d(TAG + "---mediation config init failed -- code: " + i);
            }
        });
    }


    public void loadVideo() {
        // For example, loadVideo called right after init but before onSuccess arrives reports
        // onAdLoadFail(2) and returns without loading.
        if(!mAdInitSuccess) {
            LogUtils.d(TAG + "---mediation 未初始化完成");
            mAdCallback.onAdLoadFail(2);
            return;
        }
        // Image and view are both portrait 1080x1920, and the activity set here is the one the
        // reward video is shown in.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.setRewardVideoActivity(mActivity);
        // Each load builds and creates a fresh loader for the reward slot, replacing the one from
        // the previous load.
        mAdRewardVideo = new MMAdRewardVideo(mActivity, rewardId);
        mAdRewardVideo.onCreate();
        mAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                // A success callback with a null ad counts as no fill and is reported as a load
                // failure.
                if (mmRewardVideoAd != null) {
                    mAdRewardVideoAd = mmRewardVideoAd;
                    mAdCallback.onAdLoadSuccess(2);
                    Log.d(TAG, "广告加载成功");
                } else {
                    mAdCallback.onAdLoadFail(2);
                    Log.d(TAG, "广告请求成功，但无填充");
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                Log.e(TAG, "广告加载失败" + mmAdError.toString());
                mAdCallback.onAdLoadFail(2);
            }
        });
    }

    public void showVideo() {
        LogUtils.d(TAG + "-------showVideo");
        // Without a loaded ad this returns silently, and no callback fires.
        if (null == mAdRewardVideoAd) {
            return;
        }
        // The listener is attached before showAd so the shown event cannot be missed.
        mAdRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                mAdCallback.onAdShow(2);
                LogUtils.d(TAG + "---onAdShown");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                mAdCallback.onAdClose(2);
            }

            // Skip and completion are not forwarded, so the reward reaches the game only through
            // onAdReward.
            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                mAdCallback.onAdClicked(2);
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                mAdCallback.onRewarded();
                LogUtils.d(TAG + "---onAdReward");

            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                mAdCallback.onAdFail(2);
                LogUtils.d(TAG + "---onAdError" + "------error: " + mmAdError);
            }
        });
        mAdRewardVideoAd.showAd(mActivity);
        // A shown ad is spent; the next showVideo needs a new load.
        mAdRewardVideoAd = null;
    }
}
