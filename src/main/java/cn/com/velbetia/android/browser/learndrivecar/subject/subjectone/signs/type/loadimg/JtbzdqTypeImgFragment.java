/*
 * Shows the same paged grid of sign images as JtbzdqTypeImgActivity, but as a support Fragment. It
 * copies state, signs and title from the hosting JtbzdqTypeImgActivity instead of reading intent
 * extras. onCreateView runs initData, then initViews, then the first requestData, and that order
 * matters because each step uses what the one before set up. requestData fetches and parses a
 * page, then hands the shared gridViewData list to the adapter through setData. pageNo,
 * pagenoBefore and isMoreData link requestData, noMoreData and onFooterRefresh the same way as in
 * the activity. onDestroy nulls the lists, and the failure callback checks for that.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.signs.type.loadimg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.Photos;
import cn.com.velbetia.android.browser.learndrivecar.bean.TrafficSigns;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshgridview.MyGridView;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshgridview.PullToRefreshViewHaveGridview;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshgridview.adapter.GridViewAdapter;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JtbzdqTypeImgFragment extends Fragment
    implements PullToRefreshViewHaveGridview.OnHeaderRefreshListener, PullToRefreshViewHaveGridview.OnFooterRefreshListener {
    private ArrayList<Photos> objSigns;
    private ArrayList<Photos> res;

    /**
     * Copied from the host activity in initData; it must be set before initViews passes it to the
     * adapter.
     */
    private String title;
    private TrafficSigns signs;
    private String state = null;

    private PullToRefreshViewHaveGridview mPullToRefreshView; // 自定义的下拉刷新控件
    private LinearLayout xlistview_footer_hint_text_layout; // 下拉刷新
                                                            // 加载
                                                            // 图片资源和没有更多数据提示
    private MyGridView gridView; // 自定义GridView

    private ArrayList<Photos> gridViewData; // GridView 的数据
    private GridViewAdapter myAdapter;
    private int pageNo = 1;
    private int pagenoBefore = 1;
    /**
     * Only the requested page size; the last-page test uses the pageSize value from the response
     * instead.
     */
    private int pageSize = 10;

    private boolean isMoreData = true;
    private CustomException loadView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflated without a parent; the views are looked up on the returned view, so initViews
        // must get this same instance.
        View view = inflater.inflate(R.layout.jtbzdq_typeimg_one_layout, null);
        initData();
        initViews(view);
        requestData(false);
        return view;
    }

    private void initData() {
        gridViewData = new ArrayList<Photos>();
        objSigns = new ArrayList<Photos>();
        // Precondition: the host activity must be a JtbzdqTypeImgActivity whose init has already
        // set state and signs, or the cast or the state.equals call throws.
        JtbzdqTypeImgActivity jtbzdqTypeImgActivity = (JtbzdqTypeImgActivity) getActivity();
        state = jtbzdqTypeImgActivity.state;
        // Both branches copy the same two fields; a state matching neither leaves signs null, and
        // initViews then throws on signs.getId().
        if (state.equals("jtbzdq")) {
            signs = jtbzdqTypeImgActivity.signs;
            title = jtbzdqTypeImgActivity.title;

        }
        if (state.equals("ybpzsd")) {
            signs = jtbzdqTypeImgActivity.signs;
            title = jtbzdqTypeImgActivity.title;
        }
    }

    /**
     * Expects initData to have run, because the adapter is built from gridViewData and signs.
     */
    private void initViews(View view) {
        mPullToRefreshView = (PullToRefreshViewHaveGridview)view.findViewById(R.id.main_pull_refresh_view);
        xlistview_footer_hint_text_layout = (LinearLayout)view.findViewById(R.id.xlistview_footer_hint_text_layout);
        gridView = (MyGridView)view.findViewById(R.id.gridView1);
        // 初始化PullToRefreshView
        myAdapter = new GridViewAdapter(getActivity(), gridViewData,
            signs.getId(), signs.getTotalImg());
        myAdapter.setTitle(title);

        gridView.setAdapter(myAdapter);

        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);// 监听是否是上拉刷新
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

        loadView = (CustomException)view.findViewById(R.id.load_view);
        // Tapping the reload view asks again with isLoadMore false, so the response replaces the
        // grid contents.
        loadView.setClickReLoadListener(new CustomException.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                requestData(false);
            }
        });
    }

    /**
     * 获取图片数据信息
     * */
    private void requestData(final boolean isLoadMore) {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(getActivity());
        if (networkAvailable) {

            // Saved so the last-page and failure paths can roll pageNo back; the page is
            // incremented only for load-more.
            pagenoBefore = pageNo;
            if (isLoadMore)
                pageNo++;

            Map<String, String> bodyMap = new HashMap<String, String>();
            bodyMap.put("typeId", signs.getId());
            bodyMap.put("pageNo", pageNo + "");
            bodyMap.put("pageSize", pageSize + "");

            // Uses HttpUtils.get rather than getNetworkFirst; the callback logic below otherwise
            // matches the activity's.
            HttpUtils.get(
                "http://api.example/s/xcbd/xueche/listTrafficSign.xsp",
                "", null, bodyMap, new RequestCallBackHandler() {

                    @Override
                    public Object doInBackground(HttpManager.PCResponse pc_response) {
                        // Returns nothing; onResponse parses the raw response string itself.
                        return null;
                    }

                    @Override
                    public void onResponse(Object result, HttpManager.PCResponse response) {
                        try {
                            loadView.setVisibility(View.GONE);
                            JSONObject jsonObject = new JSONObject(response.getResponse());
                            // Only code 0 is treated as success; any other code shows the generic
                            // no-data view and hides the grid.
                            if (jsonObject != null && jsonObject.getInt("code") == 0) {

                                // Shadows the pageSize field with the server's value; optInt
                                // returns 0 when the key is absent, which makes the last-page test
                                // below always false.
                                int pageSize = jsonObject.optInt("pageSize");
                                JSONArray tracficTypeList = jsonObject.optJSONArray("tracficList");

                                res = new ArrayList<Photos>();
                                if (tracficTypeList != null) {
                                    for (int i = 0; i < tracficTypeList.length(); i++) {

                                        JSONObject json = tracficTypeList.optJSONObject(i);
                                        Photos ts = new Photos();
                                        ts.setFile(json.optString("img"));
                                        // A missing signName or signDesc makes getString throw,
                                        // and the catch block then replaces the whole grid with
                                        // the error view.
                                        ts.setName(json.getString("signName"));
                                        ts.setIntroduce(json.getString("signDesc"));
                                        res.add(ts);

                                    }
                                }

                                // Plain loads replace the list and load-more appends, because the
                                // adapter is handed the same list.
                                if (!isLoadMore)
                                    gridViewData.clear();// 先清空在往里面添加
                                mPullToRefreshView.setVisibility(View.VISIBLE);

                                if (res.size() > 0) {

                                    gridViewData.addAll(res);
                                    mPullToRefreshView.onFooterRefreshComplete();
                                    // Passes the same gridViewData list back to the adapter rather
                                    // than a copy of this page.
                                    myAdapter.setData(gridViewData);
                                    myAdapter.setPageNo(pageNo);

                                    // Example: pageSize 10 and 4 rows returned, so noMoreData
                                    // hides further paging and rolls pageNo back to pagenoBefore.
                                    if (res.size() < pageSize)// 当返回的数据
                                    // 少于 pageSize 则认为是最后一页
                                    {
                                        noMoreData();
                                    }
                                } else if (res.size() == 0 && gridViewData.size() == 0) {

                                    mPullToRefreshView.setVisibility(View.GONE);
                                    loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                                    loadView.setNoDataDefaultHit("没有任何数据");
                                    loadView.setVisible(false, true);
                                } else {
                                    // An empty page while items exist keeps them; for load-more
                                    // this also ends paging.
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
                            mPullToRefreshView.setVisibility(View.GONE);
                            loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                            loadView.setNoDataDefaultHit();
                            loadView.setVisible(false, true);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        // 网络访问异常的时候，服务器没有数据返回，但是由于本地缓存的数据不应该给用户删除
                        // 让用户知道闻题就好
                        if (gridViewData == null)
                            return;
                        // Existing items stay on screen; only the page number and footer state are
                        // restored.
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
            // Offline: no request is sent and pageNo is unchanged; the reload view shows only when
            // there is nothing to display.
            if (gridViewData.size() <= 0) {
                mPullToRefreshView.setVisibility(View.GONE);
                loadView.setCustomHit("网络异常\n点击屏幕，重新加载", R.mipmap.icon_wifi);
                loadView.setVisible(false, true);
                ToastUtils.show(getActivity(), "网络异常");
            }
            else {// 还有数据
                mPullToRefreshView.onFooterRefreshComplete();
                ToastUtils.show(getActivity(), "网络异常");
            }
        }
    }

    /**
     * Rolls pageNo back, shows the footer hint and turns off pull-up loading; isMoreData stays
     * false for the life of this fragment.
     */
    private void noMoreData() {
        pageNo = pagenoBefore;// 页码回到上一个
        xlistview_footer_hint_text_layout.setVisibility(View.VISIBLE);
        mPullToRefreshView.setIsLoadMore(false);
        isMoreData = false;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshViewHaveGridview view) {
    }

    @Override
    public void onFooterRefresh(PullToRefreshViewHaveGridview view) {
        // Once noMoreData has run, further pull-ups send no request.
        if (isMoreData) {
            requestData(true);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing and nulling the lists comes before super.onDestroy; onFailure's null check
        // relies on gridViewData being null after this.
        gridViewData.clear();
        gridViewData = null;
        objSigns.clear();
        objSigns = null;
        System.gc();
        super.onDestroy();
    }

    /**
     * Groups two string key constants under a static nested class.
     */
    public static class Extra {
        public static final String IMAGES = "IMAGES";
        public static final String IMAGE_POSITION = "IMAGE_POSITION";
    }
}
