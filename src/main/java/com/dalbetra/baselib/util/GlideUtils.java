/*
 * Wraps Glide requests in four styles: round head, plain, plain with placeholder, and cropped with
 * rounded corners. Each request is tied to the given context's lifecycle. Except in
 * intoNoPlaceholder, a light grey drawable shows while the image loads and stays if loading fails.
 */
package com.dalbetra.baselib.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;

/**
 * Loads network images into views; a grey placeholder shows until (or if never) the image loads.
 */
public class GlideUtils {

    private static ColorDrawable placeholder() {
        // A new drawable is made on each call, so requests never share one drawable's state.
        return new ColorDrawable(Color.LTGRAY);
    }

    /**
     * A round head picture.
     */
    public static void intoHead(Context context, String url, ImageView imageView) {
        // CircleCrop cuts the image to a circle whose diameter is the smaller side.
        Glide.with(context).load(url).transform(new CircleCrop())
                .placeholder(placeholder()).error(placeholder()).into(imageView);
    }

    public static void intoNoPlaceholder(Context context, String url, ImageView imageView) {
        // No placeholder or error drawable is set, so nothing stands in while the image loads or
        // when it fails.
        Glide.with(context).load(url).into(imageView);
    }

    public static void intoNormal(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder()).error(placeholder()).into(imageView);
    }

    /**
     * Crops to the view and rounds each corner by its own radius in dp.
     */
    public static void intoRound(Context context, String url, int leftTop, int rightTop, int rightBottom,
                                 int leftBottom, ImageView imageView) {
        // Converts dp to pixels: at density 3, a 4 dp corner becomes 12 px.
        float density = context.getResources().getDisplayMetrics().density;
        // CenterCrop runs first, so the corners are rounded on the cropped image that fills the
        // view.
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new GranularRoundedCorners(leftTop * density, rightTop * density,
                        rightBottom * density, leftBottom * density))
                .placeholder(placeholder()).error(placeholder()).into(imageView);
    }
}
