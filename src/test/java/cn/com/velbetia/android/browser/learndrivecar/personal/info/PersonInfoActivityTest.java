package cn.com.velbetia.android.browser.learndrivecar.personal.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.cropphoto.CropPhotoActivity;
import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.main.cityandschool.SelectCityActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J18: the profile changes the avatar, the gender and the area; nickname waits for a bound phone. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {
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
	public void genderIsChangedAndNicknameNeedsABoundPhone() throws Exception {
		PersonalTesting.signInWithAvatar(server);
		// Static, so reset: with no bound phone the nickname row must lead to binding.
		PcgroupBrowser.hadBind = 0;
		final PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
		final TextView gender = (TextView) activity.findViewById(R.id.rl_sex_text);
		// Placeholder while the account has no gender.
		assertEquals("请选择性别", gender.getText().toString());

		activity.findViewById(R.id.rl_sex).performClick();
		// The second option is 女, stored as "2" on the server and 2 in the local account.
		ShadowDialog.getLatestDialog().findViewById(R.id.option2).performClick();
		assertTrue(ForumTesting.await(() -> "女".equals(gender.getText().toString())));
		assertEquals("2", server.store.find("accounts", "userId", "1001").get("gender").getAsString());
		assertEquals(2, AccountUtils.getLoginAccount(activity).getGender());

		activity.findViewById(R.id.rl_nickname).performClick();
		// Without a bound phone the nickname row opens binding instead of the nickname editor.
		assertEquals(BindPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** J18: the area row opens the city screen; the city picked is saved on the server and shown in the profile. */
	@Test
	public void theAreaPickedIsSavedAndShown() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		ActivityController<PersonInfoActivity> profile = Robolectric.buildActivity(PersonInfoActivity.class).setup();
		profile.get().findViewById(R.id.rl_area).performClick();
		Intent toCity = shadowOf(profile.get()).getNextStartedActivity();
		SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, toCity).setup().get();
		final ExpandableListView list = (ExpandableListView) cities.findViewById(R.id.list_city);
		// An expanded first group means the city list has loaded; before that, positions hold no
		// cities.
		assertTrue(ForumTesting.await(() -> list.isGroupExpanded(0)));
		// Paused as it would be under the city screen, so the resume below has to show the new
		// area.
		profile.pause();
		list.performItemClick(null, 1, 0); // 广州, first city under G
		assertTrue(ForumTesting.await(() -> cities.isFinishing()));
		// The picked city's id is saved on the server for this account.
		assertEquals("440100", server.store.find("accounts", "userId", "1001").get("domicileId").getAsString());
		profile.resume();
		assertEquals("广州", ((TextView) profile.get().findViewById(R.id.rl_area_text)).getText().toString());
	}

	/** J18: with a bound phone the avatar is picked from the gallery, cropped and uploaded. */
	@Test
	public void anAvatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		// A bound phone is set so the avatar row offers its picker.
		PcgroupBrowser.hadBind = 1;
		PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
		activity.findViewById(R.id.rl_avatar).performClick();
		// The second option picks from the gallery, as the ACTION_PICK check below shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.option2).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());

		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			// A real 200x200 PNG, so the cropper has an image to decode.
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Handing back the picked file as the gallery result makes the profile start the cropper.
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		CropPhotoActivity cropper = Robolectric.buildActivity(CropPhotoActivity.class, crop.intent).setup().get();
		cropper.findViewById(R.id.photo_crop_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the cropped picture is written
		// The cropper's result goes back to the profile, which then uploads the picture.
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
		assertTrue(ForumTesting.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
		// The first upload stored on the server belongs to user 1001.
		assertEquals("1001", server.store.list("personal/avatars").get(0).getAsJsonObject().get("userId").getAsString());
	}
}
