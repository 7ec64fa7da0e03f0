package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.velbetia.android.browser.learndrivecar.credit.CreditDrawActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.carnews.CarNewsDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.carnews.LearnDriverSkillsActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.PostDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic.SpecialTopicActivity;

/**
 * Maps a numeric link type to the in-app screen it opens.
 */
public class CommonJumpProtocolUtils {
	/**
	 *
	 * 站内模块跳转
	 *
	 * @param context
	 * @param linkToType
	 * @param bundle
	 * @return
	 */
	public static Intent TypeIntent(Context context, String linkToType,
			Bundle bundle) {

		// A null or empty type becomes 0, which falls to the default branch and yields null.
		int type = 0;
		if (!TextUtils.isEmpty(linkToType)) {
			// Non-numeric text throws NumberFormatException here; it is not caught.
			type = Integer.valueOf(linkToType).intValue();
		}
		Intent intent = new Intent();
		// Extras are attached before the type is checked, so every screen below receives the same
		// bundle.
		intent.putExtras(bundle);
		switch (type) {
		case 1:
			// 文章详情
			intent.setClass(context, CarNewsDetailActivity.class);
			break;
		case 2:
			intent.setClass(context, PostDetailActivity.class);// 帖子详情
			break;

		case 3:
			intent.setClass(context, CarNewsDetailActivity.class);
			break;

		case 4:
			intent.setClass(context, CarNewsDetailActivity.class);
			break;
		case 5:
			// 抽奖
			intent.setClass(context, CreditDrawActivity.class);
			break;
		case 6:
			// 专题详情页
			intent.setClass(context, SpecialTopicActivity.class);
			break;

        case 7:
            // 开车秘籍
            intent.setClass(context, LearnDriverSkillsActivity.class);
            break;

        default:
			// Unknown types return null, so callers must check before starting the activity.
			intent = null;
			break;

		}
		return intent;
	}

}
