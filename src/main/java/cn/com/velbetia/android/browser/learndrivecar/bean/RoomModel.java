package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个城市的考场列表（listExamAreaByCity.do 的 "data"），每个考场带缩略图
 */
public class RoomModel implements Serializable {

	/**
	 * Room and its nested ShrinkTagram are both Serializable, so a whole Room can be put into an
	 * Intent or a Bundle.
	 */
	public static class Room implements Serializable {
		private int id;
		private String name;
		private int cityId;
		private int provinceId;
		private String content;
		/**
		 * The concrete ArrayList type keeps the field serializable. The list is null until set,
		 * and the getter returns the stored list itself.
		 */
		private ArrayList<ShrinkTagram> shrinkTagrams;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCityId() {
			return cityId;
		}

		public void setCityId(int cityId) {
			this.cityId = cityId;
		}

		public int getProvinceId() {
			return provinceId;
		}

		public void setProvinceId(int provinceId) {
			this.provinceId = provinceId;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public ArrayList<ShrinkTagram> getShrinkTagrams() {
			return shrinkTagrams;
		}

		public void setShrinkTagrams(ArrayList<ShrinkTagram> shrinkTagrams) {
			this.shrinkTagrams = shrinkTagrams;
		}

		/** 考场缩略图 */
		public static class ShrinkTagram implements Serializable {
			/**
			 * url is stored as received. It is null until set.
			 */
			private String url;

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}
		}
	}
}
