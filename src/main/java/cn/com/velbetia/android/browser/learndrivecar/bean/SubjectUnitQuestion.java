package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;

/**
 * 科目二场景下的问答帖列表（"data" 数组的一项为 Ques）
 */
public class SubjectUnitQuestion implements Serializable {

	public static class Ques implements Serializable {
		private String title;
		private String url;
		/**
		 * Because type is a boolean, its getter is isType(). It defaults to false.
		 */
		private boolean type;
		/**
		 * Both counts default to 0 when the source does not set them.
		 */
		private int answerCount;
		private int browseCount;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public boolean isType() {
			return type;
		}

		public void setType(boolean type) {
			this.type = type;
		}

		public int getAnswerCount() {
			return answerCount;
		}

		public void setAnswerCount(int answerCount) {
			this.answerCount = answerCount;
		}

		public int getBrowseCount() {
			return browseCount;
		}

		public void setBrowseCount(int browseCount) {
			this.browseCount = browseCount;
		}
	}
}
