/*
 * Drives the three-step pick of brand, series and model: brands are read from a stored config
 * file, a series tap opens a sliding layer and posts a request for that series' models, and a
 * model tap records the model and, in some modes, posts the brand on the event bus and closes the
 * activity. The option read from the arguments decides which ending each tap takes. The activity
 * routes back presses through back(), which closes the open layers innermost first before letting
 * the screen exit.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.Brand;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.BrandItem;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.BrandList;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarModel;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.BasePinnedHeaderAdapter;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.SelectedConfig;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.sectionlist.SlidingLayer;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.common.config.BusProvider;
import cn.com.velbetia.android.browser.learndrivecar.utils.AsyncResonseHandler;
import cn.com.velbetia.android.browser.learndrivecar.utils.GsonUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.InternalStorageUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarModelSelectFragment extends CarLibFragment implements CarSelectorActivity.CarModelBackListener {
    private static final String TAG = "CarModelSelectFragment";

    /**
     * These three are filled on each series tap; for name X, kind SUV and section B the middle
     * field becomes X/SUV/B.
     */
    private String carSeriesName; //车系名字
    private String subscibeCarModelSection; //车系名/级别/分段
    private String carSeriesId; //车系id

    /**
     * 标题
     */
    private String name = "选择车型";


    /**
     * 车型点击监听
     */
    private AdapterView.OnItemClickListener modelItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
            // carModelItems is built in the same order as the adapter's rows, so the clicked
            // position indexes it directly; the size check drops taps past its end.
            if (carModelItems != null && carModelItems.size() > position) {
                CarModel.CarModelItem item = carModelItems.get(position);
                // The model is stored on the current series, which excuteCarSerialItemClick also
                // set on brand, before the brand is posted.
                carSerial.setCurrCarModel(item);
                // Both of these modes post the brand and finish; in any other mode the tap only
                // records the model and the screen stays open.
                if (option == CarSelctet.CAR_MODEL) {

                    if (brand != null) {
                        BusProvider.getEventBusInstance().post(brand);
                    }
                    mActivity.finish();

                } else if (CarSelctet.DISCOUNT_CAR_MODEL == option) {

                    if (brand != null) {
                        BusProvider.getEventBusInstance().post(brand);
                    }
                    mActivity.finish();
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // CarSelectorActivity passes both keys; without arguments, option and name keep their
            // prior values.
            option = getArguments().getInt(CarSelctet.MODE);
            name = getArguments().getString(CarSelctet.Title);
        }
        needMark = false;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are attached only when the model list view exists; the layer callbacks keep
        // the mark view visible from the start of opening until closing begins.
        if (carModelListview != null) {
            carModelListview.setOnItemClickListener(modelItemClickListener);

            carModelSlidingLayer.setOnInteractListener(new SlidingLayer.OnInteractListener() {
                @Override
                public void onOpened() {
                    carModeMark.setVisibility(View.VISIBLE);
                }

                @Override
                public void onOpen() {
                    carModeMark.setVisibility(View.VISIBLE);
                }

                @Override
                public void onClosed() {
                    carModeMark.setVisibility(View.GONE);
                }

                @Override
                public void onClose() {
                    carModeMark.setVisibility(View.GONE);
                }
            });

        }

    }

    /**
     * 品牌点击监听
     *
     * @param arg0
     * @param arg1
     * @param position
     * @param arg3
     */
    @Override
    protected void excuteBrandItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        super.excuteBrandItemClick(arg0, arg1, position, arg3);
    }

    /**
     * 车系点击监听
     *
     * @param arg0
     * @param arg1
     * @param position
     * @param arg3
     */
    @Override
    protected void excuteCarSerialItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

        // In discount mode the series list's rows sit one below their items, so the position is
        // shifted down; a tap on row 0 becomes -1 and is rejected by the check below.
        if (option == CarSelctet.DISCOUNT_CAR_MODEL) {
            position--;
        }

        if (carSerialItems != null && carSerialItems.size() > position && position >= 0) {
            carSerial = carSerialItems.get(position);
            if (carSerial != null) {
                brand.setCurrCarserial(carSerial);
                // The section is looked up with the shifted position, the same index used for
                // carSerialItems.
                String section = carSerialsListAdapter.getSection(position);

                carSeriesName = carSerial.getName();
                subscibeCarModelSection = carSeriesName + "/" + carSerial.getKind() + "/" + section;
                carSeriesId = String.valueOf(carSerial.getId());
                // The model list URL is a fixed endpoint with the series id appended.
                carModelUrl = "http://mrobot.pcauto.com.cn/buy/price/getModelListBySerialIdv12/" + carSeriesId;
                if (option == CarSelctet.DISCOUNT_CAR_MODEL || option == CarSelctet.CAR_MODEL||option == CarSelctet.SUBSCIBE_CAR_MODEL||option == CarSelctet.ADD_CAR_MODEL) {
                    // The load runs only while the layer is closed, so repeated taps with it open
                    // start no second request; false means a failed load shows no toast.
                    if (!carModelSlidingLayer.isOpened()) {
                        carModelSlidingLayer.openLayer(true);
                        carModeMark.setVisibility(View.VISIBLE);
                        carModelProgress.setVisibility(View.VISIBLE);
                        setWhiteMaskShow(carModeExcepitonView);
                        getCarModel(carModelUrl, false);
                    }
                }else if(option==CarSelctet.ACTIVITY_INITIATE){
                    if(carSerialItems.get(position)!=null){
                        BusProvider.getEventBusInstance().post(carSerialItems.get(position));
                    }

                    mActivity.finish();
                }

            }

        }
    }

    /**
     * 品牌列表
     */
    @Override
    protected void getBrandLists() {
        // The file is read off the main thread and parsed in onSuccess; the local brand inside
        // hides the field of the same name, which this method leaves untouched.
        InternalStorageUtils.asynReadInternalFile(mActivity, "brand.config", new AsyncResonseHandler() {

            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                Brand brand = gson.fromJson(content, new TypeToken<Brand>() {
                }.getType());
                List<BrandList> brandList = brand.getSections();
                brands = new ArrayList<>();
                brandMpas = new LinkedHashMap<>();
                // In discount mode an all-brands entry is added first, so it heads both the flat
                // list and the LinkedHashMap, whose insertion order sets the section order.
                if(CarSelctet.DISCOUNT_CAR_MODEL==option&&mActivity!=null){
                    List<BrandItem> allBrand = new ArrayList<>();

                    BrandItem hotSale = new BrandItem();
                    hotSale.setName(mActivity.getString(R.string.all_brand));
                    hotSale.setLogoResource(R.drawable.auto_all_brand_icon);
                    allBrand.add(hotSale);
                    brandMpas.put(mActivity.getString(R.string.all_brand), allBrand);
                    brands.addAll(allBrand);
                }

                for (int i = 0; i < brandList.size(); i++) {

                    List<BrandItem> bandItems = brandList.get(i).getBrands();
                    brands.addAll(bandItems);
                    // A repeated index replaces the earlier section's list in the map, while
                    // brands keeps both lists.
                    brandMpas.put(brandList.get(i).getIndex(), bandItems);
                }
                carBrandProgress.setVisibility(View.GONE);
                brandListAdapter = new CarBrandListAdapter<>(mActivity, brandMpas, brandListView, alphabetListView,option);
                // Scrolling the brand list closes an open series layer.
                brandListAdapter.setScrollListViewListener(new BasePinnedHeaderAdapter.ScrollListViewListener() {
                    @Override
                    public void onScroll() {
                        if (carSerialSlidingLayer != null && carSerialSlidingLayer.isOpened()) {
                            carSerialSlidingLayer.closeLayer(true);
                        }
                    }
                });
                // The adapter doubles as the list's scroll listener.
                brandListView.setOnScrollListener(brandListAdapter);
                brandListView.setAdapter(brandListAdapter);
            }
        });
    }

    /**
     * 得到车型列表
     *
     * @param url
     */
    @Override
    protected void getCarModel(final String url, final boolean isClickExceptioView) {

        // The body carries the current city's id as areaId.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("areaId", SelectedConfig.getCurCity(mActivity).getId());
        HttpUtils.post(url, "", null, bodyMap, new RequestCallBackHandler() {

            @Override
            public void onFailure(int i, Exception e) {
                // Only a retry from the exception view shows a toast; either way the spinner is
                // hidden and the exception view shown.
                if (isClickExceptioView) {
                    ToastUtils.showLoadFailure(mActivity);

                }
                carModelProgress.setVisibility(View.GONE);
                setExcepitonShow(carModeExcepitonView);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                // Returning null means onResponse gets a null object and parses the raw response
                // itself.
                return null;
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {

                try {
                    // Building a JSONObject checks that the text is a JSON object; otherwise
                    // JSONException is caught and printed, and the views are left as they were.
                    JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                    CarModel carModel = GsonUtils.jsonToBean(jsonObject.toString(), CarModel.class);

                    if (carModel != null) {
                        carModelItems = new ArrayList<>();
                        List<CarModel.CarModelSection> carModelSections = carModel.getSections();
                        System.out.println("selection size:"+(carModelSections != null ? carModelSections.size() : 0));
                        carModelMaps = new LinkedHashMap<>();
                        // Discount mode first adds an all-models entry with id -1 under the
                        // my_carlib label, so it becomes row 0.
                        if(CarSelctet.DISCOUNT_CAR_MODEL==option){
                            List<CarModel.CarModelItem> carModels = new ArrayList<>();
                            CarModel.CarModelItem model = new CarModel.CarModelItem();
                            model.setTitle(mActivity.getString(R.string.all_carmodel));
                            model.setId(-1);
                            carModels.add(model);
                            carModelMaps.put(mActivity.getString(R.string.my_carlib),carModels);
                        }
                        if (carModelSections != null) {
                            for (CarModel.CarModelSection carModelSection : carModelSections) {
                                List<CarModel.CarModelItem> models = carModelSection.getData();
                                // Sections with the same title merge: titles A, B, A give the map
                                // A:[first A items, second A items], B:[B items].
                                if (carModelMaps.containsKey(carModelSection.getTitle())) {
                                    carModelMaps.get(carModelSection.getTitle()).addAll(models);
                                } else {
                                    carModelMaps.put(carModelSection.getTitle(), models);
                                }

                            }
                            // Flattening in map order makes carModelItems line up with the
                            // adapter's positions, which onItemClick relies on.
                            for (String str : carModelMaps.keySet()) {
                                carModelItems.addAll(carModelMaps.get(str));

                            }
                        }

                        // When getSections() is null nothing is flattened, so even the discount
                        // entry yields an empty list and the no-data hint.
                        if (carModelItems != null && carModelItems.size() > 0) {
                            carModelProgress.setVisibility(View.GONE);
                            carModeExcepitonView.setEnableVisibile(false);
                            carModelListAdapter = new CarModelListAdapter<>(mActivity, carModelMaps);
                            carModelListview.setOnScrollListener(carModelListAdapter);

                            carModelListview.setAdapter(carModelListAdapter);
                        } else {
                            carModelProgress.setVisibility(View.GONE);
                            carModeExcepitonView.setNoDataDefaultHit();

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Returns true only when neither layer is open; the model layer is checked first, so with both
     * open one press closes only the model layer.
     */
    @Override
    public boolean back() {
        boolean isRun=false;
        if (carModelSlidingLayer != null && carModelSlidingLayer.isOpened()) {
            carModelSlidingLayer.closeLayer(true);
            carModeMark.setVisibility(View.GONE);
        } else if (carSerialSlidingLayer != null && carSerialSlidingLayer.isOpened()) {
            carSerialSlidingLayer.closeLayer(true);
        }else{
            isRun=true;
        }
        return isRun;
    }

}
