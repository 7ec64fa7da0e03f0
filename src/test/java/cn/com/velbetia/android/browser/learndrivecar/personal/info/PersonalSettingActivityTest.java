package cn.com.velbetia.android.browser.learndrivecar.personal.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J21: settings show the bound phone of the signed-in user and log them out; a newer version is offered. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void aSignedInUserSeesTheBoundPhoneAndLogsOut() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		final PersonalSettingActivity activity = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
		final TextView bindState = (TextView) activity.findViewById(R.id.bind_state);
		// The bound phone arrives in the background and is shown in full, not masked.
		assertTrue(ForumTesting.await(() -> "13800000001".equals(bindState.getText().toString())));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_logout).getVisibility());

		activity.findViewById(R.id.setting_logout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// In this dialog the button with the cancel id is the one that logs out.
		dialog.findViewById(R.id.dialog_confirm_cancel).performClick(); // "退出"
		assertFalse(AccountUtils.isLogin(RuntimeEnvironment.getApplication()));
		assertTrue(activity.isFinishing());
	}

	/** J21: the version row offers a newer release and opens its download. */
	@Test
	public void aNewerReleaseIsOfferedAndItsDownloadOpened() throws Exception {
		synchronized (server.store) {
			// A release is added so the check has one to offer; locked because server threads read
			// the store.
			server.store.list("releases").add(StubServer.obj("versionCode", 2, "versionName", "2.0",
					"apkUrl", "http://download.carsite.example/pub/xueche-2.0.apk"));
		}
		// Static, so reset to keep an earlier check in this process from affecting this one.
		Env.checkAppVersionTime = 0;
		PersonalSettingActivity activity = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
		activity.findViewById(R.id.setting_version).performClick();
		assertTrue(ForumTesting.await(() -> ShadowDialog.getLatestDialog() != null));
		// Again the cancel-id button is the confirming one.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_cancel).performClick(); // "更新"
		Intent download = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://download.carsite.example/pub/xueche-2.0.apk", download.getDataString());
		// The row also marks that a newer version exists.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_version_hasnew_img).getVisibility());
	}

	@Test
	public void aLoggedOutUserHasNoLogoutAndIsSentToLoginForPassword() {
		// No one signed in: logout and the bind phone row are hidden.
		PersonalSettingActivity activity = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.setting_logout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.bind_phone_ll).getVisibility());
		// The password row sends a logged-out user to log in instead.
		activity.findViewById(R.id.modify_pwd_ll).performClick();
		assertEquals(cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity.class.getName(),
				org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
