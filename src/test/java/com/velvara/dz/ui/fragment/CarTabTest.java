/*
 * Drives the car tab (tab 5) of the home screen against the in-process server. The first test
 * follows the order the tab needs. With no car chosen, the location fails and the find and lock
 * buttons ask for binding. Choosing a car from the server's list enables find and lock. The bind
 * form validates and saves. A fresh MainTabActivity then shows the stored car's marker and
 * geocoded address. The second test stores an unknown VIN to check that refused requests close the
 * wait dialog, feeds a location with no coordinates straight to the fragment, and re-attaches the
 * fragment to check that the rebuilt map gets the marker.
 */
package com.velvara.dz.ui.fragment;

import static com.velvara.dz.AppTestSupport.awaitToast;
import static com.velvara.dz.AppTestSupport.home;
import static com.velvara.dz.AppTestSupport.idle;
import static com.velvara.dz.AppTestSupport.shownDialog;
import static com.velvara.dz.AppTestSupport.text;
import static com.velvara.dz.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;
import com.velvara.dz.ui.activity.BindCarActivity;
import com.velvara.dz.ui.activity.MainTabActivity;
import com.velvara.dz.ui.dialog.ChoiceListDialog;
import com.velvara.dz.ui.dialog.WaitDialog;
import com.velvara.dz.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;

import custom.base.entity.CarBaseInfo;
import custom.base.entity.CarLocationInfo;
import custom.base.entity.base.BaseResponse;
import custom.frame.http.Tasks;

/**
 * J39-J42 车辆：从服务器的车列表选车、绑定表单，车的位置和地址，寻车，车锁
 */
@RunWith(RobolectricTestRunner.class)
public class CarTabTest {

    @Test
    public void chooseBindFindLockAndLocateMyCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.login(app);
        MainTabActivity main = home();
        main.findViewById(R.id.act_main_tab5).performClick();
        // With no car bound, opening the tab offers the server's car list in a ChoiceListDialog.
        idleUntil(() -> shownDialog(ChoiceListDialog.class) != null);
        // 没选车：位置取不到，寻车和车锁都要先绑定
        idleUntil(() -> "车辆位置获取失败".equals(text(main, R.id.fragment_car2_car_address)));
        main.findViewById(R.id.fragment_car2_findcar).performClick();
        // The toast can be checked straight after the click, because the bind prompt is shown
        // without a server call.
        assertEquals("请先绑定车辆", ShadowToast.getTextOfLatestToast());

        // J39 从服务器的车列表选第一辆
        LinearLayout items = (LinearLayout) shownDialog(ChoiceListDialog.class).findViewById(R.id.dialog_choice_list_items);
        assertEquals("川A12345", ((TextView) items.getChildAt(0)).getText().toString());
        // Picking the first car binds it at once: the toast and the tab's bind label both show its
        // plate.
        items.getChildAt(0).performClick();
        assertEquals("已绑定车辆川A12345", ShadowToast.getTextOfLatestToast());
        assertEquals("川A12345", text(main, R.id.fragment_car2_list_bind));

        // J41 寻车，J42 上锁
        main.findViewById(R.id.fragment_car2_findcar).performClick();
        // Find and lock go through the server, so awaitToast runs the looper until the success
        // text appears.
        awaitToast("寻车成功");
        main.findViewById(R.id.fragment_car2_lock).performClick();
        awaitToast("车锁控制成功");

        // J39 绑定表单：逐项检查，填全后保存车型并关闭
        main.findViewById(R.id.fragment_car2_bind_car).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The form is built from the intent the tab started, so any extras the tab put on it reach
        // BindCarActivity.
        BindCarActivity bind = Robolectric.buildActivity(BindCarActivity.class, next).setup().get();
        idle();
        bind.findViewById(R.id.act_bind_car_complete_bind).performClick();
        // A submit with every field empty is refused on the vehicle type first.
        assertEquals("车辆型号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.act_bind_car_type)).setText("EV200");
        ((EditText) bind.findViewById(R.id.act_bind_car_plate_no)).setText("川A12345");
        ((EditText) bind.findViewById(R.id.act_bind_car_vehicle_no)).setText("LVVDB11B8GD000001");
        // Idles after the setText calls so the following click is accepted.
        idle();
        bind.findViewById(R.id.act_bind_car_complete_bind).performClick();
        assertEquals("车辆已绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());

        // J40 再次打开应用：已选的车在地图上，显示它的地址，已绑定面板
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "四川省成都市青羊区人民中路一段");
        // Primes the geocoder that GeocodeSearch.geocoder returns with one address, so the car's
        // position resolves to this line.
        shadowOf(GeocodeSearch.geocoder(app)).setFromLocation(Collections.singletonList(address));
        // A new activity has no state from the first one and starts from the bound car that was
        // stored.
        MainTabActivity again = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        again.findViewById(R.id.act_main_tab5).performClick();
        idleUntil(() -> "四川省成都市青羊区人民中路一段".equals(text(again, R.id.fragment_car2_car_address)));
        LatLng car = ((TextureMapView) again.findViewById(R.id.fragment_car2_map_view)).getMap()
                .getMapScreenMarkers().get(0).getPosition();
        // The marker sits at the server's location for the bound car, checked to within 1e-6
        // degrees.
        assertEquals(30.66, car.latitude, 1e-6);
        assertEquals(104.065, car.longitude, 1e-6);
        assertEquals(View.VISIBLE, again.findViewById(R.id.fragment_car_have_bind_car).getVisibility());
    }

    @Test
    public void refusedCarRequestsCloseTheWaitAndARebuiltViewShowsTheCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.login(app);
        // 已选的车服务器不认识：寻车、锁车被拒后等待框关闭
        PreferencesManager.getInstance(app).putObject("dianzhuang_bingd_car", car("LVVDB11B8GD009999"));
        MainTabActivity main = home();
        main.findViewById(R.id.act_main_tab5).performClick();
        idleUntil(() -> "车辆位置获取失败".equals(text(main, R.id.fragment_car2_car_address)));
        // For each button, an idle lets the click through. The WaitDialog must appear at once,
        // then close after the refusal arrives.
        for (int id : new int[]{R.id.fragment_car2_findcar, R.id.fragment_car2_lock}) {
            idle();
            main.findViewById(id).performClick();
            assertTrue(shownDialog(WaitDialog.class) != null);
            idleUntil(() -> shownDialog(WaitDialog.class) == null);
        }

        // 位置没有经纬度
        Car2Fragment car2 = ReflectionHelpers.getField(main, "car2Fragment");
        // A location whose latitude is an empty string goes straight into onResponseSuccess as a
        // CAR_LOCATION reply. The test only needs this call to return without throwing.
        CarLocationInfo blank = new CarLocationInfo();
        blank.setLatitude("");
        BaseResponse response = new BaseResponse();
        response.setData(blank);
        car2.onResponseSuccess(Tasks.CAR_LOCATION, response);

        // 视图重建后车显示在新的地图上
        PreferencesManager.getInstance(app).putObject("dianzhuang_bingd_car", car("LVVDB11B8GD000001"));
        // commitNow applies each transaction at once. Detach destroys the fragment's view and
        // attach creates it again with a new map view.
        main.getSupportFragmentManager().beginTransaction().detach(car2).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(car2).commitNow();
        TextureMapView map = (TextureMapView) car2.getView().findViewById(R.id.fragment_car2_map_view);
        // Waits until the new map carries exactly one marker.
        idleUntil(() -> map.getMap().getMapScreenMarkers().size() == 1);
    }

    /**
     * Only the VIN and plate are set, which is what the tab's server calls and labels use here.
     */
    private static CarBaseInfo car(String vin) {
        CarBaseInfo car = new CarBaseInfo();
        car.setVin(vin);
        car.setPlateNo("川A12345");
        return car;
    }
}
