package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 基本驾驶操作（basicKnowledge.xsp）：文章信息与按标签分段的内容，每段一组图文
 */
public class BaseKnow implements Serializable {
	private String author;
	private int id;
	private String image;
	private String image2;
	private int pageNum;
	private String preView;
	private long pubDate;
	private String bigTitle;
	private String url;
	private String wapUrl;
	/**
	 * The field, getter and setter share this spelling, so renaming it changes the bean property
	 * name.
	 */
	private ArrayList<String> tagWodrs;
	/**
	 * Every element must be Serializable, since BaseKnow is serialized with this list. That is why
	 * BKContent and Pic implement it; otherwise writeObject throws NotSerializableException.
	 */
	private ArrayList<BKContent> baseKnowList;

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage2() {
		return image2;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public String getPreView() {
		return preView;
	}

	public void setPreView(String preView) {
		this.preView = preView;
	}

	public long getPubDate() {
		return pubDate;
	}

	public void setPubDate(long pubDate) {
		this.pubDate = pubDate;
	}

	public String getBigTitle() {
		return bigTitle;
	}

	public void setBigTitle(String bigTitle) {
		this.bigTitle = bigTitle;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}

	public ArrayList<String> getTagWodrs() {
		return tagWodrs;
	}

	public void setTagWodrs(ArrayList<String> tagWodrs) {
		this.tagWodrs = tagWodrs;
	}

	public ArrayList<BKContent> getBaseKnowList() {
		return baseKnowList;
	}

	public void setBaseKnowList(ArrayList<BKContent> baseKnowList) {
		this.baseKnowList = baseKnowList;
	}

	/**
	 * 一段内容：type 0 为视频段，1 为图文段
	 */
	public static class BKContent implements Serializable {
		private String tagName;
		private int type;
		private int pageNo;
		/**
		 * Null until set; check it before iterating.
		 */
		private ArrayList<Pic> pics;

		public String getTagName() {
			return tagName;
		}

		public void setTagName(String tagName) {
			this.tagName = tagName;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getPageNo() {
			return pageNo;
		}

		public void setPageNo(int pageNo) {
			this.pageNo = pageNo;
		}

		public ArrayList<Pic> getPics() {
			return pics;
		}

		public void setPics(ArrayList<Pic> pics) {
			this.pics = pics;
		}

		/**
		 * One image with its text. Both are null until set, and either may be absent.
		 */
		public static class Pic implements Serializable {
			private String img;
			private String content;

			public String getImg() {
				return img;
			}

			public void setImg(String img) {
				this.img = img;
			}

			public String getContent() {
				return content;
			}

			public void setContent(String content) {
				this.content = content;
			}
		}
	}
}
