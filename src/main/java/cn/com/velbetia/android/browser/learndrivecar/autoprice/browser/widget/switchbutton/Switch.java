package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import cn.com.velbetia.android.browser.R;

/**
 * 开关按钮：轨道(track)上一个滑块(thumb)，选中时滑块在右侧，滑块上显示开/关文字(textOn/textOff)。
 * 点击切换状态，状态变化通过 CompoundButton 的 OnCheckedChangeListener 回调。
 */
public class Switch extends CompoundButton {

	private Drawable mThumb;
	private Drawable mTrack;
	private CharSequence mTextOn;
	private CharSequence mTextOff;
	private int mSwitchMinWidth;
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Switch(Context context) {
		this(context, null);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Switch);
		mThumb = a.getDrawable(R.styleable.Switch_thumb);
		mTrack = a.getDrawable(R.styleable.Switch_track);
		mTextOn = a.getText(R.styleable.Switch_textOn);
		mTextOff = a.getText(R.styleable.Switch_textOff);
		mSwitchMinWidth = a.getDimensionPixelSize(R.styleable.Switch_switchMinWidth, 0);
		a.recycle();
		// Text size and colour are copied from the TextView once, here; later changes to them do
		// not reach mTextPaint.
		mTextPaint.setTextSize(getTextSize());
		mTextPaint.setColor(getCurrentTextColor());
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The width is at least switchMinWidth and the track's intrinsic width. An intrinsic size
		// of -1 (none) never wins the max.
		int width = Math.max(getMeasuredWidth(), mSwitchMinWidth);
		if (mTrack != null) {
			width = Math.max(width, mTrack.getIntrinsicWidth());
		}
		int height = getMeasuredHeight();
		if (mTrack != null) {
			height = Math.max(height, mTrack.getIntrinsicHeight());
		}
		// resolveSize lets an exact or at-most spec from the parent override the wanted size.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Passing the pressed and checked state on lets state-list drawables pick the matching
		// image. invalidate redraws with it.
		int[] state = getDrawableState();
		if (mThumb != null) {
			mThumb.setState(state);
		}
		if (mTrack != null) {
			mTrack.setState(state);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (mTrack != null) {
			mTrack.setBounds(0, 0, w, h);
			mTrack.draw(canvas);
		}
		// 滑块占一半宽度，选中在右半边
		int left = isChecked() ? w / 2 : 0;
		if (mThumb != null) {
			mThumb.setBounds(left, 0, left + w / 2, h);
			mThumb.draw(canvas);
		}
		CharSequence text = isChecked() ? mTextOn : mTextOff;
		if (text != null) {
			// Centres the text vertically. Example: h 100, ascent -30, descent 8 gives 50 + 11 =
			// 61 as the baseline.
			float y = h / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
			// A quarter of the width is the middle of the thumb's half, and Align.CENTER centres
			// the text there.
			canvas.drawText(text.toString(), left + w / 4f, y, mTextPaint);
		}
	}
}
