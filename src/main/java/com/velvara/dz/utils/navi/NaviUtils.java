/*
 * Lets the user choose between navigating in the app's own NaviActivity and handing the route to
 * the external AMap app, always routing from the current location to a given destination.
 * startNavi shows a two-item choice dialog, and the index the user picks decides the path. Both
 * paths read the current fix from LocationUtil when the item is clicked, not when the dialog
 * opens. Failures end in a toast rather than an exception, except for unparsable coordinates
 * passed to the String overload.
 */
package com.velvara.dz.utils.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.velvara.dz.R;
import com.velvara.dz.data.ConstantsNavi;
import com.velvara.dz.ui.activity.NaviActivity;
import com.velvara.dz.ui.dialog.ChoiceListDialog;
import com.velvara.dz.utils.map.LocationUtil;

import custom.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NaviUtils implements ConstantsNavi {

    private static NaviUtils naviUtils = null;

    private Context context;

    /**
     * The context both builds the dialog and starts activities, so it must stay valid while the
     * dialog is open.
     */
    public NaviUtils(Context context) {
        this.context = context;
    }

    public void startNavi(String end_lat, String end_lng, String end_poi) {
        // Double.valueOf throws on null or non-numeric text before any dialog appears; "31.2" and
        // "121.5" become 31.2 and 121.5.
        startNavi(Double.valueOf(end_lat), Double.valueOf(end_lng), end_poi);
    }

    public void startNavi(final double end_lat, final double end_lng, final String end_poi) {

        // The list order fixes the positions handled below: index 0 is in-app navigation and index
        // 1 is the external app.
        List<String> list = new ArrayList<>();
        list.add("推荐导航");
        list.add("高德导航");
        ChoiceListDialog mChoiceListDialog = new ChoiceListDialog(context, list);
        mChoiceListDialog.show();
        mChoiceListDialog.setOnChoiceListItemClickListener(new ChoiceListDialog.OnChoiceListItemClickListener() {
            @Override
            public void onListItemClick(int position) {
                // Both ways start from the phone's position, so none is taken without a fix.
                if (LocationUtil.getLocation() == null) {
                    ToastUtil.releaseShow(context, "暂未获取到您的位置");
                    return;
                }
                switch (position) {
                    case 0:
                        // Shows a toast instead when no navigation engine instance can be
                        // obtained.
                        if (AMapNavi.getInstance(context) == null) {
                            ToastUtil.releaseShow(context, "暂不支持您的机型");
                        } else {
                            double start_lat;
                            double start_lng;
                            start_lat = LocationUtil.getInstance(context).getLocation().getLat();
                            start_lng = LocationUtil.getInstance(context).getLocation().getLng();
                            NaviLatLng mStartLatlng = new NaviLatLng(start_lat, start_lng);

                            Intent intent = new Intent(context, NaviActivity.class);
                            // Reorder-to-front reuses an existing NaviActivity in the task instead
                            // of stacking a second one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            Bundle bundle = new Bundle();
                            // Coordinates go in as boxed doubles under the shared ConstantsNavi
                            // keys. The start is the live fix and the end is the caller's values.
                            bundle.putSerializable(START_LAT, mStartLatlng.getLatitude());
                            bundle.putSerializable(START_LNG, mStartLatlng.getLongitude());
                            bundle.putSerializable(END_LAT, end_lat);
                            bundle.putSerializable(END_LNG, end_lng);
                            // ISEMULATOR false asks for real guidance rather than simulated
                            // driving.
                            bundle.putBoolean(ISEMULATOR, false);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                        break;
                    case 1:

                        try {
                            String appname = context.getResources().getString(R.string.app_name);
                            String dlat = end_lat + "";//目的地纬度
                            String dlon = end_lng + "";//目的地经度
                            String slat = LocationUtil.getInstance(context).getLocation().getLat() + "";
                            String slon = LocationUtil.getInstance(context).getLocation().getLng() + "";
                            String sname = "我的位置";

                            Intent aMapIntent = new Intent();
                            aMapIntent.setAction(Intent.ACTION_VIEW);
                            aMapIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // Pinning the package means the intent resolves only to that app; if
                            // it is absent, startActivity throws and the catch shows the toast.
                            aMapIntent.setPackage("com.autonavi.minimap");
                            // Only the destination name is URI-encoded; coordinates use default
                            // double-to-string text, so 31.2 stays "31.2".
                            Uri uri = Uri.parse("androidamap://route?sourceApplication=" + appname + "&slat=" + slat + "&slon=" + slon + "&sname=" + sname +
                                    "&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + Uri.encode(end_poi) + "&dev=0&m=0&t=2");
                            aMapIntent.setData(uri);
                            context.startActivity(aMapIntent);
                        } catch (Exception e) {
                            ToastUtil.releaseShow(context, "未找到导航软件");
                        }
                        break;
                }
            }
        });
    }
}
