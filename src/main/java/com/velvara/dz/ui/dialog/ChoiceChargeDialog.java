/*
 * A bottom dialog that lists chargers and reports the one the user taps. The caller fills the list
 * with setChargerList and may hide the close icon with isShowCancelBtn, and both settings are read
 * when onCreate builds the RecyclerView. Every exit path runs endAnim, which the isAnimating flag
 * guards: closing, the back key and picking an item. That guard stops the exit from starting twice
 * and stops the listener from firing after the first pick.
 */
package com.velvara.dz.ui.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvara.dz.R;
import com.velvara.dz.adapter.AnimatorFinshAdapter;
import com.velvara.dz.ui.adapter.ChargeInfoAdapter;

import custom.base.entity.Charger;
import custom.frame.ui.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoiceChargeDialog extends Dialog implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * The adapter gets this same list instance in onCreate, and setChargerList clears and refills
     * it in place rather than replacing it.
     */
    private ArrayList<Charger> chargerList = new ArrayList<>();

    private RelativeLayout rlBg;
    private LinearLayout lLContent;
    private TextView tvTitle;
    private ImageView ivClose;

    private RecyclerView recyclerView;
    private ChargeInfoAdapter chargerInfoAdapter;
    private OnEnsureListener onEnsureListener;
    private int DURATION_TIME = 300;
    private Context context;
    /**
     * This is true from the start of the exit animation until it ends. While it is true, endAnim
     * does nothing and onItemClick does not call the listener.
     */
    private boolean isAnimating = false;
    /**
     * This is read only in onCreate, so a change made after the dialog has been created does not
     * hide or show the icon.
     */
    private boolean isShowCancelBtn = true;//判断是否展示取消按钮

    public ChoiceChargeDialog(Context context) {
        this(context, R.style.trans_dialog);
    }

    private ChoiceChargeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.dialog_choice_charger);

        rlBg = findViewById(R.id.dialog_choice_charger_layout);
        lLContent = findViewById(R.id.dialog_choice_charger_content);
        ivClose = findViewById(R.id.dialog_choice_charger_close);
        tvTitle = findViewById(R.id.dialog_choice_charger_title);

        recyclerView = findViewById(R.id.dialog_choice_charger_recycler_view);

        tvTitle.setText("选择电桩");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 设置适配器
        chargerInfoAdapter = new ChargeInfoAdapter(chargerList);
        recyclerView.setAdapter(chargerInfoAdapter);

        ivClose.setOnClickListener(this);
        if (!isShowCancelBtn) {
            ivClose.setVisibility(View.GONE);
        }
        //条目点击事件
        chargerInfoAdapter.setOnItemClickListener(this);

        startAnim();
    }


    /**
     * The elements are copied, so later changes to the caller's list have no effect here. A null
     * argument makes addAll throw.
     */
    public void setChargerList(List<Charger> chargerList){
        this.chargerList.clear();
        this.chargerList.addAll(chargerList);
    }

    private void startAnim() {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.down_to_center);
        anim.setDuration(DURATION_TIME);
        lLContent.startAnimation(anim);

        Animation alphaAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        alphaAnim.setDuration(DURATION_TIME);
        rlBg.startAnimation(alphaAnim);
    }

    /**
     * The card slides down by its own height while the backdrop fades to 0. isAnimating is cleared
     * just before dismiss, so a later show can animate out again.
     */
    private void endAnim() {
        if (!isAnimating) {
            isAnimating = true;
            lLContent.animate()
                    .translationY(lLContent.getHeight())
                    .setDuration(DURATION_TIME)
                    .setListener(new AnimatorFinshAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isAnimating = false;
                            dismiss();
                        }
                    })
                    .start();
            rlBg.animate()
                    .alpha(0)
                    .setDuration(DURATION_TIME)
                    .start();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_choice_charger_close:
                endAnim();
                break;
        }
    }

    /**
     * 是否展示取消按钮
     */
    public void isShowCancelBtn(boolean showCancelBtn){
        isShowCancelBtn = showCancelBtn;
    }

    @Override
    public void onItemClick(View itemView, int position, Object obj) {
        // The listener receives only the first pick; later taps during the exit are ignored.
        if (onEnsureListener != null && !isAnimating) {
            onEnsureListener.onEnsure(obj);
        }
        endAnim();
    }


    @Override
    public void onBackPressed() {
        endAnim();
    }


    public void setOnEnsureListener(OnEnsureListener onEnsureListener) {
        this.onEnsureListener = onEnsureListener;
    }

    /**
     * 选择电桩的回调函数
     */
    public interface OnEnsureListener {
        void onEnsure(Object object);
    }
}
