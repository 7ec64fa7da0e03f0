/*
 * Lists the subtypes of one traffic-sign category passed in by the caller and opens the image
 * screen for a tapped subtype. init reads the TrafficSigns entry from the "jtbzdqSigns" extra,
 * sets the title from its name, binds listSigns to the adapter and calls requestData. requestData
 * queries with typeId set to that entry's id and refills listSigns in the callback. Any failure
 * hides the list behind the load view, and tapping that view reruns the request. Unlike the
 * top-level screen, no local entry is appended, and every tapped row goes to the image screen.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.signs.type;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.base.CommonAdapter;
import cn.com.velbetia.android.browser.learndrivecar.bean.Documents;
import cn.com.velbetia.android.browser.learndrivecar.bean.TrafficSigns;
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
 * 交通标志子类列表
 */
public class JtbzdqActivity extends BaseStartActivity {
	private TextView common_tv_title;
	private ImageView common_back_btn;
	private CustomException loadView;

	private CommonAdapter adapter;
	private ListView lv;
	private Documents documents = null;
	private String url = null;
	private String title = null;
	/**
	 * Backing list shared with the adapter. It is refilled in place, and taps index into it by
	 * position.
	 */
	private ArrayList<TrafficSigns> listSigns;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.jtbzdq_one_activity);
	}

	@Override
	protected void findViewById() {
		common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
		common_tv_title = (TextView) findViewById(R.id.common_tv_title);
		lv = (ListView) findViewById(R.id.jtbzdq_one_listView);
		loadView = (CustomException) findViewById(R.id.load_view);
	}

	@Override
	protected void setListener() {
		common_back_btn.setOnClickListener(new OnBackPress());
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			/**
			 * 响应事件
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				 // Assigns the bundle field declared further down, creating a fresh one on each
				 // tap.
				 bundle = new Bundle();
				
				// These are the same "state" and "imgtype" keys TrafficSignsActivity uses for leaf
				// entries, so the image screen gets the same extras from both screens.
				bundle.putString("state", "jtbzdq");
				bundle.putSerializable("imgtype", listSigns.get(position));
				IntentUtils.startActivity(mContext, JtbzdqTypeImgActivity.class, bundle);
			}
		});
		loadView.setClickReLoadListener(new CustomException.LoadViewReloadListener() {
			@Override
			public void reLoad() {
				requestData();
			}
		});
	}

	@Override
	protected void init() {
		listSigns = new ArrayList<TrafficSigns>();
		// signs has to be set before requestData runs, because the request sends its id as typeId.
		signs = (TrafficSigns)getIntent().getExtras().getSerializable("jtbzdqSigns");
		title = signs.getName();
		if (title != null && !"".equals(title)) {
			common_tv_title.setText(title);
		}
		adapter = new CommonAdapter(listSigns,this.getLayoutInflater(),5);
		lv.setAdapter(adapter);
		requestData();
	}
	
	/**
	 * Shared by init and requestData. It is declared here but assigned in init before any request
	 * is sent.
	 */
	private TrafficSigns signs = null;
	private String code = "";
	private Bundle bundle = null;
	private String typets = null;

	private void requestData() {
		// Only the first page of up to 20 subtypes is fetched.
		int pn=1;
		int size=20;
		boolean boo = NetworkUtils.isNetworkAvailable(mContext);
		/**
		 * 判断网络   
		 */
		if (boo) {
			Map<String, String> paramsBody = new HashMap<String, String>();
			// The parent category's id selects which children the server returns.
			paramsBody.put("typeId", signs.getId());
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
					return null;
				}

				@Override
				public void onResponse(Object result, HttpManager.PCResponse pcResponse) {
					try {
						// The load view is hidden before parsing. Each failure branch below shows
						// it again.
						loadView.setVisibility(View.GONE);
						// Clearing first means a reload replaces the entries rather than adding to
						// them.
						if (listSigns != null) 
							listSigns.clear();
						JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
						if (jsonObject != null) {
							// A code of 0 means success. Any other code, or a missing code, leads
							// to the no-data view.
							if ( jsonObject.getInt("code") == 0 ){
								// If "tracficList" is absent, optJSONArray returns null. length()
								// then throws, and the catch shows the no-data view.
								JSONArray tracficTypeList = jsonObject.optJSONArray("tracficList");
								for (int i = 0; i < tracficTypeList.length(); i++) {
									JSONObject json = tracficTypeList.optJSONObject(i);
									TrafficSigns ts = new TrafficSigns();
									// The id falls back to an empty string. A missing name,
									// description, hasChild or totalImg throws and drops the whole
									// list into the no-data state.
									ts.setId(json.optString("id"));
									ts.setName(json.getString("name"));
									ts.setDescription(json.getString("description"));
									ts.setIsHaveChild(json.getBoolean("hasChild"));
									ts.setTotalImg(json.getInt("totalImg"));
									listSigns.add(ts);
								}
								// The list only becomes visible after every item has parsed.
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
			// With no network no request is made. A tap-to-reload message with a wifi icon is
			// shown instead.
			lv.setVisibility(View.GONE);
			loadView.setCustomHit("网络异常\n"+"点击屏幕，重新加载", R.mipmap.icon_wifi);
			loadView.setVisible(false, true);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This page label differs from the top-level screen's, so the two screens are tracked
		// separately.
		Mofang.onResume(this, "交通标志列表页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
	
	private class OnBackPress implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
}
