package cn.com.velbetia.android.browser.learndrivecar.personal.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.imofan.android.basic.feedback.MFFeedback;
import com.imofan.android.basic.feedback.MFFeedbackService;

import cn.com.velbetia.android.browser.R;

/** J22: send feedback, see it in the list; offline or blank feedback is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	@Test
	public void feedbackIsSentAndListedButNotOfflineOrBlank() {
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// Runs the work posted during setup, so the screen is settled before anything is typed.
		ShadowLooper.idleMainLooper();
		EditText edit = (EditText) activity.findViewById(R.id.feedback_edit);

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the connection can be restored after the offline step; null active network info
		// means no connection.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		edit.setText("模拟考试能否增加错题解析？");
		activity.findViewById(R.id.common_tv_opt).performClick();
		assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
		// A send refused offline must store nothing locally.
		assertEquals(0, MFFeedbackService.getLocalAllReply(activity).size());
		shadowOf(cm).setActiveNetworkInfo(online);

		// Spaces only count as blank feedback and are refused.
		edit.setText("   ");
		activity.findViewById(R.id.common_tv_opt).performClick();
		assertEquals("请输入您的反馈意见!", ShadowToast.getTextOfLatestToast());

		edit.setText("模拟考试能否增加错题解析？");
		activity.findViewById(R.id.common_tv_opt).performClick();
		// The send completes through work posted to the main looper, so idle before reading the
		// toast, field and list.
		ShadowLooper.idleMainLooper();
		assertEquals("您的反馈意见已经发送", ShadowToast.getTextOfLatestToast());
		assertEquals("", edit.getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.feedback_listview);
		assertEquals("模拟考试能否增加错题解析？", ((MFFeedback) list.getAdapter().getItem(0)).getFeedback());
		// Exactly one entry: the offline and blank attempts stored nothing.
		assertEquals(1, MFFeedbackService.getLocalAllReply(activity).size());
	}
}
