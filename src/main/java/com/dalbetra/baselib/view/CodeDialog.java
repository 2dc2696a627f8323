/*
 * Shows a verification-code dialog whose picture comes from a Base64 string run through
 * MyUtil.base64ToBitmap, with a FourCodeView for the typed code. Confirm passes the typed text to
 * the listener's onSure and closes the dialog, and refresh calls onImage so the caller can fetch a
 * new picture and hand it back through setImageData. Image data may arrive before the views exist,
 * so it is kept in codeData and drawn again on every show. The listener must be set before the
 * user can tap confirm or refresh, since neither click checks it for null.
 */
package com.dalbetra.baselib.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbetra.baselib.R;
import com.dalbetra.baselib.util.MyUtil;

public class CodeDialog extends Dialog {

    private Context context;
    private ImageView mIvCode;
    private FourCodeView mEditText;
    private OnCodeDialogListener onCodeDialogListener;
    private String codeData;

    public CodeDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public void setOnCodeDialogListener(CodeDialog.OnCodeDialogListener onCodeDialogListener) {
        this.onCodeDialogListener = onCodeDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_code, null);
        View refreshView = view.findViewById(R.id.refresh);
        View cancelView = view.findViewById(R.id.tv_cancel);
        TextView sureView = view.findViewById(R.id.tv_sure);
        mIvCode = view.findViewById(R.id.iv_code);
        mEditText = view.findViewById(R.id.fcv_code);

        cancelView.setOnClickListener(v -> dismiss());
        sureView.setOnClickListener(v -> {
            onCodeDialogListener.onSure(mEditText.getEditContent());
            dismiss();
        });
        refreshView.setOnClickListener(v -> onCodeDialogListener.onImage());
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog takes 80% of the screen width with integer math, e.g. 1080 px gives 1080 * 8
        // / 10 = 864 px, and the height follows the content.
        lp.width = (dm.widthPixels * 8) / 10;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    public void setImageData(String data) {
        codeData = data;
        // mIvCode is null until onCreate has run, so early data is only stored here and drawn
        // later by show().
        if (mIvCode != null) {
            mIvCode.setImageBitmap(MyUtil.base64ToBitmap(data));
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on first display, so mIvCode exists by this point; an empty
        // or null codeData leaves the current image alone.
        if (!TextUtils.isEmpty(codeData)) {
            mIvCode.setImageBitmap(MyUtil.base64ToBitmap(codeData));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the input here means the next show starts with an empty code, whether the
        // dialog closed by confirm, cancel or the back key.
        mEditText.setEditContent("");
    }

    public interface OnCodeDialogListener {
        void onSure(String code);

        void onImage();
    }
}
