/*
 * Sets a screen's status bar colour and the dark or light look of its text through window flags
 * and the decor view's system UI flags. setStatusBarColor and transparencyBar both clear the
 * translucent flag and ask the window to draw the bar background, because the window only paints
 * the status bar colour with that flag on and the translucent one off.
 * setAndroidNativeLightStatusBar replaces every system UI flag at once, while
 * changeStatusBarTextColor flips only the light-status-bar bit. Call order therefore matters: a
 * later setAndroidNativeLightStatusBar wipes flags that earlier calls set.
 */
package com.dalbetra.baselib.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar colour and text colour of a screen.
 */
public class StatusBarUtil {

    /**
     * colorRes is a colour resource id.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorRes must be a resource id, not an ARGB value, because ContextCompat.getColor looks
        // it up as a resource.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Lets the content run under a transparent status bar.
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // LAYOUT_FULLSCREEN lets content draw behind the status bar, and LAYOUT_STABLE keeps the
        // insets fixed. This call replaces all earlier system UI flags, including a
        // light-status-bar bit.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Text colour of a transparent status bar: dark or light, keeping the content under the bar.
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Text colour of a coloured status bar: dark or light; other flags stay as they are.
     */
    public static void changeStatusBarTextColor(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // Starting from the current flags keeps the layout flags from transparencyBar. For
        // example, FULLSCREEN|STABLE with dark true becomes FULLSCREEN|STABLE|LIGHT_STATUS_BAR,
        // and with dark false it stays FULLSCREEN|STABLE.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
