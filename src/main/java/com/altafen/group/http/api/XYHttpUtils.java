/*
 * Builds the shared request fields for the HTTP layer and parses server replies. addCommonParams
 * and addQDParams write into the caller's map in place and return that same map, ending with a
 * sign that SignUtils computes over every field added so far. responseData turns a JSON reply into
 * a ResponseData of code, msg and data.
 */
package com.altafen.group.http.api;

import android.content.Context;
import android.os.Build;

import com.altafen.group.config.XYGameSDKConstant;
import com.altafen.group.util.LogUtils;
import com.altafen.group.util.NetworkUtils;
import com.altafen.group.util.SDKUtils;
import com.altafen.group.util.device.DeviceUtils;
import com.altafen.group.util.device.PhoneUtils;
import com.altafen.group.xysdk.model.init.SDKDataConfig;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class XYHttpUtils {

    /**
     * 添加通用參數
     *
     * @param context
     * @param map
     * @return
     * @throws IOException
     */
    public static HashMap<String, String> addCommonParams(Context context, HashMap<String, String> map) throws IOException {

        // Unix time in whole seconds, made by integer division: 12345678 ms gives "12345".
        map.put("tm", System.currentTimeMillis() / 1000 + "");//时间戳
        map.put("cchid", SDKDataConfig.getCCHID(context));//请求渠道
        map.put("appid", SDKDataConfig.getAppID(context));//应用ID
        map.put("mdid", SDKDataConfig.getMDID(context));//游戏模块ID
        SDKUtils sdkUtils = new SDKUtils(context);
        map.put("dev_id", sdkUtils.getDev());//SDK设备信息
        map.put("sdk_ver", XYGameSDKConstant.sdkVersion);//SDK版本号
        map.put("app_ver", AppUtils.getVersionName(context));//app 版本号
        map.put("app_verno", AppUtils.getVersionCode(context) + "");//app 版本编号
        map.put("pkg_name", context.getPackageName());//包名
        map.put("az_imei", SDKDataConfig.getDeviceIMEI(context));//imei
        map.put("az_advid", SDKDataConfig.getGoogleAdId(context));//google id
        map.put("az_id", SDKDataConfig.getAndroidId(context));//android id
        map.put("az_oaid", SDKDataConfig.getOAID(context));//oaid
        map.put("client_ip", SDKDataConfig.getOutIp(context));//外网IP地址
        map.put("user_agent", DeviceUtils.getUserAgent());//User-Agent
        map.put("dev_brand", PhoneUtils.getDeviceBrand());//设备品牌
        map.put("dev_model", PhoneUtils.getDeviceModel());//设备型号
        map.put("net", NetworkUtils.getCurrentNetworkType(context));//网络类型
        map.put("os", "android");//操作系统
        map.put("os_ver", Build.VERSION.SDK_INT + "");//操作系统版本 int 类型
        map.put("wpi", PhoneUtils.getDisplay(context).x + "");//设备宽度，单位：px
        map.put("hpi", PhoneUtils.getDisplay(context).y + "");//设备高度，单位：px
        map.put("mac", SDKDataConfig.getDeviceMac(context));//Mac 地址
        LogUtils.w("map no sign=" + map.toString());
        // The sign is computed before "sign" itself is put, so it covers every other field;
        // anything added to the map after this call is not covered.
        String sign = SignUtils.getSign(map, context);
        LogUtils.w("map=" + sign);
        map.put("sign", sign);//签名
        return map;
    }

    /***
     * 添加渠道参数
     *
     * @param context
     * @param map
     * @return
     * @throws IOException
     */
    public static HashMap<String, String> addQDParams(Context context, HashMap<String, String> map) throws IOException {
        map.put("tm", System.currentTimeMillis() / 1000 + "");//时间戳
        map.put("cchid", SDKDataConfig.getCCHID(context));//请求渠道
        map.put("appid", SDKDataConfig.getAppID(context));//应用ID
        map.put("mdid", SDKDataConfig.getMDID(context));//游戏模块ID
        // The same sign-last order as addCommonParams, here covering only the four fields above
        // plus whatever the caller put in.
        String sign = SignUtils.getSign(map, context);
        LogUtils.w("qudao map=" + sign);
        map.put("sign", sign);//签名
        return map;
    }

    /***
     * 数据格式转换
     * @param da
     * @return
     */
    public static ResponseData responseData(String da) {
        // Returns null when da is not valid JSON. Absent or JSON-null keys default to code 0, msg
        // "" and data "". getInt also accepts a numeric string such as "200", and getString
        // returns an object or array data as its JSON text.
        ResponseData responseData = null;
        try {
            JSONObject jsonObject = new JSONObject(da);
            int code = 0;
            if (!jsonObject.isNull("code")) {
                code = jsonObject.getInt("code");
            }
            String msg = "";
            if (!jsonObject.isNull("msg")) {
                msg = jsonObject.getString("msg");
            }

            String data = "";
            if (!jsonObject.isNull("data")) {
                data = jsonObject.getString("data");
            }
            responseData = new ResponseData(code, msg, data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseData;
    }
}
