/*
 * Singleton facade that forwards channel setup, SDK init, video load and video show to the
 * mediation helper singleton. Callers must call initApp, then init, then loadVideo before
 * showVideo, because the helper reads state stored by each earlier step.
 */
package com.xy.adsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.altafen.group.xysdk.model.init.InitParams;
import com.xy.misdk.MiAdSDKHelper;

public class XYAdSDK {

    private static XYAdSDK instance;

    public static XYAdSDK getInstance() {
        if (null == instance) {
            synchronized (XYAdSDK.class) {
                if (null == instance) {
                    instance = new XYAdSDK();
                }
            }
        }
        return instance;
    }

    /*
    *  渠道初始
    * */
    public void initApp(Application application, InitParams initParams) {
        MiAdSDKHelper.getInstance().initApp(application, initParams);
    }

    /*
     *  SDK初始
     * */
    public void init(final Activity activity, Context context, XYAdCallback mAdCallback) {
        // Only the activity and callback go on, and the helper keeps both for later loads, shows
        // and event reports.
        MiAdSDKHelper.getInstance().init(activity, mAdCallback);
    }

    public void loadVideo() {
        MiAdSDKHelper.getInstance().loadVideo();
    }

    public void showVideo() {
        MiAdSDKHelper.getInstance().showVideo();
    }
}
