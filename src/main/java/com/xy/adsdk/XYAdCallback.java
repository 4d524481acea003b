/*
 * Listener for ad lifecycle events, where every event except onRewarded carries an int ad type,
 * which the mediation helper always sets to 2.
 */
package com.xy.adsdk;

public interface XYAdCallback {

    // 广告请求成功
    void onAdLoadSuccess(int float_type);

    // 广告请求失败
    void onAdLoadFail(int float_type);

    // 广告失败
    void onAdFail(int float_type);

    // 广告显示
    void onAdShow(int float_type);

    // 广告关闭
    void onAdClose(int float_type);

    // 广告点击
    void onAdClicked(int float_type);

    // 广告离开应用
    void onAdLeave(int float_type);

    // 广告激励发放
    void onRewarded();
}
