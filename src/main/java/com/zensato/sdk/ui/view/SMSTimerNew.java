/*
 * Runs a 60-second countdown on a TextView used as a button while asking the server to send an SMS
 * verification code. Each constructor disables the view and starts the timer before it sends the
 * request, so the button locks at once; one request form also carries a grant code. A failed
 * request, or a response code other than 200, calls cancelTimer, which restores the view and stops
 * the countdown. The static factories fix the SMS type: 2 and 7 use the plain request, 3 and 4 the
 * one with a grant code. Once cancelTimer clears tv_get, the timer callbacks leave the view alone.
 */
package com.zensato.sdk.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.zensato.sdk.api.network.HttpUtils;
import com.altafen.group.http.api.ResponseData;
import com.altafen.group.http.client.OpenCallBack;
import com.altafen.group.util.ToastUtils;

/**
 * 短信验证码倒计时
 */
public class SMSTimerNew {

    private TextView tv_get;

    private CountDownTimer timer;

    public SMSTimerNew(final Context context, TextView tv, String tel, int type) {

        // tv must not be null, since setEnabled is called on it at once.
        TextView tv_get = tv;

        tv_get.setEnabled(false);// 设置按钮不可点击(倒计时的时候设置)
        this.tv_get = tv_get;

        // 60000 ms in total with a 1000 ms tick interval, so the view updates about once a second
        // for a minute.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() { // 结束
                // Clearing the field marks that the countdown has run out, so a later cancelTimer
                // only restores the view and skips cancel.
                timer = null;
                if (SMSTimerNew.this.tv_get == null) {
                    return;
                }
                SMSTimerNew.this.tv_get.setEnabled(true);// 设置按可点击
                SMSTimerNew.this.tv_get.setText("获取验证码");// 显示文本
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) { // 计时
                if (SMSTimerNew.this.tv_get == null) {
                    return;
                }
                // Disabling again on each tick keeps the view locked even if something else
                // enabled it during the countdown.
                SMSTimerNew.this.tv_get.setEnabled(false);// 设置按钮不可点击
                // Integer division cuts off the remainder: 42500 ms left shows as 42 followed by
                // the seconds character.
                SMSTimerNew.this.tv_get.setText(millisUntilFinished / 1000 + "秒");
            }
        };

        // Started before the request, so the view is already counting down when the callback
        // arrives, however soon that is.
        timer.start();

        // 短信类型,3找回密码，4重置密码，7手机注册，2绑定手机
        getYZM(context, type, tel);
    }

    /**
     * Works like the other constructor, except that the grant code is sent with the request.
     */
    public SMSTimerNew(final Context context, TextView tv, String tel, int type, String grant_no) {

        TextView tv_get = tv;

        tv_get.setEnabled(false);// 设置按钮不可点击(倒计时的时候设置)
        this.tv_get = tv_get;

        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() { // 结束
                timer = null;
                if (SMSTimerNew.this.tv_get == null) {
                    return;
                }
                SMSTimerNew.this.tv_get.setEnabled(true);// 设置按可点击
                SMSTimerNew.this.tv_get.setText("获取验证码");// 显示文本
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) { // 计时
                if (SMSTimerNew.this.tv_get == null) {
                    return;
                }
                SMSTimerNew.this.tv_get.setEnabled(false);// 设置按钮不可点击
                SMSTimerNew.this.tv_get.setText(millisUntilFinished / 1000 + "秒");
            }
        };

        timer.start();

        // 短信类型,3找回密码，4重置密码，7手机注册，2绑定手机
        getYZM(context, type, tel, grant_no);
    }

    /*获取验证码*/
    private void getYZM(final Context context, int type, String mobile) {
        // The type is sent as its decimal string, so 7 becomes "7".
        HttpUtils.postMessageCode(context, mobile, String.valueOf(type), new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                cancelTimer();
                ToastUtils.show(context, msg);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                // On 200 the server message is shown and the countdown keeps running; any other
                // code stops it and shows the message instead.
                if (responseData.getCode() == 200) {
                    ToastUtils.show(context, responseData.getMsg());
                } else {
                    cancelTimer();
                    ToastUtils.show(context, responseData.getMsg());
                }
            }
        });
    }

    /*获取验证码带授权码*/
    private void getYZM(final Context context, int type, String mobile, String grant_codes) {
        HttpUtils.postMessageCodePwd(context, mobile, String.valueOf(type), grant_codes, new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                cancelTimer();
                ToastUtils.show(context, msg);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                if (responseData.getCode() == 200) {
                    ToastUtils.show(context, responseData.getMsg());
                } else {
                    cancelTimer();
                    ToastUtils.show(context, responseData.getMsg());
                }
            }
        });
    }

    // 发送短信绑定手机
    public static SMSTimerNew sendSMSBindPhone (final Context context, TextView tv_get, String phone) {
        SMSTimerNew timer = new SMSTimerNew(context, tv_get, phone, 2);
        return timer;
    }

    // 发送短信手机找回密码
    public static SMSTimerNew sendSMSFindPwd (final Context context, TextView tv_get, String phone, String grant_codes) {
        SMSTimerNew timer = new SMSTimerNew(context, tv_get, phone, 3, grant_codes);
        return timer;
    }

    // 发送短信手机注册
    public static SMSTimerNew sendSMSPhoneRegister (final Context context, TextView tv_get, String phone) {
        SMSTimerNew timer = new SMSTimerNew(context, tv_get, phone, 7);
        return timer;
    }

    // 发送短信重置密码
    public static SMSTimerNew sendSMSResetPwd (final Context context, TextView tv_get, String phone, String grant_codes) {
        SMSTimerNew timer = new SMSTimerNew(context, tv_get, phone, 4, grant_codes);
        return timer;
    }

    /**
     * A second call finds both fields null and does nothing. Because tv_get is cleared, this
     * instance can no longer update the view, so a new send needs a new SMSTimerNew.
     */
    public void cancelTimer() {
        // 恢复按钮
        if (tv_get != null) {
            tv_get.setText("获取验证码");// 显示文本
            tv_get.setEnabled(true);// 设置按可点击
            tv_get = null;
        }

        // 取消倒计时
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
