package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.answerskill;

import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.ArticleActivity;
import stubserver.StubServer;

/** 驾考秘笈 (J17): the tips list opens an article, which is fetched from the server; retry when it is down. */
@RunWith(RobolectricTestRunner.class)
public class AnswerSkillActivityTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		// Each test gets its own stub server answering from the files under stubs/server/data, so
		// no test sees state another one changed.
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aTipOpensItsArticle() throws Exception {
		// SubjectOneView's 驾考秘笈 tile
		Intent entry = new Intent(RuntimeEnvironment.getApplication(), AnswerSkillActivity.class).putExtra("subjectId", 1L);
		AnswerSkillActivity tips = Robolectric.buildActivity(AnswerSkillActivity.class, entry).setup().get();
		ListView list = (ListView) tips.findViewById(R.id.strategy_listview);
		assertEquals(10, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("考试说明", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

		list.performItemClick(first, 0, 0);
		Intent open = shadowOf(tips).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(6502326, open.getIntExtra("articleId", 0));

		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, open).setup().get();
		final WebView page = (WebView) article.findViewById(R.id.article_webview);
		// The page loads off the main thread, so await polls until the last loaded URL carries the
		// article id that the intent passed on.
		assertTrue(await(() -> shadowOf(page).getLastLoadedUrl() != null
				&& shadowOf(page).getLastLoadedUrl().contains("id=6502326")));
		assertEquals(View.GONE, article.findViewById(R.id.network_error).getVisibility());
	}

	@Test
	public void withTheServerDownTheArticleOffersARetry() throws Exception {
		// Stopping the server before the tips open makes the article's first fetch fail.
		server.stop();
		Intent entry = new Intent(RuntimeEnvironment.getApplication(), AnswerSkillActivity.class).putExtra("subjectId", 1L);
		AnswerSkillActivity tips = Robolectric.buildActivity(AnswerSkillActivity.class, entry).setup().get();
		ListView list = (ListView) tips.findViewById(R.id.strategy_listview);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, shadowOf(tips).getNextStartedActivity()).setup().get();
		final View retry = article.findViewById(R.id.network_error);
		assertTrue(await(() -> retry.getVisibility() == View.VISIBLE));

		// The new server goes back into the field so that stopServer stops this running one and
		// not the one already stopped.
		server = StubServer.start(Paths.get("stubs/server/data"));
		retry.performClick();
		final WebView page = (WebView) article.findViewById(R.id.article_webview);
		assertTrue(await(() -> shadowOf(page).getLastLoadedUrl() != null));
		// A retry that succeeds hides the error view again.
		assertEquals(View.GONE, retry.getVisibility());
	}
}
