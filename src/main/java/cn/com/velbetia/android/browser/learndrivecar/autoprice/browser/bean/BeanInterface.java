/*
 * Converts one JSON object into an item bean; Comment implements it by delegating to its parse.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

import org.json.JSONObject;

public interface BeanInterface {
	/**
	 * Comment's version returns null when given null.
	 */
	public Object getItemBean(JSONObject bean);
}
