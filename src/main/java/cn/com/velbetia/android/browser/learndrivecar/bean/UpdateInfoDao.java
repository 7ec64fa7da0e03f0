package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "UPDATE_INFO".
*/
public class UpdateInfoDao extends AbstractDao<UpdateInfo, Long> {

    public static final String TABLENAME = "UPDATE_INFO";

    /**
     * Properties of entity UpdateInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 fix the column order shared by createTable, bindValues (ordinal + 1) and
         * readEntity (offset + ordinal).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Version = new Property(1, String.class, "version", false, "VERSION");
        public final static Property DriverType = new Property(2, Long.class, "driverType", false, "DRIVER_TYPE");
    };

    private DaoSession daoSession;

    public UpdateInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UpdateInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is AUTOINCREMENT. VERSION is stored as TEXT, so versions compare as strings in SQL.
        db.execSQL("CREATE TABLE " + constraint + "'UPDATE_INFO' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'VERSION' TEXT," + // 1: version
                "'DRIVER_TYPE' INTEGER);"); // 2: driverType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'UPDATE_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UpdateInfo entity) {
        // The statement is reused, so old bindings are cleared first. Null fields stay unbound and
        // become SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound so SQLite assigns one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
 
        Long driverType = entity.getDriverType();
        if (driverType != null) {
            stmt.bindLong(3, driverType);
        }
    }

    @Override
    protected void attachEntity(UpdateInfo entity) {
        super.attachEntity(entity);
        // Attaching gives the entity its session, which enables delete, update and refresh.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UpdateInfo readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal. With offset 4, id comes from column 4 and
        // driverType from column 6.
        UpdateInfo entity = new UpdateInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // version
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // driverType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UpdateInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDriverType(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UpdateInfo entity, long rowId) {
        // The generated row id is written back so the entity carries its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UpdateInfo entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
