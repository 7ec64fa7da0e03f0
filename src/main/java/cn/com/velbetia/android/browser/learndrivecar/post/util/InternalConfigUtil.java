/*
 * Reads and writes JSON and text files in the app's files directory, falling back to the asset of
 * the same name when the local copy is missing or empty. getStringByFile is the reader behind both
 * JSON readers, and the save methods create the file if needed and overwrite it with UTF-8 text.
 * loadDataSaveToLocal fetches a URL through HttpUtils, picks object or array by the body's first
 * character, and saves the parsed result under the given name. On a failed request or unparseable
 * body the existing file keeps its content, or is created empty if absent.
 */
package cn.com.velbetia.android.browser.learndrivecar.post.util;

import android.content.Context;
import android.text.TextUtils;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.learndrivecar.utils.FileUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternalConfigUtil {
	private static final String TAG = "InternalConfigUtil";

	public enum JSON_TYPE {
		JSON_OBJECT, JSON_ARRAY, JSON_ERROR
	}

	/**
	 * 获取json类型
	 */
	public static JSON_TYPE getJsonType(String content) {
		// Only the first non-blank character is checked, so "{oops" is JSON_OBJECT and fails later
		// when parsed.
		JSON_TYPE json_type = JSON_TYPE.JSON_ERROR;
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
			json_type = JSON_TYPE.JSON_ERROR;
		} else {
			// Leading whitespace is trimmed first, so "  [1,2]" gives '[' and JSON_ARRAY.
			char[] strChar = content.trim().substring(0, 1).toCharArray();
			char firstChar = strChar[0];
			if (firstChar == '{') {
				json_type = JSON_TYPE.JSON_OBJECT;
			} else if (firstChar == '[') {
				json_type = JSON_TYPE.JSON_ARRAY;
			} else {
				json_type = JSON_TYPE.JSON_ERROR;
			}
		}
		return json_type;
	}

	/**
	 * 得到文件内容：1 先查看手机目录/data/data/pkg/files/目录指定JSON文件，读出内容 2 读不出来返回asset底下的Json文件
	 * @param fileName
	 *            josn文件名
	 * @return 返回JsonObject,失败是可能为空
	 * @throws IOException 
	 */
	public static JSONObject getJsonObjectByFile(Context mcontext, String fileName) throws IOException {
		JSONObject oJsonObject = null;
		String textString = null;
		if (mcontext != null && fileName != null) {
			// getStringByFile already falls back to the asset, so the asset is read again below
			// only when that text is empty or does not parse.
			textString = getStringByFile(mcontext, fileName);
			//优先使用本地缓存
			try {
				if (textString != null && !"".equals(textString)) {
					oJsonObject = new JSONObject(textString);
				} else {
					// Opening an asset name that does not exist throws IOException out of this
					// method.
					textString = FileUtils.readTextInputStream( mcontext.getResources().getAssets().open(fileName));
					try {
						oJsonObject = new JSONObject(textString);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A local copy that fails to parse is replaced by the asset for this call only;
				// the file is not rewritten.
				textString = FileUtils.readTextInputStream( mcontext.getResources().getAssets().open(fileName));
				try {
					oJsonObject = new JSONObject(textString);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}

		return oJsonObject;
	}
	/**
	 * 得到文件内容：获取缓存的JSONObject
	 * @param fileName
	 *            josn文件名
	 * @return 无缓存返回空
	 * @throws IOException 
	 */
	public static JSONObject getJsonObjectByFileNoAsset(Context mcontext, String fileName) throws IOException {
		JSONObject oJsonObject = null;
		String textString = null;
		if (mcontext != null && fileName != null) {
			// getStringByFile itself reads the asset when no non-empty local copy exists, so the
			// result can still come from assets.
			textString = getStringByFile(mcontext, fileName);
			//优先使用本地缓存
			try {
				if (textString != null && !"".equals(textString)) {
					oJsonObject = new JSONObject(textString);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return oJsonObject;
	}
	/**
	 * 文件流读取文件内容
	 * @param fileName
	 *            josn文件名
	 * @return 返回文件内容,失败是可能为空
	 * @throws IOException 
	 */
	public static String getStringByFile(Context mcontext, String fileName) throws IOException{
		String result = null;
		if (mcontext != null && fileName != null) {
			// Same path as the save methods use, so a saved file is read back here before the
			// asset.
			File file = new File(mcontext.getFilesDir().getPath().toString() + File.separator + fileName);
			//优先使用本地缓存
			if (file.exists() && file.isFile()) {
				result = FileUtils.readTextFile(file);
			}

			// An empty local file is treated like a missing one.
			if (TextUtils.isEmpty(result)) {
				result = FileUtils.readTextInputStream( mcontext.getResources().getAssets().open(fileName));
			}

		}
	
		return result;
	}
	
	/**
	 * 存储JSON文件内容到手机目录指定的JSON文件中
	 * @throws IOException 
	 */
	public static void saveJsonObjectToLocal(Context mcontext, JSONObject oJsonObject, String filename) throws IOException {
		if (mcontext != null) {
			try {
				// 首先查找指定的本地文件是否存在;
				File file = new File(mcontext.getFilesDir().getPath().toString() + File.separator + filename);
				if (!file.exists()) {
					file.createNewFile();
				}
				if (oJsonObject != null) {
					// false means overwrite, so the whole previous content is replaced.
					FileOutputStream out = new FileOutputStream(file, false);
					out.write(oJsonObject.toString().getBytes("UTF-8"));
					out.close();
				}
			} catch (Exception e) {
				// Every error, including I/O, is printed and swallowed, so no IOException ever
				// leaves this method.
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * 存储指定字符串到手机目录指定的内容文件中
	 * @throws IOException 
	 */
	public static void saveStringToLocal(Context mcontext, String content, String filename) throws IOException {
		if (mcontext != null) {
			// 首先查找指定的本地文件是否存在;
			File file = new File(mcontext.getFilesDir().getPath().toString() + File.separator + filename);
			if (!file.exists()) {
				file.createNewFile();
			}
			if (content != null) {
				// Overwrites the file; unlike saveJsonObjectToLocal, I/O errors here reach the
				// caller.
				FileOutputStream out = new FileOutputStream(file, false);
				out.write((content + "").getBytes("UTF-8"));
				out.close();
			}
		}
	}
	/**
	 * 存储JSON文件内容到手机目录指定的JSON文件中
	 * @throws IOException 
	 */
	public static void saveJsonArrayToLocal(Context mcontext, JSONArray oJsonArray, String filename) throws IOException {
		if (mcontext != null) {
			// 首先查找指定的本地文件是否存在;
			File file = new File(mcontext.getFilesDir().getPath().toString() + File.separator + filename);
			if (!file.exists()) {
				file.createNewFile();
			}
			if (oJsonArray != null) {
				// Same overwrite rule as the other savers; I/O errors reach the caller.
				FileOutputStream out = new FileOutputStream(file, false);
				out.write((oJsonArray.toString() + "").getBytes("UTF-8"));
				out.close();
			}
		}
	}
	
	/**
	 * 加载数据， fileName：用来命名本地存储文件
	 */
	public static void loadDataSaveToLocal(final Context mcontext,
			final String opt_url, final String fileName) {
		
		// A response body goes to onSuccessed; a failed request goes to saveFailure, which keeps
		// the last saved copy.
		HttpUtils.get(opt_url, "", null, null, new RequestCallBackHandler() {
			@Override
			public void onResponse(Object t, HttpManager.PCResponse response) {
				String sResult = response.getResponse();
				onSuccessed(mcontext,sResult,fileName);
			}

			@Override
			public void onFailure(int status, Exception e) {
				saveFailure(mcontext, fileName);
			}

			@Override
			public Object doInBackground(HttpManager.PCResponse value) {
				return null;
			}
		});

	}
	private static void onSuccessed(Context mcontext,String sResult,String fileName) {
		// The type decides which parser runs; leading blanks in the body do not change it.
		JSON_TYPE json_type = getJsonType(sResult);
		switch (json_type) {
		case JSON_OBJECT:
			try {
				JSONObject oJsonObject = new JSONObject(sResult);	
				if (oJsonObject != null) {
					try {
						saveJsonObjectToLocal(mcontext, oJsonObject,fileName);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A body that looked like an object but does not parse keeps the previous file.
				saveFailure(mcontext,fileName);
			}
			break;
		case JSON_ARRAY:
			try {
				JSONArray oJsonArray = new JSONArray(sResult);	
				if (oJsonArray != null) {
					try {
						// A failed write is printed and ignored; the callback reports nothing
						// further.
						saveJsonArrayToLocal(mcontext, oJsonArray,fileName);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A body that looked like an array but does not parse keeps the previous file.
				saveFailure(mcontext,fileName);
			}
			break;
		case JSON_ERROR:
			// A body starting with neither { nor [, or an empty one, keeps the previous file.
			saveFailure(mcontext,fileName);
			break;
		}
	}
	private static void saveFailure(Context mcontext,String fileName) {
		try {
			// Passing null only ensures the file exists; any content already in it is left
			// untouched.
			saveJsonObjectToLocal(mcontext, null, fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
