/*
 * Paged result of car photos. It holds an int total, paging fields kept as strings, and a list of
 * photo entries. Gson fills photos from the JSON key "data" through the SerializedName mapping.
 * Every setter returns its own object, so calls can be chained when building one by hand. The
 * paging strings need parsing before any arithmetic.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarPhotos {

    /**
     * 车型图片的总数
     */
    private int total;
    /**
     * Page count, number and size are strings, while total is an int, so callers must parse these.
     */
    private String pageCount;
    private String pageNo;
    private String pageSize;

    /**
     * Maps the JSON key "data" onto photos, so the field name differs from the wire name.
     */
    @SerializedName("data")
    private ArrayList<CarPhoto> photos;
    
    public ArrayList<CarPhoto> getPhotos() {
        return photos;
    }

    /**
     * Returns this so setters can be chained, for example setPhotos(list).setTotal(n).
     */
    public CarPhotos setPhotos(ArrayList<CarPhoto> photos) {
        this.photos = photos;
        return this;
    }
    
    public int getTotal() {
		return total;
	}

	public CarPhotos setTotal(int total) {
		this.total = total;
		return this;
	}
	
	public String getPageCount() {
		return pageCount;
	}
	
	public CarPhotos setPageCount(String pageCount) {
		this.pageCount = pageCount;
		return this;
	}
	
	public String getPageNo() {
		return pageNo;
	}
	
	public CarPhotos setPageNo(String pageNo) {
		this.pageNo = pageNo;
		return this;
	}
	
	public String getPageSize() {
		return pageSize;
	}
	
	public CarPhotos setPageSize(String pageSize) {
		this.pageSize = pageSize;
		return this;
	}

	/**
	 * One photo with separate small and large image paths; its setters also chain.
	 */
	public static class CarPhoto {

        private String smallPath;

        private String bigPath;

        public String getSmallPath() {
            return smallPath;
        }

        public CarPhoto setSmallPath(String smallPath) {
            this.smallPath = smallPath;
            return this;
        }

        public String getBigPath() {
            return bigPath;
        }

        public CarPhoto setBigPath(String bigPath) {
            this.bigPath = bigPath;
            return this;
        }
    }
}
