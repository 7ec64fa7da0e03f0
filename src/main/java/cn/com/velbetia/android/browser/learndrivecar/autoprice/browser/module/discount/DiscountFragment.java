/*
 * Shows car-model promotions for the current city in a pull-to-refresh list, with a sliding
 * second-level panel listing each model's dealers. The query combines the city from SelectedConfig
 * with an optional brand (mfId), series (sgId) or model (modelId). getUrl builds the request,
 * loadDiscoutListData fetches page 1 and replaces discountList, and loadMore appends later pages,
 * with pageNum shared between them. A model choice comes back through EventBus into onEvent, which
 * resets the filters and reloads. A city change is detected in onResume by comparing the stored
 * city id with the current one.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.discount;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.BrandItem;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarserialList;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.ModelBean;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.discount.CarType;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.discount.Dealer;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.discount.DiscountList;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.CarSelectorActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.CityLocationActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.SelectedConfig;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.pulllistview.PullListView;
import cn.com.velbetia.android.browser.learndrivecar.base.BasePersonFragment;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.DialogUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.GsonUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JumpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;

import de.greenrobot.event.EventBus;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠页面
 */
public class DiscountFragment extends BasePersonFragment {
	
	/**查询优惠车型页面*/
	public static final int DISCOUNT_PAGE = 0;
	/**查询某个优惠车型下的经销商列表页面*/
	public static final int DISCOUNT_SERIALS_PAGE = 1;
    
    /**
     * Second-level panel holding the dealer list of one model; it slides up when a row's
     * dealer-count area is tapped and slides down on closeBtn or a city change.
     */
    private LinearLayout secondlevelPage;
    private TextView secondlevelPageTitle;// 子页面标题
    private ListView secondlevelListView;
    private ImageView closeBtn;
    
	/**
	 * 选择车型Layout
	 */
	private FrameLayout selectModolLayout;
	/**
	 * 选择城市Layout
	 */
	private FrameLayout selectCityLayout;
	/**
	 * 选择车型文本控件
	 */
	private TextView selectModolTv;
	/**
	 * 选择城市文本框
	 */
	private TextView selectCityTv;
	
	/**
	 * Two-decimal formatter; init switches it to HALF_UP where the platform allows, so 0.125
	 * formats as "0.13" rather than the default half-even "0.12".
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * 列表控件
	 */
	private PullListView listView;
	/**
	 * 加载进度条
	 */
	private ProgressBar app_progressbar;
	/**
	 * 异常提示控件
	 */
	private CustomException exceptionView;

	/**
	 * 车系id
	 */
	private String sgId;
	/**
	 * 车款id
	 */
	private String modelId;
	/**
	 * 车系图片地址
	 */
	private String sgPhoto;

	/** 记录上一次选取的城市 */
	private String lastChoiceCity;
	
	/** 记录上一次选取的城市id */
	private String lastCityCode;
	
	/** 
	 * 车型对象实例
	 */
	private DiscountList discountList;
	
	/**
	 * 当前的列表页数
	 */
	private int pageNum=1;
	/**车品牌Id*/
	private String mfId;
	
	
	/**
	 * 控制当前页面打开类型
	 * 0优惠页面
	 * 1广告页面中打开
	 */
	private int fromType=0;
	
	/**
	 * Expanded state of main-list rows, keyed by adapter position; a missing key counts as
	 * collapsed. Keys are positions, not models, so they refer to whatever model sits at that
	 * index after a reload.
	 */
	private Map<Integer,Boolean> isShowMainDetail = new HashMap<Integer, Boolean>();
	
	/**
	 * Expanded state of dealer rows in the second-level panel, keyed by position; closeBtn clears
	 * it so a newly opened panel starts collapsed.
	 */
	private Map<Integer,Boolean> isShowChildDetail = new HashMap<Integer, Boolean>();
	
	/**
	 * True while no brand, series or model filter is chosen; only then does opening a dealer panel
	 * fetch a series photo through getSgPhotoUrl.
	 */
	private boolean isAllBrand = true;

	/**
	 * Set in init so the first onResume does the initial load with shouldCache true; later resumes
	 * reload only when the city id has changed.
	 */
	private boolean isFirstIn = true;

	/**
	 * 得到一个实例对象
	 * @param from  1 广告页面  0 优惠页面
	 * @param seriesId 车系id
	 * @param modelId 车款id
	 * @return
	 */
	public static DiscountFragment newInstance(int from, String seriesId, String modelId) {

		// The bundle keys "from", "seriesId" and "modelId" must match the ones init reads back.
		DiscountFragment newFragment = new DiscountFragment();
		// 把选择参数传递过去
		Bundle bundle = new Bundle();
		bundle.putInt("from", from);
		bundle.putString("seriesId", seriesId);
		bundle.putString("modelId", modelId);
		newFragment.setArguments(bundle);

		return newFragment;
	}

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		// Inflated without a parent; the base fragment is expected to attach mView itself.
		mView = inflater.inflate(R.layout.auto_discount_main, null);
	}

	@Override
	protected void findViewById() {

		selectModolLayout = (FrameLayout) findViewById(R.id.select_car_model_layout);
		selectCityLayout = (FrameLayout) findViewById(R.id.select_city_layout);
		
		selectModolTv = (TextView) findViewById(R.id.select_car_model); // 选择车型
		selectCityTv = (TextView) findViewById(R.id.select_city); // 选择城市tv
		listView = (PullListView) findViewById(R.id.listView);
		exceptionView = (CustomException) findViewById(R.id.exception_view);
		// The error view starts hidden and is shown only by a failed request.
		exceptionView.setVisibility(View.GONE);
		
		secondlevelPage = (LinearLayout) findViewById(R.id.discount_secondlevel_listview_page);
		secondlevelPageTitle = (TextView) findViewById(R.id.titleTv);
		app_progressbar = (ProgressBar) findViewById(R.id.app_progressbar);
        closeBtn = (ImageView) findViewById(R.id.closeBtn);
        secondlevelListView = (ListView) findViewById(R.id.secondlevelListView);
	}

	@Override
	protected void setListener() {

		
		/**选择车型事件*/
		selectModolLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Registration lasts from this click until the next onEvent or onResume, both of
				// which unregister. Within that window the BrandItem posted by the selector
				// reaches onEvent.
				EventBus.getDefault().register(DiscountFragment.this);
				Mofang.onEvent(mActivity, "select_truck_type");
	
	            Bundle bundle = new Bundle();
	            bundle.putString("title", "选择车型");
	            // Mode 5 and the title are read by CarSelectorActivity to configure the selector.
	            bundle.putInt("mode", 5);
	            
	            IntentUtils.startActivity(mActivity,CarSelectorActivity.class,bundle);
			}
		});
		
		/**选择城市*/
		selectCityLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectCity();
			}
		});
		

		// 重新更新
		exceptionView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				listView.setVisibility(View.INVISIBLE);
				exceptionView.setVisibility(View.GONE);
				app_progressbar.setVisibility(View.VISIBLE);
				// Retrying hides the list and shows the progress bar first; the request callbacks
				// restore the visibility afterwards.
				loadDiscoutListData(true ,false);
			}
		});
		
		/**关闭二级列表*/
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the map before hiding resets the expansion state for whichever model
				// opens next.
				isShowChildDetail.clear();
				// Slides from the panel's own position to one full height below (Y from 0.0 to 1.0
				// of itself) over 300 ms, then the panel is hidden.
				TranslateAnimation mShowAction = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
						0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.0f);
				mShowAction.setDuration(300);
		        secondlevelPage.setAnimation(mShowAction);
		        secondlevelPage.setVisibility(View.INVISIBLE);
			}
		});

		listView.setPullListener(new PullListView.PullListViewPullListener() {
			@Override
			public void onPullUp() {
				// Pulling up fetches the page pageNum currently points to, which the last
				// successful load has already advanced.
				loadMore(false);
			}

			@Override
			public void onPullDown() {
				// Pull-down restarts at page 1 and replaces the list; loadDiscoutListData also
				// resets pageNum itself.
				pageNum = 1;
				loadDiscoutListData(false,false);
			}
		});

	}

	@Override
	protected void init() {

		Bundle bundle = getArguments();
		if (bundle != null) {
			
			// Arguments come from newInstance; without them fromType stays 0 (DISCOUNT_PAGE), and
			// sgId and modelId stay null, so getUrl filters by city only.
			fromType = bundle.getInt("from");
			sgId = (String)getArguments().get("seriesId");
			modelId = (String)getArguments().get("modelId");

		}

		// DecimalFormat.setRoundingMode exists only from API level 9, hence the version check.
		if(Build.VERSION.SDK_INT >= 9){
		    df.setRoundingMode(RoundingMode.HALF_UP);
		}

		lastChoiceCity = SelectedConfig.getCurCity(mActivity).getName();
		
		
		String currentCity = SelectedConfig.getCurCity(mActivity).getName();

		// The adapter reads discountList lazily, so attaching it before any data exists is fine;
		// getCount returns 0 while discountList is null.
		listView.setAdapter(adapter);
		
		/**如果用户选择了的城市发生了改变*/
		if (!lastChoiceCity.equals(currentCity)) {
			listView.setVisibility(View.INVISIBLE);
			app_progressbar.setVisibility(View.VISIBLE);
			exceptionView.setVisibility(View.INVISIBLE);
			
			if(discountList != null && discountList.getModels() != null){
				discountList.getModels().clear();
				adapter.notifyDataSetChanged();
			}
			
			secondlevelPage.setVisibility(View.INVISIBLE);
			lastChoiceCity = SelectedConfig.getCurCity(mActivity).getName();
		}
		
		selectModolTv.setText("选择车型");

		// Forces the next onResume to run the initial load.
		isFirstIn = true;

	}

	
	@Override
	public void onPause() {
		super.onPause();

		// Page analytics run only when the fragment is the promotion page itself, not when it is
		// opened from an ad page.
		if(fromType==DISCOUNT_PAGE){
			Mofang.onPause(mActivity);
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();

		if(selectCityTv != null){
			selectCityTv.setText(SelectedConfig.getCurCity(mActivity).getName());
			selectCityTv.setVisibility(View.VISIBLE);
		}
		
		// The first resume loads unconditionally. Later resumes compare the stored city id with
		// the current one, so returning from CityLocationActivity with a new city closes the panel
		// and reloads, while an unchanged city keeps the list as it is.
		if(isFirstIn) {
			loadDiscoutListData(false, true);
			isFirstIn = false;
		} else {
			if(!lastCityCode.equals(SelectedConfig.getCurCity(mActivity).getId())) {
				TranslateAnimation mShowAction = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
						0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.0f);
				mShowAction.setDuration(300);
				secondlevelPage.setAnimation(mShowAction);
				secondlevelPage.setVisibility(View.INVISIBLE);

				app_progressbar.setVisibility(View.VISIBLE);
				listView.setVisibility(View.INVISIBLE);

			    loadDiscoutListData(false, false);
			}
		}
		// Stored after the comparison so the next resume sees the city in effect now. The first
		// resume sets it before any comparison happens.
		lastCityCode = SelectedConfig.getCurCity(mActivity).getId();
		
		if(fromType==DISCOUNT_PAGE && isVisible()){
			CountUtils.incCounterAsyn(Config.favorlistCount);
			Mofang.onResume(mActivity, "优惠");
		}
		
		// Ends the EventBus registration made by the model-selector click.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 选中车型信息
	 * 
	 * @param brandItem
	 */
	public void onEvent(BrandItem brandItem) {

		// Hides the list and panel and shows progress before the new filters are applied, since a
		// reload always follows.
		listView.setVisibility(View.INVISIBLE);
		secondlevelPage.setVisibility(View.INVISIBLE);
		exceptionView.setVisibility(View.GONE);
		app_progressbar.setVisibility(View.VISIBLE);

		// A series with a current model means a series or model was picked. In that case the brand
		// filter is dropped and the series photo is kept for later inquiries.
		CarserialList.CarSerialItem carSerialItem = brandItem.getCurrCarserial();
		if (carSerialItem != null && carSerialItem.getCurrCarModel() != null) {
			isAllBrand = false;
			mfId = null;
			int chexi = carSerialItem.getId();
			int chexing = carSerialItem.getCurrCarModel().getId();
			sgPhoto = carSerialItem.getPhoto();

			if (carSerialItem.getCurrCarModel().getTitle() != null) {
				if (carSerialItem.getCurrCarModel().getTitle()
						.equals(mActivity.getString(R.string.all_carmodel))) {
					selectModolTv.setText(carSerialItem.getName());
				} else {
					selectModolTv.setText(carSerialItem.getCurrCarModel()
							.getTitle());
				}
			}

			// Non-positive ids mean "not chosen" and become null so getUrl omits them. For
			// example, series 12 with model 0 gives sgId "12" and no modelId.
			if (chexi <= 0) {
				sgId = null;
			} else {
				sgId = chexi + "";
			}

			if (chexing <= 0) {
				modelId = null;
			} else {
				modelId = chexing + "";
			}

		}
		// 所有品牌车系车型
		if(brandItem.getName().equals(mActivity.getString(R.string.all_brand))){
			// The "all brands" entry clears every filter, so the next request is city-only.
			isAllBrand = true;
			mfId = null;
			sgId = null;
			modelId = null;	
			sgPhoto = null;
			
			selectModolTv.setText(mActivity.getString(R.string.all_brand));
		}
		
		// 品牌
		else if (carSerialItem == null || carSerialItem.getCurrCarModel() == null) {
			// Brand-only selection: filter by brand id and clear series and model. A blank brand
			// name leaves the previous filters untouched.
			if (brandItem.getName() != null && brandItem.getName().length() > 0) {
				isAllBrand = false;
				mfId = String.valueOf(brandItem.getId());
				sgId = null;
				modelId = null;
				sgPhoto = null;
				selectModolTv.setText(brandItem.getName());
			}

		}

		// Empties the old list at once so stale models don't show while the new request runs.
		if (discountList != null && discountList.getModels() != null) {
			discountList.getModels().clear();
			adapter.notifyDataSetChanged();
		}

		loadDiscoutListData(false, false);
		// Unregisters here as well, so a single selection is handled only once.
		EventBus.getDefault().unregister(this);

	}

	/**
	 * 选择城市
	 */
	private void selectCity() {
		Intent intent = new Intent(mActivity, CityLocationActivity.class);
		startActivity(intent);
	}

	/**
	 * 获取数据接口
	 * 
	 * @return
	 */
	private String getUrl() {
		// Builds the promotion query from the current city and the non-empty filters, then the
		// page. Example: city "1", sgId "12", no brand or model, pageNum 2 gives
		// "?areaId=1&sgId=12&pageNo=2&pageSize=15".
		String cityId = SelectedConfig.getCurCity(mActivity).getId();
		String url = "http://mobile.carprice.example/xsp/s/auto/buy/v1.2/promotionList.xsp?areaId=" + cityId;
		
		if (mfId != null && !"".equals(mfId)) {
			url = url + "&mfId=" + mfId;
		}
		
		if (sgId != null && !"".equals(sgId)) {
			url = url + "&sgId=" + sgId;
		}

		if (modelId != null && !"".equals(modelId)) {
			url = url + "&modelId=" + modelId;
		}
		
		
		// The page size 15 must match the value passed to onCalculatePageCount in
		// loadDiscoutListData.
		url = url + "&pageNo="+pageNum+"&pageSize=15";
		return url;
	}
	/**
	 * 获得首页车型数量接口
	 * 
	 * @return
	 */
	public String getCountUrl(Context context) {
		// Builds the same query as getUrl but takes the city from the given context, so a caller
		// without this fragment's activity can use it. The result depends on the fragment's
		// current filters and pageNum.
		String cityId = SelectedConfig.getCurCity(context).getId();
		String url = "http://mobile.carprice.example/xsp/s/auto/buy/v1.2/promotionList.xsp?areaId=" + cityId;
		
		if (mfId != null && !"".equals(mfId)) {
			url = url + "&mfId=" + mfId;
		}
		
		if (sgId != null && !"".equals(sgId)) {
			url = url + "&sgId=" + sgId;
		}

		if (modelId != null && !"".equals(modelId)) {
			url = url + "&modelId=" + modelId;
		}
		
		url = url + "&pageNo="+pageNum+"&pageSize=15";
		// Logs the final query for debugging.
		Log.i("wjdlike", url);
		return url;
	}
	/**
	 * 切换车型数据
	 * 0优惠页面  1广告页面
	 * @param sgId
	 * @param modelId
	 */
	public void reloadData(int from , String sgId, String modelId) {
		
		// Lets a host switch the series and model without a new fragment. mfId and isAllBrand keep
		// their current values and are still applied by getUrl.
		fromType = from;
		this.sgId = sgId;
		this.modelId = modelId;
		
		listView.setVisibility(View.INVISIBLE);
		exceptionView.setVisibility(View.GONE);
		app_progressbar.setVisibility(View.VISIBLE);
		
		loadDiscoutListData(false,false);
	}
	
	/**
	 * 加载数据
	 */
	private void loadDiscoutListData(boolean isClickExceptionView ,boolean shouldCache) {
		
		// Reset before getUrl runs, so a full load always requests page 1 whatever pageNum was.
		pageNum = 1;
		
		// Neither callback checks that the fragment is still attached; both touch views directly.
		HttpUtils.post(getUrl(), null, null,null,new RequestCallBackHandler() {
			
			@Override
			public void onFailure(int statusCode, Exception e) {

					app_progressbar.setVisibility(View.GONE);
					exceptionView.setVisibility(View.VISIBLE);

			}

			@Override
			public Object doInBackground(HttpManager.PCResponse r) {
				return null;
			}

			@Override
			public void onResponse(Object r, HttpManager.PCResponse response) {

				JSONObject responseObj;

				try {
					// If the body is not valid JSON, only the stack trace is printed, and the
					// progress bar and list keep the state they had before the response.
					responseObj = new JSONObject(response.getResponse());
					DiscountList ds = GsonUtils.jsonToBean(responseObj.toString(), DiscountList.class);
					
					app_progressbar.setVisibility(View.GONE);
					listView.setDividerHeight(20);
					listView.setVisibility(View.VISIBLE);

					// A non-empty result replaces the list. An empty or missing list keeps the
					// views on the error hint and clears any old models.
					if (ds != null && ds.getModels() != null && ds.getModels().size() != 0) {
						exceptionView.setVisibility(View.INVISIBLE);
						if(discountList != null && discountList.getModels() != null){
							discountList.getModels().clear();
						}
						discountList = ds;
						adapter.notifyDataSetChanged();
						// Hands the total and the page size of 15 to the list so it can tell when
						// pull-up has no more pages.
						listView.onCalculatePageCount(discountList.getTotal(), 15);
						listView.onSuccessed();
						// After page 1 succeeds pageNum becomes 2, which is the page loadMore asks
						// for next.
						++pageNum;
					} else {
						// Sets the hint text for the no-data case; exceptionView's visibility is
						// not changed here.
						exceptionView.setCustomHit("您所选的城市,暂无该车型的\n优惠信息,请切换到周边城市\n或其它车型!");
						if(discountList != null && discountList.getModels() != null){
							discountList.getModels().clear();
							adapter.notifyDataSetChanged();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();

				}
			}
		});
		
	}

	/**
	 * 获取车系的图片的url
	 * @param modelId
	 */
	private void getSgPhotoUrl(String modelId) {
		
		// A photo is fetched only when no brand, series or model filter is set. Otherwise sgPhoto
		// keeps the value onEvent stored.
		if(isAllBrand) {
			// 获取车系图片url
			Map<String,String> bodyMap = new HashMap<String,String>();
			bodyMap.put("areaId", SelectedConfig.getCurCity(mActivity).getId());
			
			// The city id is sent in the body and the model id goes in the path. The response is
			// parsed into ModelBean only for its photo.
			HttpUtils.post("http://mobile.carprice.example/buy/price/modelMessage/" + modelId, "", null, bodyMap, new RequestCallBackHandler() {
				
				@Override
				public void onFailure(int statusCode, Exception e) {
					return;
				}
				
				@Override
				public Object doInBackground(HttpManager.PCResponse r) {
					return null;
				}
				
				@Override
				public void onResponse(Object r, HttpManager.PCResponse response) {
					JSONObject responseObj;

					try {
						responseObj = new JSONObject(response.getResponse());
						
						ModelBean modelBean = GsonUtils.jsonToBean(responseObj.toString(), ModelBean.class);
						// Overwrites sgPhoto asynchronously; an inquiry started before this
						// returns uses the previous value.
						sgPhoto = modelBean.getPhoto();
					} catch (JSONException e) {
						e.printStackTrace();
                    }
				}
			});
			
		}
	}
	
	/**
	 * 加载更多
	 */
	private void loadMore(boolean shouldCache) {
		// Requests the page in pageNum and appends it to discountList. This assumes a prior full
		// load created discountList.
		HttpUtils.post(getUrl(), null, null,null,new RequestCallBackHandler() {
			
			@Override
			public void onFailure(int statusCode, Exception e) {
				listView.onFailured();
			}

			@Override
			public Object doInBackground(HttpManager.PCResponse r) {
				return null;
			}

			@Override
			public void onResponse(Object r, HttpManager.PCResponse response) {
				JSONObject responseObj;
				try {
					responseObj = new JSONObject(response.getResponse());
					
					DiscountList ds = GsonUtils.jsonToBean(responseObj.toString(), DiscountList.class);
					if (ds != null) {

						// Appended in server order; a page that repeats models from earlier pages
						// adds duplicates.
						discountList.getModels().addAll(ds.getModels());
						adapter.notifyDataSetChanged();
						
						listView.onSuccessed();
						// Advances only on a parsed response, so a failed pull-up retries the same
						// page.
						++pageNum;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Main list adapter: one row per CarType in discountList, with prices, a promotion badge, the
	 * dealer count and two click targets.
	 */
	private BaseAdapter adapter = new BaseAdapter() {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			final int fPosition = position;

			// Standard holder reuse: inflate once and cache the views in the tag. Every branch
			// below must reset each view it changes, because a recycled row keeps the previous
			// row's state.
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity)
						.inflate(R.layout.auto_discount_listview_item_layout, null);
				
				holder = new ViewHolder();
				holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);
				holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
				
				holder.discountPriceTV = (TextView) convertView.findViewById(R.id.discountPriceTV);
				holder.zwfTv = (TextView) convertView.findViewById(R.id.zwfTv);
				holder.arrow_up = (ImageView) convertView.findViewById(R.id.arrow_up);
				
				holder.priceTV = (TextView) convertView.findViewById(R.id.priceTV);
				holder.downPriceTV = (TextView) convertView.findViewById(R.id.downPriceTV);
				holder.priceDetails = (LinearLayout) convertView.findViewById(R.id.priceDetails);
				holder.counterBtn = (TextView) convertView.findViewById(R.id.counterBtn);
				
				holder.totalPriceTv = (TextView) convertView.findViewById(R.id.totalPriceTv);
				holder.firstPayTv = (TextView) convertView.findViewById(R.id.firstPayTv);
				holder.monthPayTv = (TextView) convertView.findViewById(R.id.monthPayTv);
				
				holder.dealerNumLayout = (LinearLayout) convertView.findViewById(R.id.dealerNumLayout);
				holder.dealerNumTv = (TextView) convertView.findViewById(R.id.dealerNumTv);
				
				holder.downPriceIV = (ImageView) convertView.findViewById(R.id.downPriceIV);
				convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			/**展开收起事件*/
			if(isShowMainDetail.get(fPosition)!=null){
				// A true entry shows the arrow and price details. False or a missing entry hides
				// both, so recycled rows don't keep another row's expansion.
				if(isShowMainDetail.get(fPosition)){
					holder.arrow_up.setVisibility(View.VISIBLE);
					holder.priceDetails.setVisibility(View.VISIBLE);

				} else {
					holder.arrow_up.setVisibility(View.GONE);
					holder.priceDetails.setVisibility(View.GONE);

				}
			} else { 
				holder.arrow_up.setVisibility(View.GONE);
				holder.priceDetails.setVisibility(View.GONE);
			}
			

			// Strikes through the guide price, shown only when it differs from the discounted
			// price.
			holder.priceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			
			/**车子的数据实例*/
			final CarType carType = discountList.getModels().get(position);
			holder.titleTv.setText(carType.getName());

			// 最低优惠价
			holder.discountPriceTV.setText("¥" + carType.getDiscountPrice() + "万起");
			// 最低全款价
			holder.zwfTv.setText("¥" + carType.getDiscountPrice() + "万起");

					
			
			// When the guide and discounted prices are equal, nothing is crossed out and the guide
			// price view stays in place but invisible.
			if ((carType.getPrice()).equals(carType.getDiscountPrice())) {
				holder.priceTV.setVisibility(View.INVISIBLE);

			} else {
				holder.priceTV.setVisibility(View.VISIBLE);
				// 官方指导价
				holder.priceTV.setText("¥" + carType.getPrice() + "万");
			}

			
			// Badge precedence: a price cut (discount present and prices differ) first, then a
			// gift package with a non-blank value, then a non-blank model type, otherwise no
			// badge. Only the price-cut case shows the down-arrow image.
			if(carType.getDiscount() != null &&  !carType.getPrice().equals(carType.getDiscountPrice())) {
				
				holder.downPriceIV.setVisibility(View.VISIBLE);

				holder.downPriceTV.setVisibility(View.VISIBLE);
				// 经销商报价
				holder.downPriceTV.setBackgroundResource(R.color.bg_gray_main);
				holder.downPriceTV.setTextColor(Color.parseColor("#3FB553"));
				
				holder.downPriceTV.setText(carType.getDiscount() + "万");
				
				
			} else if(carType.getGiftPackage2() != null && !carType.getGiftPackage2().getGiftPrice().trim().equals("")){
				
				holder.downPriceTV.setVisibility(View.VISIBLE);
				holder.downPriceIV.setVisibility(View.INVISIBLE);

				
				holder.downPriceTV.setBackgroundResource(R.color.text_blue);
				holder.downPriceTV.setTextColor(Color.WHITE);
				holder.downPriceTV.setText("送"+carType.getGiftPackage2().getGiftPrice()+"元礼包");
				
			} else if(carType.getModelType() != null && !carType.getModelType().trim().equals("")){
				
				holder.downPriceTV.setVisibility(View.VISIBLE);
				holder.downPriceIV.setVisibility(View.INVISIBLE);

				
				holder.downPriceTV.setBackgroundResource(R.color.text_blue);
				holder.downPriceTV.setTextColor(Color.WHITE);
				holder.downPriceTV.setText(carType.getModelType());
			
			} else {
				
				holder.downPriceIV.setVisibility(View.INVISIBLE);
				holder.downPriceTV.setVisibility(View.INVISIBLE);

			}

			// 商家数
			holder.dealerNumTv.setText(carType.getDealers().size()+"");

			// Opens the model page with the fragment's current sgId, an empty series name and the
			// model id and name taken from this row.
			holder.itemLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Mofang.onEvent(getActivity(), "preferential_car");
					// The series name is not known here; the model page reads it from modelMessage.
					JumpUtils.jump2CarModelActivity(
							mActivity,
							sgId,
							"",
							carType.getModelId(),
							carType.getName());
				}
			});
			

			// The fromType branches are empty. Every tap fills the second-level panel with this
			// model's dealers and slides it in.
			holder.dealerNumLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
							
					if(fromType==DISCOUNT_PAGE){
					}else if(fromType==DISCOUNT_SERIALS_PAGE){
					}
					
					secondlevelPageTitle.setText(carType.getName());// 设置标题
					// A new ChildAdapter each time ties the dealer list to the tapped CarType.
					secondlevelListView.setAdapter(new ChildAdapter(carType));
					// Refreshes sgPhoto for later inquiries when no filters are set.
					getSgPhotoUrl(carType.getModelId());
					
					// Slides from one full height below (Y from 1.0 to 0.0 of itself) into place
					// over 300 ms, the reverse of closeBtn's animation.
					TranslateAnimation mShowAction = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
							0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
							Animation.RELATIVE_TO_SELF, 0.0f);
					mShowAction.setDuration(300);
			        secondlevelPage.startAnimation(mShowAction);
					
			        secondlevelPage.setVisibility(View.VISIBLE);
				}
			});

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			// getItem and getItemId are placeholders; the list only needs the count and the views.
			return discountList == null ? 0 : discountList.getModels().size();
		}
	};

	
	/**
	 * Dealer rows for one CarType. It reads the fragment's fields (fromType, sgId, sgPhoto,
	 * isShowChildDetail) at click time, so later filter changes affect clicks in an open panel.
	 */
	private class ChildAdapter extends BaseAdapter {
		
		private List<Dealer> dealers;
		private CarType carType;
		
		/**
		 * Takes the CarType's own dealer list; a null list gives a count of 0.
		 */
		public ChildAdapter(CarType carType){
			this.carType = carType;
			dealers = carType.getDealers();
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final int fPosition = position;

			ChildViewHolder holder;
			
			if (convertView == null) {
				
				holder = new ChildViewHolder();
				
				convertView = LayoutInflater.from(mActivity)
						.inflate(R.layout.auto_discount_listview_child_item_layout, null);

				holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);
				holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
				holder.marketRangeTv = (TextView) convertView.findViewById(R.id.marketRangeTv);
				holder.addressTv = (TextView) convertView.findViewById(R.id.addressTv);
				holder.discountPriceTV = (TextView) convertView.findViewById(R.id.discountPriceTV);
				holder.zwfTv = (TextView) convertView.findViewById(R.id.zwfTv);
				holder.arrow_up = (ImageView) convertView.findViewById(R.id.arrow_up);
				holder.priceDetailLl = (LinearLayout) convertView.findViewById(R.id.priceDetails);
				holder.counterBtn=(TextView) convertView.findViewById(R.id.counterBtn);
				holder.priceTV = (TextView) convertView.findViewById(R.id.priceTV);
				holder.downPriceTV = (TextView) convertView.findViewById(R.id.downPriceTV);
				holder.totalPriceTv = (TextView) convertView.findViewById(R.id.totalPriceTv);
				holder.firstPayTv = (TextView) convertView.findViewById(R.id.firstPayTv);
				holder.monthPayTv = (TextView) convertView.findViewById(R.id.monthPayTv);
				holder.callupBtn = (LinearLayout) convertView.findViewById(R.id.callupBtn);
				holder.discountCallImg = (ImageView) convertView.findViewById(R.id.discountCallImg);
				holder.callupTxt = (TextView) convertView.findViewById(R.id.callupTxt);
				holder.askPriceBtn = (LinearLayout) convertView.findViewById(R.id.askPriceBtn);
				convertView.setTag(holder);
				
			} else {
				
				holder = (ChildViewHolder) convertView.getTag();
				
			}
							
			// Rows are bound by position into dealers, so the list must not change while the panel
			// is shown.
			Dealer dealer = dealers.get(position);
			
			holder.priceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			
			// The title is prefixed with "[4S]" or "[综合店]" depending on is4s.
			if ((dealer.is4s())) {
				holder.titleTv.setText("[4S]"+dealer.getName());
			} else {
				holder.titleTv.setText("[综合店]"+dealer.getName());
			}
			

			// A missing or empty phone only changes the label. The call button stays clickable,
			// and showTelDialog then does nothing for an empty number.
			if ((dealer.getPhone() == null || "".equals(dealer.getPhone()))) {
				holder.callupTxt.setText("暂无电话");
			} else {
				if ((dealer.is400())) {
					holder.callupTxt.setText("400电话");
					holder.discountCallImg.setImageResource(R.drawable.auto_discount_call_v);
				} else {
					holder.callupTxt.setText("电话咨询");
					holder.discountCallImg.setImageResource(R.drawable.auto_discount_call_nomal);
				}

			}
			
			// 销售区域
            holder.marketRangeTv.setText(dealer.getNamelistRange());
            // 经销商地址
            holder.addressTv.setText(dealer.getAddress());
            // 最低优惠价
			holder.discountPriceTV.setText("¥" + dealer.getDiscountPrice() + "万");
			// 最低全款价
			holder.zwfTv.setText("¥" + dealer.getDiscountPrice() + "万");
			
					
			// Same rule as the main list: equal prices hide the struck-through guide price.
			if (dealer.getDiscountPrice().equals(dealer.getPrice())) {
				holder.priceTV.setVisibility(View.INVISIBLE);

			} else {
				holder.priceTV.setVisibility(View.VISIBLE);
				// 官方指导价
				holder.priceTV.setText("¥" + dealer.getPrice() + "万");
			}

			
			// Same badge precedence as the main list, but the badge is always one TextView. The
			// price-cut branch adds a left arrow drawable; the other two branches set padding and
			// clear the drawable so a recycled row doesn't keep the arrow.
			if(dealer.getDiscount() != null && !dealer.getPrice().equals(dealer.getDiscountPrice())) {
																													
				holder.downPriceTV.setVisibility(View.VISIBLE);
				// 经销商报价
				holder.downPriceTV.setBackgroundResource(R.color.discount_page_bg);
				holder.downPriceTV.setTextColor(Color.parseColor("#3FB553"));
				holder.downPriceTV.setText(dealer.getDiscount() + "万");
				holder.downPriceTV.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.auto_discount_fall_price_long_arrow_down), null, null, null);
				
			} else if(dealer.getGiftPackage2() != null && !dealer.getGiftPackage2().getGiftPrice().trim().equals("")){
				holder.downPriceTV.setVisibility(View.VISIBLE);
				holder.downPriceTV.setBackgroundResource(R.color.text_blue);
				holder.downPriceTV.setTextColor(Color.WHITE);
				holder.downPriceTV.setText("送"+dealer.getGiftPackage2().getGiftPrice()+"元礼包");
				holder.downPriceTV.setPadding(UIUtils.dip2px(mActivity,3), 0, UIUtils.dip2px(mActivity,3), 0);
				holder.downPriceTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				
			} else if(dealer.getModelType() != null && !dealer.getModelType().trim().equals("")){
				
				holder.downPriceTV.setVisibility(View.VISIBLE);
				holder.downPriceTV.setBackgroundResource(R.color.text_blue);
				holder.downPriceTV.setTextColor(Color.WHITE);
				holder.downPriceTV.setText(dealer.getModelType());
				holder.downPriceTV.setPadding(UIUtils.dip2px(mActivity,3), 0, UIUtils.dip2px(mActivity,3), 0);
				holder.downPriceTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				
			} else {
				
				holder.downPriceTV.setVisibility(View.INVISIBLE);

			}

			// Opens the dealer detail using this row's news id and the model id.
			holder.itemLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					JumpUtils.jumpDiscountDealerDetailActivity(mActivity, dealers.get(fPosition).getNewsId(), carType.getModelId());
					
				}
			});
			
			// Collapsed unless the map holds true for this position.
			if(isShowChildDetail.get(fPosition)!=null){
				if(isShowChildDetail.get(fPosition)){
					holder.arrow_up.setVisibility(View.VISIBLE);
					holder.priceDetailLl.setVisibility(View.VISIBLE);

				} else {
					holder.arrow_up.setVisibility(View.GONE);
					holder.priceDetailLl.setVisibility(View.GONE);

				}
			}else{ 
				holder.arrow_up.setVisibility(View.GONE);
				holder.priceDetailLl.setVisibility(View.GONE);

			}
			
			/**电话咨询*/
			holder.callupBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Reads name and phone from the CarType's dealers at the tapped position. That
					// is the same list the adapter binds, since the constructor took it from
					// carType.
					showTelDialog(carType.getDealers().get(fPosition).getName(), carType.getDealers().get(fPosition).getPhone());

				}
			});
			
			/**点击询价*/
			holder.askPriceBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The final argument differs by page type: 5 for the promotion page, 2 for the
					// series page. For any other fromType the tap does nothing.
					if(fromType==DISCOUNT_PAGE){
						JumpUtils.jump2QueryLowPriceActivity(mActivity, dealers.get(fPosition).getDealerId(), sgId, carType.getModelId(), carType.getName(), sgPhoto,5);

					}else if(fromType==DISCOUNT_SERIALS_PAGE){
						JumpUtils.jump2QueryLowPriceActivity(mActivity, dealers.get(fPosition).getDealerId(), sgId, carType.getModelId(), carType.getName(), sgPhoto,2);
					}
					

				}
			});
			
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			// An empty or null dealer list gives an empty panel.
			return dealers == null ? 0 : dealers.size();
	    }
		
	}
	
	/**
	 * Cached views of a main-list row, set once per inflated view and reused through the view tag.
	 */
	class ViewHolder {
		
		TextView titleTv;
		TextView discountPriceTV;
		TextView zwfTv ;
		TextView priceTV;
		TextView downPriceTV;
		LinearLayout priceDetails;
		TextView totalPriceTv; 
		TextView firstPayTv; 
		TextView monthPayTv; 
		LinearLayout dealerNumLayout;
		TextView dealerNumTv;
		RelativeLayout itemLayout;
		ImageView downPriceIV;
		ImageView arrow_up;
		TextView counterBtn;

	}
	
	/**
	 * Cached views of a dealer row in the second-level panel, reused the same way.
	 */
	class ChildViewHolder  {
		
		RelativeLayout  itemLayout;
		TextView titleTv;
		ImageView arrow_up;
		TextView discountPriceTV;
		TextView zwfTv ;
		TextView priceTV;
		TextView downPriceTV;
		LinearLayout priceDetailLl;
		TextView totalPriceTv; 
		TextView firstPayTv; 
		TextView monthPayTv; 
		TextView marketRangeTv;//销售区域 
		TextView addressTv;//地址
		LinearLayout callupBtn;
		ImageView discountCallImg;
		TextView callupTxt;
		LinearLayout askPriceBtn;		
		TextView counterBtn;

	}
	
	/**
	 * 电话咨询的dialog
	 * 
	 * @param title
	 * @param phoneNum
	 */
	private void showTelDialog(String title, final String phoneNum) {

		// An empty or null number shows no dialog at all.
		if (!TextUtils.isEmpty(phoneNum)) {

			View view = mActivity.getLayoutInflater().inflate(R.layout.auto_dialog_carsersum_tel_layout, null);
			
			// The dialog wraps the inflated view, so the views found below belong to it. Null
			// checks guard each later use.
			final Dialog dialog = DialogUtils.showCustomDialogNoTitle(mActivity, view);
			
			TextView titleTV = (TextView) view.findViewById(R.id.textview_phone_title);// 经销商标题
			TextView phoneTV = (TextView) view.findViewById(R.id.textview_phone_num);// 显示的电话号码
			Button confirmBtn = (Button) view.findViewById(R.id.button_comfirm);// 拨打电话
			Button cancelBtn = (Button) view.findViewById(R.id.button_cancel);// 取消dialog
			
			titleTV.setText(title);
			phoneTV.setText(phoneNum);
			confirmBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// "转" marks an extension and becomes a comma, which dialers treat as a pause:
					// "4001234567转89" dials "4001234567,89". ACTION_CALL dials at once and needs
					// the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ phoneNum.replace("转",",")));
					startActivity(intent);
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});
			
			cancelBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});

			// Shown only after both buttons are wired.
			if (dialog != null) {
				dialog.show();
			}
		}

	}

}
