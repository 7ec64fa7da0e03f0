/*
 * Holds the group-buy entries of one response; the list is read-only here.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

import java.util.List;

public class GroupBuy{
    private List<GroupBuyData> data;

    public List<GroupBuyData> getData() {
        return data;
    }
}
