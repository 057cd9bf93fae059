/*
 * Checks two behaviours of DZService, each time creating the service through Robolectric and
 * draining queued work with the AppTestSupport helpers. The first test compares the registration
 * ID that AuthManager stored with the one the push SDK reports. The second logs in and runs a
 * whole charge through IRequest against the test server: it opens charging, reads the charge
 * number back, closes the charge and fetches the newest order. It then expects the order push to
 * raise a dialog whose confirm button opens that order. The service is created before the charge
 * starts, so it already exists when the push for the closed charge is sent.
 */
package com.velvara.dz.service;

import static com.velvara.dz.AppTestSupport.idle;
import static com.velvara.dz.AppTestSupport.login;
import static com.velvara.dz.AppTestSupport.idleUntil;
import static com.velvara.dz.AppTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.velvara.dz.R;
import com.velvara.dz.push.domain.OrderDto;
import com.velvara.dz.ui.activity.MyOrderInfoActivity;
import com.velvara.dz.utils.auth.AuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import custom.base.entity.PlugStatus;
import custom.base.entity.User;
import custom.base.entity.base.OrderBase;
import custom.base.entity.base.UserCard;
import custom.frame.http.IRequest;

/**
 * N2 推送接入（注册ID），J29 新订单推送
 */
@RunWith(RobolectricTestRunner.class)
public class DZServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startingThePushKeepsTheRegistrationIdForLogin() {
        // Only onCreate runs here; the idle() that follows lets queued main-looper work finish
        // before the stored ID is read.
        Robolectric.buildService(DZService.class).create();
        idle();
        // The emptiness check comes first so that the equality below cannot pass with both sides
        // empty.
        assertFalse(AuthManager.getJPushRegisterID(app).isEmpty());
        assertEquals(JPushInterface.getRegistrationID(app), AuthManager.getJPushRegisterID(app));
    }

    @Test
    public void orderPushOffersToPay() throws Exception {
        User user = login(app);
        IRequest req = IRequest.getInstance(app);
        // The cast is unchecked because request returns whatever the listener delivered; the
        // user's first card is the one every charge below uses.
        String cardNo = ((List<UserCard>) request(l -> req.getUserCard(user.getToken(), user.getUserId(), l))).get(0).getCardNo();
        Robolectric.buildService(DZService.class).create();
        // Charging opens on port "1" of the same charger that getPlugStatus queries next, so the
        // charge number read back belongs to this charge.
        request(l -> req.openCharging(user.getToken(), "500103000101", cardNo, "1", l));
        String chargeSn = ((PlugStatus) request(l -> req.getPlugStatus("500103000101", "1", l))).getChargeSn();
        request(l -> req.closeCharging(user.getToken(), chargeSn, l));
        // The first entry of page 1 of the fund list, read after closing, is taken as the order
        // the push refers to; the extra check at the end ties the two together.
        String orderNo = ((List<OrderBase>) request(l -> req.requestFundList(user.getToken(), user.getUserId(), 1, l))).get(0).getOrderNo();

        // 结束充电后服务端推送新订单
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您有一笔新订单", ((TextView) dialog.findViewById(R.id.dialog_hint_content)).getText().toString());
        assertEquals("去支付", ((TextView) dialog.findViewById(R.id.dialog_hint_enter)).getText().toString());
        dialog.findViewById(R.id.dialog_hint_enter).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MyOrderInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(orderNo, ((OrderDto) intent.getSerializableExtra("order_dto")).getOrderNo());
        // The bit is tested with a mask because other flags may also be set;
        // FLAG_ACTIVITY_NEW_TASK is the flag Android needs to start an activity from outside an
        // activity context.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
