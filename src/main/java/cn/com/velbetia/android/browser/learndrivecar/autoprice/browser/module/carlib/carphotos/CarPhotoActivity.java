/*
 * Shows a paged grid of photos for either a car series or a single car model, filtered by angle
 * type, color and model through drop-down popups. onCreate calls findView to read the intent
 * extras and bind views, then initData, which wires the adapters and the popup and calls
 * initParamsData. initParamsData fetches the filter lists and only then starts the first
 * loadData(true). The current choices live in curAngleParam, curColorParam and curModelParam;
 * choosing a popup item replaces one of them and reloads from page 1. mCurPopType is shared by
 * onClick, the popup adapter, the item listener and the dismiss handler, so it must be set before
 * the popup list is drawn or tapped.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carphotos;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarPhotos;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.BaseDataAdapter;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.pulllistview.PullListView;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.GsonUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;

import com.google.gson.annotations.SerializedName;
import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车系图片列表页
 * @ClassName: CarPhotoActivity
 */
public class CarPhotoActivity extends CustomActionBarActivity implements View.OnClickListener {

	/**
	 * Intent extra keys read in findView; a caller starts this screen by putting fromType, the
	 * series id, the model id and the title under these names.
	 */
	public static final String FROM_TYPE = "fromType";
	public static final String CARSERIES_ID = "carSeriesId";
	public static final String CARMODEL_ID = "carModelId";
	public static final String CARPHOTO_TITLE="carTitle";
	
	/**
	 * Values of the fromType extra; any value other than CAR_SERIAL takes the model-page branches,
	 * because most checks test only for CAR_SERIAL.
	 */
	public static final int CAR_SERIAL = 0;
	public static final int CAR_MODEL = 1;
	
	/**
	 * Page size passed to the list's page-count calculation; loadData sends the same value 60 as
	 * pageSize.
	 */
	public static final int PAGE_SIZE = 60;
	
	private TextView mTitleTV = null;
	private Button mTopLeftBtn = null;
	
	private PullListView mGridView = null;
	private ProgressBar mProgressBar = null;
	private CustomException mExceptionView = null;
	
	private PopupWindow mPopupWindow = null;

	private LinearLayout mSubTabLayout = null;
	private LinearLayout[] mSubTabViews = null;
	/**
	 * Index order 0 angle, 1 color, 2 model is shared with mSubTabViews, mSubTabTxtTVs and
	 * mCurPopType 0..2; these names are restored as labels when the "不限" row is chosen.
	 */
	private String[] mSubTabNames = {"外观", "颜色", "车型"};
	private TextView[] mSubTabTxtTVs = null;

	
	//车系ID,车型ID
	private String mCarSeriesId = "";
	private String mCarModelId = "";
	private String mCurTitle = "";
	
	/**
	 * 0 angle, 1 color, 2 model sub-tab, 3 title popup over the model list; value 3 is past the
	 * end of the three-element tab arrays, so the code guards every array access with a length
	 * check.
	 */
	private int mCurPopType = 0;
	
	/**
	 * Filled by initParamsData from the conditions response; colorList, and modelList on the
	 * series page, start with an id-0 "不限" row that means no filter.
	 */
	private ArrayList<PhotoParams> colorList = new ArrayList<PhotoParams>();
	private ArrayList<PhotoParams> typeList = new ArrayList<PhotoParams>();
	private ArrayList<PhotoParams> modelList = new ArrayList<PhotoParams>();
	/**
	 * Current filter choices whose ids go into every photo request; they start with id 0, and the
	 * angle one is replaced by the first server type once the conditions arrive.
	 */
	private PhotoParams curAngleParam = new PhotoParams();
	private PhotoParams curColorParam = new PhotoParams();
	private PhotoParams curModelParam = new PhotoParams();
	private MyListViewAdapter mParamAdapter = null;
	/**
	 * Read from the FROM_TYPE extra, defaulting to CAR_SERIAL when the extra is absent.
	 */
	private int fromType = 0;//0代表车系图片，1代表车型图片
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_activity_carphoto_layout);

        // Tag used by the LogUtil call in findView.
        TAG = CarPhotoActivity.class.getSimpleName();
        
        findView();
        initData(); 
        
    }
    
	private void findView() {
		
		// The extras may be absent, in which case getStringExtra gives null, and the series id
		// then appears as "null" in request strings.
		Intent intent = getIntent();
		if(intent != null) {
			fromType = intent.getIntExtra(FROM_TYPE, CAR_SERIAL);
			mCarSeriesId = intent.getStringExtra(CARSERIES_ID);
			mCarModelId = intent.getStringExtra(CARMODEL_ID);
			mCurTitle = intent.getStringExtra(CARPHOTO_TITLE);
		}
		
		// A missing or empty model id means "all models" (id 0); a non-numeric one throws, the
		// exception is printed, and the id keeps its default of 0.
		try {
			if(mCarModelId!=null&&!mCarModelId.equals("")){
			curModelParam.setId(Integer.valueOf(mCarModelId));
			}else{
				curModelParam.setId(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.d(TAG, "from: " + fromType + ", serId: " + mCarSeriesId + ", modelId: " + mCarModelId + ", title: " + mCurTitle);
		
		mTitleTV = (TextView) findViewById(R.id.titleTV);
		mTopLeftBtn = (Button) findViewById(R.id.actionLeftIV);
		mTopLeftBtn.setVisibility(View.VISIBLE);
		mTopLeftBtn.setOnClickListener(this);
		mTitleTV.setText(getResources().getString(R.string.image));
		
		mProgressBar = (ProgressBar) findViewById(R.id.app_progressbar);
		mExceptionView = (CustomException) findViewById(R.id.exception_view);
		mExceptionView.setVisibility(View.GONE);
		mExceptionView.setOnClickListener(this);
		
		mSubTabLayout = (LinearLayout) findViewById(R.id.carphoto_type_layout);
		if(fromType==CAR_SERIAL){
			mSubTabLayout.setBackgroundResource(R.drawable.auto_car_serial_photo_selector_bg);
		}else{
			mSubTabLayout.setBackgroundResource(R.drawable.auto_car_model_photo_selector_bg);
		}
		// Both tab arrays are sized by mSubTabNames, so there are three tabs.
		mSubTabViews = new LinearLayout[mSubTabNames.length];
		mSubTabViews[0] = (LinearLayout) findViewById(R.id.carphoto_type_angle);
		mSubTabViews[1] = (LinearLayout) findViewById(R.id.carphoto_type_color);
		mSubTabViews[2] = (LinearLayout) findViewById(R.id.carphoto_type_model);
		for (int i = 0; i < mSubTabViews.length; i++) {
			mSubTabViews[i].setOnClickListener(this);
		}
		
		mSubTabTxtTVs = new TextView[mSubTabNames.length];
		mSubTabTxtTVs[0] = (TextView) findViewById(R.id.textView_type);
		mSubTabTxtTVs[1] = (TextView) findViewById(R.id.textView_color);
		mSubTabTxtTVs[2] = (TextView) findViewById(R.id.textView_model);

		mGridView = (PullListView) findViewById(R.id.car_photo_gridview);
	}

	private void initData() {
		
		// The model tab is only offered on the series page; on the model page the model stays at
		// the id from the intent.
		if(fromType == CAR_SERIAL){
			mSubTabLayout.setBackgroundResource(R.drawable.auto_car_serial_photo_selector_bg);
			mSubTabViews[2].setVisibility(View.VISIBLE);
		} else {
			mSubTabLayout.setBackgroundResource(R.drawable.auto_car_model_photo_selector_bg);
			mSubTabViews[2].setVisibility(View.GONE);
		}
		
		// Must exist before initPopupWindow, which binds it to the popup list.
		mParamAdapter = new MyListViewAdapter(getApplicationContext());
		
		mAdapter = new CarPhotosGridViewAdapter(this, mCarSeriesId, mCarModelId, mCurTitle);
		
		// The grid stays hidden until the first load response or failure makes it visible.
		mGridView.setVisibility(View.GONE);
		mGridView.setPullUpEnable(true);
		mGridView.setPullDownEnable(true);
		mGridView.setPullListener(pullAndRefreshListener);
		mGridView.setAdapter(mAdapter);
		
		initPopupWindow();
		
		mProgressBar.setVisibility(View.VISIBLE);
		initParamsData();
		// getSortUrl is evaluated here before any filter is loaded, so with all ids 0 it sets the
		// angle id to 1 as a side effect.
		if(fromType == CAR_SERIAL) {
			CountUtils.incCounterAsyn(Config.carspiclistCount, getSortUrl());
		} else {
			CountUtils.incCounterAsyn(Config.cartypepiclistCount, getSortUrl());
		}
		
	}
	
	private void initParamsData() {
		
		Map<String, String> bodyMap = new HashMap<String, String>();
		
		// Posts an empty body with the series id in the query string; the response carries the
		// types, colors and models lists.
		String url = "http://api.carphotos.example/v2/price/pictureConditions?serialId=" + mCarSeriesId;
		
		HttpUtils.post(url, null, null, bodyMap, new RequestCallBackHandler() {
			
			@Override
			public Object doInBackground(HttpManager.PCResponse response) {
				// Nothing is parsed off the UI thread; onResponse parses the raw response text
				// itself.
				return null;
			}
			
			@Override
			public void onResponse(Object result, HttpManager.PCResponse response) {
				try {
					JSONObject json = new JSONObject(response.getResponse());
					// Gson leaves a list null when its key is missing from the response, which the
					// null checks below handle.
					AllParams retObj = GsonUtils.jsonToBean(json.toString(), AllParams.class);
					
					// Lists are cleared first so a retry from the exception view does not
					// duplicate entries.
					typeList.clear();
					colorList.clear();
					modelList.clear();

					colorList.add(new PhotoParams(0, "不限"));
					if(fromType == CAR_SERIAL){
					modelList.add(new PhotoParams(0, "不限"));
					}
					
					if(retObj.getTypeList() != null) typeList.addAll(retObj.getTypeList());
					if(retObj.getColorList() != null) colorList.addAll(retObj.getColorList());
					if(retObj.getModelList() != null) modelList.addAll(retObj.getModelList());
					
					// Selects the first server type as the default angle and shows its name on the
					// angle tab; if no types arrive, the angle stays at id 0.
					if(typeList.size() > 0){
						curAngleParam = typeList.get(0);
						mSubTabTxtTVs[0].setText(curAngleParam.getName());
					}

					//加载列表数据
					loadData(true);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Exception error) {
				// The grid stays hidden here, and the exception view, when tapped, restarts the
				// whole load.
				mProgressBar.setVisibility(View.GONE);
				mExceptionView.setNetworkException();
			}
		});
		
	}
	
	/**
	 * Builds the same filter query as loadData as one string, for the visit counter and for the
	 * grid adapter. Example: series "12", no model, color 0, angle 0 gives
	 * serialGroupId=12&modelId=0&colorId=0&typeId=1, because all ids being 0 forces the angle id
	 * to 1.
	 */
	private String getSortUrl(){
		String url = "";
		// This mutates curAngleParam, which may be an element of typeList, so the id change stays
		// in that list too.
		if(curColorParam.getId()==0&&curAngleParam.getId()==0&&curModelParam.getId()==0){
			curAngleParam.setId(1);
		}
		if(fromType == CAR_SERIAL){
			url = "http://api.carphotos.example/v2/price/pictures" + "?serialGroupId=" + mCarSeriesId + "&modelId=" + curModelParam.getId()
					+ "&colorId=" + curColorParam.getId() + "&typeId=" + curAngleParam.getId();
		}else{
			url = "http://api.carphotos.example/v2/price/pictures" + "?modelId=" + curModelParam.getId() + "&colorId=" + curColorParam.getId()
					+ "&typeId=" + curAngleParam.getId();
		}
		return url;
	}
	
	/**
	 * Requests one page of photos for the current filters; isRefresh true asks for page 1 and
	 * replaces mDatas, while false asks for the list's current page number and appends to mDatas.
	 */
	protected void loadData(final boolean isRefresh) {
		
		Map<String, String> bodyMap = new HashMap<String, String>();
		
		String url = "";
		// When no filter is set at all, the angle id is forced to 1, the same rule as in
		// getSortUrl.
		if(curColorParam.getId()==0&&curAngleParam.getId()==0&&curModelParam.getId()==0){
			curAngleParam.setId(1);
		}
		
		// Only the series page sends serialGroupId; the model page identifies its photos by
		// modelId alone.
		if(fromType == CAR_SERIAL){
			url = "http://api.carphotos.example/v2/price/pictures";
			bodyMap.put("serialGroupId", mCarSeriesId);
			bodyMap.put("modelId",  curModelParam.getId() + "");
			bodyMap.put("colorId",  curColorParam.getId() + "");
			bodyMap.put("typeId", curAngleParam.getId() + "");
		}else {
			url = "http://api.carphotos.example/v2/price/pictures";
			bodyMap.put("modelId",  curModelParam.getId() + "");
			bodyMap.put("colorId",  curColorParam.getId() + "");
			bodyMap.put("typeId", curAngleParam.getId() + "");
		}
		if(isRefresh) {
			bodyMap.put("pageNo", 1 + "");
			bodyMap.put("pageSize", 60 + "");
		} else {
			// For pull-up, the page number is taken from the list widget, which tracks paging
			// after onCalculatePageCount and onSuccessed.
			bodyMap.put("pageNo", mGridView.getPageNo() + "");
			bodyMap.put("pageSize", 60 + "");
		}
		
		if(!TextUtils.isEmpty(url)) {
			
			HttpUtils.get(url, "", null, bodyMap, new RequestCallBackHandler() {
				
				@Override
				public Object doInBackground(HttpManager.PCResponse response) {
					return null;
				}
				
				@Override
				public void onResponse(Object result, HttpManager.PCResponse response) {
					try {
						JSONObject json = new JSONObject(response.getResponse());
						CarPhotos retObj = GsonUtils.jsonToBean(json.toString(), CarPhotos.class);
						
						mProgressBar.setVisibility(View.GONE);
						mExceptionView.setVisibility(View.GONE);
						mGridView.setVisibility(View.VISIBLE);
						// A null body or null photos list still hides the spinner and shows the
						// grid but leaves the data and paging untouched.
						if(retObj != null && retObj.getPhotos() != null) {
							if(isRefresh){
								mGridView.setPageNo(1);
							}
							// A total of 0 skips the page-count update, so the previous count
							// stays in effect.
							if (retObj.getTotal() != 0) {
								mGridView.onCalculatePageCount(retObj.getTotal(), PAGE_SIZE);
							}
							
							mGridView.onSuccessed();
							
							if(isRefresh){									
								mDatas.clear();
							}
							
							mDatas.addAll(retObj.getPhotos());
							// The adapter gets the full accumulated list plus the filter URL and
							// ids, all of which it takes along for the screen it opens.
							mAdapter.resetData(mDatas, retObj.getTotal(), getSortUrl(), mCarSeriesId, mCarModelId, mCurTitle);
							mAdapter.notifyDataSetChanged();
							
							// An empty result shows the no-data hint; a non-empty refresh scrolls
							// back to the top.
							if(mDatas.isEmpty()) {
								mExceptionView.setNoDataDefaultHit();
							} else {
								if(isRefresh){
									mGridView.setSelection(0);
								}
							}
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Exception error) {
					// Keeps already loaded photos visible on failure and shows the network error
					// only when nothing has been loaded yet.
					mGridView.onFailured();
					mProgressBar.setVisibility(View.GONE);
					mGridView.setVisibility(View.VISIBLE);
					if(mDatas != null && !mDatas.isEmpty()){
						mExceptionView.setVisibility(View.GONE);
					}else{
						mExceptionView.setNetworkException();
					}
				}
			});
			
		} else {
			// Reached only if url is empty, which the assignments above never produce.
			mGridView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Builds the shared filter popup once; each tab only swaps the adapter data before it is
	 * shown.
	 */
	private void initPopupWindow() {
		if(mPopupWindow == null) {
			View view = getLayoutInflater().inflate(R.layout.auto_price_show_layout, null);
			ProgressBar progress = (ProgressBar)view.findViewById(R.id.app_progressbar);
			progress.setVisibility(View.GONE);
			ListView listview = (ListView)view.findViewById(R.id.popupwindow_listview);
			View backgroundView = view.findViewById(R.id.gray_backgroud);
			try {
				listview.setAdapter(mParamAdapter);
				mParamAdapter.notifyDataSetChanged();
				listview.setOnItemClickListener(mPopItemClickListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Tapping the gray area below the list dismisses the popup; returning false lets the
			// touch continue to other handlers.
			backgroundView.setOnTouchListener(new android.view.View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					if(mPopupWindow != null)
						mPopupWindow.dismiss();
					
					return false;
				}
			});
			mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.setAnimationStyle(R.style.ChannelModeOutAndIn);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setTouchable(true);  
			mPopupWindow.setOutsideTouchable(true);
			//半透明黑色背景
			mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.black));
			// Alpha 125 of 255 gives a roughly half-transparent black backdrop.
			mPopupWindow.getBackground().setAlpha(125);
			// Any dismissal, whether by item choice, outside touch or the backdrop, restores the
			// tab's arrow and background.
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					dismissPopAndResetCurParam2Default();
				}
			});
			
		} 
	}
	
	private void dismissPopAndResetCurParam2Default() {
		try {
			// mCurPopType 3 (title popup) is skipped, as it has no tab.
			if(mCurPopType < mSubTabTxtTVs.length) {
				mSubTabTxtTVs[mCurPopType].setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.auto_app_black_arrow_down), null);
				mSubTabViews[mCurPopType].setBackgroundDrawable(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("deprecation")
	private void showPopWindow(View anchor) {
		// On API levels 24 and 25 the popup is placed at an absolute y equal to the action bar
		// height plus the sub-tab bar height plus the status bar height, instead of being anchored
		// below the view.
		if(Build.VERSION.SDK_INT != 24 && Build.VERSION.SDK_INT != 25){
			mPopupWindow.showAsDropDown(anchor, 0, 0);
		}else{
			mPopupWindow.showAtLocation(actionBar, 0, 0, actionBar.getHeight()+mSubTabLayout.getHeight()+Env.statusBarHeight);
		}
		// Marks the open tab with an up arrow and a highlighted background, which
		// dismissPopAndResetCurParam2Default reverts.
		try {
			if(mCurPopType < mSubTabTxtTVs.length) {
				mSubTabTxtTVs[mCurPopType].setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.auto_app_black_arrow_up), null);
			}
			
			if(mCurPopType < mSubTabViews.length) {
				mSubTabViews[mCurPopType].setBackgroundResource(R.drawable.auto_car_photo_selector_item_bg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		// mCurPopType is set before showPopWindow, because showPopWindow and the adapter both read
		// it to pick the tab and the list.
		if(v.getId() == R.id.titleTV){
			mCurPopType = 3;
			showPopWindow(actionBar);
			mParamAdapter.resetData(modelList);
			mParamAdapter.notifyDataSetChanged();
		} else if(v.getId() == R.id.actionLeftIV) {
			finish();
		}else if(v.getId() == R.id.carphoto_type_angle){
			mCurPopType = 0;
			showPopWindow(mSubTabLayout);
			mParamAdapter.resetData(typeList);
			mParamAdapter.notifyDataSetChanged();
		}else if(v.getId() == R.id.carphoto_type_color){
			mCurPopType = 1;
			showPopWindow(mSubTabLayout);
			mParamAdapter.resetData(colorList);
			mParamAdapter.notifyDataSetChanged();
		}else if(v.getId() == R.id.carphoto_type_model){
			mCurPopType = 2;
			showPopWindow(mSubTabLayout);
			mParamAdapter.resetData(modelList);
			mParamAdapter.notifyDataSetChanged();
		}else if(v.getId() == R.id.exception_view) {
			
			mProgressBar.setVisibility(View.VISIBLE);
			initParamsData();
			loadData(true);
		}
		
	}
	
	/**
	 * Draws the popup rows from the list chosen by mCurPopType and colors the row whose id equals
	 * the current choice blue; for example, with no color chosen (id 0) the "不限" row is blue. The
	 * item count comes from resetData in onClick.
	 */
	private class MyListViewAdapter extends BaseDataAdapter<PhotoParams> {
		
		public MyListViewAdapter(Context context){
			super(context);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			// Rows are inflated once and reused, and the ViewHolder caches the title view in the
			// row's tag.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.auto_car_photo_listview_item, null);
				holder.title = (TextView)convertView.findViewById(R.id.car_photo_listview_item_title);
				
				convertView.setBackgroundResource(R.drawable.auto_car_listview_item_bg);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			PhotoParams mParams = null;
			switch (mCurPopType) {
				case 0:
					mParams = typeList.get(position);
					if(curAngleParam.getId() == mParams.getId()){
						holder.title.setTextColor(getResources().getColor(R.color.blue));
					}else{
						holder.title.setTextColor(getResources().getColor(R.color.black));
					}
					break;
				case 1:
					mParams = colorList.get(position);
					if(curColorParam.getId() == mParams.getId()){
						holder.title.setTextColor(getResources().getColor(R.color.blue));
					}else{
						holder.title.setTextColor(getResources().getColor(R.color.black));
					}
					break;
				case 2:
					mParams = modelList.get(position);
					if(curModelParam.getId() == mParams.getId()){
						holder.title.setTextColor(getResources().getColor(R.color.blue));
					}else{
						holder.title.setTextColor(getResources().getColor(R.color.black));
					}
					break;
				case 3:
					mParams =  modelList.get(position);
					if(curModelParam.getId() == mParams.getId()){
						holder.title.setTextColor(getResources().getColor(R.color.blue));
					}else{
						holder.title.setTextColor(getResources().getColor(R.color.black));
					}
					break;
				default:
					break;
			}
			if(mParams != null ){
				holder.title.setText(mParams.getName());
			}
			return convertView;
		}
		private final class ViewHolder{
			private TextView title;
		}
	}
	
	/**
	 * Gson target for the conditions response; the keys types, colors and models map to the three
	 * lists, which stay null when a key is absent.
	 */
	public static class AllParams {
		@SerializedName("types")
		private ArrayList<PhotoParams> typeList = null;
		@SerializedName("colors")
		private ArrayList<PhotoParams> colorList = null;
		@SerializedName("models")
		private ArrayList<PhotoParams> modelList = null;
		
		public ArrayList<PhotoParams> getTypeList() {
			return typeList;
		}
		public ArrayList<PhotoParams> getColorList() {
			return colorList;
		}
		public ArrayList<PhotoParams> getModelList() {
			return modelList;
		}
	
	}

	/**
	 * One filter option; id 0 is used for the "不限" rows and is treated as no filter.
	 */
	public static class PhotoParams{
		private String name;
		private int id;
		public PhotoParams(){
			
		}
		public PhotoParams(int id ,String name){
			this.id =id;
			this.name = name;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		@Override
		public String toString() {
			return "PhotoParams [name=" + name + ", id=" + id + "]";
		}
		
	}
	
	private CarPhotosGridViewAdapter mAdapter = null;
	private List<CarPhotos.CarPhoto> mDatas = new ArrayList<CarPhotos.CarPhoto>();
	
	/**
	 * Pull-down reloads page 1; pull-up appends the next page.
	 */
	PullListView.PullListViewPullListener pullAndRefreshListener = new PullListView.PullListViewPullListener() {
        @Override
        public void onPullUp() {
            loadData(false);
        }

        @Override
        public void onPullDown() {
            loadData(true);
        }
    };
    
    /**
     * Stores the tapped option as the filter for the open popup, updates that tab's label, closes
     * the popup, then reloads from page 1.
     */
    AdapterView.OnItemClickListener mPopItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int positon,
				long id) {
			switch (mCurPopType) {
			case 0:
				curAngleParam = typeList.get(positon);
				// The angle tab always shows the chosen type's name, as the type list has no "不限"
				// row.
				if(mCurPopType < mSubTabTxtTVs.length) {
					mSubTabTxtTVs[mCurPopType].setText(curAngleParam.getName());
				}
				
				break;
			case 1:
				curColorParam = colorList.get(positon);
				// Row 0 is the "不限" row, so the tab goes back to its default name instead of
				// showing "不限".
				if(positon==0){
					if(mCurPopType < mSubTabTxtTVs.length) {
						mSubTabTxtTVs[mCurPopType].setText(mSubTabNames[mCurPopType]);
					}
					
				}else{
					if(mCurPopType < mSubTabTxtTVs.length) {
						mSubTabTxtTVs[mCurPopType].setText(curColorParam.getName());
					}
					
				}
				break;
			// Case 3 falls through into case 2, so both popups set curModelParam from modelList;
			// with mCurPopType 3 the length guards skip the label update.
			case 3:
				curModelParam = modelList.get(positon);
			case 2:
				
				curModelParam = modelList.get(positon);
				if(positon==0){
					if(mCurPopType < mSubTabTxtTVs.length) {
						mSubTabTxtTVs[mCurPopType].setText(mSubTabNames[mCurPopType]);
					}
					
				}else{
					if(mCurPopType < mSubTabTxtTVs.length) {
						mSubTabTxtTVs[mCurPopType].setText(curModelParam.getName());
					}
					
				}
				break;

			default:
				break;
			}
			// Dismissing triggers the dismiss listener, which resets the tab icon while
			// mCurPopType still points at this tab.
			mPopupWindow.dismiss();
			
			mProgressBar.setVisibility(View.VISIBLE);
			loadData(true);
			
		}
	};
	
	@Override
	public void onResume() {
        super.onResume();
        // Analytics page names differ by entry type, and each onResume is paired with
        // Mofang.onPause below.
        if(fromType== CAR_SERIAL){
       	 Mofang.onResume(this, "车系图片列表");
        }
        if(fromType== CAR_MODEL){
       	 Mofang.onResume(this, "车型图片列表页");
        }
       
   }

   @Override
   public void onPause() {
        super.onPause();
        Mofang.onPause(this);
   }
}
