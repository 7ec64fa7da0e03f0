/*
 * Shows a swipeable full-screen pager of image URLs from the launching Intent, with a one-based
 * "position/count" label, a back button, a low-price query button and a button that saves the
 * current image. initView reads the extras, builds the CarBigPhotoPageAdapter over the images list
 * and wires the listeners. initNums must run after initView because it reads currentNums and the
 * list. In car-photo mode, onPageSelected fetches further pages of photos through loadMorePhotos,
 * which appends them to images and notifies the adapter; the label then shows the server total
 * rather than the loaded count.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carphotos;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarPhotos;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.HackyViewPager;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.FileUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.GsonUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ImageUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JumpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageShowActivity extends CustomActionBarActivity {
	private static final String TAG = ImageShowActivity.class.getSimpleName();
	private HackyViewPager imagesPager = null;
	private CarBigPhotoPageAdapter adapter;
	private TextView titleTextView = null;
	private TextView currentNums = null;
	private ArrayList<String> images;
	/**
	 * Index of the page on screen. It starts from the "pos" extra, is replaced on every page
	 * selection, and is read by the label and the download button.
	 */
	private int currentPos;
	private String articleRootDir;
	private Button leftBackButton;
	private ImageView shareButton;
	private TextView queryLowPriceBtn;
	private ImageView download;
	private String title;
	private boolean isCounter;
	private String mMofangName;

	// 用于车系图册大图模式下的分页加载更多
	// 如果为默认false，就是大图浏览器模式
	private boolean isFromCarPhoto = false;
	private String carPhotoUrl;
	/**
	 * Server photo count in car-photo mode, from the "total" extra. It defaults to 0, and then
	 * images.size() < total never holds, so no further pages are requested.
	 */
	private int total;
	/**
	 * Set just before a page request is sent and cleared in both onResponse and onFailure.
	 */
	private boolean isLoadingMore = false;
	/**
	 * Used both to compute the next pageNo and as the pageSize query value, so page numbers stay
	 * aligned with the count of loaded images.
	 */
	private final int carPhotoPageSize = 60;
	private String dealerId;
	private String seriesId;
	private String modelId;
	private String image;
	private String channelAdvert;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_activity_image_show_layout);
		initView();
		initNums();
	}

	private void initView() {
		Intent intent = getIntent();
		titleTextView = (TextView) findViewById(R.id.car_title);
		if (intent != null) {
			currentPos = intent.getIntExtra("pos", 0);
			images = intent.getStringArrayListExtra("images");
			articleRootDir = intent.getStringExtra("articleRootDir");
			mMofangName = intent.getStringExtra("mofang");
			channelAdvert = intent.getStringExtra("channelAdvert");
			isCounter = intent.getBooleanExtra("isCounter", true);
			isFromCarPhoto = intent.getBooleanExtra("isFromCarPhoto", false);
			total = intent.getIntExtra("total", 0);
			carPhotoUrl = intent.getStringExtra("sortUrl");
			seriesId = intent.getStringExtra("seriesId");
			modelId = intent.getStringExtra("modelId");
			LogUtil.d(TAG, "currentPos: " + currentPos);
			LogUtil.d(TAG, "images: " + images);

			title = intent.getStringExtra("title");
			if (!TextUtils.isEmpty(title)) {
				titleTextView.setText(title);
			} else {
				titleTextView.setText("");
			}
		}
		leftBackButton = (Button) findViewById(R.id.left_back_btn);
		shareButton = (ImageView) findViewById(R.id.share_btn);
		shareButton.setVisibility(View.GONE);
		queryLowPriceBtn = (TextView) findViewById(R.id.querylowprice_btn);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.header);
		rl.setBackgroundColor(Color.BLACK);
		queryLowPriceBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JumpUtils.jump2QueryLowPriceActivity(ImageShowActivity.this,
						dealerId, seriesId, modelId, title, image,
						9);
			}
		});
		actionBar.setVisibility(View.GONE);
		leftBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// loadMorePhotos appends to images and then calls notifyDataSetChanged on this adapter to
		// show the added pages.
		adapter = new CarBigPhotoPageAdapter(this, images, articleRootDir);
		imagesPager = (HackyViewPager) findViewById(R.id.images_page);
		imagesPager.setAdapter(adapter);
		currentNums = (TextView) findViewById(R.id.image_show_current_nums);
		download = (ImageView) findViewById(R.id.image_show_download);
		// Called after setAdapter so the starting index falls within the adapter's pages.
		imagesPager.setCurrentItem(currentPos);
		imagesPager.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		imagesPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

				if (isFromCarPhoto) {
					// More is fetched only on the last loaded image and only while fewer than
					// total are loaded. No further request is sent while a fetch is still
					// pending.
					if (arg0 == (images.size() - 1)
							&& images.size() < total && !isLoadingMore) {
						// With 60 images loaded, 60 / 60 + 1 = 2, the page after the first full
						// page.
						int pageNo = images.size()
								/ carPhotoPageSize + 1;
						String url = "";
						// Cuts sortUrl at the first "&pageNo" and appends fresh paging values, so
						// "...&pageNo=1&pageSize=60" becomes "...&pageNo=2&pageSize=60". A null
						// carPhotoUrl throws here and leaves url empty, which loadMorePhotos
						// ignores.
						try {
							// 拿到正确格式的url
							url = carPhotoUrl.split("&pageNo")[0] + "&pageNo="
									+ pageNo + "&pageSize=" + carPhotoPageSize;
						} catch (Exception e) {
							e.printStackTrace();
						}
						// 异步请求更多图片数据
						loadMorePhotos(url);
					}
				}

				// Counts a page view asynchronously with counter id 2118, the same id that
				// onResume counts.
				CountUtils.incCounterAsyn(2118);
				currentPos = arg0;
				// currentPos is updated before initNums so the label reflects the newly selected
				// page.
				initNums();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setDetailImageDownload(currentPos); // 图片下载
			}
		});
	}

	/**
	 * Page 0 of 12 local images shows "1/12". In car-photo mode the denominator is total, so it
	 * can be larger than the number of loaded images.
	 */
	private void initNums() {
		if (isFromCarPhoto) {
			currentNums.setText((currentPos + 1) + "/" + total);
		} else {
			currentNums.setText((currentPos + 1) + "/" + images.size());
		}
	}

	/**
	 * 拿取更多图册图片
	 */
	private void loadMorePhotos(final String url) {
		// An empty url sends nothing and leaves isLoadingMore false.
		if (!url.equals("")) {
			isLoadingMore = true;
			HttpUtils.post(url, null, null, null, new RequestCallBackHandler() {

				@Override
				public void onResponse(Object tag, HttpManager.PCResponse httpResponse) {
					// Cleared before parsing so that a JSONException below still allows the next
					// request.
					isLoadingMore = false;
					try {
						JSONObject jsonObject = new JSONObject(httpResponse
								.getResponse());

						CarPhotos response = GsonUtils.jsonToBean(
								jsonObject.toString(), CarPhotos.class);
						if (response != null && response.getPhotos() != null) {
							for (CarPhotos.CarPhoto carPhoto : response.getPhotos()) {
								// New paths go to the end of the list, so existing indices and
								// currentPos stay valid.
								images.add(carPhoto.getBigPath());
							}
							// 刷新视图
							adapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int failureCode, Exception error) {
					isLoadingMore = false;
				}

				@Override
				public Object doInBackground(HttpManager.PCResponse response) {
					return null;
				}
			});
		}
	}

	/**
	 * 图片下载(保存到本地)
	 */
	private void setDetailImageDownload(int position) {
		try {
			// A position at or past the end of the list does nothing and shows no message.
			if (images != null && images.size() > position) {
				String url = images.get(position);
				// The name is a name-based UUID of the URL's bytes, suffixed ".png" when the URL
				// ends with .png and ".jpg" otherwise.
				String imagekey = getCacheKey(url);
				if (!TextUtils.isEmpty(url)) {
					if (url.endsWith(".png")) {
						imagekey += ".png";
					} else {
						imagekey += ".jpg";
					}
				}
				ImageLoader.getInstance().getDiskCache().get(url);
				String filePath = FileUtils.getDownImageFolder(Env.schema,
						imagekey);
				if (!TextUtils.isEmpty(filePath.trim())) {
					ImageUtils.insertImage(ImageShowActivity.this, url, url,
							"");
				} else {
					ToastUtils.show(getApplicationContext(), "图片下载失败");
				}
			}
		} catch (Exception e) {
			// Any exception above ends in the same failure toast as an empty folder path.
			ToastUtils.show(getApplicationContext(), "图片下载失败");
			e.printStackTrace();
		}
	}

	private String getCacheKey(String url) {
		String md5 = null;
		if (url != null && url.trim().length() > 0) {
			md5 = UUID.nameUUIDFromBytes(url.getBytes()).toString();
		}
		return md5;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {
		super.onResume();
		Mofang.onResume(this, "大图模式");
		CountUtils.incCounterAsyn(2118);
	}

	@Override
	public void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
}
