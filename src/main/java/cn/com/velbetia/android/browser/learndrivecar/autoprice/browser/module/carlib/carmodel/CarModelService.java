/*
 * Turns car model JSON into an ordered map from section title to its model items, and can cut a
 * JSON block out of an HTML page that sits between two marker comments.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carmodel;

import android.text.TextUtils;

import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarModel.CarModelItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarModelService {
	
	private static final String HTML_META_START_TAG = "/*@_HTML_META_START_";
	private static final String HTML_META_END_TAG = "_HTML_META_END_@*/";

	/**
	 * Returns the trimmed text between the first start marker and the first end marker. It returns
	 * null when the input is null, or when either marker is absent or found only at index 0.
	 */
	public static String getJsonStrFromHtml(String responseString) {
		String json = null;
		if (responseString != null && responseString.indexOf(HTML_META_START_TAG) > 0 && responseString.indexOf(HTML_META_END_TAG) > 0) {
			int start = responseString.indexOf(HTML_META_START_TAG) + HTML_META_START_TAG.length();
			int end = responseString.indexOf(HTML_META_END_TAG);
			json = responseString.substring(start, end).trim();
		}
		return json;
	}


	/**
	 * 以列表的形式返回车模的主分组与分组类型型号
	 * responseStr:解析的数据
	 */
	public final static LinkedHashMap<String, List<CarModelItem>> getCarModelList(String responseStr) {
		// Null or empty input yields null, not an empty map.
		if (TextUtils.isEmpty(responseStr)) {
			return null;
		}
		// LinkedHashMap keeps sections in JSON order; a repeated section title replaces the
		// earlier list but keeps its first position.
		LinkedHashMap<String, List<CarModelItem>> datas = new LinkedHashMap<String, List<CarModelItem>>();
		try {
			JSONObject carSeries = new JSONObject(responseStr);
			JSONArray ja = carSeries.optJSONArray("cars");
			// A missing "cars" array makes this line throw, and the catch below then returns the
			// map still empty.
			int len = ja.length();
			if (len > 0) {
				for (int i = 0; i < len; i++) {
					CarModelItem carModel = new CarModelItem();
					JSONObject jo = ja.optJSONObject(i);
					JSONArray jb = jo.optJSONArray("data");
					String key = jo.optString("title");
					// Sections without a "data" array are skipped.
					if (null != jb) {
						ArrayList<CarModelItem> datalist = new ArrayList<CarModelItem>();
						int dataLen = jb.length();
						for (int j = 0; j < dataLen; j++) {
							JSONObject item = jb.optJSONObject(j);
							CarModelItem data = new CarModelItem();
							data.setId(item.optInt("id"));
							data.setTitle(item.optString("title"));
							data.setPrice(item.optString("price"));
							data.setConfig(item.optString("config"));
							data.setMinPrice(item.optString("minPrice"));
							data.setPhoto(item.optString("photo"));
							datalist.add(data);
						}
						datas.put(key, datalist);
					}
				}
			}
		} catch (Exception e) {
			// Any failure ends parsing; sections finished before it stay in the returned map.
			e.printStackTrace();
		}
		return datas;
	}

	
}
