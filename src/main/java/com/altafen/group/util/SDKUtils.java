package com.altafen.group.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.altafen.group.util.device.GameUtils;
import com.altafen.group.xysdk.model.init.SDKDataConfig;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtils {

    private Context mContext;

    public SDKUtils(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * Hex MD5 of the text's bytes in the platform default charset. Each signed byte is moved into
     * 0..255 and zero-padded: -1 becomes 255 and "ff", 10 becomes "0a". The result is 32 lowercase
     * characters, or "" if MD5 is unavailable.
     */
    public static String md5(String plainText) {
        try {
            MessageDigest e = MessageDigest.getInstance("MD5");
            e.update(plainText.getBytes());
            StringBuffer buf = new StringBuffer();
            byte[] bits = e.digest();

            for (int i = 0; i < bits.length; ++i) {
                int a = bits[i];
                if (a < 0) {
                    a += 256;
                }

                if (a < 16) {
                    buf.append("0");
                }

                buf.append(Integer.toHexString(a));
            }

            return buf.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Keeps characters 8 to 23 of the 32-character MD5, which is the common 16-character form.
     * Empty input comes back from getMD5 unchanged, fails the length check, and is returned as is.
     */
    public static String getMd5String16(String keyValue) {
        String keyMd5 = getMD5(keyValue);
        if (!TextUtils.isEmpty(keyMd5) && keyMd5.length() > 24) {
            keyMd5 = keyMd5.substring(8, 24);
        } else {
            keyMd5 = keyValue;
        }

        return keyMd5;
    }

    /**
     * Null or empty input is returned as is, unhashed. Otherwise the result matches md5().
     */
    public static String getMD5(String keyValue) {
        try {
            if (TextUtils.isEmpty(keyValue)) {
                return keyValue;
            } else {
                MessageDigest e = MessageDigest.getInstance("MD5");
                e.update(keyValue.getBytes());
                return bytesToHexString(e.digest());
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return keyValue;
        }
    }

    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src != null && src.length > 0) {
            for (int i = 0; i < src.length; ++i) {
                // Masking with 255 turns a signed byte such as -16 into 240, giving "f0". Values
                // below 16 get a leading 0.
                int v = src[i] & 255;
                String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    stringBuilder.append(0);
                }

                stringBuilder.append(hv);
            }

            return stringBuilder.toString();
        } else {
            return null;
        }
    }

    public static String encodingToStr(String respUtf8) {
        String regEx = "(\\\\u(\\p{XDigit}{4}))";
        Pattern p1 = Pattern.compile(regEx);
        Matcher m1 = p1.matcher(respUtf8);

        while (m1.find()) {
            respUtf8 = respUtf8.replace(m1.group(1), (char) Integer.parseInt(m1.group(2), 16) + "");
        }

        return respUtf8;
    }
    public static  boolean isScreenOrientationPortrait(Context context){
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
    /**
     * Map转成Json
     *
     * @param params
     * @return
     */
    public static String mapToJson(HashMap<String, String> params) {
        return GameUtils.mapToJson(params);
    }

    /**
     * Json转成HashMap
     *
     * @param strJson
     * @return
     */
    public static HashMap<String, String> jsonToMap(String strJson) {
        return GameUtils.jsonToMap(strJson);
    }

    /**
     * Returns null if the asset is missing or unreadable. Try-with-resources closes the stream
     * either way.
     */
    public static Properties readProperties(Context context, String assertName) {
        AssetManager assetManager = context.getResources().getAssets();
        try (InputStream inputStream = assetManager.open(assertName)) {
            Properties p = new Properties();
            p.load(inputStream);
            return p;

        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Flattens a JSON asset into one map. Top-level keys go in first, then the entries of the
     * nested "channel" object, which override top-level keys with the same name. Returns null when
     * the asset text is not valid JSON, including the empty string that getJson returns for a
     * missing asset.
     */
    public static HashMap<String, String> readMap(Context context, String fileName) {
        String json = getJson(context, fileName);
        HashMap<String, String> mapUrlData = jsonToMap(json);
        HashMap<String, String> mapChannel = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("channel")) {
                mapChannel = jsonToMap(jsonObject.getString("channel"));
                mapUrlData.remove("channel");
            }
            HashMap<String, String> map = new HashMap<>();
            map.putAll(mapUrlData);
            if (mapChannel != null) {
                map.putAll(mapChannel);
            }
            return map;


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Joins the lines with their line breaks removed, so the text comes back as one line. A
     * missing or unreadable asset gives an empty string.
     */
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Every value must be non-null, since each one is stored through toString. The file's header
     * comment is the properties' own string form.
     */
    public Properties writeProperties(Map<String, Object> map, String filePath) {
        Properties prop = new Properties();

        for (String key : map.keySet()) {
            prop.setProperty(key, map.get(key).toString());
        }

        try (FileOutputStream file = new FileOutputStream(filePath)) {
            try {
                prop.store(file, prop.toString());
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return prop;
    }


    /**
     * 可能包含特殊字符的数据Base64加密
     */
    public String encodeCommon(String str, String dev) {
        return Base64Util.encode(str, dev);
    }

    /**
     * 可能包含特殊字符的数据Base64加密
     */
    public String encodeSpecial(String str) {
        String secretKey = EncodeUtil.getSecretKey(mContext);
        return encodeSpecial(str, secretKey);
    }

    /**
     * 可能包含特殊字符的数据Base64加密
     */
    public String encodeSpecial(String str, String dev) {
        String encodeStr = Base64Util.encode(str, dev);
        // Makes the Base64 text URL-safe: '=' padding is removed, '/' becomes '_' and '+' becomes
        // '-'.
        return encodeStr.replaceAll("=", "")
                .replaceAll("/", "_").replaceAll("\\+", "-");
    }

    /**
     * 去除数据中的反斜杠
     */
    public String decodeSpecial(String str) {
        String secretKey = EncodeUtil.getSecretKey(mContext);
        return decodeSpecial(str, secretKey);
    }

    /**
     * 去除数据中的反斜杠
     */
    public String decodeSpecial(String str, String dev) {
        // Removes every backslash; for example, a\/b becomes a/b.
        str = str.replace("\\", "");

        return str;
    }

    public String getDev() {
        return SDKDataConfig.getDeviceID(mContext);
    }

    /**
     * Reads this properties file from the classpath line by line, ending each line with "\n". Any
     * failure, including a missing resource, returns an empty string.
     */
    public static String getMetaStrMdid(Context context) {
        BufferedReader reader = null;
        StringBuilder chInfo = null;
        String txt = "";
        InputStream is = null;
        try {
            is = context.getClass().getResourceAsStream("/META-INF/xingyou.properties");
            reader = new BufferedReader(new InputStreamReader(is));
            chInfo = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                chInfo.append(line + "\n");
            }
            txt = chInfo.toString();
        } catch (Exception e) {
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }

        }
        return txt;
    }


}
