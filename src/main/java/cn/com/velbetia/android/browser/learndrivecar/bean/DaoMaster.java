/*
 * Defines the greenDAO database schema for the app: it registers the DAO classes, creates or drops
 * all their tables, and opens sessions over one SQLiteDatabase. SCHEMA_VERSION goes both to the
 * open helpers and to the master; when a stored database reports an older version, Android calls
 * the onUpgrade of whichever helper subclass opened it. All three helpers share onCreate, which
 * builds every table at the current version, and differ only in how they upgrade. newSession
 * passes the DAO configs collected in the constructor on to each DaoSession.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade with the stored old version on the
     * next open; a new table has to be added to createAllTables, dropAllTables and the constructor
     * together.
     */
    public static final int SCHEMA_VERSION =7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
    	// Each DAO's createTable gets the ifNotExists flag unchanged, in the same order the
    	// constructor registers them.
    	SubjectDao.createTable(db, ifNotExists);
    	ChapterDao.createTable(db, ifNotExists);
    	QuestionTypeDao.createTable(db, ifNotExists);
    	ContentTypeDao.createTable(db, ifNotExists);
    	KnowledgePointDao.createTable(db, ifNotExists);
    	ImportantQuestionDao.createTable(db, ifNotExists);
    	MyTestDao.createTable(db, ifNotExists);
        MyExerciseDao.createTable(db, ifNotExists);
        QuestionDao.createTable(db, ifNotExists);
        MyTestQuestionDao.createTable(db, ifNotExists);
        QuestionKnowledgePointDao.createTable(db, ifNotExists);
        MyQuestionDao.createTable(db, ifNotExists);
        MyQuestionUpdateDao.createTable(db, ifNotExists);
        MyFavorDao.createTable(db, ifNotExists);
        MyVideoDao.createTable(db, ifNotExists);
        UpdateInfoDao.createTable(db, ifNotExists);
        PostSendBeanDao.createTable(db, ifNotExists);
        LearningProcessDao.createTable(db, ifNotExists);
        LightOperationDao.createTable(db, ifNotExists);
        LightSceneDao.createTable(db, ifNotExists);
    	DsExamDriverTypeDao.createTable(db, ifNotExists);
    	DsQuestionExamDriverTypeDao.createTable(db, ifNotExists);
    	DsChapterExamDriverTypeDao.createTable(db, ifNotExists);
    	KnowledgePointExamDriverTypeDao.createTable(db, ifNotExists);
    	QuestionCommentDao.createTable(db, ifNotExists);
    	EasyPointDao.createTable(db, ifNotExists);
    	EasyPointDriverTypeDao.createTable(db, ifNotExists);
    	EasyPointQuestionDao.createTable(db, ifNotExists);
    	EasyPointStateDao.createTable(db, ifNotExists);
    	EasyPointUpdateDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
    	// Mirrors createAllTables table for table; none of the helpers shown here calls it.
    	SubjectDao.dropTable(db, ifExists);
    	ChapterDao.dropTable(db, ifExists);
    	QuestionTypeDao.dropTable(db, ifExists);
    	ContentTypeDao.dropTable(db, ifExists);
    	KnowledgePointDao.dropTable(db, ifExists);
    	ImportantQuestionDao.dropTable(db, ifExists);
    	MyTestDao.dropTable(db, ifExists);
        MyExerciseDao.dropTable(db, ifExists);
        QuestionDao.dropTable(db, ifExists);
        MyTestQuestionDao.dropTable(db, ifExists);
        QuestionKnowledgePointDao.dropTable(db, ifExists);
        MyQuestionDao.dropTable(db, ifExists);
        MyQuestionUpdateDao.dropTable(db, ifExists);
        MyFavorDao.dropTable(db, ifExists);
        MyVideoDao.dropTable(db, ifExists);
        UpdateInfoDao.dropTable(db, ifExists);
        PostSendBeanDao.dropTable(db, ifExists);
        LearningProcessDao.dropTable(db, ifExists);
        LightOperationDao.dropTable(db, ifExists);
        LightSceneDao.dropTable(db, ifExists);
    	DsExamDriverTypeDao.dropTable(db, ifExists);
    	DsQuestionExamDriverTypeDao.dropTable(db, ifExists);
    	DsChapterExamDriverTypeDao.dropTable(db, ifExists);
    	KnowledgePointExamDriverTypeDao.dropTable(db, ifExists);
    	QuestionCommentDao.dropTable(db, ifExists);
    	EasyPointDao.dropTable(db, ifExists);
    	EasyPointDriverTypeDao.dropTable(db, ifExists);
    	EasyPointQuestionDao.dropTable(db, ifExists);
    	EasyPointStateDao.dropTable(db, ifExists);
    	EasyPointUpdateDao.dropTable(db, ifExists);
    }
    
    /**
     * onCreate only runs when the database file has no version yet, so a fresh install gets the
     * full current schema and none of the upgrade steps below.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes true so tables that already exist are asked to be skipped rather than created
            // again.
            createAllTables(db, true);
        }
    }
    
    /**
     * Upgrades by altering tables in place, keeping the user's rows.
     */
    public static class TowOpenHelper extends OpenHelper {

        public TowOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Databases below version 4 first get three tables and the IS_LOOK_ANSWER column;
            // version 4 gets only the column; 5 and above skip both, e.g. oldVersion 3 takes this
            // branch, misses the next one and then runs the common steps.
            if(oldVersion<4){
            	LightOperationDao.createTable(db, true);
                MyQuestionUpdateDao.createTable(db, true);
                LightSceneDao.createTable(db, true);
                db.execSQL("ALTER TABLE 'MY_TEST_QUESTION' ADD 'IS_LOOK_ANSWER' INTEGER;");
            }
            if(oldVersion==4){
            	db.execSQL("ALTER TABLE 'MY_TEST_QUESTION' ADD 'IS_LOOK_ANSWER' INTEGER;");
            }
            // These steps run for every old version; each DRIVER_TYPE_ID column is filled with 1
            // straight after it is added, so existing rows carry driver type 1 instead of NULL.
            db.execSQL("ALTER TABLE 'MY_TEST_QUESTION' ADD 'DRIVER_TYPE_ID' INTEGER;");
            db.execSQL("UPDATE MY_TEST_QUESTION SET DRIVER_TYPE_ID=1;");
            db.execSQL("ALTER TABLE 'MY_QUESTION' ADD 'DRIVER_TYPE_ID' INTEGER;");
            db.execSQL("UPDATE MY_QUESTION SET DRIVER_TYPE_ID=1;");
            // IDs 1974 to 2137 move down by 1 (2000 becomes 1999), then IDs from 2138 up move down
            // by 100 (2138 becomes 2038). The order matters: run the other way round, 2138 would
            // become 2038 and then fall inside the first range and shift again to 2037.
            db.execSQL("UPDATE MY_QUESTION SET ID=ID-1 where ID>1973 and ID<2138;");
            db.execSQL("UPDATE MY_QUESTION SET ID=ID-100 where ID>2137;");
            db.execSQL("ALTER TABLE 'MY_FAVOR' ADD 'DRIVER_TYPE_ID' INTEGER;");
            db.execSQL("UPDATE MY_FAVOR SET DRIVER_TYPE_ID=1;");
            db.execSQL("ALTER TABLE 'MY_EXERCISE' ADD 'DRIVER_TYPE_ID' INTEGER;");
            db.execSQL("UPDATE MY_EXERCISE SET DRIVER_TYPE_ID=1;");
            db.execSQL("ALTER TABLE 'MY_TEST' ADD 'DRIVER_TYPE_ID' INTEGER;");
            db.execSQL("UPDATE MY_TEST SET DRIVER_TYPE_ID=1;");
        }
    }
    /**
     * Only databases stored below version 7 are changed; at 7 or above the upgrade does nothing.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        	if(oldVersion<7)
        	{
        		// Adds a STATUS column to four question-related tables, then the updates that
        		// follow give every existing row in them the value 0.
        		db.execSQL("ALTER TABLE 'DS_QUESTION_EXAM_DRIVER_TYPE' ADD 'STATUS' INTEGER;");
        		db.execSQL("ALTER TABLE 'EASY_POINT_QUESTION' ADD 'STATUS' INTEGER;");
        		db.execSQL("ALTER TABLE 'QUESTION' ADD 'STATUS' INTEGER;");
        		db.execSQL("ALTER TABLE 'QUESTION_KNOWLEDGE_POINT' ADD 'STATUS' INTEGER;");
        		//旧数据置为0
        		db.execSQL("UPDATE DS_QUESTION_EXAM_DRIVER_TYPE SET STATUS=0;");
        		db.execSQL("UPDATE EASY_POINT_QUESTION SET STATUS=0;");
        		db.execSQL("UPDATE QUESTION SET STATUS=0;");
        		db.execSQL("UPDATE QUESTION_KNOWLEDGE_POINT SET STATUS=0;");
        	}
            
        }
    }
    /**
     * Upgrading with this helper only logs the two version numbers; tables and rows stay as they
     * were, even though SQLite still records the new version.
     */
    public static class ThreeOpenHelper extends OpenHelper {
        public ThreeOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("xsd", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        }
    }

    /**
     * Registering each DAO class lets AbstractDaoMaster build the daoConfigMap that both
     * newSession methods pass on.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SubjectDao.class);
        registerDaoClass(ChapterDao.class);
        registerDaoClass(QuestionTypeDao.class);
        registerDaoClass(ContentTypeDao.class);
        registerDaoClass(KnowledgePointDao.class);
        registerDaoClass(ImportantQuestionDao.class);
        registerDaoClass(MyTestDao.class);
        registerDaoClass(MyExerciseDao.class);
        registerDaoClass(QuestionDao.class);
        registerDaoClass(MyTestQuestionDao.class);
        registerDaoClass(QuestionKnowledgePointDao.class);
        registerDaoClass(MyQuestionDao.class);
        registerDaoClass(MyQuestionUpdateDao.class);
        registerDaoClass(MyFavorDao.class);
        registerDaoClass(MyVideoDao.class);
        registerDaoClass(UpdateInfoDao.class);
        registerDaoClass(PostSendBeanDao.class);
        registerDaoClass(LearningProcessDao.class);
        registerDaoClass(LightOperationDao.class);
        registerDaoClass(LightSceneDao.class);
        registerDaoClass(DsExamDriverTypeDao.class);
        registerDaoClass(DsQuestionExamDriverTypeDao.class);
        registerDaoClass(DsChapterExamDriverTypeDao.class);
        registerDaoClass(KnowledgePointExamDriverTypeDao.class);
        registerDaoClass(QuestionCommentDao.class);
        registerDaoClass(EasyPointDao.class);
        registerDaoClass(EasyPointDriverTypeDao.class);
        registerDaoClass(EasyPointQuestionDao.class);
        registerDaoClass(EasyPointStateDao.class);
        registerDaoClass(EasyPointUpdateDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope by default; the overload below lets the caller choose
        // the scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Each call makes a new DaoSession over the same db and DAO configs.
        return new DaoSession(db, type, daoConfigMap);
    }

}
