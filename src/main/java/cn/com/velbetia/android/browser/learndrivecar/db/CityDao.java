/*
 * Looks up a city's CITY_ID in the CITYS table that CityDbHelper creates. It tries an exact
 * FULL_NAME match first and falls back to a substring match.
 */
package cn.com.velbetia.android.browser.learndrivecar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

/**
 * 城市获取
 * 
 * 
 */
public class CityDao {

	public CityDbHelper dbHelper;

	public CityDao(Context context) {
		dbHelper = new CityDbHelper(context);
	}

	/**
	 * 通过城市全称查找城市ID，先精确匹配，再模糊匹配
	 * 
	 * @param fullName
	 * @return 城市ID，未找到时为null
	 */
	public String findCityCodeByCityName(String fullName) {
		String cityCode = null;
		// Null or empty input returns null without opening the database.
		if (!TextUtils.isEmpty(fullName)) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM CITYS WHERE FULL_NAME = ?", new String[] { fullName });
			// Wrapping the name in % matches any FULL_NAME that contains it, so "abc" becomes
			// "%abc%". Only the first row of whichever cursor matches is read, and both cursors
			// are closed on every branch.
			Cursor cursor2 = db.rawQuery("SELECT * FROM CITYS WHERE FULL_NAME LIKE ?", new String[] { "%" + fullName
					+ "%" });
			if (cursor.moveToFirst()) {
				int index = cursor.getColumnIndex("CITY_ID");
				cityCode = cursor.getString(index);
				cursor.close();
				cursor2.close();
			} else if (cursor2.moveToFirst()) {
				int index = cursor2.getColumnIndex("CITY_ID");
				cityCode = cursor2.getString(index);
				cursor.close();
				cursor2.close();
			} else {
				cursor.close();
				cursor2.close();
			}

		}
		return cityCode;

	}

}
