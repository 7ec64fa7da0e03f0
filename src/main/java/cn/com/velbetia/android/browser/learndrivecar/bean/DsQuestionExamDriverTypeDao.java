/*
 * Maps DsQuestionExamDriverType entities to rows of an eight-column SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, bindValues copies entity
 * fields into a reused insert or update statement, and the readKey and readEntity methods copy a
 * cursor row back into an entity. After an insert, updateKeyAfterInsert writes the new row id into
 * the entity. The column order in Properties, createTable, bindValues and readEntity must stay
 * identical, because every method addresses columns by position rather than by name.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The Long key is the ID column; because ID is INTEGER PRIMARY KEY AUTOINCREMENT, an entity whose
 * id is null gets a new id from SQLite on insert.
 */
public class DsQuestionExamDriverTypeDao extends AbstractDao<DsQuestionExamDriverType, Long> {

    public static final String TABLENAME = "DS_QUESTION_EXAM_DRIVER_TYPE";

    /**
     * Properties of entity DsQuestionExamDriverType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position: it equals the cursor offset in
         * readEntity and is one less than the bind index in bindValues. Only Id is flagged as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property QuestionId = new Property(1, Long.class, "questionId", false, "QUESTION_ID");
        public final static Property ExamDriverTypeId = new Property(2, Long.class, "examDriverTypeId", false, "EXAM_DRIVER_TYPE_ID");
        public final static Property SubjectId = new Property(3, Long.class, "subjectId", false, "SUBJECT_ID");
        public final static Property ChapterId = new Property(4, Long.class, "chapterId", false, "CHAPTER_ID");
        public final static Property QuestionTypeId = new Property(5, Long.class, "questionTypeId", false, "QUESTION_TYPE_ID");
        public final static Property ContentTypeId = new Property(6, Long.class, "contentTypeId", false, "CONTENT_TYPE_ID");
        /**
         * Status is the only Integer column; it is read with getInt while the others use getLong.
         */
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
    };

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands null to
     * every entity it loads.
     */
    private DaoSession daoSession;


    public DsQuestionExamDriverTypeDao(DaoConfig config) {
        super(config);
    }
    
    public DsQuestionExamDriverTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing if the table already exists; with
        // false, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals, so an added column goes at the same
        // position in every method.
        db.execSQL("CREATE TABLE " + constraint + "'DS_QUESTION_EXAM_DRIVER_TYPE' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'QUESTION_ID' INTEGER," + // 1: questionId
                "'EXAM_DRIVER_TYPE_ID' INTEGER," + // 2: examDriverTypeId
                "'SUBJECT_ID' INTEGER," + // 3: subjectId
                "'CHAPTER_ID' INTEGER," + // 4: chapterId
                "'QUESTION_TYPE_ID' INTEGER," + // 5: questionTypeId
                "'CONTENT_TYPE_ID' INTEGER," + // 6: contentTypeId
                "'STATUS' INTEGER);"); // 7: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DS_QUESTION_EXAM_DRIVER_TYPE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DsQuestionExamDriverType entity) {
        // The statement is reused across entities and only non-null fields are bound, so without
        // this clear a null field would keep the previous entity's value instead of being written
        // as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, so each is the Property ordinal plus one. A null id leaves
            // this slot NULL, and SQLite then assigns the key.
            stmt.bindLong(1, id);
        }
 
        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(2, questionId);
        }
 
        Long examDriverTypeId = entity.getExamDriverTypeId();
        if (examDriverTypeId != null) {
            stmt.bindLong(3, examDriverTypeId);
        }
 
        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(4, subjectId);
        }
 
        Long chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindLong(5, chapterId);
        }
 
        Long questionTypeId = entity.getQuestionTypeId();
        if (questionTypeId != null) {
            stmt.bindLong(6, questionTypeId);
        }
 
        Long contentTypeId = entity.getContentTypeId();
        if (contentTypeId != null) {
            stmt.bindLong(7, contentTypeId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer is widened to long because SQLiteStatement has no int binder.
            stmt.bindLong(8, status);
        }
    }

    @Override
    protected void attachEntity(DsQuestionExamDriverType entity) {
        super.attachEntity(entity);
        // Runs after the base class registers the entity, so the entity can call its own delete,
        // update or refresh through the session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the entity's first column in the row. For example, with offset 3 the id comes
        // from column 3 and status from column 10.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DsQuestionExamDriverType readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL value stays null in the entity
        // instead of becoming a number.
        DsQuestionExamDriverType entity = new DsQuestionExamDriverType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // questionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // examDriverTypeId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // subjectId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // chapterId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // questionTypeId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // contentTypeId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DsQuestionExamDriverType entity, int offset) {
        // Overwrites every field of the existing instance, setting a field to null when its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExamDriverTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubjectId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setChapterId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setQuestionTypeId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setContentTypeId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DsQuestionExamDriverType entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the insert row id is the ID value, so it becomes the
        // entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DsQuestionExamDriverType entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls on this entity type.
        return true;
    }
    
}
