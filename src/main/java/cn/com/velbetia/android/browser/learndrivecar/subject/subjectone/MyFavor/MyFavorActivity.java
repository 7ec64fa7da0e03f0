/*
 * Shows an empty-state screen for either saved questions or wrongly answered questions, chosen by
 * a mode read from the launching Intent. Views are looked up in findViewById, init then reads the
 * title, mode and subject id extras, and every onResume rebuilds the layout from that mode.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.MyFavor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyFavor;

import java.util.List;

/**
 * Description: 我的收藏Activity<br>
 */
public class MyFavorActivity extends BaseActivity {

    private ImageView mBackTv;            //返回按钮
    private TextView mTitleTv;            //标题内容
    private TextView mCleanTv;            //清空按钮
    private TextView mMyFavorContentTv;
    private FrameLayout noneContentFl;
    private FrameLayout hasContentFl;
    private ImageView mMyFavorIv;
    private List<MyFavor> myFavors;

    /**
     * Starts as ERROR, but init replaces it with the Intent's "mode" extra, which defaults to 1
     * (MYFAVOR) when the extra is absent.
     */
    private int mode = 0;                 //模式（1表示收藏，其他表示做错）
    public static final int ERROR = 0;            //做错题目的模式
    public static final int MYFAVOR = 1;     //收藏题目的模式
    private String title;               //标题内容
    private long subjectId;             //科目Id

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.myfavor_activity);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void findViewById() {
        mBackTv = (ImageView) findViewById(R.id.common_back_btn);
        mTitleTv = (TextView) findViewById(R.id.common_tv_title);
        mCleanTv = (TextView) findViewById(R.id.common_tv_opt);
        mMyFavorContentTv = (TextView) findViewById(R.id.tv_myfavor);
        noneContentFl = (FrameLayout) findViewById(R.id.none_content);
        hasContentFl = (FrameLayout) findViewById(R.id.has_content);
        mMyFavorIv = (ImageView) findViewById(R.id.iv_myfavor);
    }

    @Override
    protected void setListener() {
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void init() {
        // Writes to mTitleTv, so findViewById must already have run or this throws a
        // NullPointerException.
        title = getIntent().getStringExtra("title");
        mTitleTv.setText(title);
        mCleanTv.setText("清空");

        mode = getIntent().getIntExtra("mode", 1);
        // A missing "subjectId" extra yields 1.
        subjectId = getIntent().getLongExtra("subjectId", 1L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //当前Activity没有内容(展示没有内容的布局)
        initFrameLayout();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Hides the clean button and the content frame and shows the empty frame. Only MYFAVOR gets
     * the favor icon and text, so mode 0 or any other value, for example 5, shows the mistake
     * variant.
     */
    private void initFrameLayout() {
        noneContentFl.setVisibility(View.VISIBLE);
        mCleanTv.setVisibility(View.GONE);
        hasContentFl.setVisibility(View.GONE);

        if (mode == MYFAVOR) {
            mMyFavorIv.setImageResource(R.mipmap.no_favor_icon);
            mMyFavorContentTv.setText("你收藏的题目都会出现在这里~");
        } else {
            mMyFavorIv.setImageResource(R.mipmap.no_mistake_icon);
            mMyFavorContentTv.setText("你做错的题目都会出现在这里~");
        }
    }
}
