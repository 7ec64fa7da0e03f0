package cn.com.velbetia.android.browser.learndrivecar.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.learndrivecar.utils.InitUtils;
import stubserver.StubServer;

/** J1: the forum grid's forum.json: bundled in assets, refreshed at start (InitUtils), read back from the stored file. */
@RunWith(RobolectricTestRunner.class)
public class PostSeverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void startRefreshReplacesTheBundledForumList() throws Exception {
		// Before any refresh, the list is the one bundled in assets: eight forums.
		assertEquals(8, PostSever.getForumDataList(app).size());
		StubServer server = StubServer.start(Paths.get("stubs/server/data"));
		try {
			JsonObject forum = new JsonObject();
			forum.addProperty("forumId", "22999");
			forum.addProperty("forumName", "陪练交流");
			// The served data is changed under the store's own lock, since the server reads the
			// store while answering requests.
			synchronized (server.store) {
				server.store.doc("forum/forums").getAsJsonArray("forumList").add(forum);
			}
			// Same order as at app start: the preload config is set up before the preload starts.
			InitUtils.initPreloadConfig();
			InitUtils.startPreload(app);
			// The refresh runs in the background. Nine means the eight bundled forums plus the
			// added one, which comes last at index 8.
			assertTrue(ForumTesting.await(() -> PostSever.getForumDataList(app).size() == 9));
			assertEquals("陪练交流", PostSever.getForumDataList(app).get(8).getForumName());
		} finally {
			server.stop();
		}
	}

	@Test
	public void aStoredForumListIsReadWithItsTags() throws Exception {
		// A file under FORUM_CONFIG in the files directory takes the place of the bundled list:
		// one forum here.
		FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), PostSever.FORUM_CONFIG));
		out.write("{\"forumList\":[{\"forumId\":\"22486\",\"forumName\":\"科目一攻略\",\"tags\":\"技巧,题目\"}]}"
				.getBytes(StandardCharsets.UTF_8));
		out.close();
		assertEquals(1, PostSever.getForumDataList(app).size());
		// tags is one comma-separated string, so "技巧,题目" gives two tags.
		assertEquals(2, PostSever.getForumDataList(app).get(0).getTagList().length);
	}
}
