package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.ActivitiesV110;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.SelectedConfig;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.post.util.InternalConfigUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 功能：资源预加载以及首次启动判断
 */
public class InitUtils {

	/**
	 * 预加载的配置, map <data_url,tag>
	 */
	public static HashMap<String, String> maps = new HashMap<String, String>();

	/**
	 * 初始化预加载的配置
	 */
	public static void initPreloadConfig() {
		// maps is public and can be set to null from outside, so it is recreated before use.
		if (maps == null) {
			maps = new HashMap<String, String>();
		}
		// put replaces an existing key, so repeated calls don't add duplicate entries.
		maps.put("http://api.example/xsp/x/bbs.example/xcappapi/1/forum/findForums.ajax", "forum.json");
	}

	/**
	 * 判断是否是第一次启动软件
	 *
	 * @param context
	 * @return
	 */
	public static boolean isFirstIn(Context context) {
		boolean isFirstIn = false;
		boolean isFirst = PreferencesUtils.getPreference(context, "app_first_in", "isFirst", true);
		// A missing version defaults to 0, so any positive versionCode counts as new.
		int prevVersion = PreferencesUtils.getPreference(context, "app_last_version", "prevVersion", 0);
		// True on the first launch or after an upgrade. The result is also copied to
		// Env.isFirstIn.
		if (isFirst || Env.versionCode > prevVersion) {
			isFirstIn = true;
			Env.isFirstIn = isFirstIn;
			// The version is saved only on the true branch, so the next launch with the same
			// version returns false unless isFirst is still set.
			PreferencesUtils.setPreferences(context, "app_last_version", "prevVersion", Env.versionCode);
		} else {
			isFirstIn = false;
			Env.isFirstIn = isFirstIn;
		}
		return isFirstIn;
	}

	/**
	 * 开始预加载文件
	 *
	 * @param context
	 */
	public static void startPreload(Context context) {
		// Each entry maps a data URL to the local file name it is saved under.
		if (maps != null) {
			Set<?> set = maps.entrySet();
			Iterator<?> it = set.iterator();
			while (it.hasNext()) {
				@SuppressWarnings("unchecked")
				Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
				String url = entry.getKey();
				String tag = entry.getValue();
				InternalConfigUtil.loadDataSaveToLocal(context, url, tag);
			}
		}
	}

	public static void preload(Context context) {
		// isPreLoad also records the current time, so brands refresh at most once per 10 minutes
		// while group-buy refreshes on every call.
		if (isPreLoad(context)) {
			preloadBrand(context);
		}
		preloadGroupbuy(context);

	}

	/**
	 * 下载线上活动
	 *
	 * @param context
	 */
	public static void preloadGroupbuy(Context context) {
		// The region in the request follows the currently selected city.
		String cityId = SelectedConfig.getCurCity(context).getId();

		String url = "http://api.example/buy/price/activityListv11?pageSize=150&filter=1&regionId=" + cityId;
		InternalStorageUtils.downloadWithCache(context, url, null, true, new DownloadListener() {
			@Override
			public void onSuccess(String str) {
				Gson gson = new Gson();
				// Malformed JSON makes Gson throw inside this callback; nothing here catches it.
				ActivitiesV110 activity = gson.fromJson(str, new TypeToken<ActivitiesV110>() {
				}.getType());
				// A null parse result leaves the previous Env.activityData in place.
				if (activity != null) {
					Env.activityData = TimeUtil.checkData(activity.getData());
				}

			}
		});

	}

	/**
	 * 下载车型关键字
	 *
	 * @param context
	 */
	public static void preloadSearchKeywords(Context context) {
		String url = "http://api.example/buy/price/modelsForSearch";
		// No listener is given, so the data is only cached to keywords.config.
		InternalStorageUtils.downloadWithCache(context, url, "keywords.config", true, null);
	}

	/**
	 * 下载品牌
	 *
	 * @param context
	 */
	public static void preloadBrand(Context context) {
		InternalStorageUtils.preload(context, "http://api.example/v2/price/brands", "brand.config");
	}

	/**
	 * 下载找车筛选
	 *
	 * @param context
	 */
	public static void preloadfindCar(Context context) {
		InternalStorageUtils.preload(context, "http://api.example/buy/price/chooseOption?appTypeMsg=pcautobuy",
				"cartypelist.config");
	}

	/**
	 * 判断是否需要开启预加载功能机制 超过10 分钟
	 *
	 * @return
	 */
	public static boolean isPreLoad(Context context) {
		// Calling this has a side effect: a true result restarts the 10-minute window.
		boolean preload = false;
		long current = System.currentTimeMillis();
		long last = PreferencesUtils.getPreference(context, "time", "time_key", 0L);
		// 60 * 10 * 1000 = 600000 ms, which is 10 minutes. With no saved time, last is 0, so the
		// first call is always true.
		if (current - last > 60 * 10 * 1000) {
			preload = true;
			PreferencesUtils.setPreferences(context, "time", "time_key", current);
		} else {
			preload = false;
		}
		return preload;
	}

}
