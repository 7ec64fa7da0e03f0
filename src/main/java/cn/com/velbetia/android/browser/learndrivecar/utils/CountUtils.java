package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.config.URLConfig;
import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;

import com.imofan.android.basic.Mofang;

import java.net.URLEncoder;

public class CountUtils {

	/**
	 * The context is ignored; the device id is taken from the application instance.
	 */
	public static void incCounterAsyn(Context context, int channelId) {
		incCounterAsyn(channelId);
	}

	public static void incCounterAsyn(int channelId) {
		// A channelId of 0 or below sends nothing.
		if(channelId>0){
		// The counter is fired with no callback, so its result and any failure are never seen.
		String url = URLConfig.APP_COUNTER + "?channel=" + channelId + "&dev_id=" + Mofang.getDevId(PcgroupBrowser.getInstance()) + "&appkey=" + Env.mofang_appkey
				+ "&app_ver=" + Env.versionName;
		
		LogUtil.i("incCounterAsyn ==="+url);
		HttpUtils.post(url,null,null,null,null);
		}
		
		
	}

	/**
	 * Same counter, with s added as a URL-encoded url parameter.
	 */
	public static void incCounterAsyn(int channelId, String s) {
		if(channelId>0){
		if (s == null) {
			// A null s falls back to the plain counter without a url parameter.
			incCounterAsyn(channelId);
		} else {
			String dev_id = Mofang.getDevId(PcgroupBrowser.getInstance());
			String p = "";
			// If encoding fails, p stays empty and the request still goes out with an empty url
			// value.
			try {
				p = URLEncoder.encode(s, "UTF-8");
			} catch (Exception e) {
			}
			String url = URLConfig.APP_COUNTER;
			url += "?channel=" + channelId + "&dev_id=" + dev_id + "&url=" + p + "&appkey=" + Env.mofang_appkey + "&app_ver=" + Env.versionName;
			
			LogUtil.i("incCounterAsynWithUrl "+">>>><<<<<"+"==="+url);
			HttpUtils.post(url,null,null,null,null);
		}
		}
	}
	
	/**
	 * Like the two-argument form but adds an ad parameter. A null s drops both url and ad.
	 */
	public static void incCounterAsyn(int channelId, String s, int ad) {
        if(channelId>0){
        if (s == null) {
            incCounterAsyn(channelId);
        } else {
            String dev_id = Mofang.getDevId(PcgroupBrowser.getInstance());
            String p = "";
            try {
                p = URLEncoder.encode(s, "UTF-8");
            } catch (Exception e) {
            }
            String url = URLConfig.APP_COUNTER;
            url += "?channel=" + channelId + "&ad=" + ad + "&dev_id=" + dev_id + "&url=" + p + "&appkey=" + Env.mofang_appkey + "&app_ver=" + Env.versionName;
            
            LogUtil.i("incCounterAsynWithUrl "+">>>><<<<<"+"==="+url);
            HttpUtils.post(url,null,null,null,null);
        }
        }
    }
}
