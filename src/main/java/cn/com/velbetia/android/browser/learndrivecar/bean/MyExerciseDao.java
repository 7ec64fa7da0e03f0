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
 * DAO for table "MY_EXERCISE".
*/
public class MyExerciseDao extends AbstractDao<MyExercise, Long> {

    public static final String TABLENAME = "MY_EXERCISE";

    /**
     * Properties of entity MyExercise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is cursor offset n and bind index n + 1. The Property list, the createTable
         * column order, the bindValues indexes and the readEntity positions must all change
         * together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ExerciseType = new Property(1, String.class, "exerciseType", false, "EXERCISE_TYPE");
        public final static Property ObjectId = new Property(2, Integer.class, "objectId", false, "OBJECT_ID");
        public final static Property Total = new Property(3, Integer.class, "total", false, "TOTAL");
        public final static Property RightCount = new Property(4, Integer.class, "rightCount", false, "RIGHT_COUNT");
        public final static Property WrongCount = new Property(5, Integer.class, "wrongCount", false, "WRONG_COUNT");
        public final static Property LastQuestionSeq = new Property(6, Integer.class, "lastQuestionSeq", false, "LAST_QUESTION_SEQ");
        public final static Property CreateTime = new Property(7, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property DriverTypeId = new Property(8, Long.class, "driverTypeId", false, "DRIVER_TYPE_ID");
        public final static Property SubjectId = new Property(9, Long.class, "subjectId", false, "SUBJECT_ID");
    };

    private DaoSession daoSession;

    /**
     * Built once on first use and shared by every subject. Only its parameter changes per call.
     */
    private Query<MyExercise> subject_MyExercisesQuery;

    public MyExerciseDao(DaoConfig config) {
        super(config);
    }
    
    public MyExerciseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MY_EXERCISE' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'EXERCISE_TYPE' TEXT," + // 1: exerciseType
                "'OBJECT_ID' INTEGER," + // 2: objectId
                "'TOTAL' INTEGER," + // 3: total
                "'RIGHT_COUNT' INTEGER," + // 4: rightCount
                "'WRONG_COUNT' INTEGER," + // 5: wrongCount
                "'LAST_QUESTION_SEQ' INTEGER," + // 6: lastQuestionSeq
                "'CREATE_TIME' INTEGER," + // 7: createTime
                "'DRIVER_TYPE_ID' INTEGER," + // 8: driverTypeId
                "'SUBJECT_ID' INTEGER);"); // 9: subjectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MY_EXERCISE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyExercise entity) {
        // Clearing first makes each null field bind as SQL NULL instead of keeping the previous
        // entity's value on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves column 1 NULL, so SQLite assigns the next AUTOINCREMENT id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String exerciseType = entity.getExerciseType();
        if (exerciseType != null) {
            stmt.bindString(2, exerciseType);
        }
 
        Integer objectId = entity.getObjectId();
        if (objectId != null) {
            // Integer fields are bound as long but read back with getInt in readEntity.
            stmt.bindLong(3, objectId);
        }
 
        Integer total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(4, total);
        }
 
        Integer rightCount = entity.getRightCount();
        if (rightCount != null) {
            stmt.bindLong(5, rightCount);
        }
 
        Integer wrongCount = entity.getWrongCount();
        if (wrongCount != null) {
            stmt.bindLong(6, wrongCount);
        }
 
        Integer lastQuestionSeq = entity.getLastQuestionSeq();
        if (lastQuestionSeq != null) {
            stmt.bindLong(7, lastQuestionSeq);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stored as milliseconds since the epoch, so a Date one second after the epoch is
            // stored as 1000. readEntity rebuilds it with new Date(long), and no time zone is
            // kept.
            stmt.bindLong(8, createTime.getTime());
        }
 
        Long driverTypeId = entity.getDriverTypeId();
        if (driverTypeId != null) {
            stmt.bindLong(9, driverTypeId);
        }
 
        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(10, subjectId);
        }
    }

    @Override
    protected void attachEntity(MyExercise entity) {
        super.attachEntity(entity);
        // Only the two-argument constructor sets daoSession. With the one-argument constructor,
        // entities stay detached and their relation getters throw.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyExercise readEntity(Cursor cursor, int offset) {
        // Each offset + n must match the ordinal n of the property being read. A NULL column maps
        // to a null field, never 0.
        MyExercise entity = new MyExercise( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // exerciseType
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // objectId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // total
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // rightCount
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // wrongCount
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // lastQuestionSeq
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // createTime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // driverTypeId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // subjectId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyExercise entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExerciseType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setObjectId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTotal(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRightCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setWrongCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLastQuestionSeq(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setDriverTypeId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setSubjectId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MyExercise entity, long rowId) {
        // Writing the row id back lets a later update, delete or getMyTestQuestions on this object
        // use the right key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyExercise entity) {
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
    
    /** Internal query to resolve the "myExercises" to-many relationship of Subject. */
    public List<MyExercise> _querySubject_MyExercises(Long subjectId) {
        // The lock stops two threads from building the shared query at the same time.
        synchronized (this) {
            if (subject_MyExercisesQuery == null) {
                QueryBuilder<MyExercise> queryBuilder = queryBuilder();
                // The null here only creates parameter 0. The real subjectId is set on each call
                // below.
                queryBuilder.where(Properties.SubjectId.eq(null));
                subject_MyExercisesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setParameter does not disturb other
        // threads using the shared query.
        Query<MyExercise> query = subject_MyExercisesQuery.forCurrentThread();
        query.setParameter(0, subjectId);
        return query.list();
    }

}
