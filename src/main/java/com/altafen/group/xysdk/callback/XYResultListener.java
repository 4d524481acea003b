/*
 * Generic result callback: a Bundle of values on success, or a state code and a message on
 * failure; MLoginHandle uses code 203.
 */
package com.altafen.group.xysdk.callback;

import android.os.Bundle;

public interface XYResultListener {
    void onSuccess(Bundle data);
    void onFail(int state,String msg);
}
