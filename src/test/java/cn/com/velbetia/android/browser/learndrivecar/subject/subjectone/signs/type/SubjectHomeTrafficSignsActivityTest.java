package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.signs.type;

import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.TrafficSigns;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.ArticleActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.signs.type.loadimg.JtbzdqTypeImgActivity;
import stubserver.StubServer;

/** 交通标志 (J14): the categories come from the server; a leaf opens its images, the last row the gestures article. */
@RunWith(RobolectricTestRunner.class)
public class SubjectHomeTrafficSignsActivityTest {

	private StubServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	private SubjectHomeTrafficSignsActivity open() {
		// SubjectOneView's 交通标志 tile
		Intent entry = new Intent(RuntimeEnvironment.getApplication(), SubjectHomeTrafficSignsActivity.class)
				.putExtra("title", "考试记录");
		return Robolectric.buildActivity(SubjectHomeTrafficSignsActivity.class, entry).setup().get();
	}

	@Test
	public void categoriesAreListedAndOpened() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		SubjectHomeTrafficSignsActivity signs = open();
		final ListView list = (ListView) signs.findViewById(R.id.signs_one_listView);
		// the three top categories of data/study/trafficTypes.json, then 新版交警手势
		assertTrue(await(() -> list.getAdapter().getCount() == 4));
		TrafficSigns warning = (TrafficSigns) list.getAdapter().getItem(0);
		assertEquals("警告标志", warning.getName());

		list.performItemClick(null, 0, 0);
		Intent images = shadowOf(signs).getNextStartedActivity();
		assertEquals(JtbzdqTypeImgActivity.class.getName(), images.getComponent().getClassName());
		assertEquals("1", ((TrafficSigns) images.getSerializableExtra("imgtype")).getId());

		list.performItemClick(null, 3, 3);
		Intent gestures = shadowOf(signs).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), gestures.getComponent().getClassName());
		assertEquals(6503211, gestures.getIntExtra("articleId", 0));
	}

	@Test
	public void offlineTheListGivesWayToTheReloadHint() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		SubjectHomeTrafficSignsActivity signs = open();
		assertEquals(View.GONE, signs.findViewById(R.id.signs_one_listView).getVisibility());
		assertEquals(View.VISIBLE, signs.findViewById(R.id.load_view).getVisibility());
	}
}
