package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.signs.type;

import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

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
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.signs.type.loadimg.ImagePagerActivity;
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
	public void aTypeWithSubTypesListsThemAndASignOpensThePager() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		SubjectHomeTrafficSignsActivity signs = open();
		final ListView types = (ListView) signs.findViewById(R.id.signs_one_listView);
		assertTrue(await(() -> types.getAdapter().getCount() == 4));
		// 指示标志 has sub-types: JtbzdqActivity lists them in common_listview_item rows
		types.performItemClick(null, 2, 2);
		Intent subIntent = shadowOf(signs).getNextStartedActivity();
		assertEquals(JtbzdqActivity.class.getName(), subIntent.getComponent().getClassName());
		JtbzdqActivity sub = Robolectric.buildActivity(JtbzdqActivity.class, subIntent).setup().get();
		final ListView subTypes = (ListView) sub.findViewById(R.id.jtbzdq_one_listView);
		assertTrue(await(() -> subTypes.getAdapter().getCount() == 2));
		View row = subTypes.getAdapter().getView(0, null, subTypes);
		assertEquals("车道指示", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		assertEquals("1张", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());

		// its signs in gridview_item tiles; a tile opens the pager at that sign
		subTypes.performItemClick(row, 0, 0);
		Intent imagesIntent = shadowOf(sub).getNextStartedActivity();
		JtbzdqTypeImgActivity images = Robolectric.buildActivity(JtbzdqTypeImgActivity.class, imagesIntent).setup().get();
		final GridView grid = (GridView) images.findViewById(R.id.gridView1);
		assertTrue(await(() -> grid.getAdapter().getCount() == 1));
		View tile = grid.getAdapter().getView(0, null, grid);
		// the sign's picture loads, and its name shows under it
		final TextView name = (TextView) tile.findViewById(R.id.tv_imgprofile);
		assertTrue(await(() -> "直行车道".equals(name.getText().toString())));
		assertEquals(View.VISIBLE, name.getVisibility());
		tile.findViewById(R.id.gv_base).performClick();
		Intent pagerIntent = shadowOf(images).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pagerIntent.getComponent().getClassName());
		assertEquals(0, pagerIntent.getIntExtra("IMAGE_POSITION", -1));
		Robolectric.buildActivity(ImagePagerActivity.class, pagerIntent).setup();
	}

	@Test
	public void aReloadAfterAFailedLoadMoreStartsAgainAtTheFirstPage() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		// twelve signs of one type: page 1 holds ten, page 2 two, and its first can't be read
		JsonObject unreadable = null;
		for (int i = 1; i <= 12; i++) {
			JsonObject sign = StubServer.obj("typeId", "9", "img", "http://img.example/signs/1-1.png",
					"signName", "标志" + i, "signDesc", "标志" + i);
			if (i == 11) {
				sign.remove("signName");
				unreadable = sign;
			}
			server.store.list("study/trafficSigns").add(sign);
		}
		TrafficSigns type = new TrafficSigns();
		type.setId("9");
		type.setName("测试标志");
		type.setTotalImg(12);
		Intent entry = new Intent(RuntimeEnvironment.getApplication(), JtbzdqTypeImgActivity.class)
				.putExtra("state", "jtbzdq").putExtra("imgtype", type);
		JtbzdqTypeImgActivity images = Robolectric.buildActivity(JtbzdqTypeImgActivity.class, entry).setup().get();
		final GridView grid = (GridView) images.findViewById(R.id.gridView1);
		assertTrue(await(() -> grid.getAdapter().getCount() == 10));

		// pulling up asks for page 2, which fails and gives way to the reload hint
		images.onFooterRefresh(null);
		final View list = images.findViewById(R.id.main_pull_refresh_view);
		assertTrue(await(() -> list.getVisibility() == View.GONE));
		unreadable.addProperty("signName", "标志11");
		images.findViewById(R.id.load_view).performClick();
		assertTrue(await(() -> list.getVisibility() == View.VISIBLE));
		// page 1 again, not page 2 alone
		assertEquals(10, grid.getAdapter().getCount());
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
