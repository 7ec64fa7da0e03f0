package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EASY_POINT_STATE".
*/
public class EasyPointStateDao extends AbstractDao<EasyPointState, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as a literal.
     */
    public static final String TABLENAME = "EASY_POINT_STATE";

    /**
     * Properties of entity EasyPointState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position. readEntity reads it at offset + ordinal and
         * bindValues binds it at ordinal + 1, so reordering here means changing createTable,
         * bindValues and both readEntity methods together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property QuestionId = new Property(1, Long.class, "questionId", false, "QUESTION_ID");
        public final static Property EasyPointId = new Property(2, Long.class, "easyPointId", false, "EASY_POINT_ID");
        public final static Property DriverTypeId = new Property(3, Long.class, "driverTypeId", false, "DRIVER_TYPE_ID");
        public final static Property SubjectId = new Property(4, Long.class, "subjectId", false, "SUBJECT_ID");
        public final static Property DoneCount = new Property(5, Integer.class, "doneCount", false, "DONE_COUNT");
        public final static Property RightCount = new Property(6, Integer.class, "rightCount", false, "RIGHT_COUNT");
        public final static Property YellowCount = new Property(7, Integer.class, "yellowCount", false, "YELLOW_COUNT");
        public final static Property LastState = new Property(8, Integer.class, "lastState", false, "LAST_STATE");
        public final static Property TotalCostTime = new Property(9, Long.class, "totalCostTime", false, "TOTAL_COST_TIME");
        public final static Property LastCostTime = new Property(10, Long.class, "lastCostTime", false, "LAST_COST_TIME");
        public final static Property HasChanged = new Property(11, Boolean.class, "hasChanged", false, "HAS_CHANGED");
    };

    /**
     * Kept only so attachEntity can hand it to loaded entities. It stays null when the
     * one-argument constructor is used.
     */
    private DaoSession daoSession;

    public EasyPointStateDao(DaoConfig config) {
        super(config);
    }
    
    public EasyPointStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, createTable can run on every open without failing on an existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse the ID of a deleted row. The column order must
        // equal the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "'EASY_POINT_STATE' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'QUESTION_ID' INTEGER," + // 1: questionId
                "'EASY_POINT_ID' INTEGER," + // 2: easyPointId
                "'DRIVER_TYPE_ID' INTEGER," + // 3: driverTypeId
                "'SUBJECT_ID' INTEGER," + // 4: subjectId
                "'DONE_COUNT' INTEGER," + // 5: doneCount
                "'RIGHT_COUNT' INTEGER," + // 6: rightCount
                "'YELLOW_COUNT' INTEGER," + // 7: yellowCount
                "'LAST_STATE' INTEGER," + // 8: lastState
                "'TOTAL_COST_TIME' INTEGER," + // 9: totalCostTime
                "'LAST_COST_TIME' INTEGER," + // 10: lastCostTime
                "'HAS_CHANGED' INTEGER);"); // 11: hasChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EASY_POINT_STATE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EasyPointState entity) {
        // The compiled statement is reused across entities. Without clearing, a null field would
        // keep the previous entity's bound value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so an insert lets SQLite assign the next row ID.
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
 
        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(5, subjectId);
        }
 
        Integer doneCount = entity.getDoneCount();
        if (doneCount != null) {
            stmt.bindLong(6, doneCount);
        }
 
        Integer rightCount = entity.getRightCount();
        if (rightCount != null) {
            stmt.bindLong(7, rightCount);
        }
 
        Integer yellowCount = entity.getYellowCount();
        if (yellowCount != null) {
            stmt.bindLong(8, yellowCount);
        }
 
        Integer lastState = entity.getLastState();
        if (lastState != null) {
            stmt.bindLong(9, lastState);
        }
 
        Long totalCostTime = entity.getTotalCostTime();
        if (totalCostTime != null) {
            stmt.bindLong(10, totalCostTime);
        }
 
        Long lastCostTime = entity.getLastCostTime();
        if (lastCostTime != null) {
            stmt.bindLong(11, lastCostTime);
        }
 
        Boolean hasChanged = entity.getHasChanged();
        if (hasChanged != null) {
            // SQLite has no boolean type, so true is stored as 1 and false as 0. readEntity treats
            // any non-zero value as true.
            stmt.bindLong(12, hasChanged ? 1L: 0L);
        }
    }

    @Override
    protected void attachEntity(EasyPointState entity) {
        super.attachEntity(entity);
        // Gives the entity its session so its own delete, update and refresh calls work.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EasyPointState readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the ID column, and the other columns follow in Properties
        // order. For example, with offset 3, doneCount is read from column 8.
        EasyPointState entity = new EasyPointState( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // questionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // easyPointId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // driverTypeId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // subjectId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // doneCount
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // rightCount
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // yellowCount
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // lastState
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // totalCostTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // lastCostTime
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0 // hasChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EasyPointState entity, int offset) {
        // Overwrites the fields of an existing instance in place, so references to that object see
        // the reloaded values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEasyPointId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDriverTypeId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSubjectId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDoneCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRightCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setYellowCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLastState(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTotalCostTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setLastCostTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setHasChanged(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EasyPointState entity, long rowId) {
        // After an insert the generated row ID becomes the entity's id, so a later update or
        // delete targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EasyPointState entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update() to write changed rows for this entity.
        return true;
    }
    
}
