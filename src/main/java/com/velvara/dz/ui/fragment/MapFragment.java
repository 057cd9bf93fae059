/*
 * Shows charging stations on an AMap map view, merges their markers according to zoom level, and
 * shows whether the signed-in user has a booking or charge in progress. Location fixes center the
 * camera once. A new station list is fetched whenever the user is farther than RESET_CHARGER_SIZE
 * from the point of the last fetch, and the list arrives in onChargerSyncSuccess, which rebuilds
 * the markers. Camera changes choose a GatherType and redraw on a worker thread guarded by
 * ADDING_MARKER and REINIT_MARKER. Station marker titles hold the station's index in chargerList.
 * onResume requests the user card, then the ongoing operation, whose response expands or collapses
 * the hint bar.
 */
package com.velvara.dz.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.velvara.dz.R;
import com.velvara.dz.adapter.AnimFinishAdapter;
import com.velvara.dz.data.ConstantsBookCharge;
import com.velvara.dz.data.ConstantsMap;
import com.velvara.dz.ui.activity.BookingChargingActivity;
import com.velvara.dz.ui.activity.ChargerCaptureActivity;
import com.velvara.dz.ui.activity.MyOrderListActivity;
import com.velvara.dz.ui.fragment.base.BaseDealCodeFragment;
import com.velvara.dz.ui.fragment.listener.OnMapShowListener;
import com.velvara.dz.utils.BitmapUtil;
import com.velvara.dz.utils.MarkerGather;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.auth.AuthManager;
import com.velvara.dz.utils.card.CardManager;
import com.velvara.dz.utils.card.OnCardsObtainListener;
import com.velvara.dz.utils.map.AMapUtil;
import com.velvara.dz.utils.map.ChargerManager;
import com.velvara.dz.utils.map.DistanceUtils;
import com.velvara.dz.utils.map.LocationUtil;
import com.velvara.dz.utils.view.ScreenUtils;

import custom.base.data.ConstantsBroadcast;
import custom.base.entity.ChargeDetail;
import custom.base.entity.Gather;
import custom.base.entity.GatherList;
import custom.base.entity.Location;
import custom.base.entity.OngoingOperation;
import custom.base.entity.ReservationDetail;
import custom.base.entity.User;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.ChargerStation;
import custom.base.entity.base.UserCard;
import custom.base.utils.BroadcastUtil;
import custom.base.utils.ToastUtil;
import custom.frame.http.Tasks;
import custom.frame.log.MLog;
import custom.widgets.expandview.ExpandableHeightLayout;

import java.util.ArrayList;

public class MapFragment extends BaseDealCodeFragment implements ChargerManager.OnChargerListFinishListener,
        ConstantsMap,
        AMap.OnCameraChangeListener,
        LocationUtil.OnLocationListener,
        AMap.OnMapClickListener,
        AMap.OnMarkerClickListener,
        OnCardsObtainListener{

    @Bind(R.id.fragment_map_mapview)
    MapView mapView;

    private AMap aMap;

    /**
     * Loaded once in initView; initMarkerOption picks one of these per station by station type.
     */
    private BitmapDescriptor marker_ac, marker_dc,marker_mix;//地图标记
    private ChargerManager chargerManager;
    /**
     * One option per station, in chargerList order, titled with its index. Rebuilt only when
     * initMarkerInfo runs with isInitMarker true.
     */
    private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
    /**
     * Options whose screen point lies inside the screen rectangle. Filled only for the Freedom and
     * Null types and cleared on every rebuild.
     */
    private ArrayList<MarkerOptions> markerOptionsListInView = new ArrayList<>();
    /**
     * Final list drawn after aMap.clear(): either province bubbles or the options of every
     * cluster.
     */
    private ArrayList<MarkerOptions> shouleInOptionsList = new ArrayList<>();
    /**
     * Replaced by a new list on each rebuild.
     */
    private ArrayList<MarkerGather> markerClusters;
    /**
     * Replaced wholesale by onChargerSyncSuccess. Marker titles index into it, so it must stay in
     * step with markerOptionsList.
     */
    private ArrayList<ChargerStation> chargerList = new ArrayList<>();

    @Bind(R.id.fragment_map_location_btn)
    ImageButton btn_location;
    @Bind(R.id.fragment_map_recommend_btn)
    ImageButton btn_recommend;
    @Bind(R.id.top_bar)
    RelativeLayout rl_topBar;//顶部信息布局
    @Bind(R.id.fragment_map_hint_status)
    ExpandableHeightLayout hintLayout;
    @Bind(R.id.fragment_map_hint_status_book_or_charge)
    TextView tvHintStatus;
    @Bind(R.id.fragment_map_order_btn)
    ImageButton ibOrderList;

    @Bind(R.id.fragment_map_list_icon)
    ImageView ivFragmentList;

    @Bind(R.id.fragment_map_capture) ImageView ivFragmentCapture;


    /**
     * Starts at 14, which lies in the same range as the initial GatherType.Null (above 10).
     */
    private float currentZoom = 14f;
    private GatherType gatherType = GatherType.Null;

    private GatherList gatherList;

    /**
     * Passed to every MarkerGather together with the projection.
     */
    private int GATHER_SIZE = 30;
    /**
     * Compared with DistanceUtils.getDistance in onLocationFinish to decide whether to fetch
     * stations again.
     */
    private int RESET_CHARGER_SIZE = 1000;

    /**
     * Set while a marker rebuild thread runs. Camera rebuilds arriving meanwhile are dropped; a new
     * station list sets REINIT_MARKER, and the running rebuild starts one more for it at its end.
     */
    private boolean ADDING_MARKER = false;
    private boolean REINIT_MARKER = false;
    private boolean LOAD_CHARGER = false;

    /**
     * True at start and after the location button is pressed; the next fix recenters the map and
     * clears it, so later fixes don't pull the camera away while the user pans.
     */
    private boolean LOCK_USER_POSITION = true;

    private OnStickyViewVisiblityListener onStickyViewVisiblityListener;

    private User user;

    /**
     * Point of the last station fetch, not of the last fix. It is null until the first fix, which
     * forces a fetch.
     */
    private Location lastLocation;

    private String chargeSn = null;
    private String reservationSn = null;
    /**
     * Chooses which serial the hint tap sends: true sends chargeSn, false sends reservationSn.
     */
    private boolean RESERVATIONSN_OR_CHARGESN = false;//标记是查询预约还是充电状态记录

    @Override
    public void onFragmentResume() {
        // Lets the host trigger the same map resume and ongoing-operation refresh as the lifecycle
        // does.
        onResume();
    }

    /**
     * Chosen in onCameraChangeFinish: Null above zoom 10, Freedom from 7 to 10 inclusive, Province
     * below 7.
     */
    enum GatherType {
        Province, Freedom, Null
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_map;
    }

    @Override
    public void initView(@NonNull View view, @NonNull Bundle savedInstanceState) {
        super.initView(view,savedInstanceState);
        // The map view gets the saved state before initMap calls getMap on it.
        mapView.onCreate(savedInstanceState);
        initMap();
        initMarkerIcon();
        // Kept hidden until an ongoing-operation response expands it.
        hintLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registered through BroadcastUtil and kept until onDestroy unregisters it with the
        // context.
        BroadcastUtil.getInstance().registerReceiver(getContext(),ConstantsBroadcast.BRO_BOOK_SUCCESS, bookSuccessReceiver);
        // Used by onLocationFinish to fetch stations and by the Province rebuild to group them.
        chargerManager = ChargerManager.getInstance(getActivity(),mIRequest);
        user = AuthManager.getInstance(getContext()).getAuthorisedUser();
    }

    @Override
    public void initListener() {
        // Fixes arrive in onLocationFinish.
        LocationUtil.getInstance(getContext()).addLocationListener(this);
        // All six views share this fragment as listener, and onClick(View, int) tells them apart
        // by view id.
        btn_location.setOnClickListener(this);
        ibOrderList.setOnClickListener(this);
        btn_recommend.setOnClickListener(this);
        hintLayout.setOnClickListener(this);
        ivFragmentList.setOnClickListener(this);
        ivFragmentCapture.setOnClickListener(this);
    }

    /**是否正在使用充电设施（即预约或充电）*/
    private void getOngoingOperation(){
        // Re-read because login state can change after initData; onCardsObtain needs this user's
        // token.
        user = AuthManager.getInstance(getContext()).getAuthorisedUser();
        CardManager.getInstance(getContext()).getUserCard(this);
    }
    /**获取卡号回调*/
    @Override
    public void onCardsObtain(UserCard userCard) {
        // The request is sent only when the card, its number and the user are all present;
        // otherwise the hint bar keeps its current state.
        if(null!=userCard){
            String cardNo = userCard.getCardNo();
            if(user!=null && cardNo!=null){
                mIRequest.getOngoingOperation(cardNo,user.getToken(),this);
            }
        }
    }

    private void initMap() {
        // Reuses an existing map, so calling this again does not replace the instance.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // The first fix reaches onLocationFinish while LOCK_USER_POSITION is still true, so it
        // centers the map.
        LocationUtil.getInstance(getActivity()).requestLocated();//开始定位

        aMap.getUiSettings().setCompassEnabled(false);//是否显示指南针
        aMap.getUiSettings().setZoomControlsEnabled(false);//是否显示缩放按钮
        aMap.getUiSettings().setRotateGesturesEnabled(false);//是否可旋转
        // onCameraChangeFinish drives every camera-triggered marker redraw.
        aMap.setOnCameraChangeListener(this);//地图拖动缩放之后的监听器
        aMap.setOnMapClickListener(this);//点击地图的监听器
        aMap.setOnMarkerClickListener(this);
    }

    private void initMarkerIcon() {
        marker_ac = BitmapDescriptorFactory.fromResource(R.mipmap.marker_ac);
        marker_dc = BitmapDescriptorFactory.fromResource(R.mipmap.marker_dc);
        marker_mix = BitmapDescriptorFactory.fromResource(R.mipmap.marker_mix);
    }

    @Override
    public void onChargerSyncStart() {
    }

    @Override
    public void onChargerSyncSuccess(ArrayList<ChargerStation> list) {
        chargerList = list;
        // True rebuilds markerOptionsList from the new stations before drawing.
        initMarkerInfo(true);
    }

    @Override
    public void onChargerSyncFail() {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Marker titles mark three kinds: the user's own location (ignored), MARKER_GATHER
        // bubbles, and everything else, whose title is parsed as an index into chargerList.
        if (!marker.getTitle().equals(MARKER_MY_LOCATION)) {//点击所有的详情，除了自己位置的图标，其余处理
            if (marker.getTitle().equals(MARKER_GATHER)) {//只精确到了省份的图标点击
                // Province bubbles appear only below zoom 7, so a tap normally zooms to 9, which
                // falls in the Freedom range. From zoom 7 or above it zooms to 11, which shows
                // single markers.
                if (currentZoom < 7) {
                    AMapUtil.moveToPosition(aMap, marker.getPosition().latitude, marker.getPosition().longitude, 9f);
                } else {
                    AMapUtil.moveToPosition(aMap, marker.getPosition().latitude, marker.getPosition().longitude, 11f);
                }
            } else {//精确到充电点的单独图标点击
                if (null != onStickyViewVisiblityListener) {
                    // A title that parses to -1 opens no detail card, but the map still recenters.
                    int id = TxtUtil.getInteger(marker.getTitle());
                    if (id != -1) {
                        onStickyViewVisiblityListener.setStickyView(View.VISIBLE,chargerList.get(id));
                    }
                }
                // Keeps the current zoom, so the gathering type does not change. Returning true
                // for every marker consumes the click.
                AMapUtil.moveToPosition(aMap, marker.getPosition().latitude, marker.getPosition().longitude, currentZoom);
            }
        }

        return true;
    }

    @Override
    public void onClick(View v,int clickID) {
        if (clickID == btn_location.getId()) {//定位
            // Re-arms the lock so the fix requested next recenters the map at zoom 12.
            LOCK_USER_POSITION = true;
            LocationUtil.getInstance(getActivity()).requestLocated();
        } else if(clickID==hintLayout.getId()){//预约或者充电提示
            Intent intent = new Intent(getContext(),BookingChargingActivity.class);
            intent.putExtra(ConstantsBookCharge.PAGE_MODE_KEY, ConstantsBookCharge.MAPFRAGMENT_PAGE);

            // Sends the charge serial when a charge was found, otherwise the reservation serial.
            if(RESERVATIONSN_OR_CHARGESN){
                intent.putExtra(ConstantsBookCharge.CHARGER_SN,chargeSn);
            } else {
                intent.putExtra(ConstantsBookCharge.RESERVATION_SN,reservationSn);
            }
            startActivity(intent);
        } else if (clickID == btn_recommend.getId()) {//推荐服务
            recommendChargerStation();
        } else if(clickID==ibOrderList.getId()){//订单列表页面跳转
            // The order list and the scanner open only when isAuthorisedToLogin returns true.
            if(AuthManager.getInstance(getContext()).isAuthorisedToLogin()){
                Intent intent=new Intent(getContext(),MyOrderListActivity.class);
                startActivity(intent);
            }
        } else if(clickID==ivFragmentList.getId()){
            if(onMapShowListener!=null){
                // false asks the host to leave the map view; the station card is hidden as well.
                onMapShowListener.onMapShow(false);
            }
            if(onStickyViewVisiblityListener!=null){
                onStickyViewVisiblityListener.setStickyView(View.GONE,null);
            }
        } else if(clickID==ivFragmentCapture.getId()){//扫码页面
            if(AuthManager.getInstance(getContext()).isAuthorisedToLogin()){
                startActivity(new Intent(getActivity(),ChargerCaptureActivity.class));
            }
        }
    }

    /**
     * Public and set by the host; it may be null, so every use is checked.
     */
    public OnMapShowListener onMapShowListener = null;
    public void setOnMapShowListener(OnMapShowListener onMapShowListener){
        this.onMapShowListener=onMapShowListener;
    }
    /**地图定位回调*/
    @Override
    public void onLocationFinish(Location location) {
        if (LOCK_USER_POSITION) {
            LOCK_USER_POSITION = false;
            AMapUtil.moveToPosition(aMap, location.getLat(), location.getLng(), 12f);
        }

        // Example: with the last fetch at P, a fix 400 units from P fetches nothing. Because
        // lastLocation is not updated, small moves add up until the distance from P exceeds 1000,
        // and only then is a new list fetched.
        if (lastLocation == null || DistanceUtils.getDistance(location.getLat(), location.getLng(), lastLocation.getLat(),
                lastLocation.getLng()) > RESET_CHARGER_SIZE) {
            // The result arrives asynchronously in onChargerSyncSuccess.
            chargerManager.getChargerList(location.getLat(), location.getLng(), true,this);
            lastLocation = location;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if(null!=onStickyViewVisiblityListener){
            onStickyViewVisiblityListener.setStickyView(View.GONE,null);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        ToastUtil.debugShow(getContext(),"当前缩放级别："+cameraPosition.zoom);

        // Examples: zoom 10.5 gives Null, exactly 10 gives Freedom, 6.9 gives Province.
        currentZoom = cameraPosition.zoom;
        if (currentZoom > 10) {//不进行聚合
            gatherType = GatherType.Null;
        } else if (currentZoom>=7 && currentZoom<=10) {//进行自由聚合
            gatherType = GatherType.Freedom;
        } else {//进行省份聚合
            gatherType = GatherType.Province;
        }

        // false reuses the existing options. If a rebuild is already running, this request is
        // dropped.
        initMarkerInfo(false);
    }

    //最近的充电点推荐
    private void recommendChargerStation() {
        // Does nothing, with no toast, when no stations are loaded.
        if(chargerList==null || chargerList.size()==0){
            return;
        }
        // Linear scan for the smallest getDistance. The strict comparison keeps the earliest index
        // on ties. Zoom 14 then shows ungrouped markers.
        double min = chargerList.get(0).getDistance();
        int minindex = 0;
        for (int i = 0; i < chargerList.size(); i++) {
            double distance = chargerList.get(i).getDistance();
            if (distance < min) {
                min = distance;
                minindex = i;
            }
        }

        ToastUtil.releaseShow(getActivity(), "已选中最近的充电站");
        AMapUtil.moveToPosition(aMap,TxtUtil.getDouble(chargerList.get(minindex).getLatitude()), TxtUtil.getDouble(chargerList.get(minindex).getLongitude()), 14f);
        if (null != onStickyViewVisiblityListener) {
            onStickyViewVisiblityListener.setStickyView(View.VISIBLE,chargerList.get(minindex));
        }
    }
    /**添加地图标记点*/
    private synchronized void initMarkerInfo(final boolean isInitMarker) {
        // This check and the flag reset at the end of the worker both hold this fragment's lock,
        // so a request cannot fall between them.
        if (ADDING_MARKER) {
            REINIT_MARKER |= isInitMarker;
            return;
        }
        ADDING_MARKER = true;

        // Projection, clustering and every map call below run on this worker thread, not the main
        // thread.
        new Thread() {
            @Override
            public void run() {
                if(isInitMarker) {
                    initMarkerOption();
                }

                Projection projection = aMap.getProjection();
                markerOptionsListInView.clear();
                shouleInOptionsList.clear();

                // A point counts as visible when 0 <= x <= width and 0 <= y <= height. Points
                // whose projection throws are skipped.
                int width = ScreenUtils.getScreenWidth(getActivity());
                int height = ScreenUtils.getScreenHeight(getActivity());

                // Province skips this filter because it groups the whole chargerList.
                if (gatherType == GatherType.Freedom||gatherType==GatherType.Null) {
                    for (MarkerOptions mp : markerOptionsList) {//可视区域能够显示的充电桩集合
                        Point p = null;
                        try {
                            p = projection.toScreenLocation(mp.getPosition());
                        } catch (Exception e) {
                            continue;
                        }
                        if (p.x >= 0 && p.y >= 0 && p.x <= width && p.y <= height) {
                            markerOptionsListInView.add(mp);
                        }
                    }
                }

                markerClusters = new ArrayList<MarkerGather>();
                markerClusters.clear();

                switch (gatherType) {
                    case Freedom: //自由聚合
                        // Greedy grouping: each visible marker joins the first cluster whose
                        // bounds contain it, or else starts a new one. Example: A starts a
                        // cluster, B inside A's bounds joins it, and C outside starts a second,
                        // giving two markers. The result depends on list order.
                        for (MarkerOptions mp : markerOptionsListInView) {
                            if (markerClusters.size() == 0) {
                                // If creating the first cluster throws, the error is logged and
                                // the list stays empty, so the next marker again takes this
                                // branch.
                                try {
                                    markerClusters.add(new MarkerGather(getActivity(),mp, projection, GATHER_SIZE));
                                } catch (Exception e) {
                                    MLog.e("gather聚合","聚合计算失败");
                                }
                                continue;
                            }
                            boolean isIn = false;
                            for (MarkerGather cluster : markerClusters) {
                                if (cluster != null&&cluster.getBounds()!=null) {
                                    if (cluster.getBounds().contains(mp.getPosition())) {
                                        cluster.addMarker(mp);
                                        isIn = true;
                                        break;
                                    }
                                }
                            }
                            if (!isIn) {
                                markerClusters.add(new MarkerGather(getActivity(),mp, projection, GATHER_SIZE));
                            }
                        }
                        break;
                    case Province://省状聚合
                        // Builds one bubble per province from the full list. The snippet holds the
                        // count as text, and the icon is the count view drawn to a bitmap.
                        gatherList = chargerManager.gatherChargerList(chargerList);
                        for(Gather gather:gatherList.getProvinceGathers()){
                            MarkerOptions options = new MarkerOptions();
                            options.position(new LatLng(gather.getLat(), gather.getLng()));
                            options.title(MARKER_GATHER);
                            options.snippet(gather.getSize()+"");
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.getViewBitmap(getGatherView(gather.getSize(), R.mipmap.marker_gather))));
                            shouleInOptionsList.add(options);
                        }
                        break;
                    case Null://不聚合，逐个显示
                        // Each visible marker becomes its own one-member cluster, so nothing is
                        // merged.
                        for (MarkerOptions mp : markerOptionsListInView) {
                            markerClusters.add(new MarkerGather(getActivity(),mp, projection, GATHER_SIZE));
                        }

                        break;
                }
                // Province leaves markerClusters empty, so this loop adds only for Freedom and
                // Null.
                for (MarkerGather cluster : markerClusters) {
                    cluster.setpositionAndIcon();
                    shouleInOptionsList.add(cluster.getOptions());
                }

                // This removes every marker, including the user's own, which is why it is added
                // again below.
                aMap.clear();

                for(MarkerOptions options:shouleInOptionsList) {
                    aMap.addMarker(options);
                }

                Location location = LocationUtil.getLocation();
                // Added only when LocationUtil has a fix. Its MARKER_MY_LOCATION title makes
                // onMarkerClick ignore it.
                if (location != null)
                    aMap.addMarker(new MarkerOptions()
                            .position(new LatLng(location.getLat(), location.getLng()))
                            .title(MARKER_MY_LOCATION)
                            .snippet("")
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_location)));

                synchronized (MapFragment.this) {
                    ADDING_MARKER = false;
                    // A station list that arrived during this run triggers one more rebuild with
                    // isInitMarker true. It starts a new thread because ADDING_MARKER was just
                    // cleared, and the lock can be re-entered.
                    if (REINIT_MARKER) {
                        REINIT_MARKER = false;
                        initMarkerInfo(true);
                    }
                }
            }
        }.start();
    }

    public View getGatherView(int num, int resourceId) {
        // Inflates a new view without a parent on every call; the caller turns it into a bitmap
        // icon.
        View view = getActivity().getLayoutInflater().inflate(R.layout.view_marker_gather, null);
        TextView numTextView = view.findViewById(R.id.view_marker_gather_text);
        RelativeLayout gatherBg = view.findViewById(R.id.view_marker_gather_bg);
        gatherBg.setBackgroundResource(resourceId);
        numTextView.setText(String.valueOf(num));
        numTextView.setTextColor(getActivity().getResources().getColor(R.color.app_main_color));
        return view;
    }

    private void initMarkerOption() {
        // The list is rebuilt from scratch. The index i becomes the title, which ties each marker
        // to its chargerList position.
        markerOptionsList.clear();
        for (int i = 0; i < chargerList.size(); i++) {
            Double lng = TxtUtil.getDouble(chargerList.get(i).getLongitude());
            Double lat = TxtUtil.getDouble(chargerList.get(i).getLatitude());
            // "1" uses the DC icon, "2" the AC icon, "3" the mixed icon anchored at bottom centre,
            // and any other type the AC icon.
            switch(chargerList.get(i).getStationType()){//直流1  交流2 混合3
                case "1":
                    markerOptionsList.add(new MarkerOptions().position(new LatLng(lat, lng)).title("" + i).snippet(chargerList.get(i).getAddress()).icon(marker_dc));
                    break;
                case "2":
                    markerOptionsList.add(new MarkerOptions().position(new LatLng(lat, lng)).title("" + i).snippet(chargerList.get(i).getAddress()).icon(marker_ac));
                    break;
                case "3":
                    markerOptionsList.add(new MarkerOptions().position(new LatLng(lat, lng)).title("" + i).snippet(chargerList.get(i).getAddress()).icon(marker_mix).anchor(0.5f, 1f));
                    break;
                default:
                    markerOptionsList.add(new MarkerOptions().position(new LatLng(lat, lng)).title("" + i).snippet(chargerList.get(i).getAddress()).icon(marker_ac));
            }
        }
    }

    /**
     * 显示或隐藏顶部栏（默认带有动画效果）
     */
    public void setTopBarVisiblity(int visiblity) {
        // Animated by default.
        setTopBarVisiblity(visiblity, true);
    }

    /**
     * 显示或隐藏顶部栏 （可选让其有动画或是无动画）
     */
    public void setTopBarVisiblity(int visiblity, boolean isAnim) {
        switch (visiblity) {
            case View.VISIBLE: {//复现
                // Does nothing if the bar is already visible. Otherwise the bar is shown at once
                // and, if animated, slides down from one bar height above over 300 ms.
                if (rl_topBar.getVisibility() != View.VISIBLE) {
                    if (isAnim) {
                        TranslateAnimation toDown = new TranslateAnimation(0, 0, -rl_topBar.getMeasuredHeight(), 0);
                        toDown.setDuration(300);
                        rl_topBar.startAnimation(toDown);
                    }
                    rl_topBar.setVisibility(View.VISIBLE);
                }
                break;
            }
            case View.INVISIBLE: {//消影
                // When animated, the bar slides up over 300 ms and becomes INVISIBLE only when the
                // animation ends, so it stays visible while it moves. Visibility values other than
                // VISIBLE and INVISIBLE are ignored.
                if (rl_topBar.getVisibility() != View.INVISIBLE) {
                    if (isAnim) {
                        TranslateAnimation toUp = new TranslateAnimation(0, 0, 0, -rl_topBar.getMeasuredHeight());
                        toUp.setDuration(300);
                        rl_topBar.startAnimation(toUp);
                        toUp.setAnimationListener(new AnimFinishAdapter() {
                            @Override
                            public void end() {
                                rl_topBar.setVisibility(View.INVISIBLE);
                            }
                        });
                    } else {
                        rl_topBar.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            }
        }
    }

    public void setOnStickyViewVisiblityListener(OnStickyViewVisiblityListener onStickyViewVisiblityListener) {
        this.onStickyViewVisiblityListener = onStickyViewVisiblityListener;
    }

    /**
     * Implemented by the host to show a station card (VISIBLE with a station) or hide it (GONE
     * with null).
     */
    public interface OnStickyViewVisiblityListener {
        void setStickyView(int visiblity, ChargerStation chargerStation);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // The hint bar is refreshed only for an authorised user; otherwise it keeps its last
        // state.
        if(AuthManager.getInstance(getContext()).isAuthorised()) {
            getOngoingOperation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Removes the booking receiver and stops location updates through destoryLocation.
        getContext().unregisterReceiver(bookSuccessReceiver);
        LocationUtil.getInstance(getActivity()).destoryLocation();
    }

    /**
     * After a booking succeeds, hides the station card and opens the booking screen in booking
     * mode.
     */
    private BroadcastReceiver bookSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //预约成功后隐藏详情并跳转到预约页面
            if(null!=onStickyViewVisiblityListener) {
                onStickyViewVisiblityListener.setStickyView(View.GONE, null);
            }
            Intent mIntent = new Intent(getContext(), BookingChargingActivity.class);
            mIntent.putExtra(ConstantsBookCharge.PAGE_MODE_KEY, ConstantsBookCharge.BOOKING_PAGE);
            startActivity(mIntent);
        }
    };

    @Override
    public void onResponseSuccess(Tasks task, BaseResponse response) {
        switch(task){
            case ONGOING_OPERATION:
                OngoingOperation ongoingOperation = (OngoingOperation) response.getData();
                // The reservation is checked first. If a booking is active, the bar expands and
                // break skips the charge check, so a booking takes priority over a charge.
                if(ongoingOperation!=null&&ongoingOperation.getReservationList()!=null&&ongoingOperation.getReservationList().size()>0) {
                    ArrayList<ReservationDetail> reservationList = ongoingOperation.getReservationList();
                    if(isBooking(reservationList)){
                        hintLayout.expand();

                        tvHintStatus.setText("正在预约");
                        RESERVATIONSN_OR_CHARGESN = false;
                        //当前正在预约
                        break;
                    } else {
                        hintLayout.collapse();
                    }
                } else {
                    hintLayout.collapse();
                }
                // Reached only when no booking is active: the bar was just collapsed, and a charge
                // in progress expands it again. Example: no reservations and one charging record
                // gives collapse, then expand with the charging text.
                if(ongoingOperation!=null&&ongoingOperation.getChargeList()!=null&&ongoingOperation.getChargeList().size()>0) {
                    ArrayList<ChargeDetail> chargeList = ongoingOperation.getChargeList();
                    if(isCharging(chargeList)){
                        hintLayout.expand();

                        tvHintStatus.setText("正在充电");
                        RESERVATIONSN_OR_CHARGESN = true;
                        //当前正在充电
                    } else {
                        hintLayout.collapse();
                    }
                } else {
                    hintLayout.collapse();
                }
                break;
        }
    }

    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        // Only passes the error on to the base class; the hint bar is left as it was.
        super.onResponseCodeError(task, response);
    }

    /**是否正在预约*/
    private boolean isBooking(ArrayList<ReservationDetail> reservationList){
        // Only the first record is inspected. A status of "2" counts as booking and stores its
        // serial for the hint tap.
        if("2".equals(reservationList.get(0).getStatus())){//判断是否正在预约
            //此处为需要展示的预约记录
            reservationSn = reservationList.get(0).getReservationSn();
            return true;
        }
        return false;
    }

    /**是否正在充电*/
    private boolean isCharging(ArrayList<ChargeDetail> chargeList){
        // Only the first record is inspected. A status of "1" counts as charging and stores its
        // serial for the hint tap.
        if("1".equals(chargeList.get(0).getStatus())){//判断是否正在充电
            //此处为需要展示的充电记录
            chargeSn = chargeList.get(0).getChargeSn();
            return true;
        }
        return false;
    }
}
