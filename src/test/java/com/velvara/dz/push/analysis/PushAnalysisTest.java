/*
 * Feeds raw push messages to PushAnalysis and records the broadcasts that come out. One receiver
 * listens on the four callback actions and logs each intent with whether it arrived as an ordered
 * broadcast. The assertions expect action 1001 to arrive as a book broadcast carrying a
 * ReservationDto, 1002 as a ChargeDto, 1003 as an ordered order broadcast with an OrderDto, and
 * 1004 as an ErrorDto. A message whose timeout has passed yields nothing.
 */
package com.velvara.dz.push.analysis;

import static com.velvara.dz.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvara.dz.push.domain.ChargeDto;
import com.velvara.dz.push.domain.ErrorDto;
import com.velvara.dz.push.domain.OrderDto;
import com.velvara.dz.push.domain.ReservationDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import custom.base.utils.BroadcastUtil;

/**
 * N2 推送解析：四种消息各自变成带DTO的广播，过期的消息丢弃
 */
@RunWith(RobolectricTestRunner.class)
public class PushAnalysisTest {
    /**
     * Filled by the receiver in arrival order; ordered keeps the same index as received.
     */
    private final List<Intent> received = new ArrayList<>();
    private final List<Boolean> ordered = new ArrayList<>();

    @Test
    public void turnsMessagesIntoBroadcastsAndDropsExpired() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BroadcastUtil.getInstance().registerReceiverList(context, Arrays.asList("com.velvara.dzbook_callback",
                "com.velvara.dzcharge_callback", "com.velvara.dzorder_callback", "com.velvara.dzerror_callback"),
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        received.add(intent);
                        // Read inside onReceive, where BroadcastReceiver tells how this intent was
                        // sent.
                        ordered.add(isOrderedBroadcast());
                    }
                });
        PushAnalysis.getInstance().init(context);
        // timeout is in seconds since the epoch; ten minutes ahead keeps these messages valid.
        long later = System.currentTimeMillis() / 1000 + 600;

        analysis("book", extras("1001", later, "{\"actionType\":\"1\",\"reservationSn\":\"R1\",\"plugNo\":\"1\"}"));
        analysis("charge", extras("1002", later, "{\"actionType\":\"2\",\"chargeSn\":\"C1\"}"));
        analysis("order", extras("1003", later, "{\"orderNo\":\"O1\"}"));
        analysis("error", extras("1004", later, "{\"actionType\":\"3\",\"errorMsg\":\"开启失败\"}"));
        // A timeout one second in the past: the receive count must stay at 4.
        analysis("old", extras("1001", System.currentTimeMillis() / 1000 - 1, "{\"reservationSn\":\"R0\"}"));

        assertEquals(4, received.size());
        assertEquals("com.velvara.dzbook_callback", received.get(0).getAction());
        assertEquals("R1", ((ReservationDto) received.get(0).getSerializableExtra("data")).getReservationSn());
        assertEquals("C1", ((ChargeDto) received.get(1).getSerializableExtra("data")).getChargeSn());
        assertEquals("com.velvara.dzorder_callback", received.get(2).getAction());
        assertEquals("O1", ((OrderDto) received.get(2).getSerializableExtra("data")).getOrderNo());
        // Only the order broadcast is expected to be ordered; the book one is not.
        assertTrue(ordered.get(2));
        assertFalse(ordered.get(0));
        ErrorDto error = (ErrorDto) received.get(3).getSerializableExtra("data");
        assertEquals("3", error.getActionType());
        assertEquals("开启失败", error.getErrorMsg());
    }

    /**
     * 每条消息单独到达，处理完再收下一条
     */
    private void analysis(String msg, String extras) throws Exception {
        PushAnalysis.getInstance().analysisMsg(msg, extras);
        // The assertions index received by call order, which holds because each message's
        // broadcast is delivered before the next call.
        idle();
    }

    private String extras(String action, long timeout, String data) {
        return "{\"action\":\"" + action + "\",\"timeout\":" + timeout + ",\"data\":" + data + "}";
    }
}
