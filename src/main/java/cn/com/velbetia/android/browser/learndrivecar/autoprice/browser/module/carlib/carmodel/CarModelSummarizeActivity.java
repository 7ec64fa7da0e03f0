/*
 * Hosts the summary fragment for one car model and lets the user switch to another model of the
 * same series from a dropdown under the title. onCreate reads the series and model from the
 * Intent, builds the popup, then asks the server for the model's details. That reply supplies the
 * series id, which drives a second request for the series' model list that fills the popup.
 * Picking a model, or a CityChangedEvent from the event bus, calls the fragment's reloadData with
 * the current ids. The right action button shows the current city and opens city selection.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carmodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarModel;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarModel.CarModelItem;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarModel.CarModelSection;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.ModelBean;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.event.CityChangedEvent;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.BaseDataAdapter;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.CityLocationActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.SelectedConfig;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.common.config.BusProvider;
import cn.com.velbetia.android.browser.learndrivecar.utils.GsonUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarModelSummarizeActivity extends CustomActionBarActivity implements View.OnClickListener {

	/**
	 * Intent extra keys, read in findView.
	 */
	public static final String CARSERIES_ID = "carSeriesId";
	public static final String CARSERIES_NAME = "carSeriesName";
	public static final String CARMODEL_ID = "carModelId";
	public static final String CARMODEL_TITLE = "carModelTitle";

	private String mCarSeriesId = "";
	private String mCarSeriesName = "";
	private String mCarModelId = "";
	private String mCarModelName = "";

	private TextView mTitleTV = null;
	private Button mTopLeftBtn = null;
	private Button mTopRightBtn = null;
	private PopupWindow mModelPop = null;

	// 下拉车型列表数据源，作为详细页参数切换的数据源
	// modelList 是下拉列表的数据源
	private ArrayList<CarModelItem> modelList = new ArrayList<CarModel.CarModelItem>();
	// curModelParam 是下拉列表中选中 Item 的数据承载Model
	private CarModelItem curModelParam = new CarModelItem();
	/**
	 * Created in initPopupWindow; its rows are drawn from modelList, not from the adapter's own
	 * data.
	 */
	private MyListViewAdapter mParamAdapter = null;
	// 车型综述子页面
	private CarModelSummarizeFragment carModelSummarizeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_activity_fragment_content);
		// Registers for bus events such as CityChangedEvent; onDestroy unregisters.
		BusProvider.getEventBusInstance().register(this);
		findView();
		// Must come before initData, because the request callbacks use appProgressBar and
		// mParamAdapter, which are set here.
		initPopupWindow();
		initData();
		// Built with the ids known now, since initData's requests finish later; while non-null,
		// modelList is cleared and refilled in place by initPopupDatas.
		carModelSummarizeFragment = CarModelSummarizeFragment.newInstance(mCarSeriesId, mCarSeriesName, mCarModelId, mCarModelName, modelList);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.pcauto_fragment_content, carModelSummarizeFragment);
		ft.commit();
	}

	private void initData() {
		updataModelDetail();
	}

	private void findView() {
		Intent mIntent = getIntent();
		if (null != mIntent) {
			// getStringExtra returns null for a missing extra, so these fields can end up null
			// rather than empty.
			mCarSeriesId = mIntent.getStringExtra(CARSERIES_ID);
			mCarSeriesName = mIntent.getStringExtra(CARSERIES_NAME);
			mCarModelId = mIntent.getStringExtra(CARMODEL_ID);
			mCarModelName = mIntent.getStringExtra(CARMODEL_TITLE);
			try {
				// A null or non-numeric model id throws here and is ignored, leaving
				// curModelParam's id at its default.
				curModelParam.setId(Integer.valueOf(mCarModelId));
			} catch (Exception e) {
			}
			curModelParam.setTitle(mCarModelName);
		}
		mTitleTV = (TextView) findViewById(R.id.titleTV);
		// Keeps long model names to a single line of about six ems, cut in the middle.
		mTitleTV.setMaxEms(6);
		mTitleTV.setSingleLine();
		mTitleTV.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		Drawable d1 = getResources().getDrawable(R.drawable.auto_app_arrow_down_icon);
		// setCompoundDrawables draws with the bounds as given, so they are first set to the
		// drawable's minimum size.
		d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
		mTitleTV.setCompoundDrawables(null, null, d1, null);
		mTitleTV.setClickable(true);

		mTopLeftBtn = (Button) findViewById(R.id.actionLeftIV);
		mTopRightBtn = (Button) findViewById(R.id.actionRightIV);
		mTopLeftBtn.setVisibility(View.VISIBLE);
		mTopRightBtn.setVisibility(View.VISIBLE);

		mTopRightBtn.setSingleLine();
		Drawable rightBtnDrawable = getResources().getDrawable(R.drawable.auto_location_button_black);
		rightBtnDrawable.setBounds(0, 0, rightBtnDrawable.getMinimumWidth(), rightBtnDrawable.getMinimumHeight());
		mTopRightBtn.setCompoundDrawables(rightBtnDrawable, null, null, null);
		mTopRightBtn.setCompoundDrawablePadding(10);

		mTitleTV.setText(mCarModelName);
		mTitleTV.setOnClickListener(this);
		mTopLeftBtn.setOnClickListener(this);
		mTopRightBtn.setOnClickListener(this);

		if (mTopRightBtn.getVisibility() == View.INVISIBLE) {
			Animation mAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_alpha_in);
			mTopRightBtn.startAnimation(mAnimation);
			mTopRightBtn.setVisibility(View.VISIBLE);
		}

		// Shows the name of the city currently stored in SelectedConfig.
		mTopRightBtn.setText(SelectedConfig.getCurCity(getApplicationContext()).getName());
	}

	/**
	 * 获取车型详情
	 */
	private void updataModelDetail() {
		Map<String, String> bodyArguments = new HashMap<String, String>();
		// The model details are requested for the currently selected area.
		bodyArguments.put("areaId", SelectedConfig.getCurCity(CarModelSummarizeActivity.this).getId());

		HttpUtils.post("http://api.autoprice.example/buy/price/modelMessage/" + mCarModelId, "", null, bodyArguments, new RequestCallBackHandler() {

			@Override
			public void onFailure(int statusCode, Exception exception) {
				// On failure the popup list still loads, using the series id from the Intent.
				initPopupDatas();
			}

			@Override
			public Object doInBackground(HttpManager.PCResponse pcResponse) {
				// No background result is produced; onResponse parses the raw response instead.
				return null;
			}

			@Override
			public void onResponse(Object result, HttpManager.PCResponse pcResponse) {
				try {
					// Throws JSONException unless the body is a JSON object, and in that case the
					// popup list is not requested.
					JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
					ModelBean response = GsonUtils.jsonToBean(jsonObject.toString(), ModelBean.class);
					// The server's series id and name replace the Intent's values before the list
					// request uses them.
					mCarSeriesId = response.getSerialId();
					mCarSeriesName = response.getSerialName();
					
					LogUtil.d(TAG, "ModelBean: " + response);
					
					initPopupDatas();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initPopupWindow() {
		// A new adapter is made on each call, but the popup below is built only once.
		mParamAdapter = new MyListViewAdapter(getApplicationContext());
		if (mModelPop == null) {
			View view = getLayoutInflater().inflate(R.layout.auto_price_show_layout, null);
			appProgressBar = (ProgressBar) view.findViewById(R.id.app_progressbar);
			final ListView listView = (ListView) view.findViewById(R.id.popupwindow_listview);
			final View v = view.findViewById(R.id.gray_backgroud);
			try {
				listView.setAdapter(mParamAdapter);
				mParamAdapter.notifyDataSetChanged();
				listView.setOnItemClickListener(mPopItemClickListener);
			} catch (Exception e) {
			}

			v.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Touching the gray area dismisses the popup; returning false leaves the event
					// unconsumed.
					if (mModelPop != null) {
						mModelPop.dismiss();
					}
					return false;
				}
			});

			// Full width, and as tall as its content.
			mModelPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mModelPop.setAnimationStyle(R.style.ChannelModeOutAndIn);
			// Being focusable and outside-touchable with a background lets the back key or a touch
			// outside the popup dismiss it.
			mModelPop.setFocusable(true);
			mModelPop.setTouchable(true);
			mModelPop.setOutsideTouchable(true);
			mModelPop.setBackgroundDrawable(getResources().getDrawable(R.color.black));
			// Alpha 125 out of 255 makes the black background roughly half transparent.
			mModelPop.getBackground().setAlpha(125);

			mModelPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Every dismissal, whether by an outside touch or by a pick, restores the down
					// arrow.
					dismissPopAndResetCurParam2Default();
				}
			});

		}
	}

	/**
	 * Event bus callback for city changes; reloads the fragment with the current series and model.
	 */
	public void onEvent(CityChangedEvent event) {
		refreshFragments();
	}

	/**
	 * Found in the popup layout by initPopupWindow, and null before that runs.
	 */
	private ProgressBar appProgressBar;

	/**
	 * 初始化 PopWindow 上的 列表的 数据源信息
	 */
	private void initPopupDatas() {

		// Lists every model of mCarSeriesId; both outcomes of updataModelDetail call this.
		HttpUtils.post("http://api.autoprice.example/buy/price/getModelListBySerialIdv12/" + mCarSeriesId, null, null, null, new RequestCallBackHandler() {

			@Override
			public void onFailure(int statusCode, Exception exception) {
				// View.post runs the hide on the UI thread.
				appProgressBar.post(new Runnable() {
					@Override
					public void run() {
						appProgressBar.setVisibility(View.GONE);
					}
				});
			}

			@Override
			public Object doInBackground(HttpManager.PCResponse pcResponse) {
				return null;
			}

			@Override
			public void onResponse(Object result, HttpManager.PCResponse pcResponse) {
				try {
					JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
					CarModel response = GsonUtils.jsonToBean(jsonObject.toString(), CarModel.class);
					appProgressBar.post(new Runnable() {
						@Override
						public void run() {
							appProgressBar.setVisibility(View.GONE);
						}
					});

					// Refills the existing list rather than replacing it, so code holding this
					// reference sees the new models.
					if (null != modelList)
						modelList.clear();
					else
						modelList = new ArrayList<>();

					// Sections are flattened in order: sections of 2 and 3 models give 5 popup
					// rows with no section headings.
					List<CarModelSection> secList = response.getSections();
					if (null != secList) {
						int size = secList.size();
						for (int i = 0; i < size; i++) {
							List<CarModelItem> subList = secList.get(i).getData();
							modelList.addAll(subList);
						}
					}

					// The adapter reads modelList directly in getView, so this refresh redraws the
					// popup rows.
					mParamAdapter.resetData(modelList);
					mParamAdapter.notifyDataSetChanged();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void showParamPop(View v) {
		// Shows the up arrow while the popup is open; dismissPopAndResetCurParam2Default swaps it
		// back.
		Drawable d1 = getResources().getDrawable(R.drawable.auto_app_arrow_up_icon);
		d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
		mTitleTV.setCompoundDrawables(null, null, d1, null);
		mModelPop.showAsDropDown(v, 0, 0);
	}

	/**
	 * 刷新车型号和数据
	 */
	private void refreshFragments() {
		// Hands the current ids to the fragment, which reloads its content.
		carModelSummarizeFragment.reloadData(mCarSeriesId, mCarModelId, mCarModelName);
	}

	/**
	 * PopWindow 消失的时候 复原 标题 右侧的 箭头
	 */
	protected void dismissPopAndResetCurParam2Default() {
		// Only the title arrow is reset; curModelParam and the shown title keep the last pick.
		try {

			Drawable d1 = getResources().getDrawable(R.drawable.auto_app_arrow_down_icon);
			d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
			mTitleTV.setCompoundDrawables(null, null, d1, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titleTV) {
			// The popup needs a series id, so until one is known from the Intent or the detail
			// reply, tapping the title does nothing.
			if (!TextUtils.isEmpty(mCarSeriesId)) {
				// Anchored below the action bar.
				showParamPop(actionBar);
			}
		} else if (v.getId() == R.id.actionLeftIV) {
			finish();
		} else if (v.getId() == R.id.actionRightIV) {
			// Opens city selection with no extras.
			IntentUtils.startActivity(CarModelSummarizeActivity.this, CityLocationActivity.class, null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "车型综述页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so the bus stops calling this activity.
		BusProvider.getEventBusInstance().unregister(this);
	}

	private class MyListViewAdapter extends BaseDataAdapter<CarModelItem> {
		public MyListViewAdapter(Context mCtx) {
			super(mCtx);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.auto_car_photo_listview_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.car_photo_listview_item_title);
				convertView.setBackgroundResource(R.drawable.auto_car_listview_item_bg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows come from the activity's modelList, indexed by position.
			CarModelItem item = modelList.get(position);
			// The row whose id equals the current model's id is blue and the others are black; a
			// model opened with id "123" highlights the row with id 123.
			if (curModelParam.getId() == item.getId()) {
				holder.title.setTextColor(getResources().getColor(R.color.blue));
			} else {
				holder.title.setTextColor(getResources().getColor(R.color.black));
			}
			if (item != null) {
				holder.title.setText(item.getTitle());
			}
			return convertView;
		}

		private final class ViewHolder {
			private TextView title;
		}
	}

	/**
	 * Handles taps in the popup list, and is attached to that list in initPopupWindow.
	 */
	AdapterView.OnItemClickListener mPopItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				Mofang.onEvent(CarModelSummarizeActivity.this, "truck_type_choice");
				// Selection state moves to the tapped model: title, id as text (456 becomes "456")
				// and name.
				curModelParam = modelList.get(position);
				mTitleTV.setText(curModelParam.getTitle());
				mCarModelId = modelList.get(position).getId() + "";
				mCarModelName = modelList.get(position).getTitle();
				// Redraws the rows so the blue highlight follows the new pick.
				mParamAdapter.notifyDataSetChanged();
				refreshFragments();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the try, so the popup closes even if the update failed.
			mModelPop.dismiss();
		}
	};
}
