/*
 * Drives the fourth main tab: help and about open and close, the cache size drops from 2KB to 0B
 * after clearing, and feedback is refused when empty and replaced by a thank-you view once sent. A
 * second test sends feedback with an expired token and checks that the form stays. Each screen is
 * reached through open, which asserts the started intent and then builds that activity from it.
 */
package com.velvara.dz.ui.fragment;

import static com.velvara.dz.AppTestSupport.awaitToast;
import static com.velvara.dz.AppTestSupport.home;
import static com.velvara.dz.AppTestSupport.idle;
import static com.velvara.dz.AppTestSupport.text;
import static com.velvara.dz.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;
import com.velvara.dz.ui.activity.AboutOurActivity;
import com.velvara.dz.ui.activity.FeedBackActivity;
import com.velvara.dz.ui.activity.HelpActivity;
import com.velvara.dz.ui.activity.MainTabActivity;
import com.velvara.dz.utils.StorageUtil;
import com.velvara.dz.utils.auth.AuthManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import custom.base.entity.User;

import java.io.File;
import java.io.FileOutputStream;

/**
 * J45-J47 我的：意见反馈，清除缓存，使用帮助和关于我们
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /** ButterKnife takes clicks again only once the main looper has run after the last one. */
    @After
    public void tearDown() {
        idle();
    }

    @Test
    public void helpAboutClearCacheAndFeedback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.login(app);
        // Seeds 2048 bytes into the type-1 storage directory so the cache size label has a known
        // value, 2KB, to show.
        try (FileOutputStream out = new FileOutputStream(new File(StorageUtil.getDirByType(1), "cached.jpg"))) {
            out.write(new byte[2048]);
        }
        MainTabActivity main = home();
        main.findViewById(R.id.act_main_tab4).performClick();
        idle();

        // J47
        HelpActivity help = (HelpActivity) open(main, R.id.fragment_my_help, HelpActivity.class);
        help.findViewById(R.id.top_bar_back).performClick();
        // The back button in the top bar must finish the help screen.
        assertTrue(help.isFinishing());
        AboutOurActivity about = (AboutOurActivity) open(main, R.id.fragment_my_about, AboutOurActivity.class);
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.act_about_version)).getText().toString());

        // J46 缓存清除后重新计算大小
        idleUntil(() -> "2KB".equals(text(main, R.id.fragment_my_clac_cache)));
        main.findViewById(R.id.fragment_my_clear_cache).performClick();
        // The toast is read right after the click, so the clear and its message happen on that
        // click without idling.
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> "0B".equals(text(main, R.id.fragment_my_clac_cache)));

        // J45 空的不收；提交后显示感谢
        FeedBackActivity feedBack = (FeedBackActivity) open(main, R.id.fragment_my_feed_back, FeedBackActivity.class);
        // Submitting with empty text must be refused with a prompt rather than sent.
        feedBack.findViewById(R.id.act_feedback_submit).performClick();
        assertEquals("给点意见吧", ShadowToast.getTextOfLatestToast());
        ((EditText) feedBack.findViewById(R.id.act_feedback_edittext)).setText("扫码后等待时间太长");
        // The counter counts down from 200: the nine-character text leaves 200 - 9 = 191.
        assertEquals("还可以输入191字", ((TextView) feedBack.findViewById(R.id.act_feedback_text_length)).getText().toString());
        // The looper must run before the second submit click, or ButterKnife ignores it, as the
        // tearDown note explains.
        idle();
        feedBack.findViewById(R.id.act_feedback_submit).performClick();
        // The server reply arrives later, so the test waits until the thank-you content becomes
        // visible.
        idleUntil(() -> feedBack.findViewById(R.id.act_feedback_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, feedBack.findViewById(R.id.act_feedback_layout).getVisibility());
        // The submit button only has to be not visible; GONE and INVISIBLE both pass.
        assertNotEquals(View.VISIBLE, feedBack.findViewById(R.id.act_feedback_submit).getVisibility());
    }

    @Test
    public void feedbackRefusedByTheServerKeepsTheForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = AppTestSupport.login(app);
        // Saving the user again with a bad token makes the server refuse the feedback call.
        user.setToken("expired");
        AuthManager.getInstance(app).addAuthUser(user);
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedBack.findViewById(R.id.act_feedback_edittext)).setText("好用");
        idle();
        feedBack.findViewById(R.id.act_feedback_submit).performClick();
        awaitToast("登录信息已过期，请重新登录");
        // After the refusal the form stays visible and the thank-you content stays hidden.
        assertEquals(View.VISIBLE, feedBack.findViewById(R.id.act_feedback_layout).getVisibility());
        assertEquals(View.GONE, feedBack.findViewById(R.id.act_feedback_content).getVisibility());
    }

    /**
     * Clicks a tab button, asserts that the next started intent targets the given screen, builds
     * that activity from the intent, and idles so its first work has run.
     */
    private static Activity open(MainTabActivity main, int button, Class<? extends Activity> screen) {
        main.findViewById(button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return activity;
    }
}
