/*
 * Receives the result of OkHttpUtils.post on the main thread: a ResponseData on success, or a code
 * and message on failure.
 */
package com.altafen.group.http.client;

import com.altafen.group.http.api.ResponseData;

public interface OpenCallBack {
    void onSuccess(ResponseData responseData);
    void onFail(int code, String msg);
}
