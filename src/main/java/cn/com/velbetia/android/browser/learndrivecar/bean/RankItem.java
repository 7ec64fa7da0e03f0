/*
 * Holds one ranking entry as six string fields. Plain getters and setters read and write the
 * fields with no checks or conversion, and toString dumps them all for logging.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

public class RankItem {

	/**
	 * Rank and score are stored as strings, so any numeric sorting or comparison has to parse them
	 * first; every field starts out null until its setter runs.
	 */
	private String rank;
	private String userId;
	private String nickName;
	private String authorPhoto;
	private String completeTime;
	private String score;

	public String getRank() {
		return rank;
	}

	public String getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAuthorPhoto() {
		return authorPhoto;
	}

	public String getCompleteTime() {
		return completeTime;
	}

	public String getScore() {
		return score;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@Override
	public String toString() {
		// Each value is wrapped in single quotes, so a null field prints as 'null' and looks the
		// same as the text "null".
		return "RankItem{" +
				"rank='" + rank + '\'' +
				", userId='" + userId + '\'' +
				", nickName='" + nickName + '\'' +
				", authorPhoto='" + authorPhoto + '\'' +
				", completeTime='" + completeTime + '\'' +
				", score='" + score + '\'' +
				'}';
	}

	public void setAuthorPhoto(String authorPhoto) {
		this.authorPhoto = authorPhoto;
	}

	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
