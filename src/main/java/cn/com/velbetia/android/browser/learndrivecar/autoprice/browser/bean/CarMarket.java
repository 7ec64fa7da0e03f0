package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

/**
 * 订阅的车型/车系的优惠消息
 */
public class CarMarket {
	public static class ModelNews {
		private String newsId;
		private String newsName;
		private String newsUrl;
		private String newsCreateTime;
		private String deadline;
		private String modelId;

		public String getNewsId() {
			return newsId;
		}

		public void setNewsId(String newsId) {
			this.newsId = newsId;
		}

		public String getNewsName() {
			return newsName;
		}

		public void setNewsName(String newsName) {
			this.newsName = newsName;
		}

		public String getNewsUrl() {
			return newsUrl;
		}

		public void setNewsUrl(String newsUrl) {
			this.newsUrl = newsUrl;
		}

		public String getNewsCreateTime() {
			return newsCreateTime;
		}

		public void setNewsCreateTime(String newsCreateTime) {
			this.newsCreateTime = newsCreateTime;
		}

		public String getDeadline() {
			return deadline;
		}

		public void setDeadline(String deadline) {
			this.deadline = deadline;
		}

		public String getModelId() {
			return modelId;
		}

		public void setModelId(String modelId) {
			this.modelId = modelId;
		}
	}

	public static class SGNews {
		private String newsId;
		private String newsName;
		private String newsUrl;
		private String newsCreateTime;
		private String deadline;
		private String modelId;
		private String sgId;

		public String getNewsId() {
			return newsId;
		}

		public void setNewsId(String newsId) {
			this.newsId = newsId;
		}

		public String getNewsName() {
			return newsName;
		}

		public void setNewsName(String newsName) {
			this.newsName = newsName;
		}

		public String getNewsUrl() {
			return newsUrl;
		}

		public void setNewsUrl(String newsUrl) {
			this.newsUrl = newsUrl;
		}

		public String getNewsCreateTime() {
			return newsCreateTime;
		}

		public void setNewsCreateTime(String newsCreateTime) {
			this.newsCreateTime = newsCreateTime;
		}

		public String getDeadline() {
			return deadline;
		}

		public void setDeadline(String deadline) {
			this.deadline = deadline;
		}

		public String getModelId() {
			return modelId;
		}

		public void setModelId(String modelId) {
			this.modelId = modelId;
		}

		public String getSgId() {
			return sgId;
		}

		public void setSgId(String sgId) {
			this.sgId = sgId;
		}
	}
}
