/*
 * Polls the order-query endpoint for one order every ten seconds until the server reports it paid
 * or about ten minutes pass, then tells the SDK the result and closes the QR code dialog on
 * success. run() registers the current thread in PayQRCodeDialog.consoleThreadMap under the order
 * id. The query callbacks check whether that entry is present to tell a regular poll from the
 * final one. Each check() posts a signed form built from device and app data, and its callback may
 * interrupt the polling thread to end the loop.
 */
package com.zensato.sdk.pay;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.altafen.group.config.XYGameSDKConstant;
import com.zensato.sdk.ui.XYBaseImpl;
import com.zensato.sdk.ui.view.PayDialog;
import com.zensato.sdk.ui.view.PayQRCodeDialog;
import com.altafen.group.util.LogUtils;
import com.altafen.group.http.api.ApiUrl;
import com.altafen.group.http.api.AppUtils;
import com.altafen.group.http.api.ResponseData;
import com.altafen.group.http.api.SignUtils;
import com.altafen.group.http.client.OkHttpUtils;
import com.altafen.group.http.client.OpenCallBack;
import com.altafen.group.util.NetworkUtils;
import com.altafen.group.util.SDKUtils;
import com.altafen.group.util.ToastUtils;
import com.altafen.group.util.device.DeviceUtils;
import com.altafen.group.util.device.PhoneUtils;
import com.altafen.group.xysdk.model.init.SDKDataConfig;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayQRThread implements Runnable {

    /**
     * Order id that run() polls, also used as the key in PayQRCodeDialog.consoleThreadMap.
     */
    private String serial;
    /**
     * Last state read from a successful query, written by the query callback; optString yields an
     * empty string when the field is absent, so this is not null after a parsed reply.
     */
    public String state;
    private Context pContext;

    public PayQRThread(Context context, String str) {
        pContext = context;
        serial = str;
    }

    /**
     * Posts one signed query for orderId; thread is the poller, passed in so the success callback
     * can interrupt it from wherever the callback runs.
     */
    private void check(final String orderId, final Thread thread) {
        LogUtils.d("Thread: " + thread + ", orderId: " + orderId);
        HashMap<String, String> map = new HashMap<>();
        //查询订单接口
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("m_order_no", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT wraps its output with line breaks, so they are stripped to send form_data
        // as a single line.
        String form_data = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", "");

        map.put("form_data", form_data);
        // Seconds since the epoch, e.g. 1234567 ms gives "1234".
        map.put("tm", System.currentTimeMillis() / 1000 + "");//秒级
        map.put("cchid", SDKDataConfig.getCCHID(pContext));
        map.put("appid", SDKDataConfig.getAppID(pContext));
        map.put("mdid", SDKDataConfig.getMDID(pContext));
        map.put("dev_id", new SDKUtils(pContext).getDev());
        map.put("sdk_ver", XYGameSDKConstant.sdkVersion);
        map.put("app_ver", AppUtils.getVersionName(pContext));
        map.put("app_verno", AppUtils.getVersionCode(pContext) + "");
        map.put("pkg_name", pContext.getPackageName());
        map.put("az_imei", SDKDataConfig.getDeviceIMEI(pContext));
        map.put("az_advid", SDKDataConfig.getGoogleAdId(pContext));
        map.put("az_id", SDKDataConfig.getAndroidId(pContext));//android_id
        map.put("az_oaid", SDKDataConfig.getOAID(pContext));
        map.put("client_ip", SDKDataConfig.getOutIp(pContext));
        map.put("user_agent", DeviceUtils.getUserAgent());
        map.put("dev_brand", PhoneUtils.getDeviceBrand());
        map.put("dev_model", PhoneUtils.getDeviceModel());
        map.put("net", NetworkUtils.getCurrentNetworkType(pContext));
        map.put("os", "android");
        map.put("os_ver", Build.VERSION.SDK_INT + "");
        map.put("wpi", PhoneUtils.getDisplay(pContext).x + "");
        map.put("hpi", PhoneUtils.getDisplay(pContext).y + "");
        map.put("mac", SDKDataConfig.getDeviceMac(pContext));

        LogUtils.w("map no sign=" + map.toString());
        String str;
        try {
            // The signature covers the map before the sign entry is added, so sign is not part of
            // its own input; on IOException a null sign is sent.
            str = SignUtils.getSign(map, pContext);
        } catch (IOException e) {
            e.printStackTrace();
            str = null;
        }
        LogUtils.w("map=" + str);
        map.put("sign", str);
        OkHttpUtils.getInstance().post(ApiUrl.XY_QUERY_ORDER, map, new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                // While the order is polled a failed query is retried by the next poll; only the
                // last query, after the timeout, reports the failure.
                if (!PayQRCodeDialog.consoleThreadMap.containsKey(orderId)) {
                    XYBaseImpl.getInstance().payNotify(203, "支付失败");
                    ToastUtils.show(pContext, "支付失败");
                }
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                // Replies with any other code are ignored, so the next poll simply asks again.
                if (responseData.getCode() == 200) {
                    String data = responseData.getData();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        state = jsonObject.optString("state");
                        LogUtils.d("check QRPay orderId: " + orderId
                                + ", code: " + responseData.getCode()
                                + ", msg: " + responseData.getMsg() + ", state: " + state);
                        // Only "1" counts as paid; an empty or other state leaves the loop
                        // polling.
                        if (state.equals("1")) {
                            XYBaseImpl.getInstance().payNotify(0, "支付成功");
                            ToastUtils.show(pContext, "支付成功");
                            // Interrupting the polling thread, while it still polls this order,
                            // either ends its loop at the next check or makes its sleep throw,
                            // which run() catches.
                            if (PayQRCodeDialog.consoleThreadMap.containsKey(orderId)) {
                                thread.interrupt();
                            }
                            // Closes the QR code dialog held by PayDialog if it is still on
                            // screen.
                            if (PayDialog.payQRCodeDialog.isShowing()) {
                                PayDialog.payQRCodeDialog.dismiss();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }


    public void execute(String orderId) throws InterruptedException {
        // Ten minutes in milliseconds, lowered by 10000 after each sleep.
        int timeout = 10 * 60 * 1000;
        while (!Thread.currentThread().isInterrupted()) {
            check(orderId, Thread.currentThread());
            Thread.sleep(10000);
            // Trace: timeout reaches 0 after 60 decrements, so this branch runs on the 61st pass,
            // after that pass's query and sleep; the next decrement takes it to -10000 and the
            // self-interrupt ends the loop.
            if (timeout <= 0) {
                // Removing the entry before the final query makes a failure of that query get
                // reported, and keeps its success callback from interrupting.
                PayQRCodeDialog.consoleThreadMap.remove(orderId);
                check(orderId, Thread.currentThread());
                Thread.currentThread().interrupt();
                // The shared pool is shut down only when isTaskEnd reports no active threads.
                if (ThreadPoolManager.getInstance().isTaskEnd()) {
                    ThreadPoolManager.getInstance().shutdown();
                }
            }
            timeout -= 10000;
        }
    }

    @Override
    public void run() {
        try {
            // Registered before polling starts, so callbacks for this order treat it as still in
            // progress.
            PayQRCodeDialog.consoleThreadMap.put(serial, Thread.currentThread());
            execute(serial);
        } catch (Throwable t) {
            PayQRCodeDialog.consoleThreadMap.remove(serial);
        }
    }
}
