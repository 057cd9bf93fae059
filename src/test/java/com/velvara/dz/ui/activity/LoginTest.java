/*
 * Drives the phone-number account screens through Robolectric, against the test server that setUp
 * starts before every test: password login, SMS-code login, registration and the
 * forgotten-password reset. Each test types into fields and clicks buttons by view id, then checks
 * a toast. A toast read right after the click proves a local input check ran before any request; a
 * toast awaited with awaitToast comes back from the server. The shared askCode helper reads the
 * verification code out of the toast the app shows, so every step that needs a code calls it
 * first; logIn is the shared proof that a phone and password work.
 */
package com.velvara.dz.ui.activity;

import static com.velvara.dz.AppTestSupport.awaitToast;
import static com.velvara.dz.AppTestSupport.click;
import static com.velvara.dz.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;
import com.velvara.dz.utils.PreferencesManager;
import com.velvara.dz.utils.auth.AuthManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import custom.base.entity.User;
import custom.base.entity.base.UserCard;

/**
 * J1-J4 账号：密码登录、验证码登录、注册、忘记密码后重设
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        // The application context is used to read expected strings and to reach the AuthManager
        // and PreferencesManager singletons.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        // login gives a user who can sign in with password 123456, as the later logIn call shows;
        // clearAuth then signs out so the login screen starts without an authorised user.
        User user = AppTestSupport.login(app);
        AuthManager.getInstance(app).clearAuth();
        LoginByPhoneActivty login = Robolectric.buildActivity(LoginByPhoneActivty.class).setup().get();

        click(login, R.id.act_login_byphone_login);
        // An empty form is refused on the phone check before the password is looked at.
        assertEquals(app.getString(R.string.txt_input_right_phone), ShadowToast.getTextOfLatestToast());
        type(login, R.id.act_login_byphone_account, user.getPhone());
        // 12345 is refused locally, because its toast is read with no wait; the six-character
        // 654321 below gets past that check and is refused by the server instead.
        type(login, R.id.act_login_byphone_password, "12345");
        click(login, R.id.act_login_byphone_login);
        assertEquals(app.getString(R.string.txt_input_pwd), ShadowToast.getTextOfLatestToast());
        type(login, R.id.act_login_byphone_password, "654321");
        click(login, R.id.act_login_byphone_login);
        awaitToast("密码错误");

        logIn(user.getPhone(), "123456");
        assertEquals(user.getUserId(), AuthManager.getInstance(app).getAuthorisedUser().getUserId());
        // A successful login must leave no password stored in preferences and must save exactly
        // one user card.
        assertEquals("", PreferencesManager.getInstance(app).getString("dianzhuang_login_password", ""));
        assertEquals(1, PreferencesManager.getInstance(app).getArray("dianzhuang_user_card_list", UserCard.class).size());
    }

    @Test
    public void logsInWithAnSmsCode() throws Exception {
        QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        String phone = AppTestSupport.newPhone();
        type(quick, R.id.act_quick_login_phone, phone);
        String code = askCode(quick, R.id.act_quick_login_get_verify);
        final TextView getVerify = (TextView) quick.findViewById(R.id.act_quick_login_get_verify);
        // Waiting for the "(n)" countdown text makes sure the resend timer is running before the
        // wrong code is tried below.
        AppTestSupport.idleUntil(() -> getVerify.getText().toString().matches("重新获取验证码\\(\\d+\\)"));
        // a wrong code doesn't let a second code (and timer) go out during the countdown
        type(quick, R.id.act_quick_login_verify, code.equals("000000") ? "111111" : "000000");
        click(quick, R.id.act_quick_login_verify_login);
        awaitToast("验证码错误");
        ShadowToast.reset();
        // During the countdown this click must send nothing. askCode shows that a sent code
        // appears as a toast, so after a second of sleep and idling no toast at all may have
        // appeared.
        click(quick, R.id.act_quick_login_get_verify);
        Thread.sleep(1000);
        AppTestSupport.idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // Five digits fail the local code-format check before any request.
        type(quick, R.id.act_quick_login_verify, "12345");
        click(quick, R.id.act_quick_login_verify_login);
        assertEquals(app.getString(R.string.txt_input_right_verify_code), ShadowToast.getTextOfLatestToast());
        type(quick, R.id.act_quick_login_verify, code);
        click(quick, R.id.act_quick_login_verify_login);
        awaitToast("登录成功！");
        // Quick login opens the main tabs directly.
        assertEquals(MainTabActivity.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, AuthManager.getInstance(app).getAuthorisedUser().getPhone());
    }

    @Test
    public void registersThenLogsIn() throws Exception {
        RegisterUserActivity register = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        String phone = AppTestSupport.newPhone();
        type(register, R.id.act_register_user_phone, phone);
        type(register, R.id.act_register_user_pwd, "abcdef");
        // askCode runs before the register click, so the verify field holds a code the server
        // issued for this phone.
        type(register, R.id.act_register_user_verify, askCode(register, R.id.act_register_telphone_send_vcode));
        click(register, R.id.act_register_user_register);
        awaitToast("注册成功");
        assertEquals(LoginByPhoneActivty.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // Sign out, so logIn proves the new password works on its own rather than reusing a
        // session left by registration.
        AuthManager.getInstance(app).clearAuth();
        logIn(phone, "abcdef");
        assertEquals(phone, AuthManager.getInstance(app).getAuthorisedUser().getPhone());
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        User user = AppTestSupport.login(app);
        AuthManager.getInstance(app).clearAuth();
        ForgotPwdActivity forgot = Robolectric.buildActivity(ForgotPwdActivity.class).setup().get();
        type(forgot, R.id.act_forgot_pwd_phone, user.getPhone());
        String code = askCode(forgot, R.id.act_forgot_pwd_get_verify);
        type(forgot, R.id.act_forgot_pwd_verify, "12345");
        click(forgot, R.id.act_forgot_pwd_next);
        assertEquals(app.getString(R.string.txt_input_right_verify_code), ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.act_forgot_pwd_verify, code);
        click(forgot, R.id.act_forgot_pwd_next);
        // The next screen is started only once the server accepts the code, so the test waits for
        // this screen to finish before reading the started intent.
        AppTestSupport.idleUntil(forgot::isFinishing);
        Intent next = shadowOf(forgot).getNextStartedActivity();
        assertEquals(ForgotResetPwdActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, so the reset screen receives whatever extras the first
        // screen passed on.
        ForgotResetPwdActivity reset = Robolectric.buildActivity(ForgotResetPwdActivity.class, next).setup().get();
        type(reset, R.id.act_forgot_reset_pwd, "12345");
        click(reset, R.id.act_forgot_reset_pwd_commit);
        // A short new password is refused first; the mismatched pair below is refused next; only a
        // matching pair goes to the server.
        assertEquals(app.getString(R.string.txt_input_new_pwd), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.act_forgot_reset_pwd, "newpwd1");
        type(reset, R.id.act_forgot_reset_pwd_again, "newpwd2");
        click(reset, R.id.act_forgot_reset_pwd_commit);
        assertEquals(app.getString(R.string.txt_input_new_pwd_diffrent), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.act_forgot_reset_pwd_again, "newpwd1");
        click(reset, R.id.act_forgot_reset_pwd_commit);
        AppTestSupport.idleUntil(reset::isFinishing);
        assertEquals(LoginByPhoneActivty.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        // Logging in with newpwd1 checks that the server stored the new password.
        logIn(user.getPhone(), "newpwd1");
    }

    @Test
    public void sendsACodeAfterAnUnknownPhoneIsRefused() throws Exception {
        // login supplies a registered phone; newPhone supplies one the server has never seen.
        User user = AppTestSupport.login(app);
        ForgotPwdActivity forgot = Robolectric.buildActivity(ForgotPwdActivity.class).setup().get();
        type(forgot, R.id.act_forgot_pwd_phone, AppTestSupport.newPhone());
        click(forgot, R.id.act_forgot_pwd_get_verify);
        awaitToast("该手机号未注册");
        type(forgot, R.id.act_forgot_pwd_phone, user.getPhone());
        // askCode's wait for a six-digit toast is the check that the registered phone still gets a
        // code after the refusal.
        askCode(forgot, R.id.act_forgot_pwd_get_verify);
    }

    /** Logs in through the login screen and waits for it to close with 登录成功. */
    static void logIn(String phone, String pwd) throws Exception {
        LoginByPhoneActivty login = Robolectric.buildActivity(LoginByPhoneActivty.class).setup().get();
        type(login, R.id.act_login_byphone_account, phone);
        type(login, R.id.act_login_byphone_password, pwd);
        click(login, R.id.act_login_byphone_login);
        // On success the login screen finishes itself, so the wait ends only once the login has
        // gone through.
        AppTestSupport.idleUntil(login::isFinishing);
        // This screen's success toast has no "！", unlike the quick-login screen's.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(AuthManager.getInstance(login).getAuthorisedUser());
    }

    /** Taps the get-code button; the code comes back in the debug toast. */
    static String askCode(Activity activity, int button) throws Exception {
        // Clearing toasts first keeps a six-digit toast from an earlier askCode call from ending
        // the wait at once.
        ShadowToast.reset();
        click(activity, button);
        // String.valueOf turns a missing toast into "null", which fails the match instead of
        // throwing.
        AppTestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("\\d{6}"));
        return ShadowToast.getTextOfLatestToast();
    }
}
