/*
 * Declares storage operations for easy-point study data: driver-type links, easy points, their
 * questions, per-question answer state and update records. Callers look up by ids and write back
 * whole objects or lists.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService;

import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPoint;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointState;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointUpdate;

import java.util.List;

public interface IEasyLearningService {
	
	public List<EasyPointDriverType> findAllEasyPointDriverType();
	
	public List<EasyPointDriverType> findEasyPointDriverTypeByDriverTypeIdAndSubjectId(long driverTypeId,long subjectId);
	
	public EasyPoint findEasyPointByEasyPointId(long easyPointId);
	
	/**
	 * Takes knowledgeId before easyPointId.
	 */
	public List<EasyPointQuestion> findEasyPointQuestionByKnowledgeId(long knowledgeId,long easyPointId);
	
	/**
	 * Argument order is easyPointId then questionId, the reverse of
	 * findEasyPointStateByQuestionId.
	 */
	public EasyPointQuestion findEasyPointQuestionById(long easyPointId,long questionId);
	
	public List<EasyPointState> findAllEasyPointState();
	
	public EasyPointState findEasyPointStateByQuestionId(long questionId,long easyId);
	
	/**
	 * Despite the name, it also takes a driverTypeId, in the order state, driverTypeId, subjectId.
	 */
	public List<EasyPointState> findEasyPointStateByLastStateAndSubjectId(int lastAnswerState,long driverTypeId,long subjectId);
	
	public List<EasyPointState> findEasyPointStateByLastStateAndEasyId(int lastAnswerState,long easyId);

	public List<EasyPointState> findEasyPointStateByEasyId(long easyId);
	
	public void updateEasyPointState(EasyPointState easyPointState);
	
	public void updateEasyPointStates(List<EasyPointState> es);
	
	public void updateEasyPointQuestions(List<EasyPointQuestion>questions);
	
	public void updateEasyPointDriverTypes(List<EasyPointDriverType> types);
	
	/**
	 * Insert and update are separate list methods, so the caller chooses which to use.
	 */
	public void insertEasyPointStates(List<EasyPointState> es);
	
	public void insertEasyPointQuestions(List<EasyPointQuestion> list);
	
	public void deleteEasyPointState(EasyPointState easyPointState);
	
	/**
	 * The only write here that returns a value, a long.
	 */
	public long createEasyPointUpdate(EasyPointUpdate easyPointUpdate);
	
	public List<EasyPointUpdate> findAllEasyPointUpdate();
	
	public void deleteEasyPointUpdate(EasyPointUpdate easyPointUpdate);
	
	public void deleteEasyPointQuestion(EasyPointQuestion easyPointQuestion);
	
	
	
}
