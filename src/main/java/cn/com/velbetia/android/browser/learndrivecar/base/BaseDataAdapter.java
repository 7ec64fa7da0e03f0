/*
 * Keeps a list of T items behind a BaseAdapter, so a subclass only has to supply getView. getCount
 * and getItem read that list, and the helper methods add, replace, remove and clear entries. None
 * of the helpers calls notifyDataSetChanged, so after changing the data the caller must call it
 * for an attached view to redraw. Every constructor runs init, which creates an empty list, the
 * inflater and the isWifi flag; a ListView or GridView passed in is only stored, for subclasses to
 * use.
 */
package cn.com.velbetia.android.browser.learndrivecar.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * AdapterView适配器基类
 * @ClassName:BaseDataAdapter
 *
 */
public abstract class BaseDataAdapter<T> extends BaseAdapter{
    private static final String TAG = "BaseDataAdapter";
    protected List<T> mDatas = null;
    protected ListView mListView = null;
    protected GridView mGridView = null;
    protected LayoutInflater mInflater = null;
    protected boolean isWifi = false;
    public Context mContext;

    public BaseDataAdapter(Context mCtx) {
        super();
        mContext = mCtx;
        init();
    }

    public BaseDataAdapter(Context mCtx,List<T> list) {
        super();
        mContext = mCtx;
        init();
        if (list != null) {
            clearData();
        }
        // The caller's list is used directly, so later changes to it show up in the adapter, and a
        // null list keeps the empty list from init.
        if (list != null) {
            this.mDatas = list;
        }
    }

    public BaseDataAdapter(Context mCtx,ListView view) {
        this(mCtx);
        this.mListView = view;
    }

    public BaseDataAdapter(Context mCtx,GridView view) {
        this(mCtx);
        this.mGridView = view;
    }

    public BaseDataAdapter(Context mCtx,List<T> list, ListView view) {
        this(mCtx, list);
        this.mListView = view;
    }

    public BaseDataAdapter(Context mCtx,List<T> list, GridView view) {
        this(mCtx, list);
        this.mGridView = view;
    }

    /**
     * 加载内部
     */
    private void init() {
        mDatas = new ArrayList<T>();
        mInflater = LayoutInflater.from(mContext);
        // Read once at construction and true only when getNetworkState returns 1; after that the
        // flag changes only through setWifi.
        isWifi = NetworkUtils.getNetworkState(mContext) == 1;
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end of the list, but a negative position still reaches List.get
        // and throws IndexOutOfBoundsException.
        return mDatas != null && position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    // 新的数据
    public void resetData(List<T> datas) {
        clearData();
        // A null list only clears the adapter, because addAll skips null and leaves it empty.
        addAll(datas);
    }
    // 新加数据
    public void addData(T data) {
        mDatas.add(data);
    }

    public void addData(int index, T data) {
        // index must lie between 0 and size inclusive, otherwise List.add throws.
        mDatas.add(index, data);
    }

    public void clearData() {
        mDatas.clear();
    }

	public void addAll(List<T> datas) {
		if (datas != null) {
            mDatas.addAll(datas);
        }
	}

    public T getData(int index) {
        // Follows the same bounds rule as getItem: null past the end, and an exception for a
        // negative index.
        return index < mDatas.size() ? mDatas.get(index) : null;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void remove(T object) {
        mDatas.remove(object);
    }

    public void update(T data) {
        if (data != null) {
            // indexOf uses equals, so the first equal element is replaced, and if none is found
            // the item is appended. For example, list [a, b] with an update equal to b gives [a,
            // b'], while a new item c gives [a, b, c].
            int index = mDatas.indexOf(data);
            if (index == -1) {
                mDatas.add(data);
            } else {
                mDatas.set(index, data);
            }
        }
    }

    public Context getContext() {
        return mContext;
    }
    public boolean isPositionVisiable(int position) {
        return position < mDatas.size() && position >= 0;
    }

    public void set(int index, T data) {
        // Null data, or an index outside 0 to size minus one, is ignored without any error.
        if (data != null && isPositionVisiable(index)) {
            mDatas.set(index, data);
        }
    }

    public void clear() {
        mDatas.clear();
    }

    protected void displayImage(String uri, ImageView imageView) {
       // Picasso shows the placeholder while loading and the error image if the load fails.
       Picasso.with(mContext).load(uri).placeholder(R.drawable.image_loading_default).error(R.mipmap.gv_qcbj_loaderror).into(imageView);
    }

    public void setWifi(boolean isWifi){
        this.isWifi = isWifi;
    }
}
