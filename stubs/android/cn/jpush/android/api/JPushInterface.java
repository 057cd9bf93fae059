package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for JPush's JPushInterface (JPush Android SDK). No push server is reached: init gives
 * the install a registration id, kept in the stand-in's own SharedPreferences, and announces it
 * to the app as JPush does, with the ACTION_REGISTRATION_ID broadcast. Alias and tags are
 * answered through the callback: 0 when online, 6002 (time-out) when not.
 * It also takes the push service's part, in-process only: {@link #send} hands a custom message
 * to the install that holds the registration id, as the ACTION_MESSAGE_RECEIVED broadcast with
 * EXTRA_MESSAGE and EXTRA_EXTRA. A server replacement run alone, in a process with no app, reaches
 * no install.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_UDID = "udid";
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_TIMEOUT = 6002;

    /** Registration id -> the application that holds it, in this process. */
    private static final Map<String, Context> INSTALLS = new HashMap<>();
    /** Messages on their way, oldest first; the courier hands over one a turn. */
    private static final List<Pair<Context, Intent>> OUTBOX = new ArrayList<>();
    private static Handler courier;

    /**
     * Registers this install: the first call makes its registration id, and each call sends it to
     * the app's own receivers.
     */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, "");
        if (registrationId.isEmpty()) {
            // The SDK gets the registration id from the push server; here it is the first 19 hex
            // digits of a random UUID, made with no network at all.
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        synchronized (INSTALLS) {
            INSTALLS.put(registrationId, context.getApplicationContext());
        }
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
        context.sendBroadcast(intent);
    }

    /**
     * The push service: sends a custom message to the install that holds registrationId; an id
     * that no install holds reaches nobody. Messages arrive on the main looper one at a time, in
     * the order sent, each on a later turn than the one before, as they come over the network.
     */
    public static void send(String registrationId, String message, String extras) {
        synchronized (INSTALLS) {
            Context context = INSTALLS.get(registrationId);
            if (context == null) {
                return;
            }
            Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_MESSAGE, message);
            intent.putExtra(EXTRA_EXTRA, extras);
            if (courier == null) {
                courier = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        deliverNext();
                        return true;
                    }
                });
            }
            if (!OUTBOX.isEmpty() && OUTBOX.get(0).first != context) {
                // What is left was for an earlier application, and went with its looper's queue.
                OUTBOX.clear();
            }
            OUTBOX.add(new Pair<>(context, intent));
            if (OUTBOX.size() == 1) {
                // Nothing else is on its way (the courier runs while the outbox holds any).
                courier.sendEmptyMessage(0);
            }
        }
    }

    /** Hands the oldest message over; the next one goes after the broadcasts that this one sets off. */
    private static void deliverNext() {
        synchronized (INSTALLS) {
            Pair<Context, Intent> next = OUTBOX.remove(0);
            next.first.sendBroadcast(next.second);
            if (!OUTBOX.isEmpty()) {
                courier.sendEmptyMessage(0);
            }
        }
    }

    /** The install's registration id, or "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    /** An id of this device, made once per install. */
    public static String getUdid(Context context) {
        SharedPreferences prefs = prefs(context);
        String udid = prefs.getString(KEY_UDID, "");
        if (udid.isEmpty()) {
            udid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UDID, udid).apply();
        }
        return udid;
    }

    /**
     * Sets the alias and the tags. The callback hears the code on the main looper with what was
     * asked.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        // Alias and tags are not checked here, so values the SDK turns down with its own error
        // codes still get 0 when the device is online.
        final int code = isOnline(context) ? CODE_SUCCESS : CODE_TIMEOUT;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, alias, tags);
                }
            });
        }
    }

    private static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
