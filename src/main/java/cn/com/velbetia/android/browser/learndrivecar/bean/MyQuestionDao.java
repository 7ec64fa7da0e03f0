package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MY_QUESTION".
*/
public class MyQuestionDao extends AbstractDao<MyQuestion, Long> {

    public static final String TABLENAME = "MY_QUESTION";

    /**
     * Properties of entity MyQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column position. It must equal the column order in
         * createTable, the bind index minus one in bindValues and the cursor offset in readEntity;
         * change all four together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property QuestionId = new Property(1, Long.class, "questionId", false, "QUESTION_ID");
        public final static Property SubjectId = new Property(2, Long.class, "subjectId", false, "SUBJECT_ID");
        public final static Property DoneCount = new Property(3, Integer.class, "doneCount", false, "DONE_COUNT");
        public final static Property RightCount = new Property(4, Integer.class, "rightCount", false, "RIGHT_COUNT");
        public final static Property LastAnswerResult = new Property(5, Integer.class, "lastAnswerResult", false, "LAST_ANSWER_RESULT");
        public final static Property DriverTypeId = new Property(6, Long.class, "driverTypeId", false, "DRIVER_TYPE_ID");
    };

    /**
     * Handed to every entity this DAO attaches, so those entities can use delete, update and
     * refresh.
     */
    private DaoSession daoSession;

    public MyQuestionDao(DaoConfig config) {
        super(config);
    }
    
    public MyQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run on every open without failing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so a NULL ID on insert gets a new key and keys
        // of deleted rows are never reused.
        db.execSQL("CREATE TABLE " + constraint + "'MY_QUESTION' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'QUESTION_ID' INTEGER," + // 1: questionId
                "'SUBJECT_ID' INTEGER," + // 2: subjectId
                "'DONE_COUNT' INTEGER," + // 3: doneCount
                "'RIGHT_COUNT' INTEGER," + // 4: rightCount
                "'LAST_ANSWER_RESULT' INTEGER," + // 5: lastAnswerResult
                "'DRIVER_TYPE_ID' INTEGER);"); // 6: driverTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MY_QUESTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyQuestion entity) {
        // The statement is reused; clearing first makes a null field go in as NULL rather than an
        // earlier entity's value.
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
 
        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(3, subjectId);
        }
 
        Integer doneCount = entity.getDoneCount();
        if (doneCount != null) {
            // Integer counts are bound as long and read back with getInt; values above the int
            // range would not survive the round trip.
            stmt.bindLong(4, doneCount);
        }
 
        Integer rightCount = entity.getRightCount();
        if (rightCount != null) {
            stmt.bindLong(5, rightCount);
        }
 
        Integer lastAnswerResult = entity.getLastAnswerResult();
        if (lastAnswerResult != null) {
            stmt.bindLong(6, lastAnswerResult);
        }
 
        Long driverTypeId = entity.getDriverTypeId();
        if (driverTypeId != null) {
            stmt.bindLong(7, driverTypeId);
        }
    }

    @Override
    protected void attachEntity(MyQuestion entity) {
        super.attachEntity(entity);
        // Without this the entity keeps a null myDao and its delete, update and refresh throw.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start; it is non-zero when other columns come
        // before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyQuestion readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps SQL NULL as Java null; the primitive getters cannot return null.
        MyQuestion entity = new MyQuestion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // questionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // subjectId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // doneCount
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // rightCount
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // lastAnswerResult
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // driverTypeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyQuestion entity, int offset) {
        // Overwrites every field, id included, so an existing instance can be refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSubjectId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDoneCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRightCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLastAnswerResult(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDriverTypeId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MyQuestion entity, long rowId) {
        // Stores SQLite's row id on the entity so later calls address the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyQuestion entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets existing instances be updated and refreshed in place.
        return true;
    }
    
}
