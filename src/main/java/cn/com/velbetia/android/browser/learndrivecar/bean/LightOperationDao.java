package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LIGHT_OPERATION".
*/
public class LightOperationDao extends AbstractDao<LightOperation, Long> {

    public static final String TABLENAME = "LIGHT_OPERATION";

    /**
     * Properties of entity LightOperation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 11 must match the column order in createTable and the readEntity offsets;
         * the bind index is ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property LightOperationId = new Property(1, Long.class, "lightOperationId", false, "LIGHT_OPERATION_ID");
        public final static Property QuestionTypeId = new Property(2, Long.class, "questionTypeId", false, "QUESTION_TYPE_ID");
        public final static Property LicenseTypeId = new Property(3, String.class, "licenseTypeId", false, "LICENSE_TYPE_ID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Explain = new Property(5, String.class, "explain", false, "EXPLAIN");
        public final static Property PicUrl = new Property(6, String.class, "picUrl", false, "PIC_URL");
        public final static Property Option1 = new Property(7, String.class, "option1", false, "OPTION1");
        public final static Property Option2 = new Property(8, String.class, "option2", false, "OPTION2");
        public final static Property Option3 = new Property(9, String.class, "option3", false, "OPTION3");
        public final static Property Option4 = new Property(10, String.class, "option4", false, "OPTION4");
        public final static Property RightAnswers = new Property(11, String.class, "rightAnswers", false, "RIGHT_ANSWERS");
    };

    private DaoSession daoSession;

    public LightOperationDao(DaoConfig config) {
        super(config);
    }
    
    public LightOperationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All names are quoted, which also keeps EXPLAIN, an SQL keyword, read as a column name.
        // AUTOINCREMENT stops ids of deleted rows being reused.
        db.execSQL("CREATE TABLE " + constraint + "'LIGHT_OPERATION' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'LIGHT_OPERATION_ID' INTEGER," + // 1: lightOperationId
                "'QUESTION_TYPE_ID' INTEGER," + // 2: questionTypeId
                "'LICENSE_TYPE_ID' TEXT," + // 3: licenseTypeId
                "'CONTENT' TEXT," + // 4: content
                "'EXPLAIN' TEXT," + // 5: explain
                "'PIC_URL' TEXT," + // 6: picUrl
                "'OPTION1' TEXT," + // 7: option1
                "'OPTION2' TEXT," + // 8: option2
                "'OPTION3' TEXT," + // 9: option3
                "'OPTION4' TEXT," + // 10: option4
                "'RIGHT_ANSWERS' TEXT);"); // 11: rightAnswers
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LIGHT_OPERATION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LightOperation entity) {
        // The statement is reused; clearing keeps a null field from carrying the previous entity's
        // value, since unbound parameters are written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite assigns the row id on insert.
            stmt.bindLong(1, id);
        }
 
        Long lightOperationId = entity.getLightOperationId();
        if (lightOperationId != null) {
            stmt.bindLong(2, lightOperationId);
        }
 
        Long questionTypeId = entity.getQuestionTypeId();
        if (questionTypeId != null) {
            stmt.bindLong(3, questionTypeId);
        }
 
        String licenseTypeId = entity.getLicenseTypeId();
        if (licenseTypeId != null) {
            // licenseTypeId is bound as a string, matching its TEXT column, unlike the other ids.
            stmt.bindString(4, licenseTypeId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String explain = entity.getExplain();
        if (explain != null) {
            stmt.bindString(6, explain);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(7, picUrl);
        }
 
        String option1 = entity.getOption1();
        if (option1 != null) {
            stmt.bindString(8, option1);
        }
 
        String option2 = entity.getOption2();
        if (option2 != null) {
            stmt.bindString(9, option2);
        }
 
        String option3 = entity.getOption3();
        if (option3 != null) {
            stmt.bindString(10, option3);
        }
 
        String option4 = entity.getOption4();
        if (option4 != null) {
            stmt.bindString(11, option4);
        }
 
        String rightAnswers = entity.getRightAnswers();
        if (rightAnswers != null) {
            // rightAnswers, ordinal 11, is the last parameter at index 12; the twelve bound
            // parameters must line up with the twelve columns in createTable.
            stmt.bindString(12, rightAnswers);
        }
    }

    @Override
    protected void attachEntity(LightOperation entity) {
        super.attachEntity(entity);
        // Gives the entity its session so its delete, update and refresh work.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin, so ID is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LightOperation readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL, so missing text or numbers stay null rather than taking
        // the cursor's defaults.
        LightOperation entity = new LightOperation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lightOperationId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // questionTypeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // licenseTypeId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // explain
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // picUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // option1
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // option2
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // option3
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // option4
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // rightAnswers
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LightOperation entity, int offset) {
        // Refreshes all twelve fields in place, overwriting any unsaved changes on this instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLightOperationId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setQuestionTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLicenseTypeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExplain(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOption1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOption2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOption3(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOption4(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRightAnswers(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LightOperation entity, long rowId) {
        // Writes the assigned row id back so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LightOperation entity) {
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
        // Lets the base class refresh an existing instance through the three-argument readEntity.
        return true;
    }
    
}
