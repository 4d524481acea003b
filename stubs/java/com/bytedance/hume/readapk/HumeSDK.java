/* Stand-in for the Hume channel reader (com.bytedance.hume.readapk), which no registry here serves. */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    /** The channel that packaging wrote into the installed APK; this build carries none. */
    public static String getChannel(Context context) {
        return "";
    }
}
