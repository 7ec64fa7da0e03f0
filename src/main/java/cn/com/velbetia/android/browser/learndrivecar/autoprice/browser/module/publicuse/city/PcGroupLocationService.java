/*
 * Wraps the Baidu LocationClient to get one location fix per call. startLocation builds a fresh
 * service and client, sets GPS, full address and bd09ll coordinates, and starts the client. The
 * first non-null BDLocation is copied into a LocationResult and handed to the
 * LocationSuccessListener, after which the client is stopped.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class PcGroupLocationService {
	private final String TAG="PcGroupLocationService";
	public static void startLocation(Context mContext, LocationSuccessListener lis)
	{
		// A null context ends the call quietly, with no callback.
		if (mContext == null) 
			return;
		// Each call makes its own instance holding its own client, so nothing is shared between
		// calls.
		PcGroupLocationService service = new PcGroupLocationService();
		service.init(mContext, lis);
	}
	private LocationClient mLocationClient;
	
	private void init(final Context mContext, final LocationSuccessListener successListener)
	{
		mLocationClient = new LocationClient(mContext);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		// Address type "all" is requested so results carry address text, and coordinates come in
		// Baidu's bd09ll system.
		option.setAddrType("all"); 
		option.setCoorType("bd09ll"); // 设置坐标类型
		mLocationClient.setLocOption(option); // 设置定位参数
		mLocationClient.registerLocationListener(new BDLocationListener(){
			@Override
			public void onReceiveLocation(BDLocation location) {
				// 当前用户所在坐标和地址
				if(location != null)
				{
					// Chained setters copy the address parts, time, city code and coordinates
					// exactly as BDLocation reports them.
					LocationResult result = new LocationResult();
					result.setProvince(location.getProvince())
					.setCity(location.getCity())
					.setDistrict(location.getDistrict())
					.setAddress(location.getAddrStr())
					.setStreet(location.getStreet())
					.setStreetNum(location.getStreetNumber())
					.setTime(location.getTime())
					.setCityCode(location.getCityCode())
					.setLatitude(location.getLatitude())
					.setLngitude(location.getLongitude());
					if(successListener != null){
						successListener.onLocationResult(result);
					}
					
					// Stopping after the first delivered result makes the client one-shot.
					if(mLocationClient != null){
						mLocationClient.stop();
					}
				}
			}
		});
		// The fix is requested and then the client started; if the client already reports started,
		// only a log line is written.
		if(mLocationClient != null && !mLocationClient.isStarted())
		{
			mLocationClient.requestLocation();
			mLocationClient.start();
		}else{
			Log.v(TAG, "定位失败！");
		}
	}
	
	public interface LocationSuccessListener
	{
		public void onLocationResult(LocationResult result);
	}
	/**
	 * A non-static inner class, so each instance needs an enclosing PcGroupLocationService; every
	 * setter returns this, which allows the chained building above.
	 */
	public class LocationResult
	{
		private String province; //省份
		private String city;   //城市
		private String district;
		private String address;  //定位的详细地址
		private String street;  //街道
		private String streetNum;
		private String time;  //时间
		private String cityCode;  //城市code
		private double latitude; //纬度
		private double lngitude; //经度
		public String getProvince() {
			return province;
		}
		public LocationResult setProvince(String province) {
			this.province = province;
			return this;
		}
		public String getCity() {
			return city;
		}
		public LocationResult setCity(String city) {
			this.city = city;
			return this;
		}
		public String getDistrict() {
			return district;
		}
		public LocationResult setDistrict(String district) {
			this.district = district;
			return this;
		}
		public String getAddress() {
			return address;
		}
		public LocationResult setAddress(String address) {
			this.address = address;
			return this;
		}
		public String getStreet() {
			return street;
		}
		public LocationResult setStreet(String street) {
			this.street = street;
			return this;
		}
		public String getStreetNum() {
			return streetNum;
		}
		public LocationResult setStreetNum(String streetNum) {
			this.streetNum = streetNum;
			return this;
		}
		public String getTime() {
			return time;
		}
		public LocationResult setTime(String time) {
			this.time = time;
			return this;
		}
		public String getCityCode() {
			return cityCode;
		}
		public LocationResult setCityCode(String cityCode) {
			this.cityCode = cityCode;
			return this;
		}
		public double getLatitude() {
			return latitude;
		}
		public LocationResult setLatitude(double latitude) {
			this.latitude = latitude;
			return this;
		}
		public double getLngitude() {
			return lngitude;
		}
		public LocationResult setLngitude(double lngitude) {
			this.lngitude = lngitude;
			return this;
		}
		
	}
}
