/*
 * Wraps one centred, single-line EditText, created in code, inside a LinearLayout and exposes its
 * text as a plain string for reading and writing. The one-argument constructor delegates to the
 * two-argument one, so editText is always set before any getter runs.
 */
package com.dalbetra.baselib.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Entry of a four-character captcha code.
 */
public class FourCodeView extends LinearLayout {

    private final EditText editText;

    public FourCodeView(Context context) {
        this(context, null);
    }

    public FourCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // LengthFilter(4) cuts typed or pasted text to four characters. TextView.setText also
        // applies input filters, so setEditContent("12345") shows "1234".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        editText.setSingleLine(true);
        editText.setGravity(Gravity.CENTER);
        editText.setHint("验证码");
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    public void setEditContent(String content) {
        editText.setText(content);
    }
}
