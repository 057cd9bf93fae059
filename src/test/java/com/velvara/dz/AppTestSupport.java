/*
 * Lets screen tests drive the app against an in-process server. server() starts it once and sets
 * dz.server, and login() builds a fresh account through IRequest. request() turns one asynchronous
 * call into a return value by running the paused main looper until a callback fires. The UI
 * helpers idle the looper around actions, since clicks, replies and toasts only land when posted
 * work runs. base and phones are JVM-wide state shared by all tests.
 */
package com.velvara.dz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvara.dz.service.DZService;
import com.velvara.dz.ui.activity.MainTabActivity;
import com.velvara.dz.utils.auth.AuthManager;
import com.velvara.dz.utils.card.CardManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import cn.jpush.android.api.JPushInterface;

import custom.base.entity.User;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.UserCard;
import custom.frame.http.IRequest;
import custom.frame.http.Tasks;
import custom.frame.http.listener.ResponseAdapter;
import custom.frame.http.listener.ResponseListener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/**
 * Shared by the screen tests: the in-process server, the paused main looper, a logged-in user, and small UI steps.
 */
public final class AppTestSupport {

    /**
     * Base address from AppServer.start; null until the first server() call.
     */
    private static String base;
    /**
     * Counter that keeps two numbers made in the same microsecond apart.
     */
    private static int phones;

    private AppTestSupport() {
    }

    /** Starts the server replacement once per JVM and points the app at it (dz.server). */
    public static synchronized String server() throws Exception {
        if (base == null) {
            base = AppServer.start();
        }
        // Set on every call, so a caller always finds the property pointing at the running server.
        System.setProperty("dz.server", base);
        return base;
    }

    /** Runs the main looper until the condition holds; replies come from background threads. Fails after 10 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs posted work before checking, so a reply already handed to the looper counts.
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            // Lets background threads post their replies before the next run.
            Thread.sleep(10);
        }
    }

    /** Robolectric binds no service by itself: hands DZService's binder to the system, as MainTabActivity binds it. */
    public static DZService bindDZService(Application app) {
        DZService service = Robolectric.buildService(DZService.class).create().get();
        // Any bind to DZService's component now receives this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DZService.class), service.onBind(null));
        return service;
    }

    /** A phone number no other test has used in this JVM. */
    public static synchronized String newPhone() {
        // The modulo keeps eight digits, zero-padded by %08d, after the fixed prefix; e.g. a sum
        // of 1234 gives 13900001234.
        return String.format("139%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
    }

    /**
     * Registers a new user with the server (password 123456) and logs in with the install's JPush registration id, as
     * the login screen does once DZService has started the push; stores the user and its cards, as a login does.
     */
    public static User login(Context context) throws Exception {
        // Sets dz.server before IRequest.getInstance is reached.
        server();
        IRequest req = IRequest.getInstance(context);
        JPushInterface.init(context);
        // Runs the work the init posted before the registration id is read.
        idle();
        String phone = newPhone();
        // The register reply is not used, but an error code still fails the test.
        request(l -> req.doRegister(phone, "123456", "", "", "", "", l));
        User user = (User) request(l -> req.doLogin(phone, "123456", AuthManager.getJPushRegisterID(context), l));
        AuthManager.getInstance(context).addAuthUser(user);
        // The reply is copied into a new ArrayList before it is saved.
        List<UserCard> cards = new ArrayList<>((List<UserCard>) request(l -> req.getUserCard(user.getToken(), user.getUserId(), l)));
        CardManager.getInstance(context).saveUserCardList(cards);
        return user;
    }

    /** Runs one IRequest call (e.g. {@code l -> request.getPlugStatus(id, port, l)}) and returns its data. */
    public static Object request(Consumer<ResponseListener<BaseResponse>> call) throws Exception {
        // Final holders the anonymous listener can write into.
        final AtomicReference<Object> data = new AtomicReference<>();
        final AtomicReference<Boolean> done = new AtomicReference<>(false);
        call.accept(new ResponseAdapter<BaseResponse>() {
            @Override
            public void onResponseSuccess(Tasks task, BaseResponse response) {
                data.set(response.getData());
                done.set(true);
            }

            @Override
            public void onResponseCodeError(Tasks task, BaseResponse response) {
                // An error code is stored, not thrown, so it surfaces on the test thread with the
                // server's message after the wait. Any other callback leaves done false, and
                // idleUntil then fails after 10 s.
                data.set(new AssertionError(response.getMsg()));
                done.set(true);
            }
        });
        idleUntil(done::get);
        if (data.get() instanceof AssertionError) {
            throw (AssertionError) data.get();
        }
        return data.get();
    }

    /**
     * Sends a JPush custom message to this install through the push service (extras {"action","timeout","data"},
     * valid for ten minutes), for an event that no request makes, and runs the main looper.
     */
    public static void push(Context context, String action, String data) {
        // timeout is in seconds since the epoch: now plus 600.
        JPushInterface.send(JPushInterface.getRegistrationID(context), action, "{\"action\":\"" + action
                + "\",\"timeout\":" + (System.currentTimeMillis() / 1000 + 600) + ",\"data\":" + data + "}");
        idle();
    }

    /** Runs the main looper once: posted work runs, and ButterKnife takes the next click. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view between two runs of the main looper; the view must take the click. */
    public static void click(View view) {
        // The idle before lets pending work finish; the idle after runs what the click posted.
        idle();
        assertTrue(view.performClick());
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Sets the text directly, so text watchers run but no key events are sent.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void awaitToast(String text) throws Exception {
        // Fails after 10 s if the latest toast never shows this text.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The showing dialog of this type, or null. */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Returns the first match that is still showing; dismissed ones are skipped.
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** The home screen, with DZService bound as a device binds it. */
    public static MainTabActivity home() {
        // Binding first means the activity's bind finds the service during setup.
        bindDZService(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    /** Grants the fine position and gives the device this GPS fix. */
    public static void locate(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted first, then the fix is sent to the shadow LocationManager
        // stamped with the current time.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Lets MediaPlayer load any sound (the scan screen's beep). */
    public static void mediaPlayerReady() {
        // Every source reports a 200 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }
}
