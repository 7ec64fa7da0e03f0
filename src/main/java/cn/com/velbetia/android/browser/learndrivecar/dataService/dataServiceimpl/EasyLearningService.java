/*
 * Wraps greenDAO DAOs for easy points, their driver types, questions, per-question state and
 * update records behind IEasyLearningService. Instances come only from getService or
 * getFourService. Each lazily builds and caches one instance, from GreenDao.getDaoSession or
 * GreenDao.getFourDaoSession respectively, so the two return separate objects. Every method is a
 * thin query or write on one DAO. Single-row lookups by question id also filter on driver type and
 * return the first match or null. List queries return whatever the query builder yields.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.bean.DaoSession;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPoint;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointDriverTypeDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointQuestionDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointState;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointStateDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointUpdate;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointUpdateDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.GreenDao;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IEasyLearningService;

import java.util.List;

public class EasyLearningService implements IEasyLearningService {

    /**
     * Cached instance for getService. Once it is set, later calls ignore their context argument.
     */
    private static EasyLearningService service;
    /**
     * Cached instance for getFourService, kept apart from service so the two never share DAOs.
     */
    private static EasyLearningService fourservice;
    private EasyPointDao easyPointDao;
    private EasyPointDriverTypeDao easyPointDriverTypeDao;
    private EasyPointQuestionDao easyPointQuestionDao;
    private EasyPointStateDao easyPointStateDao;
    private EasyPointUpdateDao easyPointUpdateDao;
    /**
     * Static and assigned only by getService. The getFourService path never stores its session
     * here.
     */
    private static DaoSession daoSession;

    /**
     * Private, so the static getters are the only way to obtain an instance and the DAOs are fixed
     * for its lifetime.
     */
    private EasyLearningService(EasyPointDao easyPointDao,
                               EasyPointDriverTypeDao easyPointDriverTypeDao,
                               EasyPointQuestionDao easyPointQuestionDao,
                               EasyPointStateDao easyPointStateDao,
                                EasyPointUpdateDao easyPointUpdateDao
                               ){
        this.easyPointDao = easyPointDao;
        this.easyPointDriverTypeDao = easyPointDriverTypeDao;
        this.easyPointQuestionDao = easyPointQuestionDao;
        this.easyPointStateDao = easyPointStateDao;
        this.easyPointUpdateDao = easyPointUpdateDao;
    }
    public static EasyLearningService getService(Context context){
        if(service == null){
            // The session is fetched only on the first call. Every DAO below comes from this one
            // session object.
            daoSession = GreenDao.getDaoSession(context);
            service = new EasyLearningService(daoSession.getEasyPointDao(),daoSession.getEasyPointDriverTypeDao(),daoSession.getEasyPointQuestionDao(),daoSession.getEasyPointStateDao(),daoSession.getEasyPointUpdateDao());
            return service;
        }
        return service;
    }
    public static EasyLearningService getFourService(Context context){
        if(fourservice == null){
            // Each DAO is taken from its own getFourDaoSession call, and none of these sessions is
            // stored in daoSession.
            fourservice = new EasyLearningService(GreenDao.getFourDaoSession(context).getEasyPointDao(), GreenDao.getFourDaoSession(context).getEasyPointDriverTypeDao(), GreenDao.getFourDaoSession(context).getEasyPointQuestionDao(),GreenDao.getFourDaoSession(context).getEasyPointStateDao(),GreenDao.getFourDaoSession(context).getEasyPointUpdateDao());
            return fourservice;
        }
        return fourservice;
    }

    //easypointquestion表
    public EasyPointQuestion findEasyPointQuestionById(long easyPointQuestionId, long driverTypeId){
        // Filters on question id and driver type together, so a question id is looked up once per
        // driver type. If several rows match, only the first in query order is returned.
        List<EasyPointQuestion> easyPointQuestions = easyPointQuestionDao.queryBuilder().where(EasyPointQuestionDao.Properties.QuestionId.eq(easyPointQuestionId), EasyPointQuestionDao.Properties.DriverTypeId.eq(driverTypeId)).list();
        // Callers get null, not an empty list, when nothing matches.
        if(easyPointQuestions == null || easyPointQuestions.size() == 0){
            return null;
        }
        return easyPointQuestions.get(0);
    }
    public List<EasyPointQuestion> findEasyPointQuestionByKnowledgeId(long easyPointId,long driverTypeId) {
        // Returns a possibly empty list of the questions under one easy point for the given driver
        // type.
        return easyPointQuestionDao.queryBuilder().where(EasyPointQuestionDao.Properties.EasyPointId.eq(easyPointId),EasyPointQuestionDao.Properties.DriverTypeId.eq(driverTypeId)).list();
    }
    public void insertEasyPointQuestions(List<EasyPointQuestion> easyPointQuestions) {
        // insertInTx writes the whole list in one greenDAO transaction.
        easyPointQuestionDao.insertInTx(easyPointQuestions);
    }
    public void updateEasyPointQuestions(List<EasyPointQuestion> easyPointQuestions) {
        easyPointQuestionDao.updateInTx(easyPointQuestions);
    }
    public void deleteEasyPointQuestion(EasyPointQuestion easyPointQuestion){
        easyPointQuestionDao.delete(easyPointQuestion);
    }

    public List<EasyPointDriverType> findAllEasyPointDriverType(){
        return easyPointDriverTypeDao.loadAll();
    }
    /**
     * The parameter order is subject first, then driver type, the reverse of what the method name
     * lists.
     */
    public List<EasyPointDriverType> findEasyPointDriverTypeByDriverTypeIdAndSubjectId(long subjectId,long driverTypeId){
        return easyPointDriverTypeDao.queryBuilder().where(EasyPointDriverTypeDao.Properties.SubjectId.eq(subjectId),EasyPointDriverTypeDao.Properties.DriverTypeId.eq(driverTypeId)).list();
    }
    public void updateEasyPointDriverTypes(List<EasyPointDriverType> easyPointDriverTypes){
        // Rows are matched by their keys, so the objects must have been loaded or inserted before.
        easyPointDriverTypeDao.updateInTx(easyPointDriverTypes);
    }

    //easypoint表
    public EasyPoint findEasyPointByEasyPointId(long easyPointId){
        // Unlike the other single-row lookups, this has no empty check: an unknown id makes get(0)
        // throw IndexOutOfBoundsException instead of returning null.
        return easyPointDao.queryBuilder().where(EasyPointDao.Properties.Id.eq(easyPointId)).list().get(0);
    }

    //easypoint_state表
    public EasyPointState findEasyPointStateByQuestionId(long easyPointQuestionId,long driverTypeId){
        // Same pattern as findEasyPointQuestionById: it filters by question and driver type, takes
        // the first row, and returns null on no match.
        List<EasyPointState> easyPointStates = easyPointStateDao.queryBuilder().where(EasyPointStateDao.Properties.QuestionId.eq(easyPointQuestionId),EasyPointStateDao.Properties.DriverTypeId.eq(driverTypeId)).list();
        if(easyPointStates == null || easyPointStates.size() ==0){
            return null;
        }
        return easyPointStates.get(0);
    }
    public void insertEasyPointStates(List<EasyPointState> easyPointStates){
        easyPointStateDao.insertInTx(easyPointStates);
    }
    public void updateEasyPointState(EasyPointState easyPointState){
        easyPointStateDao.update(easyPointState);
    }
    public void updateEasyPointStates(List<EasyPointState> easyPointStates){
        easyPointStateDao.updateInTx(easyPointStates);
    }
    public void deleteEasyPointState(EasyPointState easyPointState){
        easyPointStateDao.delete(easyPointState);
    }
    /**
     * Matches LastState, subject and driver type together, and sorts ascending by EasyPointId. For
     * example, states under points 7, 3 and 5 come back as 3, 5, 7, so states of one point stay
     * adjacent.
     */
    public List<EasyPointState> findEasyPointStateByLastStateAndSubjectId(final int state, long subjectId,long driverTypeId){
        return easyPointStateDao.queryBuilder()
                .where(EasyPointStateDao.Properties.LastState.eq(state),EasyPointStateDao.Properties.SubjectId.eq(subjectId),EasyPointStateDao.Properties.DriverTypeId.eq(driverTypeId))
                .orderAsc(EasyPointStateDao.Properties.EasyPointId)
                .list();
    }

    //easypoint_state表
    public List<EasyPointState> findEasyPointStateByLastStateAndEasyId(final int state, long easyPointId){
        // Unlike the subject variant, this applies no driver type filter and no ordering.
        return easyPointStateDao.queryBuilder()
                .where(EasyPointStateDao.Properties.LastState.eq(state),EasyPointStateDao.Properties.EasyPointId.eq(easyPointId))
                .list();
    }

    //easypoint_state表
    public List<EasyPointState> findEasyPointStateByEasyId(long easyPointId){
        // Returns every state row for the point, whatever its LastState or driver type.
        return easyPointStateDao.queryBuilder()
                .where(EasyPointStateDao.Properties.EasyPointId.eq(easyPointId))
                .list();
    }

    //easypoint_update表
    public long createEasyPointUpdate(final EasyPointUpdate easyPointUpdate){
        // Returns the row id that greenDAO's insert produces for the new record.
        return easyPointUpdateDao.insert(easyPointUpdate);
    }
    public void deleteEasyPointUpdate(final EasyPointUpdate easyPointUpdate){
        easyPointUpdateDao.delete(easyPointUpdate);
    }
    public List<EasyPointUpdate> findAllEasyPointUpdate(){
        // loadAll returns every stored update record, with no filter.
        return easyPointUpdateDao.loadAll();
    }

    /**
     * Loads every state row across all subjects and driver types.
     */
    public List<EasyPointState> findAllEasyPointState(){
        return easyPointStateDao.loadAll();
    }


}
