/*
 * Shows a list of plugs for a charger in a dialog that slides in, and reports the plug the user
 * taps. Call setPlugList and isShowCancelBtn before the first show, because onCreate reads them
 * once to build the adapter and the close icon. Opening plays a slide and a fade. The close icon,
 * an item tap and onBackPressed all leave through endAnim, which slides the content away and
 * dismisses when the animation ends. The hardware back key instead asks for confirmation and then
 * finishes the host activity.
 */
package com.velvara.dz.ui.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvara.dz.R;
import com.velvara.dz.adapter.AnimatorFinshAdapter;
import com.velvara.dz.ui.adapter.PlugInfoAdapter;
import com.velvara.dz.ui.dialog.listener.OnEnterClickListener;

import custom.base.entity.Charger;
import custom.base.entity.base.Plug;
import custom.frame.ui.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 枪口选择框
 */

public class ChoicePlugDialog extends Dialog implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

	/**
	 * Used to load the animations and to build the back-key prompt, which casts it to Activity, so
	 * the context passed in must be an Activity.
	 */
	private Context context;
	private RecyclerView recyclerView;
	private RelativeLayout rlBg;
	private LinearLayout lLContent;
	private ImageView ivClose;
	private PlugInfoAdapter plugInfoAdapter;
	/**
	 * Owned by the dialog and handed to the adapter; setPlugList refills this same instance rather
	 * than replacing it.
	 */
	private ArrayList<Plug> plugList = new ArrayList<>();
	/**
	 * Stays true while the exit animation runs, so a second close request cannot start another
	 * animation or a second dismiss.
	 */
	private boolean isAnimating = false;          //动画是否正在进行
	/**
	 * In milliseconds, shared by the opening slide and fade and by the closing slide and fade.
	 */
	private int DURATION_TIME = 300;            //动画时间
	private Charger currentCharger;             //当前选中的充电桩
	private boolean isShowCancelBtn = true;     //是否需要取消按钮
	private OnEnsureListener onEnsureListener;

	private ChoicePlugDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	public ChoicePlugDialog(Context context) {
		this(context, R.style.trans_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the dialog window draw under a translucent status bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.dialog_choice_charger);
		rlBg = findViewById(R.id.dialog_choice_charger_layout);
		lLContent = findViewById(R.id.dialog_choice_charger_content);
		ivClose = findViewById(R.id.dialog_choice_charger_close);
		recyclerView = findViewById(R.id.dialog_choice_charger_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// The adapter is built from the list field and the charger as they are when onCreate runs
		// on first show, so call setPlugList before that.
		plugInfoAdapter = new PlugInfoAdapter(plugList, currentCharger);
		recyclerView.setAdapter(plugInfoAdapter);
		ivClose.setOnClickListener(this);
		if (!isShowCancelBtn){
			ivClose.setVisibility(View.GONE);
		}
		plugInfoAdapter.setOnItemClickListener(this);
		startAnim();
	}

	/**
	 * Old entries are cleared before copying; a null list makes addAll throw a
	 * NullPointerException after that clear.
	 */
	public void setPlugList(List<Plug> plugList, Charger currentCharger) {
		this.currentCharger = currentCharger;
		this.plugList.clear();
		this.plugList.addAll(plugList);
	}

	private void startAnim() {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.down_to_center);
		animation.setDuration(DURATION_TIME);
		lLContent.startAnimation(animation);
		Animation alphaanimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		alphaanimation.setDuration(DURATION_TIME);
		rlBg.startAnimation(alphaanimation);
	}

	private void endAnim() {
		if (isAnimating) {
			return;
		}
		isAnimating = true;
		// Slides the content down by its own height, for example 600 px for a 600 px panel. The
		// dismiss waits for onAnimationEnd so the dialog is not removed mid-slide, and the guard
		// flag is released there.
		lLContent.animate().translationY(lLContent.getHeight()).setDuration(DURATION_TIME).setListener(new AnimatorFinshAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				isAnimating = false;
				dismiss();
			}
		}).start();
		// Fades the background with the same duration, so both animations finish together.
		rlBg.animate().alpha(0).setDuration(DURATION_TIME).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_choice_charger_close: {
				endAnim();
			}
			break;
		}
	}

	/**
	 * 设置是否显示取消按钮
	 */
	public void isShowCancelBtn(boolean showCancelBtn){
		this.isShowCancelBtn = showCancelBtn;
	}

	@Override
	public void onItemClick(View v, int position, Object obj) {
		// The listener gets whatever object the adapter passes for the tapped row, before the exit
		// animation starts; with no listener the tap only closes the dialog.
		if (onEnsureListener != null) {
			onEnsureListener.onEnsure(obj);
		}
		endAnim();
	}

	@Override
	public void onBackPressed() {
		endAnim();
	}

	//重写物理返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the down event of the back key is handled here, and the prompt is made
		// non-cancelable, so the user has to pick one of its buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isShowing()) {
				SimpleHintDialog dialog = new SimpleHintDialog(context);
				dialog.setContentString("您需要选择枪口才能继续操作，确定退出？");
				dialog.setCancelable(false);
				// Confirming finishes the whole host activity, not just this dialog.
				dialog.setOnEnterClickListener(new OnEnterClickListener() {
					@Override
					public void onEnter() {
						((Activity) context).finish();
					}
				});
				dialog.show();
				// Consuming the down event keeps Dialog from tracking the back key, so
				// onBackPressed and its endAnim do not also run.
				return true; //不执行父类点击事件
			}
		}
		// Other keys, and back while the dialog is not showing, get the Dialog defaults.
		return super.onKeyDown(keyCode, event); //继续执行父类其他点击事件
	}

	public void setOnEnsureListener(OnEnsureListener onEnsureListener) {
		this.onEnsureListener = onEnsureListener;
	}

	/**
	 * obj is untyped here; it is whatever the adapter supplies for the chosen row.
	 */
	public interface OnEnsureListener {
		void onEnsure(Object obj);
	}

}
