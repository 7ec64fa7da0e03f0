package cn.com.velbetia.android.browser.learndrivecar.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;

/**
 * TextView for long Chinese text (the invitation rules) that breaks lines at any character, so
 * every line is filled to the right edge. Attributes: textSizes, textColors1, paddingLefts,
 * paddingRights, marginLefts and marginRights (insets left and right of the text).
 */
public class ComposingTextView extends TextView {

	private int mInsetLeft;
	private int mInsetRight;

	public ComposingTextView(Context context) {
		this(context, null);
	}

	public ComposingTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ComposingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.composstext, defStyle, 0);
			if (a.hasValue(R.styleable.composstext_textSizes)) {
				setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
						a.getDimensionPixelSize(R.styleable.composstext_textSizes, 0));
			}
			if (a.hasValue(R.styleable.composstext_textColors1)) {
				setTextColor(a.getColor(R.styleable.composstext_textColors1, 0));
			}
			// These insets add to the view's own padding; both narrow the text and the left one
			// moves it right.
			mInsetLeft = a.getDimensionPixelSize(R.styleable.composstext_paddingLefts, 0)
					+ a.getDimensionPixelSize(R.styleable.composstext_marginLefts, 0);
			mInsetRight = a.getDimensionPixelSize(R.styleable.composstext_paddingRights, 0)
					+ a.getDimensionPixelSize(R.styleable.composstext_marginRights, 0);
			a.recycle();
		}
	}

	private int textWidth(int viewWidth) {
		// Can be zero or negative on a narrow view; layoutLines then lays out no lines and returns
		// 0.
		return viewWidth - getPaddingLeft() - getPaddingRight() - mInsetLeft - mInsetRight;
	}

	/**
	 * Breaks the text into lines of at most width pixels (and at line feeds), draws them when
	 * canvas is given, and returns their total height.
	 */
	private int layoutLines(int width, Canvas canvas) {
		String text = getText().toString();
		TextPaint paint = getPaint();
		// Set on every pass so a change of state colour shows in the drawn text.
		paint.setColor(getCurrentTextColor());
		Paint.FontMetrics fm = paint.getFontMetrics();
		float lineHeight = (fm.descent - fm.ascent) * getLineSpacingMultiplier() + getLineSpacingExtra();
		int lines = 0;
		int start = 0;
		while (start < text.length() && width > 0) {
			int end = start;
			float used = 0;
			while (end < text.length() && text.charAt(end) != '\n') {
				float w = paint.measureText(text, end, end + 1);
				// The end > start test puts at least one character on each line, even one wider
				// than width; without it the loop would never advance.
				if (used + w > width && end > start) {
					break;
				}
				used += w;
				end++;
			}
			if (canvas != null) {
				// y is the baseline; ascent is negative, so subtracting it moves from the top of
				// the line down to the baseline.
				float y = getPaddingTop() + lines * lineHeight - fm.ascent;
				canvas.drawText(text, start, end, getPaddingLeft() + mInsetLeft, y, paint);
			}
			lines++;
			// The line feed is skipped so it does not start the next line; two feeds in a row give
			// an empty line.
			start = end < text.length() && text.charAt(end) == '\n' ? end + 1 : end;
		}
		return (int) Math.ceil(lines * lineHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super is only used for the width; the height is replaced by the lines laid out here,
		// clamped by resolveSize.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = layoutLines(textWidth(width), null) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so only the lines drawn here appear, never TextView's own
		// layout.
		layoutLines(textWidth(getWidth()), canvas);
	}
}
