/*
 * Shares one configured OkHttpClient and uses it to send form-encoded POST requests
 * asynchronously, delivering each result on the main thread. post builds a FormBody from the
 * parameter map and enqueues the call. On OkHttp's worker thread the response body is read, then a
 * Runnable is posted to mDelivery, a Handler on the main Looper, so OpenCallBack methods run on
 * the UI thread. A result counts as success only when the status is 2xx and the body parses as
 * JSON. Every failure path reports code 203 with the same message.
 */
package com.altafen.group.http.client;

import android.os.Handler;
import android.os.Looper;

import com.altafen.group.http.api.XYHttpUtils;
import com.altafen.group.util.LogUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtils {
    /**
     * Created on the first getInstance call, then returned by every later call.
     */
    private static OkHttpUtils mInstance;
    private final OkHttpClient okHttpClient;
    private final Handler mDelivery;

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }

        return mInstance;
    }

    private OkHttpUtils() {
        // 连接超时、读取超时、写入超时
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // These limits apply to every request sent through this client: 10 seconds each to connect
        // and write, and 30 seconds to read.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        // The Handler is bound to the main Looper explicitly, so the instance can be built from
        // any thread and still deliver on the UI thread.
        mDelivery = new Handler(Looper.getMainLooper());
        okHttpClient = builder.build();

    }

    /**
     * post 请求
     *
     * @param url                请求url
     * @param map                请求参数
     * @param openCallBack 请求回调
     */
    public void post(final String url, Map<String, String> map, final OpenCallBack openCallBack) {
        // 添加到body 中的参数
        final Request request = new Request.Builder()
                .post(getBodyParams(map))
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once, and both callbacks below run on an OkHttp worker thread, not
        // the caller's thread.
        call.enqueue(new Callback() {
            public void onFailure(Call call, final IOException e) {
                LogUtils.e("httpError: " + e);
                // The IOException is logged, but the caller only receives code 203 and the fixed
                // message.
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("httpError: " + e.toString());
                        openCallBack.onFail(203, "服务器请求失败");
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String tempString=null;
                try {
                    // The body is read on the worker thread because reading it does I/O. If the
                    // read fails, finalResult stays null and the caller gets 203.
                    tempString = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String finalResult = tempString;
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx status, an unread body or a body that is not valid JSON gives 203.
                        if (response.isSuccessful() && finalResult != null) {
                            try {
                                // Parsing only checks that the body is JSON. responseData receives
                                // object.toString(), the re-serialized text, not the raw body.
                                JSONObject object = new JSONObject(finalResult);
                                // a response can carry the access token, so only its url is logged
                                LogUtils.w("response: > " + url);
                                openCallBack.onSuccess(XYHttpUtils.responseData(object.toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                openCallBack.onFail(203, "服务器请求失败");
                            }
                        } else {
                            openCallBack.onFail(203, "服务器请求失败");
                        }
                    }
                });
            }
        });
    }

    // post body中提交数据
    private RequestBody getBodyParams(Map<String, String> map) {
        // A null map gives an empty form body. Otherwise fields are added in the map's key
        // iteration order.
        FormBody.Builder builder = new FormBody.Builder();
        if (map != null) {
            //遍历集合
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.add(key, map.get(key));
            }
        }
        return builder.build();
    }

    /**
     * Code that uses this client directly gets the same timeouts as post.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
