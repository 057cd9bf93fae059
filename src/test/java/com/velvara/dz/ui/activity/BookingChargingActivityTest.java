/*
 * Drives BookingChargingActivity through booking, cancelling, starting and stopping a charge, and
 * the pushes that follow, against the test server. setUp logs in, takes the user's first card and
 * binds DZService. The helpers book and charge put port "1" of a charger into a known state
 * through IRequest and read back its reservation or charge number from the plug status. open then
 * hands that number to the screen in page mode 2, under the key the caller names. The tests wait
 * with idleUntil on the texts the screen fills in from its replies, act through its buttons and
 * confirm dialogs, and then check toasts, started intents, finishing and the plug status the
 * server reports. Each test uses a different charger id.
 */
package com.velvara.dz.ui.activity;

import com.velvara.dz.AppTestSupport;
import static com.velvara.dz.AppTestSupport.idle;
import static com.velvara.dz.AppTestSupport.text;
import static com.velvara.dz.AppTestSupport.idleUntil;
import static com.velvara.dz.AppTestSupport.login;
import static com.velvara.dz.AppTestSupport.push;
import static com.velvara.dz.AppTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.PowerManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvara.dz.R;
import com.velvara.dz.push.domain.OrderDto;
import com.velvara.dz.ui.dialog.WaitDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import custom.base.entity.base.OrderBase;
import custom.base.entity.PlugStatus;
import custom.base.entity.User;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.UserCard;
import custom.frame.http.IRequest;
import custom.frame.http.Tasks;

/**
 * J19-J24 预约倒计时、取消预约、开启和结束充电、联系客服
 */
@RunWith(RobolectricTestRunner.class)
public class BookingChargingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp before every test; cardNo is the first card in the user's card list and is used
     * for every booking and charge.
     */
    private IRequest req;
    private User user;
    private String cardNo;

    @Before
    public void setUp() throws Exception {
        user = login(app);
        req = IRequest.getInstance(app);
        cardNo = ((List<UserCard>) request(l -> req.getUserCard(user.getToken(), user.getUserId(), l))).get(0).getCardNo();
        AppTestSupport.bindDZService(app);
    }

    @Test
    public void bannerAndOrderHeaderOpenTheBooking() throws Exception {
        String sn = book("510104000102");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TextView banner = (TextView) main.findViewById(R.id.fragment_map_hint_status_book_or_charge);
        // The banner only switches to "正在预约" once the main screen has read back the reservation
        // made above, so the click below opens that booking.
        idleUntil(() -> "正在预约".equals(banner.getText().toString()));
        // Cleared so that assertOpensBooking reads the intent started by this click, not one
        // started while the main screen loaded.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.fragment_map_hint_status).performClick();
        assertOpensBooking(sn);

        MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        // The null check comes first because the row exists only after the order list arrives; the
        // row counts only once its status reads "预约中".
        idleUntil(() -> orders.findViewById(R.id.view_item_order_simple_info_layout) != null
                && "预约中".equals(((TextView) orders.findViewById(R.id.view_item_order_simple_info_payment_status)).getText().toString()));
        orders.findViewById(R.id.view_item_order_simple_info_layout).performClick();
        assertOpensBooking(sn);
    }

    @Test
    public void cancelsTheBookingAndTheCancelPushEndsTheScreen() throws Exception {
        String sn = book("510104000103");
        // Opening under "reservation_sn" makes the screen load the booking rather than a charge.
        BookingChargingActivity screen = open("reservation_sn", sn);
        idleUntil(() -> "3 号桩".equals(text(screen, R.id.act_booking_charging_pile_no)));
        assertEquals("春熙路充电站", text(screen, R.id.act_booking_charging_station_name));

        screen.findViewById(R.id.act_booking_charging_cancel_book).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否取消预约？", ((TextView) ask.findViewById(R.id.dialog_hint_content)).getText().toString());
        ask.findViewById(R.id.dialog_hint_enter).performClick();
        // The toast and the server-side plug status are checked only after the screen has
        // finished, that is, after the cancel has been handled.
        idleUntil(screen::isFinishing);
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", plug("510104000103", "1").getChargeStatus());
    }

    @Test
    public void startsChargingFromTheBookingAndTheEndPushClosesIt() throws Exception {
        String sn = book("510104000101");
        BookingChargingActivity screen = open("reservation_sn", sn);
        idleUntil(() -> "1 号桩 - A枪口".equals(text(screen, R.id.act_booking_charging_pile_no)));

        // The same control starts the charge here and, once its label has become "结束充电", ends it.
        screen.findViewById(R.id.act_booking_charging_charging_control).performClick();
        idleUntil(() -> "充电中".equals(text(screen, R.id.act_booking_charging_top_bar_title)));
        // The charge number is read from the server after the screen shows "充电中" and is put into
        // the simulated push below, so the push names this screen's own charge.
        String chargeSn = plug("510104000101", "1").getChargeSn();
        assertEquals("收起", text(screen, R.id.act_booking_charging_back));
        assertEquals("结束充电", text(screen, R.id.act_booking_charging_charging_control));

        // 充满后电桩结束充电
        push(app, "1002", "{\"actionType\":\"2\",\"chargeSn\":\"" + chargeSn + "\"}");
        // No idling follows push, so the toast and the finish are expected to be done by the time
        // push returns.
        assertEquals("结束充电成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void stopsTheChargeAndTheOrderPushOpensTheOrder() throws Exception {
        // The charge is started before the screen opens, so the screen starts on a running charge
        // under "charger_sn".
        String chargeSn = charge("510107000102");
        BookingChargingActivity screen = open("charger_sn", chargeSn);
        idleUntil(() -> "2 号桩".equals(text(screen, R.id.act_booking_charging_pile_no)));
        assertEquals("充电中", text(screen, R.id.act_booking_charging_top_bar_title));
        // 计时和轮询共用一把唤醒锁，结束时放开
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertEquals(2, shadowOf(lock).getTimesHeld());

        screen.findViewById(R.id.act_booking_charging_charging_control).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否结束充电？", ((TextView) ask.findViewById(R.id.dialog_hint_content)).getText().toString());
        // Cleared so that the only activity started after confirming is the one that the end and
        // order pushes trigger.
        shadowOf(app).clearNextStartedActivities();
        ask.findViewById(R.id.dialog_hint_enter).performClick();
        // 服务端推送充电结束和新订单
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, because
        // getNextStartedActivity removes the intent from the queue and a second call would miss
        // it.
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals(MyOrderInfoActivity.class.getName(), next.getComponent().getClassName());
        // The newest order is fetched only after the screen has moved on, so it is the order
        // produced by this charge and can be matched to the extra.
        List<OrderBase> orders = (List<OrderBase>) request(l -> req.requestFundList(user.getToken(), user.getUserId(), 1, l));
        String orderNo = orders.get(0).getOrderNo();
        assertEquals(orderNo, ((OrderDto) next.getSerializableExtra("order_dto")).getOrderNo());
        assertTrue(screen.isFinishing());
        assertFalse(lock.isHeld());
        // 界面中止了有序广播，后台服务不再弹出新订单提示：最后弹出的仍是结束充电时的等待框
        assertTrue(ShadowDialog.getLatestDialog() instanceof WaitDialog);
    }

    @Test
    public void callsCustomerServiceWhileCharging() throws Exception {
        // charge runs while the argument is evaluated, so the plug is already charging when the
        // screen opens under "charger_sn".
        BookingChargingActivity screen = open("charger_sn", charge("510115000101"));
        idleUntil(() -> "1 号桩".equals(text(screen, R.id.act_booking_charging_pile_no)));
        // 第一次点击换上拨号的监听并弹出
        AppTestSupport.click(screen, R.id.act_booking_charging_cancel_book);
        Dialog dial = ShadowDialog.getLatestDialog();
        TextView item = (TextView) ((LinearLayout) dial.findViewById(R.id.dialog_choice_list_items)).getChildAt(0);
        // The choice dialog is read through its item container; the first child is the dial entry.
        assertEquals("拨号(400-000-0000)", item.getText().toString());
        item.performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The expected URI has the dashes of the label removed and a space after the scheme,
        // exactly as the screen builds it.
        assertEquals("tel: 4000000000", call.getDataString());
    }

    @Test
    public void qrStartWithoutACardReadsAStoppedPlug() throws Exception {
        // No page mode is passed; the screen is opened on the charger code under "qr_code_key"
        // alone.
        Intent intent = new Intent(app, BookingChargingActivity.class).putExtra("qr_code_key", "520102000102");
        BookingChargingActivity screen = Robolectric.buildActivity(BookingChargingActivity.class, intent).setup().get();
        idleUntil(() -> "2 号桩".equals(text(screen, R.id.act_booking_charging_pile_no)));
        // 卡列表为空的用户开启充电，等待超时后查到枪口停在别人的卡上
        screen.onResponseSuccess(Tasks.GET_USER_CARD, reply(new ArrayList<UserCard>()));
        idle();
        screen.onTimeOut();
        PlugStatus stopped = new PlugStatus();
        stopped.setChargeStatus("1");
        // The plug reports status "1" on a card that this user, whose card list is empty here,
        // does not hold; the assertion below requires the screen to stay open in that case.
        stopped.setUserCard("880000000099");
        screen.onResponseSuccess(Tasks.GET_PLUG_STATUS, reply(stopped));
        assertFalse(screen.isFinishing());
    }

    /**
     * Wraps the data in a BaseResponse, the form onResponseSuccess takes, so the screen's
     * callbacks can be fed without a request.
     */
    private static BaseResponse reply(Object data) {
        BaseResponse response = new BaseResponse();
        response.setData(data);
        return response;
    }

    private void assertOpensBooking(String sn) {
        // Consumes the next started intent, so each call checks the intent from the most recent
        // click.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BookingChargingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("page_mode_key", 0));
        assertEquals(sn, intent.getStringExtra("reservation_sn"));
    }

    private BookingChargingActivity open(String key, String sn) {
        // The page mode is always 2; only the key, "reservation_sn" or "charger_sn", differs
        // between callers.
        Intent intent = new Intent(app, BookingChargingActivity.class).putExtra("page_mode_key", 2).putExtra(key, sn);
        return Robolectric.buildActivity(BookingChargingActivity.class, intent).setup().get();
    }

    /** 预约枪口1，返回预约单号 */
    private String book(String chargerId) throws Exception {
        // The reply to the booking is ignored; the reservation number is taken from the plug
        // status of port "1" instead.
        request(l -> req.doReservation(cardNo, "1", chargerId, user.getToken(), l));
        return plug(chargerId, "1").getReservationSn();
    }

    /** 在空闲枪口1上开始充电，返回充电单号 */
    private String charge(String chargerId) throws Exception {
        // As in book, the charge number is read back from port "1" rather than taken from the open
        // reply.
        request(l -> req.openCharging(user.getToken(), chargerId, cardNo, "1", l));
        return plug(chargerId, "1").getChargeSn();
    }

    private PlugStatus plug(String chargerId, String portNo) throws Exception {
        return (PlugStatus) request(l -> req.getPlugStatus(chargerId, portNo, l));
    }
}
