/*
 * A bottom card that shows one charger's booking details and lets the user start a booking. The
 * public constructor stores the charger and address. onCreate then finds the views, fills them in
 * initData from the charger's plugs and device type, and slides the card in. Every exit path goes
 * through endAnim, which slides the card down, fades the backdrop and dismisses when the slide
 * ends: the close icon, a tap outside the card, the back key and the book button. The book button
 * also calls the registered OnEnterClickListener first.
 */
package com.velvara.dz.ui.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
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
import com.velvara.dz.data.ConstantsPlugStatus;
import com.velvara.dz.ui.dialog.listener.OnEnterClickListener;
import com.velvara.dz.utils.TxtUtil;

import custom.base.entity.Charger;
import custom.base.entity.PileDevice;
import custom.base.entity.base.Plug;
import custom.widgets.ripples.RippleButton;

import java.util.List;

/**
 * Describle:立即预约界面
 */
public class BookingDialog extends Dialog implements View.OnClickListener, View.OnTouchListener, ConstantsPlugStatus {

    /**
     * This one duration is used for both enter animations and both exit animations, so the card
     * and the backdrop move in step.
     */
    private int DURATION_TIME = 300;

    private RelativeLayout rlBg;
    private LinearLayout llContent;
    private ImageView ivCancle;
    private TextView tvPileNo;
    private TextView tvChargerStatus;
    private TextView tvAddress;
    private TextView tvChargeCurrent;
    private TextView tvChargeSpeed;
    private TextView tvChargeType;
    private TextView tvChargePrice;
    private TextView tvServerPrice;
    private RippleButton rbDoBook;
    private Context context;

    /**
     * The charger and address are read only once, in initData during onCreate. Changing them after
     * the dialog is created does not update the views.
     */
    private Charger charger;
    private String stationAddress;

    private OnEnterClickListener onEnterClickListener = null;

    /**
     * The theme argument is ignored, and the dialog always uses R.style.trans_dialog.
     */
    private BookingDialog(Context context, int theme) {
        super(context, R.style.trans_dialog);
        this.context = context;
    }

    public BookingDialog(Context context, Charger charger, String address) {
        this(context, 0);
        this.charger = charger;
        this.stationAddress = address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.dialog_booking);

        rlBg = findViewById(R.id.dialog_booking_bg);
        llContent = findViewById(R.id.dialog_booking_content);
        ivCancle = findViewById(R.id.dialog_booking_cancle);
        tvPileNo = findViewById(R.id.dialog_booking_pile_number);
        tvChargerStatus = findViewById(R.id.dialog_booking_status);
        tvAddress = findViewById(R.id.dialog_booking_address);
        tvChargeCurrent = findViewById(R.id.dialog_booking_charge_current);
        tvChargeSpeed = findViewById(R.id.dialog_booking_charge_speed);
        tvChargeType = findViewById(R.id.dialog_booking_charge_type);
        tvChargePrice = findViewById(R.id.dialog_booking_charge_price);
        tvServerPrice = findViewById(R.id.dialog_booking_server_price);
        rbDoBook = findViewById(R.id.dialog_booking_doing);

        ivCancle.setOnClickListener(this);
        rbDoBook.setOnClickListener(this);
        // Touches on the card are consumed here, so they never reach onTouchEvent. As a result,
        // only taps outside the card close the dialog.
        llContent.setOnTouchListener(this);
        // initData runs before startAnim, so the card already shows its final content when it
        // slides in.
        initData();
        startAnim();
    }

    /**
     * The address is always set. Every other view is filled only when both the charger and its
     * plug list are non-null, and otherwise keeps the layout's defaults.
     */
    private void initData() {
        tvAddress.setText(stationAddress);

        if (charger != null) {
            if (charger.getPlugNoList() != null) {

                List<Plug> plugs = charger.getPlugNoList();

                // An empty or null serial number shows as "0 号桩".
                tvPileNo.setText((TxtUtil.isEmpty(charger.getSerialNo()) ? "0" : charger.getSerialNo()) + " 号桩");

                // A single plug's own status decides the badge and the button. A status that
                // matches none of the five constants leaves both views as the layout left them.
                if (plugs.size() == 1) {
                    String chargeStatus = plugs.get(0).getChargeStatus();
                    if (PLUG_SATUS_FREE.equals(chargeStatus)) {
                        tvChargerStatus.setText("空闲");
                        tvChargerStatus.setBackgroundResource(R.drawable.corner_green_bg);
                        rbDoBook.setText("预约此电桩");
                        rbDoBook.setEnabled(true);
                        rbDoBook.setBackgroundResource(R.drawable.btn_corners_blue_bg);
                    } else if (PLUG_SATUS_BOOKING.equals(chargeStatus)) {
                        tvChargerStatus.setText("预约");
                        tvChargerStatus.setBackgroundResource(R.drawable.corner_red_bg);
                        rbDoBook.setText("无法预约");
                        rbDoBook.setEnabled(false);
                        rbDoBook.setBackgroundResource(R.drawable.corner_gray_bg);
                    } else if (PLUG_SATUS_CHARGING.equals(chargeStatus)) {
                        tvChargerStatus.setText("充电");
                        tvChargerStatus.setBackgroundResource(R.drawable.corner_red_bg);
                        rbDoBook.setText("无法预约");
                        rbDoBook.setEnabled(false);
                        rbDoBook.setBackgroundResource(R.drawable.corner_gray_bg);
                    } else if (PLUG_SATUS_ERROR.equals(chargeStatus)) {
                        tvChargerStatus.setText("故障");
                        tvChargerStatus.setBackgroundResource(R.drawable.corner_gray_bg);
                        rbDoBook.setText("无法预约");
                        rbDoBook.setEnabled(false);
                        rbDoBook.setBackgroundResource(R.drawable.corner_gray_bg);
                    } else if (PLUG_SATUS_OFFLINE.equals(chargeStatus)) {
                        tvChargerStatus.setText("离线");
                        tvChargerStatus.setBackgroundResource(R.drawable.corner_gray_bg);
                        rbDoBook.setText("无法预约");
                        rbDoBook.setEnabled(false);
                        rbDoBook.setBackgroundResource(R.drawable.corner_gray_bg);
                    }

                } else {
                    // Each non-free plug writes the "无空闲" state, and the first free plug
                    // overwrites it and stops the loop. For example, with [charging, free], pass 0
                    // sets "无空闲" and pass 1 sets "空闲" and breaks, so the charger is bookable if
                    // any plug is free. An empty list skips the loop and leaves the layout
                    // defaults.
                    for (int i = 0; i < plugs.size(); i++) {
                        String chargeStatus = plugs.get(i).getChargeStatus();
                        if (PLUG_SATUS_FREE.equals(chargeStatus)) {
                            tvChargerStatus.setText("空闲");
                            tvChargerStatus.setBackgroundResource(R.drawable.corner_green_bg);
                            rbDoBook.setText("预约此电桩");
                            rbDoBook.setEnabled(true);
                            rbDoBook.setBackgroundResource(R.drawable.btn_corners_blue_bg);
                            break;
                        } else {
                            tvChargerStatus.setText("无空闲");
                            tvChargerStatus.setBackgroundResource(R.drawable.corner_red_bg);
                            rbDoBook.setText("无法预约");
                            rbDoBook.setEnabled(false);
                            rbDoBook.setBackgroundResource(R.drawable.corner_gray_bg);
                        }
                    }

                }

                // Current, speed and plug type are filled only when a device type is present.
                PileDevice deviceType = charger.getDeviceType();
                if (deviceType != null) {
                    String chargerType = "";
                    String chargeSpeed = "";
                    // A missing type is read as an unknown code, since a switch on a null String
                    // throws NullPointerException. An unknown code leaves both strings empty,
                    // giving just "桩".
                    String charge_type = deviceType.getChargerType() == null ? "" : deviceType.getChargerType();
                    switch (charge_type) {
                        case "1":
                            chargerType = "直流";
                            chargeSpeed = "快充";
                            break;
                        case "2":
                            chargerType = "交流";
                            chargeSpeed = "慢充";
                            break;
                        case "3":
                            chargerType = "混合";
                            chargeSpeed = "快充";
                            break;
                    }
                    // For example, code "2" gives "交流桩", and an unknown code gives "桩".
                    tvChargeCurrent.setText(chargerType + "桩");

                    String chargePortType = deviceType.getChargePortType();
                    // A missing or empty port type is treated as code "1", which gives "国标".
                    if (chargePortType == null || TxtUtil.isEmpty(chargePortType)) {
                        chargePortType = "1";
                    }
                    String chargePortTypeStr = "";
                    // An unrecognised port code leaves the prefix empty.
                    switch (chargePortType) {
                        case "1":
                            chargePortTypeStr = "国标";
                            break;
                        case "2":
                            chargePortTypeStr = "特斯拉";
                            break;
                        case "3":
                            chargePortTypeStr = "ABB";
                            break;
                        case "4":
                            chargePortTypeStr = "其他";
                            break;
                    }
                    // For example, charger type "1" with port type "2" gives "特斯拉直流枪头".
                    tvChargeType.setText(chargePortTypeStr + chargerType + "枪头");

                    // A null power shows as "0". The voltage and current parts are fixed in this
                    // line and do not depend on the device. For example, "1" with power "60" gives
                    // "快充  ( 60kW  221V  36A  ) ".
                    tvChargeSpeed.setText(chargeSpeed + "  ( " + (deviceType.getChargeP() == null ? "0" : deviceType.getChargeP()) + "kW  " + 221 + "V  " + 36 + "A  " + ") ");
                }

            }
        }

    }

    /**
     * These are view animations on the card and the backdrop, and they run at the same time.
     */
    private void startAnim() {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.down_to_center);
        anim.setDuration(DURATION_TIME);
        llContent.startAnimation(anim);

        Animation alphaAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        alphaAnim.setDuration(DURATION_TIME);
        rlBg.startAnimation(alphaAnim);
    }

    /**
     * The card moves down by its own height, which takes it out of view. dismiss runs only when
     * that slide ends, and the backdrop fade is not waited on.
     */
    private void endAnim() {
        llContent.animate()
                .translationY(llContent.getHeight())
                .setDuration(DURATION_TIME)
                .setListener(new AnimatorFinshAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dismiss();
                    }
                })
                .start();

        rlBg.animate()
                .alpha(0)
                .setDuration(DURATION_TIME)
                .start();
    }


    /**
     * The close icon and the book button are the only clicks registered in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_booking_cancle:
                endAnim();
                break;
            // The listener runs before the exit animation starts, so it fires while the dialog
            // stays visible for another DURATION_TIME; the button is disabled so it fires once.
            case R.id.dialog_booking_doing:
                rbDoBook.setEnabled(false);
                if (onEnterClickListener != null) {
                    onEnterClickListener.onEnter();
                }
                endAnim();
                break;
        }
    }


    /**
     * This gets only touches that no view consumed, which means touches outside the card. The exit
     * starts on finger-up, and the event is still passed to Dialog's own handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            endAnim();
        }
        return super.onTouchEvent(event);
    }

    /**
     * super is not called, so the back key animates out instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        endAnim();
    }

    /**
     * Returning true only for the card keeps its touches from falling through to onTouchEvent. Any
     * other view is left unhandled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == llContent) {
            return true;
        }
        return false;
    }

    /**
     * If no listener is set, or it is set to null, the book button just closes the dialog.
     */
    public void setOnEnterClickListener(OnEnterClickListener onEnterClickListener) {
        this.onEnterClickListener = onEnterClickListener;
    }
}
