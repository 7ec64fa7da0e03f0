/*
 * Shows the signed-in user's list of physical prizes won in a draw. The records come page by page
 * from a remote endpoint and appear in a list that loads more when pulled up. The overridden hooks
 * set the layout, bind the views and wire the listeners, and init checks login, creates the list,
 * attaches the adapter and sends the first request. The callback of requestData parses JSON
 * records into the list field. It clears that list on a fresh load and appends to it on load-more,
 * or shows a message view in place of the list. Tapping an unclaimed row stores its awardLogId in
 * getNo and opens the claim screen for a result. A returned result of 202 then marks that record
 * as claimed.
 */
package cn.com.velbetia.android.browser.learndrivecar.credit.price;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.PriceWin;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.credit.common.RecordProActivity;
import cn.com.velbetia.android.browser.learndrivecar.credit.good.RecordConversionSuccessActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshlist.PullToRefreshListView;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 *  作用：实物抽奖中奖记录
 */
public class PriceListActivity extends BaseActivity {

    private final String TAG = "PriceListActivity";



    private Context context;
    private LayoutInflater inflater;

    private PullToRefreshListView price_listview;

    private RecordConversionAdapter adapter;
    /**
     * Records shown in the list. init gives this instance to the adapter, so clears and appends on
     * it are what the list shows after notifyDataSetChanged.
     */
    private ArrayList<PriceWin.Win> list;

    /**
     * View that covers loading, empty, error and no-network states. It is shown whenever the list
     * view is set to GONE.
     */
    private CustomException loadView;


    private PriceWin recordConversionModel;
    private Account account;

    /**
     * awardLogId of the last unclaimed row tapped. changePriceStateByNo reads it when the claim
     * screen returns.
     */
    private int getNo;


    private ImageView common_back_btn;
    private TextView common_tv_title;
    /**
     * 列表项的领奖状态文本
     */
    private String[] statusText = {"未领奖", "已领奖", "失败"};
    /**
     * pageNo is the page to request next or last confirmed. pagenoBefore holds its value from
     * before the current request so it can be restored. Example: with pageNo 2, a load-more sets
     * pagenoBefore to 2 and pageNo to 3, and a failure sets pageNo back to 2.
     */
    private int pageNo = 1;
    private int pagenoBefore = 1;
    private int pageSize = 10;
    private boolean isActivityResultIn = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.record_conversion_layout);
    }

    @Override
    protected void findViewById() {
        price_listview = (PullToRefreshListView) findViewById(R.id.record_listview);
        loadView = (CustomException) findViewById(R.id.load_view);
        common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
        common_tv_title = (TextView) findViewById(R.id.common_tv_title);
    }

    @Override
    protected void setListener() {
        /***
         * 0.1内容加载失败刷新
         */
        loadView.setClickReLoadListener(new CustomException.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                // Login state is read again before the fresh, non-appending load, so requestData
                // decides on the Cookie header with the current session.
                checkLogin();
                requestData(false);
            }
        });
        /***
         * 0.2标题栏返回按钮监听
         */
        common_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the load-more gesture sends a request, and it asks for the page after pageNo.
        price_listview.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                requestData(true);
                Log.d("loadmore_count:", "loadmore_count");
            }
        });

    }

    @Override
    protected void init() {
        context = PriceListActivity.this;
        CountUtils.incCounterAsyn(this, Config.pricelist);//实物奖品记录页面统计
        inflater = LayoutInflater.from(context);
        common_tv_title.setText("实物奖品记录");

        // Must run before requestData, because requestData reads isLogin to decide whether to send
        // session headers.
        checkLogin();
        /***
         * 1.1初始化数据容器
         */
        recordConversionModel = new PriceWin();
        list = new ArrayList<>();
        recordConversionModel.setRecordList(list);
        /***
         * 1.2设置适配器
         */
        adapter = new RecordConversionAdapter(list);
        price_listview.setAdapter(adapter);

        /***
         * 2.1内容加载页面显示
         */
        loadView.setVisible(true, false);
        /***
         * 2.2设置上拉加载
         */
        price_listview.setPullLoadEnable(true);
        /***
         * 2.3联网请求
         */
        requestData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "实物奖品记录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    /***
     * 未领奖记录领取成功返回后，将点击的item记录状态改为已领奖
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with result code 202 counts as a successful claim. Any other result
        // leaves the records unchanged.
        if (requestCode == 0 && resultCode == 202) {
            changePriceStateByNo();
            isActivityResultIn = true;
        }
    }

    /**
     * 修改点击实物的状态
     */
    private void changePriceStateByNo() {
        // Sets prizeStatus to 1 on each record whose awardLogId equals getNo. The row's status
        // text then goes blank, and a later tap opens the success page instead of the claim
        // screen.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAwardLogId() == getNo) {
                list.get(i).setPrizeStatus(1);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /***
     * 联网请求初始化数据
     *
     * @param isLoadMore false记录清空，最新数据
     * true追加数据
     */
    private void requestData(final boolean isLoadMore) {

        // Without a network no request is sent, and the else branch at the end picks between the
        // no-network page and a toast.
        boolean flag = NetworkUtils.isNetworkAvailable(PriceListActivity.this);
        if (flag == true) {
            // Each request turns pull-down refresh off and turns load-more on.
            price_listview.setPullRefreshEnable(false);
            price_listview.setPullLoadEnable(true);
            // pageNo is saved before the load-more increment. Failure and empty-page paths can
            // then roll back to the last good page.
            pagenoBefore = pageNo;
            if (isLoadMore == true) {
                pageNo += 1;
            }

            Map<String, String> headerMap = new HashMap<>();

            // The account is read again here so the session id in the cookie is current. Whether
            // the cookie is sent still depends on isLogin, which checkLogin sets.
            account = AccountUtils.getLoginAccount(this);

            if (isLogin == true) {//只有已经登录后，才需要添加cookie
                headerMap.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());
                headerMap.put("referer", "http://www.vendor.example");
            }
            Map<String, String> bodyMap = new HashMap<>();
            // When no account is logged in, an empty accountId is sent.
            bodyMap.put("accountId", account != null ? account.getUserId() : "");
            bodyMap.put("pageNo", "" + pageNo);
            bodyMap.put("pageSize", "" + pageSize);

            // 请求抽奖实物列表
            HttpUtils.get("https://mrobot.vendor.example/s/xcbd/nocache/activity/activityPrizeList.xsp", "", headerMap, bodyMap, new RequestCallBackHandler() {
                @Override
                public void onFailure(int errorCode, Exception e) {
                    // If records are already shown, they stay and only the page number rolls back.
                    // With an empty list, the no-data page replaces the list.
                    if (list.size() > 0) {
                        pageNo = pagenoBefore;
                    } else {//网络相关错误显示至异常页面
                        price_listview.setVisibility(View.GONE);
                        loadView.setExcepitonIV(R.mipmap.no_price_bg);
                        loadView.setNoDataDefaultRecord();
                        loadView.setVisible(false, true);
                    }
                }

                @Override
                public Object doInBackground(HttpManager.PCResponse response) {
                    // Nothing is parsed in the background. onResponse parses the raw response
                    // string itself.
                    return null;
                }

                @Override
                public void onResponse(Object result, HttpManager.PCResponse response) {
                    int code = response.getCode();
                    try {
                        // Only HTTP 200 is handled. Any other status leaves the views as they are.
                        if (code == 200) {
                            price_listview.stopLoadMore();
                            price_listview.setPullLoadEnable(true);
                            list = recordConversionModel.getRecordList();
                            JSONObject jsonObject = new JSONObject(response.getResponse());
                            // Only a server code of 1 carries records. Each other code, and any
                            // missing code, hides the list and shows the matching message.
                            if (jsonObject != null && jsonObject.getInt("code") == 1) {
                                price_listview.setVisibility(View.VISIBLE);
                                loadView.setVisibility(View.GONE);
                                // The page number the server reports replaces the locally
                                // incremented one.
                                pageNo = jsonObject.optInt("pageNo");

                                ArrayList<PriceWin.Win> res = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.optJSONArray("list");
                                // If the list key is absent, jsonArray is null, and the resulting
                                // exception goes to the generic catch below, which shows the
                                // default no-data view.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = jsonArray.optJSONObject(i);
                                    PriceWin.Win record = new PriceWin.Win();//准备数据，设置
                                    // getInt and getString throw JSONException when a key is
                                    // missing or has the wrong type. One malformed record
                                    // therefore drops the whole page and switches to the error
                                    // view.
                                    record.setAwardLogId(json.getInt("awardLogId"));
                                    record.setUserId(json.getInt("userId"));
                                    record.setAccountName(json.getString("accountName"));
                                    record.setRealName(json.getString("realName"));
                                    record.setPhone(json.getString("phone"));
                                    record.setAddress(json.getString("address"));
                                    record.setZipCode(json.getString("zipCode"));
                                    record.setUseCredit(json.getInt("useCredit"));
                                    record.setAwardId(json.getString("awardId"));
                                    record.setAwardName(json.getString("awardName"));
                                    record.setAwardType(json.getInt("awardType"));
                                    record.setAwardStatus(json.getString("awardStatus"));
                                    record.setCreateAt(json.getString("createAt"));
                                    record.setUpdateAt(json.getString("updateAt"));
                                    record.setPrizeStatus(json.getInt("prizeStatus"));
                                    res.add(record);
                                }
                                //根据是否是加载更多状态进行不同的数据处理
                                if (isLoadMore == true) {//加载更多，获取数据追加至List末尾
                                    price_listview.setPullLoadEnable(true);
                                } else {//新进加载页面，刷新操作，首次(非加载更多，清空数据，从头存储)
                                    list.clear();
                                }
                                // On a fresh load the list was just cleared, so afterwards it
                                // holds exactly this page. On load-more the page is added after
                                // the existing rows.
                                if (res.size() > 0) {//数据解析成功，且有数据
                                    list.addAll(res);//最新解析出的数据追加到List尾部
                                    price_listview.setPullLoadEnable(true);//准备进行加载更多操作
                                } else if (res.size() == 0 && list.size() == 0) {//没有数据且list容器没有数据
                                    price_listview.setVisibility(View.GONE);
                                    loadView.setExcepitonIV(R.mipmap.no_price_bg);
                                    loadView.setNoDataDefaultHit("你还没抽中任何奖");
                                    loadView.setVisible(false, true);
                                } else {//获取到最后一条，回退数据
                                    // An empty page while rows exist means the end was reached.
                                    // Example: pagenoBefore 2, page 3 comes back empty, pageNo
                                    // returns to 2, so the next load-more asks for page 3 again.
                                    pageNo = pagenoBefore;
                                    if (isLoadMore == true) {
                                        price_listview.noMoreData("没有更多的数据了");
                                        pageNo = pagenoBefore;
                                    }
                                }
                                // One notification after all list changes, so the adapter redraws
                                // once per response, including when the list was cleared.
                                adapter.notifyDataSetChanged();//数据变化应该放在此处
                            } else if (jsonObject != null && jsonObject.getInt("code") == -1) {//活动已结束
                                price_listview.setVisibility(View.GONE);
                                loadView.setExcepitonIV(R.mipmap.no_price_bg);
                                loadView.setNoDataDefaultHit("活动已结束,感谢您的参与");
                                loadView.setVisible(false, true);
                            } else if (jsonObject != null && jsonObject.getInt("code") == -2) {//未登录
                                price_listview.setVisibility(View.GONE);
                                loadView.setExcepitonIV(R.mipmap.no_price_bg);
                                loadView.setNoDataDefaultHit("请登陆后查看中奖记录");
                                loadView.setVisible(false, true);
                            } else if (jsonObject != null && jsonObject.getInt("code") == -3) {//查询奖励失败
                                price_listview.setVisibility(View.GONE);
                                loadView.setExcepitonIV(R.mipmap.no_price_bg);
                                loadView.setNoDataDefaultHit("获取中奖记录失败");
                                loadView.setVisible(false, true);
                            } else {//其他状态
                                price_listview.setVisibility(View.GONE);
                                loadView.setExcepitonIV(R.mipmap.no_price_bg);
                                loadView.setNoDataDefaultHit();
                                loadView.setVisible(false, true);
                            }
                        }
                    } catch (JSONException e) {//数据解析异常
                        // Parse errors and any other exception from handling the response both
                        // hide the list and show the default no-data view.
                        price_listview.setVisibility(View.GONE);
                        loadView.setExcepitonIV(R.mipmap.no_price_bg);
                        loadView.setNoDataDefaultHit();
                        loadView.setVisible(false, true);
                    } catch (Exception e) {
                        price_listview.setVisibility(View.GONE);
                        loadView.setExcepitonIV(R.mipmap.no_price_bg);
                        loadView.setNoDataDefaultHit();
                        loadView.setVisible(false, true);
                    }
                }
            });
        } else {// 无网络时显示无网页面
            // Offline with nothing shown, the tappable no-network page appears; its reload
            // listener retries. Offline with rows shown, they stay, the load-more footer stops,
            // and a toast appears.
            if (list.size() <= 0) {
                price_listview.setVisibility(View.GONE);
                loadView.setCustomHit("网络异常\n点击屏幕，重新加载", R.mipmap.icon_wifi);
                loadView.setVisible(false, true);
            } else {//无网络加载停止
                price_listview.stopLoadMore();
                ToastUtils.show(this, "网络异常");
            }
        }
    }


    /**
     * Package-private flag that checkLogin writes and requestData reads.
     */
    boolean isLogin;

    private void checkLogin() {

        account = AccountUtils.getLoginAccount(this);
        // Counts as logged in only when an account exists and its session id is not the empty
        // string.
        if (account != null && !account.getSessionId().equals("")) {
            isLogin = true;
        } else {
            isLogin = false;
        }
    }

    /***
     * 作用：实物奖品记录列表适配器
     */
    class RecordConversionAdapter extends BaseAdapter {

        /**
         * The adapter keeps its own reference to the list passed in, so it always draws from the
         * instance init created.
         */
        public RecordConversionAdapter(ArrayList<PriceWin.Win> dataList) {
            this.list = dataList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row inflates the layout and caches its child views in a ViewHolder stored as
            // the view's tag. A recycled row reuses that holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.price_list_item, null);

                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_price_status = (TextView) convertView.findViewById(R.id.tv_price_status);
                viewHolder.re_list_item = (RelativeLayout) convertView.findViewById(R.id.re_list_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final PriceWin.Win record = list.get(position);
            if (record != null) {
                viewHolder.tv_name.setText(record.getAwardName());

                // createAt must be a numeric timestamp string, because Long.parseLong throws
                // otherwise. When it is null the date is left blank.
                String timer = "";
                if (record.getCreateAt() != null)
                    timer = TimeUtils.Stamp2Times(Long.parseLong(record.getCreateAt()));

                viewHolder.tv_date.setText(timer);//转换时间戳
                // The click listener is set again on every bind, so a recycled row acts on the
                // record now at this position.
                viewHolder.re_list_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // 未领奖和已领奖跳转不同的页面
                        if (record.getPrizeStatus() == 1) {
                            // Status 1 (claimed) opens the success page with the awardLogId. Any
                            // other status opens the claim screen for a result.
                            bundle.putString("conversionId", "" + record.getAwardLogId());
                            bundle.putInt("type", 1);
                            IntentUtils.startActivity(PriceListActivity.this, RecordConversionSuccessActivity.class, bundle);
                        } else {
                            // Set before launching, so onActivityResult knows which record to mark
                            // as claimed.
                            getNo = record.getAwardLogId();
                            bundle.putString("proId", "" + record.getAwardLogId());
                            bundle.putInt("duiOrLing", 1);
                            bundle.putSerializable("awardName", record.getAwardName());
                            bundle.putString("whereIn", "PriceListActivity");
                            IntentUtils.startActivityForResult(PriceListActivity.this, RecordProActivity.class, bundle);
                        }
                    }
                });

                // Only status 0 shows text, statusText[0]. Every other status clears the field,
                // which matters for recycled rows.
                switch (record.getPrizeStatus()) {
                    case 0:
                        viewHolder.tv_price_status.setText(statusText[0]);
                        break;
                    default:
                        viewHolder.tv_price_status.setText("");
                        break;
                }

            }
            return convertView;
        }


        /**
         * Holds a row's child views so they are not looked up again on each bind.
         */
        class ViewHolder {
            TextView tv_name;
            TextView tv_date;
            TextView tv_price_status;
            RelativeLayout re_list_item;
        }

        private ArrayList<PriceWin.Win> list;

    }
}
