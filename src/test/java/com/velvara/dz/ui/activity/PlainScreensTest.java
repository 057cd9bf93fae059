/*
 * Starts screens that need no login straight from an Intent built the way their caller builds it,
 * then checks what they show and what they pass on. The screens covered are a web page with its
 * link handling and back navigation, the cost breakdown, the trip lists with the route map, and
 * the comment box with its result. Only the web test needs the test server, for the page URL; the
 * others read intent extras or data the screens supply themselves. The fee helper builds the
 * detail rows that the breakdown screen places by service number.
 */
package com.velvara.dz.ui.activity;

import static com.velvara.dz.AppTestSupport.idle;
import static com.velvara.dz.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import custom.base.entity.OrderDetails;

/**
 * The screens that need no login: J48 web page, J27 cost breakdown, J43 trips and route, J35 comment input.
 */
@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {

    /** J48: opened as FindFragment does; a link stays in the page, back walks the history, then closes. */
    @Test
    public void webPageShowsTitleAndUrlAndBackWalksTheHistory() throws Exception {
        // server() returns the test server's base URL, used here to build the page address.
        String url = AppTestSupport.server() + "static/sale.html?pageNo=1&serviceType=1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("web_view_title", "销售点");
        intent.putExtra("web_view_url", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        idle();

        assertEquals("销售点", ((TextView) activity.findViewById(R.id.act_web_view_title)).getText().toString());
        WebView webView = (WebView) activity.findViewById(R.id.act_web_view_webView);
        // The page is loaded from exactly the URL in the extra, and JavaScript is switched on for
        // it.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // 点击网页里的链接，仍在本WebView里打开；引擎把两页记入历史
        String link = AppTestSupport.server() + "static/sale.html?pageNo=2&serviceType=1";
        // The test records both pages in the shadow's history itself, so canGoBack reflects two
        // entries.
        shadowOf(webView).pushEntryToHistory(url);
        // true means the client took the link itself; the last loaded URL then shows the link was
        // loaded into this same view.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).pushEntryToHistory(link);

        // With two entries, back moves one page and keeps the screen open; the second press, with
        // no history left, closes it.
        activity.findViewById(R.id.top_bar_back).performClick();
        idle();
        assertFalse(activity.isFinishing());
        assertFalse(webView.canGoBack());
        activity.findViewById(R.id.top_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** J27: opened as MyOrderInfoActivity does, with the order's fee list and total. */
    @Test
    public void costDetailsShowTheFeesAndTotalOfTheIntent() {
        ArrayList<OrderDetails> fees = new ArrayList<>();
        fees.add(fee("100002", "12.50"));
        fees.add(fee("100001", "3.00"));
        fees.add(fee("100003", "2.00"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CostDetailsActivity.class);
        intent.putExtra("order_total_price", "17.50");
        intent.putExtra("order_detail_list_key", fees);
        // Each fee goes to its own field by service number, not by list position: the order
        // 100002, 100001, 100003 lands as the charging, service and booking fees.
        Activity activity = Robolectric.buildActivity(CostDetailsActivity.class, intent).setup().get();

        assertEquals("12.50元", text(activity, R.id.act_cost_details_charging_fees));
        assertEquals("3.00元", text(activity, R.id.act_cost_details_service_fees));
        assertEquals("2.00元", text(activity, R.id.act_cost_details_booking_fees));
        // The total shown is the extra's string with 元; it also equals 12.50 + 3.00 + 2.00.
        assertEquals("17.50元", text(activity, R.id.act_cost_details_total_price));
    }

    /** J43: today's two trips and twenty past ones; a today row opens the route with its sample points. */
    @Test
    public void tripListsAndATodayRowOpensTheDrawnRoute() throws Exception {
        CarTripInfoActivity trips = Robolectric.buildActivity(CarTripInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarTripInfoActivity.class)).setup().get();
        idle();
        RecyclerView old = (RecyclerView) trips.findViewById(R.id.act_trip_info_old_trip_recycler_view);
        // The old-trip adapter must hold 21 items.
        assertEquals(1 + 20, old.getAdapter().getItemCount());
        RecyclerView today = (RecyclerView) trips.findViewById(R.id.act_trip_info_today_trip_recycler_view);
        assertEquals(2, today.getAdapter().getItemCount());
        // Both of today's rows are laid out as children, so row 1 can be clicked.
        assertEquals(2, today.getChildCount());

        today.getChildAt(1).performClick();
        Intent next = shadowOf(trips).getNextStartedActivity();
        assertEquals(HistoryPathAvtivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, as the trip list starts it.
        HistoryPathAvtivity path = Robolectric.buildActivity(HistoryPathAvtivity.class, next).setup().get();
        idle();
        AMap map = ((MapView) path.findViewById(R.id.act_history_path_map_view)).getMap();
        // The map's polylines are read by reflection on its declared polylines method, which
        // setAccessible opens for the call.
        Method polylines = AMap.class.getDeclaredMethod("polylines");
        polylines.setAccessible(true);
        List<Polyline> lines = (List<Polyline>) polylines.invoke(map);
        assertEquals(1, lines.size());
        // Exactly one line, drawn through the points getLatLngList returns.
        assertEquals(HistoryPathAvtivity.getLatLngList(), lines.get(0).getPoints());
        // 起点和终点标记都在视野内
        List<Marker> shown = map.getMapScreenMarkers();
        // Two markers on screen: the start at point 0 and the end at point 9, the route's tenth
        // point.
        assertEquals(2, shown.size());
        assertEquals(lines.get(0).getPoints().get(0), shown.get(0).getPosition());
        assertEquals(lines.get(0).getPoints().get(9), shown.get(1).getPosition());
    }

    /** J35: opened as DynamicDetailActivity does; empty text is refused, else 1002 carries text and ids. */
    @Test
    public void commentInputRefusesEmptyTextAndReturnsTheComment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentInputActivity.class);
        intent.putExtra("id", 7);
        intent.putExtra("userid", "37776");
        intent.putExtra("parent_user_id", "0");
        CommentInputActivity activity = Robolectric.buildActivity(CommentInputActivity.class, intent).setup().get();
        idle();

        activity.findViewById(R.id.act_comment_input_submit).performClick();
        // An empty box is refused with a toast, and the screen stays open.
        assertEquals("请填写评论！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.act_comment_input_content)).setText("充电很快");
        idle();
        activity.findViewById(R.id.act_comment_input_submit).performClick();
        // The filled submit finishes with CMIT_ACT_RESULTCODE and returns the text plus the id,
        // user id and parent user id from the opening intent.
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(CommentInputActivity.CMIT_ACT_RESULTCODE, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("充电很快", result.getStringExtra("comment_content"));
        // The -1 default means a missing id extra fails the check instead of passing it.
        assertEquals(7, result.getIntExtra("id", -1));
        assertEquals("37776", result.getStringExtra("userid"));
        assertEquals("0", result.getStringExtra("parent_user_id"));
    }

    /**
     * Only the service number and real total price are set, the two fields the breakdown screen is
     * checked on.
     */
    private static OrderDetails fee(String serviceNo, String price) {
        OrderDetails details = new OrderDetails();
        details.setServiceNo(serviceNo);
        details.setRealTotalPrice(price);
        return details;
    }
}
