package identifier;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The install's AES-128 key (made once and kept) and the text form of what it encrypts: hex of a
 * random IV followed by hex of the CBC ciphertext.
 */
public final class Aes128Util {

    /**
     * Synchronized so that two first calls cannot each create and store a different key.
     */
    public static synchronized byte[] getKey(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("identifier_aes128_key", Context.MODE_PRIVATE);
        String key = prefs.getString("key", null);
        if (key == null) {
            byte[] bytes = new byte[16];
            getSecureRandom().nextBytes(bytes);
            key = bytesToString(bytes);
            // commit writes synchronously, so the key is stored before anything is encrypted with
            // it.
            prefs.edit().putString("key", key).commit();
        }
        byte[] raw = new byte[16];
        for (int i = 0; i < 16; i++) {
            // The key is kept as 32 hex digits, and each pair becomes one byte. For example, "ff"
            // becomes (byte) 0xff, which is -1.
            raw[i] = (byte) Integer.parseInt(key.substring(2 * i, 2 * i + 2), 16);
        }
        return raw;
    }

    /** "" when there is nothing to encrypt or the cipher fails. */
    public static String encrypt(byte[] key, String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            byte[] iv = new byte[16];
            getSecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            // The first 32 hex digits are the IV and the rest is the ciphertext. A fresh IV per
            // call gives different text for the same input.
            return bytesToString(iv) + bytesToString(cipher.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            Log.w("Aes128", "encrypt error: " + e.getClass().getSimpleName());
            return "";
        }
    }

    public static SecureRandom getSecureRandom() {
        return new SecureRandom();
    }

    /** Lower-case hex, two digits a byte. */
    public static String bytesToString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // & 0xff maps a negative byte into 0..255, so -1 prints as ff rather than a
            // sign-extended value.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
