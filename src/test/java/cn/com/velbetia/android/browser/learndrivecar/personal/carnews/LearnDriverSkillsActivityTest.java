package cn.com.velbetia.android.browser.learndrivecar.personal.carnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J28: the driving-skill articles of the subject a home tile names; retry after a failed load; a row opens its article. */
@RunWith(RobolectricTestRunner.class)
public class LearnDriverSkillsActivityTest {

	/**
	 * Keeps only LearnDriverSkills rows, in list order, so header or other rows never count as
	 * titles.
	 */
	private static List<String> titles(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof LearnDriverSkills) {
				out.add(((LearnDriverSkills) list.getAdapter().getItem(i)).getTitle());
			}
		}
		return out;
	}

	@Test
	public void aSubjectsSkillsAreListedAfterARetryAndARowOpensItsArticle() throws Exception {
		// as subject one's home tile (type 7) opens it, while the server is not reachable yet
		Intent tile = new Intent(RuntimeEnvironment.getApplication(), LearnDriverSkillsActivity.class).putExtra("subjectId", "22486");
		// Built before any server runs, so its first load fails and the retry view must appear.
		LearnDriverSkillsActivity activity = Robolectric.buildActivity(LearnDriverSkillsActivity.class, tile).setup().get();
		final View retry = activity.findViewById(R.id.carnews_no_internet);
		assertTrue(ForumTesting.await(() -> retry.getVisibility() == View.VISIBLE));

		// The server starts only after the failure, so the retry click alone has to bring the list
		// in.
		StubServer server = StubServer.start(Paths.get("stubs/server/data"));
		try {
			retry.performClick();
			final ListView list = (ListView) activity.findViewById(R.id.car_news_listview);
			assertTrue(ForumTesting.await(() -> titles(list).size() > 0));
			assertEquals(View.GONE, retry.getVisibility());
			assertEquals(Arrays.asList("交通标志速记口诀", "科目一答题技巧"), titles(list));
			// Adapter positions include any non-skill rows, so position 2 is not an index into
			// titles(list).
			list.performItemClick(null, 2, 0);
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(CarNewsDetailActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals("6001", opened.getStringExtra("topicId"));
			// The tile's type "7" travels on to the article screen with the topic id.
			assertEquals("7", opened.getStringExtra("type"));
		} finally {
			server.stop();
		}
	}
}
