package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一组图片（picGroup.xsp）：封面、名称、说明、张数与图片列表
 */
public class FivePics implements Serializable {

	private String cover;
	private String desc;
	private int groupId;
	private String name;
	/**
	 * Set as received and never compared with data.size().
	 */
	private int number;
	/**
	 * Stays null until setData is called. ArrayList keeps the field Serializable along with the
	 * class.
	 */
	private ArrayList<Photos> data;

	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public ArrayList<Photos> getData() {
		return data;
	}
	public void setData(ArrayList<Photos> data) {
		this.data = data;
	}

	/**
	 * 组内的一张图片
	 */
	public static class Photos implements Serializable {

		private String name;
		private String desc;
		private int photoId;
		private String sourceUrl;
		private String thumbUrl;

		public Photos() {
		}

		/**
		 * Builds one photo from its already known fields. No argument is checked.
		 */
		public Photos(String name, String desc, int photoId, String sourceUrl, String thumbUrl) {
			this.name = name;
			this.desc = desc;
			this.photoId = photoId;
			this.sourceUrl = sourceUrl;
			this.thumbUrl = thumbUrl;
		}

		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getDesc() {
			return desc;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		public int getPhotoId() {
			return photoId;
		}
		public void setPhotoId(int photoId) {
			this.photoId = photoId;
		}
		public String getSourceUrl() {
			return sourceUrl;
		}
		public void setSourceUrl(String sourceUrl) {
			this.sourceUrl = sourceUrl;
		}
		public String getThumbUrl() {
			return thumbUrl;
		}
		public void setThumbUrl(String thumbUrl) {
			this.thumbUrl = thumbUrl;
		}
	}
}
