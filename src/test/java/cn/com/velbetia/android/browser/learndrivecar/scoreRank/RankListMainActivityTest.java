package cn.com.velbetia.android.browser.learndrivecar.scoreRank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTest;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.RankItem;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ExamingService;
import cn.com.velbetia.android.browser.learndrivecar.enums.TestType;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.activity.MFSnsSelectPlatformNewActivity;
import stubserver.StubServer;

/** J36: the score ranking of subject one, today and all time, with my own rank; logging in from it uploads the last
 * exam, which ranks as mine; sharing a screenshot of it. */
@RunWith(RobolectricTestRunner.class)
public class RankListMainActivityTest {
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		// the sample results dated from now (the data's times are fixed): 新手上路 and 科四冲刺 today, 驾考达人 two days
		// ago, 学员小李 twenty days ago
		long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
		for (JsonElement e : server.store.list("rank/results")) {
			JsonObject result = e.getAsJsonObject();
			// User 1003 is two days back, 1002 is twenty, every other user is today.
			int ago = "1003".equals(result.get("userId").getAsString()) ? 2 : "1002".equals(result.get("userId").getAsString()) ? 20 : 0;
			result.addProperty("time", now - ago * day);
		}
	}

	@After
	public void stop() {
		// Null after serverDownShowsTheLoadFailure has already stopped it.
		if (server != null) server.stop();
	}

	private static RankListMainActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankListMainActivity.class);
		intent.putExtra("examId", "1");
		return Robolectric.buildActivity(RankListMainActivity.class, intent).setup().get();
	}

	/** Names on the page's list and the page's header tag. */
	private static List<String> names(View page) {
		List<String> out = new ArrayList<String>();
		ListAdapter a = ((ListView) page.findViewById(R.id.rank_listView)).getAdapter();
		// Tolerates a page with no adapter yet, and counts only RankItem rows.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (a.getItem(i) instanceof RankItem) out.add(((RankItem) a.getItem(i)).getNickName());
		}
		return out;
	}

	@Test
	public void signedInUserSeesTodayAndWholeRankingWithOwnRank() throws Exception {
		ForumTesting.signIn(server, "1002", "学员小李");
		RankListMainActivity activity = open();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.rank_viewpager);
		// Today's page lists one name. The signed-in user, last ranked twenty days ago, gets the
		// 榜上无名 tip.
		assertTrue(ForumTesting.await(() -> names(pager.getChildAt(0)).size() == 1));
		assertEquals("新手上路", names(pager.getChildAt(0)).get(0));
		assertEquals("榜上无名，坚持多练~", ((TextView) pager.getChildAt(0).findViewById(R.id.rank_no_tag)).getText().toString());

		// The all-time page is found by its three names, not by child index, since the pager's
		// child order is not relied on.
		pager.setCurrentItem(2);
		assertTrue(ForumTesting.await(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (names(pager.getChildAt(i)).size() == 3) return true;
			}
			return false;
		}));
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (names(page).size() == 3) {
				assertEquals("[驾考达人, 新手上路, 学员小李]", names(page).toString());
				assertEquals("您总榜单排名：", ((TextView) page.findViewById(R.id.rank_no_tag)).getText().toString());
				// 学员小李 is third of three on the all-time list.
				assertEquals("3", ((TextView) page.findViewById(R.id.rank_no_tv)).getText().toString());
			}
		}
	}

	/** Logged out, 马上登录 opens login; once logged in, the newest mock exam of the subject is uploaded. */
	@Test
	public void loggedOutUserLogsInAndTheLastExamIsUploaded() throws Exception {
		// A fresh database makes the exam created here the newest of the subject.
		PersonalTesting.freshDatabase();
		MyTest exam = new MyTest();
		exam.setCreateTime(new Date());
		exam.setSubjectId(1L);
		exam.setTestType(TestType.NORMAL.getKey());
		exam.setDriverTypeId(1L);
		exam.setTotal(100);
		exam.setRightCount(93);
		exam.setWrongCount(7);
		exam.setScore(93);
		// 754000 ms is sent as completeTime 754, in seconds.
		exam.setCostTime(754000);
		ExamingService exams = ExamingService.getService(RuntimeEnvironment.getApplication());
		exams.createMyTest(exam);
		MyTestQuestion first = new MyTestQuestion(null, true, true, false, null, 1, "1", 1L, exam.getId(), null, 1L);
		exams.createMyTestQuestion(first);

		RankListMainActivity activity = open();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.rank_viewpager);
		final TextView go = (TextView) pager.getChildAt(0).findViewById(R.id.goto_exam_tv);
		assertTrue(ForumTesting.await(() -> "马上登录".equals(go.getText().toString())));
		assertEquals("考前登录有机会上榜", ((TextView) pager.getChildAt(0).findViewById(R.id.rank_no_tag)).getText().toString());
		go.performClick();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		// The upload is appended, so it lands at index before.
		int before = server.store.list("rank/results").size();
		ForumTesting.signIn(server, "1002", "学员小李");
		// Signing in first, then returning OK from login, triggers the upload.
		shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
		assertTrue(ForumTesting.await(() -> server.store.list("rank/results").size() == before + 1));
		JsonObject uploaded = server.store.list("rank/results").get(before).getAsJsonObject();
		assertEquals(93, uploaded.get("rightNum").getAsInt());
		assertEquals(754, uploaded.get("completeTime").getAsInt());
		assertEquals(100, uploaded.get("total").getAsInt());
		// The button changes to 继续挑战 only after the upload.
		assertTrue(ForumTesting.await(() -> "继续挑战".equals(go.getText().toString())));
		// the upload is mine and today's: second on today's ranking, behind 新手上路's 95
		final View today = pager.getChildAt(0);
		assertTrue(ForumTesting.await(() -> names(today).size() == 2));
		assertEquals("[新手上路, 学员小李]", names(today).toString());
		assertEquals("您今日榜单排名：", ((TextView) today.findViewById(R.id.rank_no_tag)).getText().toString());
		assertEquals("2", ((TextView) today.findViewById(R.id.rank_no_tv)).getText().toString());
	}

	@Test
	public void serverDownShowsTheLoadFailure() throws Exception {
		// The server is stopped before the page opens, so every load fails. null keeps stop from
		// running twice.
		server.stop();
		server = null;
		RankListMainActivity activity = open();
		View page = ((ViewPager) activity.findViewById(R.id.rank_viewpager)).getChildAt(0);
		final View list = page.findViewById(R.id.rank_listView);
		final View failed = page.findViewById(R.id.load_view);
		assertTrue(ForumTesting.await(() -> failed.getVisibility() == View.VISIBLE && list.getVisibility() == View.GONE
				&& activity.getString(R.string.hit_no_data_reload).equals(((TextView) failed.findViewById(R.id.excetion_hint)).getText().toString())));
	}

	@Test
	public void signedInShareUploadsTheScreenshotAndSharesItsPage() throws Exception {
		ForumTesting.signIn(server, "1002", "学员小李");
		RankListMainActivity activity = open();
		activity.findViewById(R.id.common_tv_opt).performClick();
		// The share screen opens only after the screenshot upload, hence the wait. Exactly one
		// upload is stored.
		assertTrue(ForumTesting.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(MFSnsSelectPlatformNewActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(1, server.store.list("forum/uploads").size());
		// The share link carries the uploaded screenshot's address as imgUrl.
		assertEquals("http://share.example/s/xcbd/xueche/rankShare.xsp?imgUrl=upload.example/pics/1_1024x1024.jpg",
				((MFSnsShareContent) share.getSerializableExtra("content")).getWapUrl());
	}
}
