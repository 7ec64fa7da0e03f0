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
 * DAO for table "KNOWLEDGE_POINT".
*/
public class KnowledgePointDao extends AbstractDao<KnowledgePoint, Long> {

    public static final String TABLENAME = "KNOWLEDGE_POINT";

    /**
     * Properties of entity KnowledgePoint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal must equal the column position in createTable and the cursor offset in
         * readEntity; the bind index is ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property KnowledgeExplain = new Property(2, String.class, "knowledgeExplain", false, "KNOWLEDGE_EXPLAIN");
        public final static Property Seq = new Property(3, Integer.class, "seq", false, "SEQ");
        public final static Property Total = new Property(4, Integer.class, "total", false, "TOTAL");
        public final static Property SubjectId = new Property(5, Long.class, "subjectId", false, "SUBJECT_ID");
    };

    private DaoSession daoSession;

    private Query<KnowledgePoint> subject_KnowledgePointsQuery;

    public KnowledgePointDao(DaoConfig config) {
        super(config);
    }
    
    public KnowledgePointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "'KNOWLEDGE_POINT' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'KNOWLEDGE_EXPLAIN' TEXT," + // 2: knowledgeExplain
                "'SEQ' INTEGER," + // 3: seq
                "'TOTAL' INTEGER," + // 4: total
                "'SUBJECT_ID' INTEGER);"); // 5: subjectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'KNOWLEDGE_POINT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, KnowledgePoint entity) {
        // The statement is reused across entities; without clearing, a null field would keep the
        // previous entity's value instead of being written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Binding is 1-based: id, ordinal 0, goes to index 1 and subjectId, ordinal 5, to
            // index 6. A null id stays unbound so SQLite assigns the row id on insert.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String knowledgeExplain = entity.getKnowledgeExplain();
        if (knowledgeExplain != null) {
            stmt.bindString(3, knowledgeExplain);
        }
 
        Integer seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(4, seq);
        }
 
        Integer total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(5, total);
        }
 
        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(6, subjectId);
        }
    }

    @Override
    protected void attachEntity(KnowledgePoint entity) {
        super.attachEntity(entity);
        // Hands the session to the entity so its active operations and getSubject work after a
        // load or insert.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the ID column is at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public KnowledgePoint readEntity(Cursor cursor, int offset) {
        // Every column is checked for NULL first, so an empty column stays null rather than the
        // cursor's default number.
        KnowledgePoint entity = new KnowledgePoint( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // knowledgeExplain
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // seq
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // total
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // subjectId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, KnowledgePoint entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKnowledgeExplain(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeq(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTotal(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSubjectId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(KnowledgePoint entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so it can be updated or deleted
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(KnowledgePoint entity) {
        // A null entity and an entity not yet inserted both give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets the base class refresh an existing instance in place through the three-argument
        // readEntity.
        return true;
    }
    
    /** Internal query to resolve the "knowledgePoints" to-many relationship of Subject. */
    public List<KnowledgePoint> _querySubject_KnowledgePoints(Long subjectId) {
        // The query is built once, under the lock, with a null placeholder that setParameter fills
        // on each call.
        synchronized (this) {
            if (subject_KnowledgePointsQuery == null) {
                QueryBuilder<KnowledgePoint> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SubjectId.eq(null));
                subject_KnowledgePointsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter here does not
        // disturb another thread's query.
        Query<KnowledgePoint> query = subject_KnowledgePointsQuery.forCurrentThread();
        // A null subjectId becomes SUBJECT_ID = NULL, which SQL never treats as true, so the list
        // comes back empty.
        query.setParameter(0, subjectId);
        return query.list();
    }

}
