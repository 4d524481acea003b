/*
 * Polls the order-query endpoint every ten seconds for one order, for at most about ten minutes,
 * and reports the outcome through XYBaseImpl.payNotify. It follows the same steps as the QR poller
 * but tracks its thread in PayDialog.consoleThreadMap and closes no dialog on success. run() adds
 * the entry and execute() loops until interrupted. Each check() posts a signed request whose
 * callback either interrupts the loop on success or, once the entry is gone, reports failure.
 */
package com.zensato.sdk.pay;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.altafen.group.config.XYGameSDKConstant;
import com.zensato.sdk.ui.XYBaseImpl;
import com.zensato.sdk.ui.view.PayDialog;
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

public class PayThread implements Runnable {

    /**
     * Order id being polled and the key of this poller's entry in PayDialog.consoleThreadMap.
     */
    private String serial;
    private Context pContext;
    /**
     * State string from the latest successful reply, set on the callback's thread.
     */
    public String state;

    public PayThread(Context context, String str) {
        pContext = context;
        serial = str;
    }

    /**
     * Builds the request map, signs it and posts it; the outcome arrives only through the
     * callback, which receives the polling thread so it can stop it.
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
        // The order id travels only inside this Base64 JSON, with newlines removed because DEFAULT
        // mode inserts them.
        String form_data = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", "");

        map.put("form_data", form_data);
        // Whole seconds, e.g. 9876543 ms yields "9876".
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
            // Signed before the sign key is put into the map; a failed signing still sends the
            // request, with a null sign value.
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
                if (!PayDialog.consoleThreadMap.containsKey(orderId)) {
                    XYBaseImpl.getInstance().payNotify(203, "支付失败");
                    ToastUtils.show(pContext, "支付失败");
                }
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                // A non-200 reply is dropped without notice; the loop's next pass repeats the
                // query.
                if (responseData.getCode() == 200) {
                    String data = responseData.getData();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        state = jsonObject.optString("state");
                        LogUtils.d("check WechatPay orderId: " + orderId
                                + ", code: " + responseData.getCode()
                                + ", msg: " + responseData.getMsg() + ", state: " + state);
                        // Paid only on state "1"; anything else, including an empty string for a
                        // missing field, changes nothing.
                        if (state.equals("1")) {
                            XYBaseImpl.getInstance().payNotify(0, "支付成功");
                            ToastUtils.show(pContext, "支付成功");
                            // The interrupt, sent while the thread still polls this order, ends the
                            // loop at its next check or throws out of the sleep into run().
                            if (PayDialog.consoleThreadMap.containsKey(orderId)) {
                                thread.interrupt();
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
        // 600000 ms, lowered by 10000 after each ten-second sleep.
        int timeout = 10 * 60 * 1000;
        while (!Thread.currentThread().isInterrupted()) {
            check(orderId, Thread.currentThread());
            Thread.sleep(10000);
            // True first on the 61st pass, when 60 decrements have brought timeout to 0, about 610
            // seconds in; the branch then runs one last query and interrupts the current thread.
            if (timeout <= 0) {
                // Once the entry is gone, onFail reports a failed payment and onSuccess no longer
                // interrupts.
                PayDialog.consoleThreadMap.remove(orderId);
                check(orderId, Thread.currentThread());
                Thread.currentThread().interrupt();
                // Stops the shared pool only if no pool thread is active at this point.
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
            // The entry must exist before the first query, since the callbacks read it.
            PayDialog.consoleThreadMap.put(serial, Thread.currentThread());
            execute(serial);
        } catch (Throwable t) {
            // Sleep throws InterruptedException when a success callback interrupts this thread;
            // the entry is dropped here.
            PayDialog.consoleThreadMap.remove(serial);
        }
    }
}
