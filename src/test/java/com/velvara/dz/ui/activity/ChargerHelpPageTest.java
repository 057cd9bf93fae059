package com.velvara.dz.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * 扫码页的"电桩使用"帮助页来自dz.server所指的服务器
 */
@RunWith(RobolectricTestRunner.class)
public class ChargerHelpPageTest {

    @Test
    public void helpOpensTheServersChargerPage() throws Exception {
        String base = AppTestSupport.server();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ChargerCaptureActivity capture = Robolectric.buildActivity(ChargerCaptureActivity.class).setup().get();
        capture.findViewById(R.id.top_bar_help).performClick();
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("电桩使用", next.getStringExtra("web_view_title"));
        assertEquals(base + "static/charger.html", next.getStringExtra("web_view_url"));
        try (InputStream in = new URL(next.getStringExtra("web_view_url")).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("扫描电桩上的二维码"));
        }
    }
}
