/* Stand-in for the ad SDK's reward-dialog listener (com.bytedance.sdk.openadsdk), which no registry here serves. */
package com.bytedance.sdk.openadsdk.core.component.reward.listener;

public interface RewardDialogListener {
    void onDialogCallback();
}
