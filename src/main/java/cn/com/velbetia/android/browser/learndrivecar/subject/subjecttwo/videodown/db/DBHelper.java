/*
 * Opens or creates the SQLite database for download records. On first creation it builds the
 * single local_info table, one row per download, holding name, URL, directory, state, bytes done,
 * total size and subject id.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "video_download_db";
    private static final int DB_VERSION = 1;
    /**
     * The url column has no unique constraint in this schema.
     */
    private static final String CREATE_LOCALINFO_TABLE = "create table local_info "+
            "(_id integer primary key autoincrement,"+
            "name varchar,"+
            "url varchar,"+
            "dir varchar,"+
            "state integer," +
            "completeSize integer," +
            "fileSize integer," +
            "subject_id integer)";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_LOCALINFO_TABLE);
    }

    /**
     * Runs only when DB_VERSION rises above the version stored on the device; as written, it
     * leaves an existing table untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
