/*
 * Holds one city entry and persists the selected city as Gson JSON under key city in the
 * CITY_AND_SCHOOL preferences.
 */
package cn.com.velbetia.android.browser.learndrivecar.main.cityandschool;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;

import com.google.gson.Gson;

public class CityData {
	/**
	 * 城市id
	 */
	private String cityId;
	/**
	 * 城市名称
	 */
	private String city;
	/**
	 * 类型
	 */
	private String type;
	/**
	 * 城市的py
	 */
	private String citypy;

	/**
	 * 构造<br/>
	 * 用于存储选择
	 * 
	 * @param city
	 */
	public CityData(String city) {
		super();
		// The other fields are set to empty strings rather than left null, so a stored selection
		// still carries every key when serialized.
		this.city = city;
		this.cityId = "";
		this.type = "";
		this.citypy = "";
	}

	public CityData() {
	}

	public String getCitypy() {
		return citypy;
	}

	public void setCitypy(String citypy) {
		this.citypy = citypy;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * A null argument leaves any previously saved city unchanged.
	 */
	public static void saveCityData(Context context, CityData cityData) {
		if (cityData != null) {
			Gson gson = new Gson();
			String data = gson.toJson(cityData);
			PreferencesUtils.setPreferences(context, "CITY_AND_SCHOOL", "city",
					data);
		}
	}

	public static CityData getCityData(Context context) {
		String data = PreferencesUtils.getPreference(context,
				"CITY_AND_SCHOOL", "city", null);
		Gson gson = new Gson();
		// When nothing has been saved, data is null and Gson returns null, so callers must handle
		// a null result.
		CityData cityData = gson.fromJson(data, CityData.class);
		return cityData;
	}
}
