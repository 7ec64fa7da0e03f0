/*
 * Reads and writes driving-test questions and the user's practice records through greenDAO
 * sessions obtained from GreenDao. Each static getter lazily builds one cached instance per
 * database session, and later calls return that same instance. Most public methods are a single
 * query or write on one of the held DAOs. A few chain steps so that MyExercise counters and rows
 * stay in step with their MyTestQuestion rows. The main-session instance holds all seven DAOs,
 * while the second, third and fourth instances hold only the question, test-question and exercise
 * DAOs.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.bean.ContentType;
import cn.com.velbetia.android.browser.learndrivecar.bean.ContentTypeDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.DaoSession;
import cn.com.velbetia.android.browser.learndrivecar.bean.DsQuestionExamDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.DsQuestionExamDriverTypeDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.GreenDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyExercise;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyExerciseDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestionDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.bean.QuestionDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.QuestionType;
import cn.com.velbetia.android.browser.learndrivecar.bean.QuestionTypeDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.Subject;
import cn.com.velbetia.android.browser.learndrivecar.bean.SubjectDao;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IQuestionService;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题服务实现类class
 */
public class QuestionService implements IQuestionService{
    /**
     * Set by both constructors, so every cached instance can run the Question methods.
     */
    private QuestionDao questionDao;
    /**
     * Main-session instance, created on the first getService call and reused afterwards.
     */
    private static QuestionService service;
    /**
     * This DAO, and the content-type, question-type and join-table DAOs, are set only by the
     * seven-argument constructor. On instances from the three-argument constructor they stay null,
     * so methods that use them need the instance from getService.
     */
    private SubjectDao subjectDao;
    private MyTestQuestionDao myTestQuestionDao;
    private MyExerciseDao myExerciseDao;
    private ContentTypeDao contentTypeDao;
    private QuestionTypeDao questionTypeDao;
    private static QuestionService oldservice;
    /**
     * Instances for the second, third and fourth GreenDao sessions, each filled lazily by its own
     * getter.
     */
    private static QuestionService twoservice;
    private static QuestionService threeservice;
    private static QuestionService fourservice;
    /**
     * Assigned only inside getService, so it holds the main session once that getter has run.
     */
    private static DaoSession daoSession;
    private static DaoSession olddaoSession;
    private DsQuestionExamDriverTypeDao questionExamDriverTypeDao;

    /**
     * Private constructors mean instances come only from the static getters.
     */
    private QuestionService(QuestionDao questionDao, SubjectDao subjectDao,
                                      MyTestQuestionDao myTestQuestionDao, MyExerciseDao myExerciseDao,
                                      ContentTypeDao contentTypeDao, QuestionTypeDao questionTypeDao,
                                      DsQuestionExamDriverTypeDao questionExamDriverTypeDao) {
        this.questionDao = questionDao;
        this.subjectDao = subjectDao;
        this.myTestQuestionDao = myTestQuestionDao;
        this.myExerciseDao = myExerciseDao;
        this.contentTypeDao = contentTypeDao;
        this.questionTypeDao = questionTypeDao;
        this.questionExamDriverTypeDao = questionExamDriverTypeDao;
    }

    /**
     * Used for the secondary sessions; only these three DAOs are set.
     */
    private QuestionService(QuestionDao questionDao,
                             MyTestQuestionDao myTestQuestionDao, MyExerciseDao myExerciseDao){
        this.questionDao = questionDao; this.myTestQuestionDao = myTestQuestionDao; this.myExerciseDao = myExerciseDao;
    }

    /**
     * The Context is used only on the first call. Later calls return the cached instance whatever
     * context they pass.
     */
    public static QuestionService getService(Context context) {
        if (service == null){
            daoSession =GreenDao.getDaoSession(context);
            service = new QuestionService(daoSession.getQuestionDao(), daoSession.getSubjectDao(),daoSession.getMyTestQuestionDao(),daoSession.getMyExerciseDao(),daoSession.getContentTypeDao(),daoSession.getQuestionTypeDao(),daoSession.getDsQuestionExamDriverTypeDao());
        }
        return service;
    }

    /**
     * Same lazy pattern over the second session; the result supports only question, test-question
     * and exercise methods.
     */
    public static QuestionService getTwoService(Context context) {
        if (twoservice == null){
            twoservice = new QuestionService(GreenDao.getTwoDaoSession(context).getQuestionDao(),GreenDao.getTwoDaoSession(context).getMyTestQuestionDao(),GreenDao.getTwoDaoSession(context).getMyExerciseDao());
        }
        return twoservice;
    }

    public static QuestionService getThreeService(Context context) {
        if (threeservice == null){
            threeservice = new QuestionService(GreenDao.getThreeDaoSession(context).getQuestionDao(),GreenDao.getThreeDaoSession(context).getMyTestQuestionDao(),GreenDao.getThreeDaoSession(context).getMyExerciseDao());
        }
        return threeservice;
    }

    public static QuestionService getFourService(Context context) {
        if (fourservice == null){
            fourservice = new QuestionService(GreenDao.getFourDaoSession(context).getQuestionDao(),GreenDao.getFourDaoSession(context).getMyTestQuestionDao(),GreenDao.getFourDaoSession(context).getMyExerciseDao());
        }
        return fourservice;
    }

    @Override
    public List<Question> findAllQueetion() {
        return questionDao.loadAll();
    }

    /**
     * Filters the Question table directly, while the overload below filters the
     * question/driver-type join table and returns join rows instead.
     */
    @Override
    public List<Question> findQuestionsBySubjectId(long subjectId) {
        return questionDao.queryBuilder().where(QuestionDao.Properties.SubjectId.eq(subjectId)).list();
    }

    /**
     * Matches join rows on subject and driver type with no Status condition, so rows of every
     * status come back.
     */
    @Override
    public List<DsQuestionExamDriverType> findQuestionsBySubjectId(long subjectId, long driverTypeId) {
        return questionExamDriverTypeDao.queryBuilder().where(DsQuestionExamDriverTypeDao.Properties.SubjectId.eq(subjectId),
                                                            DsQuestionExamDriverTypeDao.Properties.ExamDriverTypeId.eq(driverTypeId)).list();
    }

    /**
     * Same filter as the overload above, plus Status equal to 0.
     */
    @Override
    public List<DsQuestionExamDriverType> findQuestionsBySubjectIdWithoutDelete(long subjectId, long driverTypeId) {
        return questionExamDriverTypeDao.queryBuilder().where(DsQuestionExamDriverTypeDao.Properties.SubjectId.eq(subjectId),
                                                            DsQuestionExamDriverTypeDao.Properties.ExamDriverTypeId.eq(driverTypeId),
                                                            DsQuestionExamDriverTypeDao.Properties.Status.eq(0)).list();
    }

    /**
     * Keeps join rows whose QuestionId is at least questionId. For example, questionId 120 keeps
     * rows with ids 120, 121 and higher, but drops 119.
     */
    @Override
    public List<DsQuestionExamDriverType> findCreasedQuestionsBySubjectId(long subjectId, long questionId, long driverTypeId) {
        return questionExamDriverTypeDao.queryBuilder().where(DsQuestionExamDriverTypeDao.Properties.SubjectId.eq(subjectId),
                                                            DsQuestionExamDriverTypeDao.Properties.QuestionId.ge(questionId),
                                                            DsQuestionExamDriverTypeDao.Properties.ExamDriverTypeId.eq(driverTypeId)).list();
    }

    /**
     * The question-type and content-type methods below repeat the subject trio's pattern (all
     * rows, Status 0 only, QuestionId at or above a bound), keyed on a different column.
     */
    @Override
    public List<DsQuestionExamDriverType> findQuestionsByQuestionTypeId(long questionTypeId, long driverTypeId) {
        return questionExamDriverTypeDao.queryBuilder().where(DsQuestionExamDriverTypeDao.Properties.QuestionTypeId.eq(questionTypeId),
                                                            DsQuestionExamDriverTypeDao.Properties.ExamDriverTypeId.eq(driverTypeId)).list();
    }

    @Override
    public List<DsQuestionExamDriverType> findQuestionsByQuestionTypeIdWithoutDelete(long questionTypeId, long driverTypeId) {
        return questionExamDriverTypeDao.queryBuilder().where(DsQuestionExamDriverTypeDao.Properties.QuestionTypeId.eq(questionTypeId),
                                                            DsQuestionExamDriverTypeDao.Properties.ExamDriverTypeId.eq(driverTypeId),
                                                            DsQuestionExamDriverTypeDao.Properties.Status.eq(0)).list();
    }

    @Override
    public List<DsQuestionExamDriverType> findCreasedQuestionsByQuestionTypeId(long questionTypeId, long questionId, long driverTypeId) {
        return questionExamDriverTypeDao.queryBuilder().where(DsQuestionExamDriverTypeDao.Properties.QuestionTypeId.eq(questionTypeId),
                                                            DsQuestionExamDriverTypeDao.Properties.QuestionId.ge(questionId),
                                                            DsQuestionExamDriverTypeDao.Properties.ExamDriverTypeId.eq(driverTypeId)).list();
    }

    @Override
    public List<DsQuestionExamDriverType> findQuestionsByContentTypeId(long contentTypeId, long driverTypeId) {
        return questionExamDriverTypeDao.queryBuilder().where(DsQuestionExamDriverTypeDao.Properties.ContentTypeId.eq(contentTypeId),
                                                            DsQuestionExamDriverTypeDao.Properties.ExamDriverTypeId.eq(driverTypeId)).list();
    }

    @Override
    public List<DsQuestionExamDriverType> findQuestionsByContentTypeIdWithoutDelete(long contentTypeId, long driverTypeId) {
        return questionExamDriverTypeDao.queryBuilder().where(DsQuestionExamDriverTypeDao.Properties.ContentTypeId.eq(contentTypeId),
                                                            DsQuestionExamDriverTypeDao.Properties.ExamDriverTypeId.eq(driverTypeId),
                                                            DsQuestionExamDriverTypeDao.Properties.Status.eq(0)).list();
    }

    @Override
    public List<DsQuestionExamDriverType> findCreasedQuestionsByContentTypeId(long contentTypeId, long questionId, long driverTypeId) {
        return questionExamDriverTypeDao.queryBuilder().where(DsQuestionExamDriverTypeDao.Properties.ContentTypeId.eq(contentTypeId),
                                                            DsQuestionExamDriverTypeDao.Properties.QuestionId.ge(questionId),
                                                            DsQuestionExamDriverTypeDao.Properties.ExamDriverTypeId.eq(driverTypeId)).list();
    }

    /**
     * Primary-key lookup; greenDAO's load returns null when no row has that id.
     */
    @Override
    public Subject findSubjuectById(long id) {
        return subjectDao.load(id);
    }

    /**
     * insertInTx writes every entity inside one database transaction.
     */
    @Override
    public void createMyTestQuestions(Iterable<MyTestQuestion> myTestQuestions) {
        myTestQuestionDao.insertInTx(myTestQuestions);
    }

    @Override
    public List<MyTestQuestion> findAllMyTestQuestions() {
        return myTestQuestionDao.loadAll();
    }

    /**
     * Matches on MyExerciseId, linking test questions to the exercise that owns them.
     */
    @Override
    public List<MyTestQuestion> findMyTestQuestionsByExerciseId(long exerciseId) {
        return myTestQuestionDao.queryBuilder().where(MyTestQuestionDao.Properties.MyExerciseId.eq(exerciseId)).list();
    }

    @Override
    public List<MyTestQuestion> findMyTestQuestionsByTestId(long testId) {
        return myTestQuestionDao.queryBuilder().where(MyTestQuestionDao.Properties.MyTestId.eq(testId)).list();
    }

    @Override
    public void updateMyTestQuestion(MyTestQuestion myTestQuestion) {
        myTestQuestionDao.update(myTestQuestion);
    }

    /**
     * A null or empty list returns early, so updateInTx is never reached without entities.
     */
    @Override
    public void updateMyTestQuestions(List<MyTestQuestion> myTestQuestions) {
        if (myTestQuestions == null || myTestQuestions.size() < 1) {
            return;
        }
        myTestQuestionDao.updateInTx(myTestQuestions);
    }

    @Override
    public Question findQuestionByQuestionId(long questionId) {
        return questionDao.load(questionId);
    }

    @Override
    public void insertQuestions(List<Question> questions) {
        questionDao.insertInTx(questions);
    }

    @Override
    public void updateQuestion(Question question) {
        questionDao.update(question);
    }

    @Override
    public void updateQuestions(List<Question> questions) {
        questionDao.updateInTx(questions);
    }

    @Override
    public void createQuestion(Question question) {
        questionDao.insert(question);
    }

    /**
     * All join rows for one driver type, across every subject and status.
     */
    @Override
    public List<DsQuestionExamDriverType> findDsQuestionByDriverTypeID(long driverTypeId) {
        return questionExamDriverTypeDao.queryBuilder().where(DsQuestionExamDriverTypeDao.Properties.ExamDriverTypeId.eq(driverTypeId)).list();
    }

    @Override
    public MyTestQuestion findMyTestQuestionById(long my_test_question_id) {
        return myTestQuestionDao.load(my_test_question_id);
    }

    /**
     * All three conditions must match, and the exercise type is compared as an exact string.
     */
    @Override
    public List<MyExercise> findMyExerciseBySubjectIdAndPractiseType(long subjectId, String exercise_type, long driverTypeId) {
        return myExerciseDao.queryBuilder().where(MyExerciseDao.Properties.SubjectId.eq(subjectId),
                                                    MyExerciseDao.Properties.ExerciseType.eq(exercise_type),
                                                    MyExerciseDao.Properties.DriverTypeId.eq(driverTypeId)).list();
    }

    @Override
    public List<MyExercise> findMyExerciseByPractiseType(String exercise_type, long driverTypeId) {
        return myExerciseDao.queryBuilder().where(MyExerciseDao.Properties.ExerciseType.eq(exercise_type),
                                                    MyExerciseDao.Properties.DriverTypeId.eq(driverTypeId)).list();
    }

    @Override
    public List<MyExercise> findMyExerciseByObjectIdAndPractiseType(long objectId, String exercise_type, long driverTypeId) {
        return myExerciseDao.queryBuilder().where(MyExerciseDao.Properties.ObjectId.eq(objectId),
                                                    MyExerciseDao.Properties.ExerciseType.eq(exercise_type),
                                                    MyExerciseDao.Properties.DriverTypeId.eq(driverTypeId)).list();
    }

    @Override
    public List<MyExercise> findAllMyExercise() {
        return myExerciseDao.loadAll();
    }

    /**
     * Filters on both id and driver type, so an existing exercise with another driver type yields
     * null. Only the first match is returned.
     */
    @Override
    public MyExercise findMyExerciseByMyExerciseId(long my_exercise_id, long driverTypeId) {
        List<MyExercise> myExercises = myExerciseDao.queryBuilder().where(MyExerciseDao.Properties.Id.eq(my_exercise_id),
                                                                            MyExerciseDao.Properties.DriverTypeId.eq(driverTypeId)).list();
        if (myExercises == null || myExercises.size() == 0) {
            return null;
        } else {
            return myExercises.get(0);
        }
    }

    /**
     * ObjectId is compared with knowledge_id. When several rows match, the first in query order
     * wins.
     */
    @Override
    public MyExercise findMyExerciseByExerciseTypeAndKnowledgeId(String exercise_type, long knowledge_id, long driverTypeId) {
        List<MyExercise> myExercises = myExerciseDao.queryBuilder().where(MyExerciseDao.Properties.ExerciseType.eq(exercise_type),
                                                                            MyExerciseDao.Properties.ObjectId.eq(knowledge_id),
                                                                            MyExerciseDao.Properties.DriverTypeId.eq(driverTypeId)).list();
        if (myExercises == null || myExercises.size() == 0) {
            return null;
        } else {
            return myExercises.get(0);
        }
    }

    /**
     * insert returns the new row's key, and reloading by that key hands back the stored entity,
     * including the assigned id.
     */
    @Override
    public MyExercise createMyExercise(MyExercise myExercise) {
        long key = myExerciseDao.insert(myExercise);
        return myExerciseDao.load(key);
    }

    @Override
    public void createMyExercises(List<MyExercise> myExercises) {
        myExerciseDao.insertInTx(myExercises);
    }

    @Override
    public void updateMyExercise(MyExercise myExercise) {
        myExerciseDao.update(myExercise);
    }

    /**
     * Same early return as updateMyTestQuestions for null or empty input.
     */
    @Override
    public void updateMyExercises(List<MyExercise> myExercises) {
        if (myExercises == null || myExercises.size() < 1) {
            return;
        }
        myExerciseDao.updateInTx(myExercises);
    }

    /**
     * Child MyTestQuestion rows are removed before the MyExercise row itself, both found by
     * exercise_id.
     */
    @Override
    public void deleteExercise(long exercise_id) {
        deleteMyTestQuestionByExerciseId(exercise_id);
        MyExercise myExercise = myExerciseDao.load(exercise_id);
        myExerciseDao.delete(myExercise);

    }

    /**
     * Collects the matching rows, then deletes them in one transaction. No match gives an empty
     * list.
     */
    @Override
    public void deleteMyTestQuestionByExerciseId(long exercise_id) {
        List<MyTestQuestion> myTestQuestionList = myTestQuestionDao.queryBuilder().where(
                MyTestQuestionDao.Properties.MyExerciseId.eq(exercise_id)
        ).list();
        myTestQuestionDao.deleteInTx(myTestQuestionList);
    }

    /**
     * Removes one question's share from its exercise's counters. RightCount or WrongCount drops
     * only if the question was done, and total always drops. For example, right 5, wrong 2, total
     * 10 with a done, wrong answer becomes right 5, wrong 1, total 9. An undone question changes
     * only total, to 9.
     */
    @Override
    public void updateTotalRecord(MyTestQuestion question) {
        MyExercise myExercise = myExerciseDao.load(question.getMyExerciseId());
        if (question.getDone()) {
            if (question.getRightFlag()) {
                myExercise.setRightCount(myExercise.getRightCount() - 1);
            } else {
                myExercise.setWrongCount(myExercise.getWrongCount() - 1);
            }
        }
        myExercise.setTotal(myExercise.getTotal() - 1);
        updateMyExercise(myExercise);
    }

    /**
     * Builds one summary list for a subject. First comes one ContentType per QuestionType, then
     * one per ContentType. Each entry is a new, unsaved object carrying name, seq, subject and a
     * count of Status 0 join rows for that type and driver type. For example, 2 question types and
     * 3 content types give 5 entries.
     */
    @Override
    public List<ContentType> findSpecialContentTypeQuestions(long subjectId, long driverTypeId) {
        List<ContentType> contentTypes = contentTypeDao.queryBuilder().where(ContentTypeDao.Properties.SubjectId.eq(subjectId))
                .orderAsc(ContentTypeDao.Properties.Seq).list();
        List<QuestionType> questionTypes = questionTypeDao.queryBuilder().where(QuestionTypeDao.Properties.SubjectId.eq(subjectId))
                .orderAsc(QuestionTypeDao.Properties.Seq).list();
        // If the subject lacks either kind of type, the result is null rather than an empty list,
        // even when the other kind has rows.
        if (contentTypes.size() == 0 || questionTypes.size() == 0) {
            return null;
        }
        List<ContentType> contentTypeLists = new ArrayList<>();
        List<ContentType> contentTypeNew = new ArrayList<>();
        //将questionType对象自定义合并为ContentType对象
        for (QuestionType questionType : questionTypes) {
            // Null entries are skipped, so the result can be shorter than the source lists.
            ContentType contentType;
            if (questionType != null) {
                contentType = new ContentType();
            } else {
                continue;
            }
            contentType.setName(questionType.getName());
            contentType.setSeq(questionType.getSeq());
            contentType.setSubject(questionType.getSubject());
            // The total is the size of the loaded list of matching join rows, filtered by question
            // type, driver type and Status 0.
            contentType.setTotal(questionExamDriverTypeDao.queryBuilder().where(DsQuestionExamDriverTypeDao.Properties.QuestionTypeId.eq(questionType.getId()),
                    DsQuestionExamDriverTypeDao.Properties.ExamDriverTypeId.eq(driverTypeId),
                    DsQuestionExamDriverTypeDao.Properties.Status.eq(0)).list().size());
            contentTypeLists.add(contentType);
        }
        for (ContentType contentType1 : contentTypes) {
            ContentType contentType;
            if (contentType1 != null) {
                contentType = new ContentType();
            } else {
                continue;
            }
            contentType.setName(contentType1.getName());
            contentType.setSeq(contentType1.getSeq());
            contentType.setSubject(contentType1.getSubject());
            // Same count as above, but keyed on the content-type column.
            contentType.setTotal(questionExamDriverTypeDao.queryBuilder().where(DsQuestionExamDriverTypeDao.Properties.ContentTypeId.eq(contentType1.getId()),
                    DsQuestionExamDriverTypeDao.Properties.ExamDriverTypeId.eq(driverTypeId),
                    DsQuestionExamDriverTypeDao.Properties.Status.eq(0)).list().size());
            contentTypeNew.add(contentType);
        }
        // Question-type entries come first, then content-type entries; each group keeps the
        // ascending Seq order of its query.
        contentTypeLists.addAll(contentTypeNew);
        return contentTypeLists;
    }

    /**
     * Removes every MyTestQuestion row, regardless of exercise.
     */
    @Override
    public void deleteAllMyTestQuestions() {
        myTestQuestionDao.deleteAll();
    }

    /**
     * Removes every MyExercise row. Their test questions stay unless deleteAllMyTestQuestions is
     * also called.
     */
    @Override
    public void delelteAllMyExercise() {
        myExerciseDao.deleteAll();
    }
}
