/*
 * Keeps a local table of discount news for car models and for the entries keyed by "sg" ids, all
 * through one ContentResolver on InfoAutoDB.DiscountTB. A type column tells the two kinds apart: 0
 * for model rows and 1 for sg rows. The insert methods add or overwrite rows by type_id. The
 * getAll methods return only rows whose deadline is later than now. The delete methods drop
 * expired rows, or rows whose model or sg id no longer appears in a given id string. Every
 * database call catches its own exceptions, so callers get an empty list or no change rather than
 * an exception.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.databases;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarMarket;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InfoSubsDBManager {
    private static final String TAG = InfoSubsDBManager.class.getSimpleName();
    /**
     * Single shared instance, built on the first getInstance call; the context passed that first
     * time is the one whose resolver is used afterwards.
     */
    private static InfoSubsDBManager instance = null;
    private Context mContext = null;
    private ContentResolver mResolver = null;

    private InfoSubsDBManager(Context context) {
        mContext = context;
        mResolver = mContext.getContentResolver();
    }

    /**
     * Creates the instance only when none exists yet; any later call returns the same object and
     * ignores its context argument.
     */
    public static InfoSubsDBManager getInstance(Context context) {
        if (instance == null)
            instance = new InfoSubsDBManager(context);
        return instance;
    }

    /**
     * Maps a model news bean to columns with type fixed at 0 and the model id stored as type_id.
     * If a getter throws, the values filled so far are still returned.
     */
    private ContentValues getModelDiscountContentValues(CarMarket.ModelNews bean) {
        ContentValues values = null;
        try {
            values = new ContentValues();
            values.put("type", 0);
            values.put("type_id", bean.getModelId());
            values.put("news_id", bean.getNewsId());
            values.put("news_name", bean.getNewsName());
            values.put("news_url", bean.getNewsUrl());
            values.put("news_create_time", bean.getNewsCreateTime());
            values.put("deadline", bean.getDeadline());
        } catch (Exception e) {
            LogUtil.e(TAG, "getSubModelContentValues Exception " + e.toString());
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Upserts each bean in list order. A query on (type_id, type=0) decides between update and
     * insert. A null cursor skips that bean, and an exception stops the loop, leaving any
     * remaining beans unwritten.
     */
    public void insertNewDiscount(List<CarMarket.ModelNews> modelNews) {
        Cursor cr = null;
        try {
            int size = modelNews.size();
            for (int i = 0; i < size; i++) {
                CarMarket.ModelNews modelNew = modelNews.get(i);
                ContentValues values = getModelDiscountContentValues(modelNew);
                String where = "type_id=? and type=0";
                String[] whereArgs = new String[]{String.valueOf(modelNew.getModelId())};
                cr = mResolver.query(InfoAutoDB.DiscountTB.CONTENT_URI, null, where, whereArgs, null);
                if (cr != null) {
                    if (cr.getCount() > 0) {
                        // The same where clause is reused, so every existing model row with this
                        // type_id is overwritten, not just one.
                        mResolver.update(InfoAutoDB.DiscountTB.CONTENT_URI, values, where, whereArgs);
                    } else {
                        mResolver.insert(InfoAutoDB.DiscountTB.CONTENT_URI, values);
                    }
                    cr.close();
                    // Nulling after close keeps the finally block from closing this cursor a
                    // second time.
                    cr = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Reached with a cursor still set only when an exception was thrown between the query
            // and the close inside the loop.
            if (cr != null)
                cr.close();
        }

    }

    /**
     * Reads all model rows (type 0) whose deadline is still in the future and returns them in
     * cursor order. If there are no rows or an error occurs, the list is empty, never null.
     */
    public List<CarMarket.ModelNews> getAllModelDiscount() {
        List<CarMarket.ModelNews> list = new ArrayList<CarMarket.ModelNews>();
        Cursor cursor = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");//设置日期格式
        Date curDate = new Date();
        try {
            // The deadline is compared as text against now formatted as yyyy-MM-dd HH:mm:ss.S, so
            // stored deadlines have to use the same text layout for the comparison to follow time
            // order.
            String where = "type=0  and deadline > '" + df.format(curDate) + "'";
            cursor = mResolver.query(InfoAutoDB.DiscountTB.CONTENT_URI, null, where,
                    null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CarMarket.ModelNews bean = getModelNewsCursor(cursor);
                    list.add(bean);
                    cursor.moveToNext();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Reads the current cursor row back into a bean, reversing getModelDiscountContentValues. If a
     * column is missing, getColumnIndex gives -1 and getString throws; the exception is caught and
     * the bean comes back partly filled.
     */
    private CarMarket.ModelNews getModelNewsCursor(Cursor cursor) {
        CarMarket.ModelNews bean = new CarMarket.ModelNews();
        try {
            bean.setModelId(cursor.getString(cursor.getColumnIndex("type_id")));
            bean.setNewsId(cursor.getString(cursor.getColumnIndex("news_id")));
            bean.setNewsName(cursor.getString(cursor.getColumnIndex("news_name")));
            bean.setNewsUrl(cursor.getString(cursor.getColumnIndex("news_url")));
            bean.setNewsCreateTime(cursor.getString(cursor.getColumnIndex("news_create_time")));
            bean.setDeadline(cursor.getString(cursor.getColumnIndex("deadline")));
        } catch (Exception e) {
            LogUtil.e(TAG, "getSubModelCursor Exception " + e.toString());
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Same mapping as for model news, but with type 1: type_id holds the sg id and exp1 holds the
     * bean's model id.
     */
    private ContentValues getSGDiscountContentValues(CarMarket.SGNews bean) {
        ContentValues values = null;
        try {
            values = new ContentValues();
            values.put("type", 1);
            values.put("type_id", bean.getSgId());
            values.put("exp1", bean.getModelId());
            values.put("news_id", bean.getNewsId());
            values.put("news_name", bean.getNewsName());
            values.put("news_url", bean.getNewsUrl());
            values.put("news_create_time", bean.getNewsCreateTime());
            values.put("deadline", bean.getDeadline());
        } catch (Exception e) {
            LogUtil.e(TAG, "getSubModelContentValues Exception " + e.toString());
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Upsert for sg beans keyed by (type_id, type=1), with the same cursor handling as
     * insertNewDiscount. A model row and an sg row with the same id string never match each other.
     */
    public void insertSGNewDiscount(List<CarMarket.SGNews> sgNews) {
        Cursor cr = null;
        try {
            int size = sgNews.size();
            for (int i = 0; i < size; i++) {
                CarMarket.SGNews sgNew = sgNews.get(i);
                ContentValues values = getSGDiscountContentValues(sgNew);
                String where = "type_id=? and type=1";
                String[] whereArgs = new String[]{String.valueOf(sgNew.getSgId())};
                cr = mResolver.query(InfoAutoDB.DiscountTB.CONTENT_URI, null, where, whereArgs, null);
                if (cr != null) {
                    if (cr.getCount() > 0) {
                        mResolver.update(InfoAutoDB.DiscountTB.CONTENT_URI, values, where, whereArgs);
                    } else {
                        mResolver.insert(InfoAutoDB.DiscountTB.CONTENT_URI, values);
                    }
                    cr.close();
                    cr = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null)
                cr.close();
        }
    }

    /**
     * Same as getAllModelDiscount but for type 1 rows, built through getSGNewsCursor so that exp1
     * goes back into the model id.
     */
    public List<CarMarket.SGNews> getAllSGDiscount() {
        List<CarMarket.SGNews> list = new ArrayList<CarMarket.SGNews>();
        Cursor cursor = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");//设置日期格式
        Date curDate = new Date();
        try {
            String where = "type=1  and deadline > '" + df.format(curDate) + "'";
            cursor = mResolver.query(InfoAutoDB.DiscountTB.CONTENT_URI, null, where,
                    null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CarMarket.SGNews bean = getSGNewsCursor(cursor);
                    list.add(bean);
                    cursor.moveToNext();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Reverse of getSGDiscountContentValues: type_id becomes the sg id and exp1 becomes the model
     * id.
     */
    private CarMarket.SGNews getSGNewsCursor(Cursor cursor) {
        CarMarket.SGNews bean = new CarMarket.SGNews();
        try {
            bean.setSgId(cursor.getString(cursor.getColumnIndex("type_id")));
            bean.setModelId(cursor.getString(cursor.getColumnIndex("exp1")));
            bean.setNewsId(cursor.getString(cursor.getColumnIndex("news_id")));
            bean.setNewsName(cursor.getString(cursor.getColumnIndex("news_name")));
            bean.setNewsUrl(cursor.getString(cursor.getColumnIndex("news_url")));
            bean.setNewsCreateTime(cursor.getString(cursor.getColumnIndex("news_create_time")));
            bean.setDeadline(cursor.getString(cursor.getColumnIndex("deadline")));
        } catch (Exception e) {
            LogUtil.e(TAG, "getSubModelCursor Exception " + e.toString());
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Deletes rows of both types whose deadline text sorts before now. These are the same rows the
     * getAll methods already leave out.
     */
    public void deleteDiscountByDeadline() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");//设置日期格式
        Date curDate = new Date();
        try {
            String where = "deadline < '" + df.format(curDate) + "'";
            mResolver.delete(InfoAutoDB.DiscountTB.CONTENT_URI, where, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by news_id, not by model id: every row with that news_id goes, whatever its type.
     */
    public void deleteDiscountByCarModelId(String newsId) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.S");//设置日期格式
        try {
            String where = "news_id=?";
            mResolver.delete(InfoAutoDB.DiscountTB.CONTENT_URI, where, new String[]{String.valueOf(newsId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prunes model rows whose model id does not appear in models. Only unexpired rows are checked,
     * because the list comes from getAllModelDiscount.
     */
    public void deleteDiscountByCarModel(Context context,String models) {
        List<CarMarket.ModelNews> localModelNews = InfoSubsDBManager.getInstance(context)
                .getAllModelDiscount();
        for (int i = 0; i < localModelNews.size(); i++) {
            // This is a substring test on the whole models string, so for models "123" a row with
            // model id "12" is kept as well.
            if (!models.contains(localModelNews.get(i).getModelId())) {
                deleteDiscountByCarModelId(localModelNews.get(i).getNewsId());
            }
        }
    }

    /**
     * Same pruning for sg rows, checked by sg id against sgIds. Each deletion still goes through
     * news_id.
     */
    public void deleteDiscountByCarSg(Context context,String sgIds) {
        List<CarMarket.SGNews> localSGNews = InfoSubsDBManager.getInstance(context)
                .getAllSGDiscount();
        for (int i = 0; i < localSGNews.size(); i++) {
            if (!sgIds.contains(localSGNews.get(i).getSgId())) {
                deleteDiscountByCarModelId(localSGNews.get(i).getNewsId());
            }
        }
    }


}
