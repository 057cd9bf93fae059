/*
 * Checks that the help button on the capture screen starts WebViewActivity with the title "电桩使用"
 * and a URL built from the base address that AppTestSupport.server() returns.
 */
package com.velvara.dz.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 扫码页的"电桩使用"帮助页来自dz.server所指的服务器
 */
@RunWith(RobolectricTestRunner.class)
public class ChargerHelpPageTest {

    @Test
    public void helpOpensTheServersChargerPage() throws Exception {
        String base = AppTestSupport.server();
        AppTestSupport.mediaPlayerReady();
        ChargerCaptureActivity capture = Robolectric.buildActivity(ChargerCaptureActivity.class).setup().get();
        capture.findViewById(R.id.top_bar_help).performClick();
        // The shadow of the capture activity returns the intent that this activity started, which
        // is then checked for its target and extras.
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("电桩使用", next.getStringExtra("web_view_title"));
        assertEquals(base + "static/charger.html", next.getStringExtra("web_view_url"));
    }
}
