/*
 * Opens the version-1 SQLite file city.db and creates the CITYS table when the file is first
 * created. onUpgrade is empty, so raising the version leaves the schema as it is.
 */
package cn.com.velbetia.android.browser.learndrivecar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * 保存省城市信息的数据库
 * 
 */
public class CityDbHelper extends SQLiteOpenHelper {
	/**
	 * CityDao reads CITY_ID and filters on FULL_NAME.
	 */
	public static final String SQL = "CREATE TABLE IF NOT EXISTS 'CITYS' ('ID' INTEGER PRIMARY KEY AUTOINCREMENT ,'CITY_ID' TEXT,'NAME' TEXT,'CITY_CODE' TEXT,'PROVINCE' TEXT,'FULL_NAME' TEXT);";

	public CityDbHelper(Context context) {
		super(context, "city.db", null, 1);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
