package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/** 
 * DAO for table "IMPORTANT_QUESTION".
*/
public class ImportantQuestionDao extends AbstractDao<ImportantQuestion, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "IMPORTANT_QUESTION";

    /**
     * Properties of entity ImportantQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is both the cursor column offset and bind index minus one. Keep it aligned
         * with the CREATE TABLE order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Seq = new Property(1, Integer.class, "seq", false, "SEQ");
        public final static Property SubjectId = new Property(2, Long.class, "subjectId", false, "SUBJECT_ID");
        public final static Property QuestionId = new Property(3, Long.class, "questionId", false, "QUESTION_ID");
    };

    private DaoSession daoSession;

    /**
     * Built lazily on first use and then reused for every subject.
     */
    private Query<ImportantQuestion> subject_ImprotantQuestionsQuery;

    public ImportantQuestionDao(DaoConfig config) {
        super(config);
    }
    
    public ImportantQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SUBJECT_ID and QUESTION_ID are plain INTEGER columns without foreign-key constraints, so
        // a row may point at a missing subject or question.
        db.execSQL("CREATE TABLE " + constraint + "'IMPORTANT_QUESTION' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SEQ' INTEGER," + // 1: seq
                "'SUBJECT_ID' INTEGER," + // 2: subjectId
                "'QUESTION_ID' INTEGER);"); // 3: questionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'IMPORTANT_QUESTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ImportantQuestion entity) {
        // The reused statement is cleared so null fields are written as NULL, not the previous
        // row's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(2, seq);
        }
 
        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(3, subjectId);
        }
 
        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(4, questionId);
        }
    }

    @Override
    protected void attachEntity(ImportantQuestion entity) {
        super.attachEntity(entity);
        // Attaching gives the entity its session for lazy relations and its own delete, update and
        // refresh.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ImportantQuestion readEntity(Cursor cursor, int offset) {
        ImportantQuestion entity = new ImportantQuestion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // seq
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // subjectId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // questionId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImportantQuestion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeq(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSubjectId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setQuestionId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ImportantQuestion entity, long rowId) {
        // The new row ID becomes the id, so later update or delete calls target the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ImportantQuestion entity) {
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
    
    /** Internal query to resolve the "improtantQuestions" to-many relationship of Subject. */
    public List<ImportantQuestion> _querySubject_ImprotantQuestions(Long subjectId) {
        // Guards the one-time build so concurrent callers do not each build the query.
        synchronized (this) {
            if (subject_ImprotantQuestionsQuery == null) {
                QueryBuilder<ImportantQuestion> queryBuilder = queryBuilder();
                // null is a placeholder. The real subject ID is supplied per call through
                // setParameter(0, ...).
                queryBuilder.where(Properties.SubjectId.eq(null));
                subject_ImprotantQuestionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy for this thread, so setting the parameter does not race
        // with other threads.
        Query<ImportantQuestion> query = subject_ImprotantQuestionsQuery.forCurrentThread();
        query.setParameter(0, subjectId);
        // No ORDER BY is added, so seq does not decide the order of the returned list.
        return query.list();
    }

}
