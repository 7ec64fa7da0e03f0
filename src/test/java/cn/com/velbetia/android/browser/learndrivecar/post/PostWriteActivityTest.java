package cn.com.velbetia.android.browser.learndrivecar.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.PostSendBean;
import cn.com.velbetia.android.browser.learndrivecar.post.service.PostSendService;
import cn.com.velbetia.android.browser.learndrivecar.post.util.DraftUtil;
import stubserver.StubServer;

/** J7: writing a post with a picture: tag, draft in the database, background upload, notification. */
@RunWith(RobolectricTestRunner.class)
public class PostWriteActivityTest {
	private StubServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * forumId may be null, as in the signed-out test.
	 */
	private ActivityController<PostWriteActivity> open(String forumId, boolean question) {
		Intent intent = new Intent(app, PostWriteActivity.class);
		intent.putExtra("forumId", forumId);
		intent.putExtra("isQuestionType", question);
		return Robolectric.buildActivity(PostWriteActivity.class, intent).setup();
	}

	/**
	 * Writes a 40 by 30 PNG to the cache directory and returns its absolute path, which Album
	 * reports as the picture's file.
	 */
	private String picture() throws Exception {
		File file = new File(app.getCacheDir(), "pic.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getAbsolutePath();
	}

	/** The media store of a device with one picture, in its camera album. */
	public static class Album extends ContentProvider {
		static String picture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor pictures = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED});
			// Column order must match the projection above: id, file path, album name, modified
			// time.
			pictures.addRow(new Object[] {1, picture, "Camera", 1700000000L});
			return pictures;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Test
	public void postWithTagAndPictureIsUploadedInTheBackground() throws Exception {
		ForumTesting.signIn(server, "1002", "学员小李");
		PostWriteActivity activity = open("22505", false).get();
		// pick a tag of the forum
		activity.findViewById(R.id.post_write_tag_button).performClick();
		GridView tags = (GridView) activity.findViewById(R.id.post_write_tag_gridView);
		// Forum 22505 offers five tags.
		assertEquals(5, tags.getAdapter().getCount());
		// Position 1 is 侧方停车.
		tags.performItemClick(tags, 1, 1);
		assertEquals("侧方停车", ((TextView) activity.findViewById(R.id.post_write_tag_tv)).getText().toString());
		// pick a picture from the albums: the camera album, its picture ticked, 完成
		Album.picture = picture();
		// Registered only after picture is set, since the row reads the field at query time.
		Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
		activity.findViewById(R.id.post_write_photo_button).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PictureListActivity.class.getName(), pick.intent.getComponent().getClassName());
		PictureListActivity albums = Robolectric.buildActivity(PictureListActivity.class, pick.intent).setup().get();
		ListView albumList = (ListView) albums.findViewById(R.id.photo_list_listview);
		assertEquals(1, albumList.getAdapter().getCount());
		albumList.performItemClick(albumList, 0, 0);
		ShadowActivity.IntentForResult open = shadowOf(albums).getNextStartedActivityForResult();
		PictureDetailActivity album = Robolectric.buildActivity(PictureDetailActivity.class, open.intent).setup().get();
		GridView cells = (GridView) album.findViewById(R.id.gridView);
		// Without this idle the grid has no child views to click.
		shadowOf(Looper.getMainLooper()).idle(); // the grid lays its cells out
		assertEquals(1, cells.getChildCount());
		cells.getChildAt(0).findViewById(R.id.photoImg).performClick();
		// The cover shown over the cell is how a ticked picture appears.
		assertEquals(View.VISIBLE, cells.getChildAt(0).findViewById(R.id.image_cover).getVisibility());
		album.findViewById(R.id.common_tv_opt).performClick();
		// The results go back innermost first: the album grid answers the album list, which then
		// answers the writer. Reversing this leaves the writer with no picture.
		shadowOf(albums).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(albums).getResultIntent());
		assertEquals(2, ((GridView) activity.findViewById(R.id.post_write_photo_grid)).getAdapter().getCount());

		((EditText) activity.findViewById(R.id.post_write_edittext)).setText("侧方停车今天终于不压线了");
		activity.findViewById(R.id.common_tv_opt).performClick();
		// Sending closes the writer at once. The upload is left to the service.
		assertTrue(activity.isFinishing());
		// the post waits as a draft until the upload has gone through
		assertNotNull(new DraftUtil(app).getDraftByForumId("22505"));

		Intent send = shadowOf(app).getNextStartedService();
		assertEquals(PostSendService.class.getName(), send.getComponent().getClassName());
		// A started service is only recorded, not run, so the test builds it from the recorded
		// intent and starts it itself.
		Robolectric.buildService(PostSendService.class, send).create().startCommand(0, 1);
		assertTrue(ForumTesting.await(() -> ForumTesting.find(server, "forum/topics", "message", "侧方停车今天终于不压线了") != null));
		JsonObject topic = ForumTesting.find(server, "forum/topics", "message", "侧方停车今天终于不压线了");
		assertEquals("22505", topic.get("forumId").getAsString());
		assertEquals("侧方停车", topic.get("tagName").getAsString());
		assertEquals("1002", topic.get("userId").getAsString());
		// The uploaded picture is stored under a name ending in _1024x1024.jpg.
		assertTrue(topic.getAsJsonArray("imageList").get(0).getAsJsonObject().get("url").getAsString().endsWith("_1024x1024.jpg"));
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The result is posted as notification 0 and appears only after the background upload,
		// hence the wait.
		assertTrue(ForumTesting.await(() -> shadowOf(nm).getNotification(0) != null
				&& "发送成功".equals(shadowOf(shadowOf(nm).getNotification(0)).getContentTitle())));
		// Success removes the draft.
		assertNull(new DraftUtil(app).getDraftByForumId("22505"));
	}

	@Test
	public void shortTextIsRefusedAndLeavingKeepsADraft() throws Exception {
		ForumTesting.signIn(server, "1002", "学员小李");
		ActivityController<PostWriteActivity> controller = open("22486", false);
		PostWriteActivity activity = controller.get();
		EditText edit = (EditText) activity.findViewById(R.id.post_write_edittext);
		edit.setText("太短");
		activity.findViewById(R.id.common_tv_opt).performClick();
		// "太短" is two characters, under the minimum of five, so no service is started.
		assertEquals("正文内容不能少于5个字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());

		edit.setText("科目一的错题怎么复习比较好");
		// Going back with text in the editor stores it as this forum's draft.
		activity.onBackPressed();
		PostSendBean draft = new DraftUtil(app).getDraftByForumId("22486");
		assertEquals("科目一的错题怎么复习比较好", draft.getPostSendContent());
		// opening the writer again brings the draft back
		PostWriteActivity again = open("22486", false).get();
		assertEquals("科目一的错题怎么复习比较好",
				((EditText) again.findViewById(R.id.post_write_edittext)).getText().toString());
	}

	@Test
	public void signedOutWriterIsSentToLogin() throws Exception {
		// No one is signed in, and there is no forum.
		PostWriteActivity activity = open(null, false).get();
		((EditText) activity.findViewById(R.id.post_write_edittext)).setText("我想问一下怎么报名");
		activity.findViewById(R.id.common_tv_opt).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity",
				next.getComponent().getClassName());
	}
}
