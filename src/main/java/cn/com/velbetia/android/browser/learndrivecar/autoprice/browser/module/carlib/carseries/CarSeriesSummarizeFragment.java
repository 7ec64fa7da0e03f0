/*
 * Shows a car-series summary page in a WebView and turns the page's custom-scheme links into
 * native screens, dialogs and analytics events. onCreate takes the series id and title from either
 * a serialized bean or string arguments. pieceUrl builds the request URL from that id and the
 * current city. loadUrl posts it, keeps JSON extracted from the returned HTML and loads that HTML
 * with the request URL as base. handleUrl decodes each clicked link and sends it to the first
 * matching branch, using the stored id, title and price JSON. Compare events either call a page
 * JavaScript function or reload, and subscription events always reload through the same loadUrl
 * path.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carseries;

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
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.SubscribeCarSeries;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.event.AddToCompareEvent;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.event.SubsCarModelUpdateEvent;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.activities.DetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.activities.InitiateActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.CarLibBaseWebViewFragment;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carmodel.CarModelService;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.SelectedConfig;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.DialogUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JumpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.UrlUtils;

import com.imofan.android.basic.Mofang;

import java.net.URLDecoder;
import java.util.Map;

public class CarSeriesSummarizeFragment extends CarLibBaseWebViewFragment {

	/**
	 * Link prefixes that handleUrl matches with contains(), in its branch order, so a link
	 * containing several of them goes to the first branch that tests one.
	 */
	public static final String TEL_QUERY = "pcaction://webview_tel"; // 打电话
	public final static String JAVASCRIPT = "javascrpt"; // 特惠车
	public final static String CARSERIES_QUERY_DISCOUT = "pcautobuy://have-getPromotion"; // 车系询底价
	public final static String FIND_DICOUNT = "pcautobuy://get-promotionDetail"; // 查看特惠车详情
	public final static String INITIATE = "pcautobuy://serial-activity-initiate"; // 发起团购
	public final static String GOTO_TUANGOU = "pcautobuy://model-activity-detail"; // 去团购
	public final static String QUERY_DISCOUT = "pcautobuy://auto-get-promotion"; // 我要询底价
	public static final String CAR_MODEL = "pcautobuy://model"; // 车型
	public static final String CAR_PHOTO = "pcautobuy://serial-photo";
	public static final String CAR_PARAMS = "pcautobuy://model-modelDetail";
	private static final String TAG = CarSeriesSummarizeFragment.class.getSimpleName();
	public static final String ADD_SUBSCRIBE = "pcautobuy://addSubscribed";
	public final static String COMPARE = "pcaction://compare";

	/**
	 * JSON taken from the last page response by CarModelService. It is null until a load succeeds
	 * and is passed to the low-price query screen.
	 */
	private String carModelPriceListJson;

	/**
	 * The last URL built by pieceUrl, returned by getUrl.
	 */
	private String url;

	/**
	 * Stays 0 when there is neither a bean nor a non-empty id argument, and 0 then goes into the
	 * request URL.
	 */
	private long mCarseriesId = 0;
	private String mCarseriesTitle = "";
	/**
	 * 本页用到的对象
	 */
	private SubscribeCarSeries mCarseriesBean = null;
	private static final int UPDATE_COMPARE_COUNT = 0;

	/**
	 * Only this factory stores the id and title arguments, which onCreate reads when no bean is
	 * given.
	 */
	public static CarSeriesSummarizeFragment newInstance(String carseriesId, String carseriesTitle) {
		CarSeriesSummarizeFragment newFragment = new CarSeriesSummarizeFragment();

		Bundle bundle = new Bundle();
		bundle.putString("carseriesId", carseriesId);
		bundle.putString("carseriesTitle", carseriesTitle);
		newFragment.setArguments(bundle);

		return newFragment;
	}

	/**
	 * Stores the whole bean; onCreate prefers it over the id and title arguments.
	 */
	public static CarSeriesSummarizeFragment newInstance(SubscribeCarSeries bean) {
		CarSeriesSummarizeFragment newFragment = new CarSeriesSummarizeFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		newFragment.setArguments(bundle);

		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();

		if (bundle != null) {
			// With no bean, the id and title arguments are used instead.
			mCarseriesBean = (SubscribeCarSeries) bundle.getSerializable("bean");
			if (mCarseriesBean != null) {
				mCarseriesId = mCarseriesBean.getCarSeriesId();
				mCarseriesTitle = mCarseriesBean.getCarSeriesName();
			} else {
				String carseriesId = bundle.getString("carseriesId");
				if (!TextUtils.isEmpty(carseriesId)) {
					// Long.parseLong throws NumberFormatException for a non-numeric id, which
					// fails onCreate.
					mCarseriesId = Long.parseLong(carseriesId);
				}
				// The default keeps the title non-null when the argument is absent.
				mCarseriesTitle = bundle.getString("carseriesTitle", "");
			}
		}
	}

	@Override
	protected void init() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {

	}

	/**
	 * Rebuilds the URL and fetches the page again, the same path the event handlers use.
	 */
	public void reloadData() {
		refreshWebView();
	}

	public String getUrl() {
		return this.url;
	}

	@Override
	public String pieceUrl() {
		// The city is read on every call, so a reload after a city change fetches that city's
		// page. Each call also counts the URL under Config.carsdescCount.
		url = "http://mrobot.carprice.example/xsp/s/auto/buy/sdk_v1.0/serial.xsp?serialId=" + mCarseriesId + "&areaId="
				+ SelectedConfig.getCurCity(this.mActivity).getId() + "&isSubscribed=&modelIds=&v=1.1.0";
		CountUtils.incCounterAsyn(Config.carsdescCount, url);
		return url;
	}

	private void refreshWebView() {
		loadUrl();
	}

	@Override
	protected void initData() {
		loadUrl();
	}

	@Override
	protected void loadUrl() {
		mProgressBar.setVisibility(View.VISIBLE);
		// mUrl is set before the request so the response handler can use it as the base URL.
		mUrl = pieceUrl();
		if (mWebView != null) {
			HttpUtils.post(mUrl, null, null, null, new RequestCallBackHandler() {

				@Override
				public void onFailure(int failureCode, Exception error) {
					mProgressBar.setVisibility(View.GONE);
					exceptionTV.setVisibility(View.VISIBLE);
				}

				@Override
				public Object doInBackground(HttpManager.PCResponse arg0) {
					return null;
				}

				@Override
				public void onResponse(Object tag, HttpManager.PCResponse httpResponse) {
					String response = httpResponse.getResponse();
					mProgressBar.setVisibility(View.GONE);
					// Extracted on every response so the price-query link always gets data from
					// the latest page.
					carModelPriceListJson = CarModelService
							.getJsonStrFromHtml(response);

					// With mUrl as base, relative links and resources in the fetched HTML resolve
					// against the request URL.
					mWebView.loadDataWithBaseURL(mUrl, response, "text/html", "UTF-8", null);

				}

			});
		}

	}

	@Override
	protected boolean handleUrl(String url) {
		// Decoded first so that prefixes and parameter values are matched in their plain form.
		url = URLDecoder.decode(url);
		LogUtil.d(TAG, "handleUrl: " + url);
		// Each matched branch returns true to mark the link as handled. Links that match nothing
		// return false and are left to the caller.
		if (url.contains(GOTO_TUANGOU)) {
			Map<String, String> params = UrlUtils.getParams(url);
			LogUtil.d(TAG, "团购：" + params);
			String id = "";
			// Missing parameters go into the intent as empty strings rather than null.
			if (params.containsKey("activityId")) {
				id = params.get("activityId");
			}
			Intent intent = new Intent(mActivity, DetailActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("serialId", mCarseriesId + "");
			IntentUtils.startActivity(mActivity, intent);

			Mofang.onEvent(mActivity, "group_purchase", "-");
			return true;
		}
		// 发起团购
		else if (url.contains(INITIATE)) {
			Map<String, String> params = UrlUtils.getParams(url);
			String id = "";
			String name = "";
			if (params.containsKey("serialId")) {
				id = params.get("serialId");
			}
			if (params.containsKey("serialName")) {
				name = params.get("serialName");
			}

			Intent intent = new Intent(mActivity, InitiateActivity.class);
			intent.putExtra("serialId", id);
			intent.putExtra("serialName", name);
			IntentUtils.startActivity(mActivity, intent);

			Mofang.onEvent(mActivity, "form_a_group", "-");
			return true;
		} else if (url.contains(TEL_QUERY)) { // 电话咨询
			Map<String, String> params = UrlUtils.getParams(url);
			String title = "";
			if (params.containsKey("name")) {
				title = params.get("name");
			}

			String phoneNum = "";
			try {
				phoneNum = url.substring(url.lastIndexOf("/") + 1,
						url.indexOf("?"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			showTelDialog(title, phoneNum);

			return true;
		} else if (url.contains("pcautobuy://auto-ask-price")) {
			// 询底价
			Mofang.onEvent(mActivity, "ask_price");
			Map<String, String> params = UrlUtils.getParams(url);
			LogUtil.d(TAG, "询底价: " + params);
			// Passes entry code 1 together with the series price JSON. The series discount branch
			// below passes code 10 with empty JSON.
			JumpUtils.jump2QueryLowPriceActivity(mActivity, params,
					1, carModelPriceListJson,
					mCarseriesTitle);
			return true;
		} else if (url.contains(CAR_MODEL)) {
			Map<String, String> params = UrlUtils.getParams(url);
			LogUtil.d(TAG, "车型： " + params);
			String id = "";
			String name = "";
			if (params.containsKey("modelId")) {
				id = params.get("modelId");
			}
			if (params.containsKey("modelName")) {
				name = params.get("modelName");
			}

			// Opens the model screen with this series plus the model id and name taken from the
			// link.
			JumpUtils.jump2CarModelActivity(mActivity, mCarseriesId + "",
					mCarseriesTitle, id, name);
			return true;
		} else if (url.contains(CAR_PHOTO)) {
			Mofang.onEvent(getActivity(), "car_series_picture", "-");
			JumpUtils.jump2CarPhotoActivity(mActivity, 0, mCarseriesId + "",
					"", mCarseriesTitle);
			return true;
		} else if (url.contains(JAVASCRIPT)) {
			Mofang.onEvent(mActivity, "buy_preferential_car");
			return true;
		} else if (url.contains(CARSERIES_QUERY_DISCOUT)) { // 车系询底价
			LogUtil.d(TAG, "discount url: " + url);
			Mofang.onEvent(mActivity, "want_to_discount");
			Map<String, String> params = UrlUtils.getParams(url);
			JumpUtils.jump2QueryLowPriceActivity(mActivity, params,
					10, "", mCarseriesTitle);
			return true;
		} else if (url.contains(FIND_DICOUNT)) { // 查看特惠车详情
			// For ".../get-promotionDetail/42?a=1&modelId=7", newsId is "42" and the model id is
			// "7", the value of the second query parameter. The model id is chosen by position,
			// not by name.
			String entry[] = url.split("get-promotionDetail/");
			if(entry.length>=2) {
				String newsId = entry[1].split("[?]")[0];
				String mCarModelId =entry[1].split("[?]")[1].split("&")[1].split("=")[1];
				if(newsId!=null&&newsId.length()>0) {
					JumpUtils.jumpDiscountDealerDetailActivity(mActivity, newsId,mCarModelId);
				}
			}
			return true;
		}
		return false;
	}

	private void showTelDialog(final String title, final String phoneNum) {

		// An empty number shows no dialog.
		if (!TextUtils.isEmpty(phoneNum)) {

			View dialog_layout = mActivity.getLayoutInflater().inflate(
					R.layout.auto_dialog_carsersum_tel_layout, null);
			final Dialog dialog = DialogUtils.showCustomDialogNoTitle(
					mActivity, dialog_layout);

			TextView titleTV = (TextView) dialog_layout
					.findViewById(R.id.textview_phone_title);
			TextView phoneTV = (TextView) dialog_layout
					.findViewById(R.id.textview_phone_num);
			Button confirmBtn = (Button) dialog_layout
					.findViewById(R.id.button_comfirm);
			Button cancelBtn = (Button) dialog_layout
					.findViewById(R.id.button_cancel);
			// 赋值
			titleTV.setText(title);
			// Commas in the number are shown as 转 and turned back into commas when the tel: URI is
			// built.
			phoneTV.setText(phoneNum.replace(",", "转"));

			confirmBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// ACTION_CALL dials directly instead of opening the dialer, and needs the
					// CALL_PHONE permission.
					Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + phoneNum.replace("转", ",")));
					startActivity(phoneIntent);
					if (dialog != null) {
						dialog.dismiss();
					}
					Mofang.onEvent(mActivity, "call");
				}
			});
			cancelBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});

			if (dialog != null) {
				dialog.show();
			}
		}
	}

	/**
	 * An empty model id reloads the whole page. Otherwise the page's setCompared(id, opCode)
	 * updates only that model, with both values inserted without quotes.
	 */
	public void onEvent(final AddToCompareEvent event) {
		String id = event.getModelId();
		if (TextUtils.isEmpty(id)) {
			LogUtil.d(TAG, "id: " + id);
			refreshWebView();
		} else {
			String js = "javascript:setCompared(" + id + "," + event.getOpCode() + ")";
			loadJSFunction(js);
			LogUtil.d(TAG, "js: " + js);
		}

	}

	/**
	 * Any change to subscribed models reloads the whole page.
	 */
	public void onEvent(SubsCarModelUpdateEvent event) {
		refreshWebView();
	}

	@Override
	public void onResume() {
		super.onResume();
		Mofang.onResume(getActivity(), "车系综述页");
	}

	@Override
	public void onPause() {
		super.onPause();
		Mofang.onPause(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected String setRequestTag() {
		return TAG;
	}
}
