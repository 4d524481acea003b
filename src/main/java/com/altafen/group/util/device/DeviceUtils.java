/*
 * Gathers device facts: the public IP as the backend sees it, the system user agent, an emulator
 * guess from Build fields, and the MAC and IMEI. The MAC and IMEI come through an instance that
 * holds a Context. Each string getter turns a failure or a null into "" rather than throwing.
 */
package com.altafen.group.util.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.altafen.group.http.api.ApiUrl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DeviceUtils {

    private final Context context;

    public DeviceUtils(Context context) {
        this.context = context;
    }

    /** The address the backend sees this device at ("" when it cannot be asked); blocks, so not on the UI thread. */
    public static String getNetIp() {
        try {
            // Uses ApiUrl.HOST at call time, so a setHost call made earlier decides which server
            // answers.
            HttpURLConnection conn = (HttpURLConnection) new URL(ApiUrl.HOST + "/client_ip").openConnection();
            // The connect and read timeouts are five seconds each; either one expiring lands in
            // the catch and gives "".
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            // Only the first line of the answer is used, with surrounding whitespace trimmed.
            String ip = reader.readLine();
            reader.close();
            return ip == null ? "" : ip.trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public static boolean isEmulator() {
        // Any single match counts: a generic or emulator fingerprint, an emulator model name,
        // goldfish or ranchu hardware, or a product name containing "sdk".
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getMac() {
        try {
            // The Wi-Fi service is taken from the application context.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            // Covers a missing permission, a missing service and a null connection info alike.
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // A SecurityException without the phone permission, or a missing telephony service,
            // also gives "".
            return "";
        }
    }
}
