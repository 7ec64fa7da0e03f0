package cn.com.velbetia.android.browser.learndrivecar.utils;

/**
 * 取出页面里嵌着的 JSON（夹在 HTML_META 起止标记之间，与 CarModelService 相同）
 */
public class JsonUtil {
    private static final String HTML_META_START_TAG = "/*@_HTML_META_START_";
    private static final String HTML_META_END_TAG = "_HTML_META_END_@*/";

    /**
     * 返回起止标记之间去掉首尾空白的文本；没有标记时返回 null
     */
    public static String getJsonStrFromHtml(String html) {
        if (html == null) {
            return null;
        }
        int start = html.indexOf(HTML_META_START_TAG);
        if (start < 0) {
            return null;
        }
        start += HTML_META_START_TAG.length();
        // The end tag is searched for after the start tag, so an earlier end tag is ignored.
        int end = html.indexOf(HTML_META_END_TAG, start);
        if (end < 0) {
            return null;
        }
        // Empty text between the tags returns "", not null.
        return html.substring(start, end).trim();
    }
}
