package cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.credit.shake.ShakeActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.scoreRank.RankListMainActivity;

/** J19 (study): 成绩排行 and 摇一摇 on the subject-one page; shaking asks a signed-out user to log in first. */
@RunWith(RobolectricTestRunner.class)
public class SubjectOneRankAndShakeTest {

	@Before
	public void installBundledDatabase() throws Exception {
		// Starts every test from the bundled database, so answers written by another test cannot
		// change what the page counts or opens.
		PersonalTesting.freshDatabase();
	}

	@Test
	public void rankingOpensForTheSubjectAndSignedOutShakeGoesToLogin() {
		// A bare Activity hosts the view, and started intents are read back from its shadow rather
		// than launched.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SubjectOneView page = new SubjectOneView(host, host, 1L);

		page.findViewById(R.id.ll_one_result).performClick();
		Intent rank = shadowOf(host).getNextStartedActivity();
		assertEquals(RankListMainActivity.class.getName(), rank.getComponent().getClassName());
		// The subject id goes in as the long 1L but arrives here as the string "1".
		assertEquals("1", rank.getStringExtra("examId"));

		// No user is signed in, so the shake entry opens login instead, carrying the class to open
		// and a bundle with the subject id.
		page.findViewById(R.id.ll_ksxz).performClick();
		Intent login = shadowOf(host).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(ShakeActivity.class, login.getSerializableExtra("class"));
		assertEquals(1L, login.getBundleExtra("bundle").getLong("subjectId"));
	}
}
