package cn.com.velbetia.android.browser.learndrivecar.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.com.velbetia.android.browser.learndrivecar.post.PostDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.PostMainFragment;

/** The main screen: a bar of tabs, each showing its own page; what its callers hand it. */
@RunWith(RobolectricTestRunner.class)
public class LearnDriverMainTabActivityTest {

	/** Whether the main screen shows that tab's page now. */
	private static boolean showing(LearnDriverMainTabActivity activity, Class<? extends Fragment> page) {
		// Pages are found by a tag equal to the fragment class's full name, so changing the
		// tagging breaks this lookup.
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(page.getName());
		// isShown also requires every ancestor to be visible, which isVisible does not cover.
		return fragment != null && fragment.isVisible() && fragment.getView().isShown();
	}

	@Test
	public void aTabShowsItsPageAndTheChosenSchoolBringsBackTheStudyTab() {
		ActivityController<LearnDriverMainTabActivity> controller = Robolectric.buildActivity(LearnDriverMainTabActivity.class).setup();
		LearnDriverMainTabActivity activity = controller.get();
		ViewGroup bar = (ViewGroup) activity.findViewById(android.R.id.tabs);
		assertTrue(showing(activity, LeanDriveCarFragment.class));

		// Child 1 of the bar must be the "圈子" tab, so a reordered bar fails here rather than in
		// the page checks.
		assertEquals("圈子", ((TextView) bar.getChildAt(1)).getText().toString());
		bar.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(showing(activity, PostMainFragment.class));
		assertFalse(showing(activity, LeanDriveCarFragment.class));

		// back from choosing the licence type and school (FirstPageActivity): the study tab again
		controller.newIntent(new Intent().putExtra("select_school", true));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(showing(activity, LeanDriveCarFragment.class));
		assertFalse(showing(activity, PostMainFragment.class));
	}

	@Test
	public void theStartsAdvertOpensItsTargetOverTheMainScreen() {
		// what StartActivity.jumpToAdvert puts for an advert of type 2 (a forum post)
		Intent fromStart = new Intent(RuntimeEnvironment.getApplication(), LearnDriverMainTabActivity.class)
				.putExtra("topicId", "4021").putExtra("id", "4021").putExtra("activeId", 4021)
				.putExtra("url", "http://bbs.example/topic-4021.html").putExtra("type", "2").putExtra("title", "考前必看");

		LearnDriverMainTabActivity activity = Robolectric.buildActivity(LearnDriverMainTabActivity.class, fromStart).setup().get();

		// The post opens during setup itself, so it is the next started activity.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(PostDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("4021", opened.getStringExtra("id"));
		assertEquals("考前必看", opened.getStringExtra("title"));
	}
}
