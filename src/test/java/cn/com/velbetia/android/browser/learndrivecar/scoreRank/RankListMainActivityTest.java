package cn.com.velbetia.android.browser.learndrivecar.scoreRank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.RankItem;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.activity.MFSnsSelectPlatformNewActivity;
import stubserver.StubServer;

/** J36: the score ranking of subject one, today and all time, with my own rank; sharing a screenshot of it. */
@RunWith(RobolectricTestRunner.class)
public class RankListMainActivityTest {
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stop() {
		server.stop();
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
		assertTrue(ForumTesting.await(() -> names(pager.getChildAt(0)).size() == 1));
		assertEquals("新手上路", names(pager.getChildAt(0)).get(0));
		assertEquals("榜上无名，坚持多练~", ((TextView) pager.getChildAt(0).findViewById(R.id.rank_no_tag)).getText().toString());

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
				assertEquals("3", ((TextView) page.findViewById(R.id.rank_no_tv)).getText().toString());
			}
		}
	}

	@Test
	public void loggedOutUserIsAskedToLogIn() throws Exception {
		RankListMainActivity activity = open();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.rank_viewpager);
		final TextView go = (TextView) pager.getChildAt(0).findViewById(R.id.goto_exam_tv);
		assertTrue(ForumTesting.await(() -> "马上登录".equals(go.getText().toString())));
		assertEquals("考前登录有机会上榜", ((TextView) pager.getChildAt(0).findViewById(R.id.rank_no_tag)).getText().toString());
		go.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signedInShareUploadsTheScreenshotAndSharesItsPage() throws Exception {
		ForumTesting.signIn(server, "1002", "学员小李");
		RankListMainActivity activity = open();
		activity.findViewById(R.id.common_tv_opt).performClick();
		assertTrue(ForumTesting.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(MFSnsSelectPlatformNewActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(1, server.store.list("forum/uploads").size());
		assertEquals("http://share.example/s/xcbd/xueche/rankShare.xsp?imgUrl=upload.example/pics/1_1024x1024.jpg",
				((MFSnsShareContent) share.getSerializableExtra("content")).getWapUrl());
	}
}
