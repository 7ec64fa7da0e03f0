/*
 * Downloads one URL into a local file with resume support, keeps progress in the local_info
 * records through SqliteDao, and reports each change to an IDownloadUpdate callback. init comes
 * first: it loads or creates the record, asks the server for the length, presizes the file and
 * leaves state DOWNLOADING. download then requests bytes from completeSize onward and writes them
 * at that offset. It loops until the stream ends or state becomes PAUSE, WAIT or SUCCESS through
 * setPause, setWait or setState. download relies on the fileState and fileSize that init leaves
 * behind, and each state change goes to both the database and fileState.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.service;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.FileState;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class Downloader {
	private Context context;
	private SqliteDao dao;
	private int fileSize;
	/**
	 * Bytes already written; also the file offset and Range start for the next download call.
	 */
	private int completeSize = 0;
	private String down_url;
	private String save_dir;
	private String fileName;
	private File file;
	private int subject_id;

	/**
	 * Kept in step with state and passed to updateProgress on each change; setFileState lets a
	 * caller supply it directly.
	 */
	private FileState fileState = null;
	
	//下载状态：无网络0   初始化（准备下载）1   下载中2  开始下载3  暂停4   等待5  下载完成6
	public static final int NONET = 0;
	public static final int INIT = 1;
	public static final int DOWNLOADING = 2;
	public static final int BEGIN = 3;
	public static final int PAUSE = 4;
	public static final int WAIT = 5;
	public static final int SUCCESS = 6;
	/**
	 * Starts at INIT; init refuses to run while this is DOWNLOADING.
	 */
	private int state = INIT;
	public IDownloadUpdate updateProgress;
	
	public void setFileState(FileState fileState) {
		this.fileState = fileState;
	}

	public Downloader(Context context,String url, String save_dir, String fileName,IDownloadUpdate updateProgress) {
		super();
		this.context = context;
		this.down_url = url;
		this.save_dir = save_dir;
		this.fileName = fileName;
		this.updateProgress = updateProgress;
		file = new File(save_dir, fileName);
		dao = new SqliteDao(context);
	}

	/**
	 * Unlike the five-argument constructor, this one appends .mp4 to the local file name and
	 * records the subject id; the other leaves subject_id at 0.
	 */
	public Downloader(Context context,String url, String save_dir, String fileName,IDownloadUpdate updateProgress, int subject_id) {
		super();
		this.context = context;
		this.down_url = url;
		this.save_dir = save_dir;
		this.fileName = fileName;
		this.updateProgress = updateProgress;
		this.subject_id = subject_id;
		file = new File(save_dir, fileName+".mp4");
		dao = new SqliteDao(context);
	}

	public String getSave_dir() {
		return save_dir;
	}

	public void setSave_dir(String save_dir) {
		this.save_dir = save_dir;
	}

	public void setCompleteSize(int completeSize) {
		this.completeSize = completeSize;
	}
	
	public void setState(int state){
		this.state = state;
	}
	public int getState(){
		return this.state;
	}
	
	/**
	 * Returns true only when the server answers 200 or 206 with a positive content length. Every
	 * failure path sets PAUSE, stores it, notifies, and returns false.
	 */
	public boolean init() {
		if(DOWNLOADING==state ){
			return false;
		}
		// An existing record keeps its completeSize, which is copied into this object further
		// down, so the next download resumes where the last one stopped.
		fileState = dao.query(down_url);
		if(fileState == null){
			fileState = new FileState(fileName,down_url,save_dir,INIT,completeSize,fileSize, subject_id);
			dao.saveFileState(fileState);
		}
		// BEGIN is stored and reported before the connection opens, so listeners see it even if
		// the request then fails.
		state = BEGIN;
		fileState.setState(state);
		dao.updataStateByUrl(down_url, state);
		updateProgress.onUpdate(fileState);
		try {
			URL url = new URL(down_url);
			HttpURLConnection http = (HttpURLConnection)url.openConnection();
			http.setConnectTimeout(10 * 1000);
			http.setRequestMethod("GET");
			http.getResponseCode();
			if (http.getResponseCode() == 200 || http.getResponseCode() == 206) {
		
				// getContentLength returns -1 when the length is unknown, and the record is then
				// paused instead of downloaded.
				fileSize = http.getContentLength();
				if(fileSize <= 0){
					state = PAUSE;
					fileState.setState(state);
					dao.updataStateByUrl(down_url, state);
					updateProgress.onUpdate(fileState);
					return false;
				}
				File dir = new File(save_dir);
				if(!dir.exists()){
					dir.mkdirs();
				}
					// setLength fixes the file at the server's size up front; bytes already below
					// that length stay, which lets a resume write at completeSize.
					RandomAccessFile raf = new RandomAccessFile(file, "rwd");
					raf.setLength(fileSize);
					raf.close();
				if(fileState == null){
					fileState = new FileState(fileName,down_url,save_dir,INIT,completeSize,fileSize, subject_id);
					dao.saveFileState(fileState);
				}else{
					dao.updataFileSizeByUrl(down_url,fileSize);
					fileState.setFileSize(fileSize);
					completeSize = fileState.getCompleteSize();
				}
			} else {
				state = PAUSE;
				fileState.setState(state);
				dao.updataStateByUrl(down_url, state);
				updateProgress.onUpdate(fileState);
				http.disconnect();
				return false;
			}
			state=DOWNLOADING;
			fileState.setState(state);
			dao.updataStateByUrl(down_url, state);
			updateProgress.onUpdate(fileState);
			http.disconnect();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			state = PAUSE;
			fileState.setState(state);
			dao.updataStateByUrl(down_url, state);
			updateProgress.onUpdate(fileState);
			return false;
		}
	}

	/**
	 * Streams the body into the file at completeSize and saves progress to the database about once
	 * a second, plus once at the end. Any exception, and any response other than 200 or 206, ends
	 * in WAIT rather than PAUSE.
	 */
	public void download() {

		HttpURLConnection http = null;
		InputStream is = null;
		RandomAccessFile raf = null;
		try {
			URL url = new URL(down_url);
			http = (HttpURLConnection)url.openConnection();
			http.setConnectTimeout(10 * 1000);
			http.setRequestMethod("GET");
			// Asks only for bytes from completeSize onward; with 4000000 of 10000000 bytes
			// written, the header is bytes=4000000-10000000.
			http.setRequestProperty("Range", "bytes=" + completeSize + "-" + fileSize);
			raf = new RandomAccessFile(file, "rwd");
			raf.seek(completeSize);
			http.connect();
			if (http.getResponseCode() == 200 || http.getResponseCode() == 206) {
				// A 200 means the server ignored the range and is sending the whole body, so
				// writing restarts at offset 0 to keep every byte in place.
				if (http.getResponseCode() == 200 && completeSize > 0) {
					completeSize = 0;
					raf.seek(0);
				}
				is = http.getInputStream();
				byte[] b = new byte[1024*10];
				int len = 0;
				long end = 0;
				// The read happens before the state check, so if state changed meanwhile, that
				// chunk of up to 10 KB is dropped unwritten and completeSize does not count it.
				while ((len = is.read(b)) != -1 && state != PAUSE && state !=WAIT&&state != SUCCESS) {
					// end is set at the first chunk, so the first save comes about a second after
					// writing begins.
					if(end == 0){
						end = System.currentTimeMillis();
					}
					long start = System.currentTimeMillis();
					raf.write(b, 0, len);
					completeSize += len;
					// Writing more than 1000 bytes past the expected size stops the loop as a
					// pause.
					if(completeSize-1000>fileSize){
						state = PAUSE;
					}
					// Progress is saved and reported only when more than 1000 ms have passed since
					// the last save.
					int sub = (int) (start - end);
					if(sub>1000) {
						dao.updateCompleteSize(down_url, completeSize);
						end = System.currentTimeMillis();

						fileState.setCompleteSize(completeSize);
						fileState.setFileSize(fileSize);
						fileState.setUrl(down_url);
						fileState.setSubject_id(subject_id);
						fileState.setState(state);
						updateProgress.onUpdate(fileState);
					}
				}
				// A loop that ended on PAUSE or WAIT keeps that state. A stream that simply ended,
				// or a state already set to SUCCESS, is recorded as SUCCESS with the bytes written
				// so far.
				if (state == PAUSE || state ==WAIT){
					//如果暂停了记录完成大小并更新状态
					dao.updateCompleteSize(down_url, completeSize);
					// 更新状态
					dao.updataStateByUrl(down_url, state);
					fileState.setState(state);
					updateProgress.onUpdate(fileState);
				}else{
					state = SUCCESS;
					dao.updateCompleteSize(down_url, completeSize);
					// 更新状态
					dao.updataStateByUrl(down_url, SUCCESS);
					fileState.setState(state);
					updateProgress.onUpdate(fileState);
				}
			} else {
				state = WAIT;
				dao.updataStateByUrl(down_url, state);
				fileState.setState(state);
				updateProgress.onUpdate(fileState);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			state = WAIT;
			dao.updataStateByUrl(down_url, state);
			fileState.setState(state);
			updateProgress.onUpdate(fileState);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			state = WAIT;
			dao.updataStateByUrl(down_url, state);
			fileState.setState(state);
			updateProgress.onUpdate(fileState);
		} catch (ProtocolException e) {
			e.printStackTrace();
			state = WAIT;
			dao.updataStateByUrl(down_url, state);
			fileState.setState(state);
			updateProgress.onUpdate(fileState);
		} catch (IOException e) {
			e.printStackTrace();
			state = WAIT;
			dao.updataStateByUrl(down_url, state);
			fileState.setState(state);
			updateProgress.onUpdate(fileState);
		} finally {

			// Cleanup errors are only printed, so they never change the state set above.
			try {
				if (http != null) {
					http.disconnect();
				}
				if (is != null) {
					is.close();
				}
				if (raf != null) {
					raf.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 是否正在下载
	 */
	public boolean isDownloading(){
		return state==DOWNLOADING;
	}
	/**
	 * 是否是暂停状态
	 */
	public boolean isPause(){
		return state==PAUSE;
	}

	public boolean isWait(){
		return state == WAIT;
	}

	/**
	 * 是否是准备下载的状态
	 */
	public boolean isInit(){
		return state==INIT;
	}

	/**
	 * 设置暂停
	 */
	public void setPause(){
		// The running download loop sees this field at its next check and stops; the database is
		// updated at once.
		state = PAUSE;
		if(fileState!=null){
			fileState.setState(PAUSE);
		}
		dao.updataStateByUrl(down_url, state);
	}

	/**
	 * 设置等待
	 */
	public void setWait(){
		state = WAIT;
		if(fileState!=null){
			fileState.setState(WAIT);
		}
		dao.updataStateByUrl(down_url, state);
	}
	
	/**
	 * Reads a fresh record from the database instead of returning the in-memory fileState.
	 */
	public FileState getFileState(){
		return dao.query(down_url);
	}

	public String getDown_url() {
		return down_url;
	}
	

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
	public int getCompleteSize() {
		return completeSize;
	}
}
