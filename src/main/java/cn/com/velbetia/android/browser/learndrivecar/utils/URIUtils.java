package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.activities.DetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.discount.DiscountDealerDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;

import com.imofan.android.basic.Mofang;

import java.util.HashMap;
import java.util.Map;

public class URIUtils {
	public static final String	NOTIFACTION				= "notifaction";
	public static final String	URI_ID					= "id";
	public static final String	URI_COUNTID				= "counterId";
	public static final String	SERIAL_ID				= "serialId";
	public static final String	MODEL_ID				= "modelId";
	public static final String	COUNTER_KEY				= "counterIdForAndroid";
	public static final String	ACTIVITY_DETAIL			= "activity_detail_vc";
	public static final String	DISCOUNT_DETAIL			= "discount_detail_vc";
	/**
	 * Keys are "<schema>://<host>/" prefixes built by init; each value pairs a display name with
	 * the Activity class to open.
	 */
	private static Map<String, URIInfo>	uriMap;
	private static final String	TAG	= "uriutils_dev";
	public static final String URI_URL ="uri_url";

	public static class URIInfo {
		private String	name;
		private Class	targetActivity;

		public URIInfo(String name, Class targetActivity) {
			this.name = name;
			this.targetActivity = targetActivity;
		}

		public String getName() {
			return this.name;
		}

		public Class getTargetActivity() {
			return this.targetActivity;
		}
	}

	/**
	 * Rebuilds the map from scratch on each call, so a second call drops keys made with the
	 * previous schema; the schema is also stored in Env for other code.
	 */
	public static void init(String schema) {
		Env.schema = schema;
		uriMap = new HashMap<String, URIUtils.URIInfo>();
		uriMap.put(schema + "://" + DISCOUNT_DETAIL + "/", new URIInfo("优惠行情", DiscountDealerDetailActivity.class));
		uriMap.put(schema + "://" + ACTIVITY_DETAIL + "/", new URIInfo("团购活动", DetailActivity.class));
	}

	public static boolean dispatchByUrl(Activity activity, WebView parent, String url) {
		return dispatchByUrl(activity, parent, url, 0);
	}

	/**
	 * Tries the branches in a fixed order and returns true once one has handled the URL, or false
	 * for null or empty input or when nothing matches. The "pkg" tests come before the plain http
	 * checks, so any URL containing "pkg" anywhere is treated as a package link. When the
	 * installed package is this app's own, nothing is started, yet true is still returned.
	 */
	public static boolean dispatchByUrl(final Activity activity, WebView parent, final String url, final int counterId) {

		String datailName = null;

		Log.v("URIUtils", "url :" + url);

		if ((url == null) || ("".equals(url))) {
			return false;
		}

		// Non-null only for a registered URI; it is used only to decide the analytics events
		// below.
		datailName = getURIName(url);
			// 先判断是否是自定义内容（如：家园活动、资讯文章等）
			if (hasURI(url)) {
				if (datailName != null && "资讯文章".equals(datailName)) {
					//资讯文章的统计
					Mofang.onEvent(activity, "article_link_400", datailName);
				}
				gotoURI(url, activity);

			} // 处理下载Apk情况
			else if (url.startsWith("http://") && url.endsWith(".apk")) {
				// Plain http links ending in ".apk" are handed to the system ACTION_VIEW handler
				// instead of the WebView.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);

				// 处理打开apk的情况
			} else if (url.indexOf("pkg") != -1 && AppUtils.isExistApp(activity, getApkPackage(url))) {

				// Starts the package named by the URL's first query value, unless it is this app's
				// own package.
				if (!AppUtils.isCurrentAppPackage(activity, getApkPackage(url))) {

					AppUtils.startApp(activity, getApkPackage(url));
				}

				// 处理下载apk的情况
			} else if (url.indexOf("pkg") != -1 && !AppUtils.isExistApp(activity, getApkPackage(url))) {

				// The package is not installed, so the link itself is opened with ACTION_VIEW.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
				// 指定用外部浏览器打开的链接
			} else if (url.startsWith("http://") && url.toLowerCase().indexOf("mopentype=browserdirectlyopen") > -1) {

				// The whole URL is lower-cased before the search, so
				// "mOpenType=BrowserDirectlyOpen" also matches.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);

				// 处理其他内部链接
			} else if (url.startsWith("http://") && parent != null) {
				// Reached only with a non-null WebView; without one, http links fall through to
				// the tel check and then return false.
				parent.loadUrl(url);
				if (datailName != null && "资讯文章".equals(datailName)) {
					//资讯文章的统计
					Mofang.onEvent(activity, "article_link_new", "内部跳转");
				}

				// 处理拨打电话的情况
			} else if (url.startsWith("tel:")) {

				try {
					// Removes every "tel:" occurrence, so "tel:400123" becomes "400123"; it is
					// final so the dialog listener can read it.
					final String number = url.replace("tel:", "");

					AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("确认").setMessage("确认拨打电话:" + number + "?")
							.setPositiveButton("确认", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									// ACTION_CALL dials directly, so this dialog is the only
									// confirmation step; an empty number does nothing.
									if (number == null || "".equals(number)) {
										return;
									}
									Mofang.onEvent(activity, "经销商电话", "拨打经销商电话");
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +
											number));
									activity.startActivity(intent);

								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									dialog.cancel();
								}
							}).create();
					dialog.show();

				} catch (Exception e) {
					// Any failure building or showing the dialog is only logged, and the method
					// still returns true.
					e.printStackTrace();
				}
			} else {
				return false;
			}
		return true;
	}

	public static boolean hasURI(String uri) {

		// Returns false before init has created the map.
		return uriMap != null ? uriMap.containsKey(parseURIKey(uri)) : false;
	}

	/**
	 * Uses the same key as hasURI and returns null for unregistered URIs; the map must already
	 * exist.
	 */
	public static String getURIName(String uri) {

		String name = null;

		URIInfo uriInfo = uriMap.get(parseURIKey(uri));

		if (uriInfo != null) {
			name = uriInfo.getName();
		}

		return name;
	}

	/**
	 * Only called after hasURI succeeded, so getIntent finds a target class.
	 */
	private static void gotoURI(String uri, Activity activity) {
		Intent intent = getIntent(uri, activity);
		IntentUtils.startActivity(activity, intent);
	}

	/**
	 * 获取协议头的内容
	 * 
	 */
	public static String getProtocolName(String uri) {
		String protocoName = null;

		if ((uri == null) || ("".equals(uri))) {
			return protocoName;
		}

		String uriKey = parseURIKey(uri);
		protocoName = uriKey.substring(uriKey.indexOf("//") + 2, uriKey.lastIndexOf("/"));
		return protocoName;
	}

	/**
	 * Precondition: the URI must be registered, because its map entry is dereferenced directly.
	 * The "id" value is copied as UrlUtils.getParams returns it, a missing or empty "modelId"
	 * becomes "0", and the notification flag is always set to true.
	 */
	public static Intent getIntent(String uri, Context context) {
		Intent intent = new Intent();

		intent.setClass(context, uriMap.get(parseURIKey(uri)).getTargetActivity());

		LogUtil.i(TAG, "" + uriMap.get(parseURIKey(uri)).getTargetActivity());

		Bundle b = new Bundle();
		b.putString(URI_ID, (String) UrlUtils.getParams(uri).get(URI_ID));

		String modelId = (String) UrlUtils.getParams(uri).get(MODEL_ID);

		if (modelId == null || "".equals(modelId)) {
			modelId = "0";
		}
		b.putString(MODEL_ID, modelId);
		intent.putExtras(b);
		intent.putExtra(NOTIFACTION, true);

		return intent;
	}

	/**
	 * Keeps everything through the last "/". For a string with no "/", lastIndexOf gives -1 and
	 * the result is "".
	 */
	private static String parseURIKey(String uri) {
		if ((uri == null) || "".equals(uri)) {
			return "";
		} else {
			return uri.substring(0, uri.lastIndexOf("/") + 1);
		}
	}

	private static String parseURIID(String uri) {
		if (uri.indexOf("?") > -1) {
			return uri.substring(uri.lastIndexOf("/") + 1, uri.indexOf("?"));
		} else {
			return uri.substring(uri.lastIndexOf("/") + 1);
		}
	}

	public static String getApkPackage(String uri) {
		// 取第一个参数的值作为包名

		String apkPackage = "";
		try {
			if (uri.indexOf("&") == -1) {
				apkPackage = uri.substring(uri.indexOf("?"));
				apkPackage = apkPackage.substring(apkPackage.indexOf("=") + 1);
			} else {
				apkPackage = uri.substring(uri.indexOf("?"), uri.indexOf("&"));
				apkPackage = apkPackage.substring(apkPackage.indexOf("=") + 1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return apkPackage;
	}
}
