package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "POST_SEND_BEAN".
*/
public class PostSendBeanDao extends AbstractDao<PostSendBean, Long> {

    /**
     * Same name as quoted literally in createTable and dropTable; change all three together.
     */
    public static final String TABLENAME = "POST_SEND_BEAN";

    /**
     * Properties of entity PostSendBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is cursor offset n in readEntity and bind index n+1 in bindValues. createTable
         * must list the columns in this order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ForumId = new Property(1, String.class, "forumId", false, "FORUM_ID");
        public final static Property SendFid = new Property(2, String.class, "sendFid", false, "SEND_FID");
        public final static Property Category = new Property(3, String.class, "category", false, "CATEGORY");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property PostSendContent = new Property(5, String.class, "postSendContent", false, "POST_SEND_CONTENT");
        /**
         * Holds only the comma-joined string. PostSendBean's transient lists are not columns and
         * are lost unless imgList2String ran before saving.
         */
        public final static Property ImgPaths = new Property(6, String.class, "imgPaths", false, "IMG_PATHS");
    };

    private DaoSession daoSession;

    public PostSendBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Only this constructor keeps the session. With the other one, attachEntity gives entities a
     * null session, and their delete, update and refresh throw DaoException.
     */
    public PostSendBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID as INTEGER PRIMARY KEY AUTOINCREMENT is the rowid, and ids of deleted rows are not
        // reused.
        db.execSQL("CREATE TABLE " + constraint + "'POST_SEND_BEAN' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'FORUM_ID' TEXT," + // 1: forumId
                "'SEND_FID' TEXT," + // 2: sendFid
                "'CATEGORY' TEXT," + // 3: category
                "'TYPE' TEXT," + // 4: type
                "'POST_SEND_CONTENT' TEXT," + // 5: postSendContent
                "'IMG_PATHS' TEXT);"); // 6: imgPaths
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'POST_SEND_BEAN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PostSendBean entity) {
        // The statement is reused, so clearing first keeps a null field from inheriting the
        // previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound so the insert gets a fresh id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String forumId = entity.getForumId();
        if (forumId != null) {
            stmt.bindString(2, forumId);
        }
 
        String sendFid = entity.getSendFid();
        if (sendFid != null) {
            stmt.bindString(3, sendFid);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String postSendContent = entity.getPostSendContent();
        if (postSendContent != null) {
            stmt.bindString(6, postSendContent);
        }
 
        String imgPaths = entity.getImgPaths();
        if (imgPaths != null) {
            stmt.bindString(7, imgPaths);
        }
    }

    @Override
    protected void attachEntity(PostSendBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PostSendBean readEntity(Cursor cursor, int offset) {
        PostSendBean entity = new PostSendBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // forumId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sendFid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // category
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // postSendContent
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // imgPaths
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PostSendBean entity, int offset) {
        // Overwrites all columns, nulls included. imgPathList is not touched here; it is rebuilt
        // from imgPaths only while it is still null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setForumId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSendFid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPostSendContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImgPaths(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PostSendBean entity, long rowId) {
        // Stores the new rowid on the entity so a later update or delete targets the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PostSendBean entity) {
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
    
}
