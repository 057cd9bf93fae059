/*
 * Registers receivers for one or several actions at a fixed high priority, and sends plain
 * broadcasts. getInstance creates the single shared object lazily; the object holds no other
 * state.
 */
package custom.base.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

/**
 * 描述：广播的注册和发送，接收者注册在传入的context上，由它注销
 */
public class BroadcastUtil {
    /**
     * 高于DZService的100，页面先收到订单有序广播，可以中止它
     */
    private static final int RECEIVER_PRIORITY = 1000;
    /**
     * Set on the first getInstance call. The object has no fields of its own, so every instance
     * behaves alike.
     */
    private static BroadcastUtil instance = null;

    public static BroadcastUtil getInstance() {
        if (instance == null) {
            instance = new BroadcastUtil();
        }
        return instance;
    }

    public void registerReceiverList(Context context, List<String> actions, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        // Priority orders only ordered broadcasts. The plain sendBroadcast calls in this class
        // reach every matching receiver regardless of priority.
        filter.setPriority(RECEIVER_PRIORITY);
        for (String action : actions) {
            filter.addAction(action);
        }
        // The caller's context owns this registration. It must call unregisterReceiver on the same
        // context before it is destroyed, or the receiver leaks.
        context.registerReceiver(receiver, filter);
    }

    public void registerReceiver(Context context, String action, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(action);
        filter.setPriority(RECEIVER_PRIORITY);
        context.registerReceiver(receiver, filter);
    }

    public void sendEmptyBoradcast(Context context, String action) {
        context.sendBroadcast(new Intent(action));
    }

    public void sendBoradcast(Context context, Intent intent, String action) {
        // setAction changes the caller's intent in place and replaces any action it already had.
        intent.setAction(action);
        context.sendBroadcast(intent);
    }
}
