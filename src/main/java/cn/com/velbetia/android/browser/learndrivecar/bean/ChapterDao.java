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
 * DAO for table "CHAPTER".
*/
public class ChapterDao extends AbstractDao<Chapter, Long> {

    public static final String TABLENAME = "CHAPTER";

    /**
     * Properties of entity Chapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and its cursor offset. SQLite bind
         * indexes are ordinal + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Seq = new Property(2, Integer.class, "seq", false, "SEQ");
        public final static Property Total = new Property(3, Integer.class, "total", false, "TOTAL");
        public final static Property SubjectId = new Property(4, Long.class, "subjectId", false, "SUBJECT_ID");
    };

    private DaoSession daoSession;

    private Query<Chapter> subject_ChaptersQuery;

    public ChapterDao(DaoConfig config) {
        super(config);
    }
    
    public ChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals and the offsets in bindValues and
        // readEntity. AUTOINCREMENT keeps ids from being reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "'CHAPTER' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'SEQ' INTEGER," + // 2: seq
                "'TOTAL' INTEGER," + // 3: total
                "'SUBJECT_ID' INTEGER);"); // 4: subjectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAPTER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Chapter entity) {
        // The statement is reused, so clearing first makes a null field bind as NULL instead of
        // the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions start at 1: id binds at 1 and subjectId at 5.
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
    protected void attachEntity(Chapter entity) {
        super.attachEntity(entity);
        // Gives the entity its session, so getSubject and its delete, update and refresh work.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; a NULL id reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Chapter readEntity(Cursor cursor, int offset) {
        // The offset lets an entity be read from a joined cursor where its columns do not start at
        // 0.
        Chapter entity = new Chapter( //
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
    public void readEntity(Cursor cursor, Chapter entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeq(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTotal(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSubjectId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Chapter entity, long rowId) {
        // The rowid from the insert becomes the id, since the INTEGER PRIMARY KEY column is the
        // rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Chapter entity) {
        // A null entity has a null key.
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
    
    /** Internal query to resolve the "chapters" to-many relationship of Subject. */
    public List<Chapter> _querySubject_Chapters(Long subjectId) {
        // The query is built once, lazily, under the DAO lock. eq(null) only reserves parameter 0,
        // which is filled on each call.
        synchronized (this) {
            if (subject_ChaptersQuery == null) {
                QueryBuilder<Chapter> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SubjectId.eq(null));
                subject_ChaptersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setParameter cannot race with other
        // threads using the query.
        Query<Chapter> query = subject_ChaptersQuery.forCurrentThread();
        query.setParameter(0, subjectId);
        return query.list();
    }

}
