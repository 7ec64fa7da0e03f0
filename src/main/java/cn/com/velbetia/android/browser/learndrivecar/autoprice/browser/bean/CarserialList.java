package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

import java.util.List;

/**
 * 一个品牌的车系，按厂商分组
 */
public class CarserialList {
	/**
	 * Never assigned in this class, so it may be null; check before iterating.
	 */
	private List<CarserialSection> manufacturers;

	public List<CarserialSection> getManufacturers() {
		return manufacturers;
	}

	public static class CarserialSection {
		private String name;
		private List<CarSerialItem> serials;

		public String getName() {
			return name;
		}

		public List<CarSerialItem> getSerials() {
			return serials;
		}
	}

	/**
	 * 车系；sellStatus 为 3 或 4 时在售，isNew 为 1 时是新车。mId/mName/mPhoto 是车系的一款车型
	 */
	public static class CarSerialItem {
		private int id;
		private String name;
		private int sellStatus;
		private String kind;
		private String photo;
		private int isNew;
		private String priceRange;
		/**
		 * mId, mName and mPhoto describe one model within this series, apart from the series' own
		 * id, name and photo.
		 */
		private int mId;
		private String mName;
		private String mPhoto;
		private CarModel.CarModelItem currCarModel;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public int getSellStatus() {
			return sellStatus;
		}

		public String getKind() {
			return kind;
		}

		public String getPhoto() {
			return photo;
		}

		public int getIsNew() {
			return isNew;
		}

		public String getPriceRange() {
			return priceRange;
		}

		public int getmId() {
			return mId;
		}

		public String getmName() {
			return mName;
		}

		public String getmPhoto() {
			return mPhoto;
		}

		public CarModel.CarModelItem getCurrCarModel() {
			return currCarModel;
		}

		/**
		 * currCarModel is the only field with a setter; the others are read-only here.
		 */
		public void setCurrCarModel(CarModel.CarModelItem currCarModel) {
			this.currCarModel = currCarModel;
		}
	}
}
