package com.velvara.dz.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;
import com.velvara.dz.ui.fragment.Car2Fragment;
import com.velvara.dz.ui.fragment.ChargerFriendsFragment;
import com.velvara.dz.ui.fragment.FindFragment;
import com.velvara.dz.ui.fragment.MapFragment;
import com.velvara.dz.ui.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import custom.base.entity.LabelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every activity of the manifest opens with its layout, and each tab of MainTabActivity opens, with no error.
 */
@RunWith(RobolectricTestRunner.class)
public class AllScreensTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.login(app);
        // 系统绑定服务时交出DZService的Binder
        AppTestSupport.bindDZService(app);
    }

    @Test
    public void everyActivityOfTheManifestOpensWithItsLayout() throws Exception {
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // 扫码界面的提示音
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().setClassName(app, info.name).putExtras(extras(info.name));
            try {
                Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class),
                        intent).setup().get();
                // 等服务器的回复
                for (int i = 0; i < 5; i++) {
                    Thread.sleep(20);
                    idle();
                }
                ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                if (content.getChildCount() == 0) {
                    failed.add(info.name + ": no layout");
                }
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }

    /** The extras that the screen's callers pass. */
    private static Bundle extras(String activity) {
        Bundle extras = new Bundle();
        if (activity.endsWith(".BookingDetailActivity")) {
            // ChargerStaionListAdapter: fast booking at a station
            extras.putString("station_name_key", "春熙路充电站");
            extras.putBoolean("is_fast_booking_key", true);
            extras.putString("station_id_key", "5101040001");
        } else if (activity.endsWith(".HotTopicGroupActivity")) {
            extras.putSerializable("topic_label_content", new LabelInfo().setLabel_id("00001")
                    .setLabel_name("电动回家").setLabel_type(1));
        } else if (activity.endsWith(".NewsGroupActivity")) {
            extras.putSerializable("news_label_content", new LabelInfo().setLabel_id("00001")
                    .setLabel_name("电动生活").setLabel_type(0));
        } else if (activity.endsWith(".NaviActivity")) {
            // NaviUtils
            extras.putSerializable("start_lat", 30.65);
            extras.putSerializable("start_lng", 104.08);
            extras.putSerializable("end_lat", 30.55);
            extras.putSerializable("end_lng", 104.07);
            extras.putBoolean("is_emulator", false);
        }
        return extras;
    }

    @Test
    public void eachTabOfTheHomeScreenOpens() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        int[] tabs = {R.id.act_main_tab1, R.id.act_main_tab2, R.id.act_main_tab3, R.id.act_main_tab4,
                R.id.act_main_tab5};
        Class<?>[] fragments = {MapFragment.class, ChargerFriendsFragment.class, FindFragment.class,
                MyFragment.class, Car2Fragment.class};
        for (int i = 0; i < tabs.length; i++) {
            idle();
            main.findViewById(tabs[i]).performClick();
            idle();
            assertTrue(main.findViewById(tabs[i]).isSelected());
            List<Fragment> visible = new ArrayList<>();
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.getId() == R.id.act_main_tab_frameLayout && fragment.isVisible()) {
                    visible.add(fragment);
                }
            }
            assertEquals(1, visible.size());
            assertEquals(fragments[i], visible.get(0).getClass());
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
