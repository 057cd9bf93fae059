/*
 * Shows a message with a confirm button and an optional cancel button. Setters only store texts,
 * visibility and listeners. show() creates the views if needed and copies the stored values into
 * them, so a setter called while the dialog is open takes effect at the next show. Both buttons
 * run their listener, if any, before dismissing.
 */
package com.velvara.dz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvara.dz.R;
import com.velvara.dz.ui.dialog.listener.OnCancelClickListener;
import com.velvara.dz.ui.dialog.listener.OnEnterClickListener;

/**
 * HintDialog without a title: a message with confirm and, unless hidden, cancel. Either button
 * reports to its listener and then closes the dialog. The texts are applied when it is shown.
 */
public class SimpleHintDialog extends Dialog implements View.OnClickListener {
    private TextView tvContent;
    private Button btnEnter;
    private Button btnCancel;

    /**
     * Defaults used when no setter is called: a generic confirmation message with confirm and
     * cancel labels.
     */
    private String contentString = "您确定执行吗？";
    private String enterString = "确定";
    private String cancelString = "取消";
    private boolean isShowCancelBtn = true;
    private OnEnterClickListener onEnterClickListener = null;
    private OnCancelClickListener onCancelClickListener = null;

    public SimpleHintDialog(Context context) {
        super(context, R.style.normal_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple_hint);
        tvContent = findViewById(R.id.dialog_simple_hint_content);
        btnEnter = findViewById(R.id.dialog_simple_hint_enter);
        btnCancel = findViewById(R.id.dialog_simple_hint_cancel);
        btnEnter.setOnClickListener(this);
        // Both buttons share this dialog as listener, and onClick tells them apart by id.
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, which finds the widgets.
        super.show();
        // Runs on every show, so one dialog can be reused with new texts.
        tvContent.setText(contentString);
        btnEnter.setText(enterString);
        btnCancel.setText(cancelString);
        // GONE rather than INVISIBLE, so the hidden cancel button takes no room.
        btnCancel.setVisibility(isShowCancelBtn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_simple_hint_enter:
                if (onEnterClickListener != null) {
                    // The listener runs before dismiss, while the dialog is still showing.
                    onEnterClickListener.onEnter();
                }
                dismiss();
                break;
            case R.id.dialog_simple_hint_cancel:
                if (onCancelClickListener != null) {
                    onCancelClickListener.onCancel();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setContentString(String contentString) {
        this.contentString = contentString;
    }

    public void setEnterTxt(String txt) {
        this.enterString = txt;
    }

    public void setCancleTxt(String txt) {
        this.cancelString = txt;
    }

    /**
     * false leaves only the confirm button.
     */
    public void setIsShowCancelBtn(boolean isShowCancelBtn) {
        this.isShowCancelBtn = isShowCancelBtn;
    }

    public void setOnEnterClickListener(OnEnterClickListener onEnterClickListener) {
        this.onEnterClickListener = onEnterClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }
}
