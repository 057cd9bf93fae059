/*
 * One test follows the first and a later launch of the app. The launcher intent must resolve to
 * GuideActivity. On the first run the guide waits for its button, which finishes the guide, clears
 * the show-guide preference and starts MainTabActivity with the map tab shown. A second
 * GuideActivity built from the same launch intent then finishes at once and goes straight to the
 * main screen.
 */
package com.velvara.dz.ui.activity;

import static com.velvara.dz.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;
import com.velvara.dz.ui.fragment.MapFragment;
import com.velvara.dz.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 启动：第一次显示引导页，按钮进入主界面的地图页；之后直接进入主界面
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheGuideThenStartsGoStraightHome() throws Exception {
        AppTestSupport.server();
        // 系统绑定服务时交出DZService的Binder
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.bindDZService(app);
        Intent launch = app.getPackageManager()
                .getLaunchIntentForPackage("com.velvara.dz");
        // The package manager's launch intent names the guide, so every launch passes through it.
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        idle();
        View next = guide.findViewById(R.id.guide_to_main_btn);
        assertEquals(View.VISIBLE, next.getVisibility());
        // Nothing starts on its own; the guide waits for the button.
        assertNull(shadowOf(guide).getNextStartedActivity());

        next.performClick();
        assertTrue(guide.isFinishing());
        // The cleared flag is what the second launch below depends on.
        assertFalse(PreferencesManager.getInstance(guide).isShowGuideView());
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, home).setup().get();
        idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.act_main_tab_frameLayout);
        assertTrue(shown instanceof MapFragment);
        assertTrue(shown.isVisible());
        // The first tab is selected, and its fragment, the map, is the one visible.
        assertTrue(main.findViewById(R.id.act_main_tab1).isSelected());

        GuideActivity again = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The guide layout is never set up on the later launch, so the button view does not exist.
        assertNull(again.findViewById(R.id.guide_to_main_btn));
    }
}
