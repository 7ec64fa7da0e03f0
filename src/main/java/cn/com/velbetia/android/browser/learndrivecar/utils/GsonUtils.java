package cn.com.velbetia.android.browser.learndrivecar.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gson 解析
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    /**
     * JSON 转对象；空串或格式错误返回 null
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        try {
            // Null or empty json makes Gson return null. Only syntax errors are caught here; other
            // Gson exceptions propagate.
            return gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
