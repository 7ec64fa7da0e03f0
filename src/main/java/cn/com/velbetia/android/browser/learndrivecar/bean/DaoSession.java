package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Every table gets its own config copy. These are the only holders of this session's identity
     * scopes, which clear() empties.
     */
    private final DaoConfig subjectDaoConfig;
    private final DaoConfig chapterDaoConfig;
    private final DaoConfig questionTypeDaoConfig;
    private final DaoConfig contentTypeDaoConfig;
    private final DaoConfig knowledgePointDaoConfig;
    private final DaoConfig importantQuestionDaoConfig;
    private final DaoConfig myTestDaoConfig;
    private final DaoConfig myExerciseDaoConfig;
    private final DaoConfig questionDaoConfig;
    private final DaoConfig myTestQuestionDaoConfig;
    private final DaoConfig questionKnowledgePointDaoConfig;
    private final DaoConfig myQuestionDaoConfig;
    private final DaoConfig myQuestionUpdateDaoConfig;
    private final DaoConfig myFavorDaoConfig;
    private final DaoConfig myVideoDaoConfig;
    private final DaoConfig updateInfoDaoConfig;
    private final DaoConfig postSendBeanDaoConfig;
    private final DaoConfig learningProcessDaoConfig;
    private final DaoConfig lightOperationDaoConfig;
    private final DaoConfig lightSceneDaoConfig;
    private final DaoConfig dsExamDriverTypeDaoConfig;
    private final DaoConfig dsQuestionExamDriverTypeDaoConfig;
    private final DaoConfig dsChapterExamDriverTypeDaoConfig;
    private final DaoConfig knowledgePointExamDriverTypeDaoConfig;
    private final DaoConfig questionCommentDaoConfig;
    private final DaoConfig easyPointDaoConfig;
    private final DaoConfig easyPointDriverTypeDaoConfig;
    private final DaoConfig easyPointQuestionDaoConfig;
    private final DaoConfig easyPointStateDaoConfig;
    private final DaoConfig easyPointUpdateDaoConfig;

    private final SubjectDao subjectDao;
    private final ChapterDao chapterDao;
    private final QuestionTypeDao questionTypeDao;
    private final ContentTypeDao contentTypeDao;
    private final KnowledgePointDao knowledgePointDao;
    private final ImportantQuestionDao importantQuestionDao;
    private final MyTestDao myTestDao;
    private final MyExerciseDao myExerciseDao;
    private final QuestionDao questionDao;
    private final MyTestQuestionDao myTestQuestionDao;
    private final QuestionKnowledgePointDao questionKnowledgePointDao;
    private final MyQuestionDao myQuestionDao;
    private final MyQuestionUpdateDao myQuestionUpdateDao;
    private final MyFavorDao myFavorDao;
    private final MyVideoDao myVideoDao;
    private final UpdateInfoDao updateInfoDao;
    private final PostSendBeanDao postSendBeanDao;
    private final LearningProcessDao learningProcessDao;
    private final LightOperationDao lightOperationDao;
    private final LightSceneDao lightSceneDao;
    private final DsExamDriverTypeDao dsExamDriverTypeDao;
    private final DsQuestionExamDriverTypeDao dsQuestionExamDriverTypeDao;
    private final DsChapterExamDriverTypeDao dsChapterExamDriverTypeDao;
    private final KnowledgePointExamDriverTypeDao knowledgePointExamDriverTypeDao;
    private final QuestionCommentDao questionCommentDao;
    private final EasyPointDao easyPointDao;
    private final EasyPointDriverTypeDao easyPointDriverTypeDao;
    private final EasyPointQuestionDao easyPointQuestionDao;
    private final EasyPointStateDao easyPointStateDao;
    private final EasyPointUpdateDao easyPointUpdateDao;

    /**
     * daoConfigMap must have an entry for every DAO class used below. A missing entry makes get
     * return null, and the clone call then throws NullPointerException before the session exists.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The database given here is the one every DAO in this session reads and writes.
        super(db);

        // The config is cloned before initIdentityScope, so the scope is attached to this
        // session's copy and not to the shared entry in daoConfigMap. Two sessions built from the
        // same map therefore never share cached entities.
        subjectDaoConfig = daoConfigMap.get(SubjectDao.class).clone();
        // type decides what kind of identity scope, if any, this table gets in this session. All
        // tables in one session use the same kind.
        subjectDaoConfig.initIdentityScope(type);

        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.initIdentityScope(type);

        questionTypeDaoConfig = daoConfigMap.get(QuestionTypeDao.class).clone();
        questionTypeDaoConfig.initIdentityScope(type);

        // A new table needs an entry in five places in this class: a config field and its clone
        // here, a DAO field constructed below, a registerDao call, and a line in clear(). Leaving
        // one out either fails here or leaves that table outside the session.
        contentTypeDaoConfig = daoConfigMap.get(ContentTypeDao.class).clone();
        contentTypeDaoConfig.initIdentityScope(type);

        knowledgePointDaoConfig = daoConfigMap.get(KnowledgePointDao.class).clone();
        knowledgePointDaoConfig.initIdentityScope(type);

        importantQuestionDaoConfig = daoConfigMap.get(ImportantQuestionDao.class).clone();
        importantQuestionDaoConfig.initIdentityScope(type);

        myTestDaoConfig = daoConfigMap.get(MyTestDao.class).clone();
        myTestDaoConfig.initIdentityScope(type);

        myExerciseDaoConfig = daoConfigMap.get(MyExerciseDao.class).clone();
        myExerciseDaoConfig.initIdentityScope(type);

        questionDaoConfig = daoConfigMap.get(QuestionDao.class).clone();
        questionDaoConfig.initIdentityScope(type);

        myTestQuestionDaoConfig = daoConfigMap.get(MyTestQuestionDao.class).clone();
        myTestQuestionDaoConfig.initIdentityScope(type);

        questionKnowledgePointDaoConfig = daoConfigMap.get(QuestionKnowledgePointDao.class).clone();
        questionKnowledgePointDaoConfig.initIdentityScope(type);

        myQuestionDaoConfig = daoConfigMap.get(MyQuestionDao.class).clone();
        myQuestionDaoConfig.initIdentityScope(type);

        myQuestionUpdateDaoConfig = daoConfigMap.get(MyQuestionUpdateDao.class).clone();
        myQuestionUpdateDaoConfig.initIdentityScope(type);

        myFavorDaoConfig = daoConfigMap.get(MyFavorDao.class).clone();
        myFavorDaoConfig.initIdentityScope(type);

        myVideoDaoConfig = daoConfigMap.get(MyVideoDao.class).clone();
        myVideoDaoConfig.initIdentityScope(type);

        updateInfoDaoConfig = daoConfigMap.get(UpdateInfoDao.class).clone();
        updateInfoDaoConfig.initIdentityScope(type);

        postSendBeanDaoConfig = daoConfigMap.get(PostSendBeanDao.class).clone();
        postSendBeanDaoConfig.initIdentityScope(type);

        learningProcessDaoConfig = daoConfigMap.get(LearningProcessDao.class).clone();
        learningProcessDaoConfig.initIdentityScope(type);

        lightOperationDaoConfig = daoConfigMap.get(LightOperationDao.class).clone();
        lightOperationDaoConfig.initIdentityScope(type);

        lightSceneDaoConfig = daoConfigMap.get(LightSceneDao.class).clone();
        lightSceneDaoConfig.initIdentityScope(type);

        dsExamDriverTypeDaoConfig = daoConfigMap.get(DsExamDriverTypeDao.class).clone();
        dsExamDriverTypeDaoConfig.initIdentityScope(type);

        dsQuestionExamDriverTypeDaoConfig = daoConfigMap.get(DsQuestionExamDriverTypeDao.class).clone();
        dsQuestionExamDriverTypeDaoConfig.initIdentityScope(type);

        dsChapterExamDriverTypeDaoConfig = daoConfigMap.get(DsChapterExamDriverTypeDao.class).clone();
        dsChapterExamDriverTypeDaoConfig.initIdentityScope(type);

        knowledgePointExamDriverTypeDaoConfig = daoConfigMap.get(KnowledgePointExamDriverTypeDao.class).clone();
        knowledgePointExamDriverTypeDaoConfig.initIdentityScope(type);

        questionCommentDaoConfig = daoConfigMap.get(QuestionCommentDao.class).clone();
        questionCommentDaoConfig.initIdentityScope(type);

        easyPointDaoConfig = daoConfigMap.get(EasyPointDao.class).clone();
        easyPointDaoConfig.initIdentityScope(type);

        easyPointDriverTypeDaoConfig = daoConfigMap.get(EasyPointDriverTypeDao.class).clone();
        easyPointDriverTypeDaoConfig.initIdentityScope(type);

        easyPointQuestionDaoConfig = daoConfigMap.get(EasyPointQuestionDao.class).clone();
        easyPointQuestionDaoConfig.initIdentityScope(type);

        easyPointStateDaoConfig = daoConfigMap.get(EasyPointStateDao.class).clone();
        easyPointStateDaoConfig.initIdentityScope(type);

        easyPointUpdateDaoConfig = daoConfigMap.get(EasyPointUpdateDao.class).clone();
        easyPointUpdateDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope. Each receives this session, which
        // it passes to the entities it loads so their relation and active-entity calls resolve
        // here.
        subjectDao = new SubjectDao(subjectDaoConfig, this);
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        questionTypeDao = new QuestionTypeDao(questionTypeDaoConfig, this);
        contentTypeDao = new ContentTypeDao(contentTypeDaoConfig, this);
        knowledgePointDao = new KnowledgePointDao(knowledgePointDaoConfig, this);
        importantQuestionDao = new ImportantQuestionDao(importantQuestionDaoConfig, this);
        myTestDao = new MyTestDao(myTestDaoConfig, this);
        myExerciseDao = new MyExerciseDao(myExerciseDaoConfig, this);
        questionDao = new QuestionDao(questionDaoConfig, this);
        myTestQuestionDao = new MyTestQuestionDao(myTestQuestionDaoConfig, this);
        questionKnowledgePointDao = new QuestionKnowledgePointDao(questionKnowledgePointDaoConfig, this);
        myQuestionDao = new MyQuestionDao(myQuestionDaoConfig, this);
        myQuestionUpdateDao = new MyQuestionUpdateDao(myQuestionUpdateDaoConfig, this);
        myFavorDao = new MyFavorDao(myFavorDaoConfig, this);
        myVideoDao = new MyVideoDao(myVideoDaoConfig, this);
        updateInfoDao = new UpdateInfoDao(updateInfoDaoConfig, this);
        postSendBeanDao = new PostSendBeanDao(postSendBeanDaoConfig, this);
        learningProcessDao = new LearningProcessDao(learningProcessDaoConfig, this);
        lightOperationDao = new LightOperationDao(lightOperationDaoConfig, this);
        lightSceneDao = new LightSceneDao(lightSceneDaoConfig, this);
        dsExamDriverTypeDao = new DsExamDriverTypeDao(dsExamDriverTypeDaoConfig, this);
        dsQuestionExamDriverTypeDao = new DsQuestionExamDriverTypeDao(dsQuestionExamDriverTypeDaoConfig, this);
        dsChapterExamDriverTypeDao = new DsChapterExamDriverTypeDao(dsChapterExamDriverTypeDaoConfig, this);
        knowledgePointExamDriverTypeDao = new KnowledgePointExamDriverTypeDao(knowledgePointExamDriverTypeDaoConfig, this);
        questionCommentDao = new QuestionCommentDao(questionCommentDaoConfig, this);
        easyPointDao = new EasyPointDao(easyPointDaoConfig, this);
        easyPointDriverTypeDao = new EasyPointDriverTypeDao(easyPointDriverTypeDaoConfig, this);
        easyPointQuestionDao = new EasyPointQuestionDao(easyPointQuestionDaoConfig, this);
        easyPointStateDao = new EasyPointStateDao(easyPointStateDaoConfig, this);
        easyPointUpdateDao = new EasyPointUpdateDao(easyPointUpdateDaoConfig, this);

        // registerDao links each entity class to its DAO. The session's generic methods taking an
        // entity object find the right DAO through this link, and an entity class not registered
        // here cannot be used through them.
        registerDao(Subject.class, subjectDao);
        registerDao(Chapter.class, chapterDao);
        registerDao(QuestionType.class, questionTypeDao);
        registerDao(ContentType.class, contentTypeDao);
        registerDao(KnowledgePoint.class, knowledgePointDao);
        registerDao(ImportantQuestion.class, importantQuestionDao);
        registerDao(MyTest.class, myTestDao);
        registerDao(MyExercise.class, myExerciseDao);
        registerDao(Question.class, questionDao);
        registerDao(MyTestQuestion.class, myTestQuestionDao);
        registerDao(QuestionKnowledgePoint.class, questionKnowledgePointDao);
        registerDao(MyQuestion.class, myQuestionDao);
        registerDao(MyQuestionUpdate.class, myQuestionUpdateDao);
        registerDao(MyFavor.class, myFavorDao);
        registerDao(MyVideo.class, myVideoDao);
        registerDao(UpdateInfo.class, updateInfoDao);
        registerDao(PostSendBean.class, postSendBeanDao);
        registerDao(LearningProcess.class, learningProcessDao);
        registerDao(LightOperation.class, lightOperationDao);
        registerDao(LightScene.class, lightSceneDao);
        registerDao(DsExamDriverType.class, dsExamDriverTypeDao);
        registerDao(DsQuestionExamDriverType.class, dsQuestionExamDriverTypeDao);
        registerDao(DsChapterExamDriverType.class, dsChapterExamDriverTypeDao);
        registerDao(KnowledgePointExamDriverType.class, knowledgePointExamDriverTypeDao);
        registerDao(QuestionComment.class, questionCommentDao);
        registerDao(EasyPoint.class, easyPointDao);
        registerDao(EasyPointDriverType.class, easyPointDriverTypeDao);
        registerDao(EasyPointQuestion.class, easyPointQuestionDao);
        registerDao(EasyPointState.class, easyPointStateDao);
        registerDao(EasyPointUpdate.class, easyPointUpdateDao);
    }
    
    /**
     * Empties the identity scope of every table, so later loads build new entity objects instead
     * of returning cached ones. Rows in the database are not touched, and entity objects already
     * handed out keep whatever state they had.
     */
    public void clear() {
        subjectDaoConfig.getIdentityScope().clear();
        chapterDaoConfig.getIdentityScope().clear();
        questionTypeDaoConfig.getIdentityScope().clear();
        contentTypeDaoConfig.getIdentityScope().clear();
        knowledgePointDaoConfig.getIdentityScope().clear();
        importantQuestionDaoConfig.getIdentityScope().clear();
        myTestDaoConfig.getIdentityScope().clear();
        myExerciseDaoConfig.getIdentityScope().clear();
        questionDaoConfig.getIdentityScope().clear();
        myTestQuestionDaoConfig.getIdentityScope().clear();
        questionKnowledgePointDaoConfig.getIdentityScope().clear();
        myQuestionDaoConfig.getIdentityScope().clear();
        myQuestionUpdateDaoConfig.getIdentityScope().clear();
        myFavorDaoConfig.getIdentityScope().clear();
        myVideoDaoConfig.getIdentityScope().clear();
        updateInfoDaoConfig.getIdentityScope().clear();
        postSendBeanDaoConfig.getIdentityScope().clear();
        learningProcessDaoConfig.getIdentityScope().clear();
        lightOperationDaoConfig.getIdentityScope().clear();
        lightSceneDaoConfig.getIdentityScope().clear();
        dsExamDriverTypeDaoConfig.getIdentityScope().clear();
        dsQuestionExamDriverTypeDaoConfig.getIdentityScope().clear();
        dsChapterExamDriverTypeDaoConfig.getIdentityScope().clear();
        knowledgePointExamDriverTypeDaoConfig.getIdentityScope().clear();
        questionCommentDaoConfig.getIdentityScope().clear();
        easyPointDaoConfig.getIdentityScope().clear();
        easyPointDriverTypeDaoConfig.getIdentityScope().clear();
        easyPointQuestionDaoConfig.getIdentityScope().clear();
        easyPointStateDaoConfig.getIdentityScope().clear();
        easyPointUpdateDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the single DAO built in the constructor, so all callers of one session
     * share that DAO and its scope.
     */
    public SubjectDao getSubjectDao() {
        return subjectDao;
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public QuestionTypeDao getQuestionTypeDao() {
        return questionTypeDao;
    }

    public ContentTypeDao getContentTypeDao() {
        return contentTypeDao;
    }

    public KnowledgePointDao getKnowledgePointDao() {
        return knowledgePointDao;
    }

    public ImportantQuestionDao getImportantQuestionDao() {
        return importantQuestionDao;
    }

    public MyTestDao getMyTestDao() {
        return myTestDao;
    }

    public MyExerciseDao getMyExerciseDao() {
        return myExerciseDao;
    }

    public QuestionDao getQuestionDao() {
        return questionDao;
    }

    public MyTestQuestionDao getMyTestQuestionDao() {
        return myTestQuestionDao;
    }

    public QuestionKnowledgePointDao getQuestionKnowledgePointDao() {
        return questionKnowledgePointDao;
    }

    public MyQuestionDao getMyQuestionDao() {
        return myQuestionDao;
    }

    public MyQuestionUpdateDao getMyQuestionUpdateDao() {
        return myQuestionUpdateDao;
    }

    public MyFavorDao getMyFavorDao() {
        return myFavorDao;
    }

    public MyVideoDao getMyVideoDao() {
        return myVideoDao;
    }

    public UpdateInfoDao getUpdateInfoDao() {
        return updateInfoDao;
    }

    public PostSendBeanDao getPostSendBeanDao() {
        return postSendBeanDao;
    }

    public LearningProcessDao getLearningProcessDao() {
        return learningProcessDao;
    }

    public LightOperationDao getLightOperationDao() {
        return lightOperationDao;
    }

    public LightSceneDao getLightSceneDao() {
        return lightSceneDao;
    }

    public DsExamDriverTypeDao getDsExamDriverTypeDao() {
        return dsExamDriverTypeDao;
    }

    public DsQuestionExamDriverTypeDao getDsQuestionExamDriverTypeDao() {
        return dsQuestionExamDriverTypeDao;
    }

    public DsChapterExamDriverTypeDao getDsChapterExamDriverTypeDao() {
        return dsChapterExamDriverTypeDao;
    }

    public KnowledgePointExamDriverTypeDao getKnowledgePointExamDriverTypeDao() {
        return knowledgePointExamDriverTypeDao;
    }

    public QuestionCommentDao getQuestionCommentDao() {
        return questionCommentDao;
    }

    public EasyPointDao getEasyPointDao() {
        return easyPointDao;
    }

    public EasyPointDriverTypeDao getEasyPointDriverTypeDao() {
        return easyPointDriverTypeDao;
    }

    public EasyPointQuestionDao getEasyPointQuestionDao() {
        return easyPointQuestionDao;
    }

    public EasyPointStateDao getEasyPointStateDao() {
        return easyPointStateDao;
    }

    public EasyPointUpdateDao getEasyPointUpdateDao() {
        return easyPointUpdateDao;
    }

}
