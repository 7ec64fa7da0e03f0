/*
 * Classifies a string as a JSON object, a JSON array or neither by its first non-blank character
 * alone, without parsing the rest; the two boolean helpers wrap that check. For example, "  {x"
 * counts as an object.
 */
package cn.com.velbetia.android.browser.learndrivecar.jpush;

/**
 * 该类判定request数据的正确性
 * 
 */
public class JsonTypeUtils {
	public static JSON_TYPE getJsonType(String str) {
		JSON_TYPE temp;
		// Null or all-whitespace input gives JSON_ERROR, which also keeps the first-character read
		// below from failing on an empty string.
		if (str == null || str.trim().length() == 0)
			temp = JSON_TYPE.JSON_ERROR;
		else {
			str = str.trim();
			str = str.substring(0, 1);
			char[] strChar = str.toCharArray();
			char first = strChar[0];
			if (first == '{')
				temp = JSON_TYPE.JSON_OBJECT;
			else if (first == '[')
				temp = JSON_TYPE.JSON_ARRAY;
			else
				temp = JSON_TYPE.JSON_ERROR;

		}
		return temp;
	}

	public static boolean isJsonObject(String str) {
		JSON_TYPE temp = getJsonType(str);
		if (temp == JSON_TYPE.JSON_OBJECT)
			return true;
		else
			return false;
	}

	public static boolean isJsonArray(String str) {
		JSON_TYPE temp = getJsonType(str);
		if (temp == JSON_TYPE.JSON_ARRAY)
			return true;
		else
			return false;
	}

	public enum JSON_TYPE {
		JSON_OBJECT, JSON_ARRAY, JSON_ERROR
	}

}
