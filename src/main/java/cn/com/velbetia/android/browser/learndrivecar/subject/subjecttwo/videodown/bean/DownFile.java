/*
 * Serializable holder for one downloadable video entry: display name, download URL, size,
 * directory, HTML text, share link, description text and a picture-group id. The seven-argument
 * constructor fills every field except picgroupid, which only its setter sets. The no-argument
 * constructor leaves all fields at their defaults, to be filled through the setters.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean;

import java.io.Serializable;

public class DownFile implements Serializable{
	private String fileName;
	private String url;
	private int fileSize;
	private String dir;
	private String html;
	private String share_url; // 分享链接
	private String disc;
	private String picgroupid;
	
	public DownFile() {

	}

	public DownFile(String fileName, String url, int fileSize, String dir, String html, String share_url, String disc) {
		this.fileName = fileName;
		this.url = url;
		this.fileSize = fileSize;
		this.dir = dir;
		this.html = html;
		this.share_url = share_url;
		this.disc = disc;
	}



	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getDisc() {
		return disc;
	}

	public void setDisc(String disc) {
		this.disc = disc;
	}

	public String getPicgroupid() {
		return picgroupid;
	}

	public void setPicgroupid(String picgroupid) {
		this.picgroupid = picgroupid;
	}

	/**
	 * The text covers six fields and leaves out disc and picgroupid; fileSize is quoted like the
	 * string fields.
	 */
	@Override
	public String toString() {
		return "DownFile{" +
				"fileName='" + fileName + '\'' +
				", url='" + url + '\'' +
				", fileSize='" + fileSize + '\'' +
				", dir='" + dir + '\'' +
				", html='" + html + '\'' +
				", share_url='" + share_url + '\'' +
				'}';
	}
}
