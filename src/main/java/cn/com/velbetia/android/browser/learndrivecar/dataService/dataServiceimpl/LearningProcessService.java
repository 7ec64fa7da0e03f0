/*
 * Keeps one learning-progress row per database and reads or edits it by field name. Four static
 * slots each hold an instance bound to the LearningProcessDao of a different GreenDao session
 * (getDaoSession, getTwoDaoSession, getThreeDaoSession, getFourDaoSession), so callers choose the
 * database by choosing the getter. Every read and update goes through findLearningProcess, which
 * takes the first row or inserts a default one, so update can be called before any row exists.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.bean.DaoSession;
import cn.com.velbetia.android.browser.learndrivecar.bean.GreenDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.LearningProcess;
import cn.com.velbetia.android.browser.learndrivecar.bean.LearningProcessDao;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.ILearningProcessService;

import java.util.List;

/**
 * @功能：记录学习进程表的 Create Delete Update Search Operations 其中R代表 查询 实现类
 */
public class LearningProcessService implements ILearningProcessService {

    /**
     * Set once in the constructor; it decides which database every method of this instance
     * touches.
     */
    private LearningProcessDao learningProcessDao;
    /**
     * Only getService assigns this field; the other getters use a local variable of the same name
     * that shadows it.
     */
    private static DaoSession daoSession;
    private static LearningProcessService service;
    private static  LearningProcessService twoservice;
    private static  LearningProcessService threeservice;
    private static  LearningProcessService fourservice;
    private LearningProcessService(LearningProcessDao learningProcessDao) {
        this.learningProcessDao = learningProcessDao;
    }

    public static LearningProcessService getService(Context context) {
        if (service == null) {
            daoSession = GreenDao.getDaoSession(context);
            service = new LearningProcessService(daoSession
                    .getLearningProcessDao());
        }
        return service;
    }

    /**
     * Same lazy pattern as getService but over the second session, cached in its own slot apart
     * from service.
     */
    public static LearningProcessService getTwoService(Context context) {
        if (twoservice == null) {
            DaoSession daoSession = GreenDao.getTwoDaoSession(context);
            twoservice = new LearningProcessService(daoSession.getLearningProcessDao());
        }
        return twoservice;
    }

    public static LearningProcessService getThreeService(Context context) {
        if (threeservice == null) {
            DaoSession daoSession = GreenDao.getThreeDaoSession(context);
            threeservice = new LearningProcessService(daoSession.getLearningProcessDao());
        }
        return threeservice;
    }

    public static LearningProcessService getFourService(Context context) {
        if (fourservice == null) {
            DaoSession daoSession = GreenDao.getFourDaoSession(context);
            fourservice = new LearningProcessService(daoSession.getLearningProcessDao());
        }
        return fourservice;
    }
    @Override
    public LearningProcess findLearningProcess() {

        // loadAll reads every row; only the first is used, so any further rows are ignored.
        List<LearningProcess> learningProcesses = learningProcessDao.loadAll();
        LearningProcess learningProcessBean = null;
        if (learningProcesses.size() > 0) {
            learningProcessBean = learningProcesses.get(0);
        } else {
            // No row yet: build one with a null key, the current Env.versionName, the current time
            // in milliseconds as a string, an empty string and six zero counters, then store it so
            // the next call finds it.
            learningProcessBean = new LearningProcess(null, Env.versionName,
                    System.currentTimeMillis() + "", "", 0L, 0L, 0L, 0L, 0L,
                    0L);
            insert(learningProcessBean);
        }
        return learningProcessBean;
    }

    @Override
    public boolean insert(LearningProcess learnProcess) {
        // The result is always true; it does not report whether the row was stored.
        learningProcessDao.insert(learnProcess);
        return true;
    }

    @Override
    public boolean update(String key, String value) {
        LearningProcess learningProcess = findLearningProcess();
        if (learningProcess == null) {
            return false;
        }
        // Keys are matched exactly. Example: update("versionName", "2.0") loads or creates the
        // row, sets its version name and saves it; any other key leaves the fields unchanged, yet
        // the row is still written back and true returned.
        if ("installAppTime".equals(key)) {
            learningProcess.setInstallAppTime(value);
        } else if ("updateAppTime".equals(key)) {
            learningProcess.setUpdateAppTime(value);
        } else if ("versionName".equals(key)) {
            learningProcess.setVersionName(value);
        }
        // Writes the whole entity back by its key, so the row found or created in
        // findLearningProcess is the one changed.
        learningProcessDao.update(learningProcess);
        return true;
    }

    @Override
    public boolean update(String key, long value) {
        LearningProcess learningProcess = findLearningProcess();
        if (learningProcess == null) {
            return false;
        }
        // Six counter keys map to setters; a key spelled differently, such as "examsuboneCount",
        // changes nothing.
        if ("exersizeSuboneCount".equals(key)) {
            learningProcess.setExersizeSuboneCount(value);
        } else if ("examSuboneCount".equals(key)) {
            learningProcess.setExamSuboneCount(value);
        } else if ("videoSubtwoCount".equals(key)) {
            learningProcess.setVideoSubtwoCount(value);
        } else if ("videoSubthreeCount".equals(key)) {
            learningProcess.setVideoSubthreeCount(value);
        } else if ("exersizeSubfourCount".equals(key)) {
            learningProcess.setExersizeSubfourCount(value);
        } else if ("examSubfourCount".equals(key)) {
            learningProcess.setExamSubfourCount(value);
        }
        learningProcessDao.update(learningProcess);
        return true;
    }

    @Override
    public void delete() {
        // Removes every row; the next findLearningProcess call creates a fresh default row.
        learningProcessDao.deleteAll();
    }
}
