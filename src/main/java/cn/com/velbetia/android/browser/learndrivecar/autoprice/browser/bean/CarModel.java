package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

import java.util.List;

/**
 * 一个车系的车型，按排量等分组
 */
public class CarModel {
	private List<CarModelSection> sections;

	public List<CarModelSection> getSections() {
		return sections;
	}

	public static class CarModelSection {
		private String title;
		private List<CarModelItem> data;

		public String getTitle() {
			return title;
		}

		public List<CarModelItem> getData() {
			return data;
		}
	}

	public static class CarModelItem {
		private int id;
		private String title;
		private String photo;
		private String minPrice;
		private String price;
		private String config;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getPhoto() {
			return photo;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public String getMinPrice() {
			return minPrice;
		}

		public void setMinPrice(String minPrice) {
			this.minPrice = minPrice;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getConfig() {
			return config;
		}

		public void setConfig(String config) {
			this.config = config;
		}
	}
}
