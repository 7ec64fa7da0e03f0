/*
 * Shows a swipeable pager of the images passed in the intent, starting at a chosen position, with
 * a page counter such as 3 / 5. initData reads the list and start index. initView then builds the
 * adapter, jumps to the start page, and keeps the counter and Mofang events in step with page
 * changes. onResume and onPause report the page to Mofang.
 */
package cn.com.velbetia.android.browser.learndrivecar.post;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.ImageItem;
import cn.com.velbetia.android.browser.learndrivecar.post.adapter.ImageShowPagerAdapter;
import cn.com.velbetia.android.browser.learndrivecar.ui.HackyViewPager;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.List;

public class ImageShowActivity extends Activity {

    private List<ImageItem> images;
    private int imageCount;
    private int defPostion;
    private HackyViewPager mViewPager;

    private TextView pageNoView;

    private ImageShowPagerAdapter mPagerAdapter;

    /**
     * images travels as a Parcelable list, and position is zero-based.
     */
    public static void startActivity(Activity activity, ArrayList<ImageItem> images, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("images", images);
        bundle.putInt("position", position);
        IntentUtils.startActivity(activity, ImageShowActivity.class, bundle);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_show_activity);
        initData();
        initView();

    }


    private void initData() {
        if(getIntent() != null) {
            images = getIntent().getParcelableArrayListExtra("images");
            defPostion = getIntent().getIntExtra("position", 0);
            // A missing list gives a count of 0, while images stays null and is still handed to
            // the adapter.
            imageCount = images != null ? images.size() : 0;
        }
    }

    private void initView() {
        mViewPager = (HackyViewPager) findViewById(R.id.image_show_viewpager);
        pageNoView = (TextView) findViewById(R.id.image_show_page_no);

        // The counter is hidden only for exactly one image; any other count, zero included, keeps
        // it shown.
        if(imageCount == 1) {
            pageNoView.setVisibility(View.GONE);
        }else {
            pageNoView.setVisibility(View.VISIBLE);
        }

        mPagerAdapter = new ImageShowPagerAdapter(this, images);
        mViewPager.setAdapter(mPagerAdapter);

        // The start page is set before the listener is attached, so it fires no onPageSelected and
        // the label is filled here directly. For example, position 2 of 5 images shows 3 / 5.
        mViewPager.setCurrentItem(defPostion);
        pageNoView.setText((defPostion + 1) + " / " + imageCount);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change updates the one-based label and logs a big_pic event to Mofang.
                pageNoView.setText((position + 1) + " / " + imageCount);
                Mofang.onEvent(ImageShowActivity.this, "big_pic", "图片切换");

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "大图页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
