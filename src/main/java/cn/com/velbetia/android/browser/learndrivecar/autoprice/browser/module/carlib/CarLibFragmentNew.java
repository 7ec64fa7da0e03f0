/*
 * Shows the brand picker of the car selection tab: a brand list read from the internal file
 * brand.config, with a header of shortcuts, hot serial buttons, article buttons and an
 * auto-rotating ranking slider. Tapping a brand row or a hot button stores an id in brandId, opens
 * carSerialSlidingLayer and calls getCarSerials. That call fetches the serials for the id, keeps
 * either the in-sale or the stopped ones by sell status, and fills carSerialListview; the two sale
 * radio buttons re-run it with the other filter. The ranking slider is rebuilt in each onResume,
 * and a java.util.Timer posts to the main-thread handler every 2.5 s to advance its ViewPager,
 * while onPause stops that timer. The option field changes the layout: -1 adds the tools header to
 * the brand list, and 5 hides the sale buttons, adds an all-brands row and uses a different serial
 * adapter.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.base.BaseView;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.Brand;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.BrandItem;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.BrandList;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarModel;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarTabRankSliderData;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarserialList;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.BasePinnedHeaderAdapter;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.hotsalelist.HotSaleActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.sectionlist.AlphabetListView;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.sectionlist.PinnedHeaderListView;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.sectionlist.SlidingLayer;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.common.config.BusProvider;
import cn.com.velbetia.android.browser.learndrivecar.base.BasePersonFragment;
import cn.com.velbetia.android.browser.learndrivecar.buyCar.CarLoanWebViewActivity;
import cn.com.velbetia.android.browser.learndrivecar.buyCar.buyingProcessActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.personal.carnews.CarNewsActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.ArticleActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.AsyncResonseHandler;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.GsonUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.InternalStorageUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JumpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.imofan.android.basic.Mofang;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选车tab 改版 下的车系页面
 */
public class CarLibFragmentNew extends BasePersonFragment{
	// 控件
	protected PinnedHeaderListView brandListView;
	protected AlphabetListView alphabetListView;
	protected SlidingLayer carSerialSlidingLayer;
	protected SlidingLayer carModelSlidingLayer;
	protected PinnedHeaderListView carSerialListview;
	protected PinnedHeaderListView carModelListview;
	protected CustomException carModeExcepitonView;
	protected CustomException carSerialExcepitonView;
	protected ImageView carModeMark;
	protected View carBrandProgress;
	protected View carSerialProgress;
	protected View carModelProgress;
	private RadioGroup saleButtonLayout;// 在售停售单选按钮
	private RadioButton inSaleButton;
	private RadioButton stopSaleButton;
	
	//请求的数据集
	protected BrandItem brand;
	private String brandId;
	protected ArrayList<BrandItem> brands;
	protected LinkedHashMap<String, List<BrandItem>> brandMpas;
	protected CarserialList.CarSerialItem carSerial;
	protected ArrayList<CarserialList.CarSerialItem> carSerialItems;
	protected LinkedHashMap<String, List<CarserialList.CarSerialItem>> carSerialMaps;
	protected ArrayList<CarModel.CarModelItem> carModelItems;
	protected LinkedHashMap<String, List<CarModel.CarModelItem>> carModelMaps;
	
	//适配器
	protected CarBrandListAdapter<BrandItem> brandListAdapter;
	protected CarSerialsAdapter<CarserialList.CarSerialItem> carSerialsListAdapter;
	protected CarModelListAdapter<CarModel.CarModelItem> carModelListAdapter;
	
	//存储变量
	protected String carModelUrl;
	protected String carSerialUrl;
	/**
	 * Only -1 and 5 are tested here. -1 lets initView add the tools header to the brand list. 5
	 * hides the sale radio group, adds an all-brands row to the serial list and makes
	 * getCarSerials use CarSerials4DiscountAdapter.
	 */
	protected int option = -1;// 选取车界面设置项：用于区分具体进入哪个选车功能,默认从选车Tab进入为-1
	/**
	 * Gates the Mofang pause and resume tracking and the brand list counter in onPause and
	 * onResume.
	 */
	protected boolean needMark = true;

	/**
	 * Reset to true whenever a brand or hot serial is opened, and read when building the serial
	 * adapter.
	 */
	private boolean inSaleType ; // 选取车界面在售/停售标记
	private boolean isCarlibTab; // 是否是选车Tab:设置CarseriesActivity&CarserialsAdapter值

	
	// 新顶部
	private LinearLayout brandHeaderLayout;
	private ViewGroup ly_ranking_list_group;
	private ViewPager vp_ranking_list_touch_pager;
	private List<BaseView> viewList;// 抽象view的集合
	
	private TextView ranking_list_title;
	private LinearLayout hotsale_ll;
	private LinearLayout carnews_ll;
	private LinearLayout carloan_ll;
	private TextView ranking_more;
	private LinearLayout hot1,hot2,hot3,hot4,hot5,hot6,hot7,hot8,hot9,hot10;
	private LinearLayout buy_news_btn1,buy_news_btn2,buy_news_btn3,buy_news_btn4;
	
	/**
	 * Makes initView add brandHeaderLayout to brandListView at most once, and only when option is
	 * -1.
	 */
	private boolean isFrist = true;

	// 排行榜ViewPager的初始位置
	private int mCurrentIndex = 720;

	private CarSerialsRankingListViewPagerAdapter RankLVPadapter;// 滚动视图的数据适配器
	private boolean inRankingView = false;

	/**
	 * Created by openMyTimerTask and cleared by closeMyTimerTask; onPause and openMyTimerTask
	 * check it for null before cancelling.
	 */
	private Timer mTimer;
	private MyTimerTask mTimerTask;

	// 当前的位置
	private int lastPosition;
	private int currentPosition;
	private boolean isHidden = false;

	// 上次滑动的时间
	private long lastTime;
	/**
	 * Id of the sale radio button whose list was last requested. buttonClickListener compares
	 * against it, so tapping the button that is already selected does not fetch again.
	 */
	private int currViewId;
	/**
	 * Filled with three entries in InitRankingView; its size is the modulus that maps pager
	 * positions to slides, dots and titles.
	 */
	private List<CarTabRankSliderData> mSliderData;// sdr banner 数据

	/**
	 * Created with the fragment, normally on the main thread, so messages sent from the Timer
	 * thread in MyTimerTask are handled on the thread that may touch the ViewPager.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 265) {// 每隔2.5s没有操作就更新
				// The move to the next page goes through onPageSelected, which updates the dots
				// and the title.
				vp_ranking_list_touch_pager.setCurrentItem(vp_ranking_list_touch_pager.getCurrentItem() + 1);
			}

		}

	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setBackgroundDrawable(null); // 用于打开界面是的闪屏
		// Needed for onEvent below to receive events; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		
	}
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	View view = null;
    	if (container == null) {
			// With no container there is nothing to attach to, so no view is built and
			// getBrandLists is not started.
			return null;
		}
		// The inflated view is kept in mView and reused when the view is recreated, so initView
		// and getBrandLists run only on the first inflation.
		if (mView == null) {
			mView = inflater.inflate(R.layout.auto_car_lib_main, null);
			// 新顶部
			if (brandHeaderLayout == null) {
				brandHeaderLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.car_model_lib_tools_header_layout, null);
			}
			initView(mView);// 初始化
			getBrandLists();// 获取品牌数据

		} else {
			// A view can have only one parent, so the cached view is taken out of its old parent
			// before it is returned again.
			if (mView.getParent() != null) {
				ViewGroup parent = (ViewGroup) mView.getParent();
				parent.removeAllViewsInLayout();
			}
		}
		 // 设置是否是选车Tab
        Bundle args = getArguments();
        // Read on every call so the flag later passed to CarSerialsAdapter follows the current
        // arguments; missing arguments mean false.
        if (args != null) {
			isCarlibTab = args.getBoolean("isCarlibTab", false);
		}else {
			isCarlibTab = false;
		}
        view = mView;
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		isHidden = hidden;
	}

	private void addView() {

		// initView calls this before getBrandLists starts, so the header is already counted when
		// the brand adapter is given getHeaderViewsCount().
		brandListView.addHeaderView(brandHeaderLayout);
	}


	/**
	 * 初始化组件
	 */
	@SuppressWarnings("deprecation")
	private void initView(View view) {
		brandListView = (PinnedHeaderListView) view.findViewById(R.id.brand_pinnedheaderlistview);
		carSerialListview = (PinnedHeaderListView) view.findViewById(R.id.car_serial_pinnedheaderlistview);
		carModelListview = (PinnedHeaderListView) view.findViewById(R.id.car_model_pinnedheaderlistview);
		carModeMark = (ImageView) view.findViewById(R.id.car_mode_mark);
		carModeMark.setOnClickListener(buttonClickListener);
		carBrandProgress = view.findViewById(R.id.car_brand_progress);
		carSerialProgress = view.findViewById(R.id.car_serial_progress);
		carModelProgress = view.findViewById(R.id.car_model_progress);
		carModeExcepitonView = (CustomException) view.findViewById(R.id.carmodel_exception);
		carSerialExcepitonView = (CustomException) view.findViewById(R.id.carserial_exception);
		carModeExcepitonView.setOnClickListener(buttonClickListener);
		carSerialExcepitonView.setOnClickListener(buttonClickListener);
		alphabetListView = (AlphabetListView) view.findViewById(R.id.brand_alphabetlistview);
		
		alphabetListView.setTopMargin(35); //设置字母导航上下边距
		saleButtonLayout = (RadioGroup) view.findViewById(R.id.car_serial_radio_group);
		inSaleButton = (RadioButton) view.findViewById(R.id.in_sale);
		stopSaleButton = (RadioButton) view.findViewById(R.id.stop_sale);
		
		// 注册售卖状态按钮事件监听
		inSaleButton.setOnClickListener(buttonClickListener);
		stopSaleButton.setOnClickListener(buttonClickListener);
		
		//若是来自“优惠买车”，则不需要售卖状态按钮
		if (option == 5) {
			// With the radio group gone, the user has no way to switch this entry to stopped
			// serials.
			saleButtonLayout.setVisibility(View.GONE);
		}
		
		
		// These views live in brandHeaderLayout, which onCreateView inflates before calling
		// initView, so the lookups find them.
		ly_ranking_list_group = (ViewGroup)brandHeaderLayout.findViewById(R.id.ly_ranking_list_group);
		vp_ranking_list_touch_pager = (ViewPager)brandHeaderLayout.findViewById(R.id.vp_ranking_list_touch_pager);
		ranking_list_title = (TextView)brandHeaderLayout.findViewById(R.id.ranking_list_title);
		hotsale_ll = (LinearLayout)brandHeaderLayout.findViewById(R.id.hotsale_ll);
		carnews_ll = (LinearLayout)brandHeaderLayout.findViewById(R.id.carnews_ll);
		carloan_ll = (LinearLayout)brandHeaderLayout.findViewById(R.id.carloan_ll);
		ranking_more = (TextView)brandHeaderLayout.findViewById(R.id.ranking_more);
		hot1 = (LinearLayout)brandHeaderLayout.findViewById(R.id.hot1);
		hot2 = (LinearLayout)brandHeaderLayout.findViewById(R.id.hot2);
		hot3 = (LinearLayout)brandHeaderLayout.findViewById(R.id.hot3);
		hot4 = (LinearLayout)brandHeaderLayout.findViewById(R.id.hot4);
		hot5 = (LinearLayout)brandHeaderLayout.findViewById(R.id.hot5);
		hot6 = (LinearLayout)brandHeaderLayout.findViewById(R.id.hot6);
		hot7 = (LinearLayout)brandHeaderLayout.findViewById(R.id.hot7);
		hot8 = (LinearLayout)brandHeaderLayout.findViewById(R.id.hot8);
		hot9 = (LinearLayout)brandHeaderLayout.findViewById(R.id.hot9);
		hot10 = (LinearLayout)brandHeaderLayout.findViewById(R.id.hot10);
		buy_news_btn1 = (LinearLayout)brandHeaderLayout.findViewById(R.id.buy_news_btn1);
		buy_news_btn2 = (LinearLayout)brandHeaderLayout.findViewById(R.id.buy_news_btn2);
		buy_news_btn3 = (LinearLayout)brandHeaderLayout.findViewById(R.id.buy_news_btn3);
		buy_news_btn4 = (LinearLayout)brandHeaderLayout.findViewById(R.id.buy_news_btn4);
		
		//注册顶部按钮事件监听
		carnews_ll.setOnClickListener(buttonClickListener);
		hotsale_ll.setOnClickListener(buttonClickListener);
		carloan_ll.setOnClickListener(buttonClickListener);
		ranking_more.setOnClickListener(buttonClickListener);
		// Each hot button is mapped to a fixed serial id in buttonClickListener.
		hot1.setOnClickListener(buttonClickListener);
		hot2.setOnClickListener(buttonClickListener);
		hot3.setOnClickListener(buttonClickListener);
		hot4.setOnClickListener(buttonClickListener);
		hot5.setOnClickListener(buttonClickListener);
		hot6.setOnClickListener(buttonClickListener);
		hot7.setOnClickListener(buttonClickListener);
		hot8.setOnClickListener(buttonClickListener);
		hot9.setOnClickListener(buttonClickListener);
		hot10.setOnClickListener(buttonClickListener);
		buy_news_btn1.setOnClickListener(buttonClickListener);
		buy_news_btn2.setOnClickListener(buttonClickListener);
		buy_news_btn3.setOnClickListener(buttonClickListener);
		buy_news_btn4.setOnClickListener(buttonClickListener);
		

		// 设置车系List页侧滑事件
		carSerialSlidingLayer = (SlidingLayer) view.findViewById(R.id.car_serial_sliding);

		carSerialSlidingLayer.setOnInteractListener(new SlidingLayer.OnInteractListener() {
			@Override
			public void onOpen() {

			}

			@Override
			public void onOpened() {

			}

			@Override
			public void onClose() {
				// Closing the serial layer clears the highlighted brand, where -1 means no
				// selection. The list is invalidated only if a row was actually highlighted.
				Env.carSerialLayerOpend = false;
				if (brandListAdapter != null) {
					if (brandListAdapter.getSelectedPosition() >= 0) {
						brandListAdapter.setSelectedPosition(-1);
						brandListAdapter.notifyDataSetInvalidated();
					}
				}
			}

			@Override
			public void onClosed() {

			}
		});
		carModelSlidingLayer = (SlidingLayer) view.findViewById(R.id.car_model_sliding);

		// 取出二级页面宽度（手机宽度减去70），设为侧滑微滚
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) carSerialSlidingLayer.getLayoutParams();
		// One params object is shared by both layers. A 70 dp left margin with right alignment
		// makes each layer cover the screen width minus 70 dp, which leaves part of the brand list
		// showing at the left.
		rlp.setMargins(UIUtils.dip2px(mActivity, 70), 0, 0, 0);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		carSerialSlidingLayer.setLayoutParams(rlp);
		carModelSlidingLayer.setLayoutParams(rlp);

		// 设置悬浮条颜色
		brandListView.setPinnedHeaderView(mActivity.getLayoutInflater().inflate(R.layout.auto_pinnedheaderlistview_header_layout, brandListView, false));
		// 如果是来自优惠买车，需要设置全品牌跳转监听
		if (option == 5) {
			// Tapping the row posts the current brand on the BusProvider bus and finishes the
			// activity. brand stays null until a brand row has been tapped, and in that case
			// nothing is posted before finishing.
			LinearLayout ll = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.auto_single_text_layout, carSerialListview, false);
			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (brand != null) {
						BusProvider.getEventBusInstance().post(brand);
					}
					mActivity.finish();
				}
			});
			carSerialListview.addHeaderView(ll);
		}
		
		carSerialListview.setPinnedHeaderView(mActivity.getLayoutInflater().inflate(R.layout.auto_pinnedheaderlistview_header_layout, carSerialListview, false));
		carModelListview.setPinnedHeaderView(mActivity.getLayoutInflater().inflate(R.layout.auto_pinnedheaderlistview_header_layout, carSerialListview, false));

		// listview添加点击监听事件
		brandListView.setOnItemClickListener(brandItemClickListener);
		carSerialListview.setOnItemClickListener(carSerialItemClickListener);

		if (isFrist) {
			if (brandHeaderLayout != null && option == -1) {
				addView();
				isFrist = false;
			}
		}
	}

	/**
	 * 获取品牌数据,即车辆品牌内容
	 */
	protected void getBrandLists() {
		// The read is asynchronous, and the adapter is only created in onSuccess. The list stays
		// empty with its progress showing until the file has been read and parsed.
		InternalStorageUtils.asynReadInternalFile(mActivity, "brand.config", new AsyncResonseHandler() { // 注册异步结果处理文件读取数据
					@Override
					protected void onSuccess(String content) {
						super.onSuccess(content);
						try {
							Gson gson = new Gson();
							// Any exception in this block, from bad JSON or a missing section
							// list, is caught below. Then the progress stays visible and no
							// adapter is set.
							Brand brand = gson.fromJson(content, new TypeToken<Brand>() {
							}.getType());
							List<BrandList> brandList = brand.getSections();

							brands = new ArrayList<BrandItem>();
							brandMpas = new LinkedHashMap<String, List<BrandItem>>();
							// 遍历品牌列表,按索引字母归组
							for (int i = 0; i < brandList.size(); i++) {
								List<BrandItem> bandItems = brandList.get(i).getBrands();
								brands.addAll(bandItems);
								// 将品牌列表的拼音作为键,品牌列表作为值加入品牌集合
								brandMpas.put(brandList.get(i).getIndex(), bandItems);
							}
							carBrandProgress.setVisibility(View.GONE);
							// 获取品牌适配器内容
							brandListAdapter = new CarBrandListAdapter<BrandItem>(mActivity, brandMpas, brandListView, alphabetListView);

							// Scrolling the brand list closes an open serial layer, and that close
							// clears the selection through onClose.
							brandListAdapter.setScrollListViewListener(new BasePinnedHeaderAdapter.ScrollListViewListener() {

								@Override
								public void onScroll() {
									if (null != carSerialSlidingLayer && carSerialSlidingLayer.isOpened()) {
										carSerialSlidingLayer.closeLayer(true);
									}
								}
							});
							// The adapter also serves as the scroll listener, so it can drive the
							// pinned header and the scroll callback above.
							brandListView.setOnScrollListener(brandListAdapter);
							brandListView.setAdapter(brandListAdapter);
							// This is 1 when initView added the tools header, otherwise 0.
							brandListAdapter.setHeaderCout(brandListView.getHeaderViewsCount());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

    /**
     * 处理车系点击事件
     */

	protected void excuteCarSerialItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 位置有效时,跳转到车系详情页面
		if (carSerialItems != null && carSerialItems.size() > position) {
			// position indexes the flat carSerialItems list built in getCarSerials; a position
			// outside it does nothing.
			carSerial = carSerialItems.get(position);
			if (carSerial != null) {
				if (brand != null) {
					// Records the chosen serial on the current brand object before opening the
					// series page.
					brand.setCurrCarserial(carSerial);
				}
				String carSerialId = String.valueOf(carSerial.getId());
				String carSerialName = carSerial.getName();
				JumpUtils.jump2CarseriesActivity(mActivity, carSerialId,carSerialName);
			}
		}
	}
	
	/**
	 * 处理品牌点击事件
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	protected void excuteBrandItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rejects positions outside brands. For example, with one header row, a tap on the header
		// (position 0) becomes -1 after the subtraction and is ignored.
		if (brands != null && position >= 0 && position < brands.size()) {
			brand = brands.get(position);
			if (brand != null) {
				String name = brand.getName();
				// The all-brands entry hands the brand back on the bus and closes the activity
				// instead of opening serials.
				if (name != null && name.equals(mActivity.getString(R.string.all_brand))) {
					if (brand != null) {
						BusProvider.getEventBusInstance().post(brand);
					}
					mActivity.finish();
				} else {
					Mofang.onEvent(getActivity(), "select_brand", "-");
					// Highlights the tapped row; onClose clears this again.
					brandListAdapter.setSelectedPosition(position);
					brandListAdapter.notifyDataSetInvalidated();
					// Opens the layer only if it is closed, so a second brand tap reuses the open
					// layer.
					if (!carSerialSlidingLayer.isOpened()) {
						carSerialSlidingLayer.openLayer(true);
						Env.carSerialLayerOpend = true;
					}
					brandId = String.valueOf(brand.getId());
					// Clearing the old map and re-setting the adapter empties the list at once, so
					// the previous brand's serials are not shown while the request runs.
					if (carSerialMaps != null && carSerialsListAdapter != null) {
						carSerialMaps.clear();
						carSerialsListAdapter.setCarSerialList(carSerialMaps);
						carSerialListview.setAdapter(carSerialsListAdapter);
					}
					// Covers the serial list with a blank exception view until getCarSerials
					// reports items, no data or a failure.
					setWhiteMaskShow(carSerialExcepitonView);
					// Each new brand starts on the in-sale filter. Setting currViewId to that
					// button keeps a later tap on it from sending a second request.
					inSaleButton.setChecked(true);
					inSaleType = true;
					currViewId = inSaleButton.getId();
					carSerialProgress.setVisibility(View.VISIBLE);
					getCarSerials(inSaleType,false);
				}
			}
		}
	}
	
	View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.in_sale) {// 在售_选中:加载在售车系数据
                inSaleType = true;
                // A request is sent only when switching. For example, with currViewId at
                // stop_sale, tapping in_sale fetches in-sale serials and then records in_sale.
                if(currViewId!=R.id.in_sale){
                	carSerialProgress.setVisibility(View.VISIBLE);
                	getCarSerials(inSaleType,false);
                }
                currViewId = viewId;
            } else if (viewId == R.id.stop_sale) {// 停售_选中:加载停售车系数据
                inSaleType = false;
                if(currViewId!=R.id.stop_sale){
                	carSerialProgress.setVisibility(View.VISIBLE);
                	getCarSerials(inSaleType,false);
                }
                currViewId = viewId;
            } else if (viewId == R.id.carmodel_exception) {// 车型页面异常
            	carModelProgress.setVisibility(View.VISIBLE);
                getCarModel(carModelUrl, true);
            } else if (viewId == R.id.carserial_exception) {// 车系页面异常
                // A retry passes true, so a failure also shows a toast; the sale filter last
                // chosen is reused.
                carSerialProgress.setVisibility(View.VISIBLE);
                getCarSerials(inSaleType,true);
            } else if (viewId == R.id.car_mode_mark) {// 车型详情打开后点击空白区域关闭掉车型详情
                // The mark hides itself even when the model layer was already closed.
                if (carModelSlidingLayer != null && carModelSlidingLayer.isOpened()) {
                    carModelSlidingLayer.closeLayer(true);
                }
                carModeMark.setVisibility(View.GONE);
            } else if (viewId == R.id.hotsale_ll) {// 购车流程
            	 Intent intent = new Intent();
                 intent.setClass(mActivity, buyingProcessActivity.class);
                 startActivity(intent);
            } else if (viewId == R.id.carnews_ll) {// 汽车资讯
            	IntentUtils.startActivity(CarLibFragmentNew.this.getActivity(),CarNewsActivity.class, null);
            } else if (viewId == R.id.carloan_ll) {// 汽车贷款
            	Bundle bundle = new Bundle();
        		bundle.putString("title", "汽车贷款");
        		bundle.putString("htmlUrl", "http://loan.example");
        		bundle.putBoolean("isShare", false);
        		bundle.putString("onResumeStr", "汽车贷款页");
        		IntentUtils.startActivity(mActivity, CarLoanWebViewActivity.class, bundle);
            } else if (viewId == R.id.ranking_more) {// 更多车系总排行
            	Mofang.onEvent(mActivity, "top_more");
                Intent intent = new Intent();
                intent.setClass(mActivity, HotSaleActivity.class);
                startActivity(intent);
            } else if (viewId == R.id.hot1) {
            	// Each hot button opens the serial layer for a fixed id through openCarSerial,
            	// without selecting a brand row.
            	openCarSerial("2");
            } else if (viewId == R.id.hot2) {
            	openCarSerial("10");
            } else if (viewId == R.id.hot3) {
            	openCarSerial("3");
            } else if (viewId == R.id.hot4) {
            	openCarSerial("21");
            } else if (viewId == R.id.hot5) {
            	openCarSerial("7");
            } else if (viewId == R.id.hot6) {
            	openCarSerial("1");
            } else if (viewId == R.id.hot7) {
            	openCarSerial("15");
            } else if (viewId == R.id.hot8) {
            	openCarSerial("34");
            } else if (viewId == R.id.hot9) {
            	openCarSerial("845");
            } else if (viewId == R.id.hot10) {
            	openCarSerial("107");
            } else if (viewId == R.id.buy_news_btn1) {
            	// Each article button opens ArticleActivity with a fixed article id, title and
            	// share address.
            	openArticle(7576304,"4S店销售伎俩多","http://articles.example/x/client/757/7576304.html");
            } else if (viewId == R.id.buy_news_btn2) {
            	openArticle(7576266,"液压助力和电子助力的区别","http://articles.example/x/client/757/7576266.html");
            } else if (viewId == R.id.buy_news_btn3) {
            	openArticle(7576305,"教你区别内饰的高低档","http://articles.example/x/client/757/7576305.html");
            } else if (viewId == R.id.buy_news_btn4) {
            	openArticle(7576288,"买车如何选择变速器","http://articles.example/x/client/757/7576288.html");
            }
        }
	};
	/**
	 * Puts the article id, title and share address into the bundle keys ArticleActivity receives,
	 * after logging a Mofang event.
	 */
	private void openArticle(int articleId,String title,String url){
		Bundle bundle = new Bundle();
		bundle.putInt("articleId", articleId);
		bundle.putString("title", title);
		bundle.putString("shareUrl", url);
		Mofang.onEvent(mActivity, "new_license", "阅读文章");
		IntentUtils.startActivity(mActivity, ArticleActivity.class, bundle);
	}
	/**
	 * Requests the serials of brandId. isInsale picks which sell statuses are kept, and
	 * isClickExcetionView only decides whether a failure shows a toast. Callers put the progress
	 * and exception views into their loading state before calling.
	 */
	protected void getCarSerials(final boolean isInsale, final boolean isClickExcetionView){

		Map<String, String> bodyMap = new HashMap<String, String>();
		// brandId must already be set by a brand tap or by openCarSerial.
		bodyMap.put("brandId", brandId);
		bodyMap.put("type", "1");
		
		HttpUtils.get("http://api.example/xsp/s/auto/buy/sdkv1.0/getSerialListByBrandId.xsp", "", null, bodyMap, new RequestCallBackHandler() {
           @Override
           public Object doInBackground(HttpManager.PCResponse pcResponse) {
               // Nothing is prepared in the background; onResponse parses the raw body itself.
               return null;
           }

           @Override
           public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
               try {
                   // A body that is not JSON throws here, before any view changes, so the progress
                   // and the mask stay as the caller left them.
                   JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                   CarserialList carserial = GsonUtils.jsonToBean(jsonObject.toString(), CarserialList.class);
                   if(carserial!=null){
                   	// The progress is hidden as soon as a parsed list arrives, whether or not it
                   	// has any items.
                   	carSerialProgress.setVisibility(View.INVISIBLE);
                   	carSerialItems = new ArrayList<CarserialList.CarSerialItem>();
                   	List<CarserialList.CarserialSection> manufacturers = carserial.getManufacturers();
                   	
                   	if (manufacturers != null) {

                   		carSerialMaps = new LinkedHashMap<String, List<CarserialList.CarSerialItem>>();
                   		List<CarserialList.CarSerialItem> serials = null;
                   		List<CarserialList.CarSerialItem> saleSerials = null;
                   		int size = 0;
                   		CarserialList.CarSerialItem carSerialItem = null;
                   		int status;
                   		int len = manufacturers.size();
                   		for (int i = 0; i < len; i++) {
                   			serials = manufacturers.get(i).getSerials();
                   			saleSerials = null;
                   			if (serials != null && serials.size() > 0) {
                   				size = serials.size();
                   				saleSerials = new ArrayList<CarserialList.CarSerialItem>();
                   				for (int j = 0; j < size; j++) {
                   					carSerialItem = serials.get(j);
                   					status = carSerialItem.getSellStatus();
                   					// Sell status 3 or 4 counts as in sale and every other status
                   					// as stopped. For example, statuses [3, 1, 4] keep the first
                   					// and third serial when isInsale is true, and only the second
                   					// when it is false.
                   					if (isInsale) {
                   						if (status == 3 || status == 4) {
                   							saleSerials.add(carSerialItem);
                   						}
                   					} else {
                   						if (status != 3 && status != 4) {
                   							saleSerials.add(carSerialItem);
                   						}
                   					}
                   				}
                   			}
                   			// Every kept serial goes into the flat list, but a manufacturer gets a
                   			// map entry only if it kept at least one serial, so no empty sections
                   			// are shown.
                   			if (saleSerials != null) {
                   				carSerialItems.addAll(saleSerials);
                   			}
                   			if (saleSerials != null && !saleSerials.isEmpty()) {
                   				carSerialMaps.put(manufacturers.get(i).getName(), saleSerials);
                   			}
                   		}
                   	}

                   	if (carSerialItems != null && !carSerialItems.isEmpty()) {

                   		// Hides the mask or error view so the filled list shows.
                   		carSerialExcepitonView.setEnableVisibile(false);
                   		// The discount entry uses its own adapter and skips the tab and sale
                   		// flags.
                   		if (option == 5) {
                   			carSerialsListAdapter = new CarSerials4DiscountAdapter<CarserialList.CarSerialItem>(mActivity,
                   					carSerialMaps);
                   		} else {
                   			carSerialsListAdapter = new CarSerialsAdapter<CarserialList.CarSerialItem>(mActivity,
                   					carSerialMaps);
                   			carSerialsListAdapter.setIsCarlibTab(isCarlibTab);
                   			carSerialsListAdapter.setIsInSale(inSaleType);
                   		}

                   		carSerialListview.setOnScrollListener(carSerialsListAdapter);
                   		carSerialListview.setAdapter(carSerialsListAdapter);
                   	} else {
                   		// With nothing to show, the exception view placed by setWhiteMaskShow
                   		// stays up. The in-sale case gets its own image and hint, and the stopped
                   		// case gets the default no-data hint.
                   		if (isInsale) {
                   			carSerialExcepitonView.setExcepitonIV(R.drawable.auto_app_excepiton_img_4_carlib);
                   			carSerialExcepitonView.setCustomHit(carSerialExcepitonView.getContext().getString(R.string.hit_brought_up_by_tuhao));
                   		} else {
                   			carSerialExcepitonView.setExcepitonIV(R.drawable.auto_app_excepiton_img);
                   			carSerialExcepitonView.setNoDataDefaultHit();
                   		}
                   	}
                   }
                   
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }

           @Override
           public void onFailure(int i, Exception e) {
           	// The toast appears only on a retry from the exception view; a first load shows just
           	// the reload view.
           	if (isClickExcetionView) {
   					ToastUtils.showLoadFailure(mActivity);
   				}
           	carSerialProgress.setVisibility(View.GONE);
   			setExcepitonShow(carSerialExcepitonView);
           }
       });
	}
	
	protected void getCarModel(String url, boolean isClickExceptionView){
		
	}

	private void openCarSerial(String Id){
		// Same steps as a brand tap, except that no brand row is highlighted and the brand field
		// keeps whatever was tapped last.
		brandId = Id;
		if (!carSerialSlidingLayer.isOpened()) {
			carSerialSlidingLayer.openLayer(true);
			Env.carSerialLayerOpend = true;
		}
		if (carSerialMaps != null && carSerialsListAdapter != null) {
			carSerialMaps.clear();
			carSerialsListAdapter.setCarSerialList(carSerialMaps);
			carSerialListview.setAdapter(carSerialsListAdapter);
		}
		setWhiteMaskShow(carSerialExcepitonView);
		inSaleButton.setChecked(true);
		inSaleType = true;
		currViewId = inSaleButton.getId();
		carSerialProgress.setVisibility(View.VISIBLE);
		getCarSerials(inSaleType, false);
	}
	
	AdapterView.OnItemClickListener carSerialItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			excuteCarSerialItemClick(parent, view, position, id);
		}
	};

	AdapterView.OnItemClickListener brandItemClickListener = new AdapterView.OnItemClickListener() {
		// 减去headerView的数量,得到品牌在列表中的位置
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Header rows come first in the list, so their count is subtracted. With one header,
			// tapping position 3 selects brands.get(2).
			int location = brandListView.getHeaderViewsCount() > -1 ? (position - brandListView.getHeaderViewsCount()) : position;
			excuteBrandItemClick(parent, view, location, id);
		}
	};
	
	
	
	
	/**
	 * Turns the exception view into a visible error state with an image and a reload hint; its
	 * click handler in buttonClickListener retries the request.
	 */
	protected void setExcepitonShow(CustomException customException) {
 		if (customException != null) {
 			customException.setEnableVisibile(true);
 			customException.setExcepitonIV(R.drawable.auto_app_excepiton_img);
 			// getResources needs the fragment attached to an activity, so a fixed text is used
 			// when it is not.
 			if(isAdded()){
 				customException.setExcepitonHitTV(getResources().getString(R.string.hit_reload));
 			}else{
 				customException.setExcepitonHitTV("加载失败,点击尝试重新加载.");
 			}
 			customException.getExcepitonHitTV().setVisibility(View.VISIBLE);
 			customException.getExceptionIV().setVisibility(View.VISIBLE);
 		}
 	}
 	
 	/**
 	 * Shows the exception view with its image and hint hidden, giving a blank cover over the
 	 * serial list while it loads.
 	 */
 	protected void setWhiteMaskShow(CustomException customException) {
 		if (customException != null) {
 			customException.setEnableVisibile(true);
 			customException.getExcepitonHitTV().setVisibility(View.GONE);
 			customException.getExceptionIV().setVisibility(View.GONE);
 		}
 	}
 	
 	@Override
    public void onPause() {
        super.onPause();
        // Mofang tracking is only paused when needMark is set, matching onResume.
        if (needMark) Mofang.onPause(mActivity);
        // Stops the slider timer so no page moves are posted while paused; InitRankingView starts
        // it again in onResume.
        if (mTimer != null) closeMyTimerTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking and the brand list counter run only when the fragment is shown.
        if (needMark && isVisible()) {
            Mofang.onResume(mActivity, "选车");
            CountUtils.incCounterAsyn(Config.brandlistCount);
        }
        // Redraws the brand rows, for example so the adapter can show state that changed while the
        // fragment was paused.
        if (brandListAdapter != null)
            brandListAdapter.notifyDataSetChanged();
        
        
        // Rebuilds the slider's adapter, dots, listener and timer on every resume.
        InitRankingView();
    }

	 /**
	  * EventBus delivers any event posted to its default bus here while the fragment is
	  * registered, because the parameter is Object. Any non-null event closes an open serial
	  * layer.
	  */
	 public void onEvent(Object obg) {

			if (obg != null && carSerialSlidingLayer.isOpened()) {
				carSerialSlidingLayer.closeLayer(true);
			}
		}

	@Override
	public void onDestroy() {
		// Undoes the registration made in onCreate.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
    /**
     * These base class hooks are empty; the views are built in onCreateView and initView instead.
     */
    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
    }
    
    
    /**
	 * 动态增加排行榜的点
	 * @param count  点的数量
	 */
	private void addView2ViewGroup(int count) {
		/**
		 * 设置每个点的左右间距
		 */
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Each dot gets 5 dp on both sides.
		mParams.leftMargin = UIUtils.dip2px(mContext, 5);
		mParams.rightMargin = UIUtils.dip2px(mContext, 5);
		// Old dots are removed first because this runs on every resume through InitRankingView.
		ly_ranking_list_group.removeAllViews();
		
		for (int i = 0; i < count; i++) {
			ImageView iv = new ImageView(mActivity);
			// Each dot is a 7 dp square.
			ViewGroup.LayoutParams ivParams = new ViewGroup.LayoutParams(UIUtils.dip2px(mContext, 7),UIUtils.dip2px(mContext, 7));
			ivParams.width = UIUtils.dip2px(mContext, 7);
			ivParams.height = UIUtils.dip2px(mContext, 7);
			iv.setLayoutParams(ivParams);
			// Marks the dot for the slide at mCurrentIndex. 720 % 3 = 0, so the first dot starts
			// selected, matching the page the pager is set to in InitRankingView.
			if (i != mCurrentIndex % mSliderData.size()) {
				iv.setBackgroundResource(R.drawable.rank_viewgroup_normal);
			} else {
				iv.setBackgroundResource(R.drawable.rank_viewgroup_selected);
			}
			ly_ranking_list_group.addView(iv, mParams);
		}

	}
	
	private void InitRankingView() {
		// Makes the ranking area of the header visible and rebuilds its slides.
		LinearLayout ll_rank = (LinearLayout) brandHeaderLayout.findViewById(R.id.ll_rank);
		View v_rank_divider = brandHeaderLayout.findViewById(R.id.v_rank_divider);
		View v_rank_divider2 = brandHeaderLayout.findViewById(R.id.v_rank_divider2);
		FrameLayout fl_ranking_list = (FrameLayout) brandHeaderLayout.findViewById(R.id.fl_ranking_list);
		
		ll_rank.setVisibility(View.VISIBLE);
		v_rank_divider.setVisibility(View.VISIBLE);
		v_rank_divider2.setVisibility(View.VISIBLE);
		fl_ranking_list.setVisibility(View.VISIBLE);
		
		// Each slide has a type, which is passed to its view, and a title, which is shown when the
		// slide is selected.
		mSliderData = new ArrayList<CarTabRankSliderData>();
		mSliderData.add(new CarTabRankSliderData(73, "紧凑车排行"));
		mSliderData.add(new CarTabRankSliderData(1, "SUV排行"));
		mSliderData.add(new CarTabRankSliderData(72, "中型车排行"));
		
		viewList = new ArrayList<BaseView>();
			for (int i = 0; i < mSliderData.size(); i++) {
				// One CarBrandTabRankView is built per slide from that slide's type.
				BaseView v = new CarBrandTabRankView(mContext, mActivity, mSliderData.get(i).getType());
				viewList.add(v);
			}
			// A new adapter replaces the one built on the previous resume.
			RankLVPadapter = new CarSerialsRankingListViewPagerAdapter(viewList);
			vp_ranking_list_touch_pager.setAdapter(RankLVPadapter);
		
		/**
		 * 把ViewPager设置为默认选中mCurrentIndex项
		 */
		vp_ranking_list_touch_pager.setCurrentItem(mCurrentIndex);
		
		// The pager is moved to mCurrentIndex before the page listener is attached, so the start
		// page does not run onPageSelected; addView2ViewGroup sets the first dot instead.
		// openMyTimerTask cancels any timer left from an earlier resume.
		openMyTimerTask();

		/**
		 * 增加小圆点，采用代码的方式
		 */
		addView2ViewGroup(mSliderData.size());

		/**
		 * 设置图片滚动监听
		 */
		vp_ranking_list_touch_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			// With three slides, setting both neighbours to normal and the current dot to selected
			// leaves exactly one dot marked. For position 721, dot 2 and dot 0 are set normal, dot
			// 1 is selected, and the title becomes that of the second slide.
			@Override
			public void onPageSelected(int position) {
				// 下一个
				ly_ranking_list_group.getChildAt((position + 1) % mSliderData.size()).setBackgroundResource(R.drawable.rank_viewgroup_normal);
				// 当前
				ly_ranking_list_group.getChildAt(position % mSliderData.size()).setBackgroundResource(R.drawable.rank_viewgroup_selected);
				// 上一个
				ly_ranking_list_group.getChildAt((position - 1) % mSliderData.size()).setBackgroundResource(R.drawable.rank_viewgroup_normal);
				
				ranking_list_title.setText(mSliderData.get(position%mSliderData.size()).getTitle());

				// Any selection within 5000 ms of lastTime restarts the timer, so the next
				// automatic move is a full 2500 ms after this one, for example after a swipe.
				if ((System.currentTimeMillis() - lastTime) < 5000) {
					closeMyTimerTask();
					openMyTimerTask();
				}
				
				// Timer-driven moves also update this, so each tick falls inside the 5000 ms
				// window checked above.
				lastTime = System.currentTimeMillis();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		currentPosition = 0;
		lastPosition = -1;
	}
	
	/**
	 * Cancels and drops both the Timer and its task. Both fields must be set; onPause and
	 * openMyTimerTask check mTimer first, and onPageSelected runs after InitRankingView has
	 * started a timer.
	 */
	private void closeMyTimerTask() {
		mTimer.cancel();
		mTimer = null;
		mTimerTask.cancel();
		mTimerTask = null;
	}

	private void openMyTimerTask() {
		if (mTimer != null) {
			closeMyTimerTask();
		}
		// A cancelled Timer cannot schedule again and a TimerTask runs only once, so every start
		// creates a new pair.
		mTimer = new Timer();
		mTimerTask = new MyTimerTask();
		// The first move comes 2500 ms after start, then every 2500 ms.
		mTimer.schedule(mTimerTask, 2500, 2500); // 延时2500ms后执行，每2500ms执行一次

		// Starts the 5000 ms window that onPageSelected uses to decide whether to restart the
		// timer.
		lastTime = System.currentTimeMillis();
	}
	
	/**
	 * Runs on the Timer's own thread, so it only sends the message code that handleMessage checks
	 * and leaves the ViewPager update to the main thread.
	 */
	private class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			handler.sendEmptyMessage(265);
		}
	}

}
