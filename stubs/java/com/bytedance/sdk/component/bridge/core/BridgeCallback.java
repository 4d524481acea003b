/* Stand-in for the ad SDK's JS bridge (com.bytedance.sdk.component.bridge), which no registry here serves. */
package com.bytedance.sdk.component.bridge.core;

import java.util.Map;

public interface BridgeCallback {
    void onSuccess(Map<String, Object> result);

    void onFailure(Map<String, Object> result);
}
