/* Stand-in for the ad SDK's JS bridge (com.bytedance.sdk.component.bridge), which no registry here serves. */
package com.bytedance.sdk.component.bridge.core.handler;

import com.bytedance.sdk.component.bridge.core.BridgeCallback;

import java.util.Map;

public interface BridgeHandler {
    boolean invoke(Map<String, Object> params, Map<String, Object> result, BridgeCallback callback);
}
