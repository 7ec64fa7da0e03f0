/*
 * Shows the top-level list of traffic-sign categories and sends a tapped row to the screen that
 * fits it. init relies on the views looked up in findViewById. It creates the shared objSigns
 * list, binds it to the adapter and calls requestData. requestData fetches the categories with
 * typeId 0, refills objSigns in the response callback and then appends one fixed local entry whose
 * id is "-1". Every failure hides the list behind the load view, and tapping that view runs
 * requestData again.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.signs;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseFragmentActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.TrafficSigns;
import cn.com.velbetia.android.browser.learndrivecar.bean.TrafficSignsType;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.ArticleActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.adapter.TrafficAdapter;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.signs.type.JtbzdqActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.signs.type.loadimg.JtbzdqTypeImgActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交通标志
 */
public class TrafficSignsActivity extends BaseFragmentActivity {
	private TextView common_tv_title;
	private ImageView common_back_btn;
	private CustomException loadView;

	private ListView lv;
	private TrafficAdapter adapter;
	/**
	 * Backing list shared with the adapter. requestData clears and refills it in place so the
	 * adapter keeps the same reference, and item clicks index into it by position.
	 */
	private ArrayList<TrafficSigns> objSigns;
	private String title = "";
	/**
	 * This entry and the bundle below are reassigned on every tap. They hold the entry that was
	 * tapped and the extras for the next screen.
	 */
	private TrafficSigns tsigns = null;
	private TrafficSignsType trafficSignsType = null;
	private Bundle bundle = null;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.signs_one_activity);
	}

	@Override
	protected void findViewById() {
		common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
		common_tv_title = (TextView) findViewById(R.id.common_tv_title);
		lv = (ListView) findViewById(R.id.signs_one_listView);
		loadView = (CustomException) findViewById(R.id.load_view);
	}

	@Override
	protected void setListener() {
		common_back_btn.setOnClickListener(new OnBackPress());
		// Retry hook for the error and no-network states: tapping the load view sends the same
		// request again.
		loadView.setClickReLoadListener(new CustomException.LoadViewReloadListener() {
			@Override
			public void reLoad() {
				requestData();
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position maps straight onto objSigns because the adapter was built on this
				// same list.
				tsigns = objSigns.get(position);
				bundle = new Bundle();
				if (tsigns != null) {
					//是否为一级类别
					if (tsigns.isHaveChild()) {
						bundle.putString("typets", "jtbzdq");
						bundle.putSerializable("jtbzdqSigns", objSigns.get(position));
						IntentUtils.startActivity(mContext,JtbzdqActivity.class, bundle);
					} else {
						//是否为拍一拍新版交警手势
						if (!"-1".equals(tsigns.getId())) {
							bundle.putString("state", "jtbzdq");
							bundle.putSerializable("imgtype", objSigns.get(position));
							IntentUtils.startActivity(mContext,JtbzdqTypeImgActivity.class, bundle);
						} else {
							// Builds a separate bundle with a fixed article id, title and share
							// link for the article screen.
							Bundle bundle = new Bundle();
							bundle.putInt("articleId", 6503211);
							bundle.putString("title", "新版交警手势");
							bundle.putString("shareUrl", "http://m.carnews.example/x/client/650/6503211.html");
							IntentUtils.startActivity(mContext, ArticleActivity.class, bundle);
						}
					}
				}
			}
		});
	}

	@Override
	protected void init() {
		// The title comes from the launching intent's "title" extra. If it is null or empty, the
		// layout's own title text stays.
		title = (String) getIntent().getExtras().get("title");
		if (title != null && !"".equals(title)) {
			common_tv_title.setText(title);
		}
		trafficSignsType = Config.getTrafficSignsType();
		objSigns = new ArrayList<TrafficSigns>();
		adapter = new TrafficAdapter(mContext,objSigns);
		lv.setAdapter(adapter);
		requestData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "交通标志");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
	
	/**
	 * 
	 * 初始化交通标志分类
	 */
	private void requestData() {
		// Only the first page of up to 20 entries is requested, and nothing here loads later
		// pages.
		int pn=1;
		int size=20;
		boolean boo = NetworkUtils.isNetworkAvailable(mContext);
		/**
		 * 判断网络   
		 */
		if (boo) {
			Map<String, String> paramsBody = new HashMap<String, String>();
			// typeId 0 asks for the top-level categories. JtbzdqActivity sends a category's own id
			// instead to get its children.
			paramsBody.put("typeId", "0");
			paramsBody.put("pageNo", pn+"");
			paramsBody.put("pageSize", size+"");
			HttpUtils.get("http://mrobot.carnews.example/xsp/s/auto/info/xueChe/listTrafficType.xsp", "", null, paramsBody, new RequestCallBackHandler(){

				/**
				 * 响应失败刷新页面
				 */
				@Override
				public void onFailure(int errorCode, Exception exception) {
					lv.setVisibility(View.GONE);
					loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);				
					loadView.setNoDataDefaultHit();
					loadView.setVisible(false, true);
				}

				@Override
				public Object doInBackground(HttpManager.PCResponse result) {
					// No work is done in the background step. onResponse parses the raw response
					// text itself.
					return null;
				}

				@Override
				public void onResponse(Object result, HttpManager.PCResponse pcResponse) {
					try {
						// The load view is hidden before parsing. Every failure branch below shows
						// it again.
						loadView.setVisibility(View.GONE);
						// Clearing first means a reload replaces the entries rather than adding to
						// them.
						if (objSigns != null) 
							objSigns.clear();
						JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
						if (jsonObject != null) {
							// A code of 0 means success. Any other code, or a missing code (getInt
							// throws), ends in the no-data view.
							if ( jsonObject.getInt("code") == 0 ){
								// optJSONArray returns null if "tracficList" is absent. Calling
								// length() on null then throws, and the catch shows the no-data
								// view.
								JSONArray tracficTypeList = jsonObject.optJSONArray("tracficList");
								for (int i = 0; i < tracficTypeList.length(); i++) {
									JSONObject json = tracficTypeList.optJSONObject(i);
									TrafficSigns ts = new TrafficSigns();
									// The id is optional and becomes an empty string if absent. A
									// missing name, description, hasChild or totalImg throws, so
									// one bad item drops the whole list into the no-data state.
									ts.setId(json.optString("id"));
									ts.setName(json.getString("name"));
									ts.setDescription(json.getString("description"));
									ts.setIsHaveChild(json.getBoolean("hasChild"));
									ts.setTotalImg(json.getInt("totalImg"));
									objSigns.add(ts);
								}
							
								/**
								 *  拍一拍，交警手势
								 */
								TrafficSigns ts = new TrafficSigns();
								ts.setId("-1");
							    ts.setName("新版交警手势");
								ts.setDescription("最新交通警察信号手势图解");
								ts.setIsHaveChild(false);
								ts.setTotalImg(0);
								objSigns.add(ts);
								// The list only becomes visible after a full successful parse.
								lv.setVisibility(View.VISIBLE);
								adapter.notifyDataSetChanged();
							} else {
								lv.setVisibility(View.GONE);
								loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);				
								loadView.setNoDataDefaultHit();
								loadView.setVisible(false, true);
							}
					     } else {
							lv.setVisibility(View.GONE);
							loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);				
							loadView.setNoDataDefaultHit();
							loadView.setVisible(false, true);
					     }
					} catch (Exception e) {
						lv.setVisibility(View.GONE);
						loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);				
						loadView.setNoDataDefaultHit();
						loadView.setVisible(false, true);
					}
				}
			});
		} else {
			// With no network the request is skipped, and a tap-to-reload message with a wifi icon
			// is shown.
			lv.setVisibility(View.GONE);
			loadView.setCustomHit("网络异常\n"+"点击屏幕，重新加载", R.mipmap.icon_wifi);
			loadView.setVisible(false, true);
		}
	}
	
	private class OnBackPress implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

}
