/*
 * Offers shortcut buttons that open a web page in WebViewActivity. A click reads the last known
 * location and builds request parameters. Those parameters become a query string appended to a
 * page URL made from the base URL, and the web screen is started with a title and that URL. The
 * sale, repair and support buttons all open the same page and differ only in serviceType and
 * title.
 */
package com.velvara.dz.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.android.volley.RequestParams;
import com.velvara.dz.R;
import com.velvara.dz.ui.activity.WebViewActivity;
import com.velvara.dz.utils.map.LocationUtil;

import custom.base.entity.Location;
import custom.frame.http.data.HttpConstants;
import custom.frame.ui.fragment.BaseFragment;

import java.util.Map;

public class FindFragment extends BaseFragment {

    @Override
    public void onFragmentResume() {
        onResume();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_find;
    }


    @OnClick({R.id.fragment_find_sale_point, R.id.fragment_find_repair,
            R.id.fragment_find_support, R.id.fragment_find_cooperation,
            R.id.fragment_find_build_dz})
    void click(View v) {
        // May be null; the coordinates are then left out, and the page gets only pageNo and
        // serviceType.
        Location location = LocationUtil.getLocation();
        switch (v.getId()) {
            case R.id.fragment_find_sale_point:
                // The parameters are collected here only to be flattened by MapToGetUrl into the
                // query string; they are not sent as a request body.
                RequestParams params = new RequestParams();
                if (location != null) {
                    params.addBodyParameter("longitude", location.getSlng());
                    params.addBodyParameter("latitude", location.getSlat());
                }
                params.addBodyParameter("pageNo", "1");
                params.addBodyParameter("serviceType", "1");
                // Gives BASE_URL + "static/sale.html?" followed by the key=value pairs joined with
                // "&".
                StringBuilder buffer = new StringBuilder(appendUrl("static", "sale.html"));
                buffer.append(MapToGetUrl(params.getStringsParams()));
                startWebActivity("销售点", buffer.toString());
                break;
            case R.id.fragment_find_repair:
                RequestParams repairParams = new RequestParams();
                if (location != null) {
                    repairParams.addBodyParameter("longitude", location.getSlng());
                    repairParams.addBodyParameter("latitude", location.getSlat());
                }
                repairParams.addBodyParameter("pageNo", "1");
                repairParams.addBodyParameter("serviceType", "3");
                StringBuilder repairBuffer = new StringBuilder(appendUrl("static", "sale.html"));
                repairBuffer.append(MapToGetUrl(repairParams.getStringsParams()));
                startWebActivity("维修点", repairBuffer.toString());
                break;
            case R.id.fragment_find_support:
                RequestParams supportParams = new RequestParams();
                if (location != null) {
                    supportParams.addBodyParameter("longitude", location.getSlng());
                    supportParams.addBodyParameter("latitude", location.getSlat());
                }
                supportParams.addBodyParameter("pageNo", "1");
                supportParams.addBodyParameter("serviceType", "2");
                StringBuilder supportBuffer = new StringBuilder(appendUrl("static", "sale.html"));
                supportBuffer.append(MapToGetUrl(supportParams.getStringsParams()));
                startWebActivity("救援点", supportBuffer.toString());
                break;
        }
    }

    private void startWebActivity(String title, String url) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("web_view_title", title);
        intent.putExtra("web_view_url", url);
        startActivity(intent);
    }

    /**
     * Computed once for each fragment instance when it is constructed.
     */
    private final String BASE_URL = HttpConstants.getBaseUrl("http://203.0.113.10/appserver/");

    /**
     * Joins the base URL, module and page name. For ("static", "sale.html") it yields BASE_URL +
     * "static/sale.html?", and an empty module drops the slash, giving BASE_URL + "sale.html?".
     * The trailing "?" lets a query string be appended directly.
     */
    private final String appendUrl(String moduleName, String metohName) {
        StringBuilder url = new StringBuilder();
        url.append(BASE_URL);
        url.append(moduleName);
        url.append(TextUtils.isEmpty(moduleName) ? "" : "/");
        url.append(metohName);
        url.append("?");//?或/

        return url.toString();
    }

    /**
     * Joins the map as key=value pairs separated by "&", with no "&" after the last pair; a null
     * or empty map gives "". Keys and values are read by the same index from keySet and values,
     * which line up because both follow the map's iteration order. Entries pageNo=1 and
     * serviceType=1 give "pageNo=1&serviceType=1" or the reverse, depending on map order.
     */
    private static final String MapToGetUrl(Map<String, RequestParams.StringContent> map) {
        StringBuilder query = new StringBuilder("");
        if (map != null) {
            for (int i = 0; i < map.size(); i++) {
                query.append(map.keySet().toArray()[i].toString() + "="
                        + ((RequestParams.StringContent) map.values().toArray()[i]).getValue().toString());
                if (i != map.size() - 1) {
                    query.append("&");
                }
            }
        }
        return query.toString();
    }

}
