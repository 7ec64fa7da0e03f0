package cn.com.velbetia.android.browser.learndrivecar.bean;

/**
 * 问答列表的一条问题（常见问题、按项目的问题和搜索结果共用）；url 的最后一段是帖子 id
 */
public class CommonQuestion {
	/**
	 * Getters only; the fields are assigned from inside the class or by reflection.
	 */
	private String title;
	private String url;
	private int answerCount;
	private int browseCount;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public int getAnswerCount() {
		return answerCount;
	}

	public int getBrowseCount() {
		return browseCount;
	}
}
