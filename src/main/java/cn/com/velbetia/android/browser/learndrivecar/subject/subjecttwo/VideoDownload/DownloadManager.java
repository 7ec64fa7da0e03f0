package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.VideoDownload;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.FileState;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.service.Downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频下载管理：每个名字一个实例。doTask 对下载中的任务是暂停，否则开始（或续传）下载；
 * 文件经 HttpURLConnection 写入任务指定的文件，进度和状态记在下载库 local_info 中，
 * 每次变化通过 IDownloadUpdate 回调。下载模式 1 时同一时间只下载一个任务。
 */
public class DownloadManager {

	/**
	 * One manager per name, held in this static map for the life of the process.
	 */
	private static final Map<String, DownloadManager> managers = new HashMap<String, DownloadManager>();

	private final SqliteDao downloadLogManager;
	private IDownloadUpdate iDownloadUpdate;
	/**
	 * Both maps are keyed by URL, so two tasks with the same URL replace each other. A download
	 * thread stops once it no longer finds itself in running.
	 */
	private final Map<String, DownloadTask> tasks = Collections.synchronizedMap(new HashMap<String, DownloadTask>());
	private final Map<String, Thread> running = Collections.synchronizedMap(new HashMap<String, Thread>());
	private int downloadMode;

	private DownloadManager(Context context) {
		downloadLogManager = new SqliteDao(context.getApplicationContext());
	}

	/**
	 * Context is used only when the manager is first created. A null listener keeps the previous
	 * one.
	 */
	public static synchronized DownloadManager getDownloadManager(Context context, String name, IDownloadUpdate iDownloadUpdate) {
		DownloadManager manager = managers.get(name);
		if (manager == null) {
			manager = new DownloadManager(context);
			managers.put(name, manager);
		}
		if (iDownloadUpdate != null) {
			manager.iDownloadUpdate = iDownloadUpdate;
		}
		return manager;
	}

	public void setDownloadMode(int downloadMode) {
		this.downloadMode = downloadMode;
	}

	/** 进度只经 IDownloadUpdate 回调交给调用方，不另发通知 */
	public void setNotifyMode(int notifyMode, int notifyStep) {
	}

	public SqliteDao getDownloadLogManager() {
		return downloadLogManager;
	}

	/** 新建任务，已下载的字节数和总大小从下载库中恢复；有部分进度的任务为暂停状态 */
	public DownloadTask buildDownloadTask(int id, String url, File filePath) {
		// A finished row restores state 5. A partial row restores state 4 only if the file still
		// exists, with the size taken from the file, not the row. Otherwise the state stays 0.
		DownloadTask task = new DownloadTask(id, url, filePath);
		FileState state = downloadLogManager.query(url);
		if (state != null) {
			task.setFileTotalSize(state.getFileSize());
			if (state.getState() == Downloader.SUCCESS) {
				task.setFileDownSize(state.getFileSize());
				task.setTaskState(5);
			} else if (state.getCompleteSize() > 0 && filePath.exists()) {
				task.setFileDownSize(filePath.length());
				task.setTaskState(4);
			}
		}
		task.setDownloadManager(this);
		task.setDownloadLogManager(downloadLogManager);
		return task;
	}

	public DownloadTask reBuildDownloadTask(int id, String url, File filePath) {
		return buildDownloadTask(id, url, filePath);
	}

	/** 登记任务而不开始下载 */
	public void initTask(DownloadTask task) {
		tasks.put(task.getUrl(), task);
	}

	/** 下载中（2、3）的任务暂停，其他任务开始下载 */
	public void doTask(DownloadTask task) {
		tasks.put(task.getUrl(), task);
		if (task.getTaskState() == 2 || task.getTaskState() == 3) {
			stop(task.getUrl(), 4);
			return;
		}
		// In mode 1, other running tasks become state 1 and their rows INIT; they are not
		// restarted here.
		if (downloadMode == 1) {
			for (String url : new ArrayList<String>(running.keySet())) {
				if (!url.equals(task.getUrl())) {
					stop(url, 1);
				}
			}
		}
		start(task);
	}

	public void deleteTask(DownloadTask task, boolean deleteFile) {
		deleteTask(task.getUrl());
		if (deleteFile) {
			task.getFilePath().delete();
		}
	}

	public void deleteTask(String url) {
		// Removing the thread from running first makes its owner checks fail, so it ends without
		// reporting failure.
		Thread thread = running.remove(url);
		if (thread != null) {
			thread.interrupt();
		}
		DownloadTask task = tasks.remove(url);
		if (task != null) {
			task.setTaskState(0);
			task.setFileDownSize(0);
		}
		downloadLogManager.deleteRecord(url);
	}

	public void shutDown() {
		for (String url : new ArrayList<String>(running.keySet())) {
			stop(url, 4);
		}
	}

	private void stop(String url, int state) {
		// Removing the entry is what ends the loop, at its next read; interrupt alone may not
		// unblock a socket read.
		Thread thread = running.remove(url);
		if (thread != null) {
			thread.interrupt();
		}
		DownloadTask task = tasks.get(url);
		if (task != null) {
			task.setTaskState(state);
			downloadLogManager.updataStateByUrl(url, state == 4 ? Downloader.PAUSE : Downloader.INIT);
			notifyUpdate(task);
		}
	}

	private void start(final DownloadTask task) {
		if (running.containsKey(task.getUrl())) {
			return;
		}
		task.setTaskState(2);
		if (downloadLogManager.query(task.getUrl()) == null) {
			downloadLogManager.saveFileState(new FileState(task.getName(), task.getUrl(), task.getFilePath().getParent(),
					Downloader.BEGIN, 0, (int) task.getFileTotalSize(), task.getId()));
		} else {
			downloadLogManager.updataStateByUrl(task.getUrl(), Downloader.BEGIN);
		}
		notifyUpdate(task);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				download(task, Thread.currentThread());
			}
		});
		// Registered before start, so the thread finds itself in running at its first check.
		running.put(task.getUrl(), thread);
		thread.start();
	}

	private void download(DownloadTask task, Thread self) {
		HttpURLConnection conn = null;
		try {
			File file = task.getFilePath();
			file.getParentFile().mkdirs();
			// Resumes from the file's length, not the row, so the Range header matches what is on
			// disk.
			long done = file.exists() ? file.length() : 0;
			conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new java.io.IOException("HTTP " + code);
			}
			// A server that answers 200 to a Range request sends the whole file, so the count
			// restarts and the file is overwritten.
			boolean append = code == HttpURLConnection.HTTP_PARTIAL;
			if (!append) {
				done = 0;
			}
			// On 206 the length is the remaining bytes: 4 MB on disk plus a 6 MB body gives a 10
			// MB total. Without a length the total is left as is.
			long length = conn.getContentLength();
			if (length > 0) {
				task.setFileTotalSize(done + length);
				downloadLogManager.updataFileSizeByUrl(task.getUrl(), (int) task.getFileTotalSize());
			}
			task.setFileDownSize(done);
			task.setTaskState(3);
			notifyUpdate(task);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file, append);
			try {
				byte[] buffer = new byte[8192];
				long notified = done;
				int n;
				while ((n = in.read(buffer)) != -1) {
					// Checked before writing, so a stopped or deleted task writes no more bytes.
					if (running.get(task.getUrl()) != self) {
						return;
					}
					out.write(buffer, 0, n);
					done += n;
					task.setFileDownSize(done);
					// The row and callback update every 64 KB, about 160 times for a 10 MB file.
					if (done - notified >= 64 * 1024) {
						notified = done;
						saveProgress(task, Downloader.BEGIN);
						notifyUpdate(task);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// The stream ended after a stop; keep the state the stop set.
			if (running.get(task.getUrl()) != self) {
				return;
			}
			running.remove(task.getUrl());
			// Total is set to the bytes received, so a missing content length still ends at full
			// size.
			task.setFileTotalSize(done);
			downloadLogManager.updataFileSizeByUrl(task.getUrl(), (int) done);
			task.setTaskState(5);
			saveProgress(task, Downloader.SUCCESS);
			notifyUpdate(task);
		} catch (Exception e) {
			e.printStackTrace();
			// Only the thread that still owns the URL reports failure; a stopped thread whose read
			// throws stays silent.
			if (running.get(task.getUrl()) == self) {
				running.remove(task.getUrl());
				task.setTaskState(6);
				saveProgress(task, Downloader.PAUSE);
				notifyUpdate(task);
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void saveProgress(DownloadTask task, int dbState) {
		List<FileState> list = new ArrayList<FileState>();
		list.add(new FileState(task.getName(), task.getUrl(), task.getFilePath().getParent(), dbState,
				(int) task.getFileDownSize(), (int) task.getFileTotalSize(), task.getId()));
		downloadLogManager.updateFileState(list);
	}

	private void notifyUpdate(DownloadTask task) {
		if (iDownloadUpdate != null) {
			iDownloadUpdate.onUpdate(task);
		}
	}
}
