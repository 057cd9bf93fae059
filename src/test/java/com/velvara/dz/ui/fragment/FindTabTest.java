package com.velvara.dz.ui.fragment;

import static com.velvara.dz.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;

import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;
import com.velvara.dz.ui.activity.MainTabActivity;
import com.velvara.dz.ui.activity.WebViewActivity;
import com.velvara.dz.utils.map.LocationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * J44 发现：销售点、维修点、救援点在应用内打开当前位置附近的网点页
 */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {

    @Test
    public void servicePointsOpenThePageForMyPosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = AppTestSupport.server();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppTestSupport.bindDZService(app);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.65);
        fix.setLongitude(104.08);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idleUntil(() -> LocationUtil.getLocation() != null);
        main.findViewById(R.id.act_main_tab3).performClick();

        Object[][] buttons = {{R.id.fragment_find_sale_point, "销售点", "1"},
                {R.id.fragment_find_repair, "维修点", "3"}, {R.id.fragment_find_support, "救援点", "2"}};
        Intent sale = null;
        for (Object[] button : buttons) {
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById((Integer) button[0]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(button[1], next.getStringExtra("web_view_title"));
            assertEquals(base + "static/sale.html?longitude=104.08&latitude=30.65&pageNo=1&serviceType=" + button[2],
                    next.getStringExtra("web_view_url"));
            sale = sale == null ? next : sale;
        }

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, sale).setup().get();
        String url = sale.getStringExtra("web_view_url");
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.act_web_view_webView)).getLastLoadedUrl());
        // 服务器的网点页：由近到远
        try (InputStream in = new URL(url).openStream()) {
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page, page.indexOf("锦江新能源汽车销售中心") < page.indexOf("南明新能源汽车展厅"));
            assertTrue(page, page.indexOf("南明新能源汽车展厅") > 0 && !page.contains("维修站"));
        }
    }
}
