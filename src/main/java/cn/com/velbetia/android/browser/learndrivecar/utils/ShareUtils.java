/*
 * Opens a share screen for a content object with a result listener; the URL-based variants first
 * check the network. Each path builds an Intent carrying the content under "content", stores the
 * listener statically on the target activity class, installs a share implementation in
 * MFSnsShareService, starts the activity and plays bottom fade animations looked up by name.
 * MFSnsConfig.NIGHTMODE is a global flag: only shareNightMode sets it true, and shareOri,
 * shareToFriend and shareInvitation set it false. share with a content object and shareExt leave
 * it as the previous call set it.
 */
package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing.ShareActivity;

import com.imofan.android.develop.sns.MFSnsConfig;
import com.imofan.android.develop.sns.MFSnsShare;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.imofan.android.develop.sns.MFSnsShareService;
import com.imofan.android.develop.sns.activity.MFSnsSelectPlatformNewActivity;

public class ShareUtils {

	/**
	 * Uses a fixed app title and an empty shareType, then follows the same path as the
	 * five-argument share.
	 */
	public static void share(Context context, String url, String share) {
		share(context, url, "学车宝典", share, "");
	}

	public static void shareNightMode(Context context, String url,
			String title, String share, String shareType) {
		// Without a network, only a toast is shown and no activity is started.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.show(context, "未找到网络连接！");
		} else {
			// The flag is global and stays true until shareOri, shareToFriend or shareInvitation
			// resets it.
			MFSnsConfig.NIGHTMODE = true;  //分享组件夜间模式
			MFSnsShareContent content = new MFSnsShareContent();
			content.setWapUrl(url);
			content.setTitle(title);
			content.setUrl(url);
			content.setImage("http://www1.learndrive.example/app/xclogo2.jpg");
			content.setDescription(share);
			content.setContent(title);
			content.setHideContent(url);
			MFSnsShareListener lisenter = new MFSnsShareAdapterListener(
					"分享功能使用", shareType);

			Intent intent = new Intent(context, MFSnsSelectPlatformNewActivity.class);
			intent.putExtra("content", content);

			// The listener is stored on the activity class rather than passed in the Intent, so it
			// has to be set before startActivity.
			MFSnsSelectPlatformNewActivity.setShareListener(lisenter);
			MFSnsShareService.setMfSnsShare(new MFSnsShare());
			// The cast below means context must be an Activity. The transition ids are resolved by
			// resource name through MFSnsConfig.getIdByReflection.
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(MFSnsConfig
							.getIdByReflection(context, "anim", "bottom_fade_in"),
					MFSnsConfig.getIdByReflection(context, "anim",
							"bottom_fade_out"));
		}
	}

	public static void share(Context context, String url, String title,
			String share, String shareType) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.show(context, "未找到网络连接！");
		} else {
			MFSnsShareContent content = new MFSnsShareContent();
			content.setWapUrl(url);
			content.setTitle(title);
			content.setUrl(url);
			content.setImage("http://www1.learndrive.example/app/xclogo2.jpg");
			content.setDescription(share);
			content.setContent(title);
			content.setHideContent(url);
			MFSnsShareListener lisenter = new MFSnsShareAdapterListener(
					"分享功能使用", shareType);
			// Delegates to shareOri, which also switches night mode off.
			shareOri(context, content, lisenter);
		}
	}

	/**
	 * 组件分享*
	 * 
	 * @param context
	 * @param content
	 * @param listener
	 */
	public static void share(Context context, MFSnsShareContent content,
			MFSnsShareListener listener) {
		// Opens the app's own ShareActivity instead of the platform picker. It installs no share
		// implementation in MFSnsShareService, so the one set last stays in place.
		Intent intent = new Intent(context, ShareActivity.class);
		intent.putExtra("content", content);
		ShareActivity.setShareListener(listener);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(MFSnsConfig
				.getIdByReflection(context, "anim", "bottom_fade_in"),
				MFSnsConfig.getIdByReflection(context, "anim",
						"bottom_fade_out"));
	}

	/**
	 * 使用MFSnsShareWraper的分享*
	 * 
	 * @param context
	 * @param content
	 * @param listener
	 */
	public static void shareExt(Context context, MFSnsShareContent content,
			MFSnsShareListener listener) {

		Intent intent = new Intent(context, MFSnsSelectPlatformNewActivity.class);
		intent.putExtra("content", content);

		MFSnsSelectPlatformNewActivity.setShareListener(listener);
		// Differs from shareOri only in installing MFSnsShareWraper and in leaving NIGHTMODE
		// untouched.
		MFSnsShareService.setMfSnsShare(new MFSnsShareWraper());
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(MFSnsConfig
				.getIdByReflection(context, "anim", "bottom_fade_in"),
				MFSnsConfig.getIdByReflection(context, "anim",
						"bottom_fade_out"));
	}

	public static void shareOri(Context context, MFSnsShareContent content,
			MFSnsShareListener listener) {
		MFSnsConfig.NIGHTMODE = false;
		Intent intent = new Intent(context, MFSnsSelectPlatformNewActivity.class);
		intent.putExtra("content", content);

		MFSnsSelectPlatformNewActivity.setShareListener(listener);
		MFSnsShareService.setMfSnsShare(new MFSnsShare());
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(MFSnsConfig
				.getIdByReflection(context, "anim", "bottom_fade_in"),
				MFSnsConfig.getIdByReflection(context, "anim",
						"bottom_fade_out"));
	}

	public static void shareToFriend(Context context,
			MFSnsShareContent content, MFSnsShareListener listener) {

		MFSnsConfig.NIGHTMODE = false;

		Intent intent = new Intent(context, MFSnsSelectPlatformNewActivity.class);
		intent.putExtra("content", content);

		MFSnsSelectPlatformNewActivity.setShareListener(listener);
		// The wrapper is given a fixed promotional text; shareInvitation uses the same wrapper
		// class with a longer text.
		MFSnsShareService.setMfSnsShare(new MFSnshareWraperWeiboWxFriendsCircle(
				"拿驾照必备神器！最全面的学车知识，轻松提高考试通过率，点击立刻下载！"));
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(MFSnsConfig
				.getIdByReflection(context, "anim", "bottom_fade_in"),
				MFSnsConfig.getIdByReflection(context, "anim",
						"bottom_fade_out"));
	}

	public static void shareInvitation(Context context,
			MFSnsShareContent content, MFSnsShareListener listener) {

		MFSnsConfig.NIGHTMODE = false;

		Intent intent = new Intent(context, MFSnsSelectPlatformNewActivity.class);
		intent.putExtra("content", content);

		MFSnsSelectPlatformNewActivity.setShareListener(listener);
		MFSnsShareService
				.setMfSnsShare(new MFSnshareWraperWeiboWxFriendsCircle(
						"学车宝典：拿驾照必备神器！最新题库全真模拟考试，还可以免费观看详细视频教程，助你快速拿驾照。"));
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(MFSnsConfig
				.getIdByReflection(context, "anim", "bottom_fade_in"),
				MFSnsConfig.getIdByReflection(context, "anim",
						"bottom_fade_out"));
	}
}
