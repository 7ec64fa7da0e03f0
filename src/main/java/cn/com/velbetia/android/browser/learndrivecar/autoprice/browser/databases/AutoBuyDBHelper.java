/*
 * Creates and upgrades the app's local SQLite database through SQLiteOpenHelper. onCreate builds
 * six tables on a new database, and onUpgrade adds only the discount tables that databases of
 * version 1 or 2 lack. Every table has an autoincrement _id and twenty spare text columns, exp1 to
 * exp20, and all but infoCarseriesTB add named columns before them. Each create method appends one
 * CREATE TABLE statement piece by piece and runs it with execSQL, so a broken fragment shows up
 * only when that table is built.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper calls onCreate when the file has no schema yet and onUpgrade when the stored
 * version is lower than the one passed in.
 */
public class AutoBuyDBHelper extends SQLiteOpenHelper {
  /**
   * Assigned only by the two-argument constructor; the four-argument one leaves it null.
   */
  private Context mContext = null;

  /**
   * Always uses the file autoclub.db and the default cursor factory; version must be at least 1,
   * and raising it later triggers onUpgrade on the next open.
   */
  public AutoBuyDBHelper(Context context, int version) {
    // 调用父类SQLiteOpenHelper的构造函数
    super(context, "autoclub.db", null, version);
    mContext = context;
  }

  /**
   * The caller chooses the file name and cursor factory; mContext stays null here.
   */
  public AutoBuyDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    super(context, name, factory, version);
  }

  /**
   * Runs only for a brand-new database, so it must build every table, including those onUpgrade
   * adds; a table added here needs a matching upgrade step, or existing installs never get it.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
    // The order of these calls does not matter, because no table references another.
    createCarseriesTB(db);
    createSubsCarModelTB(db);
    createSubsCarSeriesTB(db);
    createCarModelContrastTB(db);

    // The two discount tables come last, and they are the only ones onUpgrade also creates.
    createDiscountFloatClickTB(db);
    createDiscountTB(db);
  }

  // 创建车系信息表
  private void createCarseriesTB(SQLiteDatabase db) {
    // Each fragment carries its own spaces, so " create table " + "infoCarseriesTB" + " ( " reads
    // " create table infoCarseriesTB ( ".
    StringBuilder sb = new StringBuilder();
    sb.append(" create table ");
    sb.append("infoCarseriesTB");
    sb.append(" ( ");
    sb.append("_id");
    // AUTOINCREMENT makes SQLite hand out ids that are never reused after a row is deleted.
    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");

    // This table has no named columns, only the twenty spare text columns.
    sb.append("exp1");
    sb.append(" text, ");
    sb.append("exp2");
    sb.append(" text, ");
    sb.append("exp3");
    sb.append(" text, ");
    sb.append("exp4");
    sb.append(" text, ");
    sb.append("exp5");
    sb.append(" text, ");
    sb.append("exp6");
    sb.append(" text, ");
    sb.append("exp7");
    sb.append(" text, ");
    sb.append("exp8");
    sb.append(" text, ");
    sb.append("exp9");
    sb.append(" text, ");
    sb.append("exp10");
    sb.append(" text, ");
    sb.append("exp11");
    sb.append(" text, ");
    sb.append("exp12");
    sb.append(" text, ");
    sb.append("exp13");
    sb.append(" text, ");
    sb.append("exp14");
    sb.append(" text, ");
    sb.append("exp15");
    sb.append(" text, ");
    sb.append("exp16");
    sb.append(" text, ");
    sb.append("exp17");
    sb.append(" text, ");
    sb.append("exp18");
    sb.append(" text, ");
    sb.append("exp19");
    sb.append(" text, ");
    sb.append("exp20");
    // The last column ends with " );" instead of " text, ", because a comma before the closing
    // parenthesis would be a syntax error.
    sb.append(" text );");
    // This is a plain create table with no IF NOT EXISTS, so running it on a database that already
    // has this table throws SQLException; onCreate avoids that because it runs only on an empty
    // schema.
    db.execSQL(sb.toString());
  }

  // 创建关注车型表
  private void createSubsCarModelTB(SQLiteDatabase db) {
    StringBuilder sb = new StringBuilder();
    sb.append(" create table ");
    sb.append("subsCarModelTB");
    sb.append(" ( ");
    sb.append("_id");
    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");

    sb.append("brandId"); // 品牌Id|品牌名
    sb.append(" text, ");
    sb.append("brandName");
    sb.append(" text, ");
    sb.append("carModelId");
    sb.append(" text, ");
    sb.append("carModelName");
    sb.append(" text, ");
    sb.append("carSeriesId");
    sb.append(" text, ");
    sb.append("carSeriesName");
    sb.append(" text, ");
    sb.append("logo");
    sb.append(" text, ");
    sb.append("status");
    sb.append(" text, ");
    sb.append("kind");
    sb.append(" text, ");
    sb.append("title");
    sb.append(" text, ");
    sb.append("config");
    sb.append(" text, ");
    sb.append("section");
    sb.append(" text, ");
    sb.append("price");
    sb.append(" text, ");
    sb.append("priceRange");
    sb.append(" text, ");
    sb.append("minPrice");
    sb.append(" text, ");
    sb.append("maxPrice");
    sb.append(" text, ");
    sb.append("vendorPrice");
    sb.append(" text, ");
    // Declared text, so whatever marker is stored here is read back as a string.
    sb.append("isAddVs");
    sb.append(" text, ");
    sb.append("updateTime");
    sb.append(" text, ");

    // After the nineteen named columns come the same twenty spare columns as in every other table.
    sb.append("exp1");
    sb.append(" text, ");
    sb.append("exp2");
    sb.append(" text, ");
    sb.append("exp3");
    sb.append(" text, ");
    sb.append("exp4");
    sb.append(" text, ");
    sb.append("exp5");
    sb.append(" text, ");
    sb.append("exp6");
    sb.append(" text, ");
    sb.append("exp7");
    sb.append(" text, ");
    sb.append("exp8");
    sb.append(" text, ");
    sb.append("exp9");
    sb.append(" text, ");
    sb.append("exp10");
    sb.append(" text, ");
    sb.append("exp11");
    sb.append(" text, ");
    sb.append("exp12");
    sb.append(" text, ");
    sb.append("exp13");
    sb.append(" text, ");
    sb.append("exp14");
    sb.append(" text, ");
    sb.append("exp15");
    sb.append(" text, ");
    sb.append("exp16");
    sb.append(" text, ");
    sb.append("exp17");
    sb.append(" text, ");
    sb.append("exp18");
    sb.append(" text, ");
    sb.append("exp19");
    sb.append(" text, ");
    sb.append("exp20");
    sb.append(" text );");
    db.execSQL(sb.toString());
  }

  // 创建关注车系表
  private void createSubsCarSeriesTB(SQLiteDatabase db) {
    // Compared with subsCarModelTB, this table drops carModelId, carModelName, config, vendorPrice
    // and isAddVs, which leaves fourteen named columns.
    StringBuilder sb = new StringBuilder();
    sb.append(" create table ");
    sb.append("subsCarSeriesTB");
    sb.append(" ( ");
    sb.append("_id");
    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");

    sb.append("brandId"); // 品牌Id|品牌名
    sb.append(" text, ");
    sb.append("brandName");
    sb.append(" text, ");
    sb.append("carSeriesId");
    sb.append(" text, ");
    sb.append("carSeriesName");
    sb.append(" text, ");
    sb.append("logo");
    sb.append(" text, ");
    sb.append("status");
    sb.append(" text, ");
    sb.append("kind");
    sb.append(" text, ");
    sb.append("title");
    sb.append(" text, ");
    sb.append("section");
    sb.append(" text, ");
    sb.append("price");
    sb.append(" text, ");
    sb.append("priceRange");
    sb.append(" text, ");
    sb.append("minPrice");
    sb.append(" text, ");
    sb.append("maxPrice");
    sb.append(" text, ");
    sb.append("updateTime");
    sb.append(" text, ");

    sb.append("exp1");
    sb.append(" text, ");
    sb.append("exp2");
    sb.append(" text, ");
    sb.append("exp3");
    sb.append(" text, ");
    sb.append("exp4");
    sb.append(" text, ");
    sb.append("exp5");
    sb.append(" text, ");
    sb.append("exp6");
    sb.append(" text, ");
    sb.append("exp7");
    sb.append(" text, ");
    sb.append("exp8");
    sb.append(" text, ");
    sb.append("exp9");
    sb.append(" text, ");
    sb.append("exp10");
    sb.append(" text, ");
    sb.append("exp11");
    sb.append(" text, ");
    sb.append("exp12");
    sb.append(" text, ");
    sb.append("exp13");
    sb.append(" text, ");
    sb.append("exp14");
    sb.append(" text, ");
    sb.append("exp15");
    sb.append(" text, ");
    sb.append("exp16");
    sb.append(" text, ");
    sb.append("exp17");
    sb.append(" text, ");
    sb.append("exp18");
    sb.append(" text, ");
    sb.append("exp19");
    sb.append(" text, ");
    sb.append("exp20");
    sb.append(" text );");
    db.execSQL(sb.toString());
  }

  // 创建车型对比表
  private void createCarModelContrastTB(SQLiteDatabase db) {
    // Same nineteen named columns as subsCarModelTB, except that isSelected takes the place of
    // isAddVs.
    StringBuilder sb = new StringBuilder();
    sb.append(" create table ");
    sb.append("carModelContrastTB");
    sb.append(" ( ");
    sb.append("_id");
    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");

    sb.append("brandId"); // 品牌Id|品牌名
    sb.append(" text, ");
    sb.append("brandName");
    sb.append(" text, ");
    sb.append("carModelId");
    sb.append(" text, ");
    sb.append("carModelName");
    sb.append(" text, ");
    sb.append("carSeriesId");
    sb.append(" text, ");
    sb.append("carSeriesName");
    sb.append(" text, ");
    sb.append("logo");
    sb.append(" text, ");
    sb.append("status");
    sb.append(" text, ");
    sb.append("kind");
    sb.append(" text, ");
    sb.append("title");
    sb.append(" text, ");
    sb.append("config");
    sb.append(" text, ");
    sb.append("section");
    sb.append(" text, ");
    sb.append("price");
    sb.append(" text, ");
    sb.append("priceRange");
    sb.append(" text, ");
    sb.append("minPrice");
    sb.append(" text, ");
    sb.append("maxPrice");
    sb.append(" text, ");
    sb.append("vendorPrice");
    sb.append(" text, ");
    sb.append("isSelected");
    sb.append(" text, ");
    sb.append("updateTime");
    sb.append(" text, ");

    sb.append("exp1");
    sb.append(" text, ");
    sb.append("exp2");
    sb.append(" text, ");
    sb.append("exp3");
    sb.append(" text, ");
    sb.append("exp4");
    sb.append(" text, ");
    sb.append("exp5");
    sb.append(" text, ");
    sb.append("exp6");
    sb.append(" text, ");
    sb.append("exp7");
    sb.append(" text, ");
    sb.append("exp8");
    sb.append(" text, ");
    sb.append("exp9");
    sb.append(" text, ");
    sb.append("exp10");
    sb.append(" text, ");
    sb.append("exp11");
    sb.append(" text, ");
    sb.append("exp12");
    sb.append(" text, ");
    sb.append("exp13");
    sb.append(" text, ");
    sb.append("exp14");
    sb.append(" text, ");
    sb.append("exp15");
    sb.append(" text, ");
    sb.append("exp16");
    sb.append(" text, ");
    sb.append("exp17");
    sb.append(" text, ");
    sb.append("exp18");
    sb.append(" text, ");
    sb.append("exp19");
    sb.append(" text, ");
    sb.append("exp20");
    sb.append(" text );");
    db.execSQL(sb.toString());
  }

  /**
   * One named column, clicked_id, plus the spares; apart from onCreate, only onUpgrade from
   * version 1 builds this table.
   */
  private void createDiscountFloatClickTB(SQLiteDatabase db) {
    StringBuilder sb = new StringBuilder();
    sb.append(" create table ");
    sb.append("DiscountFloatClickTB");
    sb.append(" ( ");
    sb.append("_id");
    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");

    sb.append("clicked_id");
    sb.append(" text, ");

    sb.append("exp1");
    sb.append(" text, ");
    sb.append("exp2");
    sb.append(" text, ");
    sb.append("exp3");
    sb.append(" text, ");
    sb.append("exp4");
    sb.append(" text, ");
    sb.append("exp5");
    sb.append(" text, ");
    sb.append("exp6");
    sb.append(" text, ");
    sb.append("exp7");
    sb.append(" text, ");
    sb.append("exp8");
    sb.append(" text, ");
    sb.append("exp9");
    sb.append(" text, ");
    sb.append("exp10");
    sb.append(" text, ");
    sb.append("exp11");
    sb.append(" text, ");
    sb.append("exp12");
    sb.append(" text, ");
    sb.append("exp13");
    sb.append(" text, ");
    sb.append("exp14");
    sb.append(" text, ");
    sb.append("exp15");
    sb.append(" text, ");
    sb.append("exp16");
    sb.append(" text, ");
    sb.append("exp17");
    sb.append(" text, ");
    sb.append("exp18");
    sb.append(" text, ");
    sb.append("exp19");
    sb.append(" text, ");
    sb.append("exp20");
    sb.append(" text );");
    db.execSQL(sb.toString());
  }

  /**
   * Apart from onCreate, onUpgrade builds this table when upgrading from version 1 and from
   * version 2.
   */
  private void createDiscountTB(SQLiteDatabase db) {
    StringBuilder sb = new StringBuilder();
    sb.append(" create table ");
    sb.append("DiscountTB");
    sb.append(" ( ");
    sb.append("_id");
    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");

    sb.append("type_id");
    sb.append(" text, ");
    sb.append("type");
    sb.append(" text, ");
    sb.append("news_id");
    sb.append(" text, ");
    sb.append("news_name");
    sb.append(" text, ");
    sb.append("news_url");
    sb.append(" text, ");
    sb.append("news_create_time");
    sb.append(" text, ");
    sb.append("deadline");
    // SQLite has no datetime type, and this name gives the column NUMERIC affinity: a stored
    // string that reads as a number is kept as a number, while a formatted date string stays text.
    sb.append(" datetime, ");

    sb.append("exp1");
    sb.append(" text, ");
    sb.append("exp2");
    sb.append(" text, ");
    sb.append("exp3");
    sb.append(" text, ");
    sb.append("exp4");
    sb.append(" text, ");
    sb.append("exp5");
    sb.append(" text, ");
    sb.append("exp6");
    sb.append(" text, ");
    sb.append("exp7");
    sb.append(" text, ");
    sb.append("exp8");
    sb.append(" text, ");
    sb.append("exp9");
    sb.append(" text, ");
    sb.append("exp10");
    sb.append(" text, ");
    sb.append("exp11");
    sb.append(" text, ");
    sb.append("exp12");
    sb.append(" text, ");
    sb.append("exp13");
    sb.append(" text, ");
    sb.append("exp14");
    sb.append(" text, ");
    sb.append("exp15");
    sb.append(" text, ");
    sb.append("exp16");
    sb.append(" text, ");
    sb.append("exp17");
    sb.append(" text, ");
    sb.append("exp18");
    sb.append(" text, ");
    sb.append("exp19");
    sb.append(" text, ");
    sb.append("exp20");
    sb.append(" text );");
    db.execSQL(sb.toString());

  }

  /**
   * Works from oldVersion alone, since newVersion only feeds the guard below; going from 2 to 5
   * runs just the version-2 step.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // SQLiteOpenHelper calls onUpgrade only when the new version is higher, so this check repeats
    // the helper's own.
    if (newVersion > oldVersion) {
      switch (oldVersion) {
      // A version-1 database lacks both discount tables, so both are created.
      case 1:
        createDiscountFloatClickTB(db);
        createDiscountTB(db);
        // Without this break, case 2 would also run and create DiscountTB a second time, which
        // throws because the statement has no IF NOT EXISTS.
        break;
      // A version-2 database already has DiscountFloatClickTB and lacks only DiscountTB; an old
      // version of 3 or more matches no case and changes nothing.
      case 2:
        createDiscountTB(db);
        break;
      }
    }
  }
}
