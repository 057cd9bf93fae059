/*
 * Shows a confirmation prompt with a title, a message and either a confirm-and-cancel pair or a
 * single confirm button. Texts and the button mode are held in fields and copied to the views
 * inside show. Every button runs its listener, if one is set, and then dismisses. Both confirm
 * buttons share one listener and one label.
 */
package com.velvara.dz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvara.dz.R;
import com.velvara.dz.ui.dialog.listener.OnCancelClickListener;
import com.velvara.dz.ui.dialog.listener.OnEnterClickListener;

public class HintDialog extends Dialog implements View.OnClickListener {
	private TextView tvTittle;
	private TextView tvContent;
	private Button btnEnsure;
	private Button btnEnter;
	private Button btnCancel;
	private LinearLayout lLBottom;

	/**
	 * Defaults used when no setter runs before show.
	 */
	private String tittleString = "提示";
	private String contentString = "您确定执行吗？";
	private String ensureString = "确定";
	private String cancelString = "取消";
	/**
	 * Guards the body of show; it is set at the end of that block.
	 */
	private boolean isShow = false;

	/**
	 * When false, show hides the bottom button row and reveals the single btnEnsure instead.
	 */
	private boolean isShowCancelBtn = true;
	private OnEnterClickListener onEnterClickListener = null;
	private OnCancelClickListener onCancelClickListener = null;

	public HintDialog(Context context) {
		super(context, R.style.normal_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.dialog_hint);
		initWidget();
		init();
	}

	private void initWidget() {
		tvTittle = findViewById(R.id.dialog_hint_tittle);
		tvContent = findViewById(R.id.dialog_hint_content);
		btnEnsure = findViewById(R.id.dialog_hint_ensure);
		btnEnter = findViewById(R.id.dialog_hint_enter);
	    btnCancel = findViewById(R.id.dialog_hint_cancel);
	    lLBottom = findViewById(R.id.dialog_hint_bottom_layout);
	    this.setCanceledOnTouchOutside(true);

		this.btnEnsure.setOnClickListener(this);
		this.btnEnter.setOnClickListener(this);
	    this.btnCancel.setOnClickListener(this);
	}

	private void init() {
		// This runs after setCanceledOnTouchOutside(true). Under Dialog's rules a non-cancelable
		// dialog ignores both outside touches and the back key, so only the buttons close it.
		setCancelable(false);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		// The single ensure button and the paired enter button do the same thing; which one is
		// visible depends on isShowCancelBtn.
		case R.id.dialog_hint_ensure:
			if (onEnterClickListener != null) {
				onEnterClickListener.onEnter();
			}
			dismiss();
			break;
		case R.id.dialog_hint_cancel:
			if (onCancelClickListener != null) {
				onCancelClickListener.onCancel();
			}
			dismiss();
			break;
		case R.id.dialog_hint_enter:
			if (onEnterClickListener != null) {
				onEnterClickListener.onEnter();
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	public void setIsShowCancelBtn(boolean isShowCancelBtn) {
		this.isShowCancelBtn = isShowCancelBtn;
	}

	public void setTittleString(String tittleString) {
		this.tittleString = tittleString;
	}
	public void setContentString(String contentString) {
		this.contentString = contentString;
	}

	public void setEnsureTxt(String txt) {
		this.ensureString = txt;
	}
	public void setCancelTxt(String txt) {
		this.cancelString = txt;
	}

	@Override
	public void show() {
		if (! this.isShow) {
			// super.show comes first because the first show triggers onCreate, which finds the
			// views; before that they are null.
			super.show();
			if (! this.isShowCancelBtn) {
				this.lLBottom.setVisibility(View.GONE);
				this.btnEnsure.setVisibility(View.VISIBLE);
			}
			// Texts reach the views only in this block, so setters called after the block has run
			// do not change what is displayed.
			this.tvTittle.setText(this.tittleString);
			this.tvContent.setText(this.contentString);
			this.btnEnsure.setText(this.ensureString);
			// Both confirm buttons get the same label, since only one of them is visible at a
			// time.
			this.btnEnter.setText(this.ensureString);
			this.btnCancel.setText(this.cancelString);
			this.isShow = true;
		}
	}

	public void setOnEnterClickListener(OnEnterClickListener onEnterClickListener) {
		this.onEnterClickListener = onEnterClickListener;
	}

	public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
		this.onCancelClickListener = onCancelClickListener;
	}

}
