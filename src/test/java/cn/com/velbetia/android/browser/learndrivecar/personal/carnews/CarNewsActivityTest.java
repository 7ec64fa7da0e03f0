package cn.com.velbetia.android.browser.learndrivecar.personal.carnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J28: car news, newest first; a row opens the article, whose page the web view shows. */
@RunWith(RobolectricTestRunner.class)
public class CarNewsActivityTest {

	@Test
	public void newsAreListedAndARowOpensItsArticle() throws Exception {
		StubServer server = StubServer.start(Paths.get("stubs/server/data"));
		try {
			CarNewsActivity activity = Robolectric.buildActivity(CarNewsActivity.class).setup().get();
			final ListView list = (ListView) activity.findViewById(R.id.car_news_listview);
			// header row + two news
			assertTrue(ForumTesting.await(() -> list.getAdapter().getCount() >= 3));
			// Position 0 is the header row, so the first news item sits at 1 and must be the
			// newest.
			CarNews first = (CarNews) list.getAdapter().getItem(1);
			assertEquals("冬季行车安全须知", first.getTitle());
			// A click at position 1 must open that same item's article, passing its id as the
			// "topicId" extra.
			list.performItemClick(null, 1, 0);
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(CarNewsDetailActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals("5002", opened.getStringExtra("topicId"));
			// the article's page, fetched by its id, fills the web view
			CarNewsDetailActivity detail = Robolectric.buildActivity(CarNewsDetailActivity.class, opened).setup().get();
			final WebView page = (WebView) detail.findViewById(R.id.car_news_detail_webview);
			// The article loads in the background, so wait until loadDataWithBaseURL has been
			// called before reading its data.
			assertTrue(ForumTesting.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null));
			assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h1>冬季行车安全须知</h1><p>冬季路面易结冰"));
		} finally {
			// Stopping in finally frees the server even when an assertion fails, so later tests
			// can start their own.
			server.stop();
		}
	}
}
