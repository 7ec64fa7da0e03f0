package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTest;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ExamingService;
import cn.com.velbetia.android.browser.learndrivecar.enums.ExamingGradeLevel;
import cn.com.velbetia.android.browser.learndrivecar.enums.TestType;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.StudyTesting;

/** 考试记录 (J10): the handed-in exams of a subject, their best, worst and average score. */
@RunWith(RobolectricTestRunner.class)
public class ExamRecordActivityTest {

	private Context context;

	@Before
	public void installBundledDatabase() throws Exception {
		PersonalTesting.freshDatabase();
		context = RuntimeEnvironment.getApplication();
	}

	/** A test as RealExamingActivity leaves it: graded when handed in, ungraded when left. */
	private void exam(long subjectId, Integer score, ExamingGradeLevel grade) {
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
		exam(1, 0, null);
		exam(4, 100, ExamingGradeLevel.PERFECT);
		ExamRecordActivity records = open();
		assertEquals(View.VISIBLE, records.findViewById(R.id.has_content).getVisibility());
		assertEquals("2次", text(records, R.id.tv_exam_count_num));
		assertEquals("92分", text(records, R.id.tv_higher_results_num));
		assertEquals("70分", text(records, R.id.tv_lower_results_num));
		assertEquals("最近2次考试平均成绩", text(records, R.id.tv_average_results));
		assertEquals("81分", text(records, R.id.tv_average_results_num));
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
}
