package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.records;

import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.shown;
import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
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

/** 考试记录 → 查看详情: the exams taken, each opening its answers; in edit mode selected and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ExamRecordDetailActivityTest {

	private Context context;

	@Before
	public void installBundledDatabase() throws Exception {
		PersonalTesting.freshDatabase();
		context = RuntimeEnvironment.getApplication();
	}

	/** A handed-in exam of subject one, as RealExamingActivity leaves it. */
	private MyTest exam(int score) {
		MyTest test = new MyTest();
		test.setCreateTime(new Date());
		test.setSubjectId(1L);
		test.setTestType(TestType.NORMAL.getKey());
		test.setDriverTypeId(1L);
		test.setTotal(100);
		test.setRightCount(score);
		test.setWrongCount(100 - score);
		test.setScore(score);
		test.setCostTime(600000);
		test.setGradeLevel((score >= 90 ? ExamingGradeLevel.SUCCESS : ExamingGradeLevel.FAIL).getKey());
		ExamingService.getService(context).createMyTest(test);
		return test;
	}

	/** Touches the shown text as a finger does: down and up on it, through the window's views. */
	private static void touch(View root, String word) {
		TextView label = shown(root, word);
		assertNotNull("no shown text " + word, label);
		assertTrue(word + " lies outside the window", label.getGlobalVisibleRect(new Rect()));
		int[] at = new int[2];
		label.getLocationInWindow(at);
		float x = at[0] + label.getWidth() / 2f, y = at[1] + label.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void theExamsTakenOpenTheirAnswersAndSelectedOnesAreDeleted() {
		MyTest passed = exam(92);
		exam(70);
		ExamRecordActivity records = Robolectric.buildActivity(ExamRecordActivity.class,
				StudyTesting.tap(1, R.id.ll_one_examRecord)).setup().get();
		tap(records.getWindow().getDecorView(), "查看详情");
		ExamRecordDetailActivity detail = Robolectric.buildActivity(ExamRecordDetailActivity.class,
				shadowOf(records).getNextStartedActivity()).setup().get();
		View screen = detail.getWindow().getDecorView();

		touch(screen, "92分");
		Intent answers = shadowOf(detail).getNextStartedActivity();
		assertEquals(CheckResultExamingActivity.class.getName(), answers.getComponent().getClassName());
		assertEquals((long) passed.getId(), answers.getLongExtra("testId", -1));

		tap(screen, "编辑");
		shadowOf(Looper.getMainLooper()).idle();
		touch(screen, "70分");
		tap(screen, "删除");
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertNotNull("删除 asks to confirm the selected exam", confirm);
		shadowOf(Looper.getMainLooper()).idle();
		tap(confirm.getWindow().getDecorView(), "删除");
		List<MyTest> left = ExamingService.getService(context).findAllMyTests();
		assertEquals(1, left.size());
		assertEquals(passed.getId(), left.get(0).getId());
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shown(screen, "92分"));
		assertNull(shown(screen, "70分"));
	}
}
