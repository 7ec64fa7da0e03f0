/*
 * Plain bean for a car series summary, with a getter and setter for each field and no logic. Most
 * values are strings, even the ones that look like numbers or ids (bbsId, brandId, modelTotal,
 * displacement). Only photoTotal is an int. Callers that compare or sort on those fields must
 * parse them first. The disadvatage field and accessors keep that spelling, so any mapping by name
 * has to match it.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

public class CarSerial {
	private String advantage;
	/**
	 * String, like brandId, so ids stay text here.
	 */
	private String bbsId;
	private String brand;
	private String brandId;
	private String disadvatage;
	private String displacement;
	private String gearbox;
	private String kind;  //级别
	/**
	 * Model count kept as a string, while the photo count below is an int.
	 */
	private String modelTotal;	//车款数量
	private String photo;   //小图
	/**
	 * The only int field, so it defaults to 0 rather than null when unset.
	 */
	private int photoTotal;  //车型图数量
	private String priceRange;  //价格
	private String serialGroupName; //车系组名称
	/**
	 * Each setter stores its value as given, with no checks or trimming.
	 */
	private String structure;  //车身结构
	
	public String getAdvantage() {
		return advantage;
	}
	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}
	public String getBbsId() {
		return bbsId;
	}
	public void setBbsId(String bbsId) {
		this.bbsId = bbsId;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getBrandId() {
		return brandId;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public String getDisadvatage() {
		return disadvatage;
	}
	public void setDisadvatage(String disadvatage) {
		this.disadvatage = disadvatage;
	}
	public String getDisplacement() {
		return displacement;
	}
	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}
	public String getGearbox() {
		return gearbox;
	}
	public void setGearbox(String gearbox) {
		this.gearbox = gearbox;
	}
	public String getKind() {
		return kind;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}
	public String getModelTotal() {
		return modelTotal;
	}
	public void setModelTotal(String modelTotal) {
		this.modelTotal = modelTotal;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public int getPhotoTotal() {
		return photoTotal;
	}
	public void setPhotoTotal(int photoTotal) {
		this.photoTotal = photoTotal;
	}
	public String getPriceRange() {
		return priceRange;
	}
	public void setPriceRange(String priceRange) {
		this.priceRange = priceRange;
	}
	public String getSerialGroupName() {
		return serialGroupName;
	}
	public void setSerialGroupName(String serialGroupName) {
		this.serialGroupName = serialGroupName;
	}
	public String getStructure() {
		return structure;
	}
	public void setStructure(String structure) {
		this.structure = structure;
	}
	
	
	
	
	
	
	
	
	
	
}
