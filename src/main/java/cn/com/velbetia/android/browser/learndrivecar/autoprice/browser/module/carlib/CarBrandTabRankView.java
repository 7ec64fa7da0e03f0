/*
 * Fetches a hot-selling car ranking for one `type` and shows the first three serials in a grid. It
 * also hides the ranking block of the host activity when the data cannot be loaded. Loading starts
 * in the constructor and can be retried by tapping the exception view. Views come from both this
 * view's own inflated layout and the host activity, so both layouts must contain the looked-up
 * ids.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.base.BaseView;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.HotSaleBean;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.utils.GsonUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;

/**
 * 车全库tab（排行）
 */
public class CarBrandTabRankView extends BaseView {
	
	protected CustomException excepitonView;
	GridView gridView;
	LinearLayout ll_rank;
	View v_rank_divider, v_rank_divider2;
	/**
	 * Category sent as the `type` query parameter of the ranking request; it is fixed at
	 * construction.
	 */
	int type;
	FrameLayout fl_ranking_list;
	
	public CarBrandTabRankView(Context context,Activity activity, int type){
		super(context,activity);
		this.type = type;
		
		// Called only after `type` is stored, because the request URL is built from it.
		LoadData();
	}

	@Override
	protected void findViewById() {

		// The grid and exception view are looked up in this view's own layout. The rank container,
		// its two dividers and the list frame are found in the activity, so they are null if the
		// activity layout lacks those ids.
		view = View.inflate(mContext, R.layout.car_brand_tab_rank_list_view, null);
		gridView = (GridView) findViewById(R.id.gv_car_brand_tab_rank);
		excepitonView = (CustomException) findViewById(R.id.exceptionTV);
		
		// 获取Activity中的控件
		ll_rank = (LinearLayout) mActivity.findViewById(R.id.ll_rank);
		v_rank_divider =  mActivity.findViewById(R.id.v_rank_divider);
		v_rank_divider2 =  mActivity.findViewById(R.id.v_rank_divider2);
		fl_ranking_list = (FrameLayout) mActivity.findViewById(R.id.fl_ranking_list);
	}

	@Override
	protected void setListener() {
		// Tapping the exception view repeats the whole load, including the network check.
		excepitonView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				 LoadData();
			}
			
		});
	}

	@Override
	protected void init() {
		
	}
	
	public void LoadData(){
		// With no network, no request is made and the activity's ranking section, dividers and
		// list frame are hidden rather than an error being shown.
		if(!NetworkUtils.isNetworkAvailable(mActivity)){
			ll_rank.setVisibility(View.GONE);
			v_rank_divider.setVisibility(View.GONE);
			v_rank_divider2.setVisibility(View.GONE);
			fl_ranking_list.setVisibility(View.GONE);
		}else{
			String hotCarUrl = "http://mrobot.example/xsp/s/auto/buy/sdkv1.0/hotSellSerials.xsp?type=" + type;
			HttpUtils.getNetworkFirst(hotCarUrl, null, null, null, new RequestCallBackHandler(){

				@Override
				public Object doInBackground(HttpManager.PCResponse pcResponse) {
					// No parsing happens on the background thread, so `result` in `onResponse` is
					// always null and the raw body is parsed there instead.
					return null;
				}
				
				@Override
				public void onFailure(int statusCode, Exception exception) {
					// A failed request hides the same four activity views as the offline case; the
					// exception view is not made visible.
					ll_rank.setVisibility(View.GONE);
					v_rank_divider.setVisibility(View.GONE);
					v_rank_divider2.setVisibility(View.GONE);
					fl_ranking_list.setVisibility(View.GONE);
				}
				
				@Override
				public void onResponse(Object result, HttpManager.PCResponse pcResponse) {
					excepitonView.setVisibility(View.GONE);
					try {
						HotSaleBean bean = GsonUtils.jsonToBean(pcResponse.getResponse(), HotSaleBean.class);
						
						// Only the first three serials are shown. With fewer than three, or a null
						// list, the call throws. The catch below then swallows the exception and
						// the grid keeps its previous adapter.
						CarBrandTabRankGridViewAdapter GVadapter = new CarBrandTabRankGridViewAdapter(mContext, mActivity, bean.getSerials().subList(0, 3));
						gridView.setAdapter(GVadapter);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		
	}

}
