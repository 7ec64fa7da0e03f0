package cn.com.velbetia.android.browser.learndrivecar.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 字符串处理
 */
public class StringUtils {

    /**
     * 半角转全角，使中英文混排的文字排版整齐；HTML 标签（尖括号内）保持不变
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        boolean inTag = false;
        for (int i = 0; i < c.length; i++) {
            // Tag state resets only on '>', so an unmatched '<' leaves the rest of the text
            // unconverted.
            if (c[i] == '<') {
                inTag = true;
            } else if (c[i] == '>') {
                inTag = false;
            } else if (!inTag) {
                if (c[i] == ' ') {
                    // U+3000 is the full-width ideographic space.
                    c[i] = '\u3000';
                } else if (c[i] > 32 && c[i] < 127) {
                    // Adding 65248 maps printable ASCII to full-width forms; for example, 'A' 65
                    // becomes 65313 'Ａ'.
                    c[i] = (char) (c[i] + 65248);
                }
            }
        }
        return new String(c);
    }

    /**
     * 字符数：汉字等非 ASCII 字符算 2 个，其余算 1 个
     */
    public static int getCharacterNum(String content) {
        if (content == null) {
            return 0;
        }
        int num = 0;
        for (int i = 0; i < content.length(); i++) {
            // Counted per UTF-16 char, so a surrogate pair counts 4.
            num += content.charAt(i) < 128 ? 1 : 2;
        }
        return num;
    }

    public static String inputStream2String(InputStream is) throws IOException {
        return FileUtils.readTextInputStream(is);
    }

    /**
     * UTF-8 解码，失败时返回 defaultValue
     */
    public static String utf8Decode(String s, String defaultValue) {
        try {
            // URLDecoder also turns '+' into a space.
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return defaultValue;
        }
    }
}
