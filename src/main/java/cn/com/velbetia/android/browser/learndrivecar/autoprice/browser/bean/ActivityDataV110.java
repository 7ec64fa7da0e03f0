/*
 * Read-only bean for one V110 activity: time window, images, series names, brand, prices,
 * enrollment count and a link. Begin and end times are kept as raw strings with no parsing here.
 * maxDiscount is a float, while the guide price is a preformatted string, so the two need
 * different handling when shown.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

public class ActivityDataV110 {
    private String beginTime;//开始时间
    private String endTime;//结束时间
    private String banner;//秒杀图
    private String serialGroupNames;//车系
    private String title;//活动标题
    private String brandName;//品牌名称
    private String photo;//车系图
    /**
     * Float, so it arrives as a number, unlike the string priceTitle beside it.
     */
    private float maxDiscount;//特惠价
    private String priceTitle;//指导价
    private int id;//活动id
    private int orderCount;//已报名人数
    /**
     * Link the entry opens; it is stored as given, with no validation in this bean.
     */
    private String url;//跳转链接

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSerialGroupNames() {
        return serialGroupNames;
    }

    public String getPriceTitle() {
        return priceTitle;
    }

    public float getMaxDiscount() {
        return maxDiscount;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getUrl() {
        return url;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getBanner() {
        return banner;
    }
}
