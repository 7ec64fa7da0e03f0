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
 * DAO for table "QUESTION".
*/
public class QuestionDao extends AbstractDao<Question, Long> {

    public static final String TABLENAME = "QUESTION";

    /**
     * Properties of entity Question.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 15 must match the createTable column order. The bind index is ordinal plus
         * one: ContentTypeId, ordinal 15, binds at 16 and is read at offset + 15. A new column has
         * to take the same position in createTable, bindValues and both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Explain = new Property(2, String.class, "explain", false, "EXPLAIN");
        public final static Property Media = new Property(3, String.class, "media", false, "MEDIA");
        /**
         * Seq and Status are Integer on the entity but INTEGER in SQLite. They are bound with
         * bindLong and read back with getInt.
         */
        public final static Property Seq = new Property(4, Integer.class, "seq", false, "SEQ");
        public final static Property Option1 = new Property(5, String.class, "option1", false, "OPTION1");
        public final static Property Option2 = new Property(6, String.class, "option2", false, "OPTION2");
        public final static Property Option3 = new Property(7, String.class, "option3", false, "OPTION3");
        public final static Property Option4 = new Property(8, String.class, "option4", false, "OPTION4");
        public final static Property RightAnswers = new Property(9, String.class, "rightAnswers", false, "RIGHT_ANSWERS");
        /**
         * Stored as REAL. It is bound with bindDouble and read with getDouble, so fractional rates
         * survive the round trip.
         */
        public final static Property CountryWrongRate = new Property(10, Double.class, "countryWrongRate", false, "COUNTRY_WRONG_RATE");
        public final static Property Status = new Property(11, Integer.class, "status", false, "STATUS");
        public final static Property SubjectId = new Property(12, Long.class, "subjectId", false, "SUBJECT_ID");
        public final static Property ChapterId = new Property(13, Long.class, "chapterId", false, "CHAPTER_ID");
        public final static Property QuestionTypeId = new Property(14, Long.class, "questionTypeId", false, "QUESTION_TYPE_ID");
        public final static Property ContentTypeId = new Property(15, Long.class, "contentTypeId", false, "CONTENT_TYPE_ID");
    };

    private DaoSession daoSession;

    /**
     * Built lazily on the first _querySubject_Questions call, then reused for every subject id.
     */
    private Query<Question> subject_QuestionsQuery;

    /**
     * Without a session, attachEntity hands null to each Question, leaving it detached.
     */
    public QuestionDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'QUESTION' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CONTENT' TEXT," + // 1: content
                "'EXPLAIN' TEXT," + // 2: explain
                "'MEDIA' TEXT," + // 3: media
                "'SEQ' INTEGER," + // 4: seq
                "'OPTION1' TEXT," + // 5: option1
                "'OPTION2' TEXT," + // 6: option2
                "'OPTION3' TEXT," + // 7: option3
                "'OPTION4' TEXT," + // 8: option4
                "'RIGHT_ANSWERS' TEXT," + // 9: rightAnswers
                "'COUNTRY_WRONG_RATE' REAL," + // 10: countryWrongRate
                "'STATUS' INTEGER," + // 11: status
                "'SUBJECT_ID' INTEGER," + // 12: subjectId
                "'CHAPTER_ID' INTEGER," + // 13: chapterId
                "'QUESTION_TYPE_ID' INTEGER," + // 14: questionTypeId
                "'CONTENT_TYPE_ID' INTEGER);"); // 15: contentTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'QUESTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Question entity) {
        // The statement is reused across rows. Clearing ensures every null field below is stored
        // as NULL rather than the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite's AUTOINCREMENT assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String explain = entity.getExplain();
        if (explain != null) {
            stmt.bindString(3, explain);
        }
 
        String media = entity.getMedia();
        if (media != null) {
            stmt.bindString(4, media);
        }
 
        Integer seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(5, seq);
        }
 
        String option1 = entity.getOption1();
        if (option1 != null) {
            stmt.bindString(6, option1);
        }
 
        String option2 = entity.getOption2();
        if (option2 != null) {
            stmt.bindString(7, option2);
        }
 
        String option3 = entity.getOption3();
        if (option3 != null) {
            stmt.bindString(8, option3);
        }
 
        String option4 = entity.getOption4();
        if (option4 != null) {
            stmt.bindString(9, option4);
        }
 
        String rightAnswers = entity.getRightAnswers();
        if (rightAnswers != null) {
            stmt.bindString(10, rightAnswers);
        }
 
        Double countryWrongRate = entity.getCountryWrongRate();
        if (countryWrongRate != null) {
            stmt.bindDouble(11, countryWrongRate);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(12, status);
        }
 
        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(13, subjectId);
        }
 
        Long chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindLong(14, chapterId);
        }
 
        Long questionTypeId = entity.getQuestionTypeId();
        if (questionTypeId != null) {
            stmt.bindLong(15, questionTypeId);
        }
 
        Long contentTypeId = entity.getContentTypeId();
        if (contentTypeId != null) {
            stmt.bindLong(16, contentTypeId);
        }
    }

    @Override
    protected void attachEntity(Question entity) {
        // The base attach runs first, then the entity gets the session used by its active
        // operations.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset is read. A NULL id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Question readEntity(Cursor cursor, int offset) {
        // Arguments must follow the ordinals. The content, explain, media and option columns are
        // all String, so swapping two of them, such as option2 and option3, still compiles but
        // silently mixes the data.
        Question entity = new Question( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // explain
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // media
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // seq
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // option1
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // option2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // option3
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // option4
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rightAnswers
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // countryWrongRate
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // subjectId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // chapterId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // questionTypeId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15) // contentTypeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Question entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExplain(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMedia(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeq(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setOption1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOption2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOption3(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOption4(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRightAnswers(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCountryWrongRate(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSubjectId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setChapterId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setQuestionTypeId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setContentTypeId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Question entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so later update, refresh and delete
        // calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Question entity) {
        // A null entity gives a null key instead of throwing.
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
    
    /** Internal query to resolve the "questions" to-many relationship of Subject. */
    public List<Question> _querySubject_Questions(Long subjectId) {
        // The lock covers only the one-time build, so two threads cannot both create and overwrite
        // the cached query.
        synchronized (this) {
            if (subject_QuestionsQuery == null) {
                QueryBuilder<Question> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0. Each call fills it with the real subject id
                // through setParameter.
                queryBuilder.where(Properties.SubjectId.eq(null));
                subject_QuestionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy. Setting a parameter on one thread
        // therefore cannot change another thread's pending query.
        Query<Question> query = subject_QuestionsQuery.forCurrentThread();
        query.setParameter(0, subjectId);
        // Returns every Question whose SUBJECT_ID equals subjectId, as a list that is empty when
        // none match.
        return query.list();
    }

}
