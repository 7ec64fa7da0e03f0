/*
 * Shows a list of traffic sign categories fetched from the server and opens a different screen
 * depending on which entry is tapped. The base activity's hooks bind the views, wire the
 * listeners, and then in init create the adapter over the empty objSigns list and call
 * requestData. requestData refills objSigns in place when the response arrives, and appends one
 * local entry whose id is "-1". The item click handler reads that same list by position and routes
 * each entry to one of three screens. When the device is offline, the request fails, or the
 * response is bad, the list is hidden and loadView shows a message; clicking that message calls
 * requestData again.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.signs.type;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.signs.type.loadimg.JtbzdqTypeImgActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 科目一交通标志
 *
 */
public class SubjectHomeTrafficSignsActivity extends BaseFragmentActivity {
    // 标题UI
    private TextView common_tv_title;
    private RelativeLayout basicknow_bottom;
    private ImageView common_back_btn;
    private ListView lv;
	private CustomException loadView;//提示
	private TrafficAdapter adapter;
	/**
	 * Shared with the adapter, which reads this same list object, so it is always cleared and
	 * refilled rather than replaced; onItemClick indexes it by list position.
	 */
	private ArrayList<TrafficSigns> objSigns;
	private TrafficSigns tsigns=null;
	private TrafficSignsType trafficSignsType=null;
	private Bundle bundle=null;
	   @Override
	    protected void loadViewLayout() {
		   setContentView(R.layout.subjecthome_tracficsigns);

	    }

    @Override
    protected void findViewById() {
        common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
        common_tv_title = (TextView) findViewById(R.id.common_tv_title);
        basicknow_bottom = (RelativeLayout) findViewById(R.id.basicknow_bottom);
        lv=(ListView) findViewById(R.id.signs_one_listView);
        loadView = (CustomException) findViewById(R.id.load_view);
    }

    @Override
    protected void setListener() {
        common_back_btn.setOnClickListener(new OnBackPress());
        loadView.setClickReLoadListener(new CustomException.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                requestData();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions match objSigns indexes one to one because the adapter was built over
				// this list and has no header rows.
				tsigns=objSigns.get(position);
				bundle=new Bundle();
				if(tsigns!=null){
					// Entries with children open another list screen, which receives the entry
					// under "jtbzdqSigns"; entries without children open images or the article.
					if(tsigns.isHaveChild()){
						bundle.putString("typets","jtbzdq");
						bundle.putSerializable("jtbzdqSigns", (Serializable) objSigns.get(position));
						IntentUtils.startActivity(mContext, JtbzdqActivity.class,bundle);
					}else{
						// Only the local entry added in requestData has id "-1"; every other entry
						// without children opens the image screen, which receives the entry under
						// "imgtype".
						if(!"-1".equals(tsigns.getId())){
							bundle.putString("state","jtbzdq");
							bundle.putSerializable("imgtype", (Serializable) objSigns.get(position));
							IntentUtils.startActivity(mContext, JtbzdqTypeImgActivity.class,bundle);
						}else{//新版交警手势
							// The local entry opens a fixed article by its hard-coded id, title
							// and share URL instead of loading images.
							Bundle extras = new Bundle();
		            		extras.putInt("articleId", 6503211);
		            		extras.putString("title", "新版交警手势");
		            		extras.putString("shareUrl", "http://m.drivesite.example/x/client/650/6503211.html");
		            		IntentUtils.startActivity(mContext, ArticleActivity.class,extras);
							
						}
					}
				}
				
				
			}
		});
    }

    @Override
    protected void init() {
        common_tv_title.setText("交通标志");
        basicknow_bottom.setVisibility(View.GONE);
        trafficSignsType=Config.getTrafficSignsType();
        // The adapter starts on an empty list, so the screen shows nothing until onResponse fills
        // it and calls notifyDataSetChanged.
        objSigns=new ArrayList<TrafficSigns>();
        adapter=new TrafficAdapter(mContext, objSigns);
        lv.setAdapter(adapter);
        requestData();
    }
    private class OnBackPress implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }

    }
    private void requestData(){
		// Only the first page of up to 20 categories is requested; this screen has no further
		// paging.
		final int pageNo=1,pageSize=20;
		boolean networkAvailable = NetworkUtils.isNetworkAvailable(mContext);
    	
    	if (networkAvailable) {
    		/*
		     * 交通标志列表url
		     */
    		String url = "http://api.drivesite.example/xsp/s/auto/info/xueChe/listTrafficType.xsp";
    		/*
    		 * 参数
    		 */
    		Map<String, String> bodyMap = new HashMap<String, String>();
    		bodyMap.put("typeId", "0");
    		bodyMap.put("pageNo",pageNo+"");
    		bodyMap.put("pageSize",pageSize+"");
    		
           HttpUtils.get(url, "", null, bodyMap, new RequestCallBackHandler(){
	                
	                @Override
	                public void onFailure(int errorCode, Exception e)
	                {
						lv.setVisibility(View.GONE);
						loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
						loadView.setNoDataDefaultHit();
						loadView.setVisible(false, true);
	                }
	                
	                @Override
	                public Object doInBackground(HttpManager.PCResponse response)
	                {
                        // Returning null here means onResponse gets a null t and parses the raw
                        // response text itself.
                        return null;
	                }
	                
	                @Override
	                public void onResponse(Object t, HttpManager.PCResponse response)
	                {
	                    try
	                    {
                        	loadView.setVisibility(View.GONE);
                        	if(null!=objSigns){
                        		// Clearing first makes a reload replace the old entries instead of
                        		// appending duplicates.
                        		objSigns.clear();
                        	}
                            JSONObject jsonObject = new JSONObject(response.getResponse());
	
                            // A non-zero code shows the no-data state; a missing "code" key throws
                            // and lands in the catch with the same result.
                            if (null != jsonObject && jsonObject.getInt("code") == 0)
                            {
                                JSONArray tracficTypeList = jsonObject.optJSONArray("tracficList");
                                // If "tracficList" is absent, optJSONArray returns null and
                                // length() throws, which the catch turns into the no-data state.
                                for(int i=0;i<tracficTypeList.length();i++){
                                	JSONObject json = tracficTypeList.optJSONObject(i);
                                	TrafficSigns ts=new TrafficSigns();
                                	ts.setId(json.optString("id"));
                                	// getString, getBoolean and getInt throw on a missing key, so
                                	// one malformed item shows the no-data state for the whole
                                	// list; a missing id becomes "" through optString.
                                	ts.setName(json.getString("name"));
                                	ts.setDescription(json.getString("description"));
                                	ts.setIsHaveChild(json.getBoolean("hasChild"));
                                	ts.setTotalImg(json.getInt("totalImg"));
                                	objSigns.add(ts);
                                }
                                //增加新版交警手势
                                TrafficSigns ts=new TrafficSigns();
                            	// This entry is appended after all server entries, so it always
                            	// sits last, and onItemClick recognizes it only by this id.
                            	ts.setId("-1");
                            	ts.setName("新版交警手势");
                            	ts.setDescription("最新交通警察信号手势图解");
                            	ts.setIsHaveChild(false);
                            	ts.setTotalImg(0);
                            	objSigns.add(ts);
                                lv.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }else{
                            	lv.setVisibility(View.GONE);
    							loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
    							loadView.setNoDataDefaultHit();
    							loadView.setVisible(false, true);
                            }
	                    }catch (Exception e){
	                    	lv.setVisibility(View.GONE);
							loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
							loadView.setNoDataDefaultHit();
							loadView.setVisible(false, true);
	                    }
	                }
	                
	        });

        } else {
            lv.setVisibility(View.GONE);
			// This state is shown whenever the network check fails before any request; a click on
			// loadView retries through the reload listener.
			loadView.setCustomHit("网络异常\n点击屏幕，重新加载", R.mipmap.icon_wifi);

			loadView.setVisible(false, true);
        }
	}
}
