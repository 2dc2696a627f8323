/*
 * Gathers device and network facts: screen orientation, the ANDROID_ID setting, OS name and
 * release, model, the wlan0 hardware address and the connection type. It also builds an ad slot's
 * bid request as JSON with Gson. Every method is a stateless static read, so they can be called in
 * any order. Only getImeiori, getMac and getNetwork take a Context, and getMac never uses it.
 */
package com.dalbetra.baselib.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.dalbetra.baselib.entity.BidRequestBean;
import com.google.gson.Gson;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts the ad request sends.
 */
public class SystemInfoUtils {

    /**
     * 1 portrait, 2 landscape (android.content.res.Configuration values).
     */
    public static int getScreenOrientation() {
        // Resources.getSystem() reads the system configuration rather than an activity's, so no
        // Context is needed. Besides 1 and 2, it can return 0 when the orientation is undefined.
        return Resources.getSystem().getConfiguration().orientation;
    }

    /**
     * The device id an app may read (Settings.Secure.ANDROID_ID).
     */
    public static String getImeiori(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The bid request of an ad slot as JSON, e.g. {"ext":{"adslot_id":"38"}}.
     */
    public static String getBidRequest(int adslotId) {
        BidRequestBean bean = new BidRequestBean();
        // Only ext is filled, with the slot id as a string (38 becomes "38") and the second
        // ExtBean value null. Gson leaves null fields out by default, which is why the example
        // JSON has no other keys.
        bean.setExt(new BidRequestBean.ExtBean(String.valueOf(adslotId), null));
        return new Gson().toJson(bean);
    }

    public static String getOs() {
        return "android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The hardware address of wlan0; "02:00:00:00:00:00" (what Android reports to apps) when it
     * cannot be read.
     */
    public static String getMac(Context context) {
        try {
            // Walks every interface and stops at the first one named wlan0 that reports a hardware
            // address. Any exception, such as a failure to list the interfaces, falls through to
            // the fixed fallback.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if ("wlan0".equals(nif.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two lowercase hex digits joined by colons, so six
                        // bytes give a 17-character string. Formatter prints a negative byte as
                        // its unsigned 8-bit value, so (byte) -1 gives "ff".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception ignored) {
        }
        return "02:00:00:00:00:00";
    }

    /**
     * The device model, e.g. "Pixel 4".
     */
    public static String getPlatform() {
        return Build.MODEL;
    }

    /**
     * 0 no connection, 1 wifi, 2 mobile, 3 other.
     */
    public static int getNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. Both that case and a
        // network that is present but not connected return 0.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any other connected type, such as ethernet or bluetooth, maps to 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }
}
