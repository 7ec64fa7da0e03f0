package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.util.ArrayList;

/**
 * 中奖记录
 */
public class PriceWin {

	/**
	 * May be null when no list was set; check before iterating.
	 */
	private ArrayList<Win> recordList;

	public ArrayList<Win> getRecordList() {
		// Returns the list itself, not a copy, so changes by the caller affect this object.
		return recordList;
	}
	public void setRecordList(ArrayList<Win> recordList) {
		this.recordList = recordList;
	}

	/**
	 * 一条中奖记录：奖品、领奖人信息、所用学分、领取状态、时间（毫秒）
	 */
	public static class Win {
		/**
		 * Numeric fields are primitives, so a missing value reads as 0 and cannot be told apart
		 * from a real 0.
		 */
		private int awardLogId;
		private int userId;
		private String accountName;
		private String realName;
		private String phone;
		private String address;
		private String zipCode;
		private int useCredit;
		private String awardId;
		private String awardName;
		private int awardType;
		private String awardStatus;
		/**
		 * Times are strings, in milliseconds per the class comment, so comparing or formatting
		 * them needs parsing first.
		 */
		private String createAt;
		private String updateAt;
		private int prizeStatus;

		public int getAwardLogId() {
			return awardLogId;
		}
		public void setAwardLogId(int awardLogId) {
			this.awardLogId = awardLogId;
		}
		public int getUserId() {
			return userId;
		}
		public void setUserId(int userId) {
			this.userId = userId;
		}
		public String getAccountName() {
			return accountName;
		}
		public void setAccountName(String accountName) {
			this.accountName = accountName;
		}
		public String getRealName() {
			return realName;
		}
		public void setRealName(String realName) {
			this.realName = realName;
		}
		public String getPhone() {
			return phone;
		}
		public void setPhone(String phone) {
			this.phone = phone;
		}
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public String getZipCode() {
			return zipCode;
		}
		public void setZipCode(String zipCode) {
			this.zipCode = zipCode;
		}
		public int getUseCredit() {
			return useCredit;
		}
		public void setUseCredit(int useCredit) {
			this.useCredit = useCredit;
		}
		public String getAwardId() {
			return awardId;
		}
		public void setAwardId(String awardId) {
			this.awardId = awardId;
		}
		public String getAwardName() {
			return awardName;
		}
		public void setAwardName(String awardName) {
			this.awardName = awardName;
		}
		public int getAwardType() {
			return awardType;
		}
		public void setAwardType(int awardType) {
			this.awardType = awardType;
		}
		public String getAwardStatus() {
			return awardStatus;
		}
		public void setAwardStatus(String awardStatus) {
			this.awardStatus = awardStatus;
		}
		public String getCreateAt() {
			return createAt;
		}
		public void setCreateAt(String createAt) {
			this.createAt = createAt;
		}
		public String getUpdateAt() {
			return updateAt;
		}
		public void setUpdateAt(String updateAt) {
			this.updateAt = updateAt;
		}
		public int getPrizeStatus() {
			return prizeStatus;
		}
		public void setPrizeStatus(int prizeStatus) {
			this.prizeStatus = prizeStatus;
		}
	}
}
