package com.velvara.dz.utils.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

/**
 * N3 极光推送的别名和标签
 */
@RunWith(RobolectricTestRunner.class)
public class JPushUtilsTest {

    @Test
    public void setsAliasAndTagsAndRefusesInvalidOnes() {
        Application app = RuntimeEnvironment.getApplication();
        JPushUtils jPushUtils = JPushUtils.getInstance(app);
        // 推送服务记下的别名和标签（极光的替身把它们存在自己的首选项里）
        SharedPreferences pushed = app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);

        jPushUtils.setAlias("user 1");
        assertEquals("alias gs empty", ShadowToast.getTextOfLatestToast());
        jPushUtils.setAlias("user_1");
        jPushUtils.setTag("成都,ev_owner");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("user_1", pushed.getString("alias", null));
        assertEquals(new HashSet<>(Arrays.asList("成都", "ev_owner")), pushed.getStringSet("tags", null));

        jPushUtils.setTag("ok,bad tag");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tag gs empty", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pushed.getStringSet("tags", null).size());
    }
}
