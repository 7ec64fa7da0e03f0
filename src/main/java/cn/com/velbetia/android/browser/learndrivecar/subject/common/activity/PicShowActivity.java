/*
 * Shows a swipeable picture gallery for either a downloaded lesson file or an exam room, with a
 * top bar, a caption panel, a page counter, sharing and a question button. obtainIntent reads the
 * launch extras (downFile, pics, basicHome and others), and init uses them to set up the views,
 * the share URL and a SubjectUnitPicAdapter over a fixed URL list. In "home" mode the caption
 * panel is hidden and a progress bar shown while a connectivity receiver waits for a network. Once
 * one is available it calls requestPics once, which parses the picture group JSON into pics and
 * refreshes the counter and adapter. Orientation changes switch between a portrait and a landscape
 * layout of the header and bottom panel.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseFragmentActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.FivePics;
import cn.com.velbetia.android.browser.learndrivecar.post.questionsandanswers.PostSearchQuestionActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.adapter.SubjectUnitPicAdapter;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.ui.HackyViewPager;
import cn.com.velbetia.android.browser.learndrivecar.utils.ActivityUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图集页面
 */
public class PicShowActivity extends BaseFragmentActivity implements SubjectUnitPicAdapter.DataListener {

    private static final String TAG = "PicShowActivity";

    // 图集数据
    private HackyViewPager imagesPager;

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvOpt;
    private TextView tvBack;
    private TextView tvName;
    private TextView tvIntro;
    private TextView tvCount;

    private TextView btnQuestion;

    /**
     * Zero-based index of the page on screen, set in onPageSelected; initNums adds 1 when it
     * builds the "n/total" text.
     */
    private int currentPos = 0;

    // 网络监听的广播
    private BroadcastReceiver netBroadcast;
    // 网络状态管理者
    private ConnectivityManager connectivityManager;
    // 网络
    private NetworkInfo networkInfo;
    private String shareImgUrl;
    private RelativeLayout re_top_common;
    private RelativeLayout re_picshow_bottom;
    private boolean isCounter;

    private SubjectUnitPicAdapter adapter;

    private Context context;

    private boolean isFromSubject;

    private RelativeLayout re_que_btn;
    private LinearLayout llContent;
    private RelativeLayout re_pic_parent_bottom;

    private String shareUrl;
    private DownFile downFile;
    private String groupId;
    private ScrollView pic_scrollview;
    private String title = "";
    /**
     * Passed to the adapter once in init; nothing in this class changes it afterwards.
     */
    private boolean isIntroVisible = true;
    public static final String INTENT_PICS = "pics";
    private FivePics pics;
    private String photoUrl;
    private int total;
    /**
     * Page size for the group arithmetic in onPageSelected: with 10 photos loaded, 10 / 10 + 1
     * gives group 2.
     */
    private final int photoSize = 10;
    /**
     * Appended to the exam-room share URL when there is no downFile; Bundle.getInt yields 0 if the
     * extra is absent.
     */
    private int roomId;

    private TextView btn_question;

    private ArrayList<String> urls = new ArrayList<String>();
    private String basicHome;
    public static final String BASIC_EDITION = "basic_edition";
    public static final String HOME = "home";
    /**
     * Sizes in dp for the bottom panel. The p* values are used when setBottomLayoutParmas gets
     * false (portrait), the l* values when it gets true (landscape), and margins are converted to
     * pixels with UIUtils.dip2px.
     */
    private int pBottomHeight = 174;

    private float pMargin = 12;

    private int lBottomHeight = 120;
    private int lMargin = 60;

    private float pllConetntMarginBottom = 65;
    private float lllConetntMarginBottom = 16;

    /**
     * Set true when requestPics starts and false when a failure or response arrives.
     */
    private boolean isWebViewLoading;
    private ProgressBar online_product_city_switch_loadprogress;

    /**
     * Starts true, turns false on request failure or a parse error, and back to true after a
     * successful parse.
     */
    private boolean isPicSuccess = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The receiver is registered only in home mode and may already have unregistered
            // itself after a request, and unregisterReceiver throws for a receiver that isn't
            // registered, so the exception is swallowed here.
            unregisterReceiver(netBroadcast);
        } catch (Exception e) {

        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.subjectunit_pic);
    }

    @Override
    protected void findViewById() {
        // Binds every view field; init and the listeners dereference these, so they must be bound
        // before init runs.
        imagesPager = (HackyViewPager) findViewById(R.id.images_page);
        ivBack = (ImageView) findViewById(R.id.common_back_btn);
        tvTitle = (TextView) findViewById(R.id.common_tv_title);
        tvOpt = (TextView) findViewById(R.id.common_tv_opt);
        tvBack = (TextView) findViewById(R.id.common_back_tv);
        tvName = (TextView) findViewById(R.id.name);
        tvIntro = (TextView) findViewById(R.id.intro);
        tvCount = (TextView) findViewById(R.id.count);
        btnQuestion = (TextView) findViewById(R.id.btn_question);
        re_top_common = (RelativeLayout) findViewById(R.id.re_top_common);
        re_picshow_bottom = (RelativeLayout) findViewById(R.id.re_picshow_bottom);
        re_que_btn = (RelativeLayout) findViewById(R.id.re_que_btn);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        re_pic_parent_bottom = (RelativeLayout) findViewById(R.id.re_pic_parent_bottom);
        pic_scrollview = (ScrollView) findViewById(R.id.pic_scrollview);
        online_product_city_switch_loadprogress = (ProgressBar) findViewById(R.id.online_product_city_switch_loadprogress);
    }

    @Override
    protected void setListener() {

        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvOpt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                share();
            }
        });

        btnQuestion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports the tap to Mofang, then opens the question search screen with a fixed
                // subject id and the file name. This needs a non-null downFile, and init hides the
                // button when downFile is null.
                Mofang.onEvent(PicShowActivity.this, "pic_view", "点击我要提问");
                Bundle bundle = new Bundle();
                bundle.putInt("subjectId", 22505);
                bundle.putString("fileName", downFile.getFileName());
                IntentUtils.startActivity(PicShowActivity.this, PostSearchQuestionActivity.class, bundle);
            }
        });

    }

    @Override
    protected void init() {
        // Reads the extras first, because downFile, basicHome, pics, groupId, title and roomId
        // steer every branch below.
        obtainIntent();
        tvOpt.setVisibility(View.VISIBLE);
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);

        // With a file, the header shows its name plus the share action and counter; without one it
        // shows the passed title and hides sharing and the question button.
        if (downFile != null) {
            tvTitle.setText(downFile.getFileName());
            tvOpt.setVisibility(View.VISIBLE);
            tvCount.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(title);
            btnQuestion.setVisibility(View.GONE);
            tvOpt.setVisibility(View.GONE);
        }

        // Makes the header transparent so it lies over the images rather than on a solid bar.
        re_top_common.setBackgroundResource(R.color.transparent);

        // The adapter pages over this eight-entry list, and its size is passed to the adapter as
        // the string "8".
        urls.add("http://img.my.csdn.net/uploads/201407/26/1406383299_1976.jpg");
        urls.add("http://img.my.csdn.net/uploads/201407/26/1406383291_6518.jpg");
        urls.add("http://img.my.csdn.net/uploads/201407/26/1406383291_8239.jpg");
        urls.add("http://img.my.csdn.net/uploads/201407/26/1406383265_8550.jpg");
        urls.add("http://img.my.csdn.net/uploads/201407/26/1406383264_8243.jpg");
        urls.add("http://img.my.csdn.net/uploads/201407/26/1406383242_3127.jpg");
        urls.add("http://img.my.csdn.net/uploads/201407/26/1406383242_3127.jpg");
        urls.add("http://img.my.csdn.net/uploads/201407/26/1406383290_1042.jpg");

        // Home mode hides the caption panel and shows the spinner until requestPics answers.
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering usually delivers the current
        // state at once and fires a request if a network is up.
        if (basicHome != null && basicHome.equals(HOME)) {
            re_picshow_bottom.setVisibility(View.GONE);

            online_product_city_switch_loadprogress.setVisibility(View.VISIBLE);
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            netBroadcast = new NetStateBroadcastReceiver();
            registerReceiver(netBroadcast, mFilter);
            // Only warns the user; the request itself waits for the receiver to see a usable
            // network.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.show(this, "网络异常");
            }
        }

        // Lesson files share a photo page keyed by groupId; otherwise an exam-room detail page
        // keyed by roomId is shared. Either way shareUrl is non-empty after init.
        if (downFile != null) {
            shareUrl = "http://photo.example/photo/template/bbs/wap/photo.jsp?groupId=" + groupId
                + "&sd=1";
        } else {
            shareUrl = "http://mrobot.example/s/xcbd/xueche/examAreaDetail.xsp?resVer=21000&platform=android&isShare=1&id="
                + roomId;
        }

        // The activity registers as the adapter's DataListener, so image taps come back through
        // onImageViewClick.
        adapter = new SubjectUnitPicAdapter(this, urls, "" + urls.size());
        adapter.setPics(pics);
        adapter.setListener(this);
        adapter.setIsIntroVisible(isIntroVisible);
        imagesPager.setAdapter(adapter);

        // 设置当前页的监听
        imagesPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 滑到最后一页时判断是否需要更新数据
                if (position == pics.getNumber() - 1 && pics.getNumber() < total) {
                    int groupId = pics.getNumber() / photoSize + 1;
                }

                currentPos = position;
                // initNums writes the first photo's caption, and the two lines after it overwrite
                // that with the selected photo's, so this call must stay before them.
                initNums();
                // Assumes the pager has no more pages than pics.getData() has entries; a larger
                // position throws IndexOutOfBoundsException.
                FivePics.Photos photo = (FivePics.Photos) pics.getData().get(position);
                tvName.setText(photo.getName());
                tvIntro.setText(photo.getDesc());

            }

            @Override
            public void onPageScrolled(int po, float pa, int pi) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // In basic-edition mode the counter can be filled at once from the passed pics; home mode
        // waits for requestPics.
        if (basicHome != null && basicHome.equals(BASIC_EDITION)) {
            initNums();
        }

        // Applies the layout for the starting orientation; later rotations go through
        // onConfigurationChanged.
        screenOriatationPortraitInit();
    }

    private void obtainIntent() {
        // The launching intent must carry extras, since bundle is dereferenced without a null
        // check.
        Bundle bundle = getIntent().getExtras();
        basicHome = bundle.getString("basicHome");
        pics = (FivePics)bundle.getSerializable(INTENT_PICS);
        groupId = bundle.getString("groupId");
        downFile = (DownFile)bundle.getSerializable("downFile");
        title = bundle.getString("title");
        roomId = bundle.getInt("roomId");
    }

    private void initNums() {
        // Only lesson files get a counter. With currentPos 2 and number 8 it reads "3/8"; the
        // caption comes from photo 0, so callers that need the current photo's caption set it
        // afterwards.
        if (downFile != null) {
            // 根据当前位置设置 n / total
            FivePics.Photos photo = (FivePics.Photos) pics.getData().get(0);
            tvName.setText(photo.getName());
            tvIntro.setText(photo.getDesc());
            tvCount.setText((currentPos + 1) + "/" + pics.getNumber());
        } else {
            tvCount.setText("");
        }
    }

    /**
     * 处理竖屏显示
     */
    private void screenOriatationPortraitInit() {
        // Portrait shows the question bar, title and share action; any other orientation hides
        // them for a full-screen view.
        if (ActivityUtils.isScreenOriatationPortrait(PicShowActivity.this)) {
            re_que_btn.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvOpt.setVisibility(View.VISIBLE);
            setBottomLayoutParmas(false);
        } else {
            re_que_btn.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            tvOpt.setVisibility(View.GONE);
            setBottomLayoutParmas(true);
        }
    }

    private void requestPics() {
        // Fetches the picture group for groupId. doInBackground does no work and returns null, so
        // all parsing happens in onResponse.
        isWebViewLoading = true;
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("groupId", groupId);
        HttpUtils.get("http://mrobot.example/s/xcbd/photo/picGroup.xsp", "", null, bodyMap,
            new RequestCallBackHandler() {

                @Override
                public void onFailure(int id, Exception e) {
                    isWebViewLoading = false;
                    isPicSuccess = false;
                    // On failure the spinner is hidden but the caption panel stays hidden and pics
                    // keeps its launch value.
                    online_product_city_switch_loadprogress.setVisibility(View.GONE);
                }

                @Override
                public Object doInBackground(HttpManager.PCResponse pcResponse) {
                    return null;
                }

                @Override
                public void onResponse(Object result, HttpManager.PCResponse pcResponse) {
                    try {
                        // If the body isn't valid JSON, this throws before the flags and views
                        // below are updated; the outer catch only prints the trace, so the spinner
                        // stays visible.
                        JSONObject jsonObject = new JSONObject(pcResponse.getResponse());

                        int statusCode = pcResponse.getCode();

                        isWebViewLoading = false;
                        re_picshow_bottom.setVisibility(View.VISIBLE);
                        online_product_city_switch_loadprogress.setVisibility(View.GONE);
                        // Any other status leaves pics, the counter and the adapter unchanged,
                        // though the spinner is already hidden.
                        if (statusCode == 200) {
                            try {
                                if (jsonObject != null) {
                                    pics = new FivePics();
                                    pics.setCover(jsonObject.optString("cover"));
                                    pics.setDesc(jsonObject.optString("desc"));
                                    pics.setGroupId(jsonObject.optInt("groupId"));
                                    pics.setName(jsonObject.optString("name"));
                                    // The opt* readers return "" or 0 for missing keys, so a
                                    // response without "number" shows the counter as "n/0".
                                    pics.setNumber(jsonObject.optInt("number"));

                                    JSONArray data = jsonObject.optJSONArray("photos");

                                    ArrayList<FivePics.Photos> photos = new ArrayList<FivePics.Photos>();
                                    FivePics.Photos photo;
                                    JSONObject dataObject;

                                    // A missing or empty "photos" array still replaces pics, with
                                    // an empty photo list.
                                    if (data != null && data.length() > 0) {
                                        for (int i = 0; i < data.length(); i++) {
                                            photo = new FivePics.Photos();
                                            // optJSONObject returns null for an entry that isn't
                                            // an object; the next line then throws, and the inner
                                            // catch handles it like a failed request.
                                            dataObject = data.optJSONObject(i);
                                            photo.setDesc(dataObject.optString("desc"));
                                            photo.setName(dataObject.optString("name"));
                                            photo.setSourceUrl(dataObject.optString("sourceUrl"));
                                            photo.setThumbUrl(dataObject.optString("thumbUrl"));
                                            photo.setPhotoId(dataObject.optInt("photoId"));
                                            photos.add(photo);
                                        }
                                    }
                                    pics.setData(photos);
                                    isPicSuccess = true;
                                }
                                // The counter is refreshed before the adapter gets the new pics
                                // and redraws its pages.
                                initNums();
                                adapter.setPics(pics);
                                adapter.notifyDataSetChanged();

                            } catch (Exception e) {
                                // Mirrors onFailure, so a response that can't be parsed ends in
                                // the same state as a failed request.
                                isWebViewLoading = false;
                                isPicSuccess = false;
                                online_product_city_switch_loadprogress.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
            // Landscape hides the header controls and uses the landscape panel sizes; portrait and
            // any other orientation restore them.
            if (isScreenChange(newConfig)) {
                re_que_btn.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                tvOpt.setVisibility(View.GONE);
                setBottomLayoutParmas(true);
            } else {
                re_que_btn.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvOpt.setVisibility(View.VISIBLE);
                setBottomLayoutParmas(false);
            }
        }
    }

    @Override
    protected void onResume() {
        // Page-view tracking names the lesson file's gallery or, with no file, a generic
        // large-picture view; onPause closes it.
        if (downFile != null) {
            String fileName = downFile.getFileName();
            Mofang.onResume(this, fileName + "图集页面");
        } else {
            Mofang.onResume(this, "大图模式");
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    private void setBottomLayoutParmas(boolean isL) {
        // The casts require each of these three views to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)re_picshow_bottom.getLayoutParams();

        RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams)llContent.getLayoutParams();

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)re_pic_parent_bottom.getLayoutParams();

        float margin;
        int bottomHeight;
        float llContentMargin;
        // The bottom panel is centred in landscape and left-aligned in portrait, and llContent
        // stays pinned to the parent bottom in both. addRule adds a rule without clearing rules
        // set earlier.
        if (isL) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            margin = lMargin;
            bottomHeight = lBottomHeight;
            llLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            llContentMargin = lllConetntMarginBottom;
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            margin = pMargin;
            bottomHeight = pBottomHeight;
            llLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            llContentMargin = pllConetntMarginBottom;
        }

        // The same converted margin goes on both sides, e.g. 60 dp each side in landscape against
        // 12 dp in portrait.
        layoutParams.leftMargin = UIUtils.dip2px(this, margin);
        layoutParams.rightMargin = UIUtils.dip2px(this, margin);
        // Only llContent's bottom margin varies: 16 dp in landscape and 65 dp in portrait.
        llLayoutParams.bottomMargin = UIUtils.dip2px(this, llContentMargin);
        llContent.setLayoutParams(llLayoutParams);

        re_picshow_bottom.setLayoutParams(layoutParams);
    }

    /**
     * 判断屏幕是否为横屏
     * 
     * @param mConfiguration
     * @return true 横屏 false 非横屏
     */
    public boolean isScreenChange(Configuration mConfiguration) {
        // Only ORIENTATION_LANDSCAPE returns true; portrait, square and undefined all count as not
        // landscape.
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }
        return false;
    }

    /**
     * A one-shot watcher for home mode: it fetches the gallery on the first broadcast that reports
     * a usable network.
     */
    class NetStateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 网络恢复后请求图集数据，并注销监听
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.d("mark", "网络状态已经改变");

                connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = connectivityManager.getActiveNetworkInfo();
                // Unregistering right after the request keeps later connectivity changes from
                // fetching again. With no usable network it keeps listening.
                if (networkInfo != null && networkInfo.isAvailable()) {
                    String name = networkInfo.getTypeName();
                    Log.d("mark", "当前网络名称：" + name);
                    requestPics();
                    try {
                        unregisterReceiver(netBroadcast);
                    } catch (Exception e) {

                    }
                } else {
                    Log.d("mark", "没有可用网络");
                }
            }
        }

    }

    @Override
    public void initData(int position, FivePics.Photos photo) {

    }

    /*
     * 点击图片时隐藏、显示简介
     */
    @Override
    public void onImageViewClick(boolean isVisible) {
        // The adapter reports whether the intro is currently visible, and the handler flips it, so
        // each tap on an image toggles the description.
        if (isVisible) {
            tvIntro.setVisibility(View.GONE);
        } else {
            tvIntro.setVisibility(View.VISIBLE);
        }
    }

    public void share() {

        // The network check comes first, so offline taps only show the network toast, even when
        // shareUrl is empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkException(this);
        } else {
            if (TextUtils.isEmpty(shareUrl)) {
                ToastUtils.show(this, "信息加载失败");
                return;
            }
            String mShareTitle = "";
            // The share title names the lesson file when there is one and otherwise uses the fixed
            // exam-room wording.
            if (downFile != null) {
                mShareTitle = "没想到几张图片就说清楚" + downFile.getFileName() + "的要点了，你也来学车宝典看看吧";
            } else {
                mShareTitle = "科目二的考场原来长这样啊，你也来学车宝典看看吧";
            }

            MFSnsShareContent content = new MFSnsShareContent();
            content.setTitle(mShareTitle);
            content.setUrl(shareUrl);
            content.setWapUrl(shareUrl);
            content.setContent(mShareTitle);
            // The hidden content adds the app hashtag and link, set for general platforms and
            // separately for QQ Weibo.
            content.setHideContent(" #" + "学车宝典客户端#" + shareUrl);
            content.setQqWeiboHideContent(" #" + "学车宝典客户端#" + shareUrl);
            // Falls back to a fixed logo image when shareImgUrl is empty.
            if (TextUtils.isEmpty(shareImgUrl)) {
                content.setImage("http://www1.example/app/xclogo2.jpg");
            } else {
                content.setImage(shareImgUrl);
            }

            // The listener carries the share label and the "pic_view" event name used with Mofang
            // above.
            MFSnsShareAdapterListener lisenter = new MFSnsShareAdapterListener("图集分享", "pic_view");

            ShareUtils.shareOri(this, content, lisenter);
        }
    }
}
