/* Stand-in for the VasDolly channel reader (com.tencent.vasdolly.helper), which no registry here serves. */
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {

    /** The channel that packaging wrote into the installed APK; this build carries none. */
    public static String getChannel(Context context) {
        return "";
    }
}
