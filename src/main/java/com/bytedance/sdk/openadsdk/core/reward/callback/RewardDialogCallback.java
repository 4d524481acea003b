/*
 * Handles a bridge call by notifying an injected reward-dialog listener, then reporting success or
 * failure through the bridge callback.
 */
package com.bytedance.sdk.openadsdk.core.reward.callback;

import com.bytedance.sdk.component.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.component.bridge.annotation.InjectParam;
import com.bytedance.sdk.component.bridge.core.BridgeCallback;
import com.bytedance.sdk.component.bridge.core.handler.BridgeHandler;
import com.bytedance.sdk.openadsdk.core.component.reward.listener.RewardDialogListener;

import java.util.Map;

@BridgeMethod
public class RewardDialogCallback implements BridgeHandler {
    @InjectParam(key = "reward_dialog_callback")
    private RewardDialogListener rewardDialog;

    @Override
    public boolean invoke(Map<String, Object> params, Map<String, Object> result, BridgeCallback callback) {
        // Without an injected dialog listener the call is reported as failed
        if(this.rewardDialog == null) {
            callback.onFailure(result);
            // Both paths return true, so the outcome reaches the caller only through the callback.
            return true;
        }
        // The listener runs before onSuccess, so an exception from it skips the success report.
        this.rewardDialog.onDialogCallback();
        callback.onSuccess(result);
        return true;
    }
}
