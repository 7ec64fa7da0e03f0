/*
 * Declares access to the stored UpdateInfo record, a totals update driven by two SQL statement
 * strings, and a long-valued driver type setting.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService;

import cn.com.velbetia.android.browser.learndrivecar.bean.UpdateInfo;

public interface IUpdateInfoService {
    void updateUpdateInfo(UpdateInfo updateInfo);
    void updatetotalsByExecSQL(final String statementCount,final String statementSum);
    UpdateInfo getCurrentUpdateInfo();
    void setDriverType(long driverType);
    long getDriverType();
}
