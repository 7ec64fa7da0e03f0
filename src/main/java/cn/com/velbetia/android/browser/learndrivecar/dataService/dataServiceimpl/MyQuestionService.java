/*
 * Reads and writes the full question table (MyQuestion) and a companion table of answer statistics
 * (MyQuestionUpdate), both from one GreenDao session per instance. Four static slots hold lazily
 * built instances over the first to fourth sessions, each given both DAOs of its session. Most
 * finders filter by subject, driver type or last answer result; the single-question update also
 * copies the done and right counts into the companion table, creating that row when the question
 * and driver-type pair has none. The bulk insert, update and delete methods each run as one
 * transaction.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.bean.DaoSession;
import cn.com.velbetia.android.browser.learndrivecar.bean.GreenDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestionDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestionUpdate;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestionUpdateDao;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IMyQuestionService;

import java.util.List;

/**
 * @功能：全部题目表和做题表的的 Create Delete Update Search Operations 其中R代表 查询 实现类
 */
public class MyQuestionService implements IMyQuestionService {
    /**
     * Every question query and write goes through this DAO, whose session is set by the getter
     * that built the instance.
     */
    private MyQuestionDao myQuestionDao;
    /**
     * Read by updateMyQuestion and by the MyQuestionUpdate methods.
     */
    private MyQuestionUpdateDao myQuestionUpdateDao;
    private static MyQuestionService service;
    private static MyQuestionService oldservice;
    /**
     * Only getService assigns it; the other getters keep their session in a local variable.
     */
    private static DaoSession daoSession;
    private static DaoSession olddaoSession;
    private static MyQuestionService twoservice;
    private static MyQuestionService threeservice;
    private static MyQuestionService fourservice;
    /**
     * Every session getter uses this constructor, so each instance has myQuestionUpdateDao set.
     */
    private MyQuestionService(MyQuestionDao myQuestionDao,
                              MyQuestionUpdateDao myQuestionUpdateDao) {
        this.myQuestionDao = myQuestionDao;
        this.myQuestionUpdateDao = myQuestionUpdateDao;
    }
    private MyQuestionService(MyQuestionDao myQuestionDao) {
        this.myQuestionDao = myQuestionDao;
    }

    /**
     * Built on the first call; later calls return the cached instance without using their context.
     */
    public static MyQuestionService getService(Context context) {
        if (service == null) {
            daoSession = GreenDao.getDaoSession(context);
            service = new MyQuestionService(daoSession.getMyQuestionDao(), daoSession.getMyQuestionUpdateDao());
        }
        return service;
    }
    /**
     * Second-session instance, with the update DAO of the same session.
     */
    public static MyQuestionService getTwoService(Context context) {
        if (twoservice == null) {
            DaoSession daoSession = GreenDao.getTwoDaoSession(context);
            twoservice = new MyQuestionService(daoSession.getMyQuestionDao(), daoSession.getMyQuestionUpdateDao());
        }
        return twoservice;
    }
    /**
     * The third and fourth sessions follow the same pattern, each with its own cached instance.
     */
    public static MyQuestionService getThreeService(Context context) {
        if (threeservice == null) {
            DaoSession daoSession = GreenDao.getThreeDaoSession(context);
            threeservice = new MyQuestionService(daoSession.getMyQuestionDao(), daoSession.getMyQuestionUpdateDao());
        }
        return threeservice;
    }
    public static MyQuestionService getFourService(Context context) {
        if (fourservice == null) {
            DaoSession daoSession = GreenDao.getFourDaoSession(context);
            fourservice = new MyQuestionService(daoSession.getMyQuestionDao(), daoSession.getMyQuestionUpdateDao());
        }
        return fourservice;
    }
    /**
     * 查询全部题目表中所有记录
     */
    @Override
    public List<MyQuestion> findAll() {
        // Returns every question of every subject and driver type.
        List<MyQuestion> list = myQuestionDao.loadAll();
        return list;
    }

    /**
     * 根据question_id 查询题目表中特有记录
     */
    @Override
    public MyQuestion findMyQuestionByQuestionId(long question_id, long driverTypeId) {
        // Both conditions must match; if several rows do, the first returned row is used, and no
        // match gives null.
        List<MyQuestion> myQuestionList = myQuestionDao
                .queryBuilder()
                .where(MyQuestionDao.Properties.QuestionId.eq(question_id),MyQuestionDao.Properties.DriverTypeId.eq(driverTypeId)).list();
        return myQuestionList.size() == 0 ? null : myQuestionList.get(0);
    }

    /**
     * 查询对应车型中做过的题目记录
     */
    @Override
    public List<MyQuestion> findMyQuestionByDountcount(long driverTypeId) {
        // gt(0) keeps only questions answered at least once, so a row with a DoneCount of 0 is
        // left out.
        List<MyQuestion> myQuestionList = myQuestionDao
                .queryBuilder()
                .where(MyQuestionDao.Properties.DoneCount.gt(0),MyQuestionDao.Properties.DriverTypeId.eq(driverTypeId)).list();
        return myQuestionList;
    }

    /**
     * 根据lastAnswerResult 和 subjectId 和 车型查询题目表中记录
     */
    @Override
    public List<MyQuestion> findMyQuestionsByQuestionLastStateAndSubjectId(
            int lastState, long subject_id, long driverTypeId) {
        // lastState is compared exactly with LastAnswerResult and ANDed with the subject and
        // driver-type conditions.
        List<MyQuestion> list = myQuestionDao
                .queryBuilder()
                .where(
                MyQuestionDao.Properties.LastAnswerResult.eq(lastState),
                MyQuestionDao.Properties.SubjectId.eq(subject_id),MyQuestionDao.Properties.DriverTypeId.eq(driverTypeId)).list();
        return list;
    }

    @Override
    public void createMyQuestion(MyQuestion myQuestion) {
        myQuestionDao.insert(myQuestion);
    }

    @Override
    public void createMyQuestions(List<MyQuestion> myQuestions) {
        myQuestionDao.insertInTx(myQuestions);
    }

    /**
     * 更新多条题目表
     */
    @Override
    public void updateMyQuestion(List<MyQuestion> myQuestion) {
        // updateInTx writes every listed entity by key in one transaction and leaves the
        // statistics table untouched.
        myQuestionDao.updateInTx(myQuestion);
    }

    /**
     * 更新单条题目表
     */
    @Override
    public void updateMyQuestion(MyQuestion myQuestion) {
        // The question row is saved first; its counts are then mirrored into the statistics row
        // looked up by questionId and driverTypeId.
        myQuestionDao.update(myQuestion);
        MyQuestionUpdate myQuestionUpdate = findMyQuestionUpdateByQuestionId(
                myQuestion.getQuestionId(), myQuestion.getDriverTypeId());
        // Example: question 12 for driver type 1 with done 3 and right 2 and no statistics row yet
        // gets a new row holding questionId 12, driverTypeId 1, doneCount 3 and rightCount 2; if a
        // row exists, only its two counts are overwritten.
        if (myQuestionUpdate == null) {
            // 添加做题表中的记录
            myQuestionUpdate = new MyQuestionUpdate();
            myQuestionUpdate.setQuestionId(myQuestion.getQuestionId());
            myQuestionUpdate.setDoneCount(myQuestion.getDoneCount());
            myQuestionUpdate.setRightCount(myQuestion.getRightCount());
            myQuestionUpdate.setDriverTypeId(myQuestion.getDriverTypeId());
            createMyQuestionUpdate(myQuestionUpdate);
        } else {
            myQuestionUpdate.setDoneCount(myQuestion.getDoneCount());
            myQuestionUpdate.setRightCount(myQuestion.getRightCount());
            updateMyQuestionUpdate(myQuestionUpdate);
        }

    }

    /**
     * 根据Subjetc_id 和 车型查询题目表中全部所有记录
     */
    @Override
    public List<MyQuestion> findMyQuestionBySubjectId(long subjectId, long driverTypeId) {
        List<MyQuestion> list = myQuestionDao
                .queryBuilder()
                .where(MyQuestionDao.Properties.SubjectId.eq(subjectId),MyQuestionDao.Properties.DriverTypeId.eq(driverTypeId)).list();
        return list;
    }
    /**
     * 根据driverTypeId查询车型 查询做题对应车型的所有题目做题状态
     */
    @Override
    public List<MyQuestion> findMyQuestionByDriverTypeId(long driverTypeId) {
        List<MyQuestion> list = myQuestionDao
                .queryBuilder()
                .where(MyQuestionDao.Properties.DriverTypeId.eq(driverTypeId)).list();
        return list;
    }

    /**
     * 根据Subjetc_id查询题目表中全部所有记录
     */
    @Override
    public List<MyQuestion> findMyQuestionBySubjectId(long subjectId) {
        // Unlike the two-argument overload, this matches every driver type.
        List<MyQuestion> list = myQuestionDao
                .queryBuilder()
                .where(MyQuestionDao.Properties.SubjectId.eq(subjectId)).list();
        return list;
    }
    /**
     * 删除题目表中全部记录
     */
    @Override
    public void deleteAllMyQuestions() {
        // Leaves the statistics table intact; deleteAllMyQuestionUpdate clears that one.
        myQuestionDao.deleteAll();
    }
    /**
     * 删除多条题目表
     */
    @Override
    public void deleteMyQuestions(List<MyQuestion> myQuestions) {
        myQuestionDao.deleteInTx(myQuestions);
    }

    /**
     * 根据question_id 查询做题表中特有记录
     */
    @Override
    public MyQuestionUpdate findMyQuestionUpdateByQuestionId(
            long question_id, long driverTypeId) {
        List<MyQuestionUpdate> list = myQuestionUpdateDao
                .queryBuilder()
                .where(MyQuestionUpdateDao.Properties.QuestionId.eq(question_id),
                        MyQuestionUpdateDao.Properties.DriverTypeId.eq(driverTypeId)).list();
        // A null or empty result gives null; with several matches the first is returned.
        return list == null || list.size() == 0 ? null : list.get(0);
    }

    /**
     * 添加做题表中特有记录
     */
    @Override
    public void createMyQuestionUpdate(MyQuestionUpdate myQuestionUpdate) {
        // updateMyQuestion calls this only after the finder above found no row for the pair.
        myQuestionUpdateDao.insert(myQuestionUpdate);
    }

    /**
     * 更新做题表中特有记录
     */
    @Override
    public void updateMyQuestionUpdate(MyQuestionUpdate myQuestionUpdate) {
        myQuestionUpdateDao.update(myQuestionUpdate);
    }
    /**
     * 查询做题表中全部所有记录
     */
    @Override
    public List<MyQuestionUpdate> findAllMyQuestionUpdate() {
        return myQuestionUpdateDao.loadAll();
    }
    @Override
    public void deleteAllMyQuestionUpdate() {
        myQuestionUpdateDao.deleteAll();
    }
}
