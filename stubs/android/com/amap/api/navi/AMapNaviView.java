package com.amap.api.navi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

/**
 * Stand-in for AMap's AMapNaviView (AMap navigation SDK): a plain view that draws the route of
 * AMapNavi fitted to its size, with the start, the end and where the navigation is now, and
 * shows how far is left. Its exit button calls AMapNaviViewListener.onNaviCancel.
 */
public class AMapNaviView extends FrameLayout implements AMapNaviListener {

    private static final int PADDING = 48;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextView infoView;
    private AMapNaviViewListener viewListener;
    private NaviLatLng current;
    private AMapNavi navi;

    public AMapNaviView(Context context) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE3));
        infoView = new TextView(context);
        infoView.setTextColor(Color.BLACK);
        infoView.setPadding(16, 16, 16, 16);
        addView(infoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        TextView exit = new TextView(context);
        exit.setText("退出导航");
        exit.setTextColor(Color.WHITE);
        exit.setBackgroundColor(Color.rgb(0xD3, 0x2F, 0x2F));
        exit.setPadding(24, 16, 24, 16);
        exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onNaviCancel();
                }
            }
        });
        addView(exit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        viewListener = listener;
    }

    /** Starts following the navigation. */
    public void onCreate(Bundle savedInstanceState) {
        navi = AMapNavi.getInstance(getContext());
        navi.addAMapNaviListener(this);
    }

    /**
     * In this stub onResume, onPause and onSaveInstanceState have empty bodies and onDestroy only
     * stops listening, unlike the AMap SDK's navigation view, whose map needs these lifecycle
     * calls passed on to resume, pause, save and release it.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        if (navi != null) {
            navi.removeAMapNaviListener(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AMapNaviPath path = navi == null ? null : navi.getNaviPath();
        if (path == null || getWidth() <= 2 * PADDING || getHeight() <= 2 * PADDING) {
            return;
        }
        List<NaviLatLng> points = path.getCoordList();
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (NaviLatLng p : points) {
            minLat = Math.min(minLat, p.getLatitude());
            maxLat = Math.max(maxLat, p.getLatitude());
            minLng = Math.min(minLng, p.getLongitude());
            maxLng = Math.max(maxLng, p.getLongitude());
        }
        // Degrees of longitude shrink towards the poles.
        double xScale = Math.cos(Math.toRadians((minLat + maxLat) / 2));
        double spanX = Math.max((maxLng - minLng) * xScale, 1e-9);
        double spanY = Math.max(maxLat - minLat, 1e-9);
        double scale = Math.min((getWidth() - 2 * PADDING) / spanX, (getHeight() - 2 * PADDING) / spanY);
        float[] xy = new float[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            xy[2 * i] = (float) (PADDING + (points.get(i).getLongitude() - minLng) * xScale * scale);
            xy[2 * i + 1] = (float) (getHeight() - PADDING - (points.get(i).getLatitude() - minLat) * scale);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setColor(Color.rgb(0x00, 0x94, 0xD5));
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(xy[2 * i - 2], xy[2 * i - 1], xy[2 * i], xy[2 * i + 1], paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        canvas.drawCircle(xy[0], xy[1], 14, paint);
        paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        canvas.drawCircle(xy[xy.length - 2], xy[xy.length - 1], 14, paint);
        if (current != null) {
            paint.setColor(Color.BLACK);
            canvas.drawCircle((float) (PADDING + (current.getLongitude() - minLng) * xScale * scale),
                    (float) (getHeight() - PADDING - (current.getLatitude() - minLat) * scale), 10, paint);
        }
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onCalculateRouteSuccess() {
        AMapNaviPath path = navi.getNaviPath();
        current = null;
        infoView.setText("全程" + path.getAllLength() + "米");
        invalidate();
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        infoView.setText("路线规划失败");
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        current = naviInfo.getCoord();
        infoView.setText("剩余" + naviInfo.getPathRetainDistance() + "米");
        invalidate();
    }

    @Override
    public void onArriveDestination() {
        infoView.setText("已到达目的地");
    }
}
