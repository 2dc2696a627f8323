/*
 * Shows the clean question in the DialogStyle theme from dialog_clean. The listener is read only
 * at the moment confirm is tapped, so it can be set any time before then, even after show.
 */
package com.dalbetra.baselib.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dalbetra.baselib.R;

/**
 * Asks whether to clean the cache; the listener hears a confirmation, cancel only closes.
 */
public class CleanDialog extends Dialog {

    private OnDialogListener listener;

    public CleanDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    public void setDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clean);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // Dismiss comes first, so the dialog is already closing when the listener starts
            // cleaning. With no listener set, confirming only closes it.
            dismiss();
            if (listener != null) {
                listener.onClean();
            }
        });
    }

    public interface OnDialogListener {
        void onClean();
    }
}
