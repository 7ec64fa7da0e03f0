/*
 * Describes one forum by an int image value, a String id, a name and a tag array, and maps forum
 * id strings to statistics counter ids. The two static lookups recognise the same eight forum ids
 * and return 0 for any other id.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

public class Forum {
	
	private int forumImg;
	private String forumId;
	private String forumName;
	private String[] tagList;

	public int getForumImg() {
		return forumImg;
	}

	public void setForumImg(int forumImg) {
		this.forumImg = forumImg;
	}

	public void setForumId(String forumId) {
		this.forumId = forumId;
	}
	
	public void setForumName(String forumName) {
		this.forumName = forumName;
	}

	public String[] getTagList() {
		return tagList;
	}

	public void setTagList(String[] tagList) {
		this.tagList = tagList;
	}

	public String getForumId() {
		return forumId;
	}

	public String getForumName() {
		return forumName;
	}

	/**
	 * Because equals is called on the literal, a null forumId returns false instead of throwing.
	 */
	public static boolean isForumWish(String forumId) {
		return "22695".equals(forumId);
	}

	/** Statistics counter id for the forum's list page, 0 if unknown. */
	public static int getListCountIdByForumId(String forumId) {
		int listCountId = 0;
		// forumId must not be null, because a switch on a null String throws NullPointerException.
		// Any unlisted id falls through every case and keeps the value 0.
		switch (forumId) {
			case "22486":
				listCountId = 1245;
				break;
			case "22505":
				listCountId = 1246;
				break;
			case "22487":
				listCountId = 1247;
				break;
			case "22515":
				listCountId = 1248;
				break;
			case "22615":
				listCountId = 1251;
				break;
			case "22695":
				listCountId = 1250;
				break;
			case "22686":
				listCountId = 1249;
				break;
			case "22696":
				listCountId = 1252;
				break;
		}
		return listCountId;
	}

	/** Statistics counter id for posting in the forum, 0 if unknown. */
	public static int getPostCountIdByForumId(String forumId) {
		int postCountId = 0;
		// Uses the same eight ids as the list lookup, each mapped to a different number, with the
		// same null rule and the same default of 0.
		switch (forumId) {
			case "22486":
				postCountId = 1253;
				break;
			case "22505":
				postCountId = 1254;
				break;
			case "22487":
				postCountId = 1255;
				break;
			case "22515":
				postCountId = 1256;
				break;
			case "22615":
				postCountId = 1259;
				break;
			case "22695":
				postCountId = 1258;
				break;
			case "22686":
				postCountId = 1257;
				break;
			case "22696":
				postCountId = 1260;
				break;
		}
		return postCountId;
	}

}
