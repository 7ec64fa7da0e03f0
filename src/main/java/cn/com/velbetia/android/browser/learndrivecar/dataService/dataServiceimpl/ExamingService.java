/*
 * Provides greenDAO-backed storage for tests (MyTest), the questions placed in each test
 * (MyTestQuestion), and question-to-driver-type rows, behind IExamingService. Static getters each
 * lazily cache one instance. getService wires all four DAOs from GreenDao.getDaoSession.
 * getTwoService, getThreeService and getFourService use the other GreenDao sessions and leave the
 * driver-type DAO null, so the question_exam_driver_type methods need the getService instance.
 * Deleting a test removes its question rows before the test row. Best, worst and newest lookups
 * sort one subject and driver type and return the first row or null.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.bean.DaoSession;
import cn.com.velbetia.android.browser.learndrivecar.bean.DsQuestionExamDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.DsQuestionExamDriverTypeDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.GreenDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTest;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestionDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.QuestionDao;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IExamingService;

import java.util.List;

public class ExamingService implements IExamingService {

    /**
     * Cached instance for getService. After the first call, the context argument is ignored.
     */
    private static ExamingService service;
    private static ExamingService twoservice;
    private static ExamingService threeservice;
    private static ExamingService fourservice;
    private static ExamingService oldservice;
    private QuestionDao questionDao;
    private MyTestQuestionDao myTestQuestionDao;
    private MyTestDao myTestDao;
    /**
     * Set only by the four-argument constructor. Instances from the three-argument one keep it
     * null, and the question_exam_driver_type methods then throw NullPointerException.
     */
    private DsQuestionExamDriverTypeDao questionExamDriverTypeDao;
    private static DaoSession daoSession;
    private static DaoSession olddaoSession;

    private ExamingService(QuestionDao questionDao, MyTestDao myTestDao, MyTestQuestionDao myTestQuestionDao, DsQuestionExamDriverTypeDao questionExamDriverTypeDao){
        this.questionDao = questionDao;
        this.myTestDao = myTestDao;
        this.myTestQuestionDao = myTestQuestionDao;
        this.questionExamDriverTypeDao = questionExamDriverTypeDao;
    }
    /**
     * Used by the two, three and four getters. It leaves questionExamDriverTypeDao unset.
     */
    private ExamingService(QuestionDao questionDao, MyTestDao myTestDao, MyTestQuestionDao myTestQuestionDao){
        this.questionDao = questionDao;
        this.myTestDao = myTestDao;
        this.myTestQuestionDao = myTestQuestionDao;
    }

    public static ExamingService getService(Context context){
        if(service == null){
            daoSession = GreenDao.getDaoSession(context);
            // Only this getter passes the driver-type DAO, taken from the same session as the
            // other three.
            service = new ExamingService(daoSession.getQuestionDao(),daoSession.getMyTestDao(),daoSession.getMyTestQuestionDao(), daoSession.getDsQuestionExamDriverTypeDao());
            return service;
        }
        return service;
    }
    public static ExamingService getTwoService(Context context){
        if(twoservice == null){
            // Each DAO comes from a separate getTwoDaoSession call, and no session is stored in a
            // field.
            twoservice = new ExamingService(GreenDao.getTwoDaoSession(context).getQuestionDao(),GreenDao.getTwoDaoSession(context).getMyTestDao(),GreenDao.getTwoDaoSession(context).getMyTestQuestionDao());
            return twoservice;
        }
        return twoservice;
    }
    public static ExamingService getThreeService(Context context){
        if(threeservice == null){
            threeservice = new ExamingService(GreenDao.getThreeDaoSession(context).getQuestionDao(),GreenDao.getThreeDaoSession(context).getMyTestDao(),GreenDao.getThreeDaoSession(context).getMyTestQuestionDao());
            return threeservice;
        }
        return threeservice;
    }

    public static ExamingService getFourService(Context context){
        if(fourservice == null){
            fourservice = new ExamingService(GreenDao.getFourDaoSession(context).getQuestionDao(),GreenDao.getFourDaoSession(context).getMyTestDao(),GreenDao.getFourDaoSession(context).getMyTestQuestionDao());
            return fourservice;
        }
        return fourservice;
    }

    //question_exam_driver_type表
    public List<DsQuestionExamDriverType> findQueetionsByChapterId(long chapterId, long driverTypeId) {
        // Filters chapter rows by ExamDriverTypeId, so the same chapter yields different lists per
        // driver type.
        return questionExamDriverTypeDao.queryBuilder().where(DsQuestionExamDriverTypeDao.Properties.ChapterId.eq(chapterId),DsQuestionExamDriverTypeDao.Properties.ExamDriverTypeId.eq(driverTypeId)).list();
    }

    public DsQuestionExamDriverType findDsQuestionExamDriverTypeByQuestionIdAndDriverTypeId(long questionId, long driverTypeId){
        // Returns the first row matching question and driver type, or null on no match instead of
        // an empty list.
        List<DsQuestionExamDriverType> questionExamDriverTypes = questionExamDriverTypeDao.queryBuilder().where(DsQuestionExamDriverTypeDao.Properties.QuestionId.eq(questionId),DsQuestionExamDriverTypeDao.Properties.ExamDriverTypeId.eq(driverTypeId)).list();
        if(questionExamDriverTypes == null || questionExamDriverTypes.size() == 0){
            return null;
        }
        return questionExamDriverTypes.get(0);
    }
    public void insertDsQuestionExamDriverTypes(List<DsQuestionExamDriverType> questionExamDriverTypes){
        // Inserts the list in one greenDAO transaction.
        questionExamDriverTypeDao.insertInTx(questionExamDriverTypes);
    }
    public void updateDsQuestionExamDriverTypes(List<DsQuestionExamDriverType> questionExamDriverTypes){
        questionExamDriverTypeDao.updateInTx(questionExamDriverTypes);
    }

    //mytest表
    public MyTest createMyTest(MyTest myTest) {
        // insert returns the new row id, and load reads the entity back by that id, so the caller
        // receives the stored MyTest with its key filled in.
        return myTestDao.load(myTestDao.insert(myTest));
    }
    public MyTest findHigherTest(long subjectId,long driverTypeId){
        // Sorting by Score descending and taking the first row gives the best test. For example,
        // scores 80, 95 and 60 yield the 95 test. Ties are left to the database order.
        List<MyTest> tests = myTestDao.queryBuilder()
                .where(MyTestDao.Properties.SubjectId.eq(subjectId),MyTestDao.Properties.DriverTypeId.eq(driverTypeId))
                .orderDesc(MyTestDao.Properties.Score)
                .list();
        if(tests!=null&&tests.size()!=0){
            return tests.get(0);
        }else{
            return null;
        }
    }
    public MyTest findLowerTest(long subjectId,long driverTypeId){
        // The same query as findHigherTest with the order reversed, so scores 80, 95 and 60 yield
        // the 60 test.
        List<MyTest> tests = myTestDao.queryBuilder()
                .where(MyTestDao.Properties.SubjectId.eq(subjectId),MyTestDao.Properties.DriverTypeId.eq(driverTypeId))
                .orderAsc(MyTestDao.Properties.Score)
                .list();
        if(tests!=null&&tests.size()!=0){
            return tests.get(0);
        }else{
            return null;
        }
    }
    public MyTest findNewTest(long subjectId,long driverTypeId){
        // Sorting by CreateTime descending makes the first row the most recently created test.
        List<MyTest> tests = myTestDao.queryBuilder()
                .where(MyTestDao.Properties.SubjectId.eq(subjectId),MyTestDao.Properties.DriverTypeId.eq(driverTypeId))
                .orderDesc(MyTestDao.Properties.CreateTime)
                .list();
        if(tests!=null&&tests.size()!=0){
            return tests.get(0);
        }else{
            return null;
        }
    }
    public List<MyTest> findMyTestsBySubjectId(long subjectId, long driverTypeId) {
        return myTestDao.queryBuilder()
                .where(MyTestDao.Properties.SubjectId.eq(subjectId),MyTestDao.Properties.DriverTypeId.eq(driverTypeId))
                .orderDesc(MyTestDao.Properties.CreateTime)
                .list();
    }
    public int findMyTestsCountBySubjectId(long subjectId) {
        // Counts tests for the subject across all driver types by loading every matching row. The
        // ordering does not change the count.
        List<MyTest> tests = myTestDao.queryBuilder()
                .where(MyTestDao.Properties.SubjectId.eq(subjectId))
                .orderDesc(MyTestDao.Properties.CreateTime)
                .list();
        // A null list counts as zero.
        if(tests!=null){
            return tests.size();
        }else{
            return 0;
        }
    }
    public List<MyTest> findAllMyTests() {
        return myTestDao.loadAll();
    }
    public void deleteAllMyTests() {
        myTestDao.deleteAll();
    }
    public void createMyTests(Iterable<MyTest> myTests) {
        myTestDao.insertInTx(myTests);
    }
    public void updateMyTest(MyTest myTest) {
        myTestDao.update(myTest);
    }
    public void deleteMyTest(MyTest myTest) {
        // The test's question rows go first, found by its id. Otherwise they would remain with no
        // test to reference them.
        deleteMyTestQuestions(myTest.getId());
        myTestDao.delete(myTest);
    }

    public void deleteMyTests(List<MyTest> myTests){
        for(MyTest myTest : myTests){
            // Each test's questions are taken through its getMyTestQuestions relation and deleted
            // in one batch per test, before all the tests are deleted in one final batch.
            myTestQuestionDao.deleteInTx(myTest.getMyTestQuestions());
        }
        myTestDao.deleteInTx(myTests);
    }

    public MyTest findMyTestById(long id) {
        return myTestDao.load(id);
    }

    //mytest_question表
    public MyTestQuestion createMyTestQuestion(MyTestQuestion myTestQuestion) {
        // Same insert-then-load pattern as createMyTest, returning the stored question with its
        // generated key.
        return myTestQuestionDao.load(myTestQuestionDao.insert(myTestQuestion));
    }
    public void createMyTestQuestions(Iterable<MyTestQuestion> myTestQuestions) {
        myTestQuestionDao.insertInTx(myTestQuestions);
    }
    public void updateMyTestQuestion(MyTestQuestion myTestQuestion) {
        myTestQuestionDao.update(myTestQuestion);
    }
    public List<MyTestQuestion> findMyTestQuestionsByTestId(long testId) {
        // Sorted ascending by Seq, so questions come back in their position within the test.
        return myTestQuestionDao.queryBuilder().where(MyTestQuestionDao.Properties.MyTestId.eq(testId)).orderAsc(MyTestQuestionDao.Properties.Seq).list();
    }
    public List<MyTestQuestion> findUnDoneMyTestQuestionsByTestId(long testId) {
        // Returns questions whose Done flag is false, with no ordering applied.
        return myTestQuestionDao.queryBuilder().where(MyTestQuestionDao.Properties.MyTestId.eq(testId),MyTestQuestionDao.Properties.Done.eq(false)).list();
    }
    public List<MyTestQuestion> findWrongMyTestQuestionsByTestId(long testId) {
        // Returns questions whose RightFlag is false, in Seq order, so wrong answers appear in
        // test order.
        return myTestQuestionDao.queryBuilder().where(MyTestQuestionDao.Properties.MyTestId.eq(testId),MyTestQuestionDao.Properties.RightFlag.eq(false)).orderAsc(MyTestQuestionDao.Properties.Seq).list();
    }
    public void deleteMyTestQuestions(long testId) {
        // Reuses the Seq-ordered finder, then deletes every returned row in one transaction. An
        // unknown test id deletes nothing.
        List<MyTestQuestion> myTestQuestionList = findMyTestQuestionsByTestId(testId);
        myTestQuestionDao.deleteInTx(myTestQuestionList);
    }
    public void deleteMyTestQuestion(MyTestQuestion myTestQuestion) {
        // Removes a single question row by its key, and leaves the owning MyTest untouched.
        myTestQuestionDao.delete(myTestQuestion);
    }

}
