/*
 * Shows the car models of one series as a list grouped under pinned section headers, and hands the
 * tapped model back through the event bus. onCreate reads the JSON text and the series name from
 * the launching Intent. CarModelService.getCarModelList turns that JSON into an ordered map of
 * section title to models, and the inner adapter draws it. A tap posts the chosen CarModelItem on
 * the bus and closes the screen, so the choice reaches whichever subscriber is registered.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carmodel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarModel.CarModelItem;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.BasePinnedHeaderAdapter;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.sectionlist.PinnedHeaderListView;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.common.config.BusProvider;

import com.imofan.android.basic.Mofang;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 车型选择
 */
public class CarModelPriceListActivity extends CustomActionBarActivity {

	private Button backBtn;

	private PinnedHeaderListView mListView;

	// 数据源JSON格式

	private String contentJson;
	/**
	 * Series name from the Intent, shown as the screen title; it stays null when the extra is
	 * missing.
	 */
	private String title;

	private CarModelPriceListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_car_model_list_activity_layout);
		// Must run before initView, which reads contentJson and title.
		getIntentData();
		initView();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		mListView = (PinnedHeaderListView) findViewById(R.id.car_model_price_list_activity_listview);
		backBtn = actionBar.getActionLeftIV();
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// A null or empty series name falls back to the default title.
		if (title!=null&&!title.equals(""))
		{
			actionBar.getTitleTV().setText(title);
		} else {
			actionBar.getTitleTV().setText("车型选择");
		}
		
		// Inflated against the list so it gets layout params, but not attached; the list shows it
		// as the floating header.
		mListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.auto_pinnedheaderlistview_header_layout, mListView, false));

		// 加载数据源
		adapter = new CarModelPriceListAdapter(this, CarModelService.getCarModelList(contentJson));
		mListView.setAdapter(adapter);
		// The same adapter object also receives the list's scroll callbacks.
		mListView.setOnScrollListener(adapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CarModelItem carModel = (CarModelItem) adapter.getItem(position);
				// The selected model goes to the bus subscribers, and finishing right after means
				// this screen returns nothing else.
				BusProvider.getEventBusInstance().post(carModel);
				CarModelPriceListActivity.this.finish();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "选择车型");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	private void getIntentData() {
		// With no extras both fields stay null, so the title falls back and getCarModelList
		// returns null for the missing JSON.
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			contentJson = bundle.getString("jsonContent");
			title = bundle.getString("carSeriesName");
		}
	}

	class CarModelPriceListAdapter extends BasePinnedHeaderAdapter<CarModelItem> {

		public CarModelPriceListAdapter(Context context, LinkedHashMap<String, List<CarModelItem>> mMap) {
			super(context, mMap);
		}

		@Override
		protected View getListView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// 复用convertView
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.auto_car_model_price_list_item, null);
				holder.header = (TextView) convertView.findViewById(R.id.pinnedheaderlistview_header);
				holder.title = (TextView) convertView.findViewById(R.id.car_model_title);
				holder.minPrice = (TextView) convertView.findViewById(R.id.car_model_minprice);
				holder.config = (TextView) convertView.findViewById(R.id.car_model_config);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Guards against positions past the flattened data, for example when the map was null
			// or parsing stopped early; the row is then returned without new content.
			if (null != datas && position < datas.size()) {
				int section = getSectionForPosition(position);
				CarModelItem carModelItem = datas.get(position);

				if (null != carModelItem) {
					// 设置item内容
					if (getPositionForSection(section) == position) {
						// 显示标题
						holder.header.setVisibility(View.VISIBLE);
						holder.header.setText(sections.get(section));
					} else {
						//不显示标题
						holder.header.setVisibility(View.GONE);
					}
				holder.title.setText(carModelItem.getTitle());
				// Null, the literal text "null" and the placeholder itself all show the
				// placeholder; any other value, such as "12.58", becomes "¥12.58万".
				if (carModelItem.getMinPrice()!=null && !carModelItem.getMinPrice().equals("null") && !carModelItem.getMinPrice().equals("暂无报价")) {
					holder.minPrice.setText("¥" + carModelItem.getMinPrice() + "万");
				} else {
					holder.minPrice.setText("暂无报价");
				}
				holder.config.setText(carModelItem.getConfig());
				}
			}
			return convertView;
		}

		/**
		 * Fills the floating pinned header with a section title, and does nothing when either the
		 * view or the text is null.
		 */
		@Override
		protected void setHeaderContent(View header, String content) {
			// 设置标题内容
			if (header != null && content != null) {
				TextView textView = (TextView) header.findViewById(R.id.pinnedheaderlistview_header);
				textView.setText(content);
			}
		}

		/**
		 * Caches the row's four TextViews in the row's tag, so recycled rows skip findViewById.
		 */
		class ViewHolder {
			TextView header;
			TextView title;
			TextView minPrice;
			TextView config;
		}

	}

}
