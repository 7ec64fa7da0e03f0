/*
 * Stores the app's data in SQLite through a single DBOpenHelper. Question-bank updates go in
 * question_tb, image URLs waiting to be fetched go in image_tb, question versions go in
 * version_tb, and per-URL video download records go in local_info. Nearly every method is
 * synchronized on the DAO instance, gets a database handle from the helper, runs one query or
 * statement, and closes that handle in finally, so callers may call methods in any order.
 * local_info rows are looked up by url and carry an integer state: reset paths write 1, the
 * finished queries select 6, and 2 to 5 sit between. updateOldToNew copies completed records from
 * the older taskLogTb table into local_info through saveFileState.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.VideoDownload.DBOpenHelper;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.FileState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SqliteDao {
	/**
	 * Shared helper that every method asks for a fresh handle; closeDB closes the helper itself
	 * rather than a single handle.
	 */
	public DBOpenHelper dbHelper;

	public SqliteDao(Context context) {
		// The table layout used below (question_tb, image_tb, version_tb, local_info, taskLogTb)
		// comes from DBOpenHelper.
		dbHelper = new DBOpenHelper(context);
	}

	/**
	 * 保存题库更新
	 */
	public synchronized void saveQuestionUpdate(String url, String content, int type, String image, int complete) {
		// Image rows are inserted before the question row. If image is non-empty but not a JSON
		// array, the JSONArray constructor throws before any insert, the exception is printed, and
		// neither the question row nor any image row is written.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues cnt = new ContentValues();
			cnt.put("url", url);
			cnt.put("content", content);
			cnt.put("type", type);
			// A null or empty image string leaves the image column unset and adds nothing to
			// image_tb.
			if (!TextUtils.isEmpty(image)){
				cnt.put("image", image);
				JSONArray array = new JSONArray(image);
				int len=array.length();
				for(int i=0;i<len;i++){
					// Each element is read as a string URL; for example, an image value of
					// ["a.zip","b.zip"] yields two image_tb rows.
					String urlStr=(String)array.get(i);
					ContentValues img = new ContentValues();
					img.put("url",urlStr);
					// New image rows start with complete 0, which is the value findAllZipUrl
					// selects, so every image saved here is queued for download.
					img.put("complete",0);
					db.insert("image_tb",null,img);
				}
			}
			cnt.put("complete",complete);
			// Calling this twice with the same url and type appends a second question row and a
			// second set of image rows; nothing here replaces earlier rows.
			db.insert("question_tb",null,cnt);
		} catch (JSONException e) {
			e.printStackTrace();
		}finally {
			db.close();
		}
	}

	/**
	 * 获取对应 type 的题库更新内容
	 */
	public synchronized String getQuestionUpdate(int type) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			String sql = "select * from question_tb where type = ?";
			// Empty string is the result when no row has this type, so callers cannot tell "no
			// update" apart from "update with empty content".
			String content = "";
			Cursor cursor = db.rawQuery(sql, new String[] { type + "" });
			// When several rows share the type, each pass overwrites content, so the row the
			// cursor returns last wins.
			while (cursor.moveToNext()) {
				content = cursor.getString(cursor.getColumnIndex("content"));
			}
			return content;
		} catch (Exception e) {
			e.printStackTrace();
			// The error path also returns an empty string, the same value as the no-match case.
			return "";
		} finally {
			db.close();
		}
	}
	
	/**
	 * 获取所有题库更新列表
	 */
	public synchronized List<String> getAllQuestionUpdates() {
		// The list stays empty when question_tb has no rows, but the error path returns null
		// instead, so callers must handle both results.
		List<String> contents = new ArrayList<String>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			String sql = "select * from question_tb";
			// Every row is read regardless of type, in whatever order the unordered select returns
			// them.
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				String content = cursor.getString(cursor.getColumnIndex("content"));
				contents.add(content);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			db.close();
		}
		return contents;

	}
	/**
	 * 删除题库更新表对应 type 数据
	 */
	public synchronized void deleteQuestionData(int type) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// type is an int, so the statement only ever embeds its decimal digits; for example,
			// type 3 gives "where type = 3".
			String sql = "delete from question_tb where type = " + type;
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * Removes every question row of every type; image_tb and version_tb are left as they are.
	 */
	public synchronized void deleteAllQuestionData() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			String sql = "delete from question_tb";
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * Returns the last positive question_version in cursor order, not the largest. For example,
	 * rows 3, 0, 5 collect [3, 5] and return 5, while rows 5, 3 return 3. The result is 0 when no
	 * positive row exists or the table is empty.
	 */
	public synchronized int findLastVersion() {
		List<Integer> versions = new ArrayList<Integer>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from version_tb", null);
		try {
			while (cursor.moveToNext()) {
				int version = cursor.getInt(cursor.getColumnIndex("question_version"));
				// Zero and negative versions are skipped, so they can never become the result.
				if (version > 0) {
					versions.add(version);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
		}
		int lastVersion = 0;
		if (versions.size() > 0) {
			lastVersion = versions.get(versions.size() - 1);
		}
		return lastVersion;
	}
	/**
	 * Each call appends a row rather than replacing the previous one, so version_tb grows until
	 * deleteAllVersion clears it and findLastVersion picks from all stored rows.
	 */
	public synchronized void saveLastVersion(int lastVersion) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues version = new ContentValues();
			version.put("question_version", lastVersion);
			db.insert("version_tb", null, version);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	public synchronized void deleteAllVersion() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			String version = "delete from version_tb";
			// Clears every stored version, after which findLastVersion returns 0.
			db.execSQL(version);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * Returns the URLs of image rows still marked complete 0. The list is empty when none remain
	 * or when the query fails.
	 */
	public synchronized List<String> findAllZipUrl() {
		List<String> urls = new ArrayList<>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The 0 is bound as a string argument; SQLite compares it against the integer column that
		// saveQuestionUpdate writes.
		Cursor cursor = db.rawQuery("select * from image_tb where complete = ?",new String[]{"0"});
		try {
			while (cursor.moveToNext()) {
				String url = cursor.getString(cursor.getColumnIndex("url"));
				urls.add(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
		}
		return urls;
	}

	/**
	 * Removes every image_tb row with this url, including duplicates left by repeated
	 * saveQuestionUpdate calls. This is how an image leaves the findAllZipUrl queue, because
	 * nothing in this class sets complete to a non-zero value.
	 */
	public synchronized void deleteZipUrlByUrl(String url) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			String sql = "delete from image_tb where url = ?";
			db.execSQL(sql, new Object[] { url });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	public synchronized void deleteAllZipUrls() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// Empties image_tb entirely, whatever the complete flag.
			String version = "delete from image_tb";
			db.execSQL(version);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}
	/**
	 * 更新原视频下载状态到新的视频下载数据表
	 */
	public synchronized void updateOldToNew() {
		// Two passes copy old taskLogTb rows into local_info. A row is copied only when its
		// taskState is 5 and the matching .mp4 exists under the subject's directory. The copy is
		// saved with state 6, completeSize equal to fileSize, and the subject's id, 2 or 3.
		List<DownFile> kumu2 = Config.getKeMuDownFileList().getKumu2();
		// Both lists come from the app config; their DownFile entries supply the name, url and
		// size written into each new local_info row.
		List<DownFile> kumu3 = Config.getKeMuDownFileList().getKumu3();
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			for (DownFile file : kumu2) {
				String url = file.getUrl();
				// Entries without a URL cannot be matched against taskLogTb, so they are passed
				// over.
				if (url == null || url.isEmpty()) continue;
				String sql = "select * from taskLogTb where downloadUrl = ?";
				cursor = database.rawQuery(sql, new String[]{url});
				// A null cursor ends the whole migration at once; the finally block still closes
				// the handle, and the kumu3 pass does not run.
				if (cursor == null) return;
				while (cursor.moveToNext()) {
					int state = cursor.getInt(cursor.getColumnIndex("taskState"));
					// Only old task rows in state 5 are copied; rows in any other taskState are
					// ignored.
					if (state == 5) {
						// The file on disk is checked as well as the old state, so a record whose
						// video was removed is not carried over as finished.
						File file1 = new File(Env.subjectTwoPath.getPath(), file.getFileName() + ".mp4");
						if (file1.exists()) {
							FileState fileState = new FileState(file.getFileName(), url, null, 6, file.getFileSize(), file.getFileSize(), 2);
							// acquireReference adds a reference to this handle. The close inside
							// saveFileState then releases that extra reference rather than the
							// last one, in case the helper hands saveFileState this same object
							// while the cursor is still in use.
							database.acquireReference();
							saveFileState(fileState);
						}
					}
				}
			}
		} catch (Exception e) {
		} finally {
			if (database != null) {
				if (cursor != null)
					cursor.close();
				database.close();
			}
		}
		// The handle was closed by the finally above, so it is reopened here for the second pass.
		// This pass reads kumu3 files against Env.subjectThreePath and writes subject_id 3.
		database = dbHelper.getReadableDatabase();
		try {
			for (DownFile file : kumu3) {
				String url = file.getUrl();
				if (url == null || url.isEmpty()) continue;
				String sql = "select * from taskLogTb where downloadUrl = ?";
				cursor = database.rawQuery(sql, new String[]{url});
				// As in the first pass, a null cursor returns right away; the finally block below
				// still closes the reopened handle.
				if (cursor == null) return;
				while (cursor.moveToNext()) {
					int state = cursor.getInt(cursor.getColumnIndex("taskState"));
					if (state == 5) {
						// The file is looked up under the subject-three directory, matching the
						// subject_id 3 given to the copy.
						File file1 = new File(Env.subjectThreePath.getPath(), file.getFileName() + ".mp4");
						if (file1.exists()) {
							FileState fileState = new FileState(file.getFileName(), url, null, 6, file.getFileSize(), file.getFileSize(), 3);
							database.acquireReference();
							saveFileState(fileState);
						}
					}
				}
			}
		} catch (Exception e) {
		} finally {
			if (database != null) {
				if (cursor != null)
					cursor.close();
				database.close();
			}
		}
	}

	// 添加下载记录
	public synchronized void saveFileState(FileState fileState) {
		// A plain insert with no check for an existing url, so saving the same url twice leaves
		// two rows; query and getFileState then report whichever row the cursor returns last.
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			String sql = "insert into local_info(name,url,dir,state,completeSize,fileSize,subject_id) values (?,?,?,?,?,?,?)";
			// dir may be null; updateOldToNew passes null for every migrated record.
			Object[] bindArgs = { fileState.getName(), fileState.getUrl(), fileState.getDir(), fileState.getState(),
					fileState.getCompleteSize(), fileState.getFileSize(), fileState.getSubject_id() };
			database.execSQL(sql, bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}

	}

	// 根据url查询数据
	public synchronized FileState query(String url) {
		// Returns null when no row has this url or when the query fails, so callers must check for
		// null before use.
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		FileState fileState = null;
		try {
			String sql = "select name,url,dir,state,completeSize,fileSize,subject_id from local_info where url=?";
			cursor = database.rawQuery(sql, new String[] { url });
			// Each matching row replaces the previous result, so with duplicate urls the last row
			// returned wins.
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String downloadUrl = cursor.getString(cursor.getColumnIndex("url"));
				String dir = cursor.getString(cursor.getColumnIndex("dir"));
				int state = cursor.getInt(cursor.getColumnIndex("state"));
				int completeSize = cursor.getInt(cursor.getColumnIndex("completeSize"));
				int fileSize = cursor.getInt(cursor.getColumnIndex("fileSize"));
				int subject_id = cursor.getInt(cursor.getColumnIndex("subject_id"));
				fileState = new FileState(name, downloadUrl, dir, state, completeSize, fileSize, subject_id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return fileState;
	}

	/**
	 * subject_id is bound as text, for example "2", and matches the integer subject_id written by
	 * saveFileState. The list is empty when nothing matches or on error.
	 */
	public synchronized ArrayList<FileState> getAllFileState(String subject_id) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		ArrayList<FileState> fileStates = new ArrayList<FileState>();
		try {
			String sql = "select name,url,dir,state,completeSize,fileSize,subject_id from local_info where subject_id=?";
			cursor = database.rawQuery(sql, new String[] { subject_id });
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String downloadUrl = cursor.getString(cursor.getColumnIndex("url"));
				String dir = cursor.getString(cursor.getColumnIndex("dir"));
				int state = cursor.getInt(cursor.getColumnIndex("state"));
				int completeSize = cursor.getInt(cursor.getColumnIndex("completeSize"));
				int fileSize = cursor.getInt(cursor.getColumnIndex("fileSize"));
				int subyectId = cursor.getInt(cursor.getColumnIndex("subject_id"));
				FileState fileState = new FileState(name, downloadUrl, dir, state, completeSize, fileSize, subyectId);
				fileStates.add(fileState);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return fileStates;
	}

	// 根据url更新状态
	public synchronized void updataStateByUrl(String url, int state) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			// Updates every row with this url and inserts nothing when no row matches, so
			// saveFileState must have run first for the state to be recorded.
			String sql = "update local_info set state=? where url=?";
			Object[] bindArgs = { state, url };
			database.execSQL(sql, bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	// 更新文件大小
	public synchronized void updataFileSizeByUrl(String url, int fileSize) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			// Like updataStateByUrl, this changes only existing rows and leaves completeSize and
			// state untouched.
			String sql = "update local_info set fileSize=? where url=?";
			Object[] bindArgs = { fileSize, url };
			database.execSQL(sql, bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	// 更新已完成大小及状态
	public synchronized void updateFileState(List<FileState> list) {
		// All updates share one handle but run outside a transaction. An exception on one item
		// stops the loop, while updates already executed stay applied.
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			for (FileState fileState : list) {
				// completeSize and state are written together for each item, so a partial write of
				// one item's pair never happens.
				String sql = "update local_info set completeSize=?,state=? where url=?";
				Object[] bindArgs = { fileState.getCompleteSize(), fileState.getState(), fileState.getUrl() };
				database.execSQL(sql, bindArgs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	// 判断文件是否在暂停状态
	public synchronized boolean isPause(String url) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// True only when a row with this url has state 4. False covers no row, another state,
			// and a failed query alike.
			String sql = "select state from local_info where url=?and state=4";
			cursor = database.rawQuery(sql, new String[] { url });
			if (cursor.moveToNext()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
	}

	// 判断文件是否在未开始状态或者暂停状态
	public synchronized boolean isPauseOrInit(String url) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// Accepts state 4 or state 1 for the url; any other state, or a missing row, gives
			// false.
			String sql = "select state from local_info where url=?and (state=4 or state=1)";
			cursor = database.rawQuery(sql, new String[] { url });
			if (cursor.moveToNext()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
	}

	// 判断文件是否在下载中
	public synchronized boolean isDown(String url) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		// States 2, 3 and 5 count here; 1, 4 and 6 do not, so this and isPauseOrInit never both
		// return true for one row.
		String sql = "select * from local_info where url=?and(state=2 or state=3 or state=5)";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, new String[] { url });
			if (cursor.moveToNext()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
	}

	// 判断这条url下载任务是否已经下载完成
	public synchronized boolean isFinished(String url) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// State 6 is the same value that the finished-list and finished-size queries select.
			String sql = "select * from local_info where url=? and state=6";
			cursor = database.rawQuery(sql, new String[] { url });
			if (cursor.moveToNext()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
	}

	// 根据url获取文件的状态
	public synchronized int getFileState(String url) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		// -1 is returned when no row has this url or when the query fails, and it lies outside the
		// states this class writes.
		int state = -1;
		Cursor cursor = null;
		try {
			String sql = "select state from local_info where url=?";
			cursor = database.rawQuery(sql, new String[] { url });
			while (cursor.moveToNext()) {
				// Column 0 is state, the only selected column; with duplicate urls the last row's
				// state is kept.
				state = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return state;
	}

	// 获得已下载字节数
	public synchronized long getFinishedFileSize(String subject_id) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		// Starts at 0, so a subject with no finished rows, or a failed query, reports zero bytes.
		long totolSize = 0;
		try {
			// This sums fileSize over rows with state 6 for the subject. Each value is read with
			// getInt, so a single value beyond int range would be cut short before it is widened
			// to long.
			String sql = "select fileSize from local_info where state=6 and subject_id=?";
			cursor = database.rawQuery(sql, new String[] { subject_id });
			while (cursor.moveToNext()) {
				long size = cursor.getInt(cursor.getColumnIndex("fileSize"));
				totolSize = totolSize + size;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return totolSize;
	}

	// 更新下载完成字节数
	public synchronized void updateCompleteSize(String url, int completeSize) {
		// Changes only completeSize; state is left as it is, unlike updateFileState, which writes
		// both.
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			String sql = "update local_info set completeSize=? where url=?";
			Object[] bindArgs = {completeSize, url};
			database.execSQL(sql, bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}
	
	// 获得下载文件的url
	public synchronized ArrayList<String> getFileStatesUrls() {
		// Covers every subject and every state, unlike the subject-filtered URL lists below.
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		ArrayList<String> urls = new ArrayList<String>();
		Cursor cursor = null;
		try {
			String sql = "select url from local_info";
			cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				String url = cursor.getString(cursor.getColumnIndex("url"));
				urls.add(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return urls;
	}

	// 根据url集合批量获取FileState集合
	public synchronized ArrayList<FileState> getFileStatesByUrls(ArrayList<String> urls) {
		// Runs one query per url and appends rows in the order of the urls list. A url with no row
		// adds nothing and a url with duplicates adds several, so the result size can differ from
		// urls.size(). An exception ends the loop and returns what was gathered so far.
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		ArrayList<FileState> fileStates = new ArrayList<>();
		Cursor cursor = null;
		try {
			for (String url : urls) {
				String sql = "select name,url,dir,state,completeSize,fileSize,subject_id from local_info where url=?";
				cursor = database.rawQuery(sql, new String[] { url });
				while (cursor.moveToNext()) {
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String downloadUrl = cursor.getString(cursor.getColumnIndex("url"));
					String dir = cursor.getString(cursor.getColumnIndex("dir"));
					int state = cursor.getInt(cursor.getColumnIndex("state"));
					int completeSize = cursor.getInt(cursor.getColumnIndex("completeSize"));
					int fileSize = cursor.getInt(cursor.getColumnIndex("fileSize"));
					int subject_id = cursor.getInt(cursor.getColumnIndex("subject_id"));
					FileState fileState = new FileState(name, downloadUrl, dir, state, completeSize, fileSize, subject_id);
					fileStates.add(fileState);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return fileStates;
	}

	public synchronized ArrayList<FileState> getFinishedFileState(String subject_id) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		ArrayList<FileState> fileStates = new ArrayList<>();
		Cursor cursor = null;
		try {
			// Uses the same state 6 and subject filter as getFinishedUrls and getFinishedFileSize,
			// returning full records instead of URLs or a byte total.
			String sql = "select name,url,dir,state,completeSize,fileSize,subject_id from local_info where state = 6 and subject_id=?";
			cursor = database.rawQuery(sql, new String[]{subject_id});
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String downloadUrl = cursor.getString(cursor.getColumnIndex("url"));
				String dir = cursor.getString(cursor.getColumnIndex("dir"));
				int state = cursor.getInt(cursor.getColumnIndex("state"));
				int completeSize = cursor.getInt(cursor.getColumnIndex("completeSize"));
				int fileSize = cursor.getInt(cursor.getColumnIndex("fileSize"));
				int subyectId = cursor.getInt(cursor.getColumnIndex("subject_id"));
				FileState fileState = new FileState(name, downloadUrl, dir, state, completeSize, fileSize, subyectId);
				fileStates.add(fileState);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return fileStates;
	}

	public synchronized ArrayList<FileState> getUnFinishedFileState(String subject_id) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		ArrayList<FileState> fileStates = new ArrayList<>();
		Cursor cursor = null;
		try {
			// "Unfinished" here means any state other than 6, so finished rows are left out.
			String sql = "select name,url,dir,state,completeSize,fileSize,subject_id from local_info where state <> 6 and subject_id=?";
			// For example, a row in state 1 appears here but not in getUnFinishedUrls, which only
			// takes states 2 to 5.
			cursor = database.rawQuery(sql, new String[]{subject_id});
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String downloadUrl = cursor.getString(cursor.getColumnIndex("url"));
				String dir = cursor.getString(cursor.getColumnIndex("dir"));
				int state = cursor.getInt(cursor.getColumnIndex("state"));
				int completeSize = cursor.getInt(cursor.getColumnIndex("completeSize"));
				int fileSize = cursor.getInt(cursor.getColumnIndex("fileSize"));
				int subyectId = cursor.getInt(cursor.getColumnIndex("subject_id"));
				FileState fileState = new FileState(name, downloadUrl, dir, state, completeSize, fileSize, subyectId);
				fileStates.add(fileState);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return fileStates;
	}
	
	//判断按钮是不是全部开始按钮
	public synchronized boolean getDownColorState() {
		// True when no row in any subject has state 3, which includes an empty table. Any state-3
		// row, or a failed query, gives false.
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			String sql = "select state from local_info where state=3";
			cursor = database.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (database != null) {
				database.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	//判断按钮是不是全部暂停按钮
	public synchronized boolean getPauseColorState() {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// True only when every row has state 3 or the table is empty; for example, states {3,
			// 3} give true and {3, 4} give false. Errors give false.
			String sql = "select state from local_info where state <> 3";
			cursor = database.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (database != null) {
				database.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * True when the subject has at least one row whose state is not 1. The loop walks every such
	 * row, but any single one is enough to set r.
	 */
	public synchronized boolean getHaveDowning(String subject_id) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;

		boolean r = false;
		try {
			String sql = "select url from local_info where state <> 1 and subject_id=?";
			cursor = database.rawQuery(sql, new String[]{subject_id});
			while (cursor.moveToNext()) {
				r = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return r;
	}

	/**
	 * Uses the same filter as getHaveDowning and getHaveDowningUrls, so the count matches the size
	 * of that URL list taken at the same moment.
	 */
	public synchronized int getHaveDowningCount(String subject_id) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;

		int r = 0;
		try {
			String sql = "select url from local_info where state <> 1 and subject_id=?";
			cursor = database.rawQuery(sql, new String[]{subject_id});
			while (cursor.moveToNext()) {
				r += 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return r;
	}

	// 获取未下载文件的总大小
	public synchronized long getNoDownSize(long subjectId) {
		// subjectId is a long turned into text for binding. Only state-1 rows are summed, each
		// fileSize read with getInt before it is widened; for example, sizes 100 and 250 give 350.
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		long size = 0;
		try {
			String sql = "select fileSize from local_info where subject_id=? and state=1";
			cursor = database.rawQuery(sql, new String[]{subjectId + ""});
			while (cursor.moveToNext()) {
				size += cursor.getInt(cursor.getColumnIndex("fileSize"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return size;
	}

	// 获取已开始下载的文件的url
	public synchronized ArrayList<String> getHaveDowningUrls(String subject_id) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		ArrayList<String> urls = new ArrayList<>();
		Cursor cursor = null;
		try {
			// State 1 is excluded, so this returns URLs in states 2 to 6 and any other value
			// except 1, finished ones included.
			String sql = "select url from local_info where state <> 1 and subject_id=?";
			cursor = database.rawQuery(sql, new String[]{subject_id});
			while (cursor.moveToNext()) {
				String url = cursor.getString(cursor.getColumnIndex("url"));
				urls.add(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return urls;
	}

	// 获取已下载的文件的url
	public synchronized ArrayList<String> getFinishedUrls(String subject_id) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		ArrayList<String> urls = new ArrayList<>();
		Cursor cursor = null;
		try {
			// Same filter as getFinishedFileState, returning only the url column.
			String sql = "select url from local_info where state = 6 and subject_id=?";
			cursor = database.rawQuery(sql, new String[]{subject_id});
			while (cursor.moveToNext()) {
				String url = cursor.getString(cursor.getColumnIndex("url"));
				urls.add(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return urls;
	}



	public synchronized ArrayList<String> getFinishednames(String subject_id) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		ArrayList<String> names = new ArrayList<>();
		Cursor cursor = null;
		try {
			// Same filter as getFinishedUrls but returns names; this is a separate query, so the
			// two lists are not guaranteed to share an order.
			String sql = "select name from local_info where state = 6 and subject_id=?";
			cursor = database.rawQuery(sql, new String[]{subject_id});
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				names.add(name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return names;
	}

	// 获取未完成下载的文件的url
	public synchronized ArrayList<String> getUnFinishedUrls(String subject_id) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		ArrayList<String> urls = new ArrayList<>();
		Cursor cursor = null;
		try {
			// Bounds of 1 (exclusive) and 5 (inclusive) keep states 2 to 5 and drop state 1, state
			// 6 and any value outside that range.
			String sql = "select url from local_info where state <= 5 and state > 1 and subject_id=?";
			cursor = database.rawQuery(sql, new String[]{subject_id});
			while (cursor.moveToNext()) {
				String url = cursor.getString(0);
				urls.add(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return urls;
	}

	public synchronized ArrayList<String> getAllUrls(String subject_id) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		ArrayList<String> urls = new ArrayList<>();
		Cursor cursor = null;
		try {
			// Every state is included, so this is the full set of urls recorded for the subject.
			String sql = "select url from local_info where subject_id=?";
			cursor = database.rawQuery(sql, new String[]{subject_id});
			while (cursor.moveToNext()) {
				String url = cursor.getString(0);
				urls.add(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return urls;
	}
	
	// 获取状态不为 1 和 6 的文件的总大小
	public synchronized long getAllDownSize() {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		long sum = 0;
		try {
			// Sums across all subjects, unlike the subject-filtered totals, and leaves out state-1
			// and state-6 rows; for example, rows of sizes 10, 20 and 30 in states 1, 3 and 6 give
			// 20.
			String sql = "select fileSize from local_info where state <> 1 and state <> 6";
			cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				sum += cursor.getInt(cursor.getColumnIndex("fileSize"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return sum;
	}
	
	/**
	 * 重置下载记录的状态和已完成大小
	 */
	public synchronized void deleteFileState(ArrayList<String> files) {
		// Rows are kept: each listed url is reset to state 1 with completeSize 0, which puts it
		// back among the rows that getNoDownSize sums.
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			for (String item : files) {
				// Null and empty entries are skipped so they do not run an update that matches
				// nothing.
				if (item != null && !"".equals(item)) {
					String update_sql = "update local_info set state=1,completeSize=0 where url=?";
					Object[] bindArgs = { item };
					database.execSQL(update_sql, bindArgs);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}
	
	public synchronized void deleteRecord(String url) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			String sql = "select state from local_info where url=?";
				cursor = db.rawQuery(sql, new String[]{ url });
				// Only the first matching row's state is checked, and the reset happens only when
				// that state is 6; a url in state 3, for example, is left as it is.
				if (cursor.moveToNext()) {
					int state = cursor.getInt(cursor.getColumnIndex("state"));
					if(state == 6){
						// The update matches on url, so every row with this url is reset, not only
						// the one that was checked.
						String update_sql = "update local_info set state=1,completeSize=0 where url=?";
						Object[] bindArgs = {url};
						db.execSQL(update_sql, bindArgs);
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Not synchronized, unlike the other methods, and closes the helper rather than a per-call
	 * handle.
	 */
	public void closeDB(){
		if(dbHelper != null){
			dbHelper.close();
		}
	}
}
