package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.VideoDownload;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.service.Downloader;

/**
 * 视频的下载状态，记在下载库 local_info 中：状态 1 表示已下载（该行 state 为 6），否则为 0。
 */
public class MagazineDbService {

	private static MagazineDbService instence;
	private SqliteDao dao;

	private MagazineDbService(Context context) {
		dao = new SqliteDao(context.getApplicationContext());
	}

	/**
	 * One instance per process. Only the first Context is used, and its application context is
	 * kept.
	 */
	public static synchronized MagazineDbService getInstence(Context context) {
		if (instence == null) {
			instence = new MagazineDbService(context);
		}
		return instence;
	}

	public int getMagazineStatus(String url) {
		return dao.isFinished(url) ? 1 : 0;
	}

	public void updateMagazineStatus(String url, int status) {
		// Any status other than 1 marks the row PAUSE; delMagazine removes the row.
		dao.updataStateByUrl(url, status == 1 ? Downloader.SUCCESS : Downloader.PAUSE);
	}

	public void delMagazine(String url) {
		dao.deleteRecord(url);
	}
}
