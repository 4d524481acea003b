/*
 * Writes the OAID under "oiad" in xygame_prefs, the same entry that SDKDataConfig.getOAID reads.
 */
package com.altafen.group.xysdk.model.init;

import android.content.Context;

import com.altafen.group.util.SharePrefController;

public class SDKOaidConfig extends SharePrefController {

    public static void putOAID(Context context, String value) {
        putStringData("xygame_prefs", context, "oiad", value);
    }
}
