package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.VideoDownload;

import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;

import java.io.File;
import java.io.Serializable;

/**
 * 一个视频下载任务。taskState：0 未开始，1 等待中，2 连接中，3 下载中，4 已暂停，5 已完成，6 失败。
 * 管理器引用不随任务序列化，广播前由调用方置空，恢复时再设置。
 */
public class DownloadTask implements Serializable {

	private int id;
	private String url;
	private File filePath;
	private String name;
	private long fileDownSize;
	private long fileTotalSize;
	/**
	 * Volatile: written by the download thread and read on the caller's thread.
	 */
	private volatile int taskState;
	/**
	 * Transient: null after deserialization until set again; buildDownloadTask sets both.
	 */
	private transient DownloadManager downloadManager;
	private transient SqliteDao downloadLogManager;

	public DownloadTask(int id, String url, File filePath) {
		this.id = id;
		this.url = url;
		this.filePath = filePath;
		// The name defaults to the file name and is written into every download row.
		this.name = filePath.getName();
	}

	public int getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public File getFilePath() {
		return filePath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getFileDownSize() {
		return fileDownSize;
	}

	public void setFileDownSize(long fileDownSize) {
		this.fileDownSize = fileDownSize;
	}

	public long getFileTotalSize() {
		return fileTotalSize;
	}

	public void setFileTotalSize(long fileTotalSize) {
		this.fileTotalSize = fileTotalSize;
	}

	public int getTaskState() {
		return taskState;
	}

	public void setTaskState(int taskState) {
		this.taskState = taskState;
	}

	public DownloadManager getDownloadManager() {
		return downloadManager;
	}

	public void setDownloadManager(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

	public SqliteDao getDownloadLogManager() {
		return downloadLogManager;
	}

	public void setDownloadLogManager(SqliteDao downloadLogManager) {
		this.downloadLogManager = downloadLogManager;
	}
}
