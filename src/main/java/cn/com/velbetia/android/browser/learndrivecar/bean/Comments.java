package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 题目评论列表（一页）：精华评论与最新评论
 */
public class Comments implements Serializable {

	private String code;
	/**
	 * Holds the current page number and the total page count for the comment list.
	 */
	private int page;
	private int pageCount;
	/**
	 * Both lists are null until set; check them before iterating.
	 */
	private ArrayList<Comment> hotTopicList;
	private ArrayList<Comment> topicList;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public ArrayList<Comment> getHotTopicList() {
		return hotTopicList;
	}
	public void setHotTopicList(ArrayList<Comment> hotTopicList) {
		this.hotTopicList = hotTopicList;
	}
	public ArrayList<Comment> getTopicList() {
		return topicList;
	}
	public void setTopicList(ArrayList<Comment> topicList) {
		this.topicList = topicList;
	}
}
