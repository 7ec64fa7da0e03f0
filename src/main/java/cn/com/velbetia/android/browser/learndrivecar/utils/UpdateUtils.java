/*
 * Checks the server for a newer question bank, downloads it as a zip, unpacks it and records the
 * new version. checkQuestBankVersion must run first, because it stores the server response in the
 * static urlBean and the database service in updateInfoService, and downLoadQuestBank reads both
 * later. Both entry points start their own thread, and the callbacks they trigger, including the
 * chain downloadHand → doZipExtractorWork → version update, run on that thread rather than the
 * caller's. Result codes are offsets from 200: 700 for no local version, 701 for a request
 * failure, 800 for an update available, 801 for already current, 201 to 203 for download or unzip
 * errors, and 101 or 102 for step success.
 */
package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.bean.UpdateInfo;
import cn.com.velbetia.android.browser.learndrivecar.bean.UpdateInfoUrlBean;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.config.URLConfig;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.UpdateInfoService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 题库更新工具
 * 
 * 
 */
public class UpdateUtils {

	// 更新状态码
	private static int			UNUNPDATE			= 200;
	private static final int	BUFFER				= 1024 * 8;

	// 当前版本号
	private static String		currentQuestionVersion	= "";

	// 线程间的传递变量
	private static UpdateInfoUrlBean	urlBean;
	/**
	 * Set by checkQuestBankVersion and used in the download chain's success path to write the new
	 * version.
	 */
	private static UpdateInfoService	updateInfoService;

	/**
	 * 更新接口回调
	 */
	public interface CheckResult {
		/**
		 * The String overload reports 801 (already current); the bean overload reports 800
		 * together with the server data.
		 */
		void onSuccess(int code, String msg);

		void onSuccess(int code, UpdateInfoUrlBean urlBean);

		void onFailure(int code, String msg);

	}

	/**
	 * An absent local record or an empty local version gives 700. A non-200 status, an empty body,
	 * or any exception, including a non-numeric version, gives 701. A server version numerically
	 * greater than the local one gives 800, and otherwise 801.
	 */
	public static void checkQuestBankVersion(Context context, final CheckResult checkResult) {
		updateInfoService = UpdateInfoService.getService(context);
		final Context context2 = context;

		new Thread(new Runnable() {

			@Override
			public void run() {
				UpdateInfo currentUpdateInfo = UpdateInfoService.getService(context2).getCurrentUpdateInfo();
				if (currentUpdateInfo == null) {
					checkResult.onFailure(UNUNPDATE + 500, "本地版本为空不需要更新");
				} else {
					currentQuestionVersion = currentUpdateInfo.getVersion();

					if (currentQuestionVersion != null && !currentQuestionVersion.isEmpty()) {
						// 超时时间设置
						int connect_time_out = 2 * 1000;
						int read_time_out = 10 * 1000;
						// The connection uses a 2-second connect timeout and a 10-second read
						// timeout; the four headers come from Env.
						HttpGet getMethod = new HttpGet(URLConfig.updateQuestionUrl);
						getMethod.setHeader("App", Env.App);
						getMethod.setHeader("Version", Env.versionName);
						getMethod.setHeader("User-Agent", Env.USER_AGENT);
						getMethod.setHeader("Appsession", Env.Appsession);
						BasicHttpParams httpParams = new BasicHttpParams();
						HttpConnectionParams.setConnectionTimeout(httpParams, connect_time_out);
						HttpConnectionParams.setSoTimeout(httpParams, read_time_out);
						HttpClient httpClient = new DefaultHttpClient(httpParams);

						HttpResponse response;
						try {
							getMethod.setParams(httpParams);
							response = httpClient.execute(getMethod);

							if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
								String result = EntityUtils.toString(response.getEntity(), "utf-8");

								if (result != null && !"".equals(result)) {
									// Kept in a static field so that downLoadQuestBank can read
									// the download URL and version later.
									urlBean = GsonUtils.jsonToBean(result, UpdateInfoUrlBean.class);

									// Versions are compared as integers: local "12" and server
									// "13" gives 13 > 12 and code 800, while equal versions give
									// 801.
									int current = Integer.valueOf(currentQuestionVersion);
									int newVerson = Integer.valueOf(urlBean.getVersion());

									if (newVerson > current) {
										if (urlBean != null) {
											checkResult.onSuccess(UNUNPDATE + 600, urlBean);
										}
									} else {
										checkResult.onSuccess(UNUNPDATE + 601, "题库已经是最新版本");
									}
								} else {
									checkResult.onFailure(UNUNPDATE + 501, "网络请求失败");
								}
							} else {
								checkResult.onFailure(UNUNPDATE + 501, "网络请求失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Exceptions are only printed, so callers see the same 701 as an HTTP
							// failure.
							checkResult.onFailure(UNUNPDATE + 501, "网络请求失败");
						}
					}else {
						checkResult.onFailure(UNUNPDATE + 500, "本地版本为空不需要更新");
					}
				}

			}

		}).start();

	}

	/**
	 * Lets downloadHand report whether the zip was saved, so the caller can start unpacking.
	 */
	public interface ZipHandler {
		void onSuccess(int code, String msg);

		void onFailure(int code, String msg);
	}

	/**
	 * 解压
	 * 
	 */
	public interface DownloadResult {
		void onSuccess(int code, String msg);

		void onFailure(int code, String msg);
	}

	/**
	 * Needs urlBean from an earlier successful checkQuestBankVersion. On one new thread it
	 * downloads to config.zip, unpacks into the data path, then stores the version. A failure at
	 * any step is passed to downloadResult with that step's code.
	 */
	public static void downLoadQuestBank(final Context context, final DownloadResult downloadResult) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				downloadHand(urlBean.getUrl(), new File(Env.questionUpdateZip_path + "/config.zip"), new ZipHandler() {

					@Override
					public void onSuccess(int code, String msg) {
						//解压
						doZipExtractorWork(Env.questionUpdateZip_path + "/config.zip", Env.questionUpdateData_path, new DownloadResult() {

							@Override
							public void onSuccess(int code, String msg) {
								//更新更新信息表
								UpdateInfo updateInfo = new UpdateInfo();
								// Written only after unpacking succeeds, so a failed download or
								// unzip leaves the stored version unchanged and the next check
								// still offers the update.
								updateInfo.setId(1L);
								updateInfo.setVersion(urlBean.getVersion());
								updateInfoService.updateUpdateInfo(updateInfo);
								downloadResult.onSuccess(code, msg);
							}

							@Override
							public void onFailure(int code, String msg) {
								downloadResult.onFailure(code, msg);
							}
						});
					}

					@Override
					public void onFailure(int code, String msg) {
						downloadResult.onFailure(code, msg);
					}
				});
			}
		}).start();
	}

	/**
	 * Removes any existing file at dest, then writes the body from scratch. Only status 200 counts
	 * as success; another status gives 201, and an exception deletes the partial file and also
	 * gives 201. zipHandler is called synchronously, so the whole unzip step runs before this
	 * method returns.
	 */
	public static void downloadHand(String urlStr, File dest, ZipHandler zipHandler) {
		if (dest.exists() && dest.isFile()) {
			dest.delete();
		}
		HttpURLConnection con = null;
		InputStream in = null;
		FileOutputStream os = null;

		try {
			URL url = new URL(urlStr);

			byte[] by = new byte[8 * 1024];
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("GET");
			con.setConnectTimeout(3000);
			con.setRequestProperty("App", Env.App);
			con.setRequestProperty("Version", Env.versionName);
			con.setRequestProperty("User-Agent", Env.USER_AGENT);
			con.setRequestProperty("Appsession", Env.Appsession);
			if (con.getResponseCode() == 200) {
				in = con.getInputStream();
				os = new FileOutputStream(dest, false);
				int num = -1;
				// read returns -1 at the end of the stream, and the loop also stops on a 0-byte
				// read.
				while ((num = in.read(by)) > 0) {
					os.write(by, 0, num);
				}
				zipHandler.onSuccess(101, "进行解压操作");
			} else {
				zipHandler.onFailure(UNUNPDATE + 1, "下载异常");
			}
		} catch (Exception ex) {
			dest.delete();
			zipHandler.onFailure(UNUNPDATE + 1, "下载异常");
		} finally {
			try {
				if (os != null) {
					os.flush();
					os.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				zipHandler.onFailure(UNUNPDATE + 2, "下载异常");
			}
			if (con != null) {
				con.disconnect();
			}
		}
	}

	/**
	 * 执行解压操作
	 * 
	 */
	public static void doZipExtractorWork(String zipPath, String targPath, DownloadResult downloadResult) {
		// 目标路径，删除现有的
		File dest = new File(targPath);
		// Removes only a plain file sitting at the target path; an existing directory is left in
		// place and unpacked into.
		if (dest.exists() && dest.isFile()) {
			dest.delete();
		}

		try {
			// 开始解压
			ZipUtils.unZipFolder(zipPath, targPath);
			// Reports 102 on success and 203 on any exception from ZipUtils.
			downloadResult.onSuccess(102, "已下载解压完成");
		} catch (Exception e) {
			downloadResult.onFailure(UNUNPDATE + 3, "解压失败");
			e.printStackTrace();
		}
	}

	/**
	 * 数据文件读入转List<Question>
	 */
	public static List<Question> parseJsonToList(File destFile) {
		// Fields missing from an item fall back to the org.json opt defaults, 0 or "". On a
		// parsing error the list keeps the items added before the failure. A file without an
		// "update" array yields an empty list, because optJSONArray returns null and the resulting
		// exception is caught.
		List<Question> questList = new ArrayList<Question>();
		Question quest = null;

		try {
			String readTextInputStream = FileUtils.readTextInputStream(new FileInputStream(destFile));
			JSONObject rootJson = new JSONObject(readTextInputStream);
			JSONArray optJSONArray = rootJson.optJSONArray("update");
			if (optJSONArray.length() > 0) {
				for (int i = 0; i < optJSONArray.length(); i++) {
					JSONObject jsonTemp = (JSONObject) optJSONArray.get(i);

					quest = new Question();
					quest.setId(jsonTemp.optLong("id"));
					quest.setChapterId(jsonTemp.optLong("chapter_id"));
					quest.setContent(jsonTemp.optString("content"));
					quest.setContentTypeId(jsonTemp.optLong("content_type_id"));
					quest.setExplain(jsonTemp.optString("explain"));
					// 如果是内容为图片的显示的图片的路径
					if (quest.getContentTypeId() == 4 || quest.getContentTypeId() == 2) {
						// Only content types 4 and 2 get a media path under the unpacked data
						// directory, so media "/a.png" becomes questionUpdateData_path +
						// "/config/image/a.png"; other types leave media unset.
						quest.setMedia(Env.questionUpdateData_path + "/config/image" + jsonTemp.optString("media"));
					}
					quest.setOption1(jsonTemp.optString("option1"));
					quest.setOption2(jsonTemp.optString("option2"));
					quest.setOption3(jsonTemp.optString("option3"));
					quest.setOption4(jsonTemp.optString("option4"));
					quest.setQuestionTypeId(jsonTemp.optLong("question_type_id"));
					quest.setRightAnswers(jsonTemp.optString("right_answers"));
					quest.setSeq(jsonTemp.optInt("seq"));
					quest.setSubjectId(jsonTemp.optLong("subject_id"));
					questList.add(quest);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return questList;

	}
}
