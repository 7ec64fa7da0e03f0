/*
 * Declares storage for the user's per-question records (MyQuestion) and their update records
 * (MyQuestionUpdate). Finders work by subject, driver type, question id, doubt count and last
 * answer state.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService;

import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestionUpdate;

import java.util.List;

public interface IMyQuestionService {

	public List<MyQuestion> findAll();

	public List<MyQuestion> findMyQuestionBySubjectId(long subjectId);

	public List<MyQuestion> findMyQuestionByDriverTypeId(long driverTypeId);

	/**
	 * Same name as the subject-only finder, but this overload also filters by driver type.
	 */
	public List<MyQuestion> findMyQuestionBySubjectId(long subjectId, long driverTypeId);

	/**
	 * Question id comes before subject id here and in findMyQuestionUpdateByQuestionId.
	 */
	public MyQuestion findMyQuestionByQuestionId(long questionId, long subjectId);

	public MyQuestionUpdate findMyQuestionUpdateByQuestionId(long questionId, long subjectId);

	public List<MyQuestionUpdate> findAllMyQuestionUpdate();

	public List<MyQuestion> findMyQuestionByDountcount(long doubtcount);

	/**
	 * Argument order is state, driverTypeId, subjectId.
	 */
	public List<MyQuestion> findMyQuestionsByQuestionLastStateAndSubjectId(int questionLastState, long driverTypeId, long subjectId);

	public void createMyQuestion(MyQuestion myQuestion);

	public void createMyQuestions(List<MyQuestion> myQuestions);

	public void createMyQuestionUpdate(MyQuestionUpdate myQuestionUpdate);

	public void updateMyQuestion(MyQuestion myQuestion);

	/**
	 * Overloaded for one record or a list.
	 */
	public void updateMyQuestion(List<MyQuestion> myQuestions);

	public void updateMyQuestionUpdate(MyQuestionUpdate update);

	public void deleteAllMyQuestions();

	public void deleteAllMyQuestionUpdate();

	public void deleteMyQuestions(List<MyQuestion> list);

}
