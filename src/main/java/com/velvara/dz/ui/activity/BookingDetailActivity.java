/*
 * Shows one charging pile and books a free plug on it for the logged-in user. The pile either
 * comes from the intent, or, in fast booking, is picked in ChoiceChargeDialog from a station list
 * fetched from the server and filtered to piles with a free plug. initPageData then selects the
 * first free plug and fills the labels. Booking runs from click to card lookup to a reservation
 * request under a timed wait dialog. The outcome arrives as a broadcast to bookingReceiver or,
 * after the timeout, from a plug status query. On success the reservation serial is saved and a
 * success broadcast is sent before the screen closes.
 */
package com.velvara.dz.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.data.ConstantsPlugStatus;
import com.velvara.dz.push.domain.ErrorDto;
import com.velvara.dz.push.domain.ReservationDto;
import com.velvara.dz.ui.activity.base.BaseDealCodeActivity;
import com.velvara.dz.ui.dialog.ChoiceChargeDialog;
import com.velvara.dz.ui.dialog.HintDialog;
import com.velvara.dz.ui.dialog.SimpleHintDialog;
import com.velvara.dz.ui.dialog.WaitDialog;
import com.velvara.dz.ui.dialog.listener.OnEnterClickListener;
import com.velvara.dz.utils.NetWorkUtils;
import com.velvara.dz.utils.PreferencesManager;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.auth.AuthManager;
import com.velvara.dz.utils.card.CardManager;
import com.velvara.dz.utils.card.OnCardsObtainListener;

import custom.base.data.ConstantsBroadcast;
import custom.base.entity.Charger;
import custom.base.entity.PileDevice;
import custom.base.entity.PlugStatus;
import custom.base.entity.User;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.Plug;
import custom.base.entity.base.UserCard;
import custom.base.utils.BroadcastUtil;
import custom.frame.http.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约详情界面
 */
public class BookingDetailActivity extends BaseDealCodeActivity implements WaitDialog.OnTimeOutListener, ChoiceChargeDialog.OnEnsureListener, ConstantsPlugStatus,OnCardsObtainListener {

    @Bind(R.id.act_booking_detail_choice_charger_arrow)
    TextView tvChargerInfoArrow;
    @Bind(R.id.act_booking_detail_serial_no)
    TextView tvSerialNo;
    @Bind(R.id.act_booking_detail_station_name)
    TextView tvStationName;
    @Bind(R.id.act_booking_detail_charger_port)
    TextView tvChargerPort;
    @Bind(R.id.act_booking_detail_charger_type)
    TextView tvChargerType;
    @Bind(R.id.act_booking_detail_charger_power)
    TextView tvChargerPower;

    /**
     * Read from the intent. True means the pile is chosen from the station's list instead of being
     * passed in.
     */
    private boolean isFastBooking = false;
    private String stationId;
    private WaitDialog dialog;
    private Charger charger;
    private PreferencesManager preferencesManager;
    /**
     * chargerList holds every pile returned for the station. freeChargerList keeps only the piles
     * with at least one free plug and is what the picker shows.
     */
    private ArrayList<Charger> chargerList;
    private ArrayList<Charger> freeChargerList;
    private ChoiceChargeDialog choiceChargeDialog;
    /**
     * The first free plug of the current charger, set by autoAllotPlug. Its port number is sent
     * with the reservation and with the status query.
     */
    private Plug currentPlug;
    private PlugStatus plugStatus;
    private ReservationDto reservationDto;
    /**
     * Set in onCardsObtain. startBooking sends its number, and updatePlugStatus compares that
     * number with the plug's booking card.
     */
    private UserCard userCard;
    /**
     * Re-read on every onResume, so the token passed to doReservation belongs to whoever is logged
     * in at that moment.
     */
    private User user;

    @Override
    public int getLayoutID() {
        return R.layout.act_booking_detail;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取当前登录帐号
        user = AuthManager.getInstance(this).getAuthorisedUser();

    }

    /**
     * The wait dialog is created first because both paths below may show it.
     */
    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        dialog = new WaitDialog(this);
        Intent intent = getIntent();
        if (intent != null) {
            isFastBooking = intent.getBooleanExtra("is_fast_booking_key", false);
            if (isFastBooking) {//快速预约
                stationId = intent.getStringExtra("station_id_key");
                getChargerData();
            } else {
                charger = (Charger) intent.getSerializableExtra("charger_key");
                // A pile passed in is fixed, so the arrow that opens the picker is hidden.
                tvChargerInfoArrow.setVisibility(View.GONE);
                initPageData();
            }
            String stationName = intent.getStringExtra("station_name_key");
            tvStationName.setText(stationName);
        }
        preferencesManager = PreferencesManager.getInstance(this);
        List<String> actionList = new ArrayList<>();
        actionList.add("com.velvara.dzbook_callback");
        actionList.add("com.velvara.dzerror_callback");
        // Listens for the reservation callback and the error callback actions; onDestroy
        // unregisters the receiver.
        BroadcastUtil.getInstance().registerReceiverList(this, actionList, bookingReceiver);
        chargerList = new ArrayList<>();
        freeChargerList = new ArrayList<>();
    }

    //根据Charger初始化相关信息
    private void initPageData() {
        // Nothing changes when the charger has no plugs or no free plug; the labels keep their
        // previous text.
        if (charger.getPlugNoList() != null && charger.getPlugNoList().size() > 0) {  //判断当前充电桩的枪数量
            //自动选枪
            if (autoAllotPlug(charger.getPlugNoList())) {
                // Adds 64 to the numeric port to get a letter, so port "1" gives 'A' and port "2"
                // gives 'B'. A port that is not numeric makes parseInt throw.
                char no = (char) (Integer.parseInt(currentPlug.getPortNo()) + 64);
                // The plug letter appears only for piles with more than one plug. An empty serial
                // shows just "0". Otherwise serial "12" with port "2" reads "12 号桩 - B 枪口".
                if (charger.getPlugNoList().size() > 1) {
                    tvSerialNo.setText(TxtUtil.isEmpty(charger.getSerialNo()) ? "0" : charger.getSerialNo() + " 号桩 - " + no + " 枪口");
                } else {
                    tvSerialNo.setText(TxtUtil.isEmpty(charger.getSerialNo()) ? "0" : charger.getSerialNo() + " 号桩");
                }

                // The type, port and power labels are filled only when a device type is present.
                PileDevice pileDevice = charger.getDeviceType();
                if (pileDevice != null) {
                    String chargerType = pileDevice.getChargerType() == null ? "" : pileDevice.getChargerType();
                    String chargerTypeStr = "";
                    // Unknown codes, and a missing one, leave the label empty.
                    switch (chargerType) {
                        case "1":
                            chargerTypeStr = "直流";
                            break;
                        case "2":
                            chargerTypeStr = "交流";
                            break;
                        case "3":
                            chargerTypeStr = "混合";
                            break;
                    }
                    tvChargerType.setText(chargerTypeStr);

                    String chargePortType = pileDevice.getChargePortType();
                    String chargePortTypeStr = "";
                    // Port type codes 1 to 4 map to labels; any other code leaves the label empty.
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

                    tvChargerPort.setText(chargePortTypeStr);
                    // Power is shown as the raw value followed by "kw".
                    tvChargerPower.setText(pileDevice.getChargeP() + "kw");
                }
            }
        }
    }

    //根据枪的集合自动选枪。
    private boolean autoAllotPlug(List<Plug> plugList) {
        // Takes the first plug in list order whose status equals PLUG_SATUS_FREE and stores it in
        // currentPlug. When none matches it returns false and leaves currentPlug unchanged.
        boolean isHaveCurrentPlug = false;
        for (int i = 0; i < plugList.size(); i++) {
            if (PLUG_SATUS_FREE.equals(plugList.get(i).getChargeStatus())) {
                currentPlug = plugList.get(i);
                isHaveCurrentPlug = true;
                break;
            }
        }
        return isHaveCurrentPlug;
    }

    //加载当前充电站的充电桩集合数据
    private void getChargerData() {
        // The dialog is set up only when it is not already visible, so a repeat call does not
        // reset its text. The reply comes back as CHARGER_LIST through onResponseSuccess or
        // onResponseCodeError.
        if (dialog != null && !dialog.isShowing()) {
            dialog.setContent("加载中...");
            dialog.show();
        }
        mIRequest.requestChrgerList(stationId, this);
    }

    //发起预约请求。
    private void startBooking() {
        // Both a pile and a chosen plug are required; otherwise no request is sent. The dialog is
        // given a timer and this activity as its timeout listener.
        if (charger != null && currentPlug != null) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.setOnTimeOutListener(this);
                dialog.setHaveTimer(true);
                dialog.setContent("预约中...");
                dialog.show();
            }
            //预约
            mIRequest.doReservation(userCard.getCardNo(), currentPlug.getPortNo(), charger.getChargerId(), user.getToken(), this);
        }
    }

    @OnClick(R.id.act_booking_detail_book)
    void click() {
        // Only an authorised user can start a booking. The card lookup answers through
        // onCardsObtain, which then calls startBooking.
        if (AuthManager.getInstance(this).isAuthorisedToLogin()) {
            CardManager.getInstance(this).getUserCard(this);
        }
    }

    @OnClick(R.id.act_booking_detail_choice_charger_arrow)
    void choicCharger() {
        // If no free piles are cached yet, the list is fetched and the picker opens after
        // filtering; otherwise the cached list is shown again.
        if (freeChargerList == null || freeChargerList.size() <= 0) {
            getChargerData();
        } else {
            showDialog();
        }
    }

    @Override
    public void onCardsObtain(UserCard userCard) {
        this.userCard = userCard;
        // A missing card, or one with an empty number, leads to a non-cancelable hint. Confirming
        // it opens the phone login screen and closes this one.
        if (userCard != null && !TxtUtil.isEmpty(userCard.getCardNo())) {
            startBooking();
        } else {
            SimpleHintDialog dialog = new SimpleHintDialog(this);
            dialog.setContentString("卡号获取失败，请重新登录");
            dialog.setCancelable(false);
            dialog.setOnEnterClickListener(new OnEnterClickListener() {
                @Override
                public void onEnter() {
                    startActivity(new Intent(BookingDetailActivity.this, LoginByPhoneActivty.class));
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        super.onResponseCodeError(task, response);
        if (dialog != null) {
            dialog.dismiss();
        }
        // GET_PLUG_STATUS shows a reservation-failed toast. A failed CHARGER_LIST closes the
        // screen once its hint is confirmed. DO_RESERVATION shows the server's message when the
        // network is connected and a generic network error toast when it is not.
        switch (task) {
            case GET_PLUG_STATUS:
                showToast(getResources().getString(R.string.txt_reservation_failed));
                break;
            case CHARGER_LIST:
                // This local dialog hides the wait dialog field inside this case; the wait dialog
                // was already dismissed above.
                SimpleHintDialog dialog = new SimpleHintDialog(this);
                dialog.setContentString("当前桩暂无可用桩");
                dialog.setCancelable(false);
                dialog.setOnEnterClickListener(new OnEnterClickListener() {
                    @Override
                    public void onEnter() {
                        finish();
                    }
                });
                dialog.show();
                break;
            case DO_RESERVATION:
                NetWorkUtils netWorkUtils = new NetWorkUtils(this);
                if (netWorkUtils.isConnected()) {
                    showToast(response.getMsg());
                } else {
                    showToast("网络错误");
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(Tasks task, BaseResponse response) {
        // Only plug status and charger list replies are handled. The reservation outcome is
        // handled in bookingReceiver and in the status query sent from onTimeOut.
        switch (task) {
            case GET_PLUG_STATUS:
                if (dialog != null) {
                    dialog.dismiss();
                }
                plugStatus = (PlugStatus) response.getData();
                updatePlugStatus();
                break;
            case CHARGER_LIST:
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Unchecked cast: the response data is taken to be the station's charger list.
                chargerList = (ArrayList<Charger>) response.getData();
                filterCharger();
                break;
        }
    }

    @Override
    public void onResponseError(Tasks task, Exception e) {
        // A transport error only closes the wait dialog and shows no message.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void updatePlugStatus() {
        if (plugStatus != null) {
            // After a timeout the status decides the outcome. A plug that is still free means the
            // booking did not take. A fault asks the user to pick another pile. Any other status
            // does nothing.
            switch (plugStatus.getChargeStatus()) {
                case PLUG_SATUS_FREE:
                    showToast("预约失败，请重试");
                    break;
                // The booking counts as this user's only when the plug's card equals userCard's
                // number. That branch stores the serial, sends BRO_BOOK_SUCCESS and closes the
                // screen, as doBookCallBack does.
                case PLUG_SATUS_BOOKING:
                    //判断是否是自己
                    if (userCard.getCardNo().equals(plugStatus.getUserCard())) {
                        //1. 预约成功
                        preferencesManager.putString("dianzhuang_reservation_sn_key", plugStatus.getReservationSn());
                        BroadcastUtil.getInstance().sendEmptyBoradcast(this, ConstantsBroadcast.BRO_BOOK_SUCCESS);
                        finish();
                    } else {
                        //2.他人已预约给出提示
                        SimpleHintDialog simpleHintDialog = new SimpleHintDialog(this);
                        simpleHintDialog.setContentString("您慢了一步，该桩已被他人占用");
                        simpleHintDialog.setIsShowCancelBtn(false);
                        simpleHintDialog.show();
                    }
                    break;
                case PLUG_SATUS_ERROR:
                    SimpleHintDialog simpleHintDialog = new SimpleHintDialog(this);
                    simpleHintDialog.setContentString("设备故障，请重新选桩进行预约");
                    simpleHintDialog.setIsShowCancelBtn(false);
                    simpleHintDialog.show();
                    break;
            }
        }
    }

    private void filterCharger() {

        // Each pile with at least one non-null free plug is added once, because the inner loop
        // breaks at the first free plug. Null or empty plug lists are skipped.
        if (chargerList != null && chargerList.size() > 0) {
            for (Charger charger : chargerList) {
                List<Plug> list = charger.getPlugNoList();
                if (list != null && list.size() > 0) {
                    for (Plug plug : list) {
                        if (plug != null && PLUG_SATUS_FREE.equals(plug.getChargeStatus())) {
                            freeChargerList.add(charger);
                            break;
                        }
                    }
                }
            }
        }
        // Runs even when nothing was added, so an empty result produces the no-free-pile hint.
        showDialog();
    }

    private void showDialog() {
        // The first free pile is preselected and shown before the picker opens, and picking
        // another calls onEnsure. The isFinishing checks keep dialogs from opening on a closing
        // activity.
        if (freeChargerList != null && freeChargerList.size() > 0) {
            //默认显示第一个
            charger = freeChargerList.get(0);
            initPageData();
            choiceChargeDialog = new ChoiceChargeDialog(this);
            choiceChargeDialog.setOnEnsureListener(this);
            choiceChargeDialog.setChargerList(freeChargerList);
            if (!isFinishing()) {
                choiceChargeDialog.show();
            }
        } else {
            // With no free pile, the screen closes once the user confirms.
            SimpleHintDialog dialog = new SimpleHintDialog(this);
            dialog.setContentString("该站暂无空闲桩");
            dialog.setIsShowCancelBtn(false);
            dialog.setCancelable(false);
            dialog.setOnEnterClickListener(new OnEnterClickListener() {
                @Override
                public void onEnter() {
                    finish();
                }
            });
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    private BroadcastReceiver bookingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions end by dismissing the wait dialog, whichever way the reservation turned
            // out.
            switch (intent.getAction()) {
                case "com.velvara.dzbook_callback":
                    reservationDto = (ReservationDto) intent.getSerializableExtra("data");
                    doBookCallBack();
                    break;
                case "com.velvara.dzerror_callback":
                    ErrorDto errorDto = (ErrorDto) intent.getSerializableExtra("data");
                    doErrorCallBack(errorDto);
                    break;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bookingReceiver);
    }

    private void doBookCallBack() {

        // The serial is stored for any non-null callback, but only action type "1" sends the
        // success broadcast and closes the screen.
        if (reservationDto != null) {
            preferencesManager.putString("dianzhuang_reservation_sn_key", reservationDto.getReservationSn());
            String actionType = reservationDto.getActionType();
            if ("1".equals(actionType)) {
                BroadcastUtil.getInstance().sendEmptyBoradcast(this, ConstantsBroadcast.BRO_BOOK_SUCCESS);
                finish();
            }
        }
    }

    private void doErrorCallBack(ErrorDto errorDto) {
        // Only errors with action type "1" show a hint with the server's message; others are
        // ignored here.
        String actionType = errorDto.getActionType();
        if ("1".equals(actionType)) {
            HintDialog hintDialog = new HintDialog(this);
            hintDialog.setTittleString(getResources().getString(R.string.txt_reservation_failed));
            hintDialog.setContentString(errorDto.getErrorMsg());
            hintDialog.setIsShowCancelBtn(false);
            hintDialog.show();
        }
    }

    @Override
    public void onTimeOut() {
        // Switches the wait dialog to a querying text and makes it cancelable, then asks the
        // server for the plug's status. The answer goes through onResponseSuccess into
        // updatePlugStatus.
        if (dialog != null) {
            dialog.setTimeTxt(8, "查询中...");
            dialog.setCancelable(true);
        }
        if (charger != null && currentPlug != null) {
            mIRequest.getPlugStatus(charger.getChargerId(), currentPlug.getPortNo(), this);
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onEnsure(Object item) {
        // Called by the picker with the chosen pile. initPageData then reselects a free plug and
        // refreshes the labels.
        charger = (Charger) item;
        initPageData();
    }
}
