/*
 * One page of the hot-sale list, for the category given by the kindId argument and the current
 * city. init creates the adapter and starts the first load. loadData maps kindId to a request
 * type, builds the URL from the type, city and page, and fetches it with HttpUtils. A response is
 * parsed into HotSaleBean, and handleResponse replaces or extends mDatas before pushing the list
 * into the adapter. On failure the page shows either a toast or the exception view with a
 * click-to-retry. Pulling down reloads page 1, and onResume reloads when the selected city has
 * changed.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.hotsalelist;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.HotSaleBean;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.HotSaleData;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseAutopriceFragment;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.SelectedConfig;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.pulllistview.PullListView;
import cn.com.velbetia.android.browser.learndrivecar.utils.GsonUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JumpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HotSaleListFragment extends BaseAutopriceFragment implements PullListView.PullListViewPullListener,AdapterView.OnItemClickListener {

	private static final String TAG = HotSaleListFragment.class.getSimpleName();

	private HotSaleListAdapter mAdapter;  
	private List<HotSaleData> mDatas = new ArrayList<HotSaleData>();
	private CustomException exceptionview = null; 			// 自定义异常
	private ProgressBar loadprogressbar = null;
	private PullListView 	listview;
	private String cityNunber;
	/**
	 * total is the item count the server reports. It stays 0 until the first good response and is
	 * then used to work out the page count.
	 */
	private int pageSize = 20, total = 0;
	private int kindId = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must be non-null. If "kindId" is missing, getInt gives 0, which matches no
		// case in loadData.
		kindId = getArguments().getInt("kindId");
		cityNunber = SelectedConfig.getCurCity(mActivity).getId();
	}

	/**
	 * Set from the ViewPager's visibility hint. onFailure reads it to choose between a toast and
	 * the exception view.
	 */
	private boolean isVisibleToUser ;
	/*
     * 1、将 Fragment 绑定到 Activity 上时。
     * 2、当 Fragment 添加到 ViewPager 中时。
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
        	this.isVisibleToUser = true;
        }else {
        	this.isVisibleToUser = false;
        }
    }
	
	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		// An inflated view is kept and reused, so the layout is inflated only once for each
		// fragment instance.
		if(mView == null){
			mView = inflater.inflate(R.layout.fragment_hotsale_layout, null);
		} 
	}

	@Override
	protected void findViewById() {
		listview = (PullListView) mView.findViewById(R.id.hotsale_listview);
		exceptionview = (CustomException) mView.findViewById(R.id.hot_sale_exception);
		loadprogressbar = (ProgressBar) mView.findViewById(R.id.hotsale_progressbar);
		// The progress bar shows until a response or a failure hides it.
		loadprogressbar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListener() {
		listview.setPullListener(this);
		listview.setOnItemClickListener(this);
	}

	@Override
	protected void init() {
		mAdapter = new HotSaleListAdapter(mActivity);
		mAdapter.addAll(mDatas);
		
		// Starts with pull-down refresh on and pull-up paging off.
		setPullFeature(true, false);
		listview.setAdapter(mAdapter);
		loadData(false,false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refetches page 1 only when the city id differs from the one stored in onCreate or at the
		// last change.
		if (!cityNunber.equals(SelectedConfig.getCurCity(mActivity).getId())) {
			cityNunber = SelectedConfig.getCurCity(mActivity).getId();
			loadData(true,false);
		}
	}
	
	private void setPullFeature(boolean canPullDown, boolean canPullUp) {
		if (listview != null) {
			listview.setPullDownEnable(canPullDown);
			listview.setPullUpEnable(canPullUp);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows count in the click position. With one header, position 2 maps to index 1.
		int realPosition = position - listview.getHeaderViewsCount();
		if(mDatas != null && realPosition < mDatas.size()){	
			HotSaleData hotSaleData = (HotSaleData) mAdapter.getItem(realPosition);
			LogUtil.d(TAG, "dada: " + hotSaleData);
			if(hotSaleData != null){
				String carSerialId = String.valueOf(hotSaleData.getSerialGroupId());
				String carSerialName = hotSaleData.getSerialGroupName();
                JumpUtils.jump2CarseriesActivity(mActivity,carSerialId,carSerialName);
                // 跳入车系详细页
			}
		}
	}
	
	public String getKind(){
		String arry = "";
		try {
			String[] arrs = getResources().getStringArray(R.array.hot_sale_car_series);
            // kindId is 1-based: kindId 1 reads element 0 of the tab title array.
            arry = arrs[kindId-1];
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return arry;
	}
	
	/**
	 * 加载数据
	 */
	protected void loadData(final boolean isRefresh,final boolean isClickExcpetionView) {
		// Type 73 is the default, so a kindId outside 1 to 7 still sends a request with type 73.
		int type = 73;
		switch(kindId){
		case 1:
			type = 76;
			break;
		case 2:
			type = 110;
			break;
		case 3:
			type = 73;
			break;
		case 4:
			type = 72;
			break;
		case 5:
			type = 71;
			break;
		case 6:
			type = 1;
			break;
		case 7:
			type = 74;
			break;
		}
		// A refresh always asks for page 1, while other loads ask for the page the list view
		// reports. For example, with kindId 2 a refresh sends type=110, pageSize=20 and pageNo=1.
		String url = "http://api.carprice.example/xsp/s/auto/buy/sdkv1.0/hotSellSerials.xsp"+"?type="+type+"&areaId="+cityNunber+"&pageSize="+pageSize+"&pageNo="+listview.getPageNo();
		if(isRefresh){
			url = "http://api.carprice.example/xsp/s/auto/buy/sdkv1.0/hotSellSerials.xsp"+"?type="+type+"&areaId="+cityNunber+"&pageSize="+pageSize+"&pageNo="+1;
		}
		
		LogUtil.i(TAG, "url = " + url);
		
		HttpUtils.getNetworkFirst(url, null, null, null, new RequestCallBackHandler() {

			@Override
			public Object doInBackground(HttpManager.PCResponse pcResponse) {
				// Nothing is done off the main thread. Parsing happens in onResponse.
				return null;
			}
			@Override
			public void onResponse(Object ojbect, HttpManager.PCResponse pcResponse) {
				HotSaleBean data = GsonUtils.jsonToBean(pcResponse.getResponse(),HotSaleBean.class);
				LogUtil.v("ygd", " isRefresh : "+isRefresh +"isClickExcpetionView :"+isClickExcpetionView);
				handleResponse(data);
			}

			@Override
			public void onFailure(int errorNo, Exception exception) {
				listview.onFailured();
				loadprogressbar.setVisibility(View.GONE);
				
				LogUtil.v("ly", "isVisibleToUser >>"+isVisibleToUser+kindId);
				// When the page is visible and already has rows, only a toast appears and the list
				// is kept. Otherwise the exception view is shown with a retry listener, and the
				// toast appears only if this load came from tapping that view.
				if(isVisibleToUser && mDatas != null && !mDatas.isEmpty()){
					ToastUtils.showLoadFailure(mActivity);
				}else {
					if( isClickExcpetionView){
						ToastUtils.showLoadFailure(mActivity);
					}
					loadprogressbar.setVisibility(View.GONE);
					exceptionview.setVisibility(View.VISIBLE);
		            setExceptionViewClickListener();
				}
				
			}
		});
	}
	
	protected void handleResponse(HotSaleBean response) {
		try {
			// If response is null, this throws a NullPointerException, which the catch below turns
			// into the failure path.
			List<HotSaleData> templist = response.getSerials();
			if(templist != null ){
				// The list is reset when there is no total yet, when page 1 comes back, or when
				// the list view asks for it. For example, total 45 with pageSize 20: the first
				// load clears and holds 20 items, and the next pull-up appends up to 40.
				if(total == 0 || listview.getPageNo() == 1 || listview.isClearList()){
					total = response.getTotal();
					listview.onCalculatePageCount(total, pageSize);
					mDatas.clear();
				}
				mDatas.addAll(templist);
				listview.onSuccessed();
				listview.setFooterDividersEnabled(true);
				// The whole list is handed to the adapter again after each page, not just the new
				// items.
				mAdapter.resetData(mDatas);
				if(mDatas == null || mDatas.isEmpty()){
					exceptionview.setNoDataDefaultHit();
					exceptionview.setVisibility(View.VISIBLE);
				}
			}	
			loadprogressbar.setVisibility(View.GONE);
			exceptionview.setVisibility(View.GONE);
			LogUtil.i("TAG", "JSON parse right");
		} catch (Exception e) {
			e.printStackTrace();
			
			listview.onFailured();
			loadprogressbar.setVisibility(View.GONE);
			// Parse errors leave the current rows in place and set the exception view's no-data
			// text.
			exceptionview.setNoDataDefaultHit();
			LogUtil.i("TAG", "JSON parse error");
		}
	}
	/**
	 * 异常界面点击事件,重新点击加载数据
	 */
	private void setExceptionViewClickListener() {
		exceptionview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	LogUtil.i(TAG, "exceptionview is clicked");
                // Passes isClickExcpetionView=true, so a failed retry also shows a toast.
                loadData(false,true);
                loadprogressbar.setVisibility(View.VISIBLE);
            }
        });
    }
	

	@Override
	public void onPullUp() {
		loadData(false,false);
	}

	@Override
	public void onPullDown() {
		loadData(true,false);
	}

	@Override
	protected String setRequestTag() {
		// Adds kindId to the request tag, so the tag differs for each tab.
		return getClass().getSimpleName() + "_" + kindId;
	}

	@Override
    public void onDestroy() {
        super.onDestroy();

    }
}
