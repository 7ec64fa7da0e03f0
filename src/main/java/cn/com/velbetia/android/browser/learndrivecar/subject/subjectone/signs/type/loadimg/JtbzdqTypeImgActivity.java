/*
 * Shows a paged grid of traffic-sign images for one sign category, taken from the intent extras.
 * init reads the extras, sets the title and builds the adapter over gridViewData, then asks for
 * the first page. requestData fetches one page and parses it into Photos, then either replaces or
 * appends the grid contents. It also switches to the loadView when the result is empty, an error
 * or offline. pageNo, pagenoBefore and isMoreData carry the paging state between requestData,
 * noMoreData and onFooterRefresh. state, signs and title are protected so JtbzdqTypeImgFragment
 * can read them from this activity after init has run.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.signs.type.loadimg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseMainFragmentActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.Photos;
import cn.com.velbetia.android.browser.learndrivecar.bean.TrafficSigns;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshgridview.MyGridView;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshgridview.PullToRefreshViewHaveGridview;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshgridview.adapter.GridViewAdapter;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交通标志点击进来的大类 每个类型里面的具体标志
 */
public class JtbzdqTypeImgActivity extends BaseMainFragmentActivity implements
        PullToRefreshViewHaveGridview.OnHeaderRefreshListener, PullToRefreshViewHaveGridview.OnFooterRefreshListener {


    private ImageView common_back_btn;
    private TextView common_tv_title;
    protected String title = "";
    /**
     * Set in init from whichever extra key state selects; the adapter and every request read its
     * id, so it must be non-null before they run.
     */
    protected TrafficSigns signs = null;
    protected String state = null;

    private PullToRefreshViewHaveGridview mPullToRefreshView;    // 自定义的下拉刷新控件
    private LinearLayout xlistview_footer_hint_text_layout;    // 下拉刷新 加载 图片资源和没有更多数据提示
    private MyGridView gridView;                            //自定义GridView

    private ArrayList<Photos> gridViewData;            // GridView 的数据
    private GridViewAdapter myAdapter;
    /**
     * Holds only the rows parsed from the latest response; it is replaced by a new list on every
     * successful response.
     */
    private ArrayList<Photos> res;

    private int pageNo = 1;
    /**
     * Snapshot of pageNo taken just before each request, so failure and last-page paths can roll
     * pageNo back to it.
     */
    private int pagenoBefore = 1;
    private int pageSize = 10;

    /**
     * Gates pull-up loading in onFooterRefresh; noMoreData clears it and nothing in this class
     * sets it back to true.
     */
    private boolean isMoreData = true;
    private CustomException loadView;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.jtbzdq_type_one_activity);
    }

    @Override
    protected void findViewById() {
        common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
        common_tv_title = (TextView) findViewById(R.id.common_tv_title);

        mPullToRefreshView = (PullToRefreshViewHaveGridview) findViewById(R.id.main_pull_refresh_view);
        xlistview_footer_hint_text_layout = (LinearLayout) findViewById(R.id.xlistview_footer_hint_text_layout);
        gridView = (MyGridView) findViewById(R.id.gridView1);
        loadView = (CustomException) findViewById(R.id.load_view);
    }

    @Override
    protected void setListener() {
        common_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadView.setClickReLoadListener(new CustomException.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                // Reload is a fresh load, so pageNo restarts at 1 and the grid contents are
                // replaced.
                requestData(false);
            }
        });
    }

    @Override
    protected void init() {
        // The intent must carry a "state" extra; get returns null for a missing key, and toString
        // on it throws.
        state = getIntent().getExtras().get("state").toString();
        if (state.equals("jtbzdq")) {
            signs = (TrafficSigns) getIntent().getExtras().getSerializable(
                    "imgtype");

            title = signs.getName();
        }
        // Checked independently of the branch above; if state matches neither value, signs stays
        // null and the adapter construction below throws on signs.getId().
        if (state.equals("ybpzsd")) {
            signs = (TrafficSigns) getIntent().getExtras().getSerializable(
                    "ybpzsdSigns");
            title = signs.getName();
        }

        if (title != null && !"".equals(title)) {
            common_tv_title.setText(title);
        }


        // The adapter keeps this same list, so requestData can mutate gridViewData and then call
        // notifyDataSetChanged to redraw.
        gridViewData = new ArrayList<Photos>();
        // 初始化PullToRefreshView
        myAdapter = new GridViewAdapter(mContext, gridViewData,
                signs.getId(), signs.getTotalImg());
        myAdapter.setTitle(title);
        gridView.setAdapter(myAdapter);

        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);// 监听是否是上拉刷新
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());


        // Runs last because it needs signs, the adapter and the pull-to-refresh view already set
        // up.
        requestData(false);
    }

    /**
     * 获取数据信息
     */
    private void requestData(final boolean isLoadMore) {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(mContext);
        if (networkAvailable) {

            // Example: with pageNo 2, a load-more request moves it to 3 and pagenoBefore keeps 2;
            // a plain refresh sets it to 1.
            pagenoBefore = pageNo;
            if (isLoadMore)
                pageNo++;
            else
                pageNo = 1;

            Map<String, String> bodyMap = new HashMap<String, String>();
            bodyMap.put("typeId", signs.getId());
            bodyMap.put("pageNo", pageNo + "");
            bodyMap.put("pageSize", pageSize + "");

            HttpUtils.getNetworkFirst("http://api.example/s/xcbd/xueche/listTrafficSign.xsp", "", null, bodyMap, new RequestCallBackHandler() {

                @Override
                public Object doInBackground(HttpManager.PCResponse pc_response) {
                    // Nothing is done off the main thread; all parsing happens in onResponse from
                    // the raw response text.
                    return null;
                }

                @Override
                public void onResponse(Object result, HttpManager.PCResponse response) {
                    try {
                        loadView.setVisibility(View.GONE);
                        JSONObject jsonObject = new JSONObject(response.getResponse());
                        // Only code 0 counts as success; any other code hides the grid and shows
                        // the generic no-data view.
                        if (jsonObject != null && jsonObject.getInt("code") == 0) {
                            // This local shadows the pageSize field and comes from the response;
                            // optInt gives 0 when the key is absent, and then the last-page test
                            // below is never true.
                            int pageSize = jsonObject.optInt("pageSize");
                            JSONArray tracficTypeList = jsonObject.optJSONArray("tracficList");

                            res = new ArrayList<Photos>();
                            if (tracficTypeList != null) {
                                for (int i = 0; i < tracficTypeList.length(); i++) {
                                    JSONObject json = tracficTypeList.optJSONObject(i);
                                    Photos ts = new Photos();
                                    ts.setFile(json.optString("img"));
                                    // getString throws when signName or signDesc is missing, so a
                                    // single bad row sends the whole page to the catch block's
                                    // error view.
                                    ts.setName(json.getString("signName"));
                                    ts.setIntroduce(json.getString("signDesc"));
                                    res.add(ts);
                                }
                            }
                            // A refresh replaces the grid; a load-more appends to what is already
                            // shown.
                            if (!isLoadMore)
                                gridViewData.clear();// 先清空在往里面添加

                            mPullToRefreshView.setVisibility(View.VISIBLE);

                            if (res.size() > 0) {
                                gridViewData.addAll(res);
                                mPullToRefreshView.onFooterRefreshComplete();
                                myAdapter.notifyDataSetChanged();
                                myAdapter.setPageNo(pageNo);

                                // Example: with pageSize 10 and 7 rows on page 3, this is taken as
                                // the last page, and noMoreData rolls pageNo back to 2 and stops
                                // pull-up loading.
                                if (res.size() < pageSize) {
                                    noMoreData();
                                }
                            } else if (res.size() == 0 && gridViewData.size() == 0) {
                                mPullToRefreshView.setVisibility(View.GONE);
                                loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                                loadView.setNoDataDefaultHit("没有任何数据");
                                loadView.setVisible(false, true);
                            } else {
                                // An empty page while items are already shown; for load-more this
                                // also ends paging.
                                pageNo = pagenoBefore;// 加载失败 页码回到上一个
                                if (isLoadMore) {
                                    mPullToRefreshView.onFooterRefreshComplete();
                                    noMoreData();
                                }
                            }

                        } else {

                            mPullToRefreshView.setVisibility(View.GONE);
                            loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                            loadView.setNoDataDefaultHit();
                            loadView.setVisible(false, true);
                        }
                    } catch (Exception e) {
                        // Any parse or JSON error lands here and replaces the grid with the
                        // generic no-data view, even if items were already loaded.
                        mPullToRefreshView.setVisibility(View.GONE);

                        loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                        loadView.setNoDataDefaultHit();
                        loadView.setVisible(false, true);
                    }
                }

                // Already loaded items stay visible on failure; only the page number is rolled
                // back and the footer spinner stopped.
                @Override
                public void onFailure(int i, Exception e) {
                    // 网络访问异常的时候，服务器没有数据返回，但是由于本地缓存的数据不应该给用户删除
                    // 让用户知道闻题就好
                    if (gridViewData.size() > 0) {
                        pageNo = pagenoBefore;// 加载失败 页码回到上一个
                        mPullToRefreshView.onFooterRefreshComplete();
                    } else {
                        mPullToRefreshView.setVisibility(View.GONE);
                        loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                        loadView.setNoDataDefaultHit();
                        loadView.setVisible(false, true);
                    }

                }
            });
        } else {
            // When offline, no request is made and pageNo is left unchanged; the reload view
            // appears only if the grid is empty.
            if (gridViewData.size() <= 0) {
                mPullToRefreshView.setVisibility(View.GONE);
                loadView.setCustomHit("网络异常\n点击屏幕，重新加载", R.mipmap.icon_wifi);
                loadView.setVisible(false, true);
                ToastUtils.show(mContext, "网络异常");
            } else {//还有数据
                mPullToRefreshView.onFooterRefreshComplete();
                ToastUtils.show(mContext, "网络异常");
            }
        }
    }

    /**
     * This also restores pageNo to the previous value. It shows the "no more" footer and disables
     * pull-up loading.
     */
    private void noMoreData() {
        pageNo = pagenoBefore;// 页码回到上一个
        xlistview_footer_hint_text_layout.setVisibility(View.VISIBLE);
        mPullToRefreshView.setIsLoadMore(false);
        // From here on, pull-up gestures reach onFooterRefresh but no longer trigger requests.
        isMoreData = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to Mofang under a fixed page name; onPause reports the matching
        // pause.
        Mofang.onResume(this, "交通标志列表页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();

    }


    /**
     * Pull-down refresh is registered but does nothing, so only pull-up paging and the loadView
     * reload fetch data.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshViewHaveGridview view) {
    }

    @Override
    public void onFooterRefresh(PullToRefreshViewHaveGridview view) {
        // Skips the request once noMoreData has run.
        if (isMoreData) {
            requestData(true);
        }
    }

}
