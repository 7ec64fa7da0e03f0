/*
 * Builds a URL from a base address plus query parameters. Any query already on the input is split
 * into a sorted map, parameters can then be added or overridden, and build hands base and map to
 * HttpManager and appends a fragment if one was set.
 */
package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.text.TextUtils;

import cn.com.pc.framwork.module.http.HttpManager;

import java.util.Map;
import java.util.TreeMap;

public class UrlBuilder {
	public static ParamsBuilder url(String url){
        return new ParamsBuilder(url);
    }
	
	public static class ParamsBuilder {
		/**
		 * TreeMap keeps keys sorted and unique, so a later value for a key replaces the earlier
		 * one.
		 */
		private Map<String, String> params	= new TreeMap<String, String>();
		private String url;
		private String anchor;

		public ParamsBuilder(String url){
			int indexof = url.indexOf('?');
			if(indexof != -1){
				String substring = url.substring(indexof+1, url.length());
				paramStr(substring);
				this.url = url.substring(0, indexof);
			}else{
				this.url = url;
			}
		}
		
		public ParamsBuilder anchor(String anchor){
			this.anchor = anchor;
			return this;
		}
		
		/**
		 * 追加参数<br>
		 * 如果value为null，自动转成空的("")<br>
		 * 如果原来存在名为key的参数，新值将原值覆盖
		 */
		public ParamsBuilder param(String key, Object value) {
			params.put(key, value != null ? value.toString() : "");
			return this;
		}

		public ParamsBuilder paramStr(String urlArg) {
			// Example "a=1&b&=c&d=e=f": a gets "1" and b gets "". "=c" is dropped because its key
			// is empty, and "d=e=f" splits into three parts, so d gets "".
			String[] splits = urlArg.split("&");
			for (String s : splits) {
				String[] split = s.split("=");
				if (split.length == 2 && !split[0].equals("")) {
					params.put(split[0], split[1]);
				} else if (!TextUtils.isEmpty(split[0])) {
					params.put(split[0], "");
				}
			}
			return this;
		}

		/**
		 * 返回最后的url字符串
		 */
		public String build() {
			String attachHttpGetParams = HttpManager.getInstance().attachHttpGetParams(url, params);
			// A blank or whitespace-only anchor is ignored.
			return anchor != null && !"".equals(anchor.trim()) ? attachHttpGetParams+"#"+anchor : attachHttpGetParams;
		}
	}

}
