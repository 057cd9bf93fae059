/*
 * Shows the selected car on an AMap map with its reverse-geocoded address, and offers find, lock,
 * unlock, trip history and car selection. Each fragment resume reads the selected car from
 * preferences under "dianzhuang_bingd_car" and sends a location request through mIRequest. Replies
 * arrive in onResponseSuccess, onResponseCodeError or onResponseError, keyed by the Tasks value. A
 * successful location places a marker, moves the camera and starts an async reverse geocode, and
 * onRegeocodeSearched then fills the address text. The fragment's own lifecycle methods forward
 * onCreate, onResume, onPause, onSaveInstanceState and onDestroy to mapView, which the map view
 * needs in order to work.
 */
package com.velvara.dz.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.velvara.dz.R;
import com.velvara.dz.ui.activity.BindCarActivity;
import com.velvara.dz.ui.activity.CarTripInfoActivity;
import com.velvara.dz.ui.dialog.ChoiceListDialog;
import com.velvara.dz.ui.dialog.WaitDialog;
import com.velvara.dz.utils.PreferencesManager;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.auth.AuthManager;
import com.velvara.dz.utils.map.AMapUtil;

import custom.base.entity.CarBaseInfo;
import custom.base.entity.CarLocationInfo;
import custom.base.entity.base.BaseResponse;
import custom.base.utils.ToastUtil;
import custom.frame.http.Tasks;
import custom.frame.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆服务
 */
public class Car2Fragment extends BaseFragment implements GeocodeSearch.OnGeocodeSearchListener {
    @Bind(R.id.fragment_car2_findcar)
    ImageView btn_findCar;
    @Bind(R.id.fragment_car2_history_path)
    ImageView img_path;
    @Bind(R.id.fragment_car2_unlock)
    ImageView ivUnLock;
    @Bind(R.id.fragment_car2_lock)
    ImageView ivLock;
    @Bind(R.id.fragment_car2_map_view)
    TextureMapView mapView;
    @Bind(R.id.fragment_car_have_bind_car)
    LinearLayout lLHaveBindCar;
    @Bind(R.id.fragment_car2_have_not_bind_car)
    RelativeLayout rLHaveNotBindCar;
    //车型-绑定车列表
    @Bind(R.id.fragment_car2_list_bind)
    TextView tvListBind;

    private boolean LOCK_USER_POSITION = true;

    @Bind(R.id.fragment_car2_car_address)
    TextView tvCarAddress;//获取车辆地址

    /**
     * Taken from mapView each time the view is built and used for markers, camera moves and UI
     * settings.
     */
    private AMap aMap;

    /**
     * Created in initData with this fragment as listener, so reverse-geocode answers arrive in
     * onRegeocodeSearched.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Null means no car is chosen yet. In that case the location, find and lock requests send an
     * empty vin and the click handlers refuse with a toast.
     */
    private CarBaseInfo currentCarBaseInfo;//被选中的车辆对象
    /**
     * Created in initView. The request helpers show it and the response callbacks dismiss it.
     */
    private WaitDialog waitDialog;//等待框

    @Override
    public int getLayoutID() {
        return R.layout.fragment_car2;
    }

    @Override
    public void initView(@NonNull View view, @NonNull Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // The map view must receive onCreate with the saved state before getMap is used below.
        mapView.onCreate(savedInstanceState);
        waitDialog = new WaitDialog(getContext());
        // A view built again has a new map view, so its map replaces the old one.
        aMap = mapView.getMap();
        //禁用指南针
        aMap.getUiSettings().setCompassEnabled(false);
        //禁用缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //禁用手势旋转
        aMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Set up before the first location request, because the CAR_LOCATION reply passes its
        // query to this object.
        geocoderSearch = new GeocodeSearch(getContext());
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Runs the same refresh as a later resume: panels, selected car, location request and
        // plate or car list.
        onFragmentResume();
    }

    @Override
    public void onFragmentResume() {
        // Refreshes the map view's lifecycle and switches between the bound and not-bound panels.
        onResume();
        //获取当前选中的对象
        currentCarBaseInfo = PreferencesManager.getInstance(getActivity()).getObject("dianzhuang_bingd_car", CarBaseInfo.class);
        // Sent even when no car is selected; in that case the vin is empty.
        getCarLocation();
        // With a saved car and an authorised user, only the plate is shown. Otherwise the car list
        // is fetched, and its reply opens a choice dialog.
        if (currentCarBaseInfo != null && AuthManager.getInstance(getContext()).isAuthorised())
            tvListBind.setText(currentCarBaseInfo == null ? "绑定车辆" : currentCarBaseInfo.getPlateNo());
        else
            getCarList();//获取车辆列表
    }

    @Override
    public void initListener() {
        super.initListener();
        // The branches in onClick(View, int) tell these five views apart by comparing their ids.
        btn_findCar.setOnClickListener(this);
        img_path.setOnClickListener(this);
        tvListBind.setOnClickListener(this);
        ivLock.setOnClickListener(this);
        ivUnLock.setOnClickListener(this);
    }

    /**
     * 绑定车辆
     */
    @OnClick(R.id.fragment_car2_bind_car)
    void doBindCar() {
        // Opens the bind screen only when this auth check passes; otherwise the click does nothing
        // here.
        if (AuthManager.getInstance(getContext()).isAuthorisedToLogin())
            getContext().startActivity(new Intent(getContext(), BindCarActivity.class));
    }

    /**
     * 获取车的位置
     */
    private void getCarLocation() {
        mIRequest.getCarLocation(currentCarBaseInfo == null ? "" : currentCarBaseInfo.getVin(), this);
    }

    /**
     * 获取车列表
     */
    private void getCarList() {
        // The null check covers calls made before initView has created the dialog.
        if (waitDialog != null) {
            waitDialog.show();
            waitDialog.setContent("获取车列表中");
        }
        mIRequest.userCarList(this);
    }

    /**
     * 寻车
     */
    private void findTheCar() {
        if (waitDialog != null) {
            waitDialog.show();
            waitDialog.setContent("寻车中");
        }
        mIRequest.findCar(currentCarBaseInfo == null ? "" : currentCarBaseInfo.getVin(), this);
    }

    /**
     * 锁车
     *
     * @param action 1、开锁  2、关锁
     */
    private void lockTheCar(String action) {
        if (waitDialog != null) {
            waitDialog.show();
            // The value "1" shows the unlocking text and any other value shows the locking text;
            // onClick passes "2" to lock.
            waitDialog.setContent(action.equals("1") ? "解锁中" : "上锁中");
        }
        mIRequest.lockCar(action, currentCarBaseInfo == null ? "" : currentCarBaseInfo.getVin(), this);
    }

    @Override
    public void onResponseSuccess(Tasks task, BaseResponse response) {
        // Tasks not listed here are ignored on success.
        switch (task) {
            case CAR_LOCATION://获取车位置
                final CarLocationInfo carLocationInfo=(CarLocationInfo) response.getData();

                // Null location data leaves the map and the address text unchanged.
                if (carLocationInfo!=null)
                {
                    // Removes the previous marker so that only one car marker is shown after each
                    // refresh.
                    aMap.clear();
                    // Anchor (0.5, 0.5) centres the car icon on the coordinate.
                    aMap.addMarker(new MarkerOptions().
                            position(new LatLng(TxtUtil.getDouble(carLocationInfo.getLatitude()),TxtUtil.getDouble(carLocationInfo.getLongitude()))).
                            snippet("").
                            anchor(0.5f, 0.5f).
                            icon(BitmapDescriptorFactory.fromResource(R.mipmap.ci_littlecar)));
                    // Centres the camera on the car at zoom level 14.
                    AMapUtil.moveToPosition(aMap, TxtUtil.getDouble(carLocationInfo.getLatitude()), TxtUtil.getDouble(carLocationInfo.getLongitude()), 14.0f);
                    LatLonPoint latLonPoint=new LatLonPoint(TxtUtil.getDouble(carLocationInfo.getLatitude()),TxtUtil.getDouble(carLocationInfo.getLongitude()));
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                    // This placeholder stays until onRegeocodeSearched receives a result code of
                    // 1000 with a formatted address.
                    tvCarAddress.setText("地址获取中...");
                    geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
                }

                break;
            case CAR_LIST://获取账号中的车列表

                waitDialog.dismiss();
                // The cast assumes that CAR_LIST data is an ArrayList of CarBaseInfo.
                final ArrayList<CarBaseInfo> carList = (ArrayList<CarBaseInfo>) response.getData();
                // Plates are added in list order, so a dialog position indexes carList directly.
                // For example, tapping row 1 selects carList.get(1).
                if (carList != null && carList.size() > 0) {
                    List<String> listItem = new ArrayList<>();
                    for (int i = 0; i < carList.size(); i++) {
                        listItem.add(carList.get(i).getPlateNo());
                    }
                    ChoiceListDialog choiceListDialog = new ChoiceListDialog(getContext(), listItem);
                    choiceListDialog.show();
                    choiceListDialog.setOnChoiceListItemClickListener(new ChoiceListDialog.OnChoiceListItemClickListener() {
                        @Override
                        public void onListItemClick(int position) {
                            currentCarBaseInfo = carList.get(position);
                            // Stored under the same key that onFragmentResume reads, so the choice
                            // is kept across resumes.
                            PreferencesManager.getInstance(getActivity()).putObject("dianzhuang_bingd_car", currentCarBaseInfo);
                            ToastUtil.releaseShow(getContext(), currentCarBaseInfo == null ? "车对象为空" : "已绑定车辆" + currentCarBaseInfo.getPlateNo());
                            tvListBind.setText(currentCarBaseInfo.getPlateNo());
                        }
                    });
                } else {
                    // A null or empty list only shows a toast and leaves the current selection
                    // unchanged.
                    ToastUtil.releaseShow(getActivity(), "无可绑定车辆");
                }
                break;
            case LOCK_CAR://锁车

                // Lock and find successes only close the dialog and show a toast; the selected car
                // and the map are unchanged.
                waitDialog.dismiss();
                ToastUtil.releaseShow(getContext(), "车锁控制成功");

                break;
            case FIND_CAR:

                waitDialog.dismiss();
                ToastUtil.releaseShow(getContext(), "寻车成功");

                break;
        }
    }

    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        // The base class handles the error first, then the task-specific UI is updated.
        super.onResponseCodeError(task, response);
        switch (task) {
            case CAR_LOCATION://获取车位置失败
                // No wait dialog is shown for location requests, so none is dismissed here.
                tvCarAddress.setText("车辆位置获取失败");
                break;
            case CAR_LIST://获取车列表失败
                ToastUtil.debugShow(getContext(), "获取车列表失败");
                waitDialog.dismiss();
                break;
            case LOCK_CAR://锁控制失败

                waitDialog.dismiss();
                ToastUtil.debugShow(getContext(), "车锁控制失败");

                break;
            case FIND_CAR://寻车失败

                waitDialog.dismiss();
                ToastUtil.debugShow(getContext(), "寻车失败");

                break;
        }
    }

    @Override
    public void onResponseError(Tasks task, Exception e) {
        super.onResponseError(task, e);
        // Dismisses the dialog for every task, including location requests that never showed it.
        waitDialog.dismiss();
        ToastUtil.debugShow(getContext(), "请求失败");
        switch (task) {
            case CAR_LOCATION://获取车位置失败
                tvCarAddress.setText("车辆位置获取失败");
                break;
        }
    }

    @Override
    public void onClick(View v, int clickID) {
        if (clickID == btn_findCar.getId()) {
            if (currentCarBaseInfo == null)
                ToastUtil.releaseShow(getActivity(), "请先绑定车辆");
            else {
                findTheCar();
                btn_findCar.setImageResource(R.drawable.find_car_anim);
                // The cast requires find_car_anim to load as an AnimationDrawable; start plays its
                // frames on the button.
                animationDrawable = (AnimationDrawable) btn_findCar.getDrawable();
                animationDrawable.start();
            }

        } else if (clickID == img_path.getId()) {
            Intent intent = new Intent(getContext(), CarTripInfoActivity.class);
            startActivity(intent);

        } else if (clickID == tvListBind.getId()) {
            // Fetches the car list again and reopens the choice dialog even if a car is already
            // selected.
            getCarList();
        } else if (clickID == ivLock.getId()) {
            // Lock sends action "2" and unlock below sends "1", matching lockTheCar's parameter
            // doc.
            if (currentCarBaseInfo == null)
                ToastUtil.releaseShow(getActivity(), "请先绑定车辆");
            else
                lockTheCar("2");
        } else if (clickID == ivUnLock.getId()) {
            if (currentCarBaseInfo == null)
                ToastUtil.releaseShow(getActivity(), "请先绑定车辆");
            else
                lockTheCar("1");
        }
    }

    /**
     * Holds the find-car animation that was started on the last find click.
     */
    private AnimationDrawable animationDrawable;

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // 1000 is the AMap search success code; any other code leaves the map unchanged.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // Only the first match is used, and the camera animates to it at zoom 15.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                //将获取的经纬度显示到地图上，可视情况是否调用显示
                aMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));
            }
        }

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // On any other code, or when the result lacks a formatted address, the address keeps its
        // current text.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                tvCarAddress.setText(result.getRegeocodeAddress().getFormatAddress());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume to the map view, as AMap requires.
        mapView.onResume();
        String carType = PreferencesManager.getInstance(getContext()).getString("bind_car_type", "");
        // Both a saved car type and an authorised user are needed to show the bound panel. For
        // example, an empty "bind_car_type" shows the not-bound panel whatever the login state is.
        if (!TxtUtil.isEmpty(carType) && AuthManager.getInstance(getContext()).isAuthorised()) {
            lLHaveBindCar.setVisibility(View.VISIBLE);
            rLHaveNotBindCar.setVisibility(View.GONE);
        } else {
            lLHaveBindCar.setVisibility(View.GONE);
            rLHaveNotBindCar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view also needs the pause forwarded.
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save its own state into the same bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map view together with the fragment.
        mapView.onDestroy();
    }
}
