/* Stand-in for the channel's ad mediation SDK (com.xiaomi.ad.mediation), an ad service that no registry here serves. */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
