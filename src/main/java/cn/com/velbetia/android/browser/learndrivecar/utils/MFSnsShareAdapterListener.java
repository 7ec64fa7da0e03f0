/*
 * Share callbacks that record a Mofang event per platform, show a few toasts and then close the
 * screen that started the share. Success events are logged under the event key given to the
 * constructor, or under the default key 分享功能使用 when none was given, with the platform name as the
 * label. The resume name drives the Mofang page-timing calls in onResume and onSelectedResume.
 * Callbacks that finish or time the screen cast context to Activity, so the listener must be used
 * from an Activity.
 */
package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareListener;

/**
 * 社会化分享监听带魔方统计功能,以及一些Toast提示
 * 
 * 
 */

public class MFSnsShareAdapterListener extends MFSnsShareListener {
	// 暂停统计的名称
	private String mMofangOnResumeName = null;
	// 分享成功时统计的事件
	private String mMofangEventKey = null;

	public MFSnsShareAdapterListener() {
	}

	/**
	 * 暂停统计名称
	 * */
	public MFSnsShareAdapterListener(String mMofangOnResumeName) {
		this.mMofangOnResumeName = mMofangOnResumeName;
	}

	/**
	 * 暂停统计名称与统计事件
	 * */
	public MFSnsShareAdapterListener(String mMofangOnResumeName,
			String mEventKey) {
		this.mMofangOnResumeName = mMofangOnResumeName;
		this.mMofangEventKey = mEventKey;
	}

	@Override
	public void onSucceeded(final Context context) {
	}

	@Override
	public void onWeiXinSucceeded(final Context context) {
		// A null or empty event key falls back to the default event, and the same rule holds in
		// every success callback below.
		if (!TextUtils.isEmpty(mMofangEventKey)) {
			Mofang.onEvent(context, mMofangEventKey, "微信");
		} else {
			Mofang.onEvent(context, "分享功能使用", "微信");
		}
		((Activity) context).finish();
	}

	@Override
	public void onWeiXinFriendsSucceeded(final Context context) {
		if (!TextUtils.isEmpty(mMofangEventKey)) {
			Mofang.onEvent(context, mMofangEventKey, "微信朋友圈");
		} else {
			Mofang.onEvent(context, "分享功能使用", "微信朋友圈");
		}
		// Of the success callbacks, only this WeChat moments one shows a toast before finishing.
		ToastUtils.show(context, "分享成功");
		((Activity) context).finish();
	}

	@Override
	public void onWeiXinNoSupported(final Context context,
			final boolean isFriendsShare) {
		// The install hint is shown only for a direct WeChat share, not for a moments share, and
		// the screen is finished in both cases.
		if (!isFriendsShare) {
			ToastUtils.show(context, "您尚未安装微信或微信版本过低");
		}
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		((Activity) context).finish();
	}

	@Override
	public void onTextSharedCopy(final Context context) {
	}

	@Override
	public void onSinaSucceeded(final Context context) {
		if (!TextUtils.isEmpty(mMofangEventKey)) {
			Mofang.onEvent(context, mMofangEventKey, "新浪微博");
		} else {
			Mofang.onEvent(context, "分享功能使用", "新浪微博");
		}
		((Activity) context).finish();
	}

	@Override
	public void onTencentWeiBoSucceeded(final Context context) {
		if (!TextUtils.isEmpty(mMofangEventKey)) {
			Mofang.onEvent(context, mMofangEventKey, "腾讯微博");
		} else {
			Mofang.onEvent(context, "分享功能使用", "腾讯微博");
		}
		((Activity) context).finish();
	}

	@Override
	public void onRenrenSucceeded(final Context context) {
		if (!TextUtils.isEmpty(mMofangEventKey)) {
			Mofang.onEvent(context, mMofangEventKey, "人人网");
		} else {
			Mofang.onEvent(context, "分享功能使用", "人人网");
		}
		((Activity) context).finish();
	}

	@Override
	public void onTencentQzoneSucceeded(final Context context) {
		if (!TextUtils.isEmpty(mMofangEventKey)) {
			Mofang.onEvent(context, mMofangEventKey, "QQ空间");
		} else {
			Mofang.onEvent(context, "分享功能使用", "QQ空间");
		}
		((Activity) context).finish();
	}

	@Override
	public void onTencentQQSucceeded(final Context context,
			final Object response) {
		if (!TextUtils.isEmpty(mMofangEventKey)) {
			Mofang.onEvent(context, mMofangEventKey, "QQ好友");
		} else {
			Mofang.onEvent(context, "分享功能使用", "QQ好友");
		}
		((Activity) context).finish();
	}

	@Override
	public void onTencentFailed(final Context context, final Object e) {
	}

	@Override
	public void onFailed(final Context context, final String errMsg) {
		// Only the failure code mf_share_failed shows a toast, and any other message finishes the
		// screen without one. errMsg must be non-null because equals is called on it.
		if (errMsg.equals("mf_share_failed")) {
			ToastUtils.show(context, "分享失败");
		}
		((Activity) context).finish();
	}

	@Override
	public void onPause(final Context context) {
		// Forwards to Mofang.onPause, pairing with the Mofang.onResume call in onResume below.
		Mofang.onPause((Activity) context);
	}

	@Override
	public void onResume(final Context context) {
		// The resume name is passed through unchanged, even when it is null.
		Mofang.onResume((Activity) context, mMofangOnResumeName);
	}

	@Override
	public void onSelectedPause(final Context context) {
		super.onSelectedPause(context);
		// 离开编辑页面，统计一次
		if (!TextUtils.isEmpty(mMofangOnResumeName)) {
			Mofang.onPause((Activity) context);
		}
	}

	@Override
	public void onSelectedResume(final Context context) {
		super.onSelectedResume(context);
		// 进入分享编辑页面，统计一次
		if (!TextUtils.isEmpty(mMofangOnResumeName)) {
			Mofang.onResume((Activity) context, mMofangOnResumeName);
		}
	}

}
