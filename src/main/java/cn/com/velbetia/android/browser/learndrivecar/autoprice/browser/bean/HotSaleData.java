/*
 * Read-only bean for one hot-selling series: ids, name, photo paths, brand and price. toString
 * returns just the series group name, so anything that prints the object shows that name, or null
 * when it is unset. total and price are strings.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

public class HotSaleData {
	private int serialGroupId;
	private String serialGroupName;
	/**
	 * A string, unlike the int total in HotSaleBean, so it needs parsing before any math.
	 */
	private String total;
	private String smallPhoto;
	private String photo_350x260;
	private int brandId;
	private String brandName;
	private String price;

    /**
     * Returns the bare name rather than all fields, and returns null if the name is absent.
     */
    public String toString() {
        return this.serialGroupName;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getPhoto_350x260() {
        return photo_350x260;
    }

    public String getPrice() {
        return price;
    }

    public int getSerialGroupId() {
        return serialGroupId;
    }

    public String getSerialGroupName() {
        return serialGroupName;
    }

    public String getSmallPhoto() {
        return smallPhoto;
    }

    public String getTotal() {
        return total;
    }
}
