/*
 * Static helpers for AMap that convert between the map and search coordinate types and format a
 * millisecond timestamp. They also trim region names off an address, compute great-circle distance
 * in kilometres and animate the camera to a point. None of them hold state.
 */
package com.velvara.dz.utils.map;

import android.annotation.SuppressLint;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class AMapUtil{

	public static boolean IsEmptyOrNullString(String s) {
		// Whitespace-only strings count as empty, since the length is checked after trimming.
		return (s == null) || (s.trim().length() == 0);
	}

	/**
	 * 把LatLng对象转化为LatLonPoint对象
	 */
	public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
		return new LatLonPoint(latlon.latitude, latlon.longitude);
	}

	/**
	 * 把LatLonPoint对象转化为LatLon对象
	 */
	public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}

	public static ArrayList<LatLng> convertArrList(List<LatLonPoint> shapes) {
		ArrayList<LatLng> lineShapes = new ArrayList<LatLng>();
		// Order is preserved; a null list throws on iteration.
		for (LatLonPoint point : shapes) {
			lineShapes.add(AMapUtil.convertToLatLng(point));
		}
		return lineShapes;
	}

	/**
	 * 把long 转换成 日期
	 */
	public static String convertToTime(long time) {
		// A new formatter is built on each call; the pattern gives 24-hour time in the device's
		// default time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(time);
		return df.format(date);
	}


	//把地址中的省、市、区去掉，只留下后面的路名。以下两个重载，一个是定位点时用，一个是逆地理编码查询时用
	public static String getShortAddress(String sourceAddress,AMapLocation aMapLocation) {
		String shortAddress="";
		// Null input returns an empty string, not null.
		if (sourceAddress==null || aMapLocation==null) return shortAddress;
		shortAddress = sourceAddress.trim();
		if (shortAddress.equals("")) return shortAddress;
		//去掉省、市、区
		try {
			// Every occurrence of each name is removed. With province P, city C and district D,
			// "PCD Main Rd" becomes " Main Rd", keeping the leading space because trimming
			// happened first. If any name is null, replace throws and the catch returns what was
			// stripped so far.
			shortAddress = shortAddress.replace(aMapLocation.getProvince(), "");
			shortAddress = shortAddress.replace(aMapLocation.getCity(), "");
			shortAddress = shortAddress.replace(aMapLocation.getDistrict(), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shortAddress;
	}

	public static String getShortAddress(String sourceAddress,RegeocodeResult result) {
		String shortAddress="";
		if (sourceAddress==null || result==null) return shortAddress;
		shortAddress = sourceAddress.trim();
		if (shortAddress.equals("")) return shortAddress;
		//去掉省、市、区
		try {
			// Same stripping as the location overload, with the names taken from the
			// reverse-geocoded address.
			shortAddress = shortAddress.replace(result.getRegeocodeAddress().getProvince(), "");
			shortAddress = shortAddress.replace(result.getRegeocodeAddress().getCity(), "");
			shortAddress = shortAddress.replace(result.getRegeocodeAddress().getDistrict(), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shortAddress;
	}


	/**
	 * 根据经纬度计算两点间距离，精确到0.01km
	 *
	 * @param lat1 纬度
	 * @param lng1 经度
	 * @param lat2 纬度
	 * @param lng2 经度
	 * @return 距离：单位为千米（km）
	 */
	public static Double GetDistance(Double lat1, Double lng1, Double lat2, Double lng2)
	{
		Double EARTH_RADIUS = 6378.137;
		Double radLat1 = lat1 * Math.PI / 180.0;
		Double radLat2 = lat2 * Math.PI / 180.0;
		Double a = radLat1 - radLat2;
		Double b = lng1 * Math.PI / 180.0 - lng2 * Math.PI / 180.0;
		// Haversine formula on radians with an Earth radius of 6378.137 km. For example, two
		// points one degree of latitude apart on the same meridian give a = 0.0174533 and s =
		// 0.0174533, which is 111.3195 km and rounds half-up to 111.32.
		Double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
				Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		return new BigDecimal(s).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 根据经纬度移动地图到某个位置
	 * @param aMap
	 * @param latitude
	 * @param longitude
	 * @param scaleSize 缩放大小，大于1或者小于1
     */
	public static void moveToPosition(AMap aMap, Double latitude, Double longitude, float scaleSize){
		// Uses a 500 ms animation.
		animateCamera(aMap,latitude,longitude,scaleSize, 500);
	}

	public static void moveToPosition(AMap aMap, Double latitude, Double longitude, float scaleSize, int duration){
		animateCamera(aMap,latitude,longitude,scaleSize, duration);
	}

	public static void animateCamera(AMap aMap, Double latitude, Double longitude, float scaleSize,int duration){
		LatLng latLng = new LatLng(latitude, longitude);
		// Tilt and bearing are both zero, so the camera looks straight down with north up.
		CameraPosition cameraPosition = new CameraPosition(latLng, scaleSize, 0, 0);
		CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
		// The null callback means the end or cancellation of the animation is not reported.
		aMap.animateCamera(cameraUpdate, duration , null);
	}
}
