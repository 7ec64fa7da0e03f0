/*
 * Declares storage for the user's practice tests and their questions, plus the links between
 * questions and exam driver types. Finders work by subject, driver type, test id and chapter.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService;

import cn.com.velbetia.android.browser.learndrivecar.bean.DsQuestionExamDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTest;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;

import java.util.List;

public interface IExamingService {

	public List<MyTest> findAllMyTests();

	/**
	 * Filters by both subject and driver type, while findMyTestsCountBySubjectId below takes only
	 * the subject.
	 */
	public List<MyTest> findMyTestsBySubjectId(long subjectId, long driverTypeId);

	public MyTest findMyTestById(long id);

	public MyTest findNewTest(long subjectId, long driverTypeId);

	/**
	 * Takes subjectId and a test id, whereas findNewTest takes subjectId and driverTypeId.
	 */
	public MyTest findHigherTest(long subjectId, long id);

	public MyTest findLowerTest(long subjectId, long id);

	/**
	 * Returns a MyTest, unlike the list form createMyTests, which returns nothing.
	 */
	public MyTest createMyTest(MyTest test);

	public void updateMyTest(MyTest test);

	public void createMyTests(Iterable<MyTest> tests);

	public void deleteMyTest(MyTest test);
	
	public void deleteMyTests(List<MyTest> tests);

	public void deleteAllMyTests();

	public MyTestQuestion createMyTestQuestion(MyTestQuestion question);
	
	public void updateMyTestQuestion(MyTestQuestion question);

	public void createMyTestQuestions(Iterable<MyTestQuestion> questions);

	public int findMyTestsCountBySubjectId(long subjectId);

	public List<DsQuestionExamDriverType> findQueetionsByChapterId(long subjectId, long chapterId);
	
	/**
	 * Like the un-done finder below, it takes only the test id.
	 */
	List<MyTestQuestion> findWrongMyTestQuestionsByTestId(final long testId);

	/**
	 * 根据试卷查找所有未做的试题
	 * 
	 * @param testId
	 */
	List<MyTestQuestion> findUnDoneMyTestQuestionsByTestId(final long testId);

	public List<MyTestQuestion> findMyTestQuestionsByTestId(long testId);
	
	/**
	 * Deletes by test id, whereas deleteMyTestQuestion takes a single question object.
	 */
	public void deleteMyTestQuestions(long testId);
	
	public void deleteMyTestQuestion(MyTestQuestion question);
	
	public void insertDsQuestionExamDriverTypes(List<DsQuestionExamDriverType> types);
	
	public void updateDsQuestionExamDriverTypes(List<DsQuestionExamDriverType> types);
	
	public DsQuestionExamDriverType findDsQuestionExamDriverTypeByQuestionIdAndDriverTypeId(long questionId,long driverTypeId);
	
}
