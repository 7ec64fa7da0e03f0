/*
 * Lists the device's image albums, each row showing its first image and its name with an image
 * count, and opens PictureDetailActivity for the album the user taps. onCreate reads the already
 * selected paths and the limit from the intent. It then runs initConfig, initView and initData in
 * that order, since each uses fields set by the step before it. When the detail screen returns
 * RESULT_OK, that album's paths are stored in mChoosedImageItem. onFinishOperation then finishes
 * this screen straight away, returning every stored path as "photoList".
 */
package cn.com.velbetia.android.browser.learndrivecar.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.ImageBucket;
import cn.com.velbetia.android.browser.learndrivecar.bean.LocalImageItem;
import cn.com.velbetia.android.browser.learndrivecar.post.util.AlbumHelper;

import com.imofan.android.basic.Mofang;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class shows the list of image buckets (albums)
 */
public class PictureListActivity extends Activity{
	private TextView mTitleView;
	private int imageWidth;
	private ListView mListView;
	private MyAdapter mAdapter;
	/**
	 * Maps album name to selected paths; put replaces an earlier entry under the same name.
	 */
	private HashMap<String, ArrayList<String>> mChoosedImageItem;
	/**
	 * Passed through unchanged to each detail screen; it is null when the extra is absent.
	 */
	private ArrayList<String> selectedPicPaths;
	private AlbumHelper mAlbumHelper;
	private ProgressBar mProgressBar;
	private int picLimit;
	/**
	 * Matched in onActivityResult to pick out results from PictureDetailActivity.
	 */
	public  static final int BUCKET_REQUEST_CODE = 32;

	/**
	 * Only the back button is handled here; it finishes without setting a result.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.common_back_btn) {
				finish();
				overridePendingTransition(0, R.anim.right_fade_out);
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_list_activity);
		if(getIntent() != null){
			selectedPicPaths = getIntent().getStringArrayListExtra("selectedPics");
			picLimit = getIntent().getIntExtra("limit", 9);
		}
		// initConfig creates mAdapter and mAlbumHelper, initView attaches the adapter and finds
		// the progress bar, and initData then fills the adapter.
		initConfig();
		initView();
		initData();
	}
	
	/**
	 * 初始化顶部标题栏
	 */
	private void initTopBanner()
	{
		mTitleView = (TextView)findViewById(R.id.common_tv_title);

		findViewById(R.id.common_back_btn).setOnClickListener(mClickListener);
		mTitleView.setText("相册");
	}
	
	/**
	 * 初始化数据
	 */
	private void initData()
	{
		// Buckets load synchronously on this thread, so the bar is shown and hidden within this
		// one call.
		ShowProgressBar();
		mAdapter.setData(mAlbumHelper.getImagesBucketList(true));
		mAdapter.notifyDataSetChanged();
		HideProgressBar();
	}
	
	
	
	/**
	 * 初始化
	 */
	private void initConfig()
	{
		mAlbumHelper = AlbumHelper.getHelper();
		mAlbumHelper.init(getApplicationContext());
		mAdapter = new MyAdapter(this);
		mChoosedImageItem = new HashMap<String, ArrayList<String>>();
	}
	
	/**
	 * 初始化界面
	 */
	private void initView()
	{
		initTopBanner();
		mListView = (ListView)findViewById(R.id.photo_list_listview);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mItemClickListener);
		mProgressBar = (ProgressBar)findViewById(R.id.photo_list_progressbar);
	}
	
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row position becomes the bucket index that the detail screen applies to its own
			// getImagesBucketList(false) result, so both lists must order buckets alike.
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putStringArrayList("selectedPics",selectedPicPaths);
			bundle.putInt("limit", picLimit);
			Intent intent = new Intent(PictureListActivity.this, PictureDetailActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, BUCKET_REQUEST_CODE);

			overridePendingTransition(R.anim.right_fade_in, R.anim.sham_translate);

		}
	};
	
	private void onFinishOperation()
	{
        Intent intent = new Intent();
        Iterator<String> it = mChoosedImageItem.keySet().iterator();
        // The capacity of 10 is only initial; paths are joined in HashMap key order, which has no
        // defined sequence.
        ArrayList<String> datas = new ArrayList<String>(10);
        while (it.hasNext()) {
           datas.addAll(mChoosedImageItem.get(it.next()));
        }
        intent.putStringArrayListExtra("photoList", datas);
        setResult(RESULT_OK, intent);
        finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent
			data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code leaves this screen open; a null data intent still finishes with
		// whatever is stored.
		if (resultCode == RESULT_OK && requestCode == BUCKET_REQUEST_CODE) {
			if (data != null) {
				ArrayList<String> photoList = data.getStringArrayListExtra("photoList");
				String photoListName = data.getStringExtra("photoListName");
				// A null album name is a valid HashMap key, so the entry is stored either way.
				mChoosedImageItem.put(photoListName, photoList);
			}

			onFinishOperation();

			overridePendingTransition(0, R.anim.right_fade_out);
		}
	}
	
	private void ShowProgressBar()
	{
		if (mProgressBar != null)
			mProgressBar.setVisibility(View.VISIBLE);
	}
	
	private void HideProgressBar()
	{
		if (mProgressBar != null)
			mProgressBar.setVisibility(View.INVISIBLE);
	}
	
	private class MyAdapter extends BaseAdapter
	{

		private List<ImageBucket> imageBuckets;
		
		public MyAdapter(Context context) {
            // Sets the activity-level imageWidth, used to size each thumbnail, from a dimension
            // resource.
            imageWidth = getResources().getDimensionPixelSize(R.dimen.list_image_width);
		}

		public void setData(List<ImageBucket> data)
		{
			imageBuckets = data;
		}
		
		@Override
		public int getCount() {
			// Before setData, or when the helper returned null, the list shows zero rows.
			return imageBuckets == null ? 0 : imageBuckets.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId carry no data; rows are told apart only by position in the
			// click listener.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.post_photolist_item, null);
				holder.iconImage = (ImageView)convertView.findViewById(R.id.headicon);
				holder.titleText = (TextView)convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			ImageBucket item = imageBuckets.get(position);
			// The thumbnail is the bucket's first image, so each bucket needs at least one image
			// here.
			LocalImageItem imageItem = item.imageList.get(0);
			
			Picasso.with(PictureListActivity.this)
					.load(new File(imageItem.imagePath))
					.config(Bitmap.Config.RGB_565)
					.resize(imageWidth, imageWidth)
					.centerCrop()
					.placeholder(R.drawable.image_loading_default)
					.error(R.drawable.image_loading_default)
					.into(holder.iconImage);
			
			// E.g. a bucket named "Camera" with count 12 shows "Camera  (12)".
			holder.titleText.setText(item.bucketName + "  (" + item.count + ")");

			return convertView;
		}
		
		private final class ViewHolder {
            ImageView iconImage;
            TextView titleText;
        }
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reports resume to the Mofang library under the same page label as the detail screen;
		// onPause reports the pause.
		Mofang.onResume(this, "上传图片");
	}
	
	@Override
	protected  void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
}
