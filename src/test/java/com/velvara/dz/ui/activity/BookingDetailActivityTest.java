package com.velvara.dz.ui.activity;

import static com.velvara.dz.AppTestSupport.idleUntil;
import static com.velvara.dz.AppTestSupport.login;
import static com.velvara.dz.AppTestSupport.push;
import static com.velvara.dz.AppTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velvara.dz.R;
import com.velvara.dz.service.DZService;
import com.velvara.dz.ui.fragment.ChargerListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import custom.base.entity.PlugStatus;
import custom.base.entity.User;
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
        DZService service = Robolectric.buildService(DZService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DZService.class), service.onBind(null));
        Robolectric.buildActivity(MainTabActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();

        // 充电站的电桩列表（春熙路站），点2号桩
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChargerListFragment fragment = new ChargerListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.requestChargerList("5101040001");
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.view_charger_detail_list_recyclerview);
        idleUntil(() -> list.getChildCount() == 4);
        list.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView book = (TextView) dialog.findViewById(R.id.dialog_booking_doing);
        assertEquals("预约此电桩", book.getText().toString());
        book.performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        BookingDetailActivity detail = Robolectric.buildActivity(BookingDetailActivity.class, intent).setup().get();
        assertEquals("2 号桩", ((TextView) detail.findViewById(R.id.act_booking_detail_serial_no)).getText().toString());
        detail.findViewById(R.id.act_booking_detail_book).performClick();
        IRequest req = IRequest.getInstance(app);
        PlugStatus[] status = new PlugStatus[1];
        idleUntil(() -> "1".equals((status[0] = (PlugStatus) request(l -> req.getPlugStatus("510104000102", "1", l))).getChargeStatus()));

        push(app, "1001", "{\"actionType\":\"1\",\"reservationSn\":\"" + status[0].getReservationSn() + "\"}");
        assertTrue(detail.isFinishing());
        Intent countdown = shadowOf(app).getNextStartedActivity();
        assertEquals(BookingChargingActivity.class.getName(), countdown.getComponent().getClassName());
        assertEquals(3, countdown.getIntExtra("page_mode_key", 0));
    }
}
