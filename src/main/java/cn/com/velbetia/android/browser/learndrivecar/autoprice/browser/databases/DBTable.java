/*
 * Shared provider constants: the scheme and authority that InfoAutoDB joins into content URIs, the
 * database name and versions, and the codes the provider's UriMatcher returns.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.databases;

public class DBTable {

	public static final String SCHAME = "content://";
	public static final String AUTHORITY = "cn.com.autobuy.android.browser.databases.contentprovider";
	public static final String DATABASE_NAME = "autoclub.db";
	public static final int DB_VERISON_1 = 1;
	public static final int DB_VERISON_2 = 2;
	public static final int DB_VERISON_120 = 120;

	/**
	 * These codes must stay distinct, because the provider's switch statements pick the table by
	 * this value.
	 */
	public static final int INFO_CARSERIES_ITEM = 1;
	public static final int SUBSCRIBE_CARMODEL_ITEM = 2;
	public static final int SUBSCRIBE_CARSEREES_ITEM = 3;
	public static final int CARMODEL_CONTRAST_ITEM = 4;
	public static final int FOLOATCLICK_CONTRAST_ITEM = 5;
	public static final int DISCOUNT_CONTRAST_ITEM = 6;

}
