/*
 * Maps LearningProcess to the SQLite table LEARNING_PROCESS on top of greenDAO's AbstractDao.
 * Properties fixes each field's ordinal and column name, and three places depend on that order.
 * createTable declares the columns in that order, bindValues binds them as 1-based parameters
 * (ordinal + 1), and readKey/readEntity read them at cursor position offset + ordinal. All of
 * these must change together when a column is added or moved. After an insert the generated row id
 * is written back into the entity, and attachEntity hands the session to loaded entities so their
 * own delete/update/refresh work.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "LEARNING_PROCESS".
*/
public class LearningProcessDao extends AbstractDao<LearningProcess, Long> {

    /**
     * The same name is also written literally inside the SQL of createTable and dropTable, so a
     * rename must touch all three.
     */
    public static final String TABLENAME = "LEARNING_PROCESS";

    /**
     * Properties of entity LearningProcess.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. Id is
         * the only property flagged as primary key, and the ordinal is the offset added in readKey
         * and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property VersionName = new Property(1, String.class, "versionName", false, "VERSION_NAME");
        public final static Property InstallAppTime = new Property(2, String.class, "installAppTime", false, "INSTALL_APP_TIME");
        public final static Property UpdateAppTime = new Property(3, String.class, "updateAppTime", false, "UPDATE_APP_TIME");
        public final static Property ExersizeSuboneCount = new Property(4, Long.class, "exersizeSuboneCount", false, "EXERSIZE_SUBONE_COUNT");
        public final static Property ExamSuboneCount = new Property(5, Long.class, "examSuboneCount", false, "EXAM_SUBONE_COUNT");
        public final static Property VideoSubtwoCount = new Property(6, Long.class, "videoSubtwoCount", false, "VIDEO_SUBTWO_COUNT");
        public final static Property VideoSubthreeCount = new Property(7, Long.class, "videoSubthreeCount", false, "VIDEO_SUBTHREE_COUNT");
        public final static Property ExersizeSubfourCount = new Property(8, Long.class, "exersizeSubfourCount", false, "EXERSIZE_SUBFOUR_COUNT");
        public final static Property ExamSubfourCount = new Property(9, Long.class, "examSubfourCount", false, "EXAM_SUBFOUR_COUNT");
    }

    /**
     * Kept here so attachEntity can pass it on to entities; it stays null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;


    /**
     * With this constructor daoSession stays null, so attachEntity leaves entities detached and
     * their delete, update and refresh throw DaoException.
     */
    public LearningProcessDao(DaoConfig config) {
        super(config);
    }
    
    public LearningProcessDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling again on an existing table does nothing instead of
        // failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER primary key means a row inserted with a NULL ID gets a new
        // id larger than any used before in this table.
        db.execSQL("CREATE TABLE " + constraint + "'LEARNING_PROCESS' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'VERSION_NAME' TEXT," + // 1: versionName
                "'INSTALL_APP_TIME' TEXT," + // 2: installAppTime
                "'UPDATE_APP_TIME' TEXT," + // 3: updateAppTime
                "'EXERSIZE_SUBONE_COUNT' INTEGER," + // 4: exersizeSuboneCount
                "'EXAM_SUBONE_COUNT' INTEGER," + // 5: examSuboneCount
                "'VIDEO_SUBTWO_COUNT' INTEGER," + // 6: videoSubtwoCount
                "'VIDEO_SUBTHREE_COUNT' INTEGER," + // 7: videoSubthreeCount
                "'EXERSIZE_SUBFOUR_COUNT' INTEGER," + // 8: exersizeSubfourCount
                "'EXAM_SUBFOUR_COUNT' INTEGER);"); // 9: examSubfourCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LEARNING_PROCESS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LearningProcess entity) {
        // The statement may be reused for many entities, and null fields below are skipped rather
        // than bound. Without clearing, a null field would keep the previous entity's value; once
        // cleared, an unbound parameter is NULL in SQLite.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so Property ordinal 0 goes to parameter 1, ordinal 1
            // to parameter 2, and so on up to ordinal 9 at parameter 10. A null id is left
            // unbound, so the insert gets a generated key.
            stmt.bindLong(1, id);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(2, versionName);
        }
 
        String installAppTime = entity.getInstallAppTime();
        if (installAppTime != null) {
            stmt.bindString(3, installAppTime);
        }
 
        String updateAppTime = entity.getUpdateAppTime();
        if (updateAppTime != null) {
            stmt.bindString(4, updateAppTime);
        }
 
        Long exersizeSuboneCount = entity.getExersizeSuboneCount();
        if (exersizeSuboneCount != null) {
            stmt.bindLong(5, exersizeSuboneCount);
        }
 
        Long examSuboneCount = entity.getExamSuboneCount();
        if (examSuboneCount != null) {
            stmt.bindLong(6, examSuboneCount);
        }
 
        Long videoSubtwoCount = entity.getVideoSubtwoCount();
        if (videoSubtwoCount != null) {
            stmt.bindLong(7, videoSubtwoCount);
        }
 
        Long videoSubthreeCount = entity.getVideoSubthreeCount();
        if (videoSubthreeCount != null) {
            stmt.bindLong(8, videoSubthreeCount);
        }
 
        Long exersizeSubfourCount = entity.getExersizeSubfourCount();
        if (exersizeSubfourCount != null) {
            stmt.bindLong(9, exersizeSubfourCount);
        }
 
        Long examSubfourCount = entity.getExamSubfourCount();
        if (examSubfourCount != null) {
            stmt.bindLong(10, examSubfourCount);
        }
    }

    @Override
    protected void attachEntity(LearningProcess entity) {
        // The base class registers the entity first; passing the session then sets the entity's
        // myDao.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start: 0 for a plain query, and
        // for example 5 if five other columns come first, which puts the id at column 5 and
        // versionName at 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LearningProcess readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL value becomes a null field instead
        // of whatever getLong or getString would return for it.
        LearningProcess entity = new LearningProcess( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // versionName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // installAppTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // updateAppTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // exersizeSuboneCount
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // examSuboneCount
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // videoSubtwoCount
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // videoSubthreeCount
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // exersizeSubfourCount
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // examSubfourCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LearningProcess entity, int offset) {
        // Overwrites every field of an existing instance from the same column layout, so a refresh
        // updates the object the caller already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInstallAppTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateAppTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExersizeSuboneCount(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setExamSuboneCount(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setVideoSubtwoCount(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setVideoSubthreeCount(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setExersizeSubfourCount(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setExamSubfourCount(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LearningProcess entity, long rowId) {
        // rowId is the id SQLite assigned, and for an INTEGER PRIMARY KEY it is the ID column
        // itself. Storing it lets a later update or delete find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LearningProcess entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows updates through this DAO, which the entity's update method depends
        // on.
        return true;
    }

}
