/*
 * Read-only bean for one activity entry, with ids, a title, an image and a series name. There are
 * no setters, so values arrive through field deserialization. Price, deadline and discount stay
 * strings, so any parsing or formatting falls to the caller.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

public class ActivityData {
    private int serialId;
    private int id;
    /**
     * Count of groups already formed, as an int, unlike the string price and discount fields.
     */
    private int person;//已成团数
    private String title;
    private String price;
    private String image;
    private String serialName;
    private String deadline;
    private String discount;//折扣

    public int getSerialId() {
        return serialId;
    }

    public int getId() {
        return id;
    }

    public int getPerson() {
        return person;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getSerialName() {
        return serialName;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getDiscount() {
        return discount;
    }
}
