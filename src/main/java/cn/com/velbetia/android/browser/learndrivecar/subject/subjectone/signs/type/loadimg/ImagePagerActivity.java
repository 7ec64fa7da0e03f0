/*
 * Shows traffic sign images full screen, with their names and descriptions, in a swipeable pager.
 * Callers pass the first batch of Photos, a start index, the total count, a page number and a type
 * id as intent extras, and more images load in pages of 10 as the user nears the end. The adapter
 * reads the photos list directly, and requestData appends each new page to that same list and then
 * notifies the adapter. Each page selection updates the "n/total" counter and may trigger a load;
 * the loading flag keeps only one request in flight. A guide overlay is shown on top until the
 * user dismisses it once.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.signs.type.loadimg;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.Photos;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.ui.FreedomImageView;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImagePagerActivity extends FragmentActivity {

    private static final String STATE_POSITION = "STATE_POSITION";

    private ViewPager pager;

    private List<Photos> photos = null;
    /**
     * pageNo is the last page already loaded, and total caps paging and is the denominator in the
     * counter text.
     */
    private int pagerPosition;
	private int pageNo;
	private int total;
	private boolean loading;
	private String typeId;
	private ImagePagerAdapter adapter;
	private String title="";
	// 标题UI
	private ImageView common_back_btn;
    private TextView common_tv_title, pagerNum;
    private String previous="previous",next="next";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jtbzdq_image_pager);
        title=(String) getIntent().getExtras().get("title");
        // If the caller passes no values, pageNo defaults to 1 and total to 1.
        pageNo=getIntent().getIntExtra("pageNo", 1);
        typeId=getIntent().getStringExtra("typeId");
        total=getIntent().getIntExtra("total", 1);
        // init must run before the counter and title are set below, because it binds pagerNum and
        // common_tv_title.
        init();
        // This list object is the data for ImagePagerAdapter and the one requestData appends to,
        // so it must not be replaced.
        photos= (ArrayList<Photos>) getIntent().getExtras().getSerializable(Extra.IMAGES);
        pagerPosition = (int) getIntent().getExtras().get(Extra.IMAGE_POSITION);
        pagerNum.setText(String.valueOf(pagerPosition+1)+"/"+total);
        common_tv_title.setText(title);

        if (savedInstanceState != null) {
            // A restored position replaces the intent's position for setCurrentItem and the load
            // check below.
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        pager = (ViewPager) findViewById(R.id.pager);


        adapter=new ImagePagerAdapter();
        pager.setAdapter(adapter);
        pager.setCurrentItem(pagerPosition);
        int size=photos.size();
        // The check uses integer percent of loaded items reached, for example position 8 of 10
        // loaded: (9*100)/10 = 90, so the next page loads if total is 25; at position 7 it is 80,
        // so nothing loads; size < total stops loading once everything is in.
        if (((pagerPosition+1)*100)/(size)>=90&&(size<total)){
			requestData();
		}
        addGuideView();
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            	pagerPosition=position;
            	int size=photos.size();
            	pagerNum.setText(String.valueOf(pagerPosition+1)+"/"+total);
            	//滑动到已加载数量的90%时请求下一页
            	if (((pagerPosition+1)*100)/(size)>=90&&(size<total)){
        			requestData();
        		}
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        
    }
    private void addGuideView(){
    	//获取activity的根View
		ViewGroup parent = (ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content);
		View root = parent.getChildAt(0);
		// The guide shows while Config.imageGuide is true; the enter click clears it both in
		// memory and in the "imageGuide" preferences under "isFirst", so the guide does not
		// return.
		if(null != root &&  Config.imageGuide){//只显示一次
			final RelativeLayout guide = (RelativeLayout) findViewById(R.id.guide);
			View imageView = findViewById(R.id.enter);
	        guide.setVisibility(View.VISIBLE);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Config.imageGuide = false;
					PreferencesUtils.setPreferences(ImagePagerActivity.this, "imageGuide", "isFirst", false);
					guide.setVisibility(View.GONE);
				}
			});
			// Returning true consumes every touch, so the pager underneath cannot be swiped while
			// the guide is visible.
			guide.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                	return true;
                }
            });
		}
    }
	private void init() {
		// 标题初始化
		common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
		common_back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImagePagerActivity.this.finish();
			}
		});
		common_tv_title = (TextView) findViewById(R.id.common_tv_title);
		pagerNum=(TextView)findViewById(R.id.pager_num);
	}
    @Override
    protected void onResume() {
    	// This only warns the user; resume continues normally without the network.
    	if(!NetworkUtils.isNetworkAvailable(this)){
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		}
    	super.onResume();
		// Reports this screen to Mofang analytics under a fixed page label, paired with
		// Mofang.onPause.
		Mofang.onResume(this, "交通标志终端页");
		
    }
    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
    @Override
	protected void onDestroy() {
    	photos.clear();
    	photos=null;
		System.gc();
		super.onDestroy();
    	
	}
    private void requestData() {
		// Page selections can call this repeatedly, and this guard stops a second fetch of the
		// same next page while one is in flight.
		if (loading) return;
		boolean networkAvailable = NetworkUtils.isNetworkAvailable(this);
		if (networkAvailable) {
			// pageNo is incremented before the request and rolled back only on failure, so an empty
			// response skips that page for later requests.
			pageNo++;
			loading = true;
			/*
			 * 交通标志列表url
			 */
			String url = "http://api.drivesite.example/s/xcbd/xueche/listTrafficSign.xsp";
			/*
			 * 参数
			 */
			Map<String, String> bodyMap = new HashMap<String, String>();
			bodyMap.put("typeId", typeId);
			bodyMap.put("pageNo", pageNo + "");
			bodyMap.put("pageSize", "10");

			HttpUtils.get(url, "", null, bodyMap,
					new RequestCallBackHandler() {

						@Override
						public void onFailure(int errorCode, Exception e) {
							// The rollback makes the next attempt ask for the same page again.
							pageNo--;
							loading = false;
							ToastUtils.show(ImagePagerActivity.this, "网络异常");
						}

						@Override
						public Object doInBackground(HttpManager.PCResponse response) {
							return null;
						}

						@Override
						public void onResponse(Object t, HttpManager.PCResponse response) {
							// The flag is cleared before parsing, so a parse error still allows
							// later requests.
							loading = false;
							try {
								JSONObject jsonObject = new JSONObject(
										response.getResponse());

								if (null != jsonObject
										&& jsonObject.getInt("code") == 0) {
									int pageSize = jsonObject.optInt("pageSize");
									JSONArray tracficTypeList = jsonObject
											.optJSONArray("tracficList");
									List<Photos> res=new ArrayList<Photos>();
									// A missing list is treated as an empty page.
									if (tracficTypeList != null) {
										for (int i = 0; i < tracficTypeList
												.length(); i++) {
											JSONObject json = tracficTypeList
													.optJSONObject(i);
											Photos ts = new Photos();
											ts.setFile(json.optString("img"));
											// getString throws on a missing signName or signDesc,
											// and the empty catch then drops the whole page while
											// pageNo stays advanced.
											ts.setName(json.getString("signName"));
											ts.setIntroduce(json.getString("signDesc"));
											res.add(ts);
										}
									}
									// Only a non-empty page changes the adapter; the counter is
									// rewritten with the current position and total.
									if(res.size()>0){
										photos.addAll(res);
										adapter.notifyDataSetChanged();
										pagerNum.setText(String.valueOf(pagerPosition+1)+"/"+total);
									}
								}
							} catch (Exception e) {
							}
						}

					});

		} else {
			ToastUtils.show(this, "网络异常");
		}
	}
    /**
     * getCount reads photos.size() on each call, so appended pages become swipeable after
     * notifyDataSetChanged.
     */
    private class ImagePagerAdapter extends PagerAdapter {
		private String photoPath=null;
        private LayoutInflater inflater = getLayoutInflater();

        public ImagePagerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches by identity, because instantiateItem returns the inflated layout itself as
            // the page key.
            return view.equals(object);
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.jtbzdq_item_pager_image, view, false);
            FreedomImageView imageView = (FreedomImageView) imageLayout.findViewById(R.id.image);
            TextView tvName=(TextView) imageLayout.findViewById(R.id.tv_image_name);
            TextView tvIntroduce=(TextView) imageLayout.findViewById(R.id.tv_image_introduce);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
            spinner.setVisibility(View.VISIBLE);
            // An empty file URL skips loading, so the name and description stay blank and the
            // spinner stays visible.
            if(!"".equals(photos.get(position).getFile())){
            	tvName.setText(photos.get(position).getName());
            	tvIntroduce.setText(photos.get(position).getIntroduce());
            	// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap
            	// memory for large sign images.
            	Picasso.with(getApplicationContext()).load(photos.get(position).getFile()).config(Bitmap.Config.RGB_565)
                .placeholder(R.mipmap.gv_qcbj_loading)
                .error(R.mipmap.gv_qcbj_loaderror)
                .into(imageView, new Callback() {
            	@Override
            	public void onSuccess() {
            		// The spinner is hidden only on success; onError does nothing, and Picasso
            		// shows the error drawable.
            		spinner.setVisibility(View.GONE);
            	}
            	
            	@Override
            	public void onError() {
            		
            	}
            });
            }
            
            // The returned layout is the object ViewPager later passes to isViewFromObject and
            // destroyItem.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

    }
    
    /**
     * Intent extra keys under which callers pass the photo list and the start index.
     */
    public static class Extra {
        public static final String IMAGES = "IMAGES";
        public static final String IMAGE_POSITION = "IMAGE_POSITION";
    }
}
