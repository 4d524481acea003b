/*
 * Ad lifecycle callbacks, each tagged with the ad type: load success or failure, show, click,
 * close, skip and playback failure. There is also a reward callback and a generic error that
 * carries a code and a message.
 */
package com.altafen.group.xysdk.callback;

public interface XYAdResultListener {
    /**
     * 成功
     */
    void onAdLoadSuccess(int adType);

    /**
     * 失败
     */
    void onAdLoadFail(int adType);

    /**
     * 播放
     */
    void onAdShow(int adType);

    /**
     * 点击
     */
    void onAdClicked(int adType);

    /**
     * 发放奖励
     */
    void onRewarded();

    /**
     * 播放完消失
     */
    void onAdClose(int adType);

    /**
     * 跳过
     */
    void onAdLeave(int adType);

    /**
     * 播放失败
     */
    void onAdFail(int adType);

    /**
     * 其他错误
     */
    void onFail(int res, String msg);
}
