/*
 * Decodes base64 images and reformats market pair strings and percent changes.
 */
package com.dalbetra.baselib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.util.Locale;

/**
 * Captcha image decoding and market pair texts.
 */
public class MyUtil {

    /**
     * Decodes a base64 image; a leading "data:image/...;base64," is skipped.
     */
    public static Bitmap base64ToBitmap(String data) {
        // With no comma, indexOf returns -1, so the whole string is decoded.
        String base64 = data.substring(data.indexOf(',') + 1);
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * "btc_usdt" -> "BTC".
     */
    public static String getMarketName(String market) {
        // With no "_", the whole text is upper-cased.
        return market.split("_")[0].toUpperCase(Locale.US);
    }

    /**
     * "btc_usdt" -> "USDT".
     */
    public static String getMarketType(String market) {
        // With no "_", indexOf returns -1 and the whole text comes back, the same as
        // getMarketName.
        return market.substring(market.indexOf('_') + 1).toUpperCase(Locale.US);
    }

    /**
     * 1.234 -> "+1.23%", -0.5 -> "-0.50%".
     */
    public static String getMarketChange(double change) {
        // The + flag always prints a sign, so zero shows as "+0.00%".
        return String.format(Locale.US, "%+.2f%%", change);
    }
}
