package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "KNOWLEDGE_POINT_EXAM_DRIVER_TYPE".
*/
public class KnowledgePointExamDriverTypeDao extends AbstractDao<KnowledgePointExamDriverType, Long> {

    public static final String TABLENAME = "KNOWLEDGE_POINT_EXAM_DRIVER_TYPE";

    /**
     * Properties of entity KnowledgePointExamDriverType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals must match the column positions in createTable and the readEntity offsets; bind
         * indexes are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property KnowledgePointId = new Property(1, Long.class, "knowledgePointId", false, "KNOWLEDGE_POINT_ID");
        public final static Property ExamDriverTypeId = new Property(2, Long.class, "examDriverTypeId", false, "EXAM_DRIVER_TYPE_ID");
        public final static Property SubjectId = new Property(3, Long.class, "subjectId", false, "SUBJECT_ID");
        public final static Property Total = new Property(4, Long.class, "total", false, "TOTAL");
    };

    private DaoSession daoSession;

    public KnowledgePointExamDriverTypeDao(DaoConfig config) {
        super(config);
    }
    
    public KnowledgePointExamDriverTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "'KNOWLEDGE_POINT_EXAM_DRIVER_TYPE' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'KNOWLEDGE_POINT_ID' INTEGER," + // 1: knowledgePointId
                "'EXAM_DRIVER_TYPE_ID' INTEGER," + // 2: examDriverTypeId
                "'SUBJECT_ID' INTEGER," + // 3: subjectId
                "'TOTAL' INTEGER);"); // 4: total
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'KNOWLEDGE_POINT_EXAM_DRIVER_TYPE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, KnowledgePointExamDriverType entity) {
        // The statement is reused, so clearing stops a null field from inheriting the previous
        // entity's value; unbound parameters are written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound so the insert gets a row id from SQLite. For example, total,
            // ordinal 4, binds to index 5.
            stmt.bindLong(1, id);
        }
 
        Long knowledgePointId = entity.getKnowledgePointId();
        if (knowledgePointId != null) {
            stmt.bindLong(2, knowledgePointId);
        }
 
        Long examDriverTypeId = entity.getExamDriverTypeId();
        if (examDriverTypeId != null) {
            stmt.bindLong(3, examDriverTypeId);
        }
 
        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(4, subjectId);
        }
 
        Long total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(5, total);
        }
    }

    @Override
    protected void attachEntity(KnowledgePointExamDriverType entity) {
        super.attachEntity(entity);
        // Gives the loaded or inserted entity the session its delete, update and refresh need.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Columns start at offset, so ID sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public KnowledgePointExamDriverType readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes null, not the cursor's default 0.
        KnowledgePointExamDriverType entity = new KnowledgePointExamDriverType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // knowledgePointId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // examDriverTypeId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // subjectId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // total
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, KnowledgePointExamDriverType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKnowledgePointId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExamDriverTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubjectId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTotal(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(KnowledgePointExamDriverType entity, long rowId) {
        // Stores the assigned row id back in the entity so later update and delete find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(KnowledgePointExamDriverType entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows the base class to refresh an existing instance through the three-argument
        // readEntity.
        return true;
    }
    
}
