package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EASY_POINT_DRIVER_TYPE".
*/
public class EasyPointDriverTypeDao extends AbstractDao<EasyPointDriverType, Long> {

    public static final String TABLENAME = "EASY_POINT_DRIVER_TYPE";

    /**
     * Properties of entity EasyPointDriverType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinals 0 to 4 must agree with the column order in createTable, the offsets in
         * readEntity and the bind index minus one in bindValues. TOTAL, for example, is ordinal 4,
         * offset + 4 and bind index 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property EasyPointId = new Property(1, Long.class, "easyPointId", false, "EASY_POINT_ID");
        public final static Property DriverTypeId = new Property(2, Long.class, "driverTypeId", false, "DRIVER_TYPE_ID");
        public final static Property SubjectId = new Property(3, Long.class, "subjectId", false, "SUBJECT_ID");
        public final static Property Total = new Property(4, Integer.class, "total", false, "TOTAL");
    };

    private DaoSession daoSession;

    public EasyPointDriverTypeDao(DaoConfig config) {
        super(config);
    }
    
    public EasyPointDriverTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EASY_POINT_DRIVER_TYPE' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'EASY_POINT_ID' INTEGER," + // 1: easyPointId
                "'DRIVER_TYPE_ID' INTEGER," + // 2: driverTypeId
                "'SUBJECT_ID' INTEGER," + // 3: subjectId
                "'TOTAL' INTEGER);"); // 4: total
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EASY_POINT_DRIVER_TYPE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EasyPointDriverType entity) {
        // The statement is reused between entities. Clearing makes every skipped null field bind
        // as NULL instead of keeping an earlier entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long easyPointId = entity.getEasyPointId();
        if (easyPointId != null) {
            stmt.bindLong(2, easyPointId);
        }
 
        Long driverTypeId = entity.getDriverTypeId();
        if (driverTypeId != null) {
            stmt.bindLong(3, driverTypeId);
        }
 
        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(4, subjectId);
        }
 
        Integer total = entity.getTotal();
        if (total != null) {
            // SQLite binding offers only a 64-bit integer, so the Integer is widened here.
            // readEntity reads it back with getInt.
            stmt.bindLong(5, total);
        }
    }

    @Override
    protected void attachEntity(EasyPointDriverType entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset places this entity's columns inside a wider cursor. With offset 5, ID comes
        // from column 5 and TOTAL from column 9.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EasyPointDriverType readEntity(Cursor cursor, int offset) {
        // The argument order must follow the constructor's parameter order, since all of
        // easyPointId, driverTypeId and subjectId are Long.
        EasyPointDriverType entity = new EasyPointDriverType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // easyPointId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // driverTypeId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // subjectId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // total
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EasyPointDriverType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEasyPointId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDriverTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubjectId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTotal(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EasyPointDriverType entity, long rowId) {
        // Because ID is INTEGER PRIMARY KEY, SQLite's rowId is that column's value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EasyPointDriverType entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true permits update() to write changes back by the ID key.
        return true;
    }
    
}
