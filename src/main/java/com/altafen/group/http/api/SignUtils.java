/*
 * Builds MD5 request signatures from a parameter map. Parameters are first sorted by key through a
 * TreeMap, and empty values are skipped. Each kept pair is appended as key=value&, then the secret
 * from EncodeUtil is appended last and the whole string is hashed. getSign hands the hashing to
 * SDKUtils.md5 and turns a null map or any Throwable into "". getHexSign hashes inline.
 * getRequestParamsToString only joins a map, with no sorting or secret.
 */
package com.altafen.group.http.api;

import android.content.Context;

import com.altafen.group.util.EncodeUtil;
import com.altafen.group.util.LogUtils;
import com.altafen.group.util.SDKUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SignUtils {
    /**
     * 生成签名
     */
    public static String getSign(HashMap<String, String> paramsMap,Context context) throws IOException {
        if (paramsMap == null) {
            return "";
        }
        try {
            // The TreeMap fixes the order by key, so the base string does not depend on HashMap
            // iteration order; for example {b=2, a=1} always gives "a=1&b=2&".
            Set<Map.Entry<String, String>> entrySet = new TreeMap<String, String>(paramsMap).entrySet();

            StringBuilder basestring = new StringBuilder();

            for (Map.Entry<String, String> param : entrySet) {

                // An empty value drops the whole pair, key included. A null value throws here, and
                // the catch below then makes getSign return "".
                if (!param.getValue().equals("")) {
                    basestring.append(param.getKey()).append("=").append(param.getValue()).append("&");
                }

            }
            // 日志中不输出密钥
            LogUtils.w("basestring === " + basestring.toString());
            // The secret goes after the trailing &, as in "a=1&b=2&" plus the secret, and only
            // after the log line, so the log never holds it.
            basestring.append(EncodeUtil.getSecretKey(context));

            return SDKUtils.md5(basestring.toString());
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same base string as getSign, but the MD5 is computed here as lowercase hex, and a missing
     * algorithm is rethrown as IOException. A null map is not guarded and fails when the TreeMap
     * is built.
     */
    public static String getHexSign(HashMap<String, String> paramsMap, Context context) throws IOException {
        Set<Map.Entry<String, String>> entrySet = new TreeMap<String, String>(paramsMap).entrySet();

        StringBuilder basestring = new StringBuilder();

        for (Map.Entry<String, String> param : entrySet) {

            if (!param.getValue().equals("")) {
                basestring.append(param.getKey()).append("=").append(param.getValue()).append("&");
            }

        }

        // 日志中不输出密钥
        LogUtils.w("basestring === " + basestring.toString());
        basestring.append(EncodeUtil.getSecretKey(context));
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] m = messageDigest.digest(basestring.toString().getBytes("UTF-8"));

            StringBuilder hex = new StringBuilder();
            for (byte mm : m) {
                // The mask turns the signed byte into 0..255, so byte -1 gives "ff" and not a
                // negative value. Byte 10 gives "a", which the check below pads to "0a", keeping
                // the result at 32 hex characters.
                String shaHex = Integer.toHexString(mm & 0xFF);
                if (shaHex.length() == 1) {
                    hex.append('0');
                }
                hex.append(shaHex);
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }

    }

    /**
     * 获取请求参数字符串
     *
     * @return 请求的键值对 key1=value1&key2=value2.....
     */
    public static String getRequestParamsToString(Map<String, String> map) {
        // Pairs follow the map's own iteration order and values are not URL-encoded. The result
        // keeps a trailing &, and an empty map gives "".
        Set<Map.Entry<String, String>> entries = map.entrySet();
        StringBuilder builder = new StringBuilder();

        for (Map.Entry<String, String> entry : entries) {
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        return builder.toString();
    }

}
