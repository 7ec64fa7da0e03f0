/*
 * Builds a three-level car picker: a brand list read from a local file, a sliding layer of car
 * series fetched over HTTP for the chosen brand, and a second sliding layer meant for car models.
 * Brands are parsed into a flat list plus a section map; a brand click fills the series layer
 * through getCarSerials, and a series click opens the series screen. The flat lists and section
 * maps are shared between the loaders and the click handlers, which index the flat lists by click
 * position. The option field switches to a discount-coupon mode and must be set before the view is
 * created, since initView reads it. The fragment registers on EventBus in onCreate and unregisters
 * in onDestroy, and any non-null event closes the series layer.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.Brand;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.BrandItem;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.BrandList;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarModel;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarserialList;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.BasePinnedHeaderAdapter;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.sectionlist.AlphabetListView;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.sectionlist.PinnedHeaderListView;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.sectionlist.SlidingLayer;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.common.config.BusProvider;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseAutopriceFragment;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.utils.AsyncResonseHandler;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.GsonUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.InternalStorageUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JumpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.imofan.android.basic.Mofang;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses can reuse the loaders and click handlers, which are protected; the click listeners
 * only delegate to them.
 */
public class CarLibFragment extends BaseAutopriceFragment {
    /**品牌列表*/
    protected ArrayList<BrandItem> brands;
    /**品牌完整列表*/
    protected LinkedHashMap<String, List<BrandItem>> brandMpas;
    /**车系列表*/
    protected ArrayList<CarserialList.CarSerialItem> carSerialItems;
    /**车系完整列表*/
    protected LinkedHashMap<String, List<CarserialList.CarSerialItem>> carSerialMaps;
    /**车型列表*/
    protected ArrayList<CarModel.CarModelItem> carModelItems;
    /**车型完整列表*/
    protected LinkedHashMap<String, List<CarModel.CarModelItem>> carModelMaps;
    /**品牌列表*/
    protected PinnedHeaderListView brandListView;
    /**车系列表*/
    protected PinnedHeaderListView carSerialListview;
    /**车型列表*/
    protected PinnedHeaderListView carModelListview;
    /**字母表*/
    protected AlphabetListView alphabetListView;
    /**车型参考下一级Sliding*/
    protected SlidingLayer carModelSlidingLayer;
    /**车系参考下一级Sliding*/
    protected SlidingLayer carSerialSlidingLayer;
    /**品牌进度*/
    protected View carBrandProgress;
    /**车系进度*/
    protected View carSerialProgress;
    /**车型进度*/
    protected View carModelProgress;
    /**车型异常*/
    protected CustomException carModeExcepitonView;
    /**车系异常*/
    protected CustomException carSerialExcepitonView;
    /**车型遮罩*/
    protected ImageView carModeMark;
    /**品牌适配器*/
    protected CarBrandListAdapter<BrandItem> brandListAdapter;
    /**车系适配器*/
    protected CarSerialsAdapter<CarserialList.CarSerialItem> carSerialsListAdapter;
    /**车型适配器*/
    protected CarModelListAdapter<CarModel.CarModelItem> carModelListAdapter;
    /**来源区分，5为折扣券车系*/
    protected int option = -1;
    /**当前选中的车系*/
    protected CarserialList.CarSerialItem carSerial;
    /**当前选中的品牌*/
    protected BrandItem brand;

    //车系、车型接口地址及品牌ID
    private String brandId;
    /**
     * Series URL built on each brand click; the retry from the series error view passes it back to
     * getCarSerials.
     */
    protected String carSerialUrl;
    /**
     * Model URL passed to getCarModel when the model error view is tapped; nothing shown here
     * assigns it.
     */
    protected String carModelUrl;
    
    /**
     * When false, onPause and onResume skip the Mofang calls and the brand-list counter.
     */
    protected boolean needMark = true;
   
    private RadioGroup saleButtonLayout;
    private RadioButton inSaleButton, stopSaleButton;
    /**
     * True shows series with sell status 3 or 4, false shows all others; reset to true on every
     * brand click.
     */
    private boolean inSaleType; // 当前是否在售
    /**
     * Id of the sale button last applied; starts at 0, so the first tap on either button always
     * triggers a fetch.
     */
    private int currViewId;
    /**
     * Read from the fragment arguments on each onCreateView and handed to the non-discount series
     * adapter.
     */
    private boolean isCarlibTab;
    
    
    /**
     * Root view kept across onCreateView calls so the lists and loaded data survive view
     * recreation.
     */
    private View view;

    /**
     * Left empty: layout inflation and view lookup happen in onCreateView and initView instead of
     * these base hooks.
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
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉窗口背景
        getActivity().getWindow().setBackgroundDrawable(null);
        // Registration lets onEvent receive posted events; onDestroy unregisters so the bus drops
        // its reference to the fragment.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // With no container there is nothing to attach to, so no view is built and null is
         // returned.
         if (container != null) {
             if (view == null) {
                view = inflater.inflate(R.layout.auto_car_lib_main, null);
                initView(view);
                // The brand file is read only on the first inflation; later calls reuse the cached
                // view and its data.
                getBrandLists();
            } else {
                // A View can have only one parent, so the cached view is detached from its
                // previous container before being returned again.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null)
                    parent.removeView(view);
            }
            Bundle bundle = getArguments();
            if (bundle != null)
                isCarlibTab = bundle.getBoolean("isCarlibTab", false);
            else
                isCarlibTab = false;
            return view;
        }
        return null;
    }
    
    /**
     * Wires all lists, progress views, error views and sliding layers; it must run before
     * getBrandLists, whose callback uses these fields.
     */
    private void initView(View view) {
        brandListView = (PinnedHeaderListView) view
                .findViewById(R.id.brand_pinnedheaderlistview);
        carSerialListview = (PinnedHeaderListView) view
                .findViewById(R.id.car_serial_pinnedheaderlistview);
        carModelListview = (PinnedHeaderListView) view
                .findViewById(R.id.car_model_pinnedheaderlistview);

        carModeMark = (ImageView) view.findViewById(R.id.car_mode_mark);
        // The model mask, both error views and both sale buttons share buttonClickListener, which
        // tells them apart by view id.
        carModeMark.setOnClickListener(buttonClickListener);

        carBrandProgress = view.findViewById(R.id.car_brand_progress);
        carSerialProgress = view.findViewById(R.id.car_serial_progress);
        carModelProgress = view.findViewById(R.id.car_model_progress);
        carModeExcepitonView = (CustomException) view
                .findViewById(R.id.carmodel_exception);
        carSerialExcepitonView = (CustomException) view
                .findViewById(R.id.carserial_exception);

        carModeExcepitonView.setOnClickListener(buttonClickListener);
        carSerialExcepitonView.setOnClickListener(buttonClickListener);

        alphabetListView = (AlphabetListView) view
                .findViewById(R.id.brand_alphabetlistview);
        alphabetListView.setTopMargin(35);
        
        saleButtonLayout = (RadioGroup) view.findViewById(R.id.car_serial_radio_group);
        inSaleButton = (RadioButton) view.findViewById(R.id.in_sale);
        stopSaleButton =  (RadioButton) view.findViewById(R.id.stop_sale);
        inSaleButton.setOnClickListener(buttonClickListener);
        stopSaleButton.setOnClickListener(buttonClickListener);
        
        // 折扣券车系模式下不区分在售停售
        if (option == 5) 
            saleButtonLayout.setVisibility(View.GONE);
        
        carSerialSlidingLayer = (SlidingLayer) view
                .findViewById(R.id.car_serial_sliding);
        
        carSerialSlidingLayer.setOnInteractListener(new SlidingLayer.OnInteractListener() {

            @Override
            public void onOpen() {
            }

            @Override
            public void onOpened() {
            }

            @Override
            public void onClose() {
            	// Closing the series layer clears the global open flag and removes the brand
            	// highlight; -1 means no brand row is selected.
            	Env.carSerialLayerOpend = false;
                if (brandListAdapter != null) {
                    brandListAdapter.setSelectedPosition(-1);
                    brandListAdapter.notifyDataSetInvalidated();
                }
                
            }

            @Override
            public void onClosed() {
            }
        });
        carModelSlidingLayer = (SlidingLayer) view.findViewById(R.id.car_model_sliding);
        
        // Both sliding layers get the same parameters: aligned to the parent's right edge with a
        // 70dp left margin, so the brand column stays visible beside them.
        RelativeLayout.LayoutParams rlp = 
                (android.widget.RelativeLayout.LayoutParams) carSerialSlidingLayer.getLayoutParams();
        rlp.setMargins(UIUtils.dip2px(mActivity,70), 0, 0, 0);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        carSerialSlidingLayer.setLayoutParams(rlp);
        carModelSlidingLayer.setLayoutParams(rlp);
        
        brandListView.setPinnedHeaderView(mActivity.getLayoutInflater().inflate(
                R.layout.auto_pinnedheaderlistview_header_layout,
                brandListView, false));
        
        // 折扣券车系模式下，车系列表头部加一项，点击返回当前品牌
        if (option == 5) {
            // In discount mode a header row is added above the series list; tapping it posts the
            // current brand, if any, and closes the activity.
            LinearLayout ll = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.auto_single_text_layout, carSerialListview, false);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (brand != null) {
                        // 点击品牌直接返回品牌数据对象
                        BusProvider.getEventBusInstance().post(brand);
                    }    
                    mActivity.finish();
                }
            });
            carSerialListview.addHeaderView(ll);
        }
        
        // Each list gets its own inflated pinned header view, which the list draws at the top
        // while scrolling.
        carSerialListview.setPinnedHeaderView(mActivity.getLayoutInflater().inflate(
                R.layout.auto_pinnedheaderlistview_header_layout,
                carSerialListview, false));
        
        carModelListview.setPinnedHeaderView(mActivity.getLayoutInflater().inflate(
                R.layout.auto_pinnedheaderlistview_header_layout,
                carSerialListview, false));
        
        brandListView.setOnItemClickListener(brandItemClickListener);
        carSerialListview.setOnItemClickListener(carSerialItemClickListener);
    }

    /**
     * 读取本地品牌数据
     */
    protected void getBrandLists() {
        // The callback parses a Brand whose sections each hold an index and a list of brands. Each
        // section's brands are appended to the flat list and stored under that index in the
        // ordered map, so a file with sections A:[x,y] and B:[z] gives brands [x,y,z] and map
        // {A:[x,y], B:[z]}.
        InternalStorageUtils.asynReadInternalFile(mActivity, "brand.config", new AsyncResonseHandler() {
                    @Override
                    protected void onSuccess(String content) {
                        super.onSuccess(content);
                        
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<Brand>() {
                            }.getType();
                            
                            Brand brand = gson.fromJson(content,type);
                            List<BrandList> brandList = brand.getSections();
                            brands = new ArrayList<BrandItem>();
                            brandMpas = new LinkedHashMap<String, List<BrandItem>>();
                            for (int i = 0; i < brandList.size(); i++) {
                                List<BrandItem> bandItems = brandList.get(i).getBrands();
                                brands.addAll(bandItems);
                                brandMpas.put(brandList.get(i).getIndex(), bandItems);
                            }
                            // The progress view is hidden here once the brands are loaded.
                            carBrandProgress.setVisibility(View.GONE);
                            brandListAdapter = new CarBrandListAdapter<BrandItem>(
                                    mActivity, brandMpas, brandListView,
                                    alphabetListView);
                            // Scrolling the brand list closes an open series layer, so the series
                            // shown never lags behind the brand being browsed.
                            brandListAdapter.setScrollListViewListener(new BasePinnedHeaderAdapter.ScrollListViewListener() {
                                        @Override
                                        public void onScroll() {
                                            if (carSerialSlidingLayer != null
                                                    && carSerialSlidingLayer
                                                            .isOpened()) {
                                                carSerialSlidingLayer
                                                        .closeLayer(true);
                                            }
                                        }
                                    });

                            // The adapter also serves as the scroll listener, which keeps the
                            // pinned header and the alphabet index in step with the list.
                            brandListView.setOnScrollListener(brandListAdapter);
                            brandListView.setAdapter(brandListAdapter);
                        } catch (Exception e) {
							e.printStackTrace();
						}
                    }

                });
    }
    
    /**
     * The click position is used directly as an index into the flat series list built in
     * getCarSerials. The chosen series is stored on the current brand before the series screen is
     * opened with its id and name.
     */
    protected void excuteCarSerialItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (carSerialItems != null && carSerialItems.size() > position) {
            carSerial = carSerialItems.get(position);
            if (carSerial != null) {
                brand.setCurrCarserial(carSerial);
                String carSerialId = String.valueOf(carSerial.getId());
                String carSerialName = carSerial.getName();
                JumpUtils.jump2CarseriesActivity(mActivity,carSerialId, carSerialName);

            }
        }
    }
    
    /**
     * The click position indexes the flat brand list, which holds the brands in the same order as
     * the section map given to the adapter.
     */
    protected void excuteBrandItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (brands != null && position < brands.size()) {
            brand = brands.get(position);
            if (brand != null) {
                String name = brand.getName();
                // A row whose name equals the all-brands string does not open series; it posts the
                // brand object on the bus and closes the activity.
                if (name != null
                        && name.equals(mActivity
                                .getString(R.string.all_brand))) {
                    if (brand != null) {
                        // 点击品牌直接返回品牌数据对象
                        BusProvider.getEventBusInstance().post(brand);
                    }
                    mActivity.finish();
                } else {
                	Mofang.onEvent(getActivity(), "select_brand", "-");
                    brandListAdapter.setSelectedPosition(position);
                    brandListAdapter.notifyDataSetInvalidated();
                    if (!carSerialSlidingLayer.isOpened()) {
                        carSerialSlidingLayer.openLayer(true);
                        // The open flag is set only when the layer actually opens here; onClose
                        // clears it again.
                        Env.carSerialLayerOpend = true;
                    }
                    
                    brandId = String.valueOf(brand.getId());
                    carSerialUrl = "http://api.example/xsp/s/auto/buy/sdkv1.0/getSerialListByBrandId.xspbrandId="
                            + brandId + "&type=1";
                    // The old series are cleared and the adapter is set again, so the previous
                    // brand's series disappear before the new request returns.
                    if (carSerialMaps != null && carSerialsListAdapter != null) {
                        carSerialMaps.clear();
                        carSerialsListAdapter.setCarSerialList(carSerialMaps);
                        carSerialListview.setAdapter(carSerialsListAdapter);
                    }
                    // The series error view is shown with its image and hint hidden, acting as a
                    // blank cover while the new list loads.
                    setWhiteMaskShow(carSerialExcepitonView);
                    
                    // Each new brand starts on the in-sale filter; setting currViewId to that
                    // button keeps a tap on it from fetching the same data twice.
                    inSaleButton.setChecked(true);
					inSaleType = true;
					currViewId = inSaleButton.getId();
					carSerialProgress.setVisibility(View.VISIBLE);
                    Log.v("carlib", "carSerialUrl :" + carSerialUrl);
                    getCarSerials(carSerialUrl, inSaleType, false);
                }
            }
        }
    }
    
    /**
     * 按品牌ID获取车系列表，按在售或停售筛选
     */
    protected void getCarSerials(final String url, final boolean isInsale, final boolean isClickExcetionView) {
        // The request always goes to the fixed series endpoint with the brandId field and type 1
        // as query parameters; the url argument is not part of the request.
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("brandId", brandId);
        bodyMap.put("type", "1");
        HttpUtils.get("http://api.example/xsp/s/auto/buy/sdkv1.0/getSerialListByBrandId.xsp", "",
                null, bodyMap, new RequestCallBackHandler() {
                    @Override
                    public void onFailure(int from, Exception cause) {
                        // The toast appears only for a retry started from the error view; the
                        // automatic load after a brand click just shows the error view.
                        if (isClickExcetionView)
                            ToastUtils.showLoadFailure(mActivity);
                        carSerialProgress.setVisibility(View.GONE);
                        setExcepitonShow(carSerialExcepitonView);
                    }
                    
                    @Override
                    public Object doInBackground(HttpManager.PCResponse resp) {
                        // Returning null means parsing happens in onResponse, so result there is
                        // null and the raw body is read from resp.
                        return null;
                    }
                    
                    @Override
                    public void onResponse(Object result, HttpManager.PCResponse resp) {
                        try {
                            // Building a JSONObject first makes malformed text raise
                            // JSONException, which the catch below handles; Gson then maps the
                            // same text to CarserialList.
                            JSONObject jsonObject = new JSONObject(resp.getResponse());
    
                            CarserialList carserial = GsonUtils.jsonToBean(jsonObject.toString(),
                                    CarserialList.class);
                            if (carserial == null) {
                                // On a null parse the method returns before hiding the progress
                                // view or setting an adapter.
                                return;
                            }
                            carSerialProgress.setVisibility(View.INVISIBLE);
                            carSerialItems = new ArrayList<CarserialList.CarSerialItem>();
                            List<CarserialList.CarserialSection> manufacturers = carserial.getManufacturers();
                            if (manufacturers != null) {
                                // The map is rebuilt per response, keyed by manufacturer name in
                                // response order; each value holds only that manufacturer's series
                                // that pass the sale filter.
                                carSerialMaps = new LinkedHashMap<String, List<CarserialList.CarSerialItem>>();
                                int len = manufacturers.size();
                                List<CarserialList.CarSerialItem> saleSerials = null, serials;
                                for (int i = 0; i < len; i++) {
                                   serials = manufacturers.get(i).getSerials();
                                   saleSerials = null;
                                   if (serials != null && serials.size() > 0) {
                                       int size = serials.size();
                                       CarserialList.CarSerialItem carSerialItem;
                                       saleSerials = new ArrayList<CarserialList.CarSerialItem>();
                                       for (int j = 0; j < size; j++) {
                                           carSerialItem = serials.get(j);
                                           // Status 3 or 4 counts as in sale. For a manufacturer
                                           // with statuses [3, 1, 4], the in-sale filter keeps the
                                           // first and third series and the stop-sale filter keeps
                                           // only the second.
                                           int status = carSerialItem.getSellStatus();
                                           if (isInsale) {
                                               if (status == 3 
                                                       || status == 4) { // 在售车型
                                                   saleSerials.add(carSerialItem);
                                               } 
                                           } else {
                                               if (status != 3 
                                                       && status != 4) { // 停售车型
                                                   saleSerials.add(carSerialItem);
                                               }
                                           }
                                       }
                                   }
                                   if (saleSerials != null)
                                       carSerialItems.addAll(saleSerials);
                                   
                                   // Manufacturers left with no series after filtering get no map
                                   // entry, so the list shows no empty section header for them.
                                   if (saleSerials != null && !saleSerials.isEmpty())
                                       carSerialMaps.put(manufacturers.get(i).getName(), saleSerials);
                                }
                            }
                            
                            // With no matching series the error view shows a mode-specific image
                            // and hint and the method returns, leaving the list empty as cleared
                            // on the brand click.
                            if (carSerialItems == null || carSerialItems.isEmpty()) {
                            	if (isInsale) {	// 在售与停售显示不同的提示
	                                carSerialExcepitonView.setExcepitonIV(R.drawable.auto_app_excepiton_img_4_carlib);
	                                carSerialExcepitonView.setCustomHit(carSerialExcepitonView.getContext().getString(R.string.hit_brought_up_by_tuhao));
                                
                                } else {
	                                carSerialExcepitonView.setExcepitonIV(R.drawable.auto_app_excepiton_img);
	                                carSerialExcepitonView.setNoDataDefaultHit();
                                
								}
                                return;
                                
                            } else {
                                 // Hides the blank cover set up by setWhiteMaskShow once there are
                                 // series to show.
                                 carSerialExcepitonView.setEnableVisibile(false);
                            }
                            // Discount mode uses its own adapter subclass and skips the tab and
                            // in-sale flags; the default adapter gets both, reading the inSaleType
                            // field.
                            if (option == 5) {
                                carSerialsListAdapter = new CarSerials4DiscountAdapter<CarserialList.CarSerialItem>(mActivity, carSerialMaps);
                            } else {
                                carSerialsListAdapter = new CarSerialsAdapter<CarserialList.CarSerialItem>(mActivity, carSerialMaps);
                                carSerialsListAdapter.setIsCarlibTab(isCarlibTab);
                                carSerialsListAdapter.setIsInSale(inSaleType);
                            }

                            // As with brands, the adapter doubles as the scroll listener for the
                            // pinned headers.
                            carSerialListview
                                    .setOnScrollListener(carSerialsListAdapter);
                            carSerialListview.setAdapter(carSerialsListAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取车型列表
     */
    protected void getCarModel(String url, final boolean isClickExcetionView) {
    }
    
    AdapterView.OnItemClickListener carSerialItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            excuteCarSerialItemClick(parent, view, position, id);
        }
    };

    AdapterView.OnItemClickListener brandItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
        	excuteBrandItemClick(parent, view, position, id);
        }
        
    };

    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	// Views are told apart by id: the two sale buttons, both error views and the model
        	// mask.
        	int id = v.getId();
            if (id == R.id.in_sale) {
            	inSaleType = true; // 显示在售车系
				// A fetch runs only when switching filters; repeated taps on the active button
				// just update inSaleType and currViewId.
				if (currViewId != R.id.in_sale) {
					// This local URL hides the field of the same name, so the field keeps the
					// value set on the brand click.
					String carSerialUrl = "http://api.example/xsp/s/auto/buy/sdkv1.0/getSerialListByBrandId.xspbrandId="
							+ brandId
							+ "&type=1";
					carSerialProgress.setVisibility(View.VISIBLE);
					getCarSerials(carSerialUrl, inSaleType, false);
				}
				currViewId = id;
				
            } else if (id == R.id.stop_sale) {
            	inSaleType = false; // 显示停售车系
				if (currViewId != R.id.stop_sale) {
					String carSerialUrl = "http://api.example/xsp/s/auto/buy/sdkv1.0/getSerialListByBrandId.xspbrandId="
							+ brandId
							+ "&type=1";
					carSerialProgress.setVisibility(View.VISIBLE);
					getCarSerials(carSerialUrl, inSaleType, false);
				}
				currViewId = id;
				
            } else if (id == R.id.carmodel_exception) {
                carModelProgress.setVisibility(View.VISIBLE);
                getCarModel(carModelUrl, true);
                
            } else if (id == R.id.carserial_exception) {
                // Retrying reloads the same brand with the current filter and passes true, so a
                // second failure also shows a toast.
                carSerialProgress.setVisibility(View.VISIBLE);
                getCarSerials(carSerialUrl, inSaleType, true);
                
            } else if (id == R.id.car_mode_mark) {
                // Tapping the mask closes the model layer if it is open and then hides the mask.
                if (carModelSlidingLayer != null && carModelSlidingLayer.isOpened()) {
                    carModelSlidingLayer.closeLayer(true);
                }
                carModeMark.setVisibility(View.GONE);
                
            }

        }
    };

    

    /**
     * Turns the given error view into a reload prompt with the default error image; a null
     * argument is ignored.
     */
    protected void setExcepitonShow(CustomException customException) {
        if (customException != null) {
            customException.setEnableVisibile(true);
            customException.setExcepitonIV(R.drawable.auto_app_excepiton_img);
            // getResources needs the fragment attached to an activity, so a detached fragment
            // falls back to a built-in hint text.
            if (isAdded())
                customException.setExcepitonHitTV(getResources().getString(R.string.hit_reload));
            else {
                customException.setExcepitonHitTV("加载失败,点击尝试重新加载.");
            }
            customException.getExcepitonHitTV().setVisibility(View.VISIBLE);
            customException.getExceptionIV().setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Shows the error view as an empty cover with both hint and image hidden; used while series
     * are loading.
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
    	if (needMark) {
    		Mofang.onPause(mActivity);
    	}
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Resume events and the brand-list counter are recorded only when marking is on and the
    	// fragment is visible.
    	if (needMark && isVisible()) {
    		Mofang.onResume(mActivity, "选车");
    		CountUtils.incCounterAsyn(Config.brandlistCount);
    	}
    	
    	// Refreshing the brand adapter on resume redraws rows whose displayed state may have
    	// changed while paused.
    	if (brandListAdapter != null)
    		brandListAdapter.notifyDataSetChanged();
    }
    
   
    @Override
	protected String setRequestTag() {
		// The simple class name is the request tag, so each subclass gets its own tag.
		return getClass().getSimpleName();
	}
    
    /**
     * Any non-null event on the default bus closes the series layer if it is open;
     * carSerialSlidingLayer must already exist, so events are expected only after initView.
     */
    public void onEvent(Object obg) {
    	if (obg != null && carSerialSlidingLayer.isOpened()) {
    		carSerialSlidingLayer.closeLayer(true);
    	}
    }
    
    @Override
    public void onDestroy() {
    	// Unregistering before the base teardown pairs with the register call in onCreate.
    	EventBus.getDefault().unregister(this);
    	super.onDestroy();
    }
}
