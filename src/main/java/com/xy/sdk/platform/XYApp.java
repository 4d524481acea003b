/*
 * Application-level setup that passes the same Application and InitParams to XYSDK first and then
 * to XYAdSDK.
 */
package com.xy.sdk.platform;

import android.app.Application;
import android.util.Log;

import com.altafen.group.xysdk.model.init.InitParams;
import com.xy.adsdk.XYAdSDK;
import com.xy.sdk.qdsdk.XYSDK;

public class XYApp {
    public static void initApp(Application app, InitParams initParams) {
        Log.d("XYApp", "XYApp ---> initApp");
        XYSDK.getInstance().initApp(app, initParams);
        XYAdSDK.getInstance().initApp(app, initParams);
    }
}
