package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 取汉字拼音的首字母（大写），其他字符原样保留
 */
public class GB2Alpha {
	public String String2Alpha(String str) {
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
			// Only the first pinyin reading is used. Other characters are just uppercased, e.g.
			// "a1" gives "A1". A null str throws.
			sb.append(py != null && py.length > 0 ? Character.toUpperCase(py[0].charAt(0)) : Character.toUpperCase(c));
		}
		return sb.toString();
	}
}
