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
 * DAO for table "MY_TEST".
*/
public class MyTestDao extends AbstractDao<MyTest, Long> {

    /**
     * Must match the table name in createTable and dropTable, which write it as a literal rather
     * than reading this constant.
     */
    public static final String TABLENAME = "MY_TEST";

    /**
     * Properties of entity MyTest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals are column positions. Ordinal n is cursor offset n in readEntity and bind index
         * n+1 in bindValues, so reordering one place without the others shifts every value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Score = new Property(1, Integer.class, "score", false, "SCORE");
        public final static Property Total = new Property(2, Integer.class, "total", false, "TOTAL");
        public final static Property RightCount = new Property(3, Integer.class, "rightCount", false, "RIGHT_COUNT");
        public final static Property WrongCount = new Property(4, Integer.class, "wrongCount", false, "WRONG_COUNT");
        public final static Property CostTime = new Property(5, Integer.class, "costTime", false, "COST_TIME");
        public final static Property GradeLevel = new Property(6, String.class, "gradeLevel", false, "GRADE_LEVEL");
        public final static Property TestType = new Property(7, String.class, "testType", false, "TEST_TYPE");
        public final static Property CreateTime = new Property(8, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property DriverTypeId = new Property(9, Long.class, "driverTypeId", false, "DRIVER_TYPE_ID");
        public final static Property SubjectId = new Property(10, Long.class, "subjectId", false, "SUBJECT_ID");
    };

    private DaoSession daoSession;

    private Query<MyTest> subject_MyTestsQuery;

    public MyTestDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Only this constructor keeps the session. With the single-argument one, attachEntity hands
     * entities a null session.
     */
    public MyTestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must be listed in Properties ordinal order. INTEGER PRIMARY KEY makes ID the
        // SQLite rowid, and AUTOINCREMENT keeps ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "'MY_TEST' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SCORE' INTEGER," + // 1: score
                "'TOTAL' INTEGER," + // 2: total
                "'RIGHT_COUNT' INTEGER," + // 3: rightCount
                "'WRONG_COUNT' INTEGER," + // 4: wrongCount
                "'COST_TIME' INTEGER," + // 5: costTime
                "'GRADE_LEVEL' TEXT," + // 6: gradeLevel
                "'TEST_TYPE' TEXT," + // 7: testType
                "'CREATE_TIME' INTEGER," + // 8: createTime
                "'DRIVER_TYPE_ID' INTEGER," + // 9: driverTypeId
                "'SUBJECT_ID' INTEGER);"); // 10: subjectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MY_TEST'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyTest entity) {
        // The statement is reused across rows. Clearing first makes a null field bind as SQL NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so it inserts as NULL and SQLite assigns the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(2, score);
        }
 
        Integer total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(3, total);
        }
 
        Integer rightCount = entity.getRightCount();
        if (rightCount != null) {
            stmt.bindLong(4, rightCount);
        }
 
        Integer wrongCount = entity.getWrongCount();
        if (wrongCount != null) {
            stmt.bindLong(5, wrongCount);
        }
 
        Integer costTime = entity.getCostTime();
        if (costTime != null) {
            stmt.bindLong(6, costTime);
        }
 
        String gradeLevel = entity.getGradeLevel();
        if (gradeLevel != null) {
            stmt.bindString(7, gradeLevel);
        }
 
        String testType = entity.getTestType();
        if (testType != null) {
            stmt.bindString(8, testType);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stored as epoch milliseconds, e.g. a Date one second after the epoch is stored as
            // 1000. readEntity turns it back into a Date.
            stmt.bindLong(9, createTime.getTime());
        }
 
        Long driverTypeId = entity.getDriverTypeId();
        if (driverTypeId != null) {
            stmt.bindLong(10, driverTypeId);
        }
 
        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(11, subjectId);
        }
    }

    @Override
    protected void attachEntity(MyTest entity) {
        super.attachEntity(entity);
        // Gives the entity its session so its session-dependent methods work.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity starts. It is nonzero when other columns
        // come first in the result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyTest readEntity(Cursor cursor, int offset) {
        MyTest entity = new MyTest( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // score
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // total
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // rightCount
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // wrongCount
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // costTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gradeLevel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // testType
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // createTime
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // driverTypeId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // subjectId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyTest entity, int offset) {
        // Overwrites every field, so a NULL column clears a value already set on the entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScore(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTotal(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRightCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setWrongCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCostTime(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setGradeLevel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTestType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setDriverTypeId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setSubjectId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MyTest entity, long rowId) {
        // rowId equals ID because ID is the INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyTest entity) {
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
    
    /** Internal query to resolve the "myTests" to-many relationship of Subject. */
    public List<MyTest> _querySubject_MyTests(Long subjectId) {
        // The lock only guards building the shared query once. The per-thread copy below is used
        // outside it.
        synchronized (this) {
            if (subject_MyTestsQuery == null) {
                QueryBuilder<MyTest> queryBuilder = queryBuilder();
                // eq(null) is a placeholder; parameter 0 is replaced on every call.
                queryBuilder.where(Properties.SubjectId.eq(null));
                subject_MyTestsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance, so setting the parameter here does
        // not race with other threads.
        Query<MyTest> query = subject_MyTestsQuery.forCurrentThread();
        // The list is queried fresh on each call and holds the rows whose SUBJECT_ID equals this
        // value.
        query.setParameter(0, subjectId);
        return query.list();
    }

}
