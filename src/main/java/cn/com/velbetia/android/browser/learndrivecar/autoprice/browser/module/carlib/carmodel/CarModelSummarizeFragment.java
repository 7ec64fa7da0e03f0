/*
 * Shows a car model's summary page in a web view and turns the page's custom-scheme links into
 * native screens. onCreate reads the series, model and model list that newInstance packs into the
 * arguments. It then registers on the event bus and posts a request whose answer replaces the
 * series id and name. pieceUrl builds the page address from the model id and the current city.
 * handleUrl matches each URL it is given against known schemes and opens photo, group-buy, price,
 * promotion, parameter or dial screens with the stored ids. Bus events reload the page or call a
 * script in it, and onDestroy unregisters from the bus.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carmodel;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarModel;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.ModelBean;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.event.AddToCompareEvent;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.event.CarModelContrastDelEvent;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.event.SubsCarModelUpdateEvent;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.activities.DetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.activities.InitiateActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.CarLibBaseWebViewFragment;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.SelectedConfig;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.common.config.BusProvider;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.DialogUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.GsonUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JumpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.UrlUtils;

import com.imofan.android.basic.Mofang;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarModelSummarizeFragment extends CarLibBaseWebViewFragment {

    /**
     * Set each time pieceUrl runs and returned by getUrl; it stays null until then.
     */
    private String url;
    private static final String TAG = CarModelSummarizeFragment.class.getSimpleName();
    /**
     * These start empty, but Bundle.getString returns null for a missing key, so onCreate can
     * leave any of them null.
     */
    private String mCarseriesId = "";
    private String mCarseriesName = "";
    private String mCarModelId = "";
    private String mCarTitle = "";
    /**
     * Passed unchanged to the parameter screen opened from handleUrl.
     */
    ArrayList<CarModel.CarModelItem> modelList;
    private static final int UPDATE_COMPARE_COUNT = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keys read here must match the ones newInstance writes.
        Bundle bundle = getArguments();
        if (bundle != null){
            mCarseriesId = bundle.getString("seriesId");
            mCarseriesName = bundle.getString("seriesName");
            mCarModelId = bundle.getString("modelId");
            mCarTitle = bundle.getString("modelName");
            modelList = (ArrayList<CarModel.CarModelItem>) bundle.getSerializable("modelList");
        }
        // Must come before any events are expected, and must stay paired with the unregister call
        // in onDestroy, or the bus keeps a reference to a destroyed fragment.
        BusProvider.getEventBusInstance().register(this);
        // Runs after mCarModelId is read from the arguments, because the request path is built
        // from it.
        updataModelDetail();

    }


    @Override
    protected void loadViewLayout(LayoutInflater inflater,ViewGroup container) {
    }



    @Override
    protected void findViewById() {
    }

    @Override
    protected View findViewById(int id) {
        return super.findViewById(id);
    }




    @Override
    protected void setListener() {
    }


    /**
     * 请求车型信息，更新所属车系的id和名称
     */
    private void updataModelDetail() {
        Map<String, String> bodyMap = new HashMap<>();
        // The current city's id goes in the POST body, so the answer matches the same area as the
        // page URL.
        bodyMap.put("areaId", SelectedConfig.getCurCity(mActivity).getId());

        // On success the series id and name from the server overwrite the values from the
        // arguments, so later jumps and screens use the server's series.
        HttpUtils.post("http://api.example/buy/price/modelMessage/" + mCarModelId, null, null, bodyMap, new RequestCallBackHandler() {

            // A failure is ignored, so the series fields keep whatever the arguments supplied.
            @Override
            public void onFailure(int state, Exception exception) {

            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // Nothing is parsed off the main thread, so onResponse ignores its object argument
                // and parses the raw response text.
                return null;
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse response) {

                try {
                    // Building a JSONObject first makes malformed text throw JSONException, which
                    // is caught and leaves the series fields unchanged; Gson then maps the
                    // re-serialized text.
                    JSONObject jsonObject = new JSONObject(response.getResponse());
                    ModelBean modelBean = GsonUtils.jsonToBean(jsonObject.toString(), ModelBean.class);
                    mCarseriesId = modelBean.getSerialId();
                    mCarseriesName = modelBean.getSerialName();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

	
    @Override
    protected void init() {
    }

    /**
     * Packs every argument under the keys onCreate reads back; modelList must be serializable
     * because it is stored with putSerializable.
     */
    public static CarModelSummarizeFragment newInstance(String seriesId, String seriesName, String modelId, String modelName,
                                                        ArrayList<CarModel.CarModelItem> modelList) {
        CarModelSummarizeFragment newFragment = new CarModelSummarizeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("seriesId", seriesId);
        bundle.putString("seriesName", seriesName);
        bundle.putString("modelId", modelId);
        bundle.putString("modelName", modelName);
        bundle.putSerializable("modelList", modelList);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    public void setCarseriesId(String carseriesId) {
        mCarseriesId = carseriesId;
    }

    public void setCarseriesName(String carseriesName) {
    	mCarseriesName =carseriesName;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 拼接URL
     */
    @Override
    public String pieceUrl() {
        // Only modelId and areaId carry values, for example modelId=123 and areaId=1 give
        // "modelId=123&areaId=1&isCompared=&isSubscribed=&v=1.1.0" as the query.
        url = "http://api.example/xsp/s/auto/buy/sdk_v1.0/model.xsp?modelId=" + mCarModelId + "&areaId=" + SelectedConfig.getCurCity(mActivity).getId() + "&isCompared=&isSubscribed=&v=1.1.0";

        // The counter is bumped on every call, so each page load counts once.
        CountUtils.incCounterAsyn(Config.cartypedescCount,url);

        return url;
    }

    /**
     * Returns true when the URL matched one of the schemes below and was handled here, and false
     * otherwise. The checks run in order and the first match wins.
     */
    @Override
    protected boolean handleUrl(String url) {
        boolean isHandler = true;
        // Decoding first lets the contains checks and the parameter parsing see plain text.
        url= URLDecoder.decode(url);
        if (url.contains("pcautobuy://model-photo")) {
            Map<String, String> map = UrlUtils.getParams(url);
            if (map.containsKey("modelId")){
                String modelId = map.get("modelId");
            }
            if (map.containsKey("photoTotal")){
                String photoNum = map.get("photoTotal");
                Mofang.onEvent(getActivity(), "car_tpye_picture", "-");
                // A total of "0" means the page has no photos, so no screen is opened.
                if (!photoNum.equals("0")){
                    JumpUtils.jump2CarPhotoActivity(mActivity, 1, mCarseriesId, mCarModelId, mCarTitle);
                }

            }
        } else if (url.contains("pcautobuy://model-activity-detail")) {
            //跳至团购详情页面
            Map<String, String> map = UrlUtils.getParams(url);
            LogUtil.d(TAG,"团购："+map);
            // If the page sends no activityId, the detail screen still opens with an empty id.
            String activityId = "";
            if (map.containsKey("activityId")){
                activityId = map.get("activityId");
            }

            Intent intent = new Intent(mActivity, DetailActivity.class);
            intent.putExtra("id", activityId);
            intent.putExtra("serialId",mCarseriesId);
            intent.putExtra("modelId",mCarModelId);
            IntentUtils.startActivity(mActivity, intent);

            Mofang.onEvent(mActivity, "group_purchase", "-");
        }else if (url.contains("pcautobuy://serial-activity-initiate")){
            //跳转至发起团购页面
            Map<String, String> map = UrlUtils.getParams(url);
            String serialId = "";
            if (map.containsKey("serialId")){
                serialId = map.get("serialId");
            }
            String serialName = "";
            if (map.containsKey("serialName")){
                serialName = map.get("serialName");
            }
            Intent intent = new Intent(mActivity, InitiateActivity.class);
            intent.putExtra("serialId",mCarseriesId);
            intent.putExtra("serialName",mCarseriesName);
            IntentUtils.startActivity(mActivity, intent);

            Mofang.onEvent(mActivity,"form_a_group","-");

        }else if (url.contains("pcaction://webview_tel")) {
            //打开拨号界面 传值：name电话标题，路径末段为电话号码
            Map<String, String> map = UrlUtils.getParams(url);
            String name = "";
            if (map.containsKey("name")){
                name = map.get("name");
            }
            String phoneStr = "";
            try {
            	phoneStr = url.substring(url.lastIndexOf("/")+1,url.indexOf("?"));
			} catch (Exception e) {
				e.printStackTrace();
			}
            showTelDialog(name, phoneStr);

        }else if (url.contains("pcautobuy://auto-ask-price")){
            //加载询底价页面
            Map<String,String> paramsMap = UrlUtils.getParams(URLDecoder.decode(url));

            LogUtil.d(TAG, "询底价: " + paramsMap);
            // This branch and the promotion branch below pass the parsed parameters and the series
            // name, and differ only in the numeric argument.
            JumpUtils.jump2QueryLowPriceActivity(mActivity, paramsMap, 3, "",mCarseriesName);

        }
     else if (url.contains("webview_getPromotion")) {//获取优惠信息
            Map<String, String> paramsMap = UrlUtils.getParams(url);
            JumpUtils.jump2QueryLowPriceActivity(mActivity, paramsMap, 8, "",mCarseriesName);
        }else if (url.contains("pcautobuy://get-promotionDetail")) {//获取优惠详情
            // The news id is the text after "get-promotionDetail/" up to the first "?". For
            // example ".../get-promotionDetail/42?x=1" gives "42". An empty id opens nothing.
            String[] parmsStrings = url.split("get-promotionDetail/");
           if (parmsStrings.length >=2){
                String parms = parmsStrings[1];
                String[] newsIdStrings = parms.split("[?]");
                String newsId = newsIdStrings[0];
                if (newsId!=null && newsId.length()>0){
                    JumpUtils.jumpDiscountDealerDetailActivity(mActivity,newsId,mCarModelId);
                }

            }
        }else if (url.contains("pcautobuy://model-modelDetail")){
            //加载车型参数页面
            Mofang.onEvent(mActivity, "check_the_datasheet");
            // Started through the fragment's own startActivity rather than IntentUtils.
            Intent intent = new Intent(mActivity, CarModelParamsActivity.class);

            intent.putExtra("carSeriesId",mCarModelId);
            intent.putExtra("carSeriesName",mCarTitle);
            intent.putExtra("carModelList",modelList);
            startActivity(intent);
        }else{
            isHandler = false;
        }
        return isHandler;
    }

    private void refreshWebView(){
        loadUrl();
    }

    
    /**
     * 显示拨号界面
     */
    private void showTelDialog(final String name, final String phoneStr) {
        // An empty number, including a failed parse in handleUrl, shows no dialog.
        if (TextUtils.isEmpty(phoneStr)){
            return;
        }
        View view = mActivity.getLayoutInflater().inflate(R.layout.auto_dialog_carsersum_tel_layout, null);
        final Dialog dialog = DialogUtils.showCustomDialogNoTitle(mActivity,view);
        TextView Tv_title = (TextView) view.findViewById(R.id.textview_phone_title);
        TextView Tv_phone = (TextView) view.findViewById(R.id.textview_phone_num);
        Button Btn_comfirm = (Button) view.findViewById(R.id.button_comfirm);
        Button Btn_cancle = (Button) view.findViewById(R.id.button_cancel);
        Tv_title.setText(name);
        // Commas are shown as "转" here and turned back into commas before dialing. For example
        // "123,45" is shown as "123转45" and dialed as "tel:123,45".
        Tv_phone.setText(phoneStr.replace(",","转"));

        //确定
        Btn_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用拨打电话接口
                Intent intent =new Intent("android.intent.action.CALL", Uri.parse("tel:"+phoneStr.replace("转",",")));
                startActivity(intent);
                // DialogUtils may return null, so each use of the dialog is guarded.
                if (dialog != null){
                    dialog.dismiss();
                }
                Mofang.onEvent(mActivity,"call");
            }
        });
        //取消
        Btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });
        if (dialog != null) {
            dialog.show();
        }


    }

    @Override
    protected String setRequestTag() {
        return TAG;
    }

    /**
     * 给外部调用  请求一次
     */
    public void reloadData(String id,String modelId,String title) {
		mCarseriesId = id;
		mCarModelId = modelId;
		mCarTitle = title;
		refreshWebView();
    }

    /**
     * Reloads when the removed model is this one. It also reloads when the model id is null, which
     * avoids calling equals on null.
     */
    public void onEvent(CarModelContrastDelEvent event){
        if (mCarModelId == null || mCarModelId.equals(event.getId())) {
            refreshWebView();
        }
    }

    /**
     * An event with no model id reloads the whole page. An event for this model only calls the
     * page's setCompared script with the event's op code, so the page updates without reloading.
     * Events for other models are ignored.
     */
    public void onEvent(AddToCompareEvent event) {
       String id =  event.getModelId();
        if (TextUtils.isEmpty(id)){
            refreshWebView();
        } else if (!TextUtils.isEmpty(id)&&id.equals(mCarModelId)) {
            String js = "javascript:setCompared(" + event.getOpCode() + ")";
            loadJSFunction(js);
            LogUtil.d(TAG, "js: " + js);

        }
    }

    /**
     * Every subscription update reloads the page, whatever model it concerns.
     */
    public void onEvent(SubsCarModelUpdateEvent event){
        refreshWebView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here is paired with the onPause call below.
        Mofang.onResume(getActivity(),  "车型综述页");
    }

    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(getActivity());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getEventBusInstance().unregister(this);
    }
}
