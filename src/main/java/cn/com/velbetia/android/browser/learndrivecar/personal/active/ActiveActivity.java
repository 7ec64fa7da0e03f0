/*
 * Shows the paged activity list. It requests pages through PersonalInfoServer.getActiveInfoList,
 * appends each page to a list shared with ActiveAdapter, and switches between the list and an
 * empty-or-error layout. pageNo, pagenoBefore and pageCount together decide whether another page
 * may be requested, and they are rolled back when a request fails or would pass the last page.
 * Tapping a row opens an article, a web page, the game screen or a topic list, chosen by the
 * item's urlType. The newest activity timestamp from each successful response is saved to
 * preferences.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.active;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.personal.ForResult;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalInfoServer;
import cn.com.velbetia.android.browser.learndrivecar.post.FullScreenWebViewActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.PostDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic.SpecialTopicActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshlist.PullToRefreshListView;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能模块 :  主要是活动列表显示<br>
 */
public class ActiveActivity extends BaseStartActivity {

    private ImageView activeBack ; //返回按键
    private TextView activeTitle ; //"活动标题"

    private PullToRefreshListView listView ;

    /**
     * The same list object is handed to ActiveAdapter in init, so appending here and calling
     * notifyDataSetChanged is how the adapter sees new rows. It is only ever added to, never
     * cleared.
     */
    private List<Active> data ;
    private ActiveAdapter adapter ;

    //没有数据时
    private RelativeLayout noDataLayout;
    private ImageView noDataImg;
    private TextView noDataTxt;

    private int pageNo = 1 ;
    /**
     * Holds the page number from before the current request, so a failed or out-of-range load-more
     * can put pageNo back.
     */
    private int pagenoBefore = 1 ; //回火用
    private int pageSize = 20 ;
    /**
     * Starts at 1 so the first load (pageNo 1) passes the pageNo <= pageCount check before the
     * server has reported a real count.
     */
    private int pageCount = 1 ; //总共页数

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.active_activity);
    }

    @Override
    protected void findViewById() {
       activeBack = (ImageView)findViewById(R.id.common_back_btn) ; //返回按键
       activeTitle = (TextView)findViewById(R.id.common_tv_title) ;
       listView = (PullToRefreshListView)findViewById(R.id.active_listview);

        /***没数据时。布局*/
        noDataLayout = (RelativeLayout) findViewById(R.id.active_no_data);
        noDataImg = (ImageView) findViewById(R.id.active_no_data_img);
        noDataTxt = (TextView) findViewById(R.id.active_no_data_txt);
    }

    @Override
    protected void setListener() {
        activeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one, so the first data row arrives as position 1
                // and maps to data index 0.
                Active active = data.get(position - 1);
                if (active != null) {
                    if (active.getUrlType() == 1) {
                        //跳文章内容页
                        String articleId = active.getTopicId();
                        PostDetailActivity.startActivity(ActiveActivity.this, articleId,false);
                    } else if (active.getUrlType() == 0) { //跳外部链接
                        FullScreenWebViewActivity.startActivity(ActiveActivity.this, active.getWebUrl());
                    } else if (active.getUrlType() == 2) {   //跳转活动游戏页的 本地打开活动
                        Intent intent = new Intent(ActiveActivity.this, ActiveGameActivity.class);
                        intent.putExtra("activeGameUrl", active.getWebUrl());
                        startActivity(intent);
                        Log.i("lgy", "activeGameUrl==" + active.getWebUrl());
                    } else if(active.getUrlType() == 6){ //跳转专辑列表
                        Intent intent = new Intent(ActiveActivity.this , SpecialTopicActivity.class);
                        // Integer.valueOf throws NumberFormatException if activeId is empty or not
                        // a decimal integer, so type-6 items need a numeric activeId.
                        intent.putExtra("activeId",Integer.valueOf(active.getActiveId()));
                        startActivity(intent);
                    }
                }
            }
        });

        listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Load-more advances pageNo inside loadData.
                loadData(true);
            }
        });

        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty or error layout retries the current page without advancing
                // pageNo.
                loadData(false);
            }
        });
    }

    @Override
    protected void init() {
        CountUtils.incCounterAsyn(Config.activeCount); //activity计数统计
        activeTitle.setText("活动");
        data = new ArrayList<>();
        // The adapter receives the same data list, so later data.addAll calls show up after
        // notifyDataSetChanged.
        adapter = new ActiveAdapter(this,R.layout.active_activity_item,data);
        listView.setAdapter(adapter);
        // Uses views found in findViewById and the adapter created just above, so it must run
        // after both are set up.
        loadData(false);
    }

    /**
     * hasData false with isNetAvail false shows the network-error message. hasData false alone
     * shows the no-activities message. hasData true shows the list and refreshes it.
     */
    private void loadView(boolean hasData, boolean isNetAvail) {
        if (!isNetAvail && !hasData) { //网络异常
            listView.setVisibility(View.GONE);
            noDataImg.setImageResource(R.mipmap.icon_wifi);
            noDataTxt.setText("网络异常\n点击屏幕，重新加载");
            noDataLayout.setVisibility(View.VISIBLE);
        } else if (!hasData) { //没有数据
            listView.setVisibility(View.GONE);
            noDataImg.setImageResource(R.mipmap.active_none);
            noDataTxt.setText("暂无活动，敬请期待...");
            noDataLayout.setVisibility(View.VISIBLE);
        } else { //有数据
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "活动列表页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    /**
     * Example: pageCount is 3 from the last response and pageNo is 3. A load-more saves 3, raises
     * pageNo to 4, fails the 4 <= 3 check, and restores pageNo to 3. A first load with isLoadMore
     * false keeps pageNo at 1 and always passes against the initial pageCount of 1.
     */
    private void loadData(Boolean isLoadMore){
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        pagenoBefore = pageNo;

        if (isLoadMore) {
            pageNo ++;
        }
        if(pageNo <= pageCount){
            PersonalInfoServer.getActiveInfoList(this, pageNo, pageSize, new ForResult() {
                @Override
                public void onSuccess(int responseNo, List<?> list) {
                    // The server's page count replaces the local limit on every success. A
                    // response without pageCount sets it to 0 and blocks further loads.
                    pageCount = responseNo;
                    listView.stopLoadMore();
                    listView.setPullLoadEnable(true);
                    // The unchecked cast relies on getActiveInfoList always delivering an
                    // ArrayList of Active here.
                    ArrayList<Active> newActives = (ArrayList<Active>) list;
                    // A page with one or no items turns off pull-to-load-more, even if pageCount
                    // reports further pages.
                    if(newActives.size() <= 1){
                        listView.setPullLoadEnable(false);
                    }
                    if(newActives.size() > 0){
                        data.addAll(newActives);
                        loadView(true, true);
                    }else{
                        // An empty page after earlier pages shows the no-more footer. An empty
                        // first page shows the no-activities layout instead.
                        if(data.size() > 0){
                            listView.noMoreData("更多活动，敬请期待");
                        }else{
                            loadView(false, true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onSuccess(int status, String lastTime) {
                    PreferencesUtils.setPreferences(ActiveActivity.this,
                            PersonalInfoServer.PERSONAL_INFO,
                            PersonalInfoServer.ACTIVE_ID,
                            lastTime);
                }

                @Override
                public void onFailure(int status, String errorMsg) {
                    // With rows already shown, the page number is rolled back so the next
                    // load-more retries the same page, and the error text is toasted. With no
                    // rows, the network-error layout replaces the list.
                    listView.stopLoadMore();
                    if(data.size() > 0){
                        pageNo = pagenoBefore;
                        loadView(true, false);
                        ToastUtils.show(ActiveActivity.this, errorMsg);
                    }else{
                        loadView(false, false);
                    }
                }
            });
        }else{
            // The requested page is past the last reported page, so no request is sent and pageNo
            // is rolled back to its value before this call.
            listView.noMoreData("更多活动，敬请期待");
            pageNo = pagenoBefore;
        }
    }
}
