/*
 * Holds a fixed table of province-level regions, each with a numeric code, a Chinese name and a
 * centre point given as longitude then latitude; Area is the serializable value type for these
 * entries.
 */
package com.velvara.dz.data;

import java.io.Serializable;

/**
 * 
 * 城市中心点
 */
public interface ConstantsProvince {

	/**
	 * The array reference is final but its elements can be reassigned and each Area changed
	 * through its setters, affecting every reader; the last two entries share the same centre
	 * coordinates.
	 */
	public static final Area[] provinces = new Area[] {
		new Area(11,"北京市",116.400,39.900),
		new Area(12,"天津市",117.200,39.120),
		new Area(13,"河北省",114.520,38.050),
		new Area(14,"山西省",112.550,37.870),
		new Area(15,"内蒙古自治区",111.730,40.830),
		new Area(21,"辽宁省",123.430,41.800),
		new Area(22,"吉林省",125.320,43.900),
		new Area(23,"黑龙江省",126.530,45.800),
		new Area(31,"上海市",121.470,31.230),
		new Area(32,"江苏省",118.780,32.070),
		new Area(33,"浙江省",120.150,30.280),
		new Area(34,"安徽省",117.250,31.830),
		new Area(35,"福建省",119.300,26.080),
		new Area(36,"江西省",115.850,28.680),
		new Area(37,"山东省",116.980,36.670),
		new Area(41,"河南省",113.620,34.750),
		new Area(42,"湖北省",114.300,30.600),
		new Area(43,"湖南省",112.930,28.230),
		new Area(44,"广东省",113.270,23.130),
		new Area(45,"广西壮族自治区",108.370,22.820),
		new Area(46,"海南省",110.320,20.030),
		new Area(50,"重庆市",106.550,29.570),
		new Area(51,"四川省",104.070,30.670),
		new Area(52,"贵州省",106.630,26.650),
		new Area(53,"云南省",102.720,25.050),
		new Area(54,"西藏自治区",91.130,29.650),
		new Area(61,"陕西省",108.930,34.270),
		new Area(62,"甘肃省",103.820,36.070),
		new Area(63,"青海省",101.780,36.620),
		new Area(64,"宁夏回族自治区",106.280,38.470),
		new Area(65,"新疆维吾尔自治区",87.620,43.820),
		new Area(66,"新疆兵团外经贸局",87.620,43.820),
	};
	
	static class Area implements Serializable {
		
		private static final long serialVersionUID = 7953917869637748990L;
		private String name;
		private int code;
		private double lng;
		private double lat;
		
		public double getLng() {
			return lng;
		}
		public void setLng(double lng) {
			this.lng = lng;
		}
		public double getLat() {
			return lat;
		}
		public void setLat(double lat) {
			this.lat = lat;
		}
		public String getName() {
			return name;
		}
		/**
		 * setName and setCode return this for chaining, unlike the coordinate setters, which
		 * return void.
		 */
		public Area setName(String name) {
			this.name = name;
			return this;
		}
		public int getCode() {
			return code;
		}
		public Area setCode(int code) {
			this.code = code;
			return this;
		}
		/**
		 * Arguments run code, name, lng, lat, so in the table longitude comes first, e.g. 116.400
		 * then 39.900 for code 11.
		 */
		public Area(int code,String name,double lng,double lat){
			this.name = name;
			this.code = code;
			this.lng = lng;
			this.lat = lat;
		}
	}
}
