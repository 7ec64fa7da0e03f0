/*
 * Carries one reply entry: who replied, when, which topic it belongs to, the reply text and some
 * flags. Every field is stored and returned as given, through getters and setters with no
 * validation or derived values, so callers must fill in whatever they later read. toString lists
 * most fields for logging but leaves out myContent and isCoach.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

public class ReplyMePost {

	private String replyId;
	private String replyUserId;
	private String replyUserName;
	private String replyUserIcon;
	/**
	 * Kept as a raw long that defaults to 0 when never set; this class fixes no unit or epoch, so
	 * that is up to whoever fills it.
	 */
	private long replytime; //回复的时间
	private String topicId;
	private String topicTitle;
	private String topicTag;
	/**
	 * The primitive flags default to false, and the ints below default to 0, so an entry that was
	 * never filled in reads as not marked, not deleted, with floor 0 and topic type 0.
	 */
	private boolean isEnssence;
	private String replyContent;
	private boolean isDelete;
	/**
	 * Neither floor nor topicType is range-checked; any int is accepted and returned unchanged.
	 */
	private int floor;
	private int topicType;
	private String myContent;
	private boolean isCoach;

	public boolean isCoach() {
		return isCoach;
	}

	public void setIsCoach(boolean isCoach) {
		this.isCoach = isCoach;
	}

	public String getMyContent() {
		return myContent;
	}

	public void setMyContent(String myContent) {
		this.myContent = myContent;
	}

	public int getTopicType() {
		return topicType;
	}

	public void setTopicType(int topicType) {
		this.topicType = topicType;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public boolean isEnssence() {
		return isEnssence;
	}

	public void setIsEnssence(boolean isEnssence) {
		this.isEnssence = isEnssence;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setIsDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}

	public String getReplyUserName() {
		return replyUserName;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public long getReplytime() {
		return replytime;
	}

	public void setReplytime(long replytime) {
		this.replytime = replytime;
	}

	public void setReplyUserIcon(String replyUserIcon) {
		this.replyUserIcon = replyUserIcon;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public void setTopicTag(String topicTag) {
		this.topicTag = topicTag;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyId() {
		return replyId;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public String getReplyUserIcon() {
		return replyUserIcon;
	}

	public String getTopicId() {
		return topicId;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public String getTopicTag() {
		return topicTag;
	}

	public String getReplyContent() {
		return replyContent;
	}

	@Override
	public String toString() {
		// topicType is printed inside quotes even though it is an int, so it appears as
		// topicType='3' rather than as a bare number.
		return "ReplyMePost{" +
				"topicType='" + topicType + '\'' +
				", replyId='" + replyId + '\'' +
				", replyUserId='" + replyUserId + '\'' +
				", replyUserName='" + replyUserName + '\'' +
				", replyUserIcon='" + replyUserIcon + '\'' +
				", replytime=" + replytime +
				", topicId='" + topicId + '\'' +
				", topicTitle='" + topicTitle + '\'' +
				", topicTag='" + topicTag + '\'' +
				", isEnssence=" + isEnssence +
				", replyContent='" + replyContent + '\'' +
				", isDelete=" + isDelete +
				", floor=" + floor +
				'}';
	}
}
