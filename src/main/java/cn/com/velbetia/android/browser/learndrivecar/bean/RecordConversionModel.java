package cn.com.velbetia.android.browser.learndrivecar.bean;

/**
 * 学分兑换记录
 */
public class RecordConversionModel {

	/**
	 * 一条兑换记录：商品、兑换号、图片、状态、兑换时间（毫秒）
	 */
	public static class Record {
		/**
		 * Holds one redemption entry. The int fields default to 0 and the String fields to null
		 * until set.
		 */
		private int giftId;
		private int conversionId;
		private String giftImg;
		private String name;
		/**
		 * status is a raw int code. Its values are not defined in this class.
		 */
		private int status;
		/**
		 * createAt is held as text, not a number, so it must be parsed before times are compared
		 * or formatted.
		 */
		private String createAt;

		public int getGiftId() {
			return giftId;
		}
		public void setGiftId(int giftId) {
			this.giftId = giftId;
		}
		public int getConversionId() {
			return conversionId;
		}
		public void setConversionId(int conversionId) {
			this.conversionId = conversionId;
		}
		public String getGiftImg() {
			return giftImg;
		}
		public void setGiftImg(String giftImg) {
			this.giftImg = giftImg;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public String getCreateAt() {
			return createAt;
		}
		public void setCreateAt(String createAt) {
			this.createAt = createAt;
		}
	}
}
