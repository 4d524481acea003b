package com.altafen.group.util;

import android.content.Context;

import com.altafen.group.xysdk.model.init.SDKDataConfig;

public class EncodeUtil {

    /** The request-signing secret: the appkey that initSDK stores. */
    public static String getSecretKey(Context context) {
        // The same value signs every request, so a different stored appkey changes every
        // signature.
        return SDKDataConfig.getAppKey(context);
    }
}
