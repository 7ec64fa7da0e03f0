package cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.personal.carnews.CarNewsDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.carnews.LearnDriverSkillsActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.ImageShowActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.ExerciseActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.PostDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.PostListActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.ArticleActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic.SpecialTopicActivity;
import stubserver.StubServer;

/**
 * 拿本 page (J31): a newbie article opens ArticleActivity, a tile its screen; subject-one home tile and banner, subject-four banner (J30)
 * and 考友圈 entrance (J29), also offline from the cache; enlarging a question image in 顺序练习 (J18).
 */
@RunWith(RobolectricTestRunner.class)
public class NewbieAndHomeTilesTest {

	private StubServer server;

	@Before
	public void installBundledDatabase() throws Exception {
		// Runs before each test because questionImageOpensEnlarged writes to the QUESTION table.
		PersonalTesting.freshDatabase();
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Polls up to 100 times, 100 ms apart (about 10 s), idling the main looper so server replies
	 * reach the view. On timeout the assert reports the last text; v must be a TextView.
	 */
	private static void waitFor(View v, String text) throws InterruptedException {
		for (int i = 0; i < 100 && !((TextView) v).getText().toString().equals(text); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(text, ((TextView) v).getText().toString());
	}

	@Test
	public void forumEntranceOpensTheServersForum() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SubjectOneView page = new SubjectOneView(host, host, 1L);
		waitFor(page.findViewById(R.id.subject_examinees_count), "已有1123考友加入");

		page.findViewById(R.id.subject_examinees_layout).performClick();
		Intent forum = shadowOf(host).getNextStartedActivity();
		assertEquals(PostListActivity.class.getName(), forum.getComponent().getClassName());
		assertEquals("9010", forum.getStringExtra("forumId"));
		// With the server's data only the forum id is passed. forumName stays unset.
		assertNull(forum.getStringExtra("forumName"));
	}

	@Test
	public void withoutTheServerTheEntrancesFallBackToTheirFixedForums() throws Exception {
		// Stopped before the page is built, so every request fails and the entrances use their
		// fixed forums.
		server.stop();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SubjectOneView page = new SubjectOneView(host, host, 1L);
		View count = page.findViewById(R.id.subject_examinees_count);
		// The count hides once the request fails. Waiting for that ensures the fallback is in
		// place before the clicks.
		for (int i = 0; i < 100 && count.getVisibility() != View.GONE; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, count.getVisibility());

		// subject one's forum (first in forum.json) lends its tags to both entrances
		String[] tags = { "技巧", "题目", "心得" };
		page.findViewById(R.id.subject_examinees_layout).performClick();
		Intent forum = shadowOf(host).getNextStartedActivity();
		assertEquals("22486", forum.getStringExtra("forumId"));
		assertEquals("科一", forum.getStringExtra("forumName"));
		assertArrayEquals(tags, forum.getStringArrayExtra("tags"));
		page.findViewById(R.id.subject_pray_layout).performClick();
		Intent wall = shadowOf(host).getNextStartedActivity();
		assertEquals("22695", wall.getStringExtra("forumId"));
		assertEquals("许愿墙", wall.getStringExtra("forumName"));
		assertArrayEquals(tags, wall.getStringArrayExtra("tags"));
	}

	@Test
	public void questionImageOpensEnlarged() throws Exception {
		// The first question in order carries an image downloaded to the online media folder.
		File dir = Env.questionUpdateOnlineMediaPath;
		dir.mkdirs();
		File image = new File(dir, "1.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			// An 8×6 PNG. Its width, 8, is checked on the enlarged view at the end.
			Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("pcautonewx.db").getPath(), null, 0);
		ContentValues v = new ContentValues();
		v.put("CONTENT_TYPE_ID", 2);
		v.put("MEDIA", image.getAbsolutePath());
		// Exactly one row must change, otherwise question 1 is missing from the bundled data.
		assertEquals(1, db.update("QUESTION", v, "ID = ?", new String[] { "1" }));
		db.close();

		ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class, StudyTesting.tap(1, R.id.ll_sxlx)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup pager = (ViewGroup) exercise.findViewById(R.id.answer_pager);
		View picture = null;
		// The pager also keeps neighbouring pages as children. The first one whose image view is
		// visible is used.
		for (int i = 0; i < pager.getChildCount() && picture == null; i++) {
			View iv = pager.getChildAt(i).findViewById(R.id.iv_que_content);
			if (iv != null && iv.getVisibility() == View.VISIBLE) {
				picture = iv;
			}
		}
		assertNotNull("the question image is shown", picture);
		picture.performClick();

		Intent enlarge = shadowOf(exercise).getNextStartedActivity();
		assertEquals(ImageShowActivity.class.getName(), enlarge.getComponent().getClassName());
		assertEquals(image.getAbsolutePath(), enlarge.getStringExtra("imagePath"));
		ImageShowActivity shown = Robolectric.buildActivity(ImageShowActivity.class, enlarge).setup().get();
		// The enlarged screen's content is expected to be a lone ImageView at child 0.
		ImageView photo = (ImageView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(8, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void homeTileAndBannerFromTheServer() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SubjectOneView page = new SubjectOneView(host, host, 1L);

		TextView title = (TextView) page.findViewById(R.id.page_title);
		waitFor(title, "教练在线答疑");
		// subject one's forum (22486) asks for its top articles, whose banners show
		assertEquals(View.VISIBLE, page.findViewById(R.id.fl_subject_one_banner).getVisibility());
		assertNotNull(((ViewPager) page.findViewById(R.id.toach_online)).getAdapter());
		assertEquals("问答", ((TextView) page.findViewById(R.id.page_tag)).getText().toString());

		title.performClick();
		Intent topic = shadowOf(host).getNextStartedActivity();
		assertEquals(SpecialTopicActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals(3, topic.getIntExtra("activeId", -1));
	}

	@Test
	public void aSubjectTwoTileOfNoKnownTypeOpensNothing() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SubjectTwoView page = new SubjectTwoView(host, host, 2L);
		View title = page.findViewById(R.id.page_title);
		// Neither an empty type nor the unknown "9" may start a screen.
		for (String type : new String[] { "", "9" }) {
			// data is an inner class, so it is created through the page instance.
			title.setTag(page.new data(type, "", "", "驾考新规", "", "1", ""));
			title.performClick();
			assertNull(shadowOf(host).getNextStartedActivity());
		}
	}

	@Test
	public void subjectFourBannerOpensItsArticle() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SubjectFourView page = new SubjectFourView(host, host, 4L);
		// Attaching the page lays out the pager, which gives its children real positions.
		host.setContentView(page.getView());
		View banner = page.findViewById(R.id.fl_subject_four_banner);
		for (int i = 0; i < 100 && banner.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, banner.getVisibility());
		ViewPager pager = (ViewPager) page.findViewById(R.id.subject_four_banner_viewpager);
		shadowOf(Looper.getMainLooper()).idle();
		// the pager starts at 120, an even place: the first of the two banners
		View first = pager.getChildAt(0);
		// The child whose left edge equals the scroll offset is the page on screen. Child 0 is
		// kept if none matches.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				first = pager.getChildAt(i);
			}
		}
		first.performClick();
		Intent article = shadowOf(host).getNextStartedActivity();
		assertEquals(CarNewsDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("6503341", article.getStringExtra("topicId"));
		assertEquals("科目4必过秘笈", article.getStringExtra("title"));
	}

	@Test
	public void offlineThePageShowsWhatTheLastVisitCached() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SubjectOneView online = new SubjectOneView(host, host, 1L);
		waitFor(online.findViewById(R.id.subject_question1), "科目1考试要带哪些证件？");
		waitFor(online.findViewById(R.id.page_title), "教练在线答疑");
		online.findViewById(R.id.subject_question1).performClick();
		Intent post = shadowOf(host).getNextStartedActivity();
		assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("610011", post.getStringExtra("id"));

		// With no active network, the new page can only fill from what the online page cached.
		shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SubjectOneView offline = new SubjectOneView(host, host, 1L);
		assertEquals("科目1考试要带哪些证件？", ((TextView) offline.findViewById(R.id.subject_question1)).getText().toString());
		assertEquals("第3期：科目一易错题答疑", ((TextView) offline.findViewById(R.id.tv_last_special_topic)).getText().toString());
		offline.findViewById(R.id.page_title).performClick();
		assertEquals(3, shadowOf(host).getNextStartedActivity().getIntExtra("activeId", -1));

		// Clearing the 科一 preferences drops that cache, so both sections hide.
		host.getSharedPreferences("科一", 0).edit().clear().commit();
		SubjectOneView nothingCached = new SubjectOneView(host, host, 1L);
		assertEquals(View.GONE, nothingCached.findViewById(R.id.ly_subject_question).getVisibility());
		assertEquals(View.GONE, nothingCached.findViewById(R.id.ly_subject_tab).getVisibility());
	}

	@Test
	public void newbieArticleAndTileOpen() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		NewbieView page = new NewbieView(host, host, 5L);

		AdapterView<?> grid = (AdapterView<?>) page.findViewById(R.id.newbie_listview);
		assertEquals(10, grid.getAdapter().getCount());
		// The view comes from the adapter because the grid has not been laid out. Position and id
		// are both 1.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

		Intent article = shadowOf(host).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
		// Here the article id is an int extra, unlike the String articleId of the video screens.
		assertEquals(4003061, article.getIntExtra("articleId", -1));
		assertEquals("驾照遗失", article.getStringExtra("title"));
		assertEquals("http://m.newsdesk.example/x/400/4003061.html", article.getStringExtra("shareUrl"));

		// the page's tiles come from the server: the third is 学车技巧
		waitFor(page.findViewById(R.id.page_title), "教练在线答疑");
		page.findViewById(R.id.home_page_topic_iv).performClick();
		Intent skills = shadowOf(host).getNextStartedActivity();
		assertEquals(LearnDriverSkillsActivity.class.getName(), skills.getComponent().getClassName());
		assertEquals("22695", skills.getStringExtra("subjectId"));
	}
}
