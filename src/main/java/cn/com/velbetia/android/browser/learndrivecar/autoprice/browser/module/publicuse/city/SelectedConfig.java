/*
 * Stores the current city and a price range in the private "AppConfig" shared preferences and
 * reads them back with fixed defaults. Each setter writes both of its values through one editor
 * and commits synchronously. Each getter builds a new result from the stored values on every call.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.buyAuto.gps.City;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;

public class SelectedConfig {
	
	public final static String KEY_TYPE = "key_type";
	public final static String KEY_URL = "key_url";
	public final static String KEY_ARTICLE_ID = "key_article_id";
	public final static String KEY_BEAN = "key_bean";
	public final static String KEY_COMMENT_ID = "key_comment_id";
	/**
	 * Public and not final; setCurCity, setPriceRange and getPriceRange open the preferences file
	 * through this field, while getCurCity names "AppConfig" directly.
	 */
	public static String CONFIG_FILE_NAME = "AppConfig";
	private static final String CITY_NAME="cityname";
	private static final String CITY_ID="cityId";
	private static final String PRICE_MIN = "priceMin";
	private static final String PRICE_MAX = "priceMax";
	
	public static void setCurCity(Context context,String cityName,String cityId){
		SharedPreferences sp = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(CITY_NAME, cityName);
		editor.putString(CITY_ID, cityId);
		editor.commit();
	}
	
	public static City getCurCity(Context context) {
		City bean = new City();
		// A null context falls back to Env.applicationContext, so this getter, unlike the others,
		// accepts null.
		if (context == null) {
			context = Env.applicationContext;
		}
		SharedPreferences sp = context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
		// With nothing stored, the city comes back with id "1" and the default name on the next
		// line.
		bean.setId(sp.getString(CITY_ID, "1"));
		bean.setName(sp.getString(CITY_NAME, "广州"));
		return bean;
	}
	
	public static void setPriceRange(Context context,int low,int hight){
		SharedPreferences sp = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Both values are stored as given, with no check that low is below hight.
		editor.putInt(PRICE_MIN, low);
		editor.putInt(PRICE_MAX, hight);
		editor.commit();
	}
	
	public static int[] getPriceRange(Context context){
		int[] range = new int[2];
		SharedPreferences sp = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		// Index 0 holds the minimum and index 1 the maximum; when nothing is stored the result is
		// [0, 101].
		range[0] = sp.getInt(PRICE_MIN, 0);
		range[1] = sp.getInt(PRICE_MAX, 101);
		return range;
	}

}
