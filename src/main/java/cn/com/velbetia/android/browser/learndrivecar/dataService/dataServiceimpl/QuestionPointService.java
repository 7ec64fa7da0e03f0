/*
 * Gives the app one shared access point to knowledge-point data stored through greenDAO. This
 * covers links between questions and knowledge points, the knowledge points themselves, and the
 * rows tying each knowledge point to a subject and an exam driver type. getService builds the
 * single instance from the DaoSession on its first call, and every query method afterwards reads
 * through the DAOs it captured. Lookups that return one object take the first matching row and
 * give null when nothing matches. Writes go through the DAOs' batch transaction methods or a
 * single-entity update.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.bean.DaoSession;
import cn.com.velbetia.android.browser.learndrivecar.bean.GreenDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.KnowledgePoint;
import cn.com.velbetia.android.browser.learndrivecar.bean.KnowledgePointDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.KnowledgePointExamDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.KnowledgePointExamDriverTypeDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.QuestionKnowledgePoint;
import cn.com.velbetia.android.browser.learndrivecar.bean.QuestionKnowledgePointDao;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IQuestionPointService;

import java.util.List;

public class QuestionPointService implements IQuestionPointService {


    /**
     * Fixed at construction and shared by every caller of the single instance, since no setter or
     * other assignment exists.
     */
    private QuestionKnowledgePointDao questionKnowledgePointDao;
    private KnowledgePointDao knowledgePointDao;
    private KnowledgePointExamDriverTypeDao knowledgePointExamDriverTypeDao;

    /**
     * Holds the instance created by the first getService call; it is never reset, so it lives as
     * long as the class stays loaded.
     */
    private static QuestionPointService service;
    private static DaoSession daoSession;


    /**
     * Private, so instances come only from getService, which takes all three DAOs from the same
     * DaoSession.
     */
    private QuestionPointService(QuestionKnowledgePointDao questionKnowledgePointDao, KnowledgePointDao knowledgePointDao,
                                 KnowledgePointExamDriverTypeDao knowledgePointExamDriverTypeDao) {

        this.questionKnowledgePointDao = questionKnowledgePointDao;
        this.knowledgePointDao = knowledgePointDao;
        this.knowledgePointExamDriverTypeDao = knowledgePointExamDriverTypeDao;
    }

    public static QuestionPointService getService(Context context) {

        // Only the first call uses its context to open the session; later calls ignore the
        // argument and return the cached object.
        if (service == null) {
            daoSession = GreenDao.getDaoSession(context);
            service = new QuestionPointService(
                    daoSession.getQuestionKnowledgePointDao(), daoSession.getKnowledgePointDao(),
                    daoSession.getKnowledgePointExamDriverTypeDao());
        }
        return service;
    }

    /**
     * 通过题目ID和知识点ID查询题目知识点的关系
     *
     * @param questionId    题目ID
     * @param knowledgeId   知识点ID
     * @param driverTypeId  驾照类型
     * @return
     */
    @Override
    public QuestionKnowledgePoint findQuestionKnowledgePointByQuestionIdAndKnowledgeId(long questionId, long knowledgeId, long driverTypeId) {

        // The where conditions are combined with AND, so a row must match the question, the
        // knowledge point and the driver type at once.
        List<QuestionKnowledgePoint> questionKnowledgePoints = questionKnowledgePointDao
                .queryBuilder()
                .where(QuestionKnowledgePointDao.Properties.QuestionId.eq(questionId),
                        QuestionKnowledgePointDao.Properties.KnowledgePointId.eq(knowledgeId),
                        QuestionKnowledgePointDao.Properties.ExamDriverTypeId.eq(driverTypeId)
                )
                .list();

        // No order is set, so if several rows match, which one comes first is up to the database.
        if (questionKnowledgePoints == null || questionKnowledgePoints.size() == 0) {
            return null;
        }
        return questionKnowledgePoints.get(0);
    }

    /**
     * 通过知识点ID查找对应的所有题目知识点关系
     *
     * @param knowledgeId
     * @param driverTypeId
     * @return
     */
    @Override
    public List<QuestionKnowledgePoint> findQuestionPointByKnowledgeId(long knowledgeId, long driverTypeId) {

        return questionKnowledgePointDao
                .queryBuilder()
                .where(QuestionKnowledgePointDao.Properties.KnowledgePointId.eq(knowledgeId),
                        QuestionKnowledgePointDao.Properties.ExamDriverTypeId.eq(driverTypeId))
                .list();
    }

    /**
     * 通过知识点ID查找题目ID不小于给定值的所有题目知识点关系
     *
     * @param knowledgeId
     * @param driverTypeId
     * @return
     */
    @Override
    public List<QuestionKnowledgePoint> findCreasedQuestionPointByKnowledgeId(long knowledgeId, long questionId, long driverTypeId) {

        // ge is inclusive: passing questionId 50 returns links with QuestionId 50, 51 and higher
        // for that knowledge point and driver type, but not 49.
        return questionKnowledgePointDao.queryBuilder()
                .where(QuestionKnowledgePointDao.Properties.KnowledgePointId.eq(knowledgeId),
                        QuestionKnowledgePointDao.Properties.QuestionId.ge(questionId),
                        QuestionKnowledgePointDao.Properties.ExamDriverTypeId.eq(driverTypeId))
                .list();
    }

    /**
     * 通过知识点ID查找对应的没有被删除的所有题目ID
     *
     * @param knowledgeId
     * @param driverTypeId
     * @return
     */
    @Override
    public List<QuestionKnowledgePoint> findQuestionPointByKnowledgeIdWithoutDelete(long knowledgeId, long driverTypeId) {
        // Unlike findQuestionPointByKnowledgeId, this keeps only rows whose Status equals 0, the
        // value the doc comment treats as not deleted.
        return questionKnowledgePointDao
                .queryBuilder()
                .where(QuestionKnowledgePointDao.Properties.KnowledgePointId.eq(knowledgeId),
                        QuestionKnowledgePointDao.Properties.ExamDriverTypeId.eq(driverTypeId),
                        QuestionKnowledgePointDao.Properties.Status.eq(0))
                .list();
    }

    /**
     * 插入一组QuestionKnowledgePoint实体类（QuestionKnowledgePoint表）
     *
     * @param questionKnowledgePoints
     */
    @Override
    public void insertQuestionKnowledgePoints(List<QuestionKnowledgePoint> questionKnowledgePoints) {

        // insertInTx runs the whole list in one database transaction, so the rows are written
        // together rather than one commit per entity.
        questionKnowledgePointDao.insertInTx(questionKnowledgePoints);
    }

    /**
     * 更新一组QuestionKnowledgePoint实体类（QuestionKnowledgePoint表）
     *
     * @param questionKnowledgePoints
     */
    @Override
    public void updateQuestionKnowledgePoints(List<QuestionKnowledgePoint> questionKnowledgePoints) {
        // Rows are matched by the entities' primary keys, all inside one transaction.
        questionKnowledgePointDao.updateInTx(questionKnowledgePoints);
    }

    /**
     * This is the reverse of findQuestionPointByKnowledgeId: it returns every link for one
     * question under one driver type, whatever its Status.
     */
    @Override
    public List<QuestionKnowledgePoint> findKnowledgeByQuestionId(long questionId, long driverTypeId) {
        return questionKnowledgePointDao
                .queryBuilder()
                .where(QuestionKnowledgePointDao.Properties.QuestionId.eq(questionId),
                        QuestionKnowledgePointDao.Properties.ExamDriverTypeId.eq(driverTypeId))
                .list();
    }

    /**
     * View List data with a knowledge id.
     *
     * @param knowledgeId
     * @return
     */
    @Override
    public List<KnowledgePoint> findKnowledgeByKnowledgeId(long knowledgeId) {

        // Id is the key, so the list holds at most one entry and is empty when the id is absent.
        // Callers wanting the object itself can use findKnowledgePointByKnowledgeId.
        List<KnowledgePoint> knowledgePoints = knowledgePointDao
                .queryBuilder()
                .where(KnowledgePointDao.Properties.Id.eq(knowledgeId))
                .list();
        return knowledgePoints;
    }

    /**
     * 返回所有的知识点数据（包括有数据和没有数据的知识点，包括已删除和没有删除的知识点）
     *
     * @return
     */
    @Override
    public List<KnowledgePoint> findAllKnowledgePoints() {
        // loadAll applies no filter, so Status and driver type play no part here.
        return knowledgePointDao.loadAll();
    }

    @Override
    public KnowledgePoint findKnowledgePointByKnowledgeId(long knowledgeId) {

        List<KnowledgePoint> knowledgePoints = knowledgePointDao
                .queryBuilder()
                .where(KnowledgePointDao.Properties.Id.eq(knowledgeId))
                .list();
        // Same query as findKnowledgeByKnowledgeId, unwrapped to the single entity or null.
        return knowledgePoints == null || knowledgePoints.size() == 0 ? null : knowledgePoints.get(0);
    }

    @Override
    public List<KnowledgePointExamDriverType> findKnowledgeBySubjectId(long subjectId, long driverTypeId) {


        // The descending order puts the highest knowledge point id first; ids 3, 7 and 5 come back
        // as 7, 5, 3.
        return knowledgePointExamDriverTypeDao
                .queryBuilder()
                .where(KnowledgePointExamDriverTypeDao.Properties.SubjectId.eq(subjectId),
                        KnowledgePointExamDriverTypeDao.Properties.ExamDriverTypeId.eq(driverTypeId))
                .orderDesc(KnowledgePointExamDriverTypeDao.Properties.KnowledgePointId)
                .list();
    }

    @Override
    public KnowledgePointExamDriverType findKnowledgePointExamDriverTypeByKnowledgeId(long knowledgeId, long driverTypeId) {

        List<KnowledgePointExamDriverType> knowledgePointExamDriverTypes = knowledgePointExamDriverTypeDao
                .queryBuilder()
                .where(KnowledgePointExamDriverTypeDao.Properties.KnowledgePointId.eq(knowledgeId), KnowledgePointExamDriverTypeDao.Properties.ExamDriverTypeId.eq(driverTypeId))
                .list();
        // A knowledge point under one driver type is expected to have one mapping row. Only the
        // first match is returned, and null is returned when there is none.
        return knowledgePointExamDriverTypes == null || knowledgePointExamDriverTypes.size() == 0 ? null : knowledgePointExamDriverTypes.get(0);

    }

    /**
     * 更改一个特定的关系章节,更改KnowledgePointExamDriverType实体类
     *
     * @param knowledgePointExamDriverType
     */
    @Override
    public void updateKnowledgePointExamDriverType(KnowledgePointExamDriverType knowledgePointExamDriverType) {
        // Writes back a single mapping row, located by its primary key.
        knowledgePointExamDriverTypeDao.update(knowledgePointExamDriverType);
    }

    /**
     * 更改一组特定的关系章节,更改KnowledgePointExamDriverType实体类
     *
     * @param knowledgePointExamDriverTypes
     */
    @Override
    public void updateKnowledgePointExamDriverTypes(List<KnowledgePointExamDriverType> knowledgePointExamDriverTypes) {
        // The batch counterpart of updateKnowledgePointExamDriverType, run in one transaction so
        // all the given rows are updated together.
        knowledgePointExamDriverTypeDao.updateInTx(knowledgePointExamDriverTypes);
    }

}
