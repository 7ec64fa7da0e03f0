package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.sectionlist.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 分组列表适配器基类：按 LinkedHashMap 的顺序把每个键作为一个分组标题、值作为该组的行，
 * 拼成一个列表；为 {@link PinnedHeaderListView} 提供固定标题，并作为列表的滚动监听。
 */
public abstract class BasePinnedHeaderAdapter<T> extends BaseAdapter implements SectionIndexer,
		PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

	protected Context context;
	protected LayoutInflater inflater;
	/** 所有行，按分组顺序 */
	protected List<T> datas;
	/** 分组标题 */
	protected List<String> sections;
	/** 每个分组第一行的位置 */
	protected List<Integer> positions;
	/** 分组标题 -> 该组第一行的位置 */
	protected Map<String, Integer> alphabetPositionMap;

	private int headerCount;
	private ScrollListViewListener scrollListViewListener;

	/**
	 * 用户拖动列表时回调
	 */
	public interface ScrollListViewListener {
		void onScroll();
	}

	public BasePinnedHeaderAdapter(Context context, LinkedHashMap<String, List<T>> map) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		handlerData(map);
	}

	/**
	 * 按map重建行、分组和分组位置
	 */
	protected void handlerData(LinkedHashMap<String, List<T>> map) {
		// New lists are built on every call, so no rows from an earlier map survive. A null map
		// leaves everything empty.
		datas = new ArrayList<T>();
		sections = new ArrayList<String>();
		positions = new ArrayList<Integer>();
		alphabetPositionMap = new HashMap<String, Integer>();
		if (map == null) {
			return;
		}
		for (Map.Entry<String, List<T>> entry : map.entrySet()) {
			List<T> list = entry.getValue();
			// Null or empty groups are skipped, so every section covers at least one row and
			// positions stay strictly increasing.
			if (list == null || list.isEmpty()) {
				continue;
			}
			sections.add(entry.getKey());
			// Recorded before addAll, so this is the first row of the group. Example: groups of 3
			// and 2 rows give positions 0 and 3.
			positions.add(datas.size());
			alphabetPositionMap.put(entry.getKey(), datas.size());
			datas.addAll(list);
		}
	}

	public void setScrollListViewListener(ScrollListViewListener listener) {
		this.scrollListViewListener = listener;
	}

	/**
	 * 列表头部(addHeaderView)的个数，滚动时从第一个可见位置中减去
	 */
	public void setHeaderCout(int headerCount) {
		// Must equal the list's header view count. Otherwise the pinned header describes a row
		// that many positions away.
		this.headerCount = headerCount;
	}

	/**
	 * 第position行所在分组的标题，没有时为null
	 */
	public String getSection(int position) {
		int section = getSectionForPosition(position);
		return section < 0 ? null : sections.get(section);
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		if (datas != null && position >= 0 && position < datas.size()) {
			return datas.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getListView(position, convertView, parent);
	}

	protected abstract View getListView(int position, View convertView, ViewGroup parent);

	/**
	 * 把分组标题写进固定标题视图
	 */
	protected abstract void setHeaderContent(View header, String section);

	@Override
	public Object[] getSections() {
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= positions.size()) {
			return -1;
		}
		return positions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= getCount()) {
			return -1;
		}
		int section = -1;
		// Relies on positions being ascending: the last section starting at or before position
		// wins. With positions 0 and 3, position 4 gives section 1.
		for (int i = 0; i < positions.size() && positions.get(i) <= position; i++) {
			section = i;
		}
		return section;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		if (position < 0 || position >= getCount() || sections.isEmpty()) {
			return PINNED_HEADER_GONE;
		}
		// For the last section this is -1, so the header is never pushed up there. Otherwise the
		// row just before the next section pushes it.
		int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return PINNED_HEADER_PUSHED_UP;
		}
		return PINNED_HEADER_VISIBLE;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int section = getSectionForPosition(position);
		if (section >= 0) {
			setHeaderContent(header, sections.get(section));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when the finger starts dragging, not on a fling or on idle.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL && scrollListViewListener != null) {
			scrollListViewListener.onScroll();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Converts the list position to an adapter position. On the header rows it is negative,
		// which hides the pinned header.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem - headerCount);
		}
	}
}
