package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise;

import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.personal.info.BindPhoneActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.StudyTesting;
import stubserver.StubServer;

/** 评论 (J16): a question's comments from the server, praising one, writing one; signed out, sign in first. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseCommentTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stopServer() {
		server.stop();
		PcgroupBrowser.hadBind = -1;
	}

	@Test
	public void commentsAreListedAndPraisedOnce() throws Exception {
		// ExerciseFragment's 精彩评论 for question 1
		Intent entry = new Intent(RuntimeEnvironment.getApplication(), ExerciseCommentActivity.class).putExtra("questionId", 1L);
		ExerciseCommentActivity activity = Robolectric.buildActivity(ExerciseCommentActivity.class, entry).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.comment_listview);
		// data/study/comments.json: one hot comment (12 praises), then the two newest; the list gets
		// its adapter once they arrive
		assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3));
		ListAdapter wrapped = list.getAdapter();
		final ListAdapter comments = wrapped instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) wrapped).getWrappedAdapter() : wrapped;
		assertEquals(3, comments.getCount());
		View newest = comments.getView(1, null, list);
		assertEquals("这题我第一次做错了。", ((TextView) newest.findViewById(R.id.content)).getText().toString());
		assertEquals("1", ((TextView) newest.findViewById(R.id.tv_support)).getText().toString());

		newest.findViewById(R.id.tv_support).performClick();
		assertTrue(await(() -> "2".equals(((TextView) comments.getView(1, null, list).findViewById(R.id.tv_support)).getText().toString())));
		newest.findViewById(R.id.tv_support).performClick();
		assertTrue(await(() -> "你已点赞".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(2, server.store.find("study/comments", "dynaInfoId", "2").get("praiseCount").getAsInt());
	}

	@Test
	public void aSignedInUserWritesAComment() throws Exception {
		ForumTesting.signIn(server, "1001", "小明");
		PcgroupBrowser.hadBind = 1;
		Intent entry = new Intent(RuntimeEnvironment.getApplication(), ExerciseCommentWriteActivity.class)
				.putExtra("questionId", 2L).putExtra("source", 200);
		ExerciseCommentWriteActivity write = Robolectric.buildActivity(ExerciseCommentWriteActivity.class, entry).setup().get();
		EditText text = (EditText) write.findViewById(R.id.comment_edit);

		text.setText("太短");
		write.findViewById(R.id.exercise_comment_submit).performClick();
		assertEquals("字数不能少于5个字", ShadowToast.getTextOfLatestToast());

		text.setText("记住口诀就不会错了");
		write.findViewById(R.id.exercise_comment_submit).performClick();
		assertTrue(await(() -> {
			for (JsonElement e : server.store.list("study/comments")) {
				JsonObject c = e.getAsJsonObject();
				if ("记住口诀就不会错了".equals(c.get("topicContent").getAsString())) {
					return "2".equals(c.get("questionId").getAsString());
				}
			}
			return false;
		}));
	}

	@Test
	public void leavingBeforeTheAnswerComesShowsNoDialogAfterwards() throws Exception {
		ForumTesting.signIn(server, "1001", "小明");
		PcgroupBrowser.hadBind = 1;
		Intent entry = new Intent(RuntimeEnvironment.getApplication(), ExerciseCommentWriteActivity.class).putExtra("questionId", 2L);
		ExerciseCommentWriteActivity write = Robolectric.buildActivity(ExerciseCommentWriteActivity.class, entry).setup().get();
		((EditText) write.findViewById(R.id.comment_edit)).setText("记住口诀就不会错了");
		write.findViewById(R.id.exercise_comment_submit).performClick();
		write.findViewById(R.id.edit_back_btn).performClick();
		assertTrue(write.isFinishing());

		assertTrue(await(() -> server.store.find("study/comments", "topicContent", "记住口诀就不会错了") != null));
		// the answer follows at once; give it time to arrive
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void anUnboundUserIsSentToBindAPhone() {
		PcgroupBrowser.hadBind = 0;
		Intent entry = new Intent(RuntimeEnvironment.getApplication(), ExerciseCommentWriteActivity.class).putExtra("questionId", 2L);
		ExerciseCommentWriteActivity write = Robolectric.buildActivity(ExerciseCommentWriteActivity.class, entry).setup().get();
		Intent next = shadowOf(write).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(write.isFinishing());
	}

	@Test
	public void aSignedOutReaderOfAQuestionSignsInBeforeWriting() throws Exception {
		PersonalTesting.freshDatabase();
		ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class, StudyTesting.tap(1, R.id.ll_sxlx)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// question 1, the first in order, has hot comments (assets/topic.json)
		String content = QuestionService.getService(exercise).findQuestionByQuestionId(1L).getContent().trim();
		View write = StudyTesting.pageShowing(exercise, content).findViewById(R.id.tv_write_comment);
		assertEquals(View.VISIBLE, write.getVisibility());
		write.performClick();

		Intent login = shadowOf(exercise).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(ExerciseCommentWriteActivity.class, login.getSerializableExtra("class"));
		assertEquals(1L, login.getBundleExtra("bundle").getLong("questionId"));
	}
}
