/*
 * Holds a chapter name and four int tallies for that chapter's questions. Nothing here keeps the
 * tallies consistent with each other; each counter is 0 and the name is null until its setter is
 * called.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

public class EasyToLearnChapter {
	private String chapterName;
	private int questionCount;
	private int undoCount;
	private int wrongCount;
	private int notMasterCount;

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public int getUndoCount() {
		return undoCount;
	}

	public void setUndoCount(int undoCount) {
		this.undoCount = undoCount;
	}

	public int getWrongCount() {
		return wrongCount;
	}

	public void setWrongCount(int wrongCount) {
		this.wrongCount = wrongCount;
	}

	public int getNotMasterCount() {
		return notMasterCount;
	}

	public void setNotMasterCount(int notMasterCount) {
		this.notMasterCount = notMasterCount;
	}
}
