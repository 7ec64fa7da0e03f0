package cn.com.velbetia.android.browser.learndrivecar.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 链接参数
 */
public class UrlUtils {

    /**
     * 取 "?" 后的参数，值不解码；没有参数时返回空表。
     * 如 "pcdrive://big-photo?url=http://a.example/1.jpg&w=2" 得 {url=http://a.example/1.jpg, w=2}
     */
    public static Map<String, String> getParams(String url) {
        Map<String, String> params = new HashMap<String, String>();
        if (url == null) {
            return params;
        }
        int index = url.indexOf('?');
        if (index < 0) {
            return params;
        }
        for (String pair : url.substring(index + 1).split("&")) {
            int eq = pair.indexOf('=');
            // "a=b=c" splits at the first "=" and gives a → "b=c". A pair like "=x", with an empty
            // key, is dropped.
            if (eq > 0) {
                // When a key appears twice, the later value wins.
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            } else if (pair.length() > 0) {
                // A bare key such as "flag" is kept with an empty value.
                params.put(pair, "");
            }
        }
        return params;
    }
}
