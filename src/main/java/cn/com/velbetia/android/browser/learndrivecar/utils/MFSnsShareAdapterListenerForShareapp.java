/*
 * Reacts to the outcome of a share started through the MFSns share framework. Each platform
 * success callback sends a Mofang event labelled with that platform, under the event key given at
 * construction or a fixed default key when none was given. It then calls
 * ShareAppPostUtils.shareDriverApp with the constructor context and finishes the callback's
 * context as an Activity. The failure and "WeChat not installed" callbacks show a toast and finish
 * the Activity, and the pause/resume callbacks forward to Mofang page tracking under the stored
 * page name. The context handed to each of these callbacks is cast to Activity, so it must be one.
 */
package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareListener;

public class MFSnsShareAdapterListenerForShareapp extends MFSnsShareListener {
	/**
	 * Page name passed to Mofang.onResume. The onSelectedPause and onSelectedResume hooks skip
	 * Mofang entirely when it is null or empty.
	 */
	private String mMofangOnResumeName = null;
	/**
	 * Event key for success events. When it is null or empty, every success callback falls back to
	 * the same fixed default key.
	 */
	private String mMofangEventKey = null;
	/**
	 * Helper obtained through its static accessor in the two-argument and three-argument
	 * constructors. It stays null with the no-argument constructor.
	 */
	private ShareAppPostUtils shareAppPostUtils = null;
	/**
	 * Context given at construction. It is used only for shareDriverApp, separately from the
	 * per-callback context that gets finished.
	 */
	private Context context;
	/**
	 * Sets no field, so page name, event key, helper and context all remain null.
	 */
	public MFSnsShareAdapterListenerForShareapp() {
	}

	public MFSnsShareAdapterListenerForShareapp(String pageName,
			Context applicationContext) {
		this.mMofangOnResumeName = pageName;
		context = applicationContext;
		shareAppPostUtils = ShareAppPostUtils.getShareAppUtilsIntance();
	}

	public MFSnsShareAdapterListenerForShareapp(String pageName,
			String eventKey, Context applicationContext) {
		this.mMofangOnResumeName = pageName;
		mMofangEventKey = eventKey;
		context = applicationContext;
		shareAppPostUtils = ShareAppPostUtils.getShareAppUtilsIntance();
	}

	/**
	 * Generic success does nothing here; the platform-specific callbacks below carry all success
	 * handling.
	 */
	@Override
	public void onSucceeded(Context context) {
	}

	@Override
	public void onWeiXinSucceeded(Context context) {
		// Pattern shared by every platform success callback: choose the configured or default key,
		// log the event with the platform label using the callback context, run shareDriverApp,
		// and only then finish the Activity.
		if (!TextUtils.isEmpty(mMofangEventKey)) {
			Mofang.onEvent(context, mMofangEventKey, "\u5fae\u4fe1");
		} else {
			Mofang.onEvent(context, "\u5206\u4eab\u529f\u80fd\u4f7f\u7528",
					"\u5fae\u4fe1");
		}
        shareAppPostUtils.shareDriverApp(this.context);
        ((Activity)context).finish();
		
	}
	
	@Override
	public void onWeiXinFriendsSucceeded(Context context) {
		if (!TextUtils.isEmpty(mMofangEventKey)) {
			Mofang.onEvent(context, mMofangEventKey, "\u5fae\u4fe1\u670b\u53cb\u5708");
		} else {
			Mofang.onEvent(context, "\u5206\u4eab\u529f\u80fd\u4f7f\u7528",
					"\u5fae\u4fe1\u670b\u53cb\u5708");
		}
        shareAppPostUtils.shareDriverApp(this.context);
        ((Activity)context).finish();
	}

	@Override
	public void onSinaSucceeded(Context context) {
		if (!TextUtils.isEmpty(mMofangEventKey)) {
			Mofang.onEvent(context, mMofangEventKey, "\u65b0\u6d6a\u5fae\u535a");
		} else {
			Mofang.onEvent(context, "\u5206\u4eab\u529f\u80fd\u4f7f\u7528",
					"\u65b0\u6d6a\u5fae\u535a");
		}
        shareAppPostUtils.shareDriverApp(this.context);
        ((Activity)context).finish();
	}

	@Override
	public void onTencentWeiBoSucceeded(Context context) {
		if (!TextUtils.isEmpty(mMofangEventKey)) {
			Mofang.onEvent(context, mMofangEventKey, "\u817e\u8baf\u5fae\u535a");
		} else {
			Mofang.onEvent(context, "\u5206\u4eab\u529f\u80fd\u4f7f\u7528",
					"\u817e\u8baf\u5fae\u535a");
		}
        shareAppPostUtils.shareDriverApp(this.context);
        ((Activity)context).finish();
	}

	@Override
	public void onTencentQzoneSucceeded(Context context) {
		if (!TextUtils.isEmpty(mMofangEventKey)) {
			Mofang.onEvent(context, mMofangEventKey, "QQ\u7a7a\u95f4");
		} else {
			Mofang.onEvent(context, "\u5206\u4eab\u529f\u80fd\u4f7f\u7528",
					"QQ\u7a7a\u95f4");
		}
        shareAppPostUtils.shareDriverApp(this.context);
        ((Activity)context).finish();
	}

	@Override
	public void onRenrenSucceeded(Context context) {
		if (!TextUtils.isEmpty(mMofangEventKey)) {
			Mofang.onEvent(context, mMofangEventKey, "\u4eba\u4eba\u7f51");
		} else {
			Mofang.onEvent(context, "\u5206\u4eab\u529f\u80fd\u4f7f\u7528",
					"\u4eba\u4eba\u7f51");
		}
        shareAppPostUtils.shareDriverApp(this.context);
        ((Activity)context).finish();
	}

	/**
	 * A toast appears only for the exact message "mf_share_failed", which the WeChat share wrapper
	 * passes when sendReq returns false. Any other message finishes the Activity silently, and the
	 * message must be non-null because equals is called on it.
	 */
	@Override
	public void onFailed(Context context, String message) {
		if (message.equals("mf_share_failed")) {
			ToastUtils.show(context, "\u5206\u4eab\u5931\u8d25");
		}
		((Activity) context).finish();
	}
	
	@Override
	public void onTextSharedCopy(Context paramContext) {
	}
	@Override
	public void onPause(Context context) {
		// Pauses Mofang tracking unconditionally, unlike onSelectedPause, which first checks the
		// page name.
		Mofang.onPause((Activity) context);
	}

	@Override
	public void onResume(Context context) {
		// Passes the page name even when it is null or empty; only the selected-resume variant
		// checks it.
		Mofang.onResume((Activity) context, mMofangOnResumeName);
	}

	@Override
	public void onSelectedPause(Context context) {
		super.onSelectedPause(context);
		// Without a page name, Mofang pause and resume are skipped, but the base-class handling
		// still runs first.
		if (!TextUtils.isEmpty(mMofangOnResumeName)) {
			Mofang.onPause((Activity) context);
		}
	}

	@Override
	public void onSelectedResume(Context context) {
		super.onSelectedResume(context);
		if (!TextUtils.isEmpty(mMofangOnResumeName)) {
			Mofang.onResume((Activity) context, mMofangOnResumeName);
		}
	}
	
	@Override
	public void onWeiXinNoSupported(Context context,boolean type) {
		// The WeChat share wrappers pass the result of isWXAppInstalled here. They call this
		// method only when that result is false, so from those callers the toast is always shown.
		if(type==false){
			ToastUtils.show(context, "您尚未安装微信或微信版本过低");			
		}
		// After finishing the Activity, shareDriverApp still runs, so this path ends the same way
		// as a successful share.
		if(context instanceof Activity){
			((Activity)context).finish();
		}
        shareAppPostUtils.shareDriverApp(this.context);
        ((Activity)context).finish();
	}
	
	/**
	 * Tencent failures are ignored: no toast, no event, and the Activity stays open.
	 */
	@Override
	public void onTencentFailed(Context context, Object message) {
     
	}

	@Override
	public void onTencentQQSucceeded(Context context, Object object) {
		// Same success pattern as the other platforms, with the QQ friend label and the object
		// argument unused.
		if (!TextUtils.isEmpty(mMofangEventKey)) {
			Mofang.onEvent(context, mMofangEventKey, "QQ\u597d\u53cb");
		} else {
			Mofang.onEvent(context, "\u5206\u4eab\u529f\u80fd\u4f7f\u7528",
					"QQ\u597d\u53cb");
		}
        shareAppPostUtils.shareDriverApp(this.context);
        ((Activity)context).finish();
	}
}
