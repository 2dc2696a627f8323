/*
 * Keeps one Toast built on the application context, so repeated messages change the text of the
 * same toast instead of queuing new ones, and no activity is held.
 */
package com.dalbetra.baselib.view;

import android.content.Context;
import android.widget.Toast;

/**
 * One reusable short toast.
 */
public class TipsToast {

    private final Toast toast;

    public TipsToast(Context context) {
        toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }

    public void setText(CharSequence text) {
        toast.setText(text);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
