/*
 * Fetches the parameters of a single car model over HTTP and hands them to the shared display path
 * in CarParamsBaseFragment. newInstance stores the model id in the arguments, and the base
 * onCreate reads it back into ids. getData posts a request that carries that id and the current
 * city's id. It parses the JSON with Gson, turns it into rows with
 * CarParamsHelper.parseSingleCarModelParams, and calls onGetParamsSuccess with a column count of
 * 1. While the fragment lives it is registered on the event bus, so a CarModelParamGuideEvent can
 * jump the list to a section; the table header is hidden because there is only one model.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carparams;

import android.os.Bundle;
import android.view.View;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarParams;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.event.CarModelParamGuideEvent;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.SelectedConfig;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.common.config.BusProvider;
import cn.com.velbetia.android.browser.learndrivecar.utils.GsonUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车型参数的获取
 */
public class CarModelParamsFragment extends CarParamsBaseFragment {
    protected static final String TAG = CarModelParamsFragment.class.getSimpleName();

    /**
     * Stores the model id under the "ids" key, which CarParamsBaseFragment.onCreate reads into the
     * ids field before the first load.
     */
    public static CarModelParamsFragment newInstance(String ids) {
        CarModelParamsFragment carModelParamsFragment = new CarModelParamsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ids", ids);
        carModelParamsFragment.setArguments(bundle);
        return carModelParamsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate lets onEvent receive CarModelParamGuideEvent; the
        // matching unregister is in onDestroy.
        BusProvider.getEventBusInstance().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Left empty because getData builds its URL inline, so each load picks up the current ids and
     * the current city.
     */
    @Override
    void initUrl() {
    }

    /**
     * 重新构造数据
     */

    @Override
    void getData() {
        HttpUtils.post("http://api.example/buy/price/modelDetail/" + ids + "?fmt=json&areaId=" + SelectedConfig.getCurCity(mActivity).getId(), "", null, null, new RequestCallBackHandler() {

            @Override
            public void onFailure(int statusCode, Exception e) {
                // On a failed request the spinner is hidden and the exception view is shown; the
                // base class binds a click on that view to getParams, which retries.
                mProgressBar.setVisibility(View.GONE);
                exceptionTV.setVisibility(View.VISIBLE);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // Returning null means onResponse gets no preprocessed result and parses the raw
                // response text itself.
                return null;
            }

            @Override
            public void onResponse(Object result, HttpManager.PCResponse response) {
                try {
                    // Building a JSONObject first makes malformed text throw JSONException and
                    // take the error path before Gson sees it.
                    JSONObject jsonObject = new JSONObject(response.getResponse());
                    CarParams.CarModelParams modelParams = GsonUtils.jsonToBean(jsonObject.toString(), CarParams.CarModelParams.class);
                    // When Gson yields null, this branch is skipped and neither the success path
                    // nor the exception view is triggered.
                    if (modelParams != null && !modelParams.equals("")) {
                        allParams = CarParamsHelper.parseSingleCarModelParams(modelParams);
                        // There is one column because there is one model. With length 1, the
                        // adapter builds one cell per row and the base class hides the scroll
                        // buttons, since it shows them only when length > 2.
                        length = 1;
                        onGetParamsSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mProgressBar.setVisibility(View.GONE);
                    exceptionTV.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    public void onEvent(CarModelParamGuideEvent event) {
        // Converts the section index carried by the event into the first list position of that
        // section and jumps the list there.
        listView.setSelection(adapter.getPositionForSection(event.getIndex()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getEventBusInstance().unregister(this);
    }

    /**
     * 车型参数不需要表头，隐藏表头并移除横向滚动监听
     */
    @Override
    void initTableTitle() {
        // Hides the table header and removes the touch forwarding that findView installed, because
        // no header is left to scroll.
        tableTitleLayout.setVisibility(View.GONE);
        listView.setHorizontalScrollListener(null);
    }

    /**
     * 此方法为空方法，当从车型到车系转化的时候，需要通知表头
     */
    @Override
    void notifyTableTitleDataChanged(boolean isSubscribe, String carModelId) {
    }

    /**
     * Left empty because a single-model view has no header column to remove.
     */
    @Override
    void deleteTableTitleCarModel(int oldPosition, String carModelId) {
    }

}
