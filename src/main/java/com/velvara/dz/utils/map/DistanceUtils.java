/*
 * Turns pairs of latitude/longitude in degrees into distances in metres, using a flat-earth
 * approximation with a 6371229 m radius, and formats metre distances as kilometres with two
 * decimals.
 */
package com.velvara.dz.utils.map;

import java.math.BigDecimal;

public class DistanceUtils {
    /**
     * 圆周率
     */
    private static final double PI = 3.141592653589793;
    /**
     * 地球半径
     */
    private static final double R = 6371229;
    /**
     * 传入两个坐标系距离（相对来说准确些）
     */
    public  static  double  getDistance(double lat1,double longt1,double lat2,double longt2){
        double 	x, y, distance;
        // The longitude difference in radians times the radius, scaled by the cosine of the mean
        // latitude, gives the east-west distance; the north-south distance uses the latitude
        // difference alone.
        x = (longt2 - longt1) * PI * R
                * Math.cos(((lat1 + lat2) / 2) * PI / 180) / 180;
        y = (lat2 - lat1) * PI * R / 180;
        distance = Math.hypot(x, y);
        return distance;
    }
    /**
     * Returns 0 when any of the four strings fails to parse, the same value two identical points
     * give.
     */
    public static double getDistance(String lat1, String longt1, String lat2, String longt2) {
        double la1 = 0;
        double ln1 = 0;
        double la2 = 0;
        double ln2 = 0;
        try{
            la1 = Double.parseDouble(lat1);
            ln1 = Double.parseDouble(longt1);
            la2 = Double.parseDouble(lat2);
            ln2 = Double.parseDouble(longt2);
        }catch (Exception e){
            return 0;
        }
      return  getDistance(la1,ln1,la2,ln2);
    }
    /**
     * 获取保留两位小数的距离km
     */
    public static String getDistanceFormatRS(double distance){
        BigDecimal decimal = null;
        float km = 0.0f;
        // Only whole metres are kept before the conversion: 1234.9 becomes 1234, then 1.234 km,
        // which rounds half up to 1.23.
        int metres =(int)distance;
        km = (float) metres/1000;
        decimal = new BigDecimal(Float.toString(km));
        km=(float)decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return   km+"";
    }
    /**
     * 获取保留两位小数的距离km
     */
    public static float getDistanceFormatRF(double distance){
        BigDecimal decimal = null;
        float km = 0.0f;
        // Same computation as getDistanceFormatRS, returned as a float instead of text.
        int metres =(int)distance;
        km = (float) metres/1000;
        decimal = new BigDecimal(Float.toString(km));
        km=(float)decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return   km;
    }
}
