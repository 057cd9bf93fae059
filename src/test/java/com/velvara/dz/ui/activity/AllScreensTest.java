/*
 * Opens every activity declared in the app's manifest in turn and reports all the failures in one
 * assertion instead of stopping at the first. setUp logs in and binds DZService first, so the
 * screens find a logged-in user and the service binder. extras supplies, by activity name, the
 * intent extras those screens' callers normally pass. Each screen is built through setup(), its
 * queued work is drained, and its content view must end up with at least one child.
 */
package com.velvara.dz.ui.activity;

import static com.velvara.dz.AppTestSupport.idle;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

import com.velvara.dz.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import custom.base.entity.LabelInfo;
import custom.base.entity.base.Images;

import java.util.ArrayList;
import java.util.List;

/**
 * Every activity of the manifest opens with its layout, with no error.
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
        // GET_ACTIVITIES fills the activities array from the manifest, so the loop also covers
        // screens that are normally reached only through other screens.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // 扫码界面的提示音
        AppTestSupport.mediaPlayerReady();
        // Each failure is stored as "name: reason", and the final assertion uses the whole list as
        // its message, so one run names every broken screen.
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // The extras are chosen by the class name from the manifest; a screen that needs none
            // gets an empty bundle.
            Intent intent = new Intent().setClassName(app, info.name).putExtras(extras(info.name));
            try {
                // asSubclass throws if a manifest entry is not an Activity; the catch below
                // records that as a failure for that entry.
                Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class),
                        intent).setup().get();
                // 界面发出的任务在这一轮里运行，出错算这个界面的
                for (int i = 0; i < 5; i++) {
                    // Repeating idle() gives work posted during one round a later round in which
                    // to run, and it still runs inside this screen's try block.
                    idle();
                }
                ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                // A content view with no children means no layout was set, which is reported even
                // though nothing was thrown.
                if (content.getChildCount() == 0) {
                    failed.add(info.name + ": no layout");
                }
            } catch (Throwable e) {
                // Throwable rather than Exception is caught, so errors such as a missing class or
                // a failed layout inflation are also recorded per screen and the loop goes on.
                failed.add(info.name + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }

    /** The extras that the screen's callers pass. */
    private static Bundle extras(String activity) {
        Bundle extras = new Bundle();
        // Matching uses endsWith on the dot-prefixed simple name, so the package of the manifest
        // entry does not matter and a name that only ends with the same letters does not match.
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
        } else if (activity.endsWith(".ImageViewerActivity")) {
            // ImageUtil: the pictures and the one to open at
            ArrayList<Images> images = new ArrayList<>();
            images.add(new Images().setBigImage("station_1a.png"));
            // The key comes from ImageViewerActivity's own constant, so the test and the screen
            // cannot drift apart on it; the list holds a single picture.
            extras.putSerializable(ImageViewerActivity.IMAGES_KEY, images);
        }
        return extras;
    }
}
