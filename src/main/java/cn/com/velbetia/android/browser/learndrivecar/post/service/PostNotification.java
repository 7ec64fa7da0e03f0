/*
 * Declares one private static method that takes a Context and has an empty body.
 */
package cn.com.velbetia.android.browser.learndrivecar.post.service;

import android.content.Context;

public class PostNotification {
	private static void startNotification(Context context){}
}
