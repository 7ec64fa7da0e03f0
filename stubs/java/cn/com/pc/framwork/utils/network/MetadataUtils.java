// Stand-in for MetadataUtils of the outside PC framework library (cn.com.pc.framwork.utils.network),
// which no registry serves. Only what the post detail pages call: read the <meta name="..."
// content="..."> tags of an HTML page (title, url, firstPic, forumId, pageCount) into a Metadata.
package cn.com.pc.framwork.utils.network;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MetadataUtils {
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAME = Pattern.compile("\\bname\\s*=\\s*([\"'])(.*?)\\1", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern CONTENT = Pattern.compile("\\bcontent\\s*=\\s*([\"'])(.*?)\\1", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /** The page's named meta tags, values as Strings; empty for a page without any, null for null. */
    public static Metadata praseHtml(String html) {
        if (html == null) {
            return null;
        }
        Metadata metadata = new Metadata();
        Matcher meta = META.matcher(html);
        while (meta.find()) {
            Matcher name = NAME.matcher(meta.group());
            Matcher content = CONTENT.matcher(meta.group());
            if (name.find() && content.find()) {
                metadata.put(name.group(2), content.group(2));
            }
        }
        return metadata;
    }

    public static class Metadata extends HashMap<String, Object> {

        public String getString(String key, String defaultValue) {
            Object value = get(key);
            return value != null ? value.toString() : defaultValue;
        }
    }
}
