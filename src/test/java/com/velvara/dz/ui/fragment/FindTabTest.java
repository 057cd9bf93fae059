/*
 * Checks that the three service buttons on the third main tab each start WebViewActivity with
 * their own title and a sale.html address built from the server base, the located position and a
 * per-button serviceType. It then confirms that the web screen loads the first of those addresses
 * unchanged.
 */
package com.velvara.dz.ui.fragment;

import static com.velvara.dz.AppTestSupport.idle;
import static com.velvara.dz.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/**
 * J44 发现：销售点、维修点、救援点在应用内打开当前位置附近的网点页
 */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {

    @Test
    public void servicePointsOpenThePageForMyPosition() throws Exception {
        String base = AppTestSupport.server();
        AppTestSupport.locate(30.65, 104.08);
        MainTabActivity main = AppTestSupport.home();
        // Waits for a location before any click, so the latitude and longitude asserted in the
        // address below are already known.
        idleUntil(() -> LocationUtil.getLocation() != null);
        main.findViewById(R.id.act_main_tab3).performClick();

        // Each row holds the view id, the expected title and the expected serviceType; repair is 3
        // and rescue is 2, so the type does not follow row order.
        Object[][] buttons = {{R.id.fragment_find_sale_point, "销售点", "1"},
                {R.id.fragment_find_repair, "维修点", "3"}, {R.id.fragment_find_support, "救援点", "2"}};
        Intent sale = null;
        for (Object[] button : buttons) {
            idle();
            main.findViewById((Integer) button[0]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(button[1], next.getStringExtra("web_view_title"));
            // The query puts longitude before latitude, 104.08 then 30.65, the reverse of the
            // order passed to locate.
            assertEquals(base + "static/sale.html?longitude=104.08&latitude=30.65&pageNo=1&serviceType=" + button[2],
                    next.getStringExtra("web_view_url"));
            // Keeps only the first intent, the sale point one, for the WebView check below.
            sale = sale == null ? next : sale;
        }

        // Building the screen from that intent checks that the web_view_url extra reaches the
        // WebView as its loaded URL.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, sale).setup().get();
        assertEquals(sale.getStringExtra("web_view_url"),
                shadowOf((WebView) web.findViewById(R.id.act_web_view_webView)).getLastLoadedUrl());
    }
}
