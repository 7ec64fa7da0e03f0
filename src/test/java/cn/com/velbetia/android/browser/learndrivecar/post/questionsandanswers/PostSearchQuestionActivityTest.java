package cn.com.velbetia.android.browser.learndrivecar.post.questionsandanswers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.CommonQuestion;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import cn.com.velbetia.android.browser.learndrivecar.post.PostDetailActivity;
import stubserver.StubServer;

/** J9-J10: a subject's common questions, searching them, and asking one. */
@RunWith(RobolectricTestRunner.class)
public class PostSearchQuestionActivityTest {
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * With no fileName the page shows subject 22486's common questions. With one it is the item
	 * page of that name under 22505.
	 */
	private PostSearchQuestionActivity open(String fileName) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostSearchQuestionActivity.class);
		intent.putExtra("subjectId", fileName == null ? 22486 : 22505);
		intent.putExtra("fileName", fileName);
		return Robolectric.buildActivity(PostSearchQuestionActivity.class, intent).setup().get();
	}

	/**
	 * Row numbers skip the header views.
	 */
	private static String title(ListView list, int row) {
		return ((CommonQuestion) list.getAdapter().getItem(row + list.getHeaderViewsCount())).getTitle();
	}

	@Test
	public void commonQuestionsSearchAndOpenOne() throws Exception {
		PostSearchQuestionActivity activity = open(null);
		final ListView list = (ListView) activity.findViewById(R.id.lv_search_question);
		// Questions are the adapter's count minus its header and footer views.
		assertTrue(ForumTesting.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2));
		assertEquals("科目一模拟考试多少分算及格？", title(list, 0));

		((EditText) activity.findViewById(R.id.et_search)).setText("几次");
		// The list filters as the text changes, with no submit step: "几次" matches one question.
		assertTrue(ForumTesting.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1));
		assertEquals("科目一考试可以考几次？", title(list, 0));
		// Position header count is the first question row.
		list.performItemClick(list, list.getHeaderViewsCount(), 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3101", next.getStringExtra("id"));
	}

	@Test
	public void itemPageListsItsOwnQuestionsAndSearchWithoutHitsSaysSo() throws Exception {
		PostSearchQuestionActivity activity = open("侧方停车");
		final ListView list = (ListView) activity.findViewById(R.id.lv_search_question);
		assertTrue(ForumTesting.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1));
		assertEquals("侧方停车怎么看线？", title(list, 0));

		((EditText) activity.findViewById(R.id.et_search)).setText("没有这样的问题");
		final View none = activity.findViewById(R.id.question_none_layout);
		// A search with no hits shows the empty layout.
		assertTrue(ForumTesting.await(() -> none.getVisibility() == View.VISIBLE));
	}

	@Test
	public void askingNeedsLoginThenPostsTheQuestion() throws Exception {
		PostSearchQuestionActivity activity = open(null);
		// Signed out, asking opens login instead.
		activity.findViewById(R.id.common_tv_opt).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Once signed in, the same button opens the add screen carrying the typed text.
		ForumTesting.signIn(server, "1001", "学员小王");
		((EditText) activity.findViewById(R.id.et_search)).setText("科目一补考要交费吗");
		activity.findViewById(R.id.common_tv_opt).performClick();
		Intent ask = shadowOf(activity).getNextStartedActivity();
		assertEquals(PostAddQuestionActivity.class.getName(), ask.getComponent().getClassName());

		PostAddQuestionActivity add = Robolectric.buildActivity(PostAddQuestionActivity.class, ask).setup().get();
		assertEquals("科目一补考要交费吗", ((EditText) add.findViewById(R.id.et_quesion_write)).getText().toString());
		add.findViewById(R.id.common_tv_opt).performClick();
		assertTrue(ForumTesting.await(() -> ForumTesting.find(server, "forum/topics", "message", "科目一补考要交费吗") != null));
		JsonObject topic = ForumTesting.find(server, "forum/topics", "message", "科目一补考要交费吗");
		// The forum comes from the page's subject, 22486, when no fileName is given.
		assertEquals("22486", topic.get("forumId").getAsString());
		// Questions are posted with topicType 2.
		assertEquals(2, topic.get("topicType").getAsInt());
		// peek leaves the intent queued. The success screen opens only after the post has gone
		// through, hence the wait.
		assertTrue(ForumTesting.await(() -> {
			Intent done = shadowOf(add).peekNextStartedActivity();
			return done != null && PostAddQuestionSuccessActivity.class.getName().equals(done.getComponent().getClassName());
		}));
	}

	@Test
	public void itemPageSearchShowsTheHits() throws Exception {
		PostSearchQuestionActivity activity = open("侧方停车");
		final ListView list = (ListView) activity.findViewById(R.id.lv_search_question);
		assertTrue(ForumTesting.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1));

		((EditText) activity.findViewById(R.id.et_search)).setText("倒车");
		// The item page listed only 侧方停车怎么看线？, so this hit comes from beyond that page's own list.
		// The list stays visible.
		assertTrue(ForumTesting.await(() -> "倒车入库什么时候打方向？".equals(title(list, 0))));
		assertEquals(View.VISIBLE, list.getVisibility());
	}
}
