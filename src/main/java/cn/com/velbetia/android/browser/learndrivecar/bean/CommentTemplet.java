/*
 * Describes a downloadable patch (date, download location, checksum, resource version and
 * description), built only through the static parse method since the fields have no setters.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import org.json.JSONObject;

public class CommentTemplet {

	private String data;
	private String url;
	private String md5;
	private String description;
	private String resVer;

	public String getData() {
		return data;
	}

	public String getUrl() {
		return url;
	}

	public String getMd5() {
		return md5;
	}

	public String getResVer() {
		return resVer;
	}
	
	public String getDescription() {
		return description;
	}

	/**
	 * A null argument still returns an object, with every field left null; otherwise each field is
	 * read by optString, so a missing key never throws.
	 */
	public static CommentTemplet parse(JSONObject jsonObject) {
		CommentTemplet update = new CommentTemplet();

		if (jsonObject != null) {
			// The data field is filled from the JSON key "date", and url and md5 from "patch-uri"
			// and "patch-md5".
			update.data = jsonObject.optString("date");
			update.url = jsonObject.optString("patch-uri");
			update.md5 = jsonObject.optString("patch-md5");
			update.resVer = jsonObject.optString("resVer");
			update.description = jsonObject.optString("description");
		}
		return update;
	}

}
