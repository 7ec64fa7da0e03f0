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
 * DAO for table "MY_FAVOR".
*/
public class MyFavorDao extends AbstractDao<MyFavor, Long> {

    /**
     * The table has no UNIQUE constraint besides ID, so nothing here stops two rows with the same
     * QUESTION_ID.
     */
    public static final String TABLENAME = "MY_FAVOR";

    /**
     * Properties of entity MyFavor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column position. It must equal the column order in
         * createTable, the bind index minus one in bindValues and the cursor offset in readEntity,
         * so reordering or adding a property means changing all four together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property QuestionId = new Property(1, Long.class, "questionId", false, "QUESTION_ID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property CreateTime = new Property(3, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property DriverTypeId = new Property(4, Long.class, "driverTypeId", false, "DRIVER_TYPE_ID");
        public final static Property ChapterId = new Property(5, Long.class, "chapterId", false, "CHAPTER_ID");
        public final static Property SubjectId = new Property(6, Long.class, "subjectId", false, "SUBJECT_ID");
    };

    private DaoSession daoSession;

    /**
     * Built on first use and then reused for every subject; the build is guarded in
     * _querySubject_MyFavors.
     */
    private Query<MyFavor> subject_MyFavorsQuery;

    public MyFavorDao(DaoConfig config) {
        super(config);
    }
    
    public MyFavorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run on every open without failing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the key when ID is bound as
        // NULL and never reuses the key of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "'MY_FAVOR' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'QUESTION_ID' INTEGER," + // 1: questionId
                "'TYPE' INTEGER," + // 2: type
                "'CREATE_TIME' INTEGER," + // 3: createTime
                "'DRIVER_TYPE_ID' INTEGER," + // 4: driverTypeId
                "'CHAPTER_ID' INTEGER," + // 5: chapterId
                "'SUBJECT_ID' INTEGER);"); // 6: subjectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MY_FAVOR'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyFavor entity) {
        // The statement is reused between calls; clearing first makes a null field go in as NULL
        // instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so an insert gets a fresh key from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(2, questionId);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stored as milliseconds since the epoch: a Date one second after the epoch is stored
            // as 1000, and readEntity rebuilds it with new Date(long).
            stmt.bindLong(4, createTime.getTime());
        }
 
        Long driverTypeId = entity.getDriverTypeId();
        if (driverTypeId != null) {
            stmt.bindLong(5, driverTypeId);
        }
 
        Long chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindLong(6, chapterId);
        }
 
        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(7, subjectId);
        }
    }

    @Override
    protected void attachEntity(MyFavor entity) {
        super.attachEntity(entity);
        // Without this, loaded entities could not resolve their relations or use delete, update
        // and refresh.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is non-zero when other
        // columns come before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyFavor readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps SQL NULL as Java null; getLong or getInt alone return a
        // primitive and cannot give null.
        MyFavor entity = new MyFavor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // questionId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // driverTypeId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // chapterId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // subjectId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyFavor entity, int offset) {
        // Overwrites every field, id included, so an existing instance can be refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setDriverTypeId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setChapterId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSubjectId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MyFavor entity, long rowId) {
        // Writes SQLite's row id back so later update, delete and refresh of this instance address
        // the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyFavor entity) {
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
    
    /** Internal query to resolve the "myFavors" to-many relationship of Subject. */
    public List<MyFavor> _querySubject_MyFavors(Long subjectId) {
        // The lock covers only the one-time build, so concurrent first callers do not build the
        // query twice.
        synchronized (this) {
            if (subject_MyFavorsQuery == null) {
                QueryBuilder<MyFavor> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SubjectId.eq(null));
                subject_MyFavorsQuery = queryBuilder.build();
            }
        }
        // A greenDAO Query belongs to one thread; forCurrentThread gives this thread its own copy,
        // so setting the parameter here does not disturb another thread's call.
        Query<MyFavor> query = subject_MyFavorsQuery.forCurrentThread();
        // Parameter 0 is the value of the SubjectId condition added when the query was built.
        query.setParameter(0, subjectId);
        return query.list();
    }

}
