package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.VideoDownload;

/**
 * 下载任务状态或进度变化时回调；在下载线程上调用。
 */
public interface IDownloadUpdate {
	/**
	 * Also called on the thread that calls doTask or shutDown, not only on the download thread.
	 */
	public void onUpdate(DownloadTask downloadTask);
}
