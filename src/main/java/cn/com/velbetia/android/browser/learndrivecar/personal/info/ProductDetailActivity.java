/*
 * Shows one points-exchange product. On each resume it fetches the product detail by the id in the
 * launching intent, fills in name, description, score, stock and an exchange button, and builds an
 * image carousel with indicator dots. Tapping the button checks login: a logged-in user gets the
 * same fetch in click mode, which on success opens the exchange form; anyone else is sent to
 * login. The fetch callback rebuilds the image lists, the pager adapter and a new
 * CarousePagerHandler. The page listener set in init feeds that handler page-change and drag
 * messages that move the red dot.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.info;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.CreditProDetailModel;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.credit.common.RecordProActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.CuscomScrollView;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.utils.ActivityManagerUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分详情
 *
 */
public class ProductDetailActivity extends BaseActivity {

    private static final String TAG = "ProductDetailActivity";

    private ImageView   common_back_btn;
    private TextView    common_tv_title, tv_shengyu,  tv_duihuan, tv_proname, tv_desc, tv_unit, tv_score, tv_detail_tip;


    private RelativeLayout re_duihuan;

    //多图轮播
    private CarouselPagerAdapter               adapter;
    private LinearLayout ll_carousel_group;
    private ViewPager    viewPager;
    /**
     * Replaced with a new instance after every successful fetch, so it is null until the first
     * response arrives; the page listener only uses it once pages exist.
     */
    private CarousePagerHandler                handler;

    //一些常量
    private int     cirWidthHeight = 7;//小图标的大小
    private int     cirPadding     = 5;//之间的实际距离（dp)
    /**
     * Number of product images after parsing; 0 selects the default-image branch, 1 hides the dots
     * and 2 triggers the padded four-page layout.
     */
    private int     srcSize;           //原始图片数量
    /**
     * Only ever false here, so dots are shown only when there is more than one image.
     */
    private boolean oneNeedToIcon  = false;// 是否需要小图标

    /**
     * Image urls from the latest response, cleared before each parse so repeated fetches from
     * onResume do not accumulate.
     */
    private ArrayList<String> arrayImgs = new ArrayList<String>();// 图片url地址列表
    private ArrayList<ImageView> imageViewsList = new ArrayList<ImageView>();// 图片列表
    /**
     * Urls actually paged by the adapter, parallel by index to imageViewsList; for two images it
     * holds four entries.
     */
    private ArrayList<String> viewlist = new ArrayList<String>();// 轮播url列表

    private String proId;// 商品详情id
    /**
     * Passed through unchanged to the exchange form; it is not compared with the product's gold
     * price here.
     */
    private int UserScore;
    private static int maxCount = 5;
    private Bundle bundle;
    /**
     * Placeholder url meant for the empty-image case in initImageViewList.
     */
    public  String defaultOnePi = "none";
    /**
     * Latest parsed product, rebuilt on every successful response and handed to the exchange form
     * via the bundle.
     */
    private CreditProDetailModel model;// 积分商品详情实体
    /**
     * Kept so dismissToastTheForever can cancel the waiting toast once the click-mode request
     * finishes.
     */
    private Toast toast;
    private CustomException loadView;
    private CuscomScrollView scrollView;
    private Account  account;        // 用户账户信息
    /**
     * Refreshed by checkLogin before each request; requestData reads it to decide whether to send
     * the session cookie.
     */
    boolean  isLogin;
    private View view_lines;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.create_mall_pro_detail);
    }

    @Override
    protected void findViewById() {

        common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
        common_tv_title = (TextView) findViewById(R.id.common_tv_title);

        tv_proname = (TextView) findViewById(R.id.tv_proname);
        tv_shengyu = (TextView) findViewById(R.id.tv_shengyu);
        tv_desc = (TextView) findViewById(R.id.tv_desc);

        tv_duihuan = (TextView) findViewById(R.id.tv_duihuan);
        re_duihuan = (RelativeLayout) findViewById(R.id.re_duihuan);
        loadView = (CustomException) findViewById(R.id.load_view);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ll_carousel_group = (LinearLayout) findViewById(R.id.ll_carousel_group);
        scrollView = (CuscomScrollView) findViewById(R.id.scrollview);
        view_lines = findViewById(R.id.view_lines);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_score = (TextView) findViewById(R.id.tv_score);

        tv_detail_tip = (TextView) findViewById(R.id.tv_detail_tip);

    }

    @Override
    protected void setListener() {

        common_back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }
        });

        // Exchange tap: login state is rechecked first because the user may have logged out or in
        // since the page was resumed.
        re_duihuan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                checkLogin();
                if (isLogin) {
                    requestData(true);
                } else {
                    // After login finishes, onResume runs again and refetches, but the exchange
                    // itself needs another tap.
                    IntentUtils.startActivity(ProductDetailActivity.this, LoginActivity.class, null);
                }

            }
        });

        // Reload from the error view always fetches in display mode, so it never opens the
        // exchange form.
        loadView.setClickReLoadListener(new CustomException.LoadViewReloadListener() {

            @Override
            public void reLoad() {

                checkLogin();
                requestData(false);
            }
        });
    }

    @Override
    protected void init() {

        CountUtils.incCounterAsyn(this, Config.proDetail);
        // Precondition: the launching intent must carry extras with "proId" and "UserScore"; the
        // same bundle is later reused to pass data to the exchange form.
        bundle = getIntent().getExtras();
        proId = bundle.getString("proId");
        UserScore = bundle.getInt("UserScore");// 积分

        common_tv_title.setText("商品详情");

        ActivityManagerUtils.addActivity(this);

        // Registered once here, but it talks to whichever handler the latest response created.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * 当页面发生滚动时的回调 position 当前显示的图片在整个图片序列中的位置（从0开始） positionOffset
             * 当前显示的图片的偏移百分比 positionOffsetPixels 当前显示的图片的偏移的像素数
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            /**
             * 当页面被选中时的回调（参数为当前显示的图片序列号，从0开始算起）
             *
             * @param position 跳转到哪个item的位置
             */
            @Override
            public void onPageSelected(int position) {

                // With one image there are no dots, so page changes need no indicator update.
                if (srcSize > 1) {
                    handler.sendMessage(Message.obtain(handler, CarousePagerHandler.MSG_PAGE_CHANGED, position, 0));
                }
            }

            /**
             * 当页面的滚动状态被改变时的回调
             *
             * @param state 0: ViewPager 已经完全静止，没有任何活动 1：开始拖动 2：正在自动滑向目标页
             */
            @Override
            public void onPageScrollStateChanged(int state) {

                // State 1 is the start of a user drag; the handler then drops any queued
                // auto-advance message.
                switch (state) {
                    // 手势滑动开始
                    case 1:
                        handler.sendEmptyMessage(CarousePagerHandler.MSG_KEEP_SILENT);
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "商品详情页");
        // Fetching on every resume keeps the stock and exchange status current, for example after
        // returning from the exchange form or login.
        checkLogin();
        requestData(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManagerUtils.finishActivity(this);
    }

    private void checkLogin() {

        account = AccountUtils.getLoginAccount(this);
        // An account with an empty session id counts as logged out, the same as no account.
        if (account == null || account.getSessionId().equals("")) {
            isLogin = false;
        } else {
            isLogin = true;
        }
    }

    /**
     * Fetches the product detail. With isClickGift false it only redraws the page and shows error
     * views on failure; with true it also disables the button, shows a waiting toast and, through
     * showPage, opens the exchange form when the item is still available.
     */
    private void requestData(final boolean isClickGift) {

        boolean isNet = NetworkUtils.isNetworkAvailable(this);
        if (isNet) {// 有网络
            if (isClickGift) {// 点击兑换/领取
                // Disabling the button blocks repeated taps while the request is in flight;
                // showPage re-enables it from the returned status.
                re_duihuan.setEnabled(false);
                showToastForever();
            }

            Map<String, String> header = new HashMap<String, String>();
            account = AccountUtils.getLoginAccount(this);
            if (isLogin) {
                // Session cookie is the environment's cookie prefix followed by the session id, so
                // the server can report this user's exchange status.
                header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());// 登录成功后的sessionId
            }
            Map<String, String> bodyMap = new HashMap<String, String>();
            bodyMap.put("giftId", proId);// 商品id
            HttpUtils.get("https://api.example/s/xcbd/nocache/xueche/getGiftDetailById.xsp", "",  header, bodyMap, new RequestCallBackHandler()
            {
                @Override
                public void onFailure(int errorCode, Exception e) {
                    // In click mode a failure only removes the waiting toast; the page keeps what
                    // it last showed.
                    if (!isClickGift) {// 不是点击兑换/领取
                        loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                        loadView.setNoDataDefaultHit();
                        loadView.setVisible(false, true);
                    } else if (isClickGift) {
                        dismissToastTheForever();
                    }
                }

                @Override
                public void onResponse(Object obj, HttpManager.PCResponse response) {
                    // Only HTTP 200 is parsed; any other code leaves the page as it was, though
                    // the click-mode toast is still dismissed below.
                    if (response.getCode() == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponse());
                            // 请求成功
                            if (null != jsonObject && jsonObject.getInt("code") == 0) {
                                view_lines.setVisibility(View.VISIBLE);
                                tv_unit.setVisibility(View.VISIBLE);
                                tv_score.setVisibility(View.VISIBLE);
                                tv_detail_tip.setVisibility(View.VISIBLE);

                                loadView.setVisibility(View.GONE);
                                arrayImgs.clear();
                                model = new CreditProDetailModel();
                                // Missing string or int fields make the getters throw, which lands
                                // in the catch blocks and shows the no-data view in display mode.
                                JSONObject json = jsonObject.optJSONObject("data");
                                model.setName(json.getString("name"));
                                model.setDescription(json.getString("description"));
                                model.setCurNum(json.getInt("curNum"));
                                model.setExchangeStatus(json.getInt("exchangeStatus"));
                                model.setGold(json.getInt("gold"));
                                model.setImagePath(json.getString("imagePath"));
                                model.setSmallCoverImg(json.getString("smallCoverImg"));
                                model.setLimitNum(json.getInt("limitNum"));
                                // showPage runs before the carousel is rebuilt, so in click mode
                                // the exchange form may open while this page is still building its
                                // images.
                                showPage(model, isClickGift);

                                // "imagePath" is read twice: once as text for the model and once
                                // here as an array of urls in display order.
                                JSONArray imagePaths = json.getJSONArray("imagePath");
                                for (int j = 0; j < imagePaths.length(); j++) {// 图片url地址
                                    String img = imagePaths.getString(j);
                                    arrayImgs.add(img);
                                }
                                // 两张图时交换顺序
                                if (arrayImgs.size() == 2) {
                                    // Two images are swapped, [A, B] becoming [B, A], before
                                    // padding; initImageViewList then yields the pages [A, B, A,
                                    // B].
                                    ArrayList<String> temp = new ArrayList<String>();
                                    temp.add(arrayImgs.get(1));
                                    temp.add(arrayImgs.get(0));
                                    arrayImgs.clear();
                                    arrayImgs.addAll(temp);
                                }

                                // Here srcSize equals arrayImgs.size(), so the handler receives
                                // the same value for both size and srcSize.
                                srcSize = arrayImgs.size();
                                // 没有图片时使用默认图
                                boolean isNot = false;
                                // isNot tells the adapter that there is no real image so it can
                                // fall back to a default.
                                if (srcSize == 0) {
                                    isNot = true;
                                }

                                // Must run before the adapter is built, since the adapter receives
                                // viewlist and imageViewsList as filled here.
                                initImageViewList(arrayImgs);

                                // A fresh adapter per response replaces the previous one, so the
                                // pager restarts at its first page.
                                adapter = new CarouselPagerAdapter(viewlist, imageViewsList,
                                        ProductDetailActivity.this, isNot);
                                adapter.setAdapter(adapter);
                                viewPager.setAdapter(adapter);

                                //回调中会获取图片list的长度
                                handler = new CarousePagerHandler(new WeakReference<ProductDetailActivity>(
                                        ProductDetailActivity.this), arrayImgs.size(), srcSize);
                                // Handler is created after the adapter is attached; page events
                                // fired by setAdapter run before it exists and are skipped only
                                // when srcSize is at most 1.
                                adapter.notifyDataSetChanged();
                                //这里判断原始图大小
                                if (srcSize == 2) {
                                    // For two images this selects page 0, which shows the padded
                                    // copy of the last image.
                                    viewPager.setCurrentItem(srcSize - 2);
                                }
                            } else {
                                if (!isClickGift) {
                                    loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                                    loadView.setNoDataDefaultHit();
                                    loadView.setVisible(false, true);
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON and any other runtime error are handled the same way:
                            // no-data view in display mode, silence in click mode.
                            if (!isClickGift) {
                                loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                                loadView.setNoDataDefaultHit();
                                loadView.setVisible(false, true);
                            }
                        } catch (Exception e) {
                            if (!isClickGift) {
                                loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                                loadView.setNoDataDefaultHit();
                                loadView.setVisible(false, true);
                            }
                        }
                    }

                    // Runs for every response, whether it succeeded, failed to parse or had a
                    // non-200 code, so the toast never outlives the request.
                    if (isClickGift) {
                        dismissToastTheForever();
                    }
                }

                @Override
                public Object doInBackground(HttpManager.PCResponse response) {
                    return null;
                }
            });
        } else {
            // Without a network nothing is sent. Display mode shows a tap-to-reload hint; click
            // mode shows only a toast and leaves the button enabled.
            if (!isClickGift) {
                loadView.setCustomHit("网络异常\n点击屏幕，重新加载", R.mipmap.icon_wifi);
                loadView.setVisible(false, true);
            } else {
                ToastUtils.show(this, "网络异常");
            }
        }
    }

    /**
     * 初始化viewpager界面的数据
     */
    private void initImageViewList(ArrayList<String> urls) {

        // Both lists are shared with the previous adapter, so clearing them here also empties the
        // old pages before the new adapter is set.
        if (viewlist != null) {
            viewlist.clear();
        }

        if (imageViewsList != null) {
            imageViewsList.clear();

        }

        // 如果只有两张图,首尾各加一张
        if (urls.size() == 2) {

            // Two-image case: the last url is added before and the first url after the real ones,
            // so [X, Y] becomes [Y, X, Y, X] with four matching ImageViews.
            viewlist.add(urls.get(urls.size() - 1));
            for (int i = 0; i < urls.size(); i++) {
                viewlist.add(urls.get(i));
            }

            viewlist.add(urls.get(0));

            //初始化Image View
            for (int i = 0; i < urls.size() + 2; i++) {// 因为多加了两张图片
                ImageView imageView = new ImageView(this);
                imageViewsList.add(imageView);
            }
        } else if (urls.size() == 0) {

            for (int i = 0; i < urls.size(); i++) {
                //这里放默认图片地址
                viewlist.add(defaultOnePi);
            }

            // 初始化Image View
            for (int i = 0; i < 1; i++) {
                // One blank ImageView is created so the adapter always has at least one page.
                ImageView imageView = new ImageView(this);
                imageViewsList.add(imageView);
            }
        } else {

            //初始化url集合
            for (int i = 0; i < urls.size(); i++) {
                // Three or more images map one to one to pages, with no padding.
                viewlist.add(urls.get(i));
            }

            //初始化Image View
            for (int i = 0; i < urls.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageViewsList.add(imageView);
            }
        }

        //显示轮播图的小点点
        if (ll_carousel_group != null && ll_carousel_group.getChildCount() > 0) {
            // Old dots are removed first, since a refetch on resume would otherwise append a
            // second set.
            ll_carousel_group.removeAllViewsInLayout();
        }
        for (int i = 0; i < urls.size(); i++) {
            ImageView imageView = new ImageView(this);

            // Dots are sized per real image, not per padded page, so two images give two dots.
            // Each dot is cirWidthHeight dp square with cirPadding dp on its left and right,
            // converted to pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(this, 7),
                    UIUtils.dip2px(this, 7));
            // 实例化小圆点的大小
            layoutParams.width = UIUtils.dip2px(this, cirWidthHeight);
            layoutParams.height = UIUtils.dip2px(this, cirWidthHeight);
            int padding = UIUtils.dip2px(this, cirPadding);

            // 小点之间的间距;dp转为像素
            layoutParams.setMargins(padding, 0, padding, 0);
            imageView.setLayoutParams(layoutParams);
            // 把小圆点添加到线性布局中
            if (srcSize < 3) {
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.red_oval_50);
                } else {
                    imageView.setBackgroundResource(R.drawable.black_oval_50);
                }
            } else {
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.red_oval_50);
                } else {
                    imageView.setBackgroundResource(R.drawable.black_oval_50);
                }
            }
            // A single image gets no dot, because srcSize is 1 and oneNeedToIcon is false.
            if (srcSize > 1 || oneNeedToIcon) {
                ll_carousel_group.addView(imageView);
            }
        }
    }

    /**
     * Fills the text views and the button from the model. When isReqCanExchange is set and the
     * status is not -5, it first launches the exchange form with the model, product id, user score
     * and duiOrLing 0.
     */
    private void showPage(CreditProDetailModel model, boolean isReqCanExchange) {

        if (model != null) {

            if (isReqCanExchange) {
                if (model.getExchangeStatus() == -5) {
                    ToastUtils.show(ProductDetailActivity.this, "该商品已被抢光");
                } else {
                    // Re-enables the button that requestData disabled. The status switch below can
                    // disable it again, for example for -2 or -6, but the form is still launched.
                    re_duihuan.setEnabled(true);
                    if (model != null) {
                        bundle.putSerializable("model", model);
                    }
                    bundle.putString("proId", proId);
                    bundle.putInt("duiOrLing", 0);
                    bundle.putInt("UserScore", UserScore);
                    IntentUtils.startActivity(this, RecordProActivity.class, bundle);// 打开申请界面
                }
            }

            tv_proname.setText(model.getName());// 商品名字

            tv_desc.setText(model.getDescription());// 商品说明

            //将分数转为字符串表示
            tv_score.setText(model.getGold() + "分");

            // 大于0显示"剩余"，等于小于0显示"正在补货"
            if (model.getCurNum() > 0) {
                // A stock of 0 or below shows the restocking text instead of a count; for example,
                // 3 gives "剩余3份".
                tv_shengyu.setText("剩余" + model.getCurNum() + "份");
            } else {
                tv_shengyu.setText("正在补货");
            }

            //兑换状态
            String text = "";
            // The red background is the default; disabled statuses switch it to grey. An unknown
            // status keeps red with empty text and leaves the button's enabled state unchanged.
            int tvBg = R.drawable.common_f65f5f_bg_corner20;
            switch (model.getExchangeStatus()) {
                case 0:// 马上兑换
                    text = "马上兑换";
                    re_duihuan.setEnabled(true);// 立即领取的可点击
                    break;
                case -2:// 积分不足
                    text = "学分不足";
                    tvBg = R.drawable.common_aaaaaa_bg_corner20;
                    re_duihuan.setEnabled(false);
                    break;
                case -5:// 库存不足
                    text = "库存不足";
                    tvBg = R.drawable.common_aaaaaa_bg_corner20;
                    re_duihuan.setEnabled(false);
                    break;
                case -6:// 已兑换
                    text = "已兑换";
                    tvBg = R.drawable.common_aaaaaa_bg_corner20;
                    re_duihuan.setEnabled(false);
                    break;
                default:
                    break;
            }

            tv_duihuan.setText(text);
            re_duihuan.setBackgroundResource(tvBg);
        }
    }

    /**
     * Moves the indicator dot when the user changes pages and can advance the pager by one page on
     * MSG_UPDATE_IMAGE. It holds the activity weakly and does nothing once the activity is gone.
     */
    private static class CarousePagerHandler extends Handler {

        /**
         * MSG_BREAK_SILENT has no case of its own and falls to default; MSG_DELAY is not used by
         * the shown code.
         */
        protected static final int MSG_UPDATE_IMAGE  = 1;
        protected static final int MSG_KEEP_SILENT   = 2;
        protected static final int MSG_BREAK_SILENT  = 3;
        protected static final int MSG_PAGE_CHANGED  = 4;
        //轮播间隔时间
        protected static final long MSG_DELAY        = 3000;

        //使用弱引用持有Activity,避免内存泄漏
        private WeakReference<ProductDetailActivity> weakReference;
        /**
         * Mirrors the pager position; MSG_PAGE_CHANGED overwrites it and MSG_UPDATE_IMAGE
         * increments it.
         */
        private int                           currentItem = 0;//被选中的条目的位置设定为第一个条目的位置
        private int                           size;
        private int                           currentIconItem = 0;
        private int                           lastIconItem = 0;
        private int srcSize = 0;
        /**
         * Until the first page change, queued auto-advance messages are left alone; after that,
         * every message first removes them.
         */
        private boolean isOne = true;//首次页面切换前不移除轮播消息

        protected CarousePagerHandler(WeakReference<ProductDetailActivity> wk, int size, int srcSize) {

            this.weakReference = wk;
            this.size = size;
            this.srcSize = srcSize;
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            ProductDetailActivity activity = weakReference.get();
            if (activity != null) {

                //如果有轮播消息，要手动移除，避免堆积
                if (!isOne) {
                    // Removal goes through activity.handler, the newest handler, which is this one
                    // unless a later response replaced it.
                    if (activity.handler.hasMessages(MSG_UPDATE_IMAGE)) {
                        activity.handler.removeMessages(MSG_UPDATE_IMAGE);
                    }
                }
                switch (msg.what) {
                    case MSG_UPDATE_IMAGE:
                        // Advances without wrapping; the page index grows until the pager clamps
                        // it to its last item.
                        currentItem++;
                        activity.viewPager.setCurrentItem(currentItem);
                        break;
                    case MSG_PAGE_CHANGED://用户人为的把viewpager弄到某个item
                        // arg1 carries the position from onPageSelected.
                        currentItem = msg.arg1;
                        if (srcSize > 1) {
                            if (srcSize == 2) {
                                // Size equals srcSize here, so the dot index is the page position
                                // modulo the image count. For two images, pages 0 to 3 give dots
                                // 0, 1, 0, 1; for three images page 2 gives dot 2.
                                currentIconItem = currentItem % (size);
                            } else {
                                currentIconItem = currentItem % (size);
                            }
                            // Wrapping to dot 0 greys the previously red dot, which is the last
                            // dot when coming from srcSize - 1, and makes the first dot red.
                            if (currentIconItem == 0) {
                                if (lastIconItem == (srcSize - 1)) {
                                    ((ImageView) activity.ll_carousel_group.getChildAt((srcSize - 1)))
                                            .setBackgroundResource(R.drawable.black_oval_50);
                                } else {
                                    ((ImageView) activity.ll_carousel_group.getChildAt(lastIconItem))
                                            .setBackgroundResource(R.drawable.black_oval_50);
                                }
                                ((ImageView) activity.ll_carousel_group.getChildAt(0)).setBackgroundResource(
                                 R.drawable.red_oval_50);
                            } else if (currentIconItem == srcSize) {
                                ((ImageView) activity.ll_carousel_group.getChildAt(0))
                                        .setBackgroundResource(R.drawable.red_oval_50);
                                ((ImageView) activity.ll_carousel_group.getChildAt((srcSize - 1)))
                                        .setBackgroundResource(R.drawable.black_oval_50);
                            } else {
                                ((ImageView) activity.ll_carousel_group.getChildAt(lastIconItem))
                                        .setBackgroundResource(R.drawable.black_oval_50);
                                ((ImageView) activity.ll_carousel_group.getChildAt(currentIconItem)).setBackgroundResource(
                                        R.drawable.red_oval_50);
                            }
                            // Remembers the red dot so the next change can grey exactly that one.
                            lastIconItem = currentIconItem;
                        }
                        // From now on queued auto-advance messages are cleared on every message.
                        isOne = false;
                        break;
                    // Pausing works only through the removal above: no new advance message is
                    // posted.
                    case MSG_KEEP_SILENT:
                        //只要不发送消息就暂停了
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * LENGTH_LONG is the longest standard duration; it is not endless, but it is cancelled as soon
     * as the click-mode request ends.
     */
    private void showToastForever() {

        toast = Toast.makeText(this, "请稍候", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Safe to call when no toast was ever shown, since toast stays null until showToastForever
     * runs.
     */
    private void dismissToastTheForever() {

        if (toast != null) {
            toast.cancel();
        }
    }


}
