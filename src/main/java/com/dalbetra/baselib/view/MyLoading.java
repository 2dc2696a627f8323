/*
 * Creates and shows a loading dialog from dialog_loading in one call and closes it later. Only
 * outside touches are turned off, so the back key can still cancel it.
 */
package com.dalbetra.baselib.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dalbetra.baselib.R;

/**
 * A loading dialog with a message.
 */
public class MyLoading {

    /**
     * Shows the dialog and returns it for closeDialog.
     */
    public static Dialog createLoadingDialog(Context context, String message) {
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_loading);
        ((TextView) dialog.findViewById(R.id.tv_loading_message)).setText(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        // The isShowing check makes a second close harmless, even after the back key has already
        // closed it. The dialog itself must not be null.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
