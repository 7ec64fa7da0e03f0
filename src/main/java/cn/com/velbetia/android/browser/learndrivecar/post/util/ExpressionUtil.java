/*
 * Turns emoticon texts inside a string into inline images. On first use it pairs each entry of the
 * default_expression_texts array with the mipmap named emoticon_ plus its 1-based position, keeps
 * the pairs that resolve, and builds one regex matching any of those texts. replace lays an
 * ImageSpan over every match, and isAllExpression tells whether matches cover the whole string.
 * The list and pattern are static and are built by whichever public method runs first.
 */
package cn.com.velbetia.android.browser.learndrivecar.post.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.PostExpression;

import com.imofan.android.develop.sns.MFSnsConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionUtil {
	/**
	 * The text at index 0 pairs with emoticon_1, index 1 with emoticon_2, and so on.
	 */
	private final static String EXPRESSTION_HEAD_TAG = "emoticon_";

	/**
	 * Null until init runs; every public method uses that null check to trigger the build.
	 */
	private static List<PostExpression> expressionList;

	private static Pattern pattern;

	private static void init(Context context) {
		expressionList = new ArrayList<PostExpression>();
		String[] texts = context.getResources().getStringArray(R.array.default_expression_texts);
		int id;
		if (texts != null && texts.length > 0) {
			for (int i = 0; i < texts.length; i++) {
				// Looked up by name at run time; 0 means no such mipmap, and that text is dropped.
				id = MFSnsConfig.getIdByReflection(context, "mipmap", EXPRESSTION_HEAD_TAG + (i + 1));
				if (id != 0 && !TextUtils.isEmpty(texts[i])) {
					expressionList.add(new PostExpression(texts[i], id));
				}
			}
		}
		// Built after the list so it matches only texts that got an image.
		pattern = buildPattern();
	}

	public static List<PostExpression> getExpressionList(Context context) {
		if (expressionList == null) {
			init(context);
		}
		return expressionList;
	}

	public static CharSequence replace(Context context, CharSequence text) {
		if (expressionList == null) {
			init(context);
		}
		SpannableStringBuilder sb;
		// Null text or no pattern returns the input unchanged.
		if (text != null && pattern != null) {
			sb = new SpannableStringBuilder(text);
			Matcher m = pattern.matcher(text);
			// At each position the first listed text that matches wins, so array order decides
			// between texts where one is a prefix of another.
			while (m.find()) {
				// Every match comes from the list, so the lookup finds it; with duplicate texts
				// the first entry's image is used.
				int resId = getResIdofText(m.group());
				sb.setSpan(new ImageSpan(context, resId), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else {
			return text;
		}
		return sb;
	}

	public static boolean isAllExpression(Context context, String text) {
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		if (expressionList == null) {
			init(context);
		}
		if (pattern != null) {
			Matcher m = pattern.matcher(text);
			int count = 0;
			while (m.find()) {
				// Matches never overlap, so the sum equals the length only when matches cover
				// every character: "[a][b]" gives 3 + 3 = 6 for six characters, while any other
				// character leaves the sum short.
				count += m.group().length();
			}
			if (count == text.length()) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Linear search; returns -1 when text is null, the list is unbuilt, or nothing matches.
	 */
	private static int getResIdofText(String text) {
		PostExpression expression;
		if (expressionList != null) {
			if (text != null) {
				Iterator<PostExpression> iterator = expressionList.iterator();
				while (iterator.hasNext()) {
					expression = iterator.next();
					if (text.equals(expression.getExpressionText())) {
						return expression.getExpressionResId();
					}
				}
			}
		}
		return -1;
	}

	private static Pattern buildPattern() {
		if (expressionList == null) {
			return null;
		}
		// The capacity is only a starting size; the builder grows as needed.
		StringBuilder patternString = new StringBuilder(expressionList.size() * 3);
		patternString.append('(');
		for (PostExpression expression : expressionList) {
			// Quoting makes characters such as [ or ) match literally; texts "[a]" and "[b]" give
			// (\Q[a]\E|\Q[b]\E).
			patternString.append(Pattern.quote(expression.getExpressionText()));
			patternString.append('|');
		}
		// 替换最后一个 '|' 为 ')'
		patternString.replace(patternString.length() - 1, patternString.length(), ")");
		return Pattern.compile(patternString.toString());
	}

	/**
	 * imageSpan 居中；
	 */
	private static class BaseLineImageSpan extends ImageSpan {

		public BaseLineImageSpan(Context context, int resId) {
			super(context, resId);
		}

		/**
		 * Places the drawable itself: with top 0, bottom 40, drawable height 30 and font height
		 * 20, delte is 10 and transY 10, so y is 5; with drawable height 15 and descent 5, transY
		 * becomes 20 and delte 20, so y is again 5.
		 */
		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
			Drawable b = getDrawable();
			// Saving and restoring keeps the translate from shifting later drawing on this canvas.
			canvas.save();
			int transY = bottom - b.getBounds().bottom;
			int delte;
			// Font height is fontMetrics bottom minus top; the drawable's bounds bottom is taken
			// as its height.
			if (b.getBounds().bottom > paint.getFontMetricsInt().bottom - paint.getFontMetricsInt().top) { // 表情比文字高
				delte = bottom - top - b.getBounds().bottom;
			} else {
				delte = bottom - top - (paint.getFontMetricsInt().bottom - paint.getFontMetricsInt().top);
				transY -= paint.getFontMetricsInt().descent;
			}
			canvas.translate(x, transY - delte + 5);// +5控制上下位置，每个表情描述的位置不一样，所以上下自行控制；
			b.draw(canvas);
			canvas.restore();
		}
	}
}
