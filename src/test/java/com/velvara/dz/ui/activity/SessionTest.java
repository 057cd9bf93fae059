/*
 * Two tests cover a session the server no longer accepts: in one, a password change carries a bad
 * token, and in the other, DZService checks the token itself. In both, the sign is that
 * AuthManager's user becomes null; a hint dialog then shows, and its confirm button must start the
 * phone login screen. The second test also checks that a successful token check, triggered by a
 * connectivity broadcast, writes the server's user data back to the local user.
 */
package com.velvara.dz.ui.activity;

import static com.velvara.dz.AppTestSupport.click;
import static com.velvara.dz.AppTestSupport.text;
import static com.velvara.dz.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;
import com.velvara.dz.service.DZService;
import com.velvara.dz.utils.auth.AuthManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import custom.base.entity.User;

/**
 * J9 登录过期后重新登录；N1 DZService校验token
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void anExpiredTokenAsksToLogInAgain() throws Exception {
        User user = AppTestSupport.login(app);
        // Only the local token is replaced; the rest of the user stays valid, so the request fails
        // on the token alone.
        user.setToken("expired");
        AuthManager.getInstance(app).addAuthUser(user);
        EditPassWordActivity edit = Robolectric.buildActivity(EditPassWordActivity.class).setup().get();
        type(edit, R.id.act_edit_pwd_old, "123456");
        type(edit, R.id.act_edit_pwd_new, "abc123");
        type(edit, R.id.act_edit_pwd_confirm, "abc123");
        click(edit, R.id.act_edit_pwd_submit);
        // The reply to the submit clears the signed-in user; the dialog is checked only after that
        // has happened.
        AppTestSupport.idleUntil(() -> AuthManager.getInstance(app).getAuthorisedUser() == null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的登录信息已过期，请重新登陆  错误码：10401004",
                text(dialog, R.id.dialog_hint_content));
        dialog.findViewById(R.id.dialog_hint_enter).performClick();
        assertEquals(LoginByPhoneActivty.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServiceChecksTheToken() throws Exception {
        User user = AppTestSupport.login(app);
        String nickName = user.getNickName();
        // A local nickname that differs from the server copy shows whether the check wrote the
        // server's data back.
        user.setNickName("旧昵称");
        AuthManager.getInstance(app).addAuthUser(user);
        DZService service = AppTestSupport.bindDZService(app);
        Robolectric.buildActivity(MainTabActivity.class).setup();

        // 网络连上后校验一次token，服务器的用户信息写回本地
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Success is seen when the original nickname is back in AuthManager.
        AppTestSupport.idleUntil(() -> nickName.equals(AuthManager.getInstance(app).getAuthorisedUser().getNickName()));

        // A token the server does not know must sign the user out and bring up the same expiry
        // dialog.
        service.checkoutToken("unknown", "");
        AppTestSupport.idleUntil(() -> AuthManager.getInstance(app).getAuthorisedUser() == null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.dialog_hint_content).startsWith("您的登录信息已过期"));
        dialog.findViewById(R.id.dialog_hint_enter).performClick();
        // The login start is looked up on the application shadow rather than on an activity.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginByPhoneActivty.class.getName(), login.getComponent().getClassName());
        assertNull(AuthManager.getInstance(app).getAuthorisedUser());
    }
}
