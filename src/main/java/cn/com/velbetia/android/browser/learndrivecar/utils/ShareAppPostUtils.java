/*
 * Reports to the server that the app was shared, by posting the logged-in account's user id and
 * sending its session id in a Cookie header.
 */
package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareAppPostUtils {
	private static ShareAppPostUtils shareAppUtils = null;

	/**
	 * Lazily creates one shared instance on the first call. The class has no instance state, and
	 * shareDriverApp is static, so the instance is not needed to call it.
	 */
	public static ShareAppPostUtils getShareAppUtilsIntance() {
		if (shareAppUtils == null) {
			shareAppUtils = new ShareAppPostUtils();
		}
		return shareAppUtils;
	}

	public static void shareDriverApp(Context context) {
		Map<String, String> map = new HashMap<String, String>();
		Map<String, String> header = new HashMap<String, String>();
		Account account = AccountUtils.getLoginAccount(context);
		// When no account is logged in, both maps stay empty and the post is still sent, with no
		// user data and no cookie.
		if (account != null) {
			String userId = account.getUserId();
			String sessionId = account.getSessionId();
			header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + sessionId);

			map.put("appCode", "driver");
			map.put("userId", userId);
		}
		HttpUtils.post("https://task.learndrive.example/driver/appapi/1.0/sharedDriverApp.do", "", header, map, null);
	}
}
