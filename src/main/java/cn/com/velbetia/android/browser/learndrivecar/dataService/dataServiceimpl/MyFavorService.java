/*
 * Manages the favourites and wrong-answers table, where a Type column separates the kinds of
 * record kept for each question. Four static slots hold instances bound to the MyFavorDao of the
 * first to fourth GreenDao sessions, each built on its first request. The single-record finders
 * filter by question id, type and driver type and return the first match or null; the list finder
 * filters by subject instead and sorts newest first.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.bean.DaoSession;
import cn.com.velbetia.android.browser.learndrivecar.bean.GreenDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyFavor;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyFavorDao;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IMyFavorService;

import java.util.List;

/**
 * @功能：我收藏/我的错题表的 Create Delete Update Search Operations 其中R代表 查询 实现类
 */
public class MyFavorService implements IMyFavorService {
    /**
     * Fixed per instance; the getter that built it decides which database is read and written.
     */
    private MyFavorDao myFavorDao;
    private static MyFavorService service;
    private static DaoSession daoSession;
    private static MyFavorService oldservice;
    private static DaoSession olddaoSession;
    private static MyFavorService twoservice;
    private static MyFavorService threeservice;
    private static MyFavorService fourservice;
    private MyFavorService(MyFavorDao myFavorDao) {
        this.myFavorDao = myFavorDao;
    }

    /**
     * Created on the first call; later calls return the same instance whatever context they pass.
     */
    public static MyFavorService getService(Context context) {
        if (service == null) {
            daoSession = GreenDao.getDaoSession(context);
            service = new MyFavorService(daoSession.getMyFavorDao());
        }
        return service;
    }

    public static MyFavorService getTwoService(Context context) {
        if (twoservice == null) {
            // This local daoSession shadows the static field, which only getService sets.
            DaoSession daoSession = GreenDao.getTwoDaoSession(context);
            twoservice = new MyFavorService(daoSession.getMyFavorDao());
        }
        return twoservice;
    }
    public static MyFavorService getThreeService(Context context) {
        if (threeservice == null) {
            DaoSession daoSession = GreenDao.getThreeDaoSession(context);
            threeservice = new MyFavorService(daoSession.getMyFavorDao());
        }
        return threeservice;
    }
    public static MyFavorService getFourService(Context context) {
        if (fourservice == null) {
            DaoSession daoSession = GreenDao.getFourDaoSession(context);
            fourservice = new MyFavorService(daoSession.getMyFavorDao());
        }
        return fourservice;
    }


    /**
     * 添加数据
     */
    @Override
    public void createMyFavor(MyFavor myFavor) {
        myFavorDao.insert(myFavor);
    }

    /**
     * 删除数据
     */
    @Override
    public void deleteMyFavor(MyFavor myFavor) {
        // A null argument is skipped instead of reaching the DAO.
        if (myFavor != null) {
            myFavorDao.delete(myFavor);
        }
    }

    /**
     * 删除多个数据
     */
    @Override
    public void deleteMyFavors(List<MyFavor> myFavors) {
        if (myFavors != null) {
            // deleteInTx removes every listed entity, matched by key, in one transaction.
            myFavorDao.deleteInTx(myFavors);
        }
    }

    /**
     * 删除收藏所有数据
     */
    @Override
    public void deleteMyFavors() {
        // Clears every type and driver type at once, favourites and wrong answers alike.
        myFavorDao.deleteAll();
    }
    /**
     * 根据题目Id 和 车型查询类型为0的记录
     */
    @Override
    public MyFavor findMyErrorByQuestionId(long questionId, long driverTypeId) {
        // All three conditions are ANDed; if several rows match, only the first returned row is
        // used.
        List<MyFavor> myFavorList = myFavorDao
                .queryBuilder()
                .where(MyFavorDao.Properties.QuestionId.eq(questionId),MyFavorDao.Properties.Type.eq(0),MyFavorDao.Properties.DriverTypeId.eq(driverTypeId)).list();
        return myFavorList.size() == 0 ? null : myFavorList.get(0);
      }
    /**
     * 根据题目Id 和 车型查询类型为1的记录
     */
    @Override
    public MyFavor findMyFavorByQuestionId(long questionId, long driverTypeId) {
        List<MyFavor> myFavorList = myFavorDao
                .queryBuilder()
                .where(MyFavorDao.Properties.QuestionId.eq(questionId),MyFavorDao.Properties.Type.eq(1),MyFavorDao.Properties.DriverTypeId.eq(driverTypeId)).list();
        return myFavorList.size() == 0 ? null : myFavorList.get(0);
    }
    /**
     * 根据题目Id 和 类型type 和 车型查询记录
     */
    @Override
    public MyFavor findMyFavorByQuestionIdAndType(long questionId, int type, long driverTypeId) {
        // Passing type 0 or 1 gives the same result as the two finders above.
        List<MyFavor> myFavorList = myFavorDao
                .queryBuilder()
                .where(MyFavorDao.Properties.QuestionId.eq(questionId),MyFavorDao.Properties.Type.eq(type),MyFavorDao.Properties.DriverTypeId.eq(driverTypeId)).list();
        return myFavorList.size() == 0 ? null : myFavorList.get(0);
    }
    /**
     * 根据科目id 和 类型 和 车型查询，按创建时间倒序
     */
    @Override
    public List<MyFavor> findMyFavorsBySujectIdAndType(long subjectId,
                                                       int type, long driverTypeId) {
        // Example: subject 1, type 1, driver type 2 returns that subset with the largest
        // CreateTime first; no match gives an empty list.
        List<MyFavor> list = myFavorDao
                .queryBuilder()
                .where(MyFavorDao.Properties.SubjectId.eq(subjectId),MyFavorDao.Properties.Type.eq(type),MyFavorDao.Properties.DriverTypeId.eq(driverTypeId)).orderDesc(MyFavorDao.Properties.CreateTime).list();
        return list;
    }

    /**
     * 查询收藏表中所有记录
     */
    @Override
    public List<MyFavor> findAllMyFavors() {
        return myFavorDao.loadAll();
    }
    @Override
    public void createMyFavor(List<MyFavor> myFavor) {
        // Inserts the whole list in one transaction.
        myFavorDao.insertInTx(myFavor);
    }
}
