/*
 * Read-only holder for a list of V110 activity entries plus a total count.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

import java.util.List;

public class ActivitiesV110 {
    /**
     * Package-private with no setter; it is filled only by whatever deserializes into the field.
     */
    List<ActivityDataV110> data;
    private int total;

    public int getTotal() {
        return total;
    }

    public List<ActivityDataV110> getData() {
        return data;
    }
}
