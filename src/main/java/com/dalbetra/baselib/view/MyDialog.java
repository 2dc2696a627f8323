/*
 * Builds a message dialog from dialog_my and arranges its buttons in onCreate according to the
 * type given at construction; the two-argument constructor picks NORMAL_DIALOG. message and type
 * are fixed once built. The listener is read only when confirm is tapped, so it may be set after
 * show.
 */
package com.dalbetra.baselib.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalbetra.baselib.R;
import com.dalbetra.baselib.entity.DialogType;

/**
 * A message with cancel + confirm (NORMAL_DIALOG) or one button (ONLY_BTN_DIALOG). Confirming
 * (either dialog's confirm button) closes it and tells the listener; cancel only closes it. The
 * one-button dialog cannot be closed otherwise.
 */
public class MyDialog extends Dialog {

    private String message;
    private DialogType type;
    private OnDialogListener listener;

    public MyDialog(Context context, String message) {
        this(context, message, DialogType.NORMAL_DIALOG);
    }

    public MyDialog(Context context, String message, DialogType type) {
        super(context, R.style.DialogStyle);
        this.message = message;
        this.type = type;
    }

    public void setDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        // Only ONLY_BTN_DIALOG hides the cancel button and its divider and blocks back and outside
        // taps, which leaves confirm as the only way out. Any other type, including null, keeps
        // both buttons.
        if (type == DialogType.ONLY_BTN_DIALOG) {
            findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            findViewById(R.id.v_dialog_line).setVisibility(View.GONE);
            setCancelable(false);
        }
        // This is attached even when cancel is hidden, and a GONE view receives no taps, so it
        // then has no effect.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // Only confirm reaches the listener, so this dialog always passes true and never
                // passes false.
                listener.onClick(true);
            }
        });
    }

    public interface OnDialogListener {
        /**
         * sure is true: the user confirmed.
         */
        void onClick(boolean sure);
    }
}
