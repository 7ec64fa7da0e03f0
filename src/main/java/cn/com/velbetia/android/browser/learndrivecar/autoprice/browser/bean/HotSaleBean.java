/*
 * Holds one titled list of hot-selling series plus a total count; read-only.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

import java.util.List;

public class HotSaleBean {
    /**
     * Package-private with no setter, so only deserialization fills it.
     */
    List<HotSaleData> serials;
    private int total;
    private String title;

    public int getTotal() {
        return total;
    }

    public String getTitle() {
        return title;
    }

    public List<HotSaleData> getSerials() {
        return serials;
    }
}
