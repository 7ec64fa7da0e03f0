package cn.com.velbetia.android.browser.learndrivecar.dataService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.com.velbetia.android.browser.learndrivecar.bean.ContentType;
import cn.com.velbetia.android.browser.learndrivecar.bean.DaoSession;
import cn.com.velbetia.android.browser.learndrivecar.bean.DsQuestionExamDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.GreenDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyFavor;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTest;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyFavorService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.enums.ExamingGradeLevel;
import cn.com.velbetia.android.browser.learndrivecar.enums.LastState;
import cn.com.velbetia.android.browser.learndrivecar.enums.TestType;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.utils.RandomUtils;
import de.greenrobot.dao.AbstractDao;

/** The study screens read the bundled question database through the services, as StartActivity installs it. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDatabaseTest {

	private Context context;

	@Before
	public void installBundledDatabase() throws Exception {
		// This runs before every test; the counts below (103 undone) assume no answers or
		// favourites are left by another test.
		PersonalTesting.freshDatabase();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void firstRunCopiesTheDatabaseWithQuestionsPerSubjectAndLicence() throws Exception {
		// This is the same database file name StartActivityTest checks after a start.
		assertTrue(new File(context.getApplicationInfo().dataDir + "/databases/pcautonewx.db").length() > 0);
		QuestionService questionService = QuestionService.getService(context);
		assertEquals("科目一", questionService.findSubjuectById(1).getName());
		// every DAO reads its table: the bundled schema is the one the DAOs define
		DaoSession session = GreenDao.getDaoSession(context);
		// Reflection reaches every DAO getter of the session, so a new DAO is checked too, and any
		// table the bundled file lacks fails its loadAll.
		for (Method getter : DaoSession.class.getDeclaredMethods()) {
			if (getter.getName().endsWith("Dao")) {
				((AbstractDao<?, ?>) getter.invoke(session)).loadAll();
			}
		}
		// car 1, bus 2, truck 3 share the common questions; bus and truck have a few of their own
		assertEquals(103, questionService.findQuestionsBySubjectIdWithoutDelete(1, 1).size());
		// The second argument is the licence type: subject one gives 103 questions for car (1) and
		// 105 for truck (3).
		assertEquals(105, questionService.findQuestionsBySubjectIdWithoutDelete(1, 3).size());
		assertEquals(53, questionService.findQuestionsBySubjectIdWithoutDelete(4, 2).size());
		// This is the first question of type 5 for car; it must belong to subject four and have
		// more than one right answer.
		DsQuestionExamDriverType multiple = questionService.findQuestionsByQuestionTypeIdWithoutDelete(5, 1).get(0);
		Question question = questionService.findQuestionByQuestionId(multiple.getQuestionId());
		assertEquals(Long.valueOf(4), question.getSubjectId());
		assertTrue(question.getRightAnswers().length() > 1);
		// special practice lists the question types, then the content types, with their counts
		List<ContentType> special = questionService.findSpecialContentTypeQuestions(4, 1);
		// Index 0 is the first question type; index 2 must already have a positive count.
		assertEquals("判断题", special.get(0).getName());
		assertTrue(special.get(2).getTotal() > 0);
	}

	@Test
	public void anAnswerAndAFavouriteAreReadBackAsTheScreensReadThem() {
		MyQuestionService myQuestionService = MyQuestionService.getService(context);
		MyFavorService myFavorService = MyFavorService.getService(context);
		// All 103 subject-one car questions start as UNDO, matching the count above.
		int undone = myQuestionService.findMyQuestionsByQuestionLastStateAndSubjectId(LastState.UNDO.getKey(), 1, 1).size();
		assertEquals(103, undone);

		// ExerciseFragment.updateMyQuestion and updateMyFavor after a wrong answer to question 3
		MyQuestion myQuestion = myQuestionService.findMyQuestionByQuestionId(3, 1);
		myQuestion.setDoneCount(myQuestion.getDoneCount() + 1);
		// The right count stays as it was, because this answer was wrong.
		myQuestion.setRightCount(myQuestion.getRightCount());
		myQuestion.setLastAnswerResult(LastState.WRONG.getKey());
		myQuestionService.updateMyQuestion(myQuestion);
		MyFavor wrong = new MyFavor();
		// Type 0 is read back as a wrong-answer record and type 1 as a favourite, as the finders
		// below show.
		wrong.setType(0);
		wrong.setCreateTime(new Date());
		wrong.setQuestionId(3L);
		wrong.setSubjectId(1L);
		wrong.setDriverTypeId(1L);
		myFavorService.createMyFavor(wrong);
		MyFavor favourite = new MyFavor();
		favourite.setType(1);
		favourite.setCreateTime(new Date());
		favourite.setQuestionId(5L);
		favourite.setSubjectId(1L);
		favourite.setDriverTypeId(1L);
		myFavorService.createMyFavor(favourite);

		// One question moved from UNDO to WRONG, so 103 becomes 102.
		assertEquals(undone - 1, myQuestionService.findMyQuestionsByQuestionLastStateAndSubjectId(LastState.UNDO.getKey(), 1, 1).size());
		List<MyQuestion> wrongOnes = myQuestionService.findMyQuestionsByQuestionLastStateAndSubjectId(LastState.WRONG.getKey(), 1, 1);
		assertEquals(1, wrongOnes.size());
		// Comparing as strings keeps the check independent of the id's boxed type.
		assertEquals("1", "" + wrongOnes.get(0).getQuestion().getSubjectId());
		assertEquals(Integer.valueOf(1), myQuestionService.findMyQuestionUpdateByQuestionId(3, 1).getDoneCount());
		assertEquals(Long.valueOf(3), myFavorService.findMyFavorsBySujectIdAndType(1, 0, 1).get(0).getQuestionId());
		assertNotNull(myFavorService.findMyFavorByQuestionId(5, 1));
		// This finder only matches type 1, so question 3's wrong-answer record gives null.
		assertNull(myFavorService.findMyFavorByQuestionId(3, 1));
		// another licence type keeps its own records
		assertNull(myFavorService.findMyErrorByQuestionId(3, 2));
	}

	@Test
	public void aMockExamIsDrawnPerChapterAndScored() {
		ExamingService examingService = ExamingService.getService(context);
		// RealExamingActivity.initTest / initSubjectFour / initTestQuestion for subject four, car
		MyTest test = new MyTest();
		test.setCreateTime(new Date());
		test.setSubjectId(4L);
		test.setTestType(TestType.NORMAL.getKey());
		test.setDriverTypeId(1L);
		test.setTotal(50);
		test.setRightCount(0);
		test.setWrongCount(0);
		test.setScore(0);
		test = examingService.createMyTest(test);
		// The counts sum to 50 (2+16+11+3+10+6+2), and the loop below reads exactly 50 drawn
		// questions, so they must keep that sum.
		long[] chapters = { 28, 29, 30, 31, 32, 33, 34 };
		int[] counts = { 2, 16, 11, 3, 10, 6, 2 };
		List<DsQuestionExamDriverType> drawn = new ArrayList<DsQuestionExamDriverType>();
		for (int i = 0; i < chapters.length; i++) {
			List<DsQuestionExamDriverType> chapter = examingService.findQueetionsByChapterId(chapters[i], 1);
			// Each chapter must hold at least counts[i] questions for the draw to fill the test.
			drawn.addAll(RandomUtils.getRandomNumber(chapter, chapter.size(), counts[i]));
		}
		List<MyTestQuestion> testQuestions = new ArrayList<MyTestQuestion>();
		for (int i = 0; i < 50; i++) {
			MyTestQuestion q = new MyTestQuestion();
			q.setMyTestId(test.getId());
			q.setDone(false);
			q.setSeq(i);
			q.setQuestionId(drawn.get(i).getQuestionId());
			testQuestions.add(q);
		}
		examingService.createMyTestQuestions(testQuestions);

		// answer 46 right, 2 wrong, leave 2 undone
		List<MyTestQuestion> stored = examingService.findMyTestQuestionsByTestId(test.getId());
		assertEquals(50, stored.size());
		for (int i = 0; i < 48; i++) {
			MyTestQuestion q = stored.get(i);
			q.setDone(true);
			// Seq 0 and 1 are wrong and 2 to 47 are right (46); seq 48 and 49 are never touched
			// and stay undone.
			q.setRightFlag(i >= 2);
			q.setAnswers(i >= 2 ? q.getQuestion().getRightAnswers() : "9");
			examingService.updateMyTestQuestion(q);
		}
		assertEquals(2, examingService.findUnDoneMyTestQuestionsByTestId(test.getId()).size());
		assertEquals(2, examingService.findWrongMyTestQuestionsByTestId(test.getId()).size());
		// RealExamingActivity scores subject four twice per right answer: 46 of 50 passes
		test.setRightCount(46);
		test.setWrongCount(2);
		// 46 right times 2 gives 92, the score expected from findHigherTest.
		test.setScore(46 * 2);
		test.setGradeLevel(ExamingGradeLevel.SUCCESS.getKey());
		test.setCostTime(600000);
		examingService.updateMyTest(test);

		MyTest best = examingService.findHigherTest(4, 1);
		assertEquals(Integer.valueOf(92), best.getScore());
		assertEquals(ExamingGradeLevel.SUCCESS.getKey(), best.getGradeLevel());
		assertEquals(50, best.getMyTestQuestions().size());
		// The test was saved for licence type 1, so type 2 has none.
		assertEquals(0, examingService.findMyTestsBySubjectId(4, 2).size());
	}
}
