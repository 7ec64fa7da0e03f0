package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EASY_POINT_QUESTION".
*/
public class EasyPointQuestionDao extends AbstractDao<EasyPointQuestion, Long> {

    public static final String TABLENAME = "EASY_POINT_QUESTION";

    /**
     * Properties of entity EasyPointQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column index shared by createTable, the offsets in readEntity and
         * bind index minus one. STATUS, for example, is ordinal 4 and bind index 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property QuestionId = new Property(1, Long.class, "questionId", false, "QUESTION_ID");
        public final static Property EasyPointId = new Property(2, Long.class, "easyPointId", false, "EASY_POINT_ID");
        public final static Property DriverTypeId = new Property(3, Long.class, "driverTypeId", false, "DRIVER_TYPE_ID");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
    };

    private DaoSession daoSession;

    public EasyPointQuestionDao(DaoConfig config) {
        super(config);
    }
    
    public EasyPointQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true makes creation harmless if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EASY_POINT_QUESTION' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'QUESTION_ID' INTEGER," + // 1: questionId
                "'EASY_POINT_ID' INTEGER," + // 2: easyPointId
                "'DRIVER_TYPE_ID' INTEGER," + // 3: driverTypeId
                "'STATUS' INTEGER);"); // 4: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EASY_POINT_QUESTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EasyPointQuestion entity) {
        // The statement is reused. Clearing ensures that null fields skipped below go to SQLite as
        // NULL rather than as stale values from the last entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound parameter 1 is NULL, so an insert with a null id gets the next AUTOINCREMENT
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(2, questionId);
        }
 
        Long easyPointId = entity.getEasyPointId();
        if (easyPointId != null) {
            stmt.bindLong(3, easyPointId);
        }
 
        Long driverTypeId = entity.getDriverTypeId();
        if (driverTypeId != null) {
            stmt.bindLong(4, driverTypeId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status is widened for SQLite's 64-bit binding and read back with getInt.
            stmt.bindLong(5, status);
        }
    }

    @Override
    protected void attachEntity(EasyPointQuestion entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 4, the key is taken from column 4 of the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EasyPointQuestion readEntity(Cursor cursor, int offset) {
        // The argument order has to follow the constructor: id, questionId, easyPointId,
        // driverTypeId, status. Swapping the Long ones would compile silently.
        EasyPointQuestion entity = new EasyPointQuestion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // questionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // easyPointId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // driverTypeId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EasyPointQuestion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEasyPointId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDriverTypeId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EasyPointQuestion entity, long rowId) {
        // ID is INTEGER PRIMARY KEY and therefore the rowid, so rowId is the key just assigned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EasyPointQuestion entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets update() rewrite the row matched by ID.
        return true;
    }
    
}
