package com.velvara.dz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velvara.dz.service.DZService;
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

import server.AppServer;

/**
 * Shared by the screen tests: the in-process server replacement, running the paused main looper until replies
 * arrive, and a logged-in user made through the server.
 */
public final class AppTestSupport {

    private static String base;
    private static int phones;

    private AppTestSupport() {
    }

    /** Starts the server replacement once per JVM and points the app at it (dz.server). */
    public static synchronized String server() throws Exception {
        if (base == null) {
            base = AppServer.start();
        }
        System.setProperty("dz.server", base);
        return base;
    }

    /** Runs the main looper until the condition holds; replies come from background threads. Fails after 10 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            Thread.sleep(10);
        }
    }

    /** Robolectric binds no service by itself: hands DZService's binder to the system, as MainTabActivity binds it. */
    public static DZService bindDZService(Application app) {
        DZService service = Robolectric.buildService(DZService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DZService.class), service.onBind(null));
        return service;
    }

    /** A phone number no other test has used in this JVM. */
    public static synchronized String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
    }

    /**
     * Registers a new user with the server (password 123456), stores it as the app's logged-in user and stores its
     * cards, as a login does.
     */
    public static User login(Context context) throws Exception {
        server();
        IRequest request = IRequest.getInstance(context);
        final AtomicReference<Object> data = new AtomicReference<>();
        request.doRegister(newPhone(), "123456", "", "", "", "", capture(data));
        idleUntil(() -> data.get() != null);
        if (data.get() instanceof AssertionError) {
            throw (AssertionError) data.get();
        }
        User user = (User) data.get();
        AuthManager.getInstance(context).addAuthUser(user);
        data.set(null);
        request.getUserCard(user.getToken(), user.getUserId(), capture(data));
        idleUntil(() -> data.get() != null);
        List<UserCard> cards = new ArrayList<>((List<UserCard>) data.get());
        CardManager.getInstance(context).saveUserCardList(cards);
        return user;
    }

    /** Runs one IRequest call (e.g. {@code l -> request.getPlugStatus(id, port, l)}) and returns its data. */
    public static Object request(Consumer<ResponseListener<BaseResponse>> call) throws Exception {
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
     * Sends a JPush custom message as the push server would (extras {"action","timeout","data"}, valid for ten
     * minutes) and runs the main looper.
     */
    public static void push(Context context, String action, String data) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, action);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"action\":\"" + action + "\",\"timeout\":"
                + (System.currentTimeMillis() / 1000 + 600) + ",\"data\":" + data + "}");
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ResponseAdapter<BaseResponse> capture(final AtomicReference<Object> data) {
        return new ResponseAdapter<BaseResponse>() {
            @Override
            public void onResponseSuccess(Tasks task, BaseResponse response) {
                data.set(response.getData());
            }

            @Override
            public void onResponseCodeError(Tasks task, BaseResponse response) {
                data.set(new AssertionError(response.getMsg()));
            }
        };
    }
}
