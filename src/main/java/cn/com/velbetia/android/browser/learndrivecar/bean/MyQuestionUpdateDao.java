package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MY_QUESTION_UPDATE".
*/
public class MyQuestionUpdateDao extends AbstractDao<MyQuestionUpdate, Long> {

    public static final String TABLENAME = "MY_QUESTION_UPDATE";

    /**
     * Properties of entity MyQuestionUpdate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column position. It must equal the column order in
         * createTable, the bind index minus one in bindValues and the cursor offset in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property QuestionId = new Property(1, Long.class, "questionId", false, "QUESTION_ID");
        public final static Property DoneCount = new Property(2, Integer.class, "doneCount", false, "DONE_COUNT");
        public final static Property RightCount = new Property(3, Integer.class, "rightCount", false, "RIGHT_COUNT");
        public final static Property DriverTypeId = new Property(4, Long.class, "driverTypeId", false, "DRIVER_TYPE_ID");
    };

    /**
     * Handed to every entity this DAO attaches, so their delete, update and refresh work.
     */
    private DaoSession daoSession;

    public MyQuestionUpdateDao(DaoConfig config) {
        super(config);
    }
    
    public MyQuestionUpdateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run on every open without failing on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A NULL ID on insert gets a new AUTOINCREMENT key; keys of deleted rows are never reused.
        db.execSQL("CREATE TABLE " + constraint + "'MY_QUESTION_UPDATE' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'QUESTION_ID' INTEGER," + // 1: questionId
                "'DONE_COUNT' INTEGER," + // 2: doneCount
                "'RIGHT_COUNT' INTEGER," + // 3: rightCount
                "'DRIVER_TYPE_ID' INTEGER);"); // 4: driverTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MY_QUESTION_UPDATE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyQuestionUpdate entity) {
        // The statement is reused; clearing first makes null fields go in as NULL rather than an
        // earlier entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(2, questionId);
        }
 
        Integer doneCount = entity.getDoneCount();
        if (doneCount != null) {
            stmt.bindLong(3, doneCount);
        }
 
        Integer rightCount = entity.getRightCount();
        if (rightCount != null) {
            stmt.bindLong(4, rightCount);
        }
 
        Long driverTypeId = entity.getDriverTypeId();
        if (driverTypeId != null) {
            stmt.bindLong(5, driverTypeId);
        }
    }

    @Override
    protected void attachEntity(MyQuestionUpdate entity) {
        super.attachEntity(entity);
        // Without this the entity keeps a null myDao and its delete, update and refresh throw.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyQuestionUpdate readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps SQL NULL as Java null; the primitive getters cannot return null.
        MyQuestionUpdate entity = new MyQuestionUpdate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // questionId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // doneCount
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // rightCount
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // driverTypeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyQuestionUpdate entity, int offset) {
        // Overwrites every field, id included, so an existing instance is refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDoneCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRightCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDriverTypeId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MyQuestionUpdate entity, long rowId) {
        // Stores SQLite's row id on the entity so later calls address the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyQuestionUpdate entity) {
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
