/*
 * Holds one dealer's data as Gson maps it from JSON: the @SerializedName value, not the Java field
 * name, is the key that is read or written. Every field starts as an empty string or zero. Gson
 * builds the object through the implicit no-arg constructor, so that default stays in place when a
 * key is absent.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 商家信息基础型
 */
public class Merchant {
  @SerializedName("dealerId")
  private String id = "";

  @SerializedName("name")
  private String name = "";

  /**
   * The key "price" fills officialPrice; all prices stay strings, so nothing here parses or checks
   * numbers.
   */
  @SerializedName("price")
  private String officialPrice = "";

  @SerializedName("discountPrice")
  private String discountPrice = "";

  /**
   * The key "discount" goes to reducePrice, which is separate from "discountPrice" above.
   */
  @SerializedName("discount")
  private String reducePrice = "";

  @SerializedName("dealerPrice")
  private String merchantPrice = "";

  /**
   * Unannotated, so is4S and is400 use their own field names as JSON keys.
   */
  private int is4S = 0;

  private int is400 = 0;

  @SerializedName("phone")
  private String phoneNum = "";

  /* 销售范围 */
  @SerializedName("namelistRange")
  private int saleRange = 0;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getOfficialPrice() {
    return officialPrice;
  }

  public void setOfficialPrice(String officialPrice) {
    this.officialPrice = officialPrice;
  }

  public String getDiscountPrice() {
    return discountPrice;
  }

  public void setDiscountPrice(String discountPrice) {
    this.discountPrice = discountPrice;
  }

  public String getReducePrice() {
    return reducePrice;
  }

  public void setReducePrice(String reducePrice) {
    this.reducePrice = reducePrice;
  }

  public String getMerchantPrice() {
    return merchantPrice;
  }

  public void setMerchantPrice(String merchantPrice) {
    this.merchantPrice = merchantPrice;
  }

  public int getIs4S() {
    return is4S;
  }

  public void setIs4S(int is4s) {
    is4S = is4s;
  }

  public int getIs400() {
    return is400;
  }

  public void setIs400(int is400) {
    this.is400 = is400;
  }

  public String getPhoneNum() {
    return phoneNum;
  }

  public void setPhoneNum(String phoneNum) {
    this.phoneNum = phoneNum;
  }

  public int getSaleRange() {
    return saleRange;
  }

  public void setSaleRange(int saleRange) {
    this.saleRange = saleRange;
  }
}
