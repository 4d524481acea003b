/* Stand-in for the ad SDK's JS bridge (com.bytedance.sdk.component.bridge), which no registry here serves. */
package com.bytedance.sdk.component.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class as a bridge method the page can call. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BridgeMethod {
}
