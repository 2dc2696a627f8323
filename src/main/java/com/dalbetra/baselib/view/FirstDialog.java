/*
 * Builds the consent dialog from dialog_first, where each of the four buttons forwards to one
 * listener. setOnDialogListener must be called before any button is tapped, because the handlers
 * call the listener directly without checking for null.
 */
package com.dalbetra.baselib.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dalbetra.baselib.R;

/**
 * First-launch consent: agree or not agree (each closes it), and links to the user agreement and
 * the privacy policy (which keep it open). It cannot be closed otherwise.
 */
public class FirstDialog extends Dialog {

    private OnDialogListener listener;

    public FirstDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first);
        setCancelable(false);
        // Agree and not agree dismiss before calling back, so the listener may open the next
        // screen or finish the activity while the dialog is already going away.
        findViewById(R.id.tv_first_agree).setOnClickListener(v -> {
            dismiss();
            listener.onAgree();
        });
        findViewById(R.id.tv_first_not_agree).setOnClickListener(v -> {
            dismiss();
            listener.onNotAgree();
        });
        // These two links do not dismiss, so after reading the user comes back to the same agree
        // or not-agree choice.
        findViewById(R.id.tv_first_agreement).setOnClickListener(v -> listener.onUserAgreement());
        findViewById(R.id.tv_first_privacy).setOnClickListener(v -> listener.onPrivacy());
    }

    public interface OnDialogListener {
        void onNotAgree();

        void onAgree();

        void onUserAgreement();

        void onPrivacy();
    }
}
