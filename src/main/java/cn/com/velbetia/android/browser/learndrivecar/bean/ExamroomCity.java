package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;

/**
 * 有考场的城市（listExamArea.do 的 "data"）
 */
public class ExamroomCity implements Serializable {

	/**
	 * The outer class has no fields. City holds one entry of the list.
	 */
	public static class City implements Serializable {
		private int cityId;
		private String cityName;

		public int getCityId() {
			return cityId;
		}

		public void setCityId(int cityId) {
			this.cityId = cityId;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}
	}
}
