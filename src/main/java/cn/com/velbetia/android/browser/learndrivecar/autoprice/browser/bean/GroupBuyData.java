/*
 * Read-only bean for one group-buy entry with activity and series ids, name, image, title, counts
 * and prices. There are no setters, so fields are filled by deserialization. Discount and discount
 * price are floats, while the deadline stays a raw string with no date parsing here.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

public class GroupBuyData {
    private int acId;//活动id
    private String sgName;//车型名称
    private int orderCount;//订单数
    /**
     * Float, so it arrives numeric and any display formatting falls to the caller.
     */
    private float discountPrice;//特惠价
    private String deadline;//截止日期
    private float discount;//折扣
    private String image;//图片
    private int sgId;//车型ID
    private String title;//标题

    public int getAcId() {
        return acId;
    }

    public String getDeadline() {
        return deadline;
    }

    public float getDiscount() {
        return discount;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    public String getImage() {
        return image;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getSgId() {
        return sgId;
    }

    public String getSgName() {
        return sgName;
    }

    public String getTitle() {
        return title;
    }
}
