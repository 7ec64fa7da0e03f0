/*
 * Colours chosen substrings red inside a TextView, finds the second match of a pattern, and pulls
 * the runs of digits out of a string. changeTextStyles calls getCharacterPosition only when given
 * exactly two equal substrings, so that both the first and the second occurrence are marked;
 * otherwise each substring's first occurrence is marked.
 */
package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUitls {

    /**
     * 改变字符串的样式
     *
     * @param str  字符串：
     * @param view textview或edittext
     * @param str_boy 需要标红的子串
     */
    public static final void changeTextStyles(String str, View view, String[] str_boy) {
        // The builder wraps str and receives one span per match before it is set on view. Because
        // of the cast, view must be a TextView or one of its subclasses.
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // 设置字体颜色
        // 判断两个子串是否相同，相同时标红第一次和第二次出现的位置
        if ((str_boy).length == 2 && (str_boy)[0].equals(str_boy[1])) {
            int fstart = str.indexOf(str_boy[0]);
            int fend = fstart + str_boy[0].length();
            // indexOf gives -1 when the substring is absent; nothing is coloured then.
            if (fstart >= 0)
                style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            int fstart1 = getCharacterPosition(str, str_boy[0]);
            int fend1 = fstart1 + str_boy[0].length();
            if (fstart1 >= 0)
                style.setSpan(new ForegroundColorSpan(Color.RED), fstart1, fend1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ((TextView) view).setText(style);
        } else {
            // Only the first occurrence of each substring is coloured; an absent one is skipped.
            for (int i = 0; i < str_boy.length; i++) {
                int fstart = str.indexOf(str_boy[i]);
                int fend = fstart + str_boy[i].length();
                if (fstart >= 0)
                    style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            ((TextView) view).setText(style);
        }
    }

    /**
     * str is compiled as a regular expression, so characters such as '.' or '(' act as pattern
     * syntax rather than literal text. Example: str "ab" in "xabyab" stops at the second find and
     * returns 4.
     */
    public static int getCharacterPosition(String string, String str) {
        //获取str在string中的位置
        Matcher slashMatcher = Pattern.compile(str).matcher(string);
        int mIdx = 0;
        while (slashMatcher.find()) {
            mIdx++;
            //str第二次出现的位置
            if (mIdx == 2) {
                break;
            }
        }
        // If fewer than two matches exist the last find() has failed, so there is no second
        // position: -1, as indexOf gives.
        return mIdx == 2 ? slashMatcher.start() : -1;
    }

    /*
   * 分离出字符串中不连续的数字
   * */
    public static final String[] changeNumberStyleInText(String str) {
        // Example: "a12b3c" builds "12,3,", and split drops the trailing empty piece, giving
        // ["12", "3"]. A string with no digits yields a single empty string.
        str = str.trim();
        boolean isnum = false;
        boolean ishas = false;
        if (str.length() > 0 && str.charAt(0)>='0'&&str.charAt(0)<='9') {
            ishas=true;
        }
        isnum = ishas;
        StringBuilder builder = new StringBuilder();
        if (str != null && !"".equals(str)) {
            for (int i = 0; i < str.length(); i++) {
                // Only ASCII 0-9 count as digits. One comma is appended at the end of each digit
                // run, so several non-digits in a row still produce only one break.
                if (str.charAt(i)>='0'&&str.charAt(i)<='9') {
                    builder.append(str.charAt(i));
                    isnum = true;
                } else {
                    if (isnum) {
                        builder.append(',');
                    }
                    isnum = false;
                }
            }
        }
        Log.d("builder",builder.toString());
        String[] st = builder.toString().split(",");
        return st;
    }
}
