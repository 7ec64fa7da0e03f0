package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.records;

import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.shown;
import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.tap;
import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTest;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ExamingService;
import cn.com.velbetia.android.browser.learndrivecar.enums.ExamingGradeLevel;
import cn.com.velbetia.android.browser.learndrivecar.enums.TestType;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing.CheckResultExamingActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.StudyTesting;

/** 考试记录 (J10): the handed-in exams of a subject, their best, worst and average score; 查看详情 lists them. */
@RunWith(RobolectricTestRunner.class)
public class ExamRecordActivityTest {

	private Context context;

	@Before
	public void installBundledDatabase() throws Exception {
		PersonalTesting.freshDatabase();
		context = RuntimeEnvironment.getApplication();
	}

	/** A test as RealExamingActivity leaves it: graded when handed in, ungraded when left. */
	private MyTest exam(long subjectId, Integer score, ExamingGradeLevel grade) {
		MyTest test = new MyTest();
		test.setCreateTime(new Date());
		test.setSubjectId(subjectId);
		test.setTestType(TestType.NORMAL.getKey());
		test.setDriverTypeId(1L);
		test.setTotal(100);
		test.setRightCount(score);
		test.setWrongCount(100 - score);
		test.setScore(score);
		test.setCostTime(600000);
		if (grade != null) {
			test.setGradeLevel(grade.getKey());
		}
		ExamingService.getService(context).createMyTest(test);
		return test;
	}

	private ExamRecordActivity open() {
		Intent entry = StudyTesting.tap(1, R.id.ll_one_examRecord);
		return Robolectric.buildActivity(ExamRecordActivity.class, entry).setup().get();
	}

	private static String text(ExamRecordActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void handedInExamsAreSummedUpAndAbandonedOnesDropped() {
		exam(1, 92, ExamingGradeLevel.SUCCESS);
		exam(1, 70, ExamingGradeLevel.FAIL);
		// Ungraded, as when an exam is left without handing it in, so it counts in neither the
		// summary nor the average.
		exam(1, 0, null);
		// A subject-four exam does not count in subject one's summary.
		exam(4, 100, ExamingGradeLevel.PERFECT);
		ExamRecordActivity records = open();
		assertEquals(View.VISIBLE, records.findViewById(R.id.has_content).getVisibility());
		assertEquals("2次", text(records, R.id.tv_exam_count_num));
		assertEquals("92分", text(records, R.id.tv_higher_results_num));
		assertEquals("70分", text(records, R.id.tv_lower_results_num));
		assertEquals("最近2次考试平均成绩", text(records, R.id.tv_average_results));
		// (92 + 70) / 2 = 81.
		assertEquals("81分", text(records, R.id.tv_average_results_num));
		// Four tests were created above, and only three remain once the screen has opened.
		assertEquals(3, ExamingService.getService(context).findAllMyTests().size());

		records.findViewById(R.id.check_detail).performClick();
		assertEquals(ExamRecordDetailActivity.class.getName(),
				shadowOf(records).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutExamsTheEmptyStateShows() {
		ExamRecordActivity records = open();
		assertEquals(View.VISIBLE, records.findViewById(R.id.none_content).getVisibility());
		assertEquals(View.GONE, records.findViewById(R.id.has_content).getVisibility());
	}

	/** 查看详情: the exams taken, each opening its answers; in edit mode selected and deleted. */
	@Test
	public void theExamsTakenOpenTheirAnswersAndSelectedOnesAreDeleted() {
		MyTest passed = exam(1, 92, ExamingGradeLevel.SUCCESS);
		exam(1, 70, ExamingGradeLevel.FAIL);
		ExamRecordActivity records = open();
		tap(records.getWindow().getDecorView(), "查看详情");
		ExamRecordDetailActivity detail = Robolectric.buildActivity(ExamRecordDetailActivity.class,
				shadowOf(records).getNextStartedActivity()).setup().get();
		View screen = detail.getWindow().getDecorView();

		touch(screen, "92分");
		Intent answers = shadowOf(detail).getNextStartedActivity();
		assertEquals(CheckResultExamingActivity.class.getName(), answers.getComponent().getClassName());
		// The answers opened must belong to the exam that was touched, and -1 would mean the extra
		// is missing.
		assertEquals((long) passed.getId(), answers.getLongExtra("testId", -1));

		tap(screen, "编辑");
		// Runs the pending main-thread work of entering edit mode before a row is touched.
		shadowOf(Looper.getMainLooper()).idle();
		touch(screen, "70分");
		// The screen's 删除 only opens the confirmation. The dialog's own 删除 deletes the selected
		// exam.
		tap(screen, "删除");
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertNotNull("删除 asks to confirm the selected exam", confirm);
		shadowOf(Looper.getMainLooper()).idle();
		tap(confirm.getWindow().getDecorView(), "删除");
		List<MyTest> left = ExamingService.getService(context).findAllMyTests();
		assertEquals(1, left.size());
		assertEquals(passed.getId(), left.get(0).getId());
		// Lets the list refresh after the deletion before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shown(screen, "92分"));
		assertNull(shown(screen, "70分"));
	}
}
