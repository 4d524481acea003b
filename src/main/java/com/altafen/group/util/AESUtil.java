package com.altafen.group.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of strings under a string key of any length (the key is its MD5), Base64 text out. Bad input
 * gives "" instead of an exception.
 */
public class AESUtil {

    public static String XY_PACKAGE_NAME = "com.altafen.group";

    private static Cipher cipher(int mode, String key) throws Exception {
        // MD5 always yields 16 bytes, so the cipher is AES-128 whatever the key string's length; a
        // 3-character key still gives a 16-byte key.
        byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        // No IV is involved, so decrypt needs only the key string and the text.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(raw, "AES"));
        return cipher;
    }

    public static String encrypt(String key, String data) {
        try {
            // NO_WRAP gives one line with no breaks, matching the decode flag in decrypt.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decrypt(String key, String data) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // A wrong key, bad padding or invalid Base64 all end up here as "".
            return "";
        }
    }
}
