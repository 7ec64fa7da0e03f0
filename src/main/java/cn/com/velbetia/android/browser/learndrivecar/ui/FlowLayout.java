/*
 * Arranges child views in rows that wrap like text. onMeasure packs children greedily from left to
 * right. It starts a new row when the next child plus its margins would pass the width inside the
 * padding, adds up the row heights, keeps the widest row, and stores the final size in mWidth and
 * mHeight. onLayout repeats the same packing against mWidth, so it needs onMeasure to have run
 * first, and then places each row below the one before. Child margins come from the nested
 * LayoutParams.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
	
	private static final String LOG_TAG = "FlowLayout";
	/**
	 * Size saved by onMeasure; onLayout reads mWidth as its row-width limit.
	 */
	private int mWidth;
	private int mHeight;
	
	public FlowLayout(Context context,AttributeSet attrs, int defStyleAttr) {
		super(context,attrs,defStyleAttr);
	}
	
	public FlowLayout(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	public FlowLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int tempWidth = 0;
		int tempHeight = 0;
		int padding = getPaddingLeft() + getPaddingRight();
		
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			measureChild(view, widthMeasureSpec, heightMeasureSpec);
			// The cast needs the child to carry FlowLayout.LayoutParams, as supplied by
			// generateLayoutParams and generateDefaultLayoutParams.
			LayoutParams lp = (LayoutParams) view.getLayoutParams();
			//maybe need to add padding
			if (view.getMeasuredWidth() + tempWidth + lp.leftMargin + lp.rightMargin <=
        	   widthSize - padding) {
				tempWidth += view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				tempHeight = Math.max(tempHeight,
						view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin );
			} else {
				// Row break: fold the current row into width and height, then start a new row with
				// this child. If the very first child is wider than the limit, the row folded in
				// is empty and adds zero height. Example: limit 280, widths 100, 100, 100 and
				// heights 40, 50, 30 give a row of 200 (height 50) and a row of 100 (height 30),
				// so width is 200 and height is 80.
				width = Math.max(width, tempWidth);
				height += tempHeight;
				tempWidth = 0 + view .getMeasuredWidth() +lp.leftMargin + lp.rightMargin;
				tempHeight = 0 + view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			}
			// No break ever closes the last row, so it is folded in here; with no children the
			// loop is skipped and only padding remains.
			if (i == getChildCount() - 1) {
				width = Math.max(width, tempWidth);
				height += tempHeight;
			}
		}
		// EXACTLY takes the parent's size; other modes use content plus padding, e.g. 200 + 20 =
		// 220 in the example above.
		if (widthMode == MeasureSpec.EXACTLY) {
			mWidth = widthSize;
		} else {
			mWidth = width + padding;
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			mHeight = heightSize;
		} else {
			mHeight = height + getPaddingTop() + getPaddingBottom();
		}
		setMeasuredDimension(mWidth, mHeight);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// heights[i] is the height of row i and children[i] holds its views, in child order.
		List<Integer> heights = new ArrayList<Integer>();
		List<List<View>> children = new ArrayList<List<View>>();
		int top  = getPaddingTop();
		int left = getPaddingLeft();
		int tempWidth = 0 ;
		int tempHeight = 0;

		List<View> views = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			LayoutParams lp = (LayoutParams) view.getLayoutParams();
			// Same packing rule as onMeasure but against the stored mWidth; when mWidth came from
			// content it equals the widest row plus padding, which gives the same breaks.
			if(view.getMeasuredWidth() + tempWidth + lp.leftMargin + lp.rightMargin <= mWidth - getPaddingLeft() - getPaddingRight()) {
				tempWidth += view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				tempHeight = Math.max(tempHeight, view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
				views.add(view);
			} else {
				// If the first child alone is wider than the limit, an empty row of height 0 is
				// recorded before it and places nothing.
				heights.add(tempHeight);
				children.add(views);
				
				tempWidth = 0 + view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				tempHeight = 0 +  view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
				views = new ArrayList<View>();
				views.add(view);
			}
			//maybe need to add padding
			if(i == getChildCount() - 1) {
				heights.add(tempHeight);
				children.add(views);	
			}
		}
		
		for (int i = 0; i < heights.size(); i++) {
			List<View> views1 = children.get(i);
			for (int j = 0; j < views1.size(); j++) {
				View view = views1.get(j);
				LayoutParams lp = (LayoutParams) view.getLayoutParams();
				// The child sits at the running left edge shifted by its top and left margins;
				// left then moves past the child and both horizontal margins.
				view.layout(lp.leftMargin + left , lp.topMargin + top ,
						left + view.getMeasuredWidth()  +lp.leftMargin,
						top + view.getMeasuredHeight() + lp.topMargin);
				left = left +  view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			}
			// The next row restarts at the left padding and moves down by this row's height,
			// margins included.
			left = getPaddingLeft();
			top  = top + heights.get(i);
		}
	}
	
	/**
	 * Builds the params from XML attributes so that layout margins are read into the margin
	 * fields.
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}
	
	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
	
	public static class LayoutParams extends MarginLayoutParams {

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(MarginLayoutParams source) {
			super(source);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
