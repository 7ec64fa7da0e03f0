/*
 * Maps MyTestQuestion entities to and from the MY_TEST_QUESTION SQLite table through greenDAO:
 * createTable and dropTable manage the schema, bindValues writes an entity into a prepared
 * statement, and the readEntity methods rebuild entities from cursor columns at a given offset.
 * The three _query methods each find the rows that point at one question, test or exercise id,
 * using a query built once and then reused. The deep-load path builds one SELECT that LEFT JOINs
 * the Question, MyTest and MyExercise tables, then reads the main columns followed by each joined
 * block in the same order. Column order is shared by Properties, createTable, bindValues,
 * readEntity and the join offsets, so all of them must change together.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "MY_TEST_QUESTION".
 */
public class MyTestQuestionDao extends AbstractDao<MyTestQuestion, Long> {

    public static final String TABLENAME = "MY_TEST_QUESTION";

    /**
     * Properties of entity MyTestQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index; it equals the cursor offset used in readEntity
         * and is one less than the bind index in bindValues (Id is 0 and binds at 1, QuestionId is
         * 10 and binds at 11).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property RightFlag = new Property(1, Boolean.class, "rightFlag", false, "RIGHT_FLAG");
        public final static Property Done = new Property(2, Boolean.class, "done", false, "DONE");
        public final static Property IsLookAnswer = new Property(3, Boolean.class, "isLookAnswer", false, "IS_LOOK_ANSWER");
        public final static Property Options = new Property(4, String.class, "options", false, "OPTIONS");
        public final static Property Seq = new Property(5, Integer.class, "seq", false, "SEQ");
        public final static Property Answers = new Property(6, String.class, "answers", false, "ANSWERS");
        public final static Property DriverTypeId = new Property(7, Long.class, "driverTypeId", false, "DRIVER_TYPE_ID");
        public final static Property MyTestId = new Property(8, Long.class, "myTestId", false, "MY_TEST_ID");
        public final static Property MyExerciseId = new Property(9, Long.class, "myExerciseId", false, "MY_EXERCISE_ID");
        public final static Property QuestionId = new Property(10, Long.class, "questionId", false, "QUESTION_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity and every deep-load method read it to
     * reach the session and the other DAOs.
     */
    private DaoSession daoSession;

    /**
     * Each relation query is built on its first use and then kept for the life of this DAO; access
     * to these fields is guarded by synchronizing on this.
     */
    private Query<MyTestQuestion> question_MyTestQuestionsQuery;
    private Query<MyTestQuestion> myTest_MyTestQuestionsQuery;
    private Query<MyTestQuestion> myExercise_MyTestQuestionsQuery;

    /**
     * Leaves daoSession null, so entities attached through this instance get no session and the
     * deep-load methods cannot reach the joined DAOs.
     */
    public MyTestQuestionDao(DaoConfig config) {
        super(config);
    }
    
    public MyTestQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists; with false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The Boolean fields are stored as INTEGER 0 or 1, and ID is an AUTOINCREMENT primary key,
        // so SQLite assigns it when an insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "'MY_TEST_QUESTION' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'RIGHT_FLAG' INTEGER," + // 1: rightFlag
                "'DONE' INTEGER," + // 2: done
                "'IS_LOOK_ANSWER' INTEGER," + // 3: isLookAnswer
                "'OPTIONS' TEXT," + // 4: options
                "'SEQ' INTEGER," + // 5: seq
                "'ANSWERS' TEXT," + // 6: answers
                "'DRIVER_TYPE_ID' INTEGER," + // 7: driverTypeId
                "'MY_TEST_ID' INTEGER," + // 8: myTestId
                "'MY_EXERCISE_ID' INTEGER," + // 9: myExerciseId
                "'QUESTION_ID' INTEGER);"); // 10: questionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MY_TEST_QUESTION'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MyTestQuestion entity) {
        // The statement may be reused across entities, so the old bindings are cleared first; any
        // field skipped below because it is null then goes in as NULL and not as the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the insert stores NULL and SQLite picks the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean rightFlag = entity.getRightFlag();
        if (rightFlag != null) {
            // true is bound as 1 and false as 0, the same encoding readEntity decodes with
            // getShort(...) != 0.
            stmt.bindLong(2, rightFlag ? 1L: 0L);
        }
 
        Boolean done = entity.getDone();
        if (done != null) {
            stmt.bindLong(3, done ? 1L: 0L);
        }
 
        Boolean isLookAnswer = entity.getIsLookAnswer();
        if (isLookAnswer != null) {
            stmt.bindLong(4, isLookAnswer ? 1L: 0L);
        }
 
        String options = entity.getOptions();
        if (options != null) {
            stmt.bindString(5, options);
        }
 
        Integer seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(6, seq);
        }
 
        String answers = entity.getAnswers();
        if (answers != null) {
            stmt.bindString(7, answers);
        }
 
        Long driverTypeId = entity.getDriverTypeId();
        if (driverTypeId != null) {
            stmt.bindLong(8, driverTypeId);
        }
 
        Long myTestId = entity.getMyTestId();
        if (myTestId != null) {
            stmt.bindLong(9, myTestId);
        }
 
        Long myExerciseId = entity.getMyExerciseId();
        if (myExerciseId != null) {
            stmt.bindLong(10, myExerciseId);
        }
 
        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(11, questionId);
        }
    }

    @Override
    protected void attachEntity(MyTestQuestion entity) {
        super.attachEntity(entity);
        // Hands the session to the entity after the base class has attached it, so the entity can
        // resolve its relations later.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; offset is non-zero when the block
        // follows other columns in a row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyTestQuestion readEntity(Cursor cursor, int offset) {
        // Each column is read as null when SQL NULL; the flag columns become true for any non-zero
        // value, so a stored 1 gives true, 0 gives false and NULL gives null.
        MyTestQuestion entity = new MyTestQuestion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // rightFlag
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // done
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isLookAnswer
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // options
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // seq
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // answers
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // driverTypeId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // myTestId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // myExerciseId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // questionId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyTestQuestion entity, int offset) {
        // Same column mapping as the method above, but writes into an existing entity, so every
        // field, including the id, is overwritten from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRightFlag(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setDone(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setIsLookAnswer(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setOptions(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSeq(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAnswers(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDriverTypeId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setMyTestId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setMyExerciseId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setQuestionId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MyTestQuestion entity, long rowId) {
        // The row id SQLite assigned on insert is copied into the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyTestQuestion entity) {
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
        // Returning true lets the base class run updates on stored rows of this table.
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of Question. */
    public List<MyTestQuestion> _queryQuestion_MyTestQuestions(Long questionId) {
        // Lock on this so two threads cannot both build and assign the cached query at once.
        synchronized (this) {
            if (question_MyTestQuestionsQuery == null) {
                QueryBuilder<MyTestQuestion> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0, which is replaced with the real
                // id on every call.
                queryBuilder.where(Properties.QuestionId.eq(null));
                question_MyTestQuestionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the cached query, so setting its
        // parameter does not disturb another thread using the same query.
        Query<MyTestQuestion> query = question_MyTestQuestionsQuery.forCurrentThread();
        query.setParameter(0, questionId);
        // An id with no matching rows returns an empty list.
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of MyTest. */
    public List<MyTestQuestion> _queryMyTest_MyTestQuestions(Long myTestId) {
        synchronized (this) {
            // Same lazy build-once pattern as the question query, keyed on the MY_TEST_ID column.
            if (myTest_MyTestQuestionsQuery == null) {
                QueryBuilder<MyTestQuestion> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.MyTestId.eq(null));
                myTest_MyTestQuestionsQuery = queryBuilder.build();
            }
        }
        Query<MyTestQuestion> query = myTest_MyTestQuestionsQuery.forCurrentThread();
        query.setParameter(0, myTestId);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of MyExercise. */
    public List<MyTestQuestion> _queryMyExercise_MyTestQuestions(Long myExerciseId) {
        synchronized (this) {
            // Same lazy build-once pattern, keyed on the MY_EXERCISE_ID column.
            if (myExercise_MyTestQuestionsQuery == null) {
                QueryBuilder<MyTestQuestion> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.MyExerciseId.eq(null));
                myExercise_MyTestQuestionsQuery = queryBuilder.build();
            }
        }
        Query<MyTestQuestion> query = myExercise_MyTestQuestionsQuery.forCurrentThread();
        query.setParameter(0, myExerciseId);
        return query.list();
    }

    /**
     * Cached deep SELECT text; built once by getSelectDeep and reused by loadDeep and queryDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Columns come in the order T, T0, T1, T2; loadCurrentDeep relies on exactly this
            // order to compute each block's offset.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getQuestionDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getMyTestDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getMyExerciseDao().getAllColumns());
            builder.append(" FROM MY_TEST_QUESTION T");
            // LEFT JOIN keeps a row even when its foreign id is NULL or has no match; the joined
            // columns are then NULL.
            builder.append(" LEFT JOIN QUESTION T0 ON T.'QUESTION_ID'=T0.'ID'");
            builder.append(" LEFT JOIN MY_TEST T1 ON T.'MY_TEST_ID'=T1.'ID'");
            builder.append(" LEFT JOIN MY_EXERCISE T2 ON T.'MY_EXERCISE_ID'=T2.'ID'");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected MyTestQuestion loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this table's columns from offset 0; lock tells the base class whether to take the
        // identity-scope lock itself.
        MyTestQuestion entity = loadCurrent(cursor, 0, lock);
        // The first joined block starts right after this table's 11 columns, so Question columns
        // begin at offset 11.
        int offset = getAllColumns().length;

        Question question = loadCurrentOther(daoSession.getQuestionDao(), cursor, offset);
        entity.setQuestion(question);
        // Advance past the Question block, for example 11 plus Question's column count, to reach
        // the MyTest block.
        offset += daoSession.getQuestionDao().getAllColumns().length;

        MyTest myTest = loadCurrentOther(daoSession.getMyTestDao(), cursor, offset);
        entity.setMyTest(myTest);
        offset += daoSession.getMyTestDao().getAllColumns().length;

        MyExercise myExercise = loadCurrentOther(daoSession.getMyExerciseDao(), cursor, offset);
        // MyExercise is the last block, so the offset is not advanced again.
        entity.setMyExercise(myExercise);

        return entity;    
    }

    public MyTestQuestion loadDeep(Long key) {
        // Deep loading by key needs a single-column primary key, which this table has.
        assertSinglePk();
        // A null key returns null without running any SQL.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound as text for the placeholder that appendColumnsEqValue wrote after
        // "WHERE".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // moveToFirst is false on an empty result, so an unknown key returns null.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because no identity-scope lock is held yet for this single row.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the exception and the null return.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new MyTestQuestion objects. */
    public List<MyTestQuestion> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized up front from the cursor's row count.
        int count = cursor.getCount();
        List<MyTestQuestion> list = new ArrayList<MyTestQuestion>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and room for count entries is
            // reserved, instead of locking per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // lock is false because the batch lock above is already held, or there is no
                    // identity scope.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Released in finally so a failure while reading a row does not leave the scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<MyTestQuestion> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Wraps loadAllDeepFromCursor so the cursor is closed whether loading succeeds or
            // throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<MyTestQuestion> queryDeep(String where, String... selectionArg) {
        // where is appended right after the join text, so it must start with a keyword such as
        // WHERE and use the T, T0, T1 and T2 aliases; selectionArg fills its ? placeholders in
        // order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
