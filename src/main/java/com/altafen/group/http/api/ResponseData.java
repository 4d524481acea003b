package com.altafen.group.http.api;

/**
 * The backend's answer {code, msg, data}: code 200 is success, -999 the anti-addiction pay block;
 * data is the "data" field as text.
 */
public class ResponseData {
    /**
     * All three fields are set once in the constructor and never change.
     */
    private final int code;
    private final String msg;
    private final String data;

    public ResponseData(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        // A missing msg or data prints as "null".
        return "ResponseData{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
