/*
 * Helpers for the driving-test video download screens. They turn byte counts, state codes and
 * completed/total sizes into display text or percentages, and keep the download records in
 * SqliteDao in step with the .mp4 files on disk. deleteFiles removes the files and then their
 * records, while initFileState drops records whose file has gone. Both pick the subject-two or
 * subject-three folder from Env.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.util;

import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.FileState;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class VideoUtil {
	
	/**
	 * Sizes under 1073741824 bytes are shown in units of 1048576 with "M", and larger ones in
	 * units of 1073741824 with "G", always with one decimal. For example, 5242880 gives "5.0M" and
	 * 1610612736 gives "1.5G".
	 */
	public static String FormetFileSize(long fileS) {
		DecimalFormat df = new DecimalFormat("#0.0");
		String fileSizeString = "";
		if (fileS < 1073741824) {
			fileSizeString =  df.format((double) fileS / 1048576) + "M";
	    } else {
	    	fileSizeString =  df.format((double) fileS / 1073741824) + "G";
	    }
		
		return fileSizeString;    
	}
	
	/**
	 * Codes -1 and 1, and any code not listed, map to the not-downloaded label. The others are 2
	 * downloading, 4 paused, 5 waiting and 6 downloaded.
	 */
	public static String showState(int state) {
		String result = "未下载";
		switch (state) {
		
		case -1:
			result = "未下载";
			break;
		case 1:
			result = "未下载";
			break;
		case 2:
			result = "下载中";
			break;
		case 4:
			result = "已暂停";
			break;
		case 5:
			result = "等待下载";
			break;
		case 6:
			result = "已下载";
			break;
		default:
			break;
	} 
		return result;
	}
	
	/**
	 * The percentage is truncated by the int cast, so 333 of 1000 gives 33. A file size of 0 makes
	 * the float division give NaN, which casts to 0, or Infinity, which casts to
	 * Integer.MAX_VALUE.
	 */
	public static int countProgress(FileState file) {
		int completeSize = file.getCompleteSize();
		int fileSize = file.getFileSize();
		float num = (float) completeSize / fileSize;
		int result = (int) (num * 100);
		
		return result;
	}
	
	/**
	 * 删除已下载的视频
	 */
	public static void deleteFiles(ArrayList<String> dfiles, SqliteDao dao, long subjectId) {
		String sava_dir;
		// Subject id 2 uses the subject-two folder, and every other id uses the subject-three
		// folder.
		if (subjectId == 2) {
			sava_dir = Env.subjectTwoPath.getAbsolutePath();
		} else {
			sava_dir = Env.subjectThreePath.getAbsolutePath();
		}
		FileState fileState;
		File file;
		for (String item : dfiles) {
			fileState = dao.query(item);
			file = new File(sava_dir, fileState.getName() + ".mp4");
			if (file.exists() && file.isFile()) {
				file.delete();
				LogUtil.v("hanmei", "删除视频" + fileState.getName() + "成功！");
			}
		}
		// Records for the whole list are removed after the loop, whether or not a file was found
		// on disk for each item.
		dao.deleteFileState(dfiles);
	}
	
	/**
	 * 程序进入或视频界面，首先判断视频是否已下载
	 */
	public static void initFileState(SqliteDao dao) {
		String sava_dir_2 = Env.subjectTwoPath.getAbsolutePath();
		String sava_dir_3 = Env.subjectThreePath.getAbsolutePath();
		ArrayList<DownFile> kemu2files = (ArrayList<DownFile>) Config.getKeMuDownFileList().getKumu2();
		ArrayList<DownFile> kemu3files = (ArrayList<DownFile>) Config.getKeMuDownFileList().getKumu3();
		// Only records whose file is missing are deleted, keyed by the download URL; nothing is
		// added for files that exist.
		for (DownFile item : kemu2files) {
			File file = new File(sava_dir_2, item.getFileName() + ".mp4");
			if (!file.exists()) {
				dao.deleteRecord(item.getUrl());
			}
		}
		for (DownFile item : kemu3files) {
			File file = new File(sava_dir_3, item.getFileName() + ".mp4");
			if (!file.exists()) {
				dao.deleteRecord(item.getUrl());
			}
		}
	}
}
