/*
 * Declares storage for knowledge points, the links between questions and knowledge points, and the
 * per-driver-type knowledge-point records. Finders work by question, knowledge, subject and
 * driver-type ids, and updates take a list or a single record.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService;

import cn.com.velbetia.android.browser.learndrivecar.bean.KnowledgePoint;
import cn.com.velbetia.android.browser.learndrivecar.bean.KnowledgePointExamDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.QuestionKnowledgePoint;

import java.util.List;

public interface IQuestionPointService {

	public List<KnowledgePoint> findAllKnowledgePoints();

	/**
	 * Argument order is questionId, knowledgeId, subjectId.
	 */
	public QuestionKnowledgePoint findQuestionKnowledgePointByQuestionIdAndKnowledgeId(long questionId, long knowledgeId,long subjectId);

	public List<QuestionKnowledgePoint> findKnowledgeByQuestionId(long questionId,long subId);
	
	public List<QuestionKnowledgePoint> findQuestionPointByKnowledgeId(long knowledgeId,long subjectId);
	
	/**
	 * A separate finder from findQuestionPointByKnowledgeId, with the same arguments.
	 */
	public List<QuestionKnowledgePoint> findQuestionPointByKnowledgeIdWithoutDelete(long knowledgeId,long subjectId);
	
	public void insertQuestionKnowledgePoints(List<QuestionKnowledgePoint> points);
	
	public void updateQuestionKnowledgePoints(List<QuestionKnowledgePoint> points);
	
	/**
	 * Returns a list, while findKnowledgePointByKnowledgeId below returns a single KnowledgePoint
	 * for the same id.
	 */
	public List<KnowledgePoint> findKnowledgeByKnowledgeId(long knowledgeId);

	public KnowledgePoint findKnowledgePointByKnowledgeId(long knowledgeId);

	/**
	 * 根据主题找出对应的关键点
	 * 
	 * @param subjectId
	 * @param driverTypeId
	 */
	public List<KnowledgePointExamDriverType> findKnowledgeBySubjectId(long subjectId, long driverTypeId);

	public KnowledgePointExamDriverType findKnowledgePointExamDriverTypeByKnowledgeId(long knowledgeId, long driverTypeId);

	public void updateKnowledgePointExamDriverType(KnowledgePointExamDriverType knowledgePointExamDriverType);

	public void updateKnowledgePointExamDriverTypes(List<KnowledgePointExamDriverType> list);

	/**
	 * Takes subjectId and driverTypeId in addition to the knowledge id.
	 */
	public List<QuestionKnowledgePoint> findCreasedQuestionPointByKnowledgeId(long knowledgeId, final long subjectId, long driverTypeId);

}
