/*
 * Caches SDK values in a process-wide in-memory map and persists them to two private
 * SharedPreferences files. The settings file holds plain and AES-encrypted values. The login
 * file's "all" entry is a JSON object mapping a hash of each account key to that account's
 * encrypted JSON, and its "def" entry holds the hash of the account saved most recently. init must
 * run first, since both preference getters read the stored Context. The encryption key is read
 * from the settings file and seeded with a constant when missing. Read-through getters fall back
 * from memory to the file copy and refill memory on a hit.
 */
package com.altafen.group.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.altafen.group.config.KeyConfig;
import com.altafen.group.util.AESUtil;
import com.altafen.group.util.LogUtils;
import com.altafen.group.util.SDKUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

//内存缓存
public enum BaseCache {
    /**
     * A single enum constant makes this a process-wide singleton; every caller shares the state
     * below.
     */
    CACHE;
    private Context context;
    private ConcurrentHashMap<String, String> mCaches = new ConcurrentHashMap<>();


    /**
     * Stores the context and opens both preference files up front; any preference method called
     * before this fails, because context is still null.
     */
    public void init(Context context) {
        this.context = context;
        settingPreferences();
        loginPreferences();
    }

    //基本缓存添加
    public void put(String key, String value) {
        // An empty or null value deletes the key instead, since ConcurrentHashMap cannot hold
        // null; reads then return null, not an empty string.
        if (TextUtils.isEmpty(value)) {
            mCaches.remove(key);
        } else {
            mCaches.put(key, value);
        }
    }
    //基本缓存获取
    public String get(String key) {
        return mCaches.get(key);
    }
    //基本缓存获取int类型
    public int getInt(String key) {
        // Missing, empty and non-numeric values all give 0: "12" gives 12, but "12a" throws
        // NumberFormatException, which is caught, and gives 0. So 0 cannot tell an unset key from
        // a stored zero.
        String value = mCaches.get(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
    //基本缓存删除
    public void remove(String key) {
        mCaches.remove(key);
    }
    /**
     * Memory keeps the plain value while the settings file gets the encrypted copy; an empty value
     * removes the memory entry and reaches the file unchanged, because encrypt passes empty input
     * through.
     */
    public void setCacheAES(String key, String value) {
        put(key, value);
        setPRE_AES(key, value);
    }

    /**
     * On a memory miss, the file copy is decrypted and put back into memory, so later reads skip
     * decryption; when neither holds a value, the result is the empty string from getPRE_AES.
     */
    public String getCacheAES(String key) {
        String result = get(key);
        if (TextUtils.isEmpty(result)) {
            result = getPRE_AES(key);
            if (!TextUtils.isEmpty(result)) {
                put(key, result);
            }
        }
        return result;
    }

    /**======================= 登录密码使用，公用先登录增加缓存数据 根据key（用户）判断密码缓存 json===========*/

    /**=======================登录增加缓存数据 根据key（用户）判断密码缓存 json===========*/
    private SharedPreferences sp_login;

    private SharedPreferences loginPreferences() {
        if (sp_login == null) {
            sp_login = context.getSharedPreferences(KeyConfig.KEY_SHARED_PRE_SDK_LOGIN, Context.MODE_PRIVATE);
        }
        return sp_login;
    }

    //key用户：密码。
    public JSONObject getPREloginAll() {
        String value = loginPreferences().getString(KeyConfig.KEY_LOGIN_ALL, "");
        if (!TextUtils.isEmpty(value)) {
            try {
                return new JSONObject(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //解密key获取内容
    private JSONObject getPRElogin(String name) {
        JSONObject object = getPREloginAll();
        if (object != null) {
            String tmp = decrypt(object.optString(name));
            if (!TextUtils.isEmpty(tmp)) {
                try {
                    LogUtils.d("获取存储key=" + name);
                    return new JSONObject(tmp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public ArrayList<JSONObject> getPREAllLogin() {
        // Decrypts every stored account and sorts them newest first; entries that decrypt to empty
        // or are not JSON are skipped, and an absent map gives an empty list, never null.
        ArrayList<JSONObject> loginList = new ArrayList<>();
        JSONObject object = getPREloginAll();
        if (object != null) {
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String tmp = decrypt(object.optString(key));
                if (!TextUtils.isEmpty(tmp)) {
                    try {
                        loginList.add(new JSONObject(tmp));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            //时间排序
            if (loginList.size() > 1) {
                // Matches the yyyy-MM-dd HH:mm:ss text in each record's time field; one formatter
                // serves every comparison in this sort.
                final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CANADA);
                Collections.sort(loginList, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject o1, JSONObject o2) {
                        String time1 = o1.optString(KeyConfig.C_TIME);
                        String time2 = o2.optString(KeyConfig.C_TIME);
                        if (!TextUtils.isEmpty(time1) && !TextUtils.isEmpty(time2)) {
                            try {
                                long t1 = dateFormat.parse(time1).getTime();
                                long t2 = dateFormat.parse(time2).getTime();
                                // The arguments are swapped for descending order: when time2 is
                                // later, the result is positive, so o2, the newer record, sorts
                                // first.
                                return Long.compare(t2, t1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                return 0;
                            }
                        } else {
                            // A missing or unparsable time counts as equal, so Collections.sort,
                            // being stable, keeps that pair in map order.
                            return 0;
                        }
                    }
                });
            }
        }
        return loginList;
    }

    //获取默认登录缓存
    public JSONObject getPREloginDef() {
        String tmp;
        // def holds the hash written by addPRElogin, so it goes straight to getPRElogin without
        // hashing again.
        tmp = loginPreferences().getString(KeyConfig.KEY_LOGIN_DEF, "");
        if (!TextUtils.isEmpty(tmp)) {
            return getPRElogin(tmp);
        }
        return null;
    }

    //获取默认登录缓存 清空
    public void removePREloginDef() {
        SharedPreferences.Editor editor = loginPreferences().edit();
        // Only the def pointer goes; the account stays in the all map and still appears in
        // getPREAllLogin.
        editor.remove(KeyConfig.KEY_LOGIN_DEF);
        editor.apply();
    }

    //不存在密码，则添加，存在则更新密码和时间
    public void addPRElogin(String key,String json) {
        LogUtils.d("存储key=" + key);
        JSONObject object = getPREloginAll();
        if (object == null) {
            object = new JSONObject();
        }
        // The same raw key always gives the same hash, so saving an existing account replaces its
        // entry rather than adding a second one.
        String key_md5 = SDKUtils.getMd5String16(key);
        try {
            object.put(key_md5, encrypt(json));
        } catch (JSONException e) {
            // If the put fails, the error is only printed; the unchanged map is still written, and
            // def still moves to this key.
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = loginPreferences().edit();
        editor.putString(KeyConfig.KEY_LOGIN_ALL, object.toString());
        // The map and the def pointer go through one editor, so they are saved together; apply
        // writes to disk in the background.
        editor.putString(KeyConfig.KEY_LOGIN_DEF, key_md5);
        LogUtils.w("key_md5=" + KeyConfig.KEY_LOGIN_DEF + "/" + key_md5);
        editor.apply();
    }

    /**
     * 删除用户名密码 (这里haul，要传入原始用户名)
     */
    public void deletePRElogin(String name) {
        JSONObject object = getPREloginAll();
        if (object != null) {
            // Hashes the raw name the same way addPRElogin does, so passing an already hashed key
            // misses. def is left alone: if it pointed at this account, getPREloginDef then
            // returns null.
            object.remove(SDKUtils.getMd5String16(name));
            SharedPreferences.Editor editor = loginPreferences().edit();
            editor.putString(KeyConfig.KEY_LOGIN_ALL, object.toString());
            editor.apply();
        }
    }

    //登录默认缓存，暂时不需要密码，清除
    public void clearPREloginDefPwd() {
        String key;
        key = loginPreferences().getString(KeyConfig.KEY_LOGIN_DEF, "");
        // No default account means there is nothing to strip.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        //获取登录所有数据
        JSONObject all = getPREloginAll();
        if (all != null) {
            String tmp = decrypt(all.optString(key));
            if (!TextUtils.isEmpty(tmp)) {
                try {
                    JSONObject object = new JSONObject(tmp);
                    //去掉密码
                    object.remove(KeyConfig.C_USER_PASSWORD);
                    all.put(key, encrypt(object.toString()));
                    //存储
                    SharedPreferences.Editor editor = loginPreferences().edit();
                    editor.putString(KeyConfig.KEY_LOGIN_ALL, all.toString());
                    editor.apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //不登录存储key 直接获取
    private SharedPreferences sp_setting;

    private SharedPreferences settingPreferences() {
        if (sp_setting == null) {
            sp_setting = context.getSharedPreferences(KeyConfig.KEY_SHARED_PRE_SDK_SET, Context.MODE_PRIVATE);
        }
        return sp_setting;
    }

    public void setPRE(String key, String value) {
        SharedPreferences.Editor editor = settingPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getPRE(String key) {
        // A missing key reads as an empty string, not null.
        return settingPreferences().getString(key, "");
    }

    //AES保存
    public void setPRE_AES(String key, String json) {
        SharedPreferences.Editor editor = settingPreferences().edit();
        editor.putString(key, encrypt(json));
        editor.apply();
    }

    //获取AES内容
    public String getPRE_AES(String key) {
        String result = settingPreferences().getString(key, "");
        // A missing key reads as "", which decrypt returns unchanged, so absent values come back
        // as an empty string.
        return decrypt(result);
    }

    private String getAES_KEY() {
        // On the first call with nothing stored, the constant is written to the settings file;
        // later calls read that stored copy.
        String result = getPRE(KeyConfig.KEY_PRE_AES);
        if (TextUtils.isEmpty(result)) {
            result = KeyConfig.AES_KEY;
            setPRE(KeyConfig.KEY_PRE_AES, result);
        }
        return result;
    }

    private String encrypt(String json) {
        // Empty or null input is returned as is, so empty values are stored unencrypted and read
        // back unchanged.
        if(TextUtils.isEmpty(json)){
            return json;
        }
        String aesKey = getAES_KEY();
        if (TextUtils.isEmpty(aesKey) ) {
            return json;
        }
        return AESUtil.encrypt(aesKey, json);
    }

    private String decrypt(String json) {
        if(TextUtils.isEmpty(json)){
            return json;
        }
        String aesKey = getAES_KEY();
        if ( TextUtils.isEmpty(aesKey) ) {
            return json;
        }
        return AESUtil.decrypt(aesKey, json);
    }
    public JSONObject getDynamicInitData() {
        // Uses the same memory-then-file read as getCacheAES and then parses the text; it returns
        // null when both are empty or the text is not valid JSON.
        String tmp = get(KeyConfig.KEY_PRE_AES_JSON_DYNAMIC);
        if (TextUtils.isEmpty(tmp)) {
            tmp = getPRE_AES(KeyConfig.KEY_PRE_AES_JSON_DYNAMIC);
            if (!TextUtils.isEmpty(tmp)) {
                put(KeyConfig.KEY_PRE_AES_JSON_DYNAMIC, tmp);
            }
        }
        if (!TextUtils.isEmpty(tmp)) {
            try {
                return new JSONObject(tmp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //读取assets中channel.ini的CHANNEL值
    private String getYSDKchannel(Context context){
        InputStream in = null;
        try{
            in = context.getResources().getAssets().open("channel.ini");
            Properties properties = new Properties();
            properties.load(in);
            // Returns "" when the file has no CHANNEL entry, and null when the file cannot be
            // opened or read; the finally block closes the stream either way.
            return properties.getProperty("CHANNEL","");
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            if(in != null){
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
