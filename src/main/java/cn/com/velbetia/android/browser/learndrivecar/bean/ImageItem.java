package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帖子里的一张网络图片：地址、宽高（0 表示未知）和质量；可放进 Intent 传给大图页
 */
public class ImageItem implements Parcelable {

	private String url;
	private int width;
	private int height;
	private int qua;

	public ImageItem() {
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getQua() {
		return qua;
	}

	public void setQua(int qua) {
		this.qua = qua;
	}

	/**
	 * 列表缩略图地址：图片服务器按原图地址出图，宽高只用于排版，所以返回原图地址
	 */
	public String getSmallImageUrl(int width, int height) {
		return url;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel stores no field names. createFromParcel must read url, width, height and qua in
		// exactly this order.
		dest.writeString(url);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeInt(qua);
	}

	public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
		@Override
		public ImageItem createFromParcel(Parcel source) {
			ImageItem item = new ImageItem();
			// A null url is written and read back as null.
			item.url = source.readString();
			item.width = source.readInt();
			item.height = source.readInt();
			item.qua = source.readInt();
			return item;
		}

		@Override
		public ImageItem[] newArray(int size) {
			return new ImageItem[size];
		}
	};
}
