package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean;

import java.io.Serializable;

/**
 * 一个视频文件的下载状态(local_info 表的一行),随进度广播 "progress" 传递
 */
public class FileState implements Serializable {
	private String name;
	private String url;
	/**
	 * Parent directory of the video file, as DownloadManager writes it.
	 */
	private String dir;
	private int state;
	/**
	 * Sizes are bytes held as int.
	 */
	private int completeSize;
	private int fileSize;
	/**
	 * Holds the task id that DownloadManager passes in.
	 */
	private int subject_id;

	/**
	 * State comes before completeSize, then fileSize; swapping the two sizes compiles silently.
	 */
	public FileState(String name, String url, String dir, int state, int completeSize, int fileSize, int subject_id) {
		this.name = name;
		this.url = url;
		this.dir = dir;
		this.state = state;
		this.completeSize = completeSize;
		this.fileSize = fileSize;
		this.subject_id = subject_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDir() {
		return dir;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCompleteSize() {
		return completeSize;
	}

	public void setCompleteSize(int completeSize) {
		this.completeSize = completeSize;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(int subject_id) {
		this.subject_id = subject_id;
	}
}
