/*
 * Serves six SQLite tables through a content provider. A static UriMatcher maps each content URI
 * path, which is a table name from InfoAutoDB, to an int code from DBTable. query, insert, delete
 * and update switch on that code to pick the table. All four run on one writable database that
 * onCreate opens and keeps in a field, so onCreate must run before any of them. applyBatch wraps
 * the framework's per-operation dispatch, which calls back into these same methods, in one
 * transaction. A URI matching no registered path is ignored: query and insert return null, and
 * delete and update return 0.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.databases;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;

import java.util.ArrayList;

public class AutoBuyDBProvider extends ContentProvider {

	public static final String TAG = AutoBuyDBProvider.class.getSimpleName();

	/**
	 * Only the six bare table paths are registered. A URI with an extra segment, such as one
	 * returned by insert ending in /7, yields NO_MATCH and falls to the default branches.
	 */
	private static final UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(DBTable.AUTHORITY, InfoAutoDB.InfoCarseriesTB.TABLE_NAME, DBTable.INFO_CARSERIES_ITEM);
		uriMatcher.addURI(DBTable.AUTHORITY, InfoAutoDB.SubsCarModelTB.TABLE_NAME, DBTable.SUBSCRIBE_CARMODEL_ITEM);
		uriMatcher.addURI(DBTable.AUTHORITY, InfoAutoDB.SubsCarSeriesTB.TABLE_NAME, DBTable.SUBSCRIBE_CARSEREES_ITEM);
		uriMatcher.addURI(DBTable.AUTHORITY, InfoAutoDB.CarModelContrastTB.TABLE_NAME, DBTable.CARMODEL_CONTRAST_ITEM);
		uriMatcher.addURI(DBTable.AUTHORITY, InfoAutoDB.DiscountFloatClickTB.TABLE_NAME, DBTable.FOLOATCLICK_CONTRAST_ITEM);
		uriMatcher.addURI(DBTable.AUTHORITY, InfoAutoDB.DiscountTB.TABLE_NAME, DBTable.DISCOUNT_CONTRAST_ITEM);
	}

	/**
	 * Opened once in onCreate and shared by every operation. The transaction in applyBatch only
	 * covers the single-row methods because they write through this same handle.
	 */
	private SQLiteDatabase db = null;
	private AutoBuyDBHelper dbHelper = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#onCreate()
	 */
	@Override
	public synchronized boolean onCreate() {
		LogUtil.d(TAG, "onCreate()");
		Context context = getContext();
		dbHelper = new AutoBuyDBHelper(context, DBTable.DB_VERISON_120);
		// Opening the database here means an open failure surfaces while the provider is being
		// created rather than on the first call.
		db = dbHelper.getWritableDatabase();

		// Reports success only when a database handle was obtained.
		return (db != null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#getType(android.net.Uri)
	 */
	@Override
	public String getType(Uri uri) {
		// Returns null for every URI, so no MIME type is given for any table.
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		// Each case passes the caller's projection, selection, arguments and sort order straight
		// to SQLiteDatabase.query with no grouping or having clause. An unmatched URI leaves
		// cursor null.
		switch (uriMatcher.match(uri)) {
		case DBTable.INFO_CARSERIES_ITEM:
			cursor = db.query(InfoAutoDB.InfoCarseriesTB.TABLE_NAME, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		case DBTable.SUBSCRIBE_CARMODEL_ITEM:
			cursor = db.query(InfoAutoDB.SubsCarModelTB.TABLE_NAME, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		case DBTable.SUBSCRIBE_CARSEREES_ITEM:
			cursor = db.query(InfoAutoDB.SubsCarSeriesTB.TABLE_NAME, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		case DBTable.CARMODEL_CONTRAST_ITEM:
			cursor = db.query(InfoAutoDB.CarModelContrastTB.TABLE_NAME, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		case DBTable.FOLOATCLICK_CONTRAST_ITEM:
			cursor = db.query(InfoAutoDB.DiscountFloatClickTB.TABLE_NAME, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		case DBTable.DISCOUNT_CONTRAST_ITEM:
			cursor = db.query(InfoAutoDB.DiscountTB.TABLE_NAME, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;

		default:
			break;
		}
		return cursor;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.ContentProvider#insert(android.net.Uri,
	 * android.content.ContentValues)
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri tUri = null;
		// db.insert returns the new row ID, or -1 on failure, so the rowId > 0 checks below build
		// a URI and notify only for a stored row. Example: a row stored with ID 7 in
		// subsCarModelTB yields SubsCarModelTB.CONTENT_URI with /7 appended.
		long rowId = 0;
		switch (uriMatcher.match(uri)) {
		case DBTable.INFO_CARSERIES_ITEM:
			rowId = db.insert(InfoAutoDB.InfoCarseriesTB.TABLE_NAME, null, values);
			if (rowId > 0) {
				tUri = ContentUris.withAppendedId(InfoAutoDB.InfoCarseriesTB.CONTENT_URI, rowId);
				// A null observer means every registered observer of this row URI is told,
				// including observers of the table URI that registered for descendants.
				getContext().getContentResolver().notifyChange(tUri, null);
			}
			break;
		case DBTable.SUBSCRIBE_CARMODEL_ITEM:
			rowId = db.insert(InfoAutoDB.SubsCarModelTB.TABLE_NAME, null, values);
			if (rowId > 0) {
				tUri = ContentUris.withAppendedId(InfoAutoDB.SubsCarModelTB.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(tUri, null);
			}
			break;
		case DBTable.SUBSCRIBE_CARSEREES_ITEM:
			rowId = db.insert(InfoAutoDB.SubsCarSeriesTB.TABLE_NAME, null, values);
			if (rowId > 0) {
				tUri = ContentUris.withAppendedId(InfoAutoDB.SubsCarSeriesTB.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(tUri, null);
			}
			break;
		case DBTable.CARMODEL_CONTRAST_ITEM:
			rowId = db.insert(InfoAutoDB.CarModelContrastTB.TABLE_NAME, null, values);
			if (rowId > 0) {
				tUri = ContentUris.withAppendedId(InfoAutoDB.CarModelContrastTB.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(tUri, null);
			}
			break;
		case DBTable.FOLOATCLICK_CONTRAST_ITEM:
			rowId = db.insert(InfoAutoDB.DiscountFloatClickTB.TABLE_NAME, null, values);
			if (rowId > 0) {
				tUri = ContentUris.withAppendedId(InfoAutoDB.DiscountFloatClickTB.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(tUri, null);
			}
			break;
		case DBTable.DISCOUNT_CONTRAST_ITEM:
			rowId = db.insert(InfoAutoDB.DiscountTB.TABLE_NAME, null, values);
			if (rowId > 0) {
				tUri = ContentUris.withAppendedId(InfoAutoDB.DiscountTB.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(tUri, null);
			}
			break;

		default:
			break;
		}
		return tUri;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#delete(android.net.Uri,
	 * java.lang.String, java.lang.String[])
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		// Selection and arguments go unchanged to SQLiteDatabase.delete, and count is the number
		// of rows removed. Unlike insert, this method sends no change notification.
		switch (uriMatcher.match(uri)) {
		case DBTable.INFO_CARSERIES_ITEM:
			count = db.delete(InfoAutoDB.InfoCarseriesTB.TABLE_NAME, selection, selectionArgs);
			break;
		case DBTable.SUBSCRIBE_CARMODEL_ITEM:
			count = db.delete(InfoAutoDB.SubsCarModelTB.TABLE_NAME, selection, selectionArgs);
			break;
		case DBTable.SUBSCRIBE_CARSEREES_ITEM:
			count = db.delete(InfoAutoDB.SubsCarSeriesTB.TABLE_NAME, selection, selectionArgs);
			break;
		case DBTable.CARMODEL_CONTRAST_ITEM:
			count = db.delete(InfoAutoDB.CarModelContrastTB.TABLE_NAME, selection, selectionArgs);
			break;
		case DBTable.FOLOATCLICK_CONTRAST_ITEM:
			count = db.delete(InfoAutoDB.DiscountFloatClickTB.TABLE_NAME, selection, selectionArgs);
			break;
		case DBTable.DISCOUNT_CONTRAST_ITEM:
			count = db.delete(InfoAutoDB.DiscountTB.TABLE_NAME, selection, selectionArgs);
			break;

		default:
			break;
		}
		return count;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#update(android.net.Uri,
	 * android.content.ContentValues, java.lang.String, java.lang.String[])
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = 0;
		// Uses the same table dispatch as delete. count is the number of rows
		// SQLiteDatabase.update changed, or 0 for an unmatched URI.
		switch (uriMatcher.match(uri)) {
		case DBTable.INFO_CARSERIES_ITEM:
			count = db.update(InfoAutoDB.InfoCarseriesTB.TABLE_NAME, values, selection, selectionArgs);
			break;
		case DBTable.SUBSCRIBE_CARMODEL_ITEM:
			count = db.update(InfoAutoDB.SubsCarModelTB.TABLE_NAME, values, selection, selectionArgs);
			break;
		case DBTable.SUBSCRIBE_CARSEREES_ITEM:
			count = db.update(InfoAutoDB.SubsCarSeriesTB.TABLE_NAME, values, selection, selectionArgs);
			break;
		case DBTable.CARMODEL_CONTRAST_ITEM:
			count = db.update(InfoAutoDB.CarModelContrastTB.TABLE_NAME, values, selection, selectionArgs);
			break;
		case DBTable.FOLOATCLICK_CONTRAST_ITEM:
			count = db.update(InfoAutoDB.DiscountFloatClickTB.TABLE_NAME, values, selection, selectionArgs);
			break;
		case DBTable.DISCOUNT_CONTRAST_ITEM:
			count = db.update(InfoAutoDB.DiscountTB.TABLE_NAME, values, selection, selectionArgs);
			break;

		default:
			break;
		}
		return count;
	}

	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		ContentProviderResult[] results;
		// The base applyBatch runs each operation by calling this provider's insert, update or
		// delete, so every write goes through db inside this one transaction. If any operation
		// throws, setTransactionSuccessful is skipped, and endTransaction in the finally block
		// rolls back the whole batch.
		db.beginTransaction();
		try {
			results = super.applyBatch(operations);
			db.setTransactionSuccessful();
			// results holds one entry per operation, so the logged length equals the number of
			// operations applied.
			LogUtil.i(TAG, "applyBatch count ----->>" + results.length);
		} finally {
			db.endTransaction();
		}
		return results;
	}

}
