/*
 * Stores app settings in the first row of the UpdateInfo table and recounts totals in child tables
 * with raw SQL. One lazily built instance, held statically, wraps the main greenDAO session. Reads
 * fall back to null or a driver type of 1 when the table has no rows, and writes change only that
 * first row.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.com.velbetia.android.browser.learndrivecar.bean.DaoSession;
import cn.com.velbetia.android.browser.learndrivecar.bean.GreenDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.UpdateInfo;
import cn.com.velbetia.android.browser.learndrivecar.bean.UpdateInfoDao;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IUpdateInfoService;

import java.util.List;

public class UpdateInfoService implements IUpdateInfoService {

    private UpdateInfoDao updateInfoDao;
    private static UpdateInfoService service;
    /**
     * The raw-SQL method reads this session, which is set only by getService, so getService must
     * run first.
     */
    private static DaoSession daoSession;
    private UpdateInfoService(UpdateInfoDao updateInfoDao) {
        this.updateInfoDao = updateInfoDao;
    }

    /**
     * The Context is used only on the first call, and the cached instance is returned afterwards.
     */
    public static UpdateInfoService getService(Context context) {
        if (service == null){
            daoSession =GreenDao.getDaoSession(context);
            service = new UpdateInfoService(daoSession.getUpdateInfoDao());
        }
        return service;
    }

    /**
     * Returns the first loaded row, or null when the DAO is missing or the table is empty.
     */
    @Override
    public UpdateInfo getCurrentUpdateInfo() {
        if (updateInfoDao == null || updateInfoDao.loadAll() == null || updateInfoDao.loadAll().size() < 1) {
            return null;
        }
        UpdateInfo updateInfo = updateInfoDao.loadAll().get(0);
        if (updateInfo == null) {
            return null;
        }
        return updateInfo;
    }

    @Override
    public void updateUpdateInfo(UpdateInfo updateInfo) {
        updateInfoDao.update(updateInfo);

    }

    /**
     * For each row of childTableName that at least one question references through the column
     * named questCum, sets total to the number of such questions. Rows with no referencing
     * question keep their old total. Both names go straight into the SQL text.
     */
    @Override
    public void updatetotalsByExecSQL(String questCum, String childTableName) {
        SQLiteDatabase cdb = daoSession.getDatabase();
        cdb.beginTransaction();
        cdb.setTransactionSuccessful();
        cdb.execSQL("UPDATE " +
                childTableName + " SET total = " +
                "(select count(1) from question where question." + questCum + "=" + childTableName + "." + "id limit 1)" + " " +
                "where exists(" +
                "select * from question where question." + questCum + "=" + childTableName + "." + "id" +
                ")" + ";");
        cdb.endTransaction();
    }

    /**
     * Does nothing on an empty table, and otherwise updates only the first row.
     */
    @Override
    public void setDriverType(long driverType) {
        List<UpdateInfo> updateInfos = updateInfoDao.loadAll();
        if (updateInfos.size() != 0) {
            UpdateInfo updateInfo = updateInfos.get(0);
            updateInfo.setDriverType(driverType);
            updateInfoDao.update(updateInfo);
        }
    }

    /**
     * Falls back to 1 when there is no DAO, no row, or a null first row; otherwise returns the
     * stored driver type.
     */
    @Override
    public long getDriverType() {
        if (updateInfoDao == null || updateInfoDao.loadAll() == null || updateInfoDao.loadAll().size() < 1) {
            return 1;
        }
        UpdateInfo updateInfo = updateInfoDao.loadAll().get(0);
        if (updateInfo != null) {
            return updateInfo.getDriverType();
        } else {
            return 1;
        }
    }
}
