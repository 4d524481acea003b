/* Stand-in for the ad SDK's JS bridge (com.bytedance.sdk.component.bridge), which no registry here serves. */
package com.bytedance.sdk.component.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field the bridge fills with the object registered under key. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectParam {
    String key();
}
