/*
 * Covers booking a charger from BookingDetailActivity, reached two ways. In the first, a charger
 * list fragment is hosted directly and a row is clicked; its booking dialog then starts the detail
 * screen, whose book button leads to the countdown screen. In the second, a fast booking is made
 * for a station where another user already holds gun B. The test logs in again without a
 * registration ID, shortens the wait dialog's time limit through reflection, and expects the
 * booking broadcast after the timeout. A second fast booking then finds no free charger. A last
 * test shows BookingDialog for a charger whose device type has no fields set.
 */
package com.velvara.dz.ui.activity;

import static com.velvara.dz.AppTestSupport.home;
import static com.velvara.dz.AppTestSupport.idleUntil;
import static com.velvara.dz.AppTestSupport.login;
import static com.velvara.dz.AppTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velvara.dz.R;
import com.velvara.dz.ui.dialog.BookingDialog;
import com.velvara.dz.ui.dialog.WaitDialog;
import com.velvara.dz.ui.fragment.ChargerListFragment;
import com.velvara.dz.utils.auth.AuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import custom.base.entity.Charger;
import custom.base.entity.PileDevice;
import custom.base.entity.User;
import custom.base.entity.base.UserCard;
import custom.frame.http.IRequest;

/**
 * J18 预约电桩：从电桩弹窗预约、快速预约
 */
@RunWith(RobolectricTestRunner.class)
public class BookingDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void booksAFreeChargerAndOpensTheCountdown() throws Exception {
        login(app);
        home();
        // Cleared so that the next started intent read below is the one the booking dialog sends,
        // not one from opening home.
        shadowOf(app).clearNextStartedActivities();

        // 春熙路站的电桩列表，点2号桩。列表页直接托管：ChargerStationDetailActivity 的站点详情回复先于
        // 分页视图到达时会在 ChargerDetailFragment:171 空指针（站点详情的任务）
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its list view exists before the charger list
        // is requested and before it is looked up.
        ChargerListFragment fragment = new ChargerListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.requestChargerList("5101040001");
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.view_charger_detail_list_recyclerview);
        // The station's list shows four rows; the second row, index 1, is the charger expected to
        // show "2 号桩".
        idleUntil(() -> list.getChildCount() == 4);
        list.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView book = (TextView) dialog.findViewById(R.id.dialog_booking_doing);
        assertEquals("预约此电桩", book.getText().toString());
        book.performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent the dialog sent is built into a real activity, because Robolectric only
        // records started intents and does not launch them.
        BookingDetailActivity detail = Robolectric.buildActivity(BookingDetailActivity.class, intent).setup().get();
        assertEquals("2 号桩", ((TextView) detail.findViewById(R.id.act_booking_detail_serial_no)).getText().toString());
        // 服务端的预约推送在轮询（20秒后）之前关闭本页
        detail.findViewById(R.id.act_booking_detail_book).performClick();
        idleUntil(detail::isFinishing);
        Intent countdown = shadowOf(app).getNextStartedActivity();
        assertEquals(BookingChargingActivity.class.getName(), countdown.getComponent().getClassName());
        // Page mode 3 is the mode this screen passes after booking, unlike the 2 used when a
        // booking is reopened from the banner or the order list.
        assertEquals(3, countdown.getIntExtra("page_mode_key", 0));
    }

    @Test
    public void fastBookingPicksAFreeChargerAndPollsWhenNoPushComes() throws Exception {
        // 温江站只有1号桩（A、B两枪），另一位用户先约走B枪
        User other = login(app);
        IRequest req = IRequest.getInstance(app);
        String otherCard = ((List<UserCard>) request(l -> req.getUserCard(other.getToken(), other.getUserId(), l))).get(0).getCardNo();
        request(l -> req.doReservation(otherCard, "2", "510115000101", other.getToken(), l));
        // 这台手机没有推送：不带注册ID登录
        String phone = login(app).getPhone();
        // addAuthUser on the next line stores this reply, so the screens opened below act as the
        // login made without a registration ID.
        User me = (User) request(l -> req.doLogin(phone, "123456", "", l));
        AuthManager.getInstance(app).addAuthUser(me);

        BookingDetailActivity detail = fastBooking();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals("选择电桩", ((TextView) choice.findViewById(R.id.dialog_choice_charger_title)).getText().toString());
        ((RecyclerView) choice.findViewById(R.id.dialog_choice_charger_recycler_view)).getChildAt(0).performClick();
        assertEquals("1 号桩 - A 枪口", ((TextView) detail.findViewById(R.id.act_booking_detail_serial_no)).getText().toString());

        // 等待推送的时限从20秒缩到1秒，超时后查枪口状态
        Field field = BookingDetailActivity.class.getDeclaredField("dialog");
        field.setAccessible(true);
        ((WaitDialog) field.get(detail)).setOverTime(1);
        detail.findViewById(R.id.act_booking_detail_book).performClick();
        idleUntil(detail::isFinishing);
        // Only the last broadcast is checked, which shows the booking was reported after the
        // timeout path ran.
        assertEquals("com.velvara.dz.booksuccess", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

        // 两枪都已预约：该站暂无空闲桩，确定后关闭
        BookingDetailActivity none = fastBooking();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("该站暂无空闲桩", ((TextView) hint.findViewById(R.id.dialog_simple_hint_content)).getText().toString());
        hint.findViewById(R.id.dialog_simple_hint_enter).performClick();
        assertTrue(none.isFinishing());
    }

    @Test
    public void bookingDialogShowsADeviceWithoutChargerType() {
        // The charger has an empty plug list and a PileDevice with nothing set; the dialog must
        // still open, with the current label left as "桩".
        Charger charger = new Charger();
        charger.setPlugNoList(new ArrayList<>());
        charger.setDeviceType(new PileDevice());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookingDialog dialog = new BookingDialog(host, charger, "");
        dialog.show();
        assertEquals("桩", ((TextView) dialog.findViewById(R.id.dialog_booking_charge_current)).getText().toString());
    }

    /** 充电站列表里"预约"按钮打开的快速预约 */
    private BookingDetailActivity fastBooking() throws Exception {
        Intent intent = new Intent(app, BookingDetailActivity.class).putExtra("station_name_key", "温江光华大道充电站")
                .putExtra("is_fast_booking_key", true).putExtra("station_id_key", "5101150001");
        // The dialog showing before is remembered so the wait only ends on a new dialog, and the
        // WaitDialog shown during loading is skipped.
        Dialog before = ShadowDialog.getLatestDialog();
        BookingDetailActivity detail = Robolectric.buildActivity(BookingDetailActivity.class, intent).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof WaitDialog));
        return detail;
    }
}
