/*
 * Defines the table names, content URIs and column-name constants for the six tables that
 * AutoBuyDBProvider serves. Each nested class pairs a TABLE_NAME with a CONTENT_URI built from the
 * shared base in IBaseColumns. The provider uses TABLE_NAME both as the UriMatcher path and as the
 * SQLite table it reads and writes. Callers pass CONTENT_URI to a ContentResolver and use the
 * string constants as projection, selection and ContentValues keys. Every class inherits _ID and
 * _COUNT through BaseColumns and repeats the same twenty columns, exp1 to exp20.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.databases;

import android.net.Uri;
import android.provider.BaseColumns;

public class InfoAutoDB {

	/**
	 * Extending BaseColumns gives every table class the _ID and _COUNT column names, so callers
	 * can write InfoCarseriesTB._ID and the like.
	 */
	public interface IBaseColumns extends BaseColumns {
		public static final String CONTENT_URI_BASE = DBTable.SCHAME + DBTable.AUTHORITY + "/";
	}

	/** 收藏车系表的字段 **/
	public static final class InfoCarseriesTB implements IBaseColumns {

		/**
		 * The provider uses this constant both as the matcher path and as the SQLite table name,
		 * so renaming it changes the URI path and the table together.
		 */
		public static final String TABLE_NAME = "infoCarseriesTB";

		/**
		 * Insert appends the row ID to this URI. Row 12, for example, gives a URI ending in
		 * /infoCarseriesTB/12, and query does not match it because only the bare path is
		 * registered.
		 */
		public static final Uri CONTENT_URI = Uri.parse(IBaseColumns.CONTENT_URI_BASE + TABLE_NAME);

		/**
		 * Apart from the inherited _ID, this table defines only these twenty generic column names.
		 */
		public static final String EXP1 = "exp1";
		public static final String EXP2 = "exp2";
		public static final String EXP3 = "exp3";
		public static final String EXP4 = "exp4";
		public static final String EXP5 = "exp5";
		public static final String EXP6 = "exp6";
		public static final String EXP7 = "exp7";
		public static final String EXP8 = "exp8";
		public static final String EXP9 = "exp9";
		public static final String EXP10 = "exp10";
		public static final String EXP11 = "exp11";
		public static final String EXP12 = "exp12";
		public static final String EXP13 = "exp13";
		public static final String EXP14 = "exp14";
		public static final String EXP15 = "exp15";
		public static final String EXP16 = "exp16";
		public static final String EXP17 = "exp17";
		public static final String EXP18 = "exp18";
		public static final String EXP19 = "exp19";
		public static final String EXP20 = "exp20";

	}

	/** 我的车系表的字段 **/
	public static final class SubsCarSeriesTB implements IBaseColumns {

		/**
		 * Column keys used with this URI act on subsCarSeriesTB only. The same strings appear in
		 * other tables, but there they name separate columns.
		 */
		public static final String TABLE_NAME = "subsCarSeriesTB";

		public static final Uri CONTENT_URI = Uri.parse(IBaseColumns.CONTENT_URI_BASE + TABLE_NAME);

		public static final String BRAND_ID = "brandId";
		public static final String CAR_SERIES_ID = "carSeriesId";
		public static final String CAR_SERIES_NAME = "carSeriesName";
		public static final String BRAND_NAME = "brandName";
		public static final String TITLE = "title";
		/**
		 * MIN_PRICE, MAX_PRICE, PRICE and PRICE_RANGE are four separate column names, and nothing
		 * here derives one from the others.
		 */
		public static final String MIN_PRICE = "minPrice";
		public static final String MAX_PRICE = "maxPrice";
		public static final String PRICE = "price";
		public static final String PRICE_RANGE = "priceRange";
		public static final String STATUS = "status";
		public static final String KIND = "kind";
		public static final String SECTION = "section";
		public static final String LOGO = "logo";
		public static final String UPDATE_TIME = "updateTime";

		/**
		 * These exp columns have the same names as in every other table here, so code that writes
		 * EXP1 works against any of the six URIs.
		 */
		public static final String EXP1 = "exp1";
		public static final String EXP2 = "exp2";
		public static final String EXP3 = "exp3";
		public static final String EXP4 = "exp4";
		public static final String EXP5 = "exp5";
		public static final String EXP6 = "exp6";
		public static final String EXP7 = "exp7";
		public static final String EXP8 = "exp8";
		public static final String EXP9 = "exp9";
		public static final String EXP10 = "exp10";
		public static final String EXP11 = "exp11";
		public static final String EXP12 = "exp12";
		public static final String EXP13 = "exp13";
		public static final String EXP14 = "exp14";
		public static final String EXP15 = "exp15";
		public static final String EXP16 = "exp16";
		public static final String EXP17 = "exp17";
		public static final String EXP18 = "exp18";
		public static final String EXP19 = "exp19";
		public static final String EXP20 = "exp20";

	}

	/** 我的车型表的字段 **/
	public static final class SubsCarModelTB implements IBaseColumns {

		public static final String TABLE_NAME = "subsCarModelTB";

		public static final Uri CONTENT_URI = Uri.parse(IBaseColumns.CONTENT_URI_BASE + TABLE_NAME);

		public static final String BRAND_ID = "brandId";
		/**
		 * The field name ends in a lower-case d, but its value equals
		 * SubsCarSeriesTB.CAR_SERIES_ID, so both constants name the same column string.
		 */
		public static final String CAR_SERIES_Id = "carSeriesId";
		public static final String CAR_MODEL_ID = "carModelId";

		public static final String BRAND_NAME = "brandName";
		public static final String CAR_SERIES_NAME = "carSeriesName";
		public static final String CAR_MODEL_NAME = "carModelName";
		public static final String IS_ADD_VS = "isAddVs";
		public static final String TITLE = "title";
		public static final String MIN_PRICE = "minPrice";
		public static final String MAX_PRICE = "maxPrice";
		public static final String PRICE = "price";
		public static final String PRICE_RANGE = "priceRange";
		public static final String STATUS = "status";
		public static final String KIND = "kind";
		public static final String SECTION = "section";
		public static final String LOGO = "logo";
		public static final String UPDATE_TIME = "updateTime";
		/**
		 * VENDOR_PRICE and CONFIG appear here and in CarModelContrastTB but not in
		 * SubsCarSeriesTB, so a projection copied between these tables must drop them.
		 */
		public static final String VENDOR_PRICE = "vendorPrice";
		public static final String CONFIG = "config";

		public static final String EXP1 = "exp1";
		public static final String EXP2 = "exp2";
		public static final String EXP3 = "exp3";
		public static final String EXP4 = "exp4";
		public static final String EXP5 = "exp5";
		public static final String EXP6 = "exp6";
		public static final String EXP7 = "exp7";
		public static final String EXP8 = "exp8";
		public static final String EXP9 = "exp9";
		public static final String EXP10 = "exp10";
		public static final String EXP11 = "exp11";
		public static final String EXP12 = "exp12";
		public static final String EXP13 = "exp13";
		public static final String EXP14 = "exp14";
		public static final String EXP15 = "exp15";
		public static final String EXP16 = "exp16";
		public static final String EXP17 = "exp17";
		public static final String EXP18 = "exp18";
		public static final String EXP19 = "exp19";
		public static final String EXP20 = "exp20";

	}

	/** 比较车型表的字段 **/
	public static final class CarModelContrastTB implements IBaseColumns {

		public static final String TABLE_NAME = "carModelContrastTB";

		public static final Uri CONTENT_URI = Uri.parse(IBaseColumns.CONTENT_URI_BASE + TABLE_NAME);

		public static final String BRAND_ID = "brandId";
		/**
		 * Same lower-case d as in SubsCarModelTB, and the same value carSeriesId, so both
		 * constants name the same column string.
		 */
		public static final String CAR_SERIES_Id = "carSeriesId";
		public static final String CAR_MODEL_ID = "carModelId";

		public static final String BRAND_NAME = "brandName";
		public static final String CAR_SERIES_NAME = "carSeriesName";
		public static final String CAR_MODEL_NAME = "carModelName";
		public static final String IS_SELECTED = "isSelected";
		public static final String TITLE = "title";

		public static final String MIN_PRICE = "minPrice";
		public static final String MAX_PRICE = "maxPrice";

		public static final String PRICE = "price";
		public static final String PRICE_RANGE = "priceRange";
		public static final String STATUS = "status";
		public static final String VENDOR_PRICE = "vendorPrice";
		public static final String CONFIG = "config";
		public static final String KIND = "kind";
		public static final String SECTION = "section";
		public static final String LOGO = "logo";
		public static final String UPDATE_TIME = "updateTime";

		/**
		 * The same twenty generic columns are repeated here, after the model-specific ones.
		 */
		public static final String EXP1 = "exp1";
		public static final String EXP2 = "exp2";
		public static final String EXP3 = "exp3";
		public static final String EXP4 = "exp4";
		public static final String EXP5 = "exp5";
		public static final String EXP6 = "exp6";
		public static final String EXP7 = "exp7";
		public static final String EXP8 = "exp8";
		public static final String EXP9 = "exp9";
		public static final String EXP10 = "exp10";
		public static final String EXP11 = "exp11";
		public static final String EXP12 = "exp12";
		public static final String EXP13 = "exp13";
		public static final String EXP14 = "exp14";
		public static final String EXP15 = "exp15";
		public static final String EXP16 = "exp16";
		public static final String EXP17 = "exp17";
		public static final String EXP18 = "exp18";
		public static final String EXP19 = "exp19";
		public static final String EXP20 = "exp20";

	}

	/** 优惠和降价信息列表机型表的字段 **/
	public static final class DiscountFloatClickTB implements IBaseColumns {

		/**
		 * Starts with a capital letter, unlike the first four table names. UriMatcher compares
		 * path segments case-sensitively, so callers must use this constant or its exact spelling
		 * in the URI.
		 */
		public static final String TABLE_NAME = "DiscountFloatClickTB";

		public static final Uri CONTENT_URI = Uri.parse(IBaseColumns.CONTENT_URI_BASE + TABLE_NAME);

		/**
		 * Besides the inherited _ID and the exp columns, this is the only column name this table
		 * defines.
		 */
		public static final String CLICKED_ID = "clicked_id";

		public static final String EXP1 = "exp1";
		public static final String EXP2 = "exp2";
		public static final String EXP3 = "exp3";
		public static final String EXP4 = "exp4";
		public static final String EXP5 = "exp5";
		public static final String EXP6 = "exp6";
		public static final String EXP7 = "exp7";
		public static final String EXP8 = "exp8";
		public static final String EXP9 = "exp9";
		public static final String EXP10 = "exp10";
		public static final String EXP11 = "exp11";
		public static final String EXP12 = "exp12";
		public static final String EXP13 = "exp13";
		public static final String EXP14 = "exp14";
		public static final String EXP15 = "exp15";
		public static final String EXP16 = "exp16";
		public static final String EXP17 = "exp17";
		public static final String EXP18 = "exp18";
		public static final String EXP19 = "exp19";
		public static final String EXP20 = "exp20";
	}

	/** 优惠和降价信息数据表的字段 **/
	public static final class DiscountTB implements IBaseColumns {

		/**
		 * Also capitalized, so the URI path must use exactly this spelling for the provider's
		 * matcher to select DiscountTB.
		 */
		public static final String TABLE_NAME = "DiscountTB";

		public static final Uri CONTENT_URI = Uri.parse(IBaseColumns.CONTENT_URI_BASE + TABLE_NAME);

		/**
		 * These columns use underscores, while most of the other tables use camelCase, so queries
		 * must spell them exactly as these constants give them.
		 */
		public static final String NEWS_ID = "news_id";
		public static final String DEADLINE = "deadline";
		public static final String NEWS_NAME = "news_name";
		public static final String NEWS_CREATE_TIME = "news_create_time";
		public static final String TYPE = "type";
		public static final String TYPE_ID = "type_id";
		public static final String NEWS_URL = "news_url";

		/**
		 * These two are ints, not column strings, so they cannot serve as projection or
		 * ContentValues keys. They are defined next to TYPE with the values 0 and 1.
		 */
		public static final int TYPE_MODEL = 0;
		public static final int TYPE_SG = 1;

		/**
		 * The same twenty generic columns as every other table in this class.
		 */
		public static final String EXP1 = "exp1";
		public static final String EXP2 = "exp2";
		public static final String EXP3 = "exp3";
		public static final String EXP4 = "exp4";
		public static final String EXP5 = "exp5";
		public static final String EXP6 = "exp6";
		public static final String EXP7 = "exp7";
		public static final String EXP8 = "exp8";
		public static final String EXP9 = "exp9";
		public static final String EXP10 = "exp10";
		public static final String EXP11 = "exp11";
		public static final String EXP12 = "exp12";
		public static final String EXP13 = "exp13";
		public static final String EXP14 = "exp14";
		public static final String EXP15 = "exp15";
		public static final String EXP16 = "exp16";
		public static final String EXP17 = "exp17";
		public static final String EXP18 = "exp18";
		public static final String EXP19 = "exp19";
		public static final String EXP20 = "exp20";
	}

}
