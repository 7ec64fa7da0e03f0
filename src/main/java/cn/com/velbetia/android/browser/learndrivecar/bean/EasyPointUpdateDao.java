package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EASY_POINT_UPDATE".
*/
public class EasyPointUpdateDao extends AbstractDao<EasyPointUpdate, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "EASY_POINT_UPDATE";

    /**
     * Properties of entity EasyPointUpdate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals give the cursor position (offset + ordinal) and the bind index (ordinal + 1).
         * Keep them in step with the CREATE TABLE column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property EasyPointId = new Property(1, Long.class, "easyPointId", false, "EASY_POINT_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property TotalTime = new Property(3, Long.class, "totalTime", false, "TOTAL_TIME");
        public final static Property DriverTypeId = new Property(4, Long.class, "driverTypeId", false, "DRIVER_TYPE_ID");
        public final static Property SubjectId = new Property(5, Long.class, "subjectId", false, "SUBJECT_ID");
    };

    private DaoSession daoSession;

    public EasyPointUpdateDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is stored so attachEntity can give loaded entities access to their DAO.
     */
    public EasyPointUpdateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run on an existing database without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The ID never reuses values from deleted rows because of AUTOINCREMENT. CONTENT is the
        // only text column, and it is bound with bindString.
        db.execSQL("CREATE TABLE " + constraint + "'EASY_POINT_UPDATE' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'EASY_POINT_ID' INTEGER," + // 1: easyPointId
                "'CONTENT' TEXT," + // 2: content
                "'TOTAL_TIME' INTEGER," + // 3: totalTime
                "'DRIVER_TYPE_ID' INTEGER," + // 4: driverTypeId
                "'SUBJECT_ID' INTEGER);"); // 5: subjectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EASY_POINT_UPDATE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EasyPointUpdate entity) {
        // The statement is reused, so old bindings are cleared. Any field left null below is then
        // written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null it stays unbound and SQLite generates the row ID on insert.
            stmt.bindLong(1, id);
        }
 
        Long easyPointId = entity.getEasyPointId();
        if (easyPointId != null) {
            stmt.bindLong(2, easyPointId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        Long totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(4, totalTime);
        }
 
        Long driverTypeId = entity.getDriverTypeId();
        if (driverTypeId != null) {
            stmt.bindLong(5, driverTypeId);
        }
 
        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(6, subjectId);
        }
    }

    @Override
    protected void attachEntity(EasyPointUpdate entity) {
        super.attachEntity(entity);
        // Attaching enables the entity's delete, update and refresh.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EasyPointUpdate readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in Properties order. A NULL column becomes a null
        // field, not 0 or an empty string.
        EasyPointUpdate entity = new EasyPointUpdate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // easyPointId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // totalTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // driverTypeId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // subjectId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EasyPointUpdate entity, int offset) {
        // Refreshes an existing instance in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEasyPointId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTotalTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDriverTypeId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSubjectId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EasyPointUpdate entity, long rowId) {
        // Copies the generated row ID into the entity so later updates address the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EasyPointUpdate entity) {
        // A null entity has no key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true permits update() on this entity type.
        return true;
    }
    
}
