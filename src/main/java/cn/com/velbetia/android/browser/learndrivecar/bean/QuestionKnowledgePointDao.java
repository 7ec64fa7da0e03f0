package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "QUESTION_KNOWLEDGE_POINT".
*/
public class QuestionKnowledgePointDao extends AbstractDao<QuestionKnowledgePoint, Long> {

    public static final String TABLENAME = "QUESTION_KNOWLEDGE_POINT";

    /**
     * Properties of entity QuestionKnowledgePoint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 tie each property to its createTable column, its bind index (ordinal
         * plus one) and its cursor offset in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property QuestionId = new Property(1, Long.class, "questionId", false, "QUESTION_ID");
        public final static Property KnowledgePointId = new Property(2, Long.class, "knowledgePointId", false, "KNOWLEDGE_POINT_ID");
        public final static Property ExamDriverTypeId = new Property(3, Long.class, "examDriverTypeId", false, "EXAM_DRIVER_TYPE_ID");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
    };

    private DaoSession daoSession;

    /**
     * Without a session, attachEntity hands null to each entity. Its delete, update and refresh
     * then throw DaoException.
     */
    public QuestionKnowledgePointDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionKnowledgePointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'QUESTION_KNOWLEDGE_POINT' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'QUESTION_ID' INTEGER," + // 1: questionId
                "'KNOWLEDGE_POINT_ID' INTEGER," + // 2: knowledgePointId
                "'EXAM_DRIVER_TYPE_ID' INTEGER," + // 3: examDriverTypeId
                "'STATUS' INTEGER);"); // 4: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'QUESTION_KNOWLEDGE_POINT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, QuestionKnowledgePoint entity) {
        // The statement is reused. Clearing makes every null field below end up as NULL instead of
        // keeping the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite's AUTOINCREMENT assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(2, questionId);
        }
 
        Long knowledgePointId = entity.getKnowledgePointId();
        if (knowledgePointId != null) {
            stmt.bindLong(3, knowledgePointId);
        }
 
        Long examDriverTypeId = entity.getExamDriverTypeId();
        if (examDriverTypeId != null) {
            stmt.bindLong(4, examDriverTypeId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // Status is an Integer bound with bindLong. readEntity reads it back with getInt.
            stmt.bindLong(5, status);
        }
    }

    @Override
    protected void attachEntity(QuestionKnowledgePoint entity) {
        // The session is set after the base attach, so the entity's active delete, update and
        // refresh reach this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset. A NULL id gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuestionKnowledgePoint readEntity(Cursor cursor, int offset) {
        // Columns are relative to offset. With offset 2, id is column 2 and status is column 6.
        // The constructor order must match the ordinals, because swapping adjacent Long ids still
        // compiles.
        QuestionKnowledgePoint entity = new QuestionKnowledgePoint( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // questionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // knowledgePointId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // examDriverTypeId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionKnowledgePoint entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setKnowledgePointId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setExamDriverTypeId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(QuestionKnowledgePoint entity, long rowId) {
        // Writes the SQLite row id into the entity so later update, refresh and delete calls can
        // find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QuestionKnowledgePoint entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets update and refresh run against this table.
        return true;
    }
    
}
