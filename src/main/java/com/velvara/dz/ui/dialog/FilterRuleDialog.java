package com.velvara.dz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.velvara.dz.R;

/**
 * 筛选规则
 */

public class FilterRuleDialog extends Dialog{
	private static FilterRuleDialog filterRuleDialog = null;
	private Context context;
	private OnEnsureClickListener onEnsureClickListener;

	public FilterRuleDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}
	/**
	 * Returns one process-wide instance for the latest context; a call with another context
	 * builds a new one, so the dialog never keeps a finished screen.
	 */
	public static synchronized FilterRuleDialog getInstance(Context context) {
		if (filterRuleDialog == null || filterRuleDialog.context != context) {
			filterRuleDialog = new FilterRuleDialog(context, R.style.normal_dialog);
		}
		return filterRuleDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_filter_rule);
	}

	public void setOnEnsureClickListener(OnEnsureClickListener onEnsureClickListener) {
		this.onEnsureClickListener = onEnsureClickListener;
	}

	public interface OnEnsureClickListener{
		void onFilterEnter();
	}
}
