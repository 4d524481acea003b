package com.bytedance.sdk.openadsdk.core.reward.callback;

import java.util.Map;

@com.bytedance.sdk.component.bridge.annotation.BridgeMethod
public class RewardDialogCallback implements com.bytedance.sdk.component.bridge.core.handler.BridgeHandler {
    @com.bytedance.sdk.component.bridge.annotation.InjectParam(key = "reward_dialog_callback")
    private com.bytedance.sdk.openadsdk.core.component.reward.listener.RewardDialogListener rewardDialog;

    @Override
    public boolean invoke(Map<String, Object> params, Map<String, Object> result, com.bytedance.sdk.component.bridge.core.BridgeCallback callback) {
        // Without an injected dialog listener the call is reported as failed
        if(this.rewardDialog == null) {
            callback.onFailure(result);
            // Returns true even on failure; the outcome is carried only by the callback, not the
            // return value.
            return true;
        }
        // The listener is notified before success is reported, so the bridge caller only sees
        // success after the dialog callback has run.
        this.rewardDialog.onDialogCallback();
        callback.onSuccess(result);
        return true;
    }
}
