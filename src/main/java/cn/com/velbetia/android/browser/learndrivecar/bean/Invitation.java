/*
 * Holds an invitation result: a code and message, monthly and total invite counts, a version
 * string, an invite id, a share URL and a total inviter amount. The full constructor sets every
 * field except totalInviterAmount, which keeps its default of 0 until its setter is called. The
 * class is Serializable, and all of its fields are primitives or Strings.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;

public class Invitation implements Serializable {
	private int code;
	private String message;
	
	/**
	 * Declared and given accessors apart from the other fields, and not set by either constructor.
	 */
	private int totalInviterAmount;
	public int getTotalInviterAmount() {
		return totalInviterAmount;
	}
	public void setTotalInviterAmount(int totalInviterAmount) {
		this.totalInviterAmount = totalInviterAmount;
	}
	private int thisMonthInviteCount;
	private int totalInviteCount;
	
	private String version;
	private int inviteId;
	private String shareUrl;
	
	/**
	 * Leaves the int fields at 0 and the String fields null, for callers that fill the object
	 * through setters.
	 */
	public Invitation()
	{}
	
	/**
	 * Takes fields in a different order from their declarations; note that version comes after the
	 * two counts and before inviteId.
	 */
	public Invitation(int code, String message, int thisMonthInviteCount,
			int totalInviteCount, String version, int inviteId, String shareUrl) {
		super();
		this.code = code;
		this.message = message;
		this.thisMonthInviteCount = thisMonthInviteCount;
		this.totalInviteCount = totalInviteCount;
		this.version = version;
		this.inviteId = inviteId;
		this.shareUrl = shareUrl;
	}

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getThisMonthInviteCount() {
		return thisMonthInviteCount;
	}
	public void setThisMonthInviteCount(int thisMonthInviteCount) {
		this.thisMonthInviteCount = thisMonthInviteCount;
	}
	public int getTotalInviteCount() {
		return totalInviteCount;
	}
	public void setTotalInviteCount(int totalInviteCount) {
		this.totalInviteCount = totalInviteCount;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public int getInviteId() {
		return inviteId;
	}
	public void setInviteId(int inviteId) {
		this.inviteId = inviteId;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	
	
}
