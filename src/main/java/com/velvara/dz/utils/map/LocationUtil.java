/*
 * Wraps an AMap location client as a shared instance that requests high-accuracy fixes every ten
 * seconds, keeps the latest fix in a static field and in preferences, and passes it to registered
 * listeners. requestLocated first loads the last saved fix and reports it at once, then starts the
 * client if it is idle and the network is reported as connected. Each successful fix in
 * onLocationChanged replaces the stored one and goes to every listener. destoryLocation releases
 * the client and clears the instance, so the next getInstance builds a new one.
 */
package com.velvara.dz.utils.map;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.velvara.dz.utils.NetWorkUtils;
import com.velvara.dz.utils.PreferencesManager;

import custom.base.entity.Location;

import java.util.ArrayList;
import java.util.List;

public class LocationUtil implements AMapLocationListener{

    private static volatile LocationUtil locationUtil = null;

    private Context context;
    /**
     * Static and public, so it is shared by every instance and readable without one; it stays null
     * until a saved or new fix exists.
     */
    public static volatile Location location = null;
    private List<OnLocationListener> onLocationListeners = null;
    private PreferencesManager preferencesManager = null;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    public LocationUtil(Context context){
        this.context = context;
        locationClient = new AMapLocationClient(this.context);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationListener(this);
        onLocationListeners = new ArrayList<>();
        preferencesManager = PreferencesManager.getInstance(context);
    }

    /**
     * Locking on the class means concurrent first calls create only one instance.
     */
    public static LocationUtil getInstance(Context context){
        synchronized (LocationUtil.class){
            if(locationUtil==null){
                locationUtil = new LocationUtil(context);
            }
            return locationUtil;
        }
    }

    public  void  removeLocation(OnLocationListener onLocationListener){
        if(onLocationListener!=null) {
            onLocationListeners.remove(onLocationListener);
        }
    }

    public void stopLocation(){
        locationClient.stopLocation();
    }

    public  void destoryLocation(){
        if(locationClient!=null){
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
            location = null;
            locationUtil = null;
        }
    }

    public void requestLocated(){
        // Overwrites the current fix with the saved one, which is null if nothing has been saved.
        location = getHistoryLocation();
        if(locationClient!=null){
            if(!locationClient.isStarted()&&new NetWorkUtils(context).isConnected()){
                // Continuous mode: a fix every 10000 ms with address details, without preferring
                // GPS.
                locationOption.setOnceLocation(false);
                locationOption.setNeedAddress(true);
                locationOption.setGpsFirst(false);
                locationOption.setInterval(10000l);
                locationClient.setLocationOption(locationOption);
                locationClient.startLocation();
            }
            // Listeners get the saved fix straight away, before the client produces a new one.
            if(location!=null) {
                for (OnLocationListener onLocationListener : onLocationListeners) {
                    onLocationListener.onLocationFinish(location);
                }
            }
        }
    }
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes with a non-zero error code are dropped without notifying anyone.
        if (amapLocation != null&&(amapLocation==null ||amapLocation.getErrorCode() == 0)) {
            String desc     = "";
            // The extras bundle may carry a "desc" text, which feeds the short address and is kept
            // as the description; when the bundle is absent it stays empty.
            Bundle locBundle = amapLocation.getExtras();
            if(locBundle!=null){
                desc=locBundle.getString("desc");
            }
            Location fix = new Location();
            fix.setCity(amapLocation.getCity());
            fix.setProvince(amapLocation.getProvince());
            fix.setShortAddress(AMapUtil.getShortAddress(desc,amapLocation).trim());
            fix.setLat(amapLocation.getLatitude());
            fix.setLng(amapLocation.getLongitude());
            fix.setSlat(amapLocation.getLatitude()+"");
            fix.setSlng(amapLocation.getLongitude()+"");
            fix.setCountry(amapLocation.getCountry());
            fix.setDesc(desc);
            fix.setCityCode(amapLocation.getCityCode());
            location = fix;
            if(preferencesManager!=null) {
                // Saved so that the next requestLocated can report it before a fresh fix arrives.
                preferencesManager.putObject("dianzhuang_history_location", location);
            }
            if(onLocationListeners.size()>0){
                for (OnLocationListener onLocationListener:onLocationListeners){
                    onLocationListener.onLocationFinish(location);
                }
            }
        }
    }

    public  interface  OnLocationListener {
        void onLocationFinish(Location location);
    }

    /**
     * A listener is added only once; when a fix is already known, every listener, not only the new
     * one, is called again with it.
     */
    public  void  addLocationListener(OnLocationListener onLocationListener){
        if(!onLocationListeners.contains(onLocationListener)) {
            onLocationListeners.add(onLocationListener);
        }
        if(location!=null){
            for (OnLocationListener listener:onLocationListeners){
                listener.onLocationFinish(location);
            }
        }
    }

    private Location getHistoryLocation(){
        return  preferencesManager==null?null:preferencesManager.getObject("dianzhuang_history_location", Location.class);
    }

    public  boolean isLocationSuccessed(){
        return location != null;
    }

    public static Location getLocation(){
        return location;
    }
}
