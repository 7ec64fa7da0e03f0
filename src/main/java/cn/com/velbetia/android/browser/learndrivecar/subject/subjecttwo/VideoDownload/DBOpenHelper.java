/*
 * Opens a local SQLite database whose local_info table holds rows with a name, url, directory,
 * state, completed and total size and a subject id, plus question, image and question-version
 * tables. onCreate builds all four tables at version 3. onUpgrade adds only the tables an older
 * file lacks, and every create statement uses IF NOT EXISTS, so running one twice changes nothing.
 * The three delete methods remove local_info rows for one subject id. Each one opens the writable
 * database itself and closes it in finally, so callers need not open it first.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.VideoDownload;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String DBNAME = "pcgroupDownloadLog.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade with the old number on existing
     * databases.
     */
    private static final int VERSION = 3;
    private static final String TASKLOG_TB = "taskLogTb";
    /**
     * subject_id separates rows by subject; the delete methods below filter on it.
     */
    private final static String CREATE_LOCALINFO_TABLE = "create table if not exists local_info (_id integer primary key autoincrement,name varchar,url varchar,dir varchar,state integer,completeSize integer,fileSize integer,subject_id integer);";
    public static String initSQL = "CREATE TABLE IF NOT EXISTS " + TASKLOG_TB + " (    id INTEGER PRIMARY KEY,     downloaderId INT(255),      downloadUrl INT(255), \t     savePath varchar(100)" +
            ",  \t downloadLength INT(255),\t downloadPercent INT(255),\t \t totalLength INT(255),\t     downloadTime timestamp,    taskState INT(1) );";

    public final static String QUESTION_VERSION = "version_tb" ;
    /**
     * Stores a question version number per id.
     */
    public final static String version_update = "create table if not exists " + QUESTION_VERSION + " (" +
            "    id integer primary key,     question_version integer  " +
            ");";
    public final static String QUESTION = "question_tb" ;
    /**
     * Question rows keyed by id, holding a url, text content, a type code, image text and a
     * complete flag.
     */
    public final static String question_update = "create table if not exists "+QUESTION + " ("+
            "    id integer primary key,     url text,      content text, " +
            "\t     type int(10),  " +
            "\t image text,\t complete int(1)\t );";
    public final static String IMAGE = "image_tb" ;
    public final static String image_update = "create table if not exists "+IMAGE + " ("+
            "    id integer primary key,     url text,  " +
            "\t complete int(1)\t );";

    public DBOpenHelper(Context context) {
        super(context, DBNAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_LOCALINFO_TABLE);

        db.execSQL(question_update);
        db.execSQL(image_update);
        db.execSQL(version_update);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The steps are cumulative. A version 1 database runs both blocks and a version 2 one only
        // the second, so upgrading from 1 to 3 creates local_info and then the question, image and
        // version tables.
        if (oldVersion < 2) {
            db.execSQL(CREATE_LOCALINFO_TABLE);
        }

        if (oldVersion < 3) {
            db.execSQL(question_update);
            db.execSQL(image_update);
            db.execSQL(version_update);
        }
    }

    /**
     * Deletes only the subject 2 rows whose url exactly matches one of five fixed values, leaving
     * other subject 2 rows in place.
     */
    public void InitKumu2DataBase() {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            String deleteSQL = "DELETE FROM local_info Where subject_id=2 and (url='http://video-host.example/media/2015/06/19/1434676795044-70472-1.mp4' or " +
                    "url='http://video-host.example/media/2015/05/10/1431267225455-70472-1.mp4' or "+
                    "url='http://video-host.example/media/2015/05/18/1431944154251-70472-1.mp4' or "+
                    "url='http://video-host.example/media/2015/09/08/1441706047847-70472-1.mp4' or "+
                    "url='http://video-host.example/media/2015/10/26/1445846087231-77707-1.mp4')";
            db.execSQL(deleteSQL);
        } catch (Exception e) {
            // An SQL error is printed and swallowed, so callers get no sign that the delete
            // failed.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (null != db) {
                // Closing here means the next call reopens the database through
                // getWritableDatabase.
                db.close();
            }
        }
    }

    /**
     * Removes every local_info row with subject_id 2 and leaves other subjects untouched.
     */
    public void ClearKumu2DataBase() {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            String deleteSQL = "DELETE FROM local_info Where subject_id=2";
            db.execSQL(deleteSQL);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }
    }

    /**
     * Works like ClearKumu2DataBase but removes rows with subject_id 3.
     */
    public void ClearKumu3DataBase() {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            String deleteSQL = "DELETE FROM local_info Where subject_id=3";
            db.execSQL(deleteSQL);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }
    }

}//class
