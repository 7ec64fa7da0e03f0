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
 * DAO for table "QUESTION_TYPE".
*/
public class QuestionTypeDao extends AbstractDao<QuestionType, Long> {

    public static final String TABLENAME = "QUESTION_TYPE";

    /**
     * Properties of entity QuestionType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 fix the column order shared by createTable, bindValues (ordinal + 1) and
         * readEntity (offset + ordinal). Change all three together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Seq = new Property(2, Integer.class, "seq", false, "SEQ");
        public final static Property Total = new Property(3, Integer.class, "total", false, "TOTAL");
        public final static Property SubjectId = new Property(4, Long.class, "subjectId", false, "SUBJECT_ID");
    };

    private DaoSession daoSession;

    private Query<QuestionType> subject_QuestionTypesQuery;

    public QuestionTypeDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is AUTOINCREMENT. SUBJECT_ID carries no foreign-key constraint, so the link to
        // SUBJECT is kept only by the code.
        db.execSQL("CREATE TABLE " + constraint + "'QUESTION_TYPE' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'SEQ' INTEGER," + // 2: seq
                "'TOTAL' INTEGER," + // 3: total
                "'SUBJECT_ID' INTEGER);"); // 4: subjectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'QUESTION_TYPE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, QuestionType entity) {
        // The statement is reused, so old bindings must be cleared first. A null field is then
        // left unbound and is written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving a null id unbound lets SQLite assign the row id, which updateKeyAfterInsert
            // copies back into the entity.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(3, seq);
        }
 
        Integer total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(4, total);
        }
 
        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(5, subjectId);
        }
    }

    @Override
    protected void attachEntity(QuestionType entity) {
        super.attachEntity(entity);
        // Passing the session on is what lets getSubject and the active operations work on loaded
        // entities.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuestionType readEntity(Cursor cursor, int offset) {
        // offset lets an entity be read from a wider cursor. With offset 3, id comes from column 3
        // and subjectId from column 7.
        QuestionType entity = new QuestionType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // seq
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // total
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // subjectId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeq(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTotal(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSubjectId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(QuestionType entity, long rowId) {
        // The generated row id becomes the entity's key, so later update and delete calls find the
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QuestionType entity) {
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
        return true;
    }
    
    /** Internal query to resolve the "questionTypes" to-many relationship of Subject. */
    public List<QuestionType> _querySubject_QuestionTypes(Long subjectId) {
        // The query is built once, under the DAO lock. eq(null) only reserves parameter 0, which
        // setParameter fills on each call.
        synchronized (this) {
            if (subject_QuestionTypesQuery == null) {
                QueryBuilder<QuestionType> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SubjectId.eq(null));
                subject_QuestionTypesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not clash
        // with other threads.
        Query<QuestionType> query = subject_QuestionTypesQuery.forCurrentThread();
        query.setParameter(0, subjectId);
        return query.list();
    }

}
