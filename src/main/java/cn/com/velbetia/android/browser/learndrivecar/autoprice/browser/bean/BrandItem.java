package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

/**
 * 一个品牌；选车时记下所选的车系
 */
public class BrandItem {
	private int id;
	private String name;
	private String logo;
	private int logoResource;
	private CarserialList.CarSerialItem currCarserial;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogoResource(int logoResource) {
		this.logoResource = logoResource;
	}

	public CarserialList.CarSerialItem getCurrCarserial() {
		return currCarserial;
	}

	public void setCurrCarserial(CarserialList.CarSerialItem currCarserial) {
		this.currCarserial = currCarserial;
	}
}
