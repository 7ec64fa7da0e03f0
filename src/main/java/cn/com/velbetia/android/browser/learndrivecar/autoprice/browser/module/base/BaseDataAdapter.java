/*
 * Holds a list of items of type T for an Android list or grid adapter, and leaves building the
 * views to subclasses. Every constructor chains to the context-only one, whose init call creates
 * the empty list and the inflater before any data is added, so the constructors that take a list
 * can clear and fill it straight away. Only addAll, and resetData through it, call
 * notifyDataSetChanged; the other mutators change the list silently.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据封装适配器
 */
public abstract class BaseDataAdapter<T> extends BaseAdapter{

	private static final String TAG = BaseDataAdapter.class.getSimpleName();

	public Context mContext;
	
	private List<T> mDatas = null;
	
	protected ListView mListView = null;
	
	protected GridView mGridView = null;
	
	protected LayoutInflater mInflater = null;

	
	public BaseDataAdapter(Context mCtx) {
		super();
		
		this.mContext = mCtx;
		
		init();
	}
	
	
	public BaseDataAdapter(Context mCtx, ListView listView) {
		this(mCtx);
		
		this.mListView = listView;
	}
	
	public BaseDataAdapter(Context mCtx, GridView gridView) {
		this(mCtx);
		
		this.mGridView = gridView;
	}
	

	public BaseDataAdapter(Context mCtx, List<T> datas) {
		this(mCtx);
	
		if(datas != null){
			clearData();
			addAll(datas);
		}
	}
	
	public BaseDataAdapter(Context mCtx, List<T> datas, ListView listView) {
		this(mCtx, datas);
	
		this.mListView = listView;
	}
	
	public BaseDataAdapter(Context mCtx, List<T> datas, GridView gridView) {
		this(mCtx, datas);
	
		this.mGridView = gridView;
	}
	
	
	/**
	 * 初始化
	 */
	private void init() {
		mDatas = new ArrayList<T>();
		mInflater = LayoutInflater.from(this.mContext);
	}

	
	@Override
	public int getCount() {
		return (mDatas != null) ? mDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null rather than throwing.
		return ((mDatas == null) || (position >= mDatas.size())) ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when items are inserted or removed.
		return position;
	}
	
	public void resetData(List<T> datas){
		clearData();
		addAll(datas);
	}
	
	/**
	 * Does not notify; call notifyDataSetChanged afterwards so the view refreshes.
	 */
	public void addData(T o){
		mDatas.add(o);
	}
	
	public void addData(int location, T o){
		mDatas.add(location, o);
	}
	
	public void clearData(){
		mDatas.clear();
	}
	
	/**
	 * 批量加数据
	 * @param datas
	 */
	public void addAll(List<T> datas){
		// A null list is ignored, so resetData(null) leaves the adapter empty without notifying.
		if(datas != null){
			mDatas.addAll(datas);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 根据位置获取
	 * @param location
	 * @return
	 */
	public T getData(int location){
		return (location < mDatas.size()) ? mDatas.get(location) : null;
	}
	
	/**
	 * 获取全部数据
	 * @return
	 */
	public List<T> getDatas(){
		// Returns the adapter's own list, so changes made through it skip notification.
		return mDatas;
	}
	
	/**
	 * 移除
	 * @param data
	 */
	public void remove(T data){
		mDatas.remove(data);
	}
	
	
	/**
	 * 通过代表数据主键区别数据
	 * @param data
	 */
	public void update(T data){
		
		if(data != null){
			// Matching uses T.equals: an equal item is replaced in place and an unequal one is
			// appended. Neither path notifies.
			int location = mDatas.indexOf(data);
			
			if(location == -1){
				mDatas.add(data);
			}
			else{
				mDatas.set(location, data);
			}
		}
	}
	
	

}
