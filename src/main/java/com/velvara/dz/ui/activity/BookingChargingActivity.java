/*
 * Shows one charging pile either as a six-hour reservation countdown or as a running charge, and
 * sends cancel, start and end requests for it. initView reads the page mode, and initViewData
 * loads the pile by QR code, by charge serial or by reservation serial; onResponseSuccess stores
 * the pile, plug, card and serial fields and calls initViewChanged, which picks the panel and
 * starts the per-second timer. Button taps go to OnClick, which acts on chargeCurrentStatus and
 * records the request in operate_mode. Results come either as pushed broadcasts to
 * bookingChargingReceiver or, when the wait dialog times out, as a plug status reply judged by
 * checkoutPlugStatus. Two Timer threads post to handler: a one-second clock, and a plug poll that
 * later hands over to the minute tick broadcast; endTimerTask stops both and releases the wake
 * lock.
 */
package com.velvara.dz.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.data.ConstantsBookCharge;
import com.velvara.dz.data.ConstantsPlugStatus;
import com.velvara.dz.push.domain.ChargeDto;
import com.velvara.dz.push.domain.ErrorDto;
import com.velvara.dz.push.domain.OrderDto;
import com.velvara.dz.push.domain.ReservationDto;
import com.velvara.dz.ui.activity.base.BaseDealCodeWithoutStatuActivity;
import com.velvara.dz.ui.dialog.ChoiceListDialog;
import com.velvara.dz.ui.dialog.ChoicePlugDialog;
import com.velvara.dz.ui.dialog.HintDialog;
import com.velvara.dz.ui.dialog.SimpleHintDialog;
import com.velvara.dz.ui.dialog.WaitDialog;
import com.velvara.dz.ui.dialog.listener.OnCancelClickListener;
import com.velvara.dz.ui.dialog.listener.OnEnterClickListener;
import com.velvara.dz.utils.NetWorkUtils;
import com.velvara.dz.utils.PreferencesManager;
import com.velvara.dz.utils.TimeUtils;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.auth.AuthManager;
import com.velvara.dz.utils.view.ScreenUtils;

import custom.base.data.ChargeCurrentStatus;
import custom.base.data.ElectricCurrent;
import custom.base.entity.BookingDetail;
import custom.base.entity.Charger;
import custom.base.entity.ChargerStationDetail;
import custom.base.entity.ChargingDetail;
import custom.base.entity.PlugStatus;
import custom.base.entity.User;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.ChargerStation;
import custom.base.entity.base.Plug;
import custom.base.entity.base.UserCard;
import custom.base.utils.BroadcastUtil;
import custom.frame.http.Tasks;
import custom.widgets.progress.BookTimeProgressView;
import custom.widgets.progress.ChargingProgressView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements View.OnClickListener for the back button, the wait dialog's timeout callback and the
 * plug chooser's confirmation, and takes the PLUG_SATUS_ constants compared in checkoutPlugStatus
 * from ConstantsPlugStatus.
 */
public class BookingChargingActivity extends BaseDealCodeWithoutStatuActivity implements View.OnClickListener, WaitDialog.OnTimeOutListener, ChoicePlugDialog.OnEnsureListener, ConstantsPlugStatus {
    @Bind(R.id.act_booking_charging_top_bar_title)
    TextView tvTittle;
    @Bind(R.id.act_booking_charging_cancel_book)
    TextView tvCancelBook;
    @Bind(R.id.act_booking_charging_book_time_progress_view)
    BookTimeProgressView bookTimeProgressView;
    @Bind(R.id.act_booking_charging_charge_time_progress_view)
    ChargingProgressView chargingProgressView;
    @Bind(R.id.act_booking_charging_booking_status)
    RelativeLayout rlBookingStatus;
    @Bind(R.id.act_booking_charging_charging_status)
    RelativeLayout rlChargingStatus;
    @Bind(R.id.act_booking_charging_charging_control)
    TextView tvChargingControl;
    @Bind(R.id.act_booking_charging_book_surplus_time)
    TextView tvBookingTime;
    @Bind(R.id.act_booking_charging_back)
    TextView tvBack;
    @Bind(R.id.act_booking_charging_pile_no)
    TextView tvPlugNo;
    @Bind(R.id.act_booking_charging_station_name)
    TextView tvStationName;
    @Bind(R.id.act_booking_charging_book_starting_time)
    TextView tvBookStartTime;
    @Bind(R.id.act_booking_charging_book_mature_time)
    TextView tvBookEndTime;
    @Bind(R.id.act_booking_charging_book_surplus_time_txt)
    TextView tvBookEndTimeTxt;
    @Bind(R.id.act_charging_detail_line)
    View chargeLine;
    @Bind(R.id.act_charging_detail_cost_layout)
    LinearLayout llCostLayout;
    @Bind(R.id.act_booking_charging_charging_money)
    LinearLayout llMoney;
    @Bind(R.id.act_booking_charging_money)
    TextView tvChargerMoney;
    @Bind(R.id.act_charging_detail_cost)
    TextView tvChargerKwh;
    @Bind(R.id.act_charging_detail_amount)
    TextView tvChargerV;
    @Bind(R.id.act_charging_detail_electric_current)
    TextView tvChargerI;
    /**
     * Read once in initView; it selects the loading path in initViewData and decides whether the
     * start button first fetches a user card.
     */
    private int page_mode;//页面模式,1:二维码模式，2：服务订单费按详情模式
    private Intent intent;
    private int mWidth;
    private User user;
    private String plugNo;//预约插座编号
    private String reservationSn;//预约单号
    private String chargeSn;//充电单号
    private String userCardNo;//用户卡号
    private String DZqrCode;//电桩二维码
    /**
     * Set from the QR lookup, the reservation detail or the charge detail; its serial number and
     * charger type drive the pile label and the AC/DC layout.
     */
    private Charger currentCharger;//获取的可用电桩的详情
    /**
     * Together with plugNo it is required by getDataByPlugNo and doOpenCharging; both stay null
     * until a detail response or a plug selection fills them.
     */
    private String chargeId;//电桩Id
    private PowerManager.WakeLock wakeLock;
    private Timer timer;
    private BookingChargingTimeTask timerTask;
    /**
     * Records the last request sent: 1 cancel reservation, 2 start charging, 3 end charging.
     * checkoutPlugStatus reads it to judge a plug status reply after the wait dialog times out;
     * while it is still 0 that check does nothing.
     */
    private int operate_mode;
    private PreferencesManager preferencesManager;
    private BookingDetail bookingDetail;
    private ChargingDetail chargingDetail;
    /**
     * Reservation hold time in seconds, 6 * 60 * 60 = 21600, so a reservation expires six hours
     * after its start time; it is multiplied by 1000 wherever it is compared with millisecond
     * timestamps.
     */
    private final long bookTotalTime = 6 * 60 * 60;
    private WaitDialog dialog;
    /**
     * When true, a plug status reply only refreshes the meter readings; when false, the reply is
     * checked against operate_mode. The wait dialog timeout sets it false, and both the poll and
     * the minute tick set it true before each query.
     */
    private boolean isUpdateData = true;
    private String chargerType;
    private ChoicePlugDialog plugDialog;
    private Timer plugTimer;
    private PlugStatusTimerTask plugTask;
    /**
     * Set once polling has switched to the minute tick broadcast; onDestroy unregisters
     * timeTickReceiver only in that case, because it is not registered before then.
     */
    private boolean plugTaskIsRuned = false;
    private ChargerStationDetail chargerStationDetail;
    /**
     * Page state: DO_OPEN_CHARGE shows the reservation countdown and the start button,
     * DO_CLOSE_CHARGE shows the running charge and the end button, and DO_PAY_ORDER marks an
     * expired reservation. The timer task, OnClick and onClick all branch on it.
     */
    private ChargeCurrentStatus chargeCurrentStatus = ChargeCurrentStatus.DO_OPEN_CHARGE;
    /**
     * Seconds value written by the timer thread and read by the handler: the remaining reservation
     * seconds when counting down, or the elapsed charge seconds when counting up.
     */
    private long currentTime;
    private ElectricCurrent electricityCode = ElectricCurrent.AC;//用以标示目前电流类型 1:直流，2：交流;
    private String currentFormatTime;
    private PlugStatus plugStatus;//当前所在插座状态
    private OrderDto orderDto;//当前回调完成后的订单数据
    private ChargeDto chargeDto;//当前回调的充电数据
    /**
     * Runs on the main thread, since the activity is constructed there, so the Timer threads post
     * message codes here instead of touching views: 0 countdown tick, 1 reservation expired, 2
     * charging tick, 3 plug status query.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tvBookingTime.setText(currentFormatTime);
                    // Fraction of the hold time still remaining; for example, 10800 seconds left
                    // gives 10800 / 21600 = 0.5.
                    bookTimeProgressView.setProgressValue(currentTime / ((float) bookTotalTime));
                    break;
                case 1:
                    initBookingExpired();
                    break;
                case 2:
                    switch (electricityCode) {
                        case AC:
                            // AC piles show a stepped power level that cycles from 1 to 4, one
                            // step per second; for example, currentTime 6 gives 6 % 4 + 1 = 3.
                            chargingProgressView.setPowerValue((int) (currentTime % 4 + 1), currentFormatTime);
                            break;
                        case DC:
                            if (plugStatus != null && !TxtUtil.isEmpty(plugStatus.getSoc())) {
                                // DC piles show the state of charge from the last plug status as a
                                // fraction, so "85" becomes 0.85; nothing is drawn until a status
                                // carrying a SOC value has arrived.
                                chargingProgressView.setProgressValue(TxtUtil.get2KeepDecimal(Integer.parseInt(plugStatus.getSoc()) / 100f), currentFormatTime);
                            }
                            break;
                    }
                    break;
                case 3:
                    // A poll step from PlugStatusTimerTask, marked so that its reply only
                    // refreshes the readings.
                    isUpdateData = true;
                    getDataByPlugNo();
                    break;
            }
        }
    };

    @Override
    public int getLayoutID() {
        return R.layout.act_booking_charging;
    }


    @Override
    public void initView(@NonNull Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        preferencesManager = PreferencesManager.getInstance(this);
        intent = getIntent();
        // Without this extra the page runs the QR scan flow.
        page_mode = intent.getIntExtra(ConstantsBookCharge.PAGE_MODE_KEY, ConstantsBookCharge.CAPTURE_PAGE);
        user = AuthManager.getInstance(BookingChargingActivity.this).getAuthorisedUser();
        mWidth = ScreenUtils.getScreenWidth(this);
        // Runs after intent and user are set because every loading path reads them; the dialogs
        // are created afterwards but are only used once a request callback fires.
        initViewData();
        plugDialog = new ChoicePlugDialog(this);
        plugDialog.setOnEnsureListener(this);
        dialog = new WaitDialog(this);
        // The wait dialog's timer drives onTimeOut, the fallback used when no push result arrives.
        dialog.setHaveTimer(true);
        dialog.setOnTimeOutListener(this);
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        List<String> actionList = new ArrayList<>();
        actionList.add("com.velvara.dzbook_callback");
        actionList.add("com.velvara.dzcharge_callback");
        actionList.add("com.velvara.dzorder_callback");
        actionList.add("com.velvara.dzerror_callback");
        // The receiver handles the four push result actions and stays registered until onDestroy.
        BroadcastUtil.getInstance().registerReceiverList(this, actionList, bookingChargingReceiver);

        // The back button goes to the activity's own onClick rather than OnClick, so it works in
        // every charge state.
        tvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_booking_charging_back:
                finish();
                // finish runs first, and the exit animation is swapped only while a charge is
                // running.
                switch (chargeCurrentStatus) {
                    case DO_CLOSE_CHARGE:
                        overridePendingTransition(R.anim.keep, R.anim.center_to_up);
                        break;
                }
                break;
        }
    }

    /**
     * 处理页面数据,根据不同情况处理，1，扫二维码过来，2：我的预约或者我的订单过来
     */
    private void initViewData() {
        switch (page_mode) {
            case ConstantsBookCharge.CAPTURE_PAGE:
                DZqrCode = intent.getStringExtra(ConstantsBookCharge.DANZHUANG_KEY);
                getDataByDZqrCode();
                break;
            case ConstantsBookCharge.MAPFRAGMENT_PAGE:
                // A charge serial wins over a reservation serial: when both are present only the
                // charge detail is loaded. With neither, or with no signed-in user, nothing is
                // requested and the page stays empty.
                chargeSn = intent.getStringExtra(ConstantsBookCharge.CHARGER_SN);
                reservationSn = intent.getStringExtra(ConstantsBookCharge.RESERVATION_SN);
                if (!TxtUtil.isEmpty(chargeSn) && user != null) {
                    mIRequest.getChargeDetailByChargeSn(user.getToken(), chargeSn, this);
                } else if (!TxtUtil.isEmpty(reservationSn) && user != null) {
                    mIRequest.getReservationDetailByReservationSn(user.getToken(), reservationSn, this);
                }
                break;
            case ConstantsBookCharge.BOOKING_PAGE:
                // Uses the reservation serial saved in preferences; the push receivers clear this
                // key when a reservation is cancelled or a charge ends.
                reservationSn = preferencesManager.getString("dianzhuang_reservation_sn_key", null);
                if (user != null && reservationSn != null) {
                    mIRequest.getReservationDetailByReservationSn(user.getToken(), reservationSn, this);
                }
                break;
        }
    }

    /**
     * 根据二维码获取电桩信息
     */
    private void getDataByDZqrCode() {
        // QR mode goes straight to the charging panel, and the booking panel is never shown on
        // this path.
        rlBookingStatus.setVisibility(View.INVISIBLE);
        rlChargingStatus.setVisibility(View.VISIBLE);
        // The reply arrives as GET_CHARGER_DETAIL_BY_QR_CODE, which chains into getChargeDetail.
        mIRequest.getChargerDetailByDZqrCode(DZqrCode, this);
    }

    /**
     * 获取电桩所在场站的信息
     */
    private void getChargeDetail() {
        if (currentCharger != null && user != null) {
            mIRequest.requestChargerStationDetail(user.getUserId(), currentCharger.getStationId(), this);
        }
    }

    /**
     * 获取插座当前的状态信息
     */
    private void getDataByPlugNo() {
        // Silently does nothing until a pile and a plug are known, so a poll or minute tick that
        // comes before a detail reply has no effect.
        if (chargeId != null && plugNo != null) {
            mIRequest.getPlugStatus(chargeId, plugNo, this);
        }
    }

    /**
     * 获取用户卡
     */
    private void doGetUserCard() {
        if (user != null) {
            mIRequest.getUserCard(user.getToken(), user.getUserId(), this);
        }
    }

    /**
     * 取消预约
     */
    private void doCancelBook() {
        if (reservationSn != null && user != null) {
            mIRequest.doCancelReservation(reservationSn, user.getToken(), this);
            // Mode 1 lets a later plug status check treat a free plug as a successful
            // cancellation.
            operate_mode = 1;
        }
    }

    /**
     * 开启充电
     */
    private void doOpenCharging() {
        if (user != null && chargeId != null && plugNo != null) {
            // userCardNo may still be null here, for example in QR mode when the user has no card;
            // the request is sent anyway.
            mIRequest.openCharging(user.getToken(), chargeId, userCardNo, plugNo, this);
            operate_mode = 2;
        } else {
            // Both toasts show when the user and the pile data are both missing.
            if (user == null) {
                showToast("用户信息错误，请重新登录");
            }
            if (chargeId == null || plugNo == null) {
                showToast("电桩数据获取错误");
            }
        }
    }

    /**
     * 二维码模式下开启充电
     */
    private void doOpenChargingByQrCode() {
        // QR mode reaches this only after the GET_USER_CARD reply has been handled.
        doOpenCharging();
    }

    /**
     * 关闭充电
     */
    private void doCloseCharging() {
        // chargeSn comes from the charge detail, a charge push or a plug status reply; without it
        // the tap does nothing.
        if (user != null && chargeSn != null) {
            mIRequest.closeCharging(user.getToken(), chargeSn, this);
            operate_mode = 3;
        }
    }

    /**
     * 初始化充电桩信息
     */
    private void initViewChanged(long time, ChargeCurrentStatus currentStatus) {
        // The state is set before the timer starts, because the timer task picks counting up or
        // down from it.
        chargeCurrentStatus = currentStatus;
        // Charger type "1" is laid out as DC with the energy, cost and divider shown, and "2" as
        // AC with them hidden; any other value leaves the layout and the current type unchanged.
        if ("1".equals(chargerType)) {
            chargeLine.setVisibility(View.VISIBLE);
            llCostLayout.setVisibility(View.VISIBLE);
            llMoney.setVisibility(View.VISIBLE);
            electricityCode = ElectricCurrent.DC;
            chargingProgressView.setChargerType(ElectricCurrent.DC);
        } else if ("2".equals(chargerType)) {
            chargeLine.setVisibility(View.GONE);
            llCostLayout.setVisibility(View.GONE);
            llMoney.setVisibility(View.INVISIBLE);
            electricityCode = ElectricCurrent.AC;
            chargingProgressView.setChargerType(ElectricCurrent.AC);
        }


        if (chargerStationDetail != null) {
            tvStationName.setText(chargerStationDetail.getStationName());
        }

        switch (chargeCurrentStatus) {
            case DO_CLOSE_CHARGE:
                tvBack.setText("收起");
                tvTittle.setText(getResources().getString(R.string.txt_charge_title));
                tvCancelBook.setText(getResources().getString(R.string.txt_charge_call));
                rlBookingStatus.setVisibility(View.INVISIBLE);
                rlChargingStatus.setVisibility(View.VISIBLE);
                tvChargingControl.setText(getResources().getString(R.string.txt_end_charging));
                tvChargingControl.setBackgroundResource(R.drawable.btn_close_charging_shape);
                tvChargingControl.setTextColor(getResources().getColor(R.color.app_icon_red));
                if ("1".equals(chargerType)) {
                    // The port number becomes a letter by adding 64, so port "1" gives 'A' and "2"
                    // gives 'B'. chargingDetail is set here, because only the charge detail reply
                    // passes DO_CLOSE_CHARGE.
                    tvPlugNo.setText(currentCharger.getSerialNo() + " 号桩 - " + ((char) (Integer.parseInt(chargingDetail.getPortNo()) + 64)) + "枪口");
                } else {
                    tvPlugNo.setText(currentCharger.getSerialNo() + " 号桩");
                }
                // Elapsed seconds since the charge start; a start 90 seconds ago makes the timer
                // count up from 90.
                startTimerTask((System.currentTimeMillis() - time) / 1000);
                break;
            case DO_OPEN_CHARGE:
                if ("1".equals(chargerType)) {
                    // Uses the same letter mapping with the reservation's plug number;
                    // bookingDetail is always set when this case is reached.
                    tvPlugNo.setText(currentCharger.getSerialNo() + " 号桩 - " + ((char) (Integer.parseInt(bookingDetail.getPlugNo()) + 64)) + "枪口");
                } else {
                    tvPlugNo.setText(currentCharger.getSerialNo() + " 号桩");
                }
                rlBookingStatus.setVisibility(View.VISIBLE);
                rlChargingStatus.setVisibility(View.INVISIBLE);
                tvBookStartTime.setText(TimeUtils.getTimeStringByTimetamp(time, "HH:mm:ss"));
                // The end time is the start plus 21600000 ms.
                tvBookEndTime.setText(TimeUtils.getTimeStringByTimetamp(time + 1000 * bookTotalTime, "HH:mm:ss"));
                // A reservation already past its end goes straight to the expired state without
                // starting a timer. Otherwise the countdown starts from the seconds left; a
                // reservation started two hours ago starts at 14400.
                if ((time + 1000 * bookTotalTime) <= System.currentTimeMillis()) {
                    initBookingExpired();
                } else {
                    startTimerTask(((time + 1000 * bookTotalTime) - System.currentTimeMillis()) / 1000);
                }
                break;
        }
    }

    /**
     * 预约过期的处理
     */
    private void initBookingExpired() {
        // Stops the countdown and releases the wake lock first, so no further ticks or expiry
        // messages are produced.
        endTimerTask();
        // Turns the cancel button into a service call button, replacing its OnClick listener.
        callServiceHelp();
        tvBookingTime.setText("预约已过期");
        tvBookingTime.setTextSize(32);
        tvBookingTime.setTextColor(getResources().getColor(R.color.app_icon_red));
        // In DO_PAY_ORDER, either button opens the pay-order dialog in OnClick.
        chargeCurrentStatus = ChargeCurrentStatus.DO_PAY_ORDER;
        tvBookEndTimeTxt.setVisibility(View.INVISIBLE);
        tvChargingControl.setText("关闭预约");
        tvChargingControl.setBackgroundResource(R.drawable.btn_close_charging_shape);
        tvChargingControl.setTextColor(getResources().getColor(R.color.app_icon_red));
    }

    /**
     * 开启充电后的界面初始化
     */
    private void initViewByOpenCharge() {
        // endTimerTask also ends the plug poll, so it must run before startPlugStatusTimer;
        // otherwise it would cancel the new poll at once.
        endTimerTask();
        startPlugStatusTimer();
        // Switching the state before startTimerTask(0) makes the timer count up from zero.
        chargeCurrentStatus = ChargeCurrentStatus.DO_CLOSE_CHARGE;
        tvBack.setText("收起");
        tvTittle.setText(getResources().getString(R.string.txt_charge_title));
        tvCancelBook.setText(getResources().getString(R.string.txt_charge_call));
        tvChargingControl.setText(getResources().getString(R.string.txt_end_charging));
        tvChargingControl.setBackgroundResource(R.drawable.btn_close_charging_shape);
        tvChargingControl.setTextColor(getResources().getColor(R.color.app_icon_red));
        // Slides the booking panel out and the charging panel in.
        startAnim(rlBookingStatus, rlChargingStatus);
        startTimerTask(0);
    }

    /**
     * 联系客服
     */
    private void callServiceHelp() {
        tvCancelBook.setText("联系客服");
        // Replaces whatever listener tvCancelBook had, including the one bound to OnClick, so
        // later taps always open the call dialog.
        tvCancelBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<String>();
                list.add("拨号(" + "400-000-0000" + ")");
                final ChoiceListDialog dialog = new ChoiceListDialog(BookingChargingActivity.this, list);
                dialog.setOnChoiceListItemClickListener(new ChoiceListDialog.OnChoiceListItemClickListener() {
                    @Override
                    public void onListItemClick(int index) {
                        // ACTION_CALL dials directly instead of opening the dialer, and it needs
                        // the phone call permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel: " + "4000000000"));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 动画控制
     *
     * @param outView   消失的view
     * @param enterView 出现的view
     */
    private void startAnim(final View outView, final View enterView) {
        // Both views move by the screen width measured in initView: the leaving view from 0 to
        // -mWidth and the entering view from mWidth to 0, together over 500 ms.
        ObjectAnimator startAnimator = ObjectAnimator.ofFloat(outView, "translationX", new float[]{0, -mWidth});
        ObjectAnimator closeAnimator = ObjectAnimator.ofFloat(enterView, "translationX", new float[]{mWidth, 0});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The entering view is made visible at the start so it can be seen sliding in; the
                // leaving view is hidden only at the end so it can be seen sliding out.
                if (enterView.getVisibility() != View.VISIBLE) {
                    enterView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (outView.getVisibility() == View.VISIBLE) {
                    outView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.playTogether(startAnimator, closeAnimator);
        animatorSet.setDuration(500);
        animatorSet.start();
    }


    /**
     * 程序运行过后保持唤醒状态
     */
    private void startWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU on, not the screen, so the once-a-second timer keeps
        // running. Both timers share the one lock, so endTimerTask releases all that was taken.
        if (wakeLock == null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire();
    }

    /**
     * 充电和预约的每秒计时
     */
    private void startTimerTask(long timeLeft) {
        startWakeLock();
        currentTime = timeLeft;
        // A new Timer is created each time because a cancelled Timer cannot schedule again; the
        // first tick runs immediately, then one runs every second.
        timer = new Timer();
        timer.schedule(timerTask = new BookingChargingTimeTask(), 0, 1000);
    }

    /**
     * 开始对电桩状态的循环查询
     */
    private void startPlugStatusTimer() {
        startWakeLock();
        plugTimer = new Timer();
        // Runs every 10 seconds with the first run immediate; PlugStatusTimerTask decides which
        // runs actually send a query.
        plugTimer.schedule(plugTask = new PlugStatusTimerTask(), 0, 10000);
    }

    /**
     * 以逐渐拉长的间隔查询插座状态，之后改用系统每分钟的时间广播
     */
    private int time_interval = 1;
    /**
     * Counts the runs since the last query, while time_interval is the gap, in runs, before the
     * next one.
     */
    private int time_interval_current = 0;

    class PlugStatusTimerTask extends TimerTask {
        @Override
        public void run() {
            // With runs every 10 s from 0 s, queries fire at runs 2, 4 and 7 (10 s, 30 s and 60
            // s). At run 11 (100 s) time_interval reaches 5, so the poll stops and the minute tick
            // broadcast takes over.
            if (time_interval == time_interval_current) {
                time_interval = time_interval + 1;
                time_interval_current = 1;
                if (time_interval == 5) {
                    // The flag is set before registering, so onDestroy knows this receiver needs
                    // unregistering.
                    plugTaskIsRuned = true;
                    BroadcastUtil.getInstance().registerReceiver(BookingChargingActivity.this, Intent.ACTION_TIME_TICK, timeTickReceiver);
                    endPlugTask();
                } else {
                    // The query is posted through the handler so it runs on the main thread.
                    handler.sendEmptyMessage(3);
                }
            } else {
                time_interval_current = time_interval_current + 1;
            }
        }
    }

    class BookingChargingTimeTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread; it only computes the value and posts a message, leaving
            // view updates to the handler.
            switch (chargeCurrentStatus) {
                case DO_CLOSE_CHARGE://开启充电后的状态
                    currentTime = currentTime + 1;
                    currentFormatTime = TxtUtil.getTimeMode(currentTime);
                    handler.sendEmptyMessage(2);
                    break;
                case DO_OPEN_CHARGE:
                    if (currentTime > 0) {
                        // Clamps to the hold time, so a start time in the future can never show
                        // more than six hours left.
                        if (currentTime > bookTotalTime) {
                            currentTime = bookTotalTime;
                        }
                        currentTime = currentTime - 1;
                        currentFormatTime = TxtUtil.getTimeMode(currentTime);
                        handler.sendEmptyMessage(0);
                    } else {
                        // At zero it posts 1, and initBookingExpired then cancels this task.
                        handler.sendEmptyMessage(1);
                    }
                    break;
            }
        }
    }

    private void upDateChargeData() {
        // Energy is written only while the DC cost layout is visible; empty values show "0", and
        // an empty fee shows "0.00".
        if (llCostLayout.getVisibility() == View.VISIBLE) {
            tvChargerKwh.setText(TxtUtil.isEmpty(plugStatus.getChargerKwh()) ? "0" : plugStatus.getChargerKwh());
        }
        tvChargerI.setText(TxtUtil.isEmpty(plugStatus.getChargerI()) ? "0" : plugStatus.getChargerI());
        tvChargerV.setText(TxtUtil.isEmpty(plugStatus.getChargerV()) ? "0" : plugStatus.getChargerV());
        tvChargerMoney.setText(TxtUtil.isEmpty(plugStatus.getChargerFee()) ? "0.00" : plugStatus.getChargerFee());
    }

    /**
     * Runs only for a plug status reply that follows a wait dialog timeout; statuses not listed
     * for the current mode, and operate_mode 0, produce no message.
     */
    private void checkoutPlugStatus() {
        switch (operate_mode) {
            case 1://取消预约
                switch (plugStatus.getChargeStatus()) {
                    case "1"://停止充状态
                        // Status "1" counts as a failure only if the plug reports this user's card
                        // number.
                        if (userCardNo != null && userCardNo.equals(plugStatus.getUserCard())) {
                            showToast("取消预约失败，请重试");
                        }
                        break;
                    case PLUG_SATUS_ERROR://故障
                        showToast("设备异常，请重试");
                        break;
                    case PLUG_SATUS_FREE://空闲
                        showToast("取消预约成功");
                        finish();
                        break;
                }
                break;
            case 2://开启充电
                switch (plugStatus.getChargeStatus()) {
                    case "1"://停止充状态
                        if (userCardNo != null && userCardNo.equals(plugStatus.getUserCard())) {
                            showToast("开启充电失败，请重试");
                        }
                        break;
                    case PLUG_SATUS_CHARGING://充电状态
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Takes the charge serial from the plug so the end button can close this
                        // charge, then switches the page the same way a start push would.
                        chargeSn = plugStatus.getChargeSn();
                        initViewByOpenCharge();
                        break;
                    case PLUG_SATUS_ERROR://故障
                        showToast("设备异常，请重试");
                        break;
                }
                break;
            case 3://结束充电
                switch (plugStatus.getChargeStatus()) {
                    case PLUG_SATUS_FREE://空闲
                        // A free plug after an end request means the charge has stopped.
                        showToast("充电已结束");
                        finish();
                        break;
                    case PLUG_SATUS_CHARGING://充电状态
                        if (userCardNo != null && userCardNo.equals(plugStatus.getUserCard())) {
                            showToast("结束充电失败，请重试");
                        }
                        break;
                    case PLUG_SATUS_ERROR://故障
                        showToast("设备异常，请重试");
                        break;

                }
                break;
        }
    }

    @OnClick({R.id.act_booking_charging_cancel_book, R.id.act_booking_charging_charging_control})
    void OnClick(View v) {
        // One handler serves both bound buttons, and the action depends on both the page state and
        // the view id.
        switch (chargeCurrentStatus) {
            case DO_OPEN_CHARGE://充电未开启
                switch (v.getId()) {
                    case R.id.act_booking_charging_cancel_book:
                        final HintDialog cancelBookDialog = new HintDialog(BookingChargingActivity.this);
                        cancelBookDialog.setTittleString("提示");
                        cancelBookDialog.setContentString("是否取消预约？");
                        cancelBookDialog.setEnsureTxt("是");
                        cancelBookDialog.setCancelTxt("否");
                        cancelBookDialog.setOnEnterClickListener(new OnEnterClickListener() {
                            @Override
                            public void onEnter() {
                                doCancelBook();
                            }
                        });
                        cancelBookDialog.show();
                        break;
                    case R.id.act_booking_charging_charging_control:
                        // QR mode fetches the user card first and starts charging in that reply;
                        // the other modes already have the card from their detail reply.
                        switch (page_mode) {
                            case ConstantsBookCharge.CAPTURE_PAGE:
                                doGetUserCard();
                                break;
                            case ConstantsBookCharge.MAPFRAGMENT_PAGE:
                            case ConstantsBookCharge.BOOKING_PAGE:
                                doOpenCharging();
                                break;
                        }
                        break;
                }
                break;
            case DO_CLOSE_CHARGE://充电已开启状态
                switch (v.getId()) {
                    case R.id.act_booking_charging_cancel_book:
                        // Installs the service call listener and then clicks it, so this first tap
                        // already opens the call dialog; later taps bypass OnClick.
                        callServiceHelp();
                        tvCancelBook.performClick();
                        break;
                    case R.id.act_booking_charging_charging_control:
                        final HintDialog hintDialog = new HintDialog(BookingChargingActivity.this);
                        hintDialog.setTittleString("提示");
                        hintDialog.setContentString("是否结束充电？");
                        hintDialog.setEnsureTxt("是");
                        hintDialog.setCancelTxt("否");
                        hintDialog.setOnEnterClickListener(new OnEnterClickListener() {
                            @Override
                            public void onEnter() {
                                doCloseCharging();
                            }
                        });
                        hintDialog.show();
                        break;
                }
                break;
            case DO_PAY_ORDER://预约已结束，需要跳转支付
                // For an expired reservation either button offers the order list, and both choices
                // close this page.
                SimpleHintDialog simpleHintDialog = new SimpleHintDialog(BookingChargingActivity.this);
                simpleHintDialog.setContentString("预约已结束");
                simpleHintDialog.setEnterTxt("去支付");
                simpleHintDialog.setOnEnterClickListener(new OnEnterClickListener() {
                    @Override
                    public void onEnter() {
                        Intent intent = new Intent(BookingChargingActivity.this, MyOrderListActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                simpleHintDialog.setOnCancelClickListener(new OnCancelClickListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
                simpleHintDialog.show();
                break;
        }
    }

    //广播接收的地方
    private BroadcastReceiver bookingChargingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.velvara.dzbook_callback"://取消预约后的动作类型
                    // The saved reservation serial is cleared on every booking push, before its
                    // action type is checked.
                    preferencesManager.putString("dianzhuang_reservation_sn_key", null);
                    ReservationDto reservationDto = (ReservationDto) intent.getSerializableExtra("data");
                    doCancelBookCallBack(reservationDto);
                    break;
                case "com.velvara.dzcharge_callback"://充电相关的推送
                    chargeDto = (ChargeDto) intent.getSerializableExtra("data");
                    // The charge serial is taken from every charge push, so a later end request
                    // uses it.
                    chargeSn = chargeDto.getChargeSn();
                    doChargeCallBack(chargeDto);
                    break;
                case "com.velvara.dzorder_callback"://订单推送
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    orderDto = (OrderDto) intent.getSerializableExtra("data");
                    doOrderCallBack();
                    break;
                case "com.velvara.dzerror_callback"://错误动作
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ErrorDto errorDto = (ErrorDto) intent.getSerializableExtra("data");
                    doErrorCallBack(errorDto);
                    break;
            }
        }
    };
    /**
     * 回调处理
     *
     * @param reservationDto
     */
    private void doCancelBookCallBack(ReservationDto reservationDto) {
        String actionType = reservationDto.getActionType();
        // Only action type "2" counts as a completed cancellation; other types are ignored.
        if ("2".equals(actionType)) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showToast("取消预约成功");
            finish();
        }
    }

    private void doChargeCallBack(ChargeDto chargeDto) {
        if (dialog != null) {
            dialog.dismiss();
        }
        String actionType = chargeDto.getActionType();
        // "1" means a charge started and "2" that a charge ended; other types only dismiss the
        // dialog.
        switch (actionType) {
            case "1"://开启充电
                initViewByOpenCharge();
                break;
            case "2"://结束充电
                preferencesManager.putString("dianzhuang_reservation_sn_key", null);
                endTimerTask();
                showToast("结束充电成功");
                finish();
                break;
        }
    }

    private void doOrderCallBack() {
        // Opens the order details, passing the pushed order when there is one, and then closes
        // this page.
        Intent intent = new Intent(BookingChargingActivity.this, MyOrderInfoActivity.class);
        if (orderDto != null) {
            intent.putExtra("order_dto", orderDto);
        }
        startActivity(intent);
        if (bookingChargingReceiver != null) {
            bookingChargingReceiver.abortBroadcast();
        }
        finish();
    }

    private void doErrorCallBack(ErrorDto errorDto) {
        // The action type must be numeric, or parseInt throws; 2, 3 and 4 map to cancel, start and
        // end failures, and other numbers show nothing.
        int actionType = Integer.parseInt(errorDto.getActionType());
        switch (actionType) {
            case 2:
                showToast("取消预约失败");
                break;
            case 3:
                showToast("开启充电失败");
                break;
            case 4:
                showToast("结束充电失败");
                break;
        }
    }

    /**
     * 接口请求返回数据处理
     */
    @Override
    public void onReponseStart(Tasks task) {
        // Plug status requests come from the background poll, so they never show the wait dialog.
        if (dialog != null && !dialog.isShowing() && task != Tasks.GET_PLUG_STATUS) {
            dialog.show();
        }
    }

    @Override
    public void onResponseSuccess(Tasks task, BaseResponse response) {
        switch (task) {
            case GET_CHARGER_DETAIL_BY_QR_CODE://电桩设备的详情
                // The next step loads the station, and the wait dialog stays up until that reply
                // arrives.
                currentCharger = (Charger) response.getData();
                getChargeDetail();
                break;
            case CHARGER_STATION_DETAIL://获取场站信息
                if (dialog != null) {
                    dialog.dismiss();
                }
                // In QR mode the cancel button becomes the service call button from the start.
                callServiceHelp();
                ChargerStation chargerStation = (ChargerStation) response.getData();
                tvStationName.setText(chargerStation.getStationName());
                tvTittle.setText("充电");
                // Unlike initViewChanged, any type other than "2" is laid out as DC here.
                if ("2".equals(currentCharger.getChargerType())) {
                    chargeLine.setVisibility(View.GONE);
                    llCostLayout.setVisibility(View.GONE);
                    llMoney.setVisibility(View.INVISIBLE);
                    electricityCode = ElectricCurrent.AC;
                    chargingProgressView.setChargerType(ElectricCurrent.AC);
                    chargingProgressView.setPowerValue(1, "00:00:00");
                } else {
                    chargeLine.setVisibility(View.VISIBLE);
                    llCostLayout.setVisibility(View.VISIBLE);
                    llMoney.setVisibility(View.VISIBLE);
                    electricityCode = ElectricCurrent.DC;
                    chargingProgressView.setChargerType(ElectricCurrent.DC);
                }

                List<Plug> list = currentCharger.getPlugNoList();
                List<Plug> freeList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Plug plug = list.get(i);
                        if (PLUG_SATUS_FREE.equals(plug.getChargeStatus())) {
                            freeList.add(plug);
                        }
                    }
                }
                // With no free plug, a dialog that cannot be dismissed closes the page; with one,
                // it is selected without asking; with several, the non-cancellable chooser calls
                // onEnsure.
                if (freeList.size() == 0) {
                    SimpleHintDialog dialog = new SimpleHintDialog(BookingChargingActivity.this);
                    dialog.setContentString("该桩暂无空闲枪头");
                    dialog.setIsShowCancelBtn(false);
                    dialog.setCancelable(false);
                    dialog.setOnEnterClickListener(new OnEnterClickListener() {
                        @Override
                        public void onEnter() {
                            finish();
                        }
                    });
                    dialog.show();
                } else if (freeList.size() == 1) {
                    onEnsure(freeList.get(0));
                } else {
                    if (plugDialog != null) {
                        plugDialog.setPlugList(freeList, currentCharger);
                        plugDialog.setCancelable(false);
                        plugDialog.isShowCancelBtn(false);
                        plugDialog.show();
                    }
                }
                break;
            case GET_PLUG_STATUS://获取插座状态
                if (dialog != null) {
                    dialog.dismiss();
                }
                plugStatus = (PlugStatus) response.getData();
                if (plugStatus != null) {
                    if (isUpdateData) {
                        upDateChargeData();
                    } else {
                        checkoutPlugStatus();
                    }
                }
                break;
            case GET_USER_CARD://获取用户卡号
                ArrayList<UserCard> userCardList = (ArrayList<UserCard>) response.getData();
                if (userCardList != null && userCardList.size() > 0) {
                    // Only the first card is used; with no cards, userCardNo keeps its previous
                    // value and charging is still attempted.
                    userCardNo = userCardList.get(0).getCardNo();
                }
                doOpenChargingByQrCode();
                break;
            case GET_RESERVATION_DETAIL_BY_RESERVATIONSN://获取预约单详情
                if (dialog != null) {
                    dialog.dismiss();
                }
                bookingDetail = (BookingDetail) response.getData();
                if (bookingDetail != null) {
                    // getChargerDetail must be present; its type, ids and card number fill the
                    // state that the start and cancel requests need.
                    chargerType = bookingDetail.getChargerDetail().getChargerType();
                    chargeId = bookingDetail.getChargerId();
                    userCardNo = bookingDetail.getUserCard();
                    plugNo = bookingDetail.getPlugNo();
                    currentCharger = bookingDetail.getChargerDetail();
                    chargerStationDetail = bookingDetail.getStationDetail();
                    // The start time is a millisecond timestamp string; parseLong throws on a
                    // non-numeric value.
                    initViewChanged(Long.parseLong(bookingDetail.getStartTime()), ChargeCurrentStatus.DO_OPEN_CHARGE);
                } else {
                    showToast("请求失败");
                }
                break;
            case GET_CHARGE_DETAIL_BY_CHARGESN://获取充电单详情
                if (dialog != null) {
                    dialog.dismiss();
                }
                chargingDetail = (ChargingDetail) response.getData();
                if (chargingDetail != null) {
                    chargerType = chargingDetail.getChargerDetail().getChargerType();
                    chargeId = chargingDetail.getChargerId();
                    userCardNo = chargingDetail.getUserCard();
                    plugNo = chargingDetail.getPortNo();
                    currentCharger = chargingDetail.getChargerDetail();
                    chargerStationDetail = chargingDetail.getStationDetail();
                    initViewChanged(Long.parseLong(chargingDetail.getStartTime()), ChargeCurrentStatus.DO_CLOSE_CHARGE);
                    // A charge that is already running resumes the plug poll so the meter readings
                    // refresh.
                    startPlugStatusTimer();
                } else {
                    showToast("请求失败");
                }
                break;
            case CLOSE_CHARGING://关闭充电
                // Only the timers stop here; the page closes when the end-charge push, or a plug
                // status check, confirms the end.
                endTimerTask();
                break;
        }
    }

    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        super.onResponseCodeError(task, response);
        if (dialog != null) {
            dialog.dismiss();
        }
        // A failure to load the initial data closes the page through a dialog that cannot be
        // dismissed; other failures only show a toast.
        switch (task) {
            case GET_CHARGER_DETAIL_BY_QR_CODE:
            case GET_RESERVATION_DETAIL_BY_RESERVATIONSN:
            case GET_CHARGE_DETAIL_BY_CHARGESN:
                SimpleHintDialog errorDialog = new SimpleHintDialog(BookingChargingActivity.this);
                errorDialog.setContentString("数据获取异常，请重新尝试");
                errorDialog.setIsShowCancelBtn(false);
                errorDialog.setCancelable(false);
                errorDialog.setOnEnterClickListener(new OnEnterClickListener() {
                    @Override
                    public void onEnter() {
                        finish();
                    }
                });
                errorDialog.show();
                break;
            case CHARGER_STATION_DETAIL:
            case GET_PLUG_STATUS:
            case CLOSE_CHARGING:
            case OPEN_CHARGE_BY_QRCODE:
            case DO_CANCEL_RESERVATION:
                showToast("请求错误");
                break;
            case OPEN_CHARGE:
                NetWorkUtils netWorkUtils = new NetWorkUtils(this);
                // A network check chooses between the server's message and the generic network
                // error text.
                if (netWorkUtils.isConnected()) {
                    showToast(response.getMsg());
                } else {
                    showToast(getResources().getString(R.string.app_network_error));
                }
                break;
        }
    }

    @Override
    public void onResponseError(Tasks task, Exception e) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        showToast(e.getMessage());
    }

    private void endTimerTask() {
        if (wakeLock != null) {
            wakeLock.release();
            // Nulling the lock makes the next startWakeLock create a fresh one.
            wakeLock = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        // Stopping the clock also ends the plug poll, so every caller of this method stops polling
        // as well.
        endPlugTask();
    }

    private void endPlugTask() {
        if (plugTimer != null) {
            plugTimer.cancel();
        }
        if (plugTask != null) {
            plugTask.cancel();
        }
    }

    @Override
    public void onTimeOut() {
        if (dialog != null) {
            // The wait dialog timed out without a push result, so its text changes and a plug
            // status query is sent; the reply goes to checkoutPlugStatus.
            dialog.setTimeTxt(8, "查询中...");
            isUpdateData = false;
            getDataByPlugNo();
        }
    }

    @Override
    public void onEnsure(Object object) {
        // Called by the chooser, or directly when only one plug is free; currentCharger must be
        // set before this runs.
        Plug plug = (Plug) object;
        plugNo = plug.getPortNo();
        chargeId = currentCharger.getChargerId();
        if ("1".equals(currentCharger.getChargerType())) {
            // Same letter mapping as initViewChanged: port "2" gives 'B'.
            tvPlugNo.setText(currentCharger.getSerialNo() + " 号桩 - " + ((char) (Integer.parseInt(plugNo) + 64)) + "枪口");
        } else {
            tvPlugNo.setText(currentCharger.getSerialNo() + " 号桩");
        }
    }

    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_TIME_TICK arrives once a minute and can only be received by a receiver
            // registered at runtime, as this one is.
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                isUpdateData = true;
                getDataByPlugNo();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timers and releases the wake lock before the receivers are unregistered.
        endTimerTask();
        if (bookingChargingReceiver != null) {
            unregisterReceiver(bookingChargingReceiver);
        }
        // The time tick receiver is unregistered only if the poll reached its fifth stage and
        // registered it; unregistering a receiver that was never registered throws.
        if (timeTickReceiver != null && plugTaskIsRuned) {
            unregisterReceiver(timeTickReceiver);
        }
    }
}
