/*
 * Lazily builds and caches four DaoMaster and DaoSession pairs in static fields, each pair over
 * its own database file and shared by every caller in the process. Each session getter first
 * creates its master if needed and then creates the session once. The Context is used only on the
 * first call for each database; later calls return the cached object and ignore the argument.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.content.Context;

public class GreenDao {
	private static DaoMaster daoMaster;
	private static DaoSession daoSession;
	private static DaoMaster twodaoMaster;
	private static DaoSession twodaoSession;
	private static DaoMaster threedaoMaster;
	private static DaoSession threedaoSession;
	private static DaoMaster fourdaoMaster;
	private static DaoSession fourdaoSession;

	public static DaoMaster getDaoMaster(Context context) {
		if (daoMaster == null) {
			DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context,
					"pcautonewx.db", null);
			// getWritableDatabase opens the file, creating it if it does not exist, so the first
			// call for each database does disk I/O.
			daoMaster = new DaoMaster(helper.getWritableDatabase());
		}
		return daoMaster;
	}

	public static DaoMaster getTwoDaoMaster(Context context) {
		if (twodaoMaster == null) {
			DaoMaster.OpenHelper helper = new DaoMaster.TowOpenHelper(context,
					"pcautonew.db", null);
			twodaoMaster = new DaoMaster(helper.getWritableDatabase());
		}
		return twodaoMaster;
	}

	public static DaoMaster getThreeDaoMaster(Context context) {
		if (threedaoMaster == null) {
			DaoMaster.OpenHelper helper = new DaoMaster.ThreeOpenHelper(
					context, "pcautonews.db", null);
			threedaoMaster = new DaoMaster(helper.getWritableDatabase());
		}
		return threedaoMaster;
	}
	
	public static DaoMaster getFourDaoMaster(Context context) {
		if (fourdaoMaster == null) {
			DaoMaster.OpenHelper helper = new DaoMaster.ThreeOpenHelper(
					context, "pcautonewss.db", null);
			fourdaoMaster = new DaoMaster(helper.getWritableDatabase());
		}
		return fourdaoMaster;
	}


	public static DaoSession getDaoSession(Context context) {
		if (daoSession == null) {
			// Builds the master first when it is absent, so a caller can ask for the session
			// without having called getDaoMaster.
			if (daoMaster == null) {
				daoMaster = GreenDao.getDaoMaster(context);
			}
			// newSession runs only once, so every caller shares this one session until the process
			// ends.
			daoSession = daoMaster.newSession();
		}
		return daoSession;
	}

	public static DaoSession getTwoDaoSession(Context context) {
		if (twodaoSession == null) {
			if (twodaoMaster == null) {
				twodaoMaster = GreenDao.getTwoDaoMaster(context);
			}
			twodaoSession = twodaoMaster.newSession();
		}
		return twodaoSession;
	}

	public static DaoSession getThreeDaoSession(Context context) {
		if (threedaoSession == null) {
			if (threedaoMaster == null) {
				threedaoMaster = GreenDao.getThreeDaoMaster(context);
			}
			threedaoSession = threedaoMaster.newSession();
		}
		return threedaoSession;
	}
	
	
	public static DaoSession getFourDaoSession (Context context) {
		if (fourdaoSession == null) {
			if (fourdaoMaster == null) {
				fourdaoMaster = GreenDao.getFourDaoMaster(context);
			}
			// Like the other getters, this keeps one session for the file opened by
			// getFourDaoMaster.
			fourdaoSession = fourdaoMaster.newSession();
		}
		return fourdaoSession;
	}
}
