/*
 * Shows the images of one local album in a four-column grid and lets the user tick images up to a
 * limit, then returns the chosen file paths. onCreate reads three things from the launching
 * intent: the album position, the limit and any paths already picked. It loads that album through
 * AlbumHelper and then builds the views. PhotoAdapter draws each cell from cameraPathList and
 * toggles paths in and out of selectedPathList, the state shared by the grid and the Done button.
 * Done returns that list with the album name as RESULT_OK, while back returns RESULT_CANCELED.
 */
package cn.com.velbetia.android.browser.learndrivecar.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.ImageBucket;
import cn.com.velbetia.android.browser.learndrivecar.bean.LocalImageItem;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.post.util.AlbumHelper;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureDetailActivity extends Activity{
    private TextView titleTv;
    private View backBtn;
    private TextView selectedBtn;

    private int imageWidth;
    private GridView gridView;
    /**
     * Starts empty, so the grid shows no cells when AlbumHelper returns no bucket list; otherwise
     * initData replaces it with the chosen bucket's own list.
     */
    private ArrayList<LocalImageItem> cameraPathList = new ArrayList<LocalImageItem>();
    private List<ImageBucket> imageBuckets;
    /**
     * Seeded from the caller's "selectedPics" extra so earlier choices show their cover; the click
     * handler adds a path only when it is not already present.
     */
    private ArrayList<String> selectedPathList = new ArrayList<String>();
    private PhotoAdapter gridViewAdapter;
    /**
     * Maximum number of selected paths, from the "limit" extra, defaulting to 9.
     */
    private int picLimit;
    private String mPhotoListName = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_show_activity);
        if(getIntent() != null){
            // initData must run before initViews, because initViews sets the title from
            // mPhotoListName and the adapter reads cameraPathList.
            initData(getIntent().getIntExtra("position",0));
            picLimit = getIntent().getIntExtra("limit",9);
            ArrayList<String> transSelectedPaths = getIntent().getStringArrayListExtra("selectedPics");
            if(transSelectedPaths != null){
                selectedPathList.addAll(transSelectedPaths);
            }
        }
        initViews();
    }

    /**
     * Picks the bucket at the given position from AlbumHelper's list and keeps its image list and
     * name; if the list is null both fields keep their defaults (empty list, null title).
     */
    private void initData(int position) {
        AlbumHelper mAlbumHelper = AlbumHelper.getHelper();
        mAlbumHelper.init(getApplicationContext());
        imageBuckets = mAlbumHelper.getImagesBucketList(false);
        if(null!=imageBuckets){
            // The bucket's list object itself is used, not a copy, and the cast requires it to be
            // an ArrayList.
            cameraPathList = (ArrayList<LocalImageItem>) imageBuckets.get(position).imageList;
            mPhotoListName = imageBuckets.get(position).bucketName;
        }
    }

    private void initViews() {
        backBtn = findViewById(R.id.common_back_btn);
        titleTv = (TextView) findViewById(R.id.common_tv_title);
        titleTv.setText(mPhotoListName);

        selectedBtn = (TextView) findViewById(R.id.common_tv_opt);
        selectedBtn.setText("完成");
        selectedBtn.setVisibility(View.VISIBLE);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Hands back the launching intent unchanged with RESULT_CANCELED, so the caller
                // gets no new selection.
                Intent intent = getIntent();
                setResult(RESULT_CANCELED, intent);
                finish();

                // Called after finish so this closing animation replaces the default one.
                overridePendingTransition(0, R.anim.right_fade_out);
            }
        });

        selectedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                onSelectedClicked();
                overridePendingTransition(0, R.anim.right_fade_out);
            }
        });

        gridView = (GridView) findViewById(R.id.gridView);
        gridViewAdapter = new PhotoAdapter();
        gridView.setAdapter(gridViewAdapter);
    }

    /**
     * Puts the current selection and album name on the launching intent and finishes with
     * RESULT_OK; PictureListActivity reads "photoList" and "photoListName" from it.
     */
    public void onSelectedClicked() {
        Intent intent = getIntent();
        intent.putExtra("photoList", selectedPathList);
        intent.putExtra("photoListName", mPhotoListName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Caches a cell's image and cover views on the row view through setTag, so recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        ImageView imageView;
        View coverView;
    }

    private class PhotoAdapter extends BaseAdapter {

        private RelativeLayout.LayoutParams imageParams;

        public PhotoAdapter() {
            // Four square cells per row after taking off 18dp of spacing; e.g. on a 1080px-wide
            // screen where 18dp becomes 54px, (1080-54)/4 = 256 px per side, since integer
            // division drops the .5.
            imageWidth = (Env.screenWidth- UIUtils.dip2px(PictureDetailActivity.this, 18))/4;
            imageParams = new RelativeLayout.LayoutParams(imageWidth,imageWidth);
        }

        @Override
        public int getCount() {
            return cameraPathList.size();
        }

        @Override
        public Object getItem(int i) {
            return cameraPathList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if(view == null){
                holder = new ViewHolder();

                view=LayoutInflater.from(PictureDetailActivity.this).inflate(R.layout.photo_show_grid_item, null);

                holder.imageView = (ImageView)view.findViewById(R.id.photoImg);
                holder.coverView = view.findViewById(R.id.image_cover);

                // Both views share one LayoutParams object, so the cover sits over the image at
                // the same size.
                holder.imageView.setLayoutParams(imageParams);
                holder.coverView.setLayoutParams(imageParams);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }

            // Cover visibility is reset on every bind because a recycled view still shows the
            // previous cell's state.
            if (selectedPathList.contains(cameraPathList.get(i).imagePath)) {
                holder.coverView.setVisibility(View.VISIBLE);
            } else {
                holder.coverView.setVisibility(View.GONE);
            }

            // Decodes the file at cell size and crops it square; the same placeholder drawable is
            // shown while loading and on failure.
            Picasso.with(PictureDetailActivity.this)
                    .load(new File(cameraPathList.get(i).imagePath))
                    .resize(imageWidth,imageWidth)
                    .centerCrop()
                    .placeholder(R.drawable.image_loading_default)
                    .error(R.drawable.image_loading_default)
                    .into(holder.imageView);

            final int ii = i;
            final ViewHolder holder2 = holder;
            // A new listener per bind captures this position and holder, and treats the cover's
            // visibility as the current selected state.
            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isShow = false;

                    if (holder2.coverView.getVisibility() != View.VISIBLE) {
                        isShow = true;
                    }
                    Log.v("msg", cameraPathList.get(ii).imagePath);
                    if (isShow) {
                        // The limit is checked only when selecting; e.g. with limit 9 and nine
                        // paths chosen, a tenth tap shows a warning toast and changes nothing,
                        // while deselecting still works.
                        if (selectedPathList.size() == picLimit) {
                            ToastUtils.showCollect(PictureDetailActivity.this,
                                    R.mipmap.toast_icon_warning, "最多选择" +picLimit+ "张图片");

                        } else if(!selectedPathList.contains(cameraPathList.get(ii).imagePath)){
                            selectedPathList.add(cameraPathList.get(ii).imagePath);
                            holder2.coverView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        selectedPathList.remove(cameraPathList.get(ii).imagePath);
                        holder2.coverView.setVisibility(View.GONE);
                    }
                }
            };

            holder.imageView.setOnClickListener(l);
            holder.coverView.setOnClickListener(l);

            return view;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports resume to the Mofang library with a page label; onPause reports the matching
        // pause.
        Mofang.onResume(this, "上传图片");
    }

    @Override
    protected  void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
