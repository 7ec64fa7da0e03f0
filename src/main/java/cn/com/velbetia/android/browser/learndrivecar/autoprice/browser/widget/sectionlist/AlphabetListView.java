package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.sectionlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 列表旁的字母索引条：竖排显示各个字母，按住或滑过某个字母时，列表跳到该字母的第一行
 * （位置由 {@link AlphabetPositionListener} 给出，小于0表示没有该字母，不跳转）。
 */
public class AlphabetListView extends View {

	/**
	 * 字母对应的列表位置，没有时返回负数
	 */
	public interface AlphabetPositionListener {
		int getPosition(String letter);
	}

	private static final int COLOR_TEXT = 0xFF666666;
	private static final int COLOR_PRESSED_BG = 0x33000000;

	private ListView mListView;
	private AlphabetPositionListener mPositionListener;
	private List<String> mLetters;
	private int mTopMargin;
	private int mChoose = -1;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AlphabetListView(Context context) {
		super(context);
		init();
	}

	public AlphabetListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint.setColor(COLOR_TEXT);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * 给列表设置适配器，并以letters作为索引字母
	 */
	public void setAdapter(ListView listView, ListAdapter adapter, AlphabetPositionListener listener, List<String> letters) {
		mListView = listView;
		mPositionListener = listener;
		mLetters = letters;
		// The adapter goes on the given list; this view only draws the index.
		listView.setAdapter(adapter);
		invalidate();
	}

	/**
	 * 字母索引的上下边距，单位dp
	 */
	public void setTopMargin(int topMargin) {
		// Converts dp to px with rounding: 10 dp at density 1.5 gives 15 px.
		mTopMargin = (int) (topMargin * getResources().getDisplayMetrics().density + 0.5f);
		invalidate();
	}

	private int getCount() {
		return mLetters == null ? 0 : mLetters.size();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		if (mChoose >= 0) {
			canvas.drawColor(COLOR_PRESSED_BG);
		}
		// Letters share the height left after the top and bottom margins equally.
		float itemHeight = (getHeight() - 2f * mTopMargin) / count;
		float x = getWidth() / 2f;
		for (int i = 0; i < count; i++) {
			// Subtracting half of descent plus ascent centres each letter vertically in its slot.
			float y = mTopMargin + itemHeight * i + itemHeight / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
			mPaint.setFakeBoldText(i == mChoose);
			canvas.drawText(mLetters.get(i), x, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = getCount();
		if (count == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			float itemHeight = (getHeight() - 2f * mTopMargin) / count;
			// Touches beyond the ends clamp to the first or last letter.
			int index = (int) ((event.getY() - mTopMargin) / itemHeight);
			index = Math.max(0, Math.min(count - 1, index));
			// Jumps only when the letter changes, so moving within one letter does not repeat
			// setSelection.
			if (index != mChoose) {
				mChoose = index;
				jumpTo(mLetters.get(index));
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing clears the highlight, so pressing the same letter again jumps again.
			mChoose = -1;
			invalidate();
			return true;
		default:
			return true;
		}
	}

	private void jumpTo(String letter) {
		if (mListView == null || mPositionListener == null) {
			return;
		}
		int position = mPositionListener.getPosition(letter);
		if (position >= 0) {
			mListView.setSelection(position);
		}
	}
}
