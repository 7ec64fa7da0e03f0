package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LIGHT_SCENE".
*/
public class LightSceneDao extends AbstractDao<LightScene, Long> {

    public static final String TABLENAME = "LIGHT_SCENE";

    /**
     * Properties of entity LightScene.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the cursor offset used in readEntity, and ordinal + 1 is the bind index
         * in bindValues. Keep it in step with the column order in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property VoiceUrl = new Property(1, String.class, "voiceUrl", false, "VOICE_URL");
        public final static Property LightOperationId = new Property(2, Long.class, "lightOperationId", false, "LIGHT_OPERATION_ID");
    };

    private DaoSession daoSession;

    public LightSceneDao(DaoConfig config) {
        super(config);
    }
    
    public LightSceneDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched, so column changes here never
        // reach a database that already has it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'LIGHT_SCENE' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'VOICE_URL' TEXT," + // 1: voiceUrl
                "'LIGHT_OPERATION_ID' INTEGER);"); // 2: lightOperationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LIGHT_SCENE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LightScene entity) {
        // Clearing first makes a null field go in as SQL NULL instead of a value left over from
        // the last entity bound to this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves column 1 unbound (NULL), so SQLite assigns the next AUTOINCREMENT id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(2, voiceUrl);
        }
 
        Long lightOperationId = entity.getLightOperationId();
        if (lightOperationId != null) {
            stmt.bindLong(3, lightOperationId);
        }
    }

    @Override
    protected void attachEntity(LightScene entity) {
        super.attachEntity(entity);
        // Only the two-argument constructor sets daoSession. Entities attached by a DAO built with
        // the one-argument constructor stay detached.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of the ID column. A NULL key reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LightScene readEntity(Cursor cursor, int offset) {
        LightScene entity = new LightScene( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // voiceUrl
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // lightOperationId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LightScene entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVoiceUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLightOperationId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LightScene entity, long rowId) {
        // Writing the row id back lets a later update or delete on this same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LightScene entity) {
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
