/*
 * Shows the logged-in user's gift redemption records as a paged list, fetching one page at a time
 * from a remote JSON endpoint. init builds the adapter around the shared recordList, checks login
 * and requests the first page. The footer's load-more action requests the next page. Each
 * successful response appends parsed records to that same list, and the adapter redraws them. A
 * failed or empty page restores the page counter saved before the request. Tapping a row opens
 * RecordConversionSuccessActivity for that conversion.
 */
package cn.com.velbetia.android.browser.learndrivecar.credit.good;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.RecordConversionModel;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordConversionActicity extends BaseActivity {
    private final String TAG = "RecordConversionActicity";
    private PullToRefreshListView record_listview;
    private LayoutInflater inflater;
    private Context context;
    private ImageView common_back_btn;
    private TextView common_tv_title;
    /**
     * Status labels indexed by position, not by status code: getView maps status -1 to index 3,
     * and 0, 1 and 2 to the same index.
     */
    private String[] statusText = new String[]{"待发货", "已发货", "待付款", "失败"};
    private CustomException loadView;
    /**
     * Set only by checkLogin; requestData reads it to decide whether the session cookie and
     * referer headers are sent.
     */
    boolean isLogin;

    /**
     * This same instance is handed to the adapter, so appending here and calling
     * notifyDataSetChanged updates the list. Its size also tells a first load, which falls back to
     * the full-screen state view, from a later page, which only rolls back or toasts.
     */
    private ArrayList<RecordConversionModel.Record> recordList;
    private RecordConversionModel recordConversionModel;
    private RecordConversionAdapter adapter;

    private int pageNo = 1;
    /**
     * Snapshot of pageNo taken before each request so a failed or empty page can undo the
     * increment. For example, pageNo 2, then load more: pagenoBefore becomes 2 and pageNo becomes
     * 3; on failure pageNo returns to 2.
     */
    private int pagenoBefore = 1;
    /**
     * Sent as the pageSize request parameter on every call; never changed.
     */
    private int pageSize = 10;

    private Account account;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.record_conversion_layout);
    }

    @Override
    protected void findViewById() {

        record_listview = (PullToRefreshListView) findViewById(R.id.record_listview);
        // Pull-down refresh is off, and onRefresh below is empty, so new data only arrives through
        // load-more at the list footer.
        record_listview.setPullRefreshEnable(false);
        loadView = (CustomException) findViewById(R.id.load_view);
        common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
        common_tv_title = (TextView) findViewById(R.id.common_tv_title);
        common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
    }

    @Override
    protected void setListener() {
        common_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordConversionActicity.this.finish();
            }
        });

        // A tap on the error view re-reads the login state first; without a valid session nothing
        // is requested.
        loadView.setClickReLoadListener(new CustomException.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                checkLogin();
                if (isLogin) {
                    requestData(false);
                }
            }
        });
        record_listview.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Passing true makes requestData advance pageNo before asking for the next page.
                requestData(true);
            }
        });

    }

    @Override
    protected void init() {
        context = this;
        CountUtils.incCounterAsyn(this, Config.recordConversion);
        // The adapter's getView inflates rows through this field, so it must be set before the
        // list is shown.
        inflater = LayoutInflater.from(context);
        common_tv_title.setText("兑换记录");
        recordConversionModel = new RecordConversionModel();
        recordList = new ArrayList<RecordConversionModel.Record>();

        // The loading state stays up until a response or failure callback replaces it with the
        // list or an empty or error view.
        loadView.loading();

        adapter = new RecordConversionAdapter();
        // Must precede setAdapter, because getCount reads the adapter's list right away.
        adapter.setRecordList(recordList);
        record_listview.setAdapter(adapter);
        record_listview.setPullLoadEnable(true);


        // Without a login no request is made, and the loading view set above stays as it is.
        checkLogin();
        if (isLogin) {
            requestData(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-view tracking under the page title, paired with the onPause call below.
        Mofang.onResume(this, "兑换记录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    /**
     * 获取兑换记录列表
     */
    private void requestData(Boolean isLoadMore) {
        // The offline branch at the end leaves pageNo untouched, since the increment happens only
        // inside this branch.
        boolean isN = NetworkUtils.isNetworkAvailable(this);
        if (isN) {
            record_listview.setPullRefreshEnable(false);
            record_listview.setPullLoadEnable(true);
            // Saved before the increment, so the rollback in the callbacks returns to the last
            // page that was loaded.
            pagenoBefore = pageNo;
            if (isLoadMore) {
                pageNo++;
            }
            Map<String, String> headerMap = new HashMap<>();
            account = AccountUtils.getLoginAccount(this);
            // The session id goes in a Cookie header, so the server identifies the user by
            // session; accountId is also sent as a query parameter.
            if (isLogin) {
                headerMap.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());
                headerMap.put("referer", "http://www.drive-portal.example/");
            }
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("accountId", account.getUserId());
            paramMap.put("pageNo", pageNo + "");
            paramMap.put("pageSize", pageSize + "");
            HttpUtils.get("https://mrobot.drive-portal.example/s/xcbd/nocache/xueche/listRecord.xsp", "", headerMap, paramMap, new RequestCallBackHandler() {
                @Override
                public void onFailure(int errorNo, Exception e) {
                    // The footer spinner is stopped in every failure path. With rows already
                    // shown, only the page counter is undone; otherwise the list is hidden and the
                    // no-record view is shown.
                    record_listview.stopLoadMore();
                    if (recordList.size() > 0) {
                        pageNo = pagenoBefore;
                    } else {
                        record_listview.setVisibility(View.GONE);
                        loadView.setExcepitonIV(R.mipmap.no_record_img);
                        loadView.setNoDataDefaultRecord();
                        loadView.setVisible(false, true);
                    }
                }

                @Override
                public Object doInBackground(HttpManager.PCResponse pcResponse) {
                    return null;
                }

                @Override
                public void onResponse(Object o, HttpManager.PCResponse response) {
                    record_listview.setVisibility(View.VISIBLE);
                    loadView.setVisibility(View.GONE);
                    // Only HTTP 200 carries data; any other status is handled like a failed
                    // request: the footer stops and the page is rolled back, or the empty-state
                    // view is shown when nothing has been loaded yet.
                    if (response.getCode() == 200) {
                        record_listview.stopLoadMore();
                        record_listview.setPullLoadEnable(true);
                        try {
                            JSONObject object = new JSONObject(response.getResponse());
                            if (object != null && object.getInt("code") == 0) {
                                record_listview.setVisibility(View.VISIBLE);
                                loadView.setVisibility(View.GONE);
                                // The page number echoed by the server replaces the local counter,
                                // so later load-more calls continue from the server's value.
                                pageNo = object.optInt("pageNo");
                                // Rows are parsed into a temporary list first. A missing or
                                // mistyped field makes getInt or getString throw JSONException,
                                // which discards the whole page and shows the no-record view
                                // below.
                                ArrayList<RecordConversionModel.Record> temo = new ArrayList<RecordConversionModel.Record>();
                                JSONArray array = object.optJSONArray("recordList");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject json = array.optJSONObject(i);
                                    RecordConversionModel.Record record = new RecordConversionModel.Record();
                                    record.setGiftId(json.getInt("giftId"));
                                    record.setConversionId(json.getInt("conversionId"));
                                    record.setGiftImg(json.getString("giftImg"));
                                    record.setName(json.getString("name"));
                                    record.setStatus(json.getInt("status"));
                                    record.setCreateAt(json.getString("createAt"));
                                    temo.add(record);
                                }
                                // Three outcomes. New rows are appended. No rows on the very first
                                // page shows the empty hint. An empty later page restores pageNo,
                                // and for load-more the footer says there is no more data. For
                                // example, page 1 with 10 rows loaded, then page 2 returns empty:
                                // pageNo goes back to 1.
                                if (temo.size() > 0) {
                                    recordList.addAll(temo);
                                    record_listview.setPullLoadEnable(true);
                                } else if (temo.size() == 0 && recordList.size() == 0) {
                                    record_listview.setVisibility(View.GONE);
                                    loadView.setExcepitonIV(R.mipmap.no_record_img);
                                    loadView.setNoDataDefaultHit("暂无兑换记录");
                                    loadView.setVisible(false, true);
                                } else {
                                    pageNo = pagenoBefore;
                                    if (isLoadMore) {
                                        record_listview.noMoreData("没有更多的数据了");
                                        pageNo = pagenoBefore;
                                    }

                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                record_listview.setVisibility(View.GONE);
                                loadView.setExcepitonIV(R.mipmap.no_record_img);
                                loadView.setNoDataDefaultRecord();
                                loadView.setVisible(false, true);
                            }
                        } catch (JSONException e) {
                            record_listview.setVisibility(View.GONE);
                            loadView.setExcepitonIV(R.mipmap.no_record_img);
                            loadView.setNoDataDefaultRecord();
                            loadView.setVisible(false, true);
                        } catch (Exception e) {
                            record_listview.setVisibility(View.GONE);
                            loadView.setExcepitonIV(R.mipmap.no_record_img);
                            loadView.setNoDataDefaultRecord();
                            loadView.setVisible(false, true);
                        }
                    } else {
                        record_listview.stopLoadMore();
                        if (recordList.size() > 0) {
                            pageNo = pagenoBefore;
                        } else {
                            record_listview.setVisibility(View.GONE);
                            loadView.setExcepitonIV(R.mipmap.no_record_img);
                            loadView.setNoDataDefaultRecord();
                            loadView.setVisible(false, true);
                        }
                    }
                }
            });
        } else {
            // When offline with nothing loaded, a full-screen network error appears; tapping it
            // triggers the reload listener. With rows already shown, only the footer stops and a
            // toast appears.
            if (recordList.size() <= 0) {
                record_listview.setVisibility(View.GONE);
                loadView.setCustomHit("网络异常\n点击屏幕，重新加载", R.mipmap.icon_wifi);
                loadView.setVisible(false, true);
            } else {
                record_listview.stopLoadMore();
                ToastUtils.show(this, "网络异常");
            }
        }
    }

    private void checkLogin() {
        account = AccountUtils.getLoginAccount(this);
        // Logged in means an account exists and its session id is non-empty; the result is stored
        // in isLogin for requestData and the reload listener.
        if (account != null && !account.getSessionId().equals("")) {
            isLogin = true;
        } else {
            isLogin = false;
        }

    }

    /**
     * Renders the list passed to setRecordList, which is the activity's recordList, so rows added
     * by requestData show after notifyDataSetChanged.
     */
    class RecordConversionAdapter extends BaseAdapter {
        ArrayList<RecordConversionModel.Record> recordList;

        public void setRecordList(ArrayList<RecordConversionModel.Record> recordList) {
            this.recordList = recordList;
        }

        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int position) {
            return recordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the item id; records have no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows keep their child views in a ViewHolder tag, so findViewById runs only
            // once per inflated row.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.record_conversion_list_item, null);
                viewHolder.iv_good = (ImageView) convertView.findViewById(R.id.iv_good);
                viewHolder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
                viewHolder.tv_good_time = (TextView) convertView.findViewById(R.id.tv_good_time);
                viewHolder.tv_good_status = (TextView) convertView.findViewById(R.id.tv_good_status);
                viewHolder.re_list_item_record = (LinearLayout) convertView.findViewById(R.id.re_list_item_record);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final RecordConversionModel.Record record = recordList.get(position);
            // The listener is reattached on every call because a recycled row may now show a
            // different record.
            viewHolder.re_list_item_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The conversion id is passed as a string with type 2 to
                    // RecordConversionSuccessActivity, which uses both values.
                    bundle.putString("conversionId", record.getConversionId() + "");
                    bundle.putInt("type", 2);
                    IntentUtils.startActivity(RecordConversionActicity.this, RecordConversionSuccessActivity.class, bundle);
                }
            });
            if (record != null) {
                Picasso.with(context).load(record.getGiftImg()).into(viewHolder.iv_good);
                viewHolder.tv_good_name.setText(record.getName());
                String time = "";
                if (record.getCreateAt() != null) {
                    // createAt is treated as a numeric timestamp string and formatted by
                    // TimeUtils; when it is null the time label is set to an empty string.
                    long num = Long.parseLong(record.getCreateAt());
                    time = TimeUtils.Stamp2Times(num);
                }
                viewHolder.tv_good_time.setText(time);
                // Status -1, 0 and 1 set both label and color; 2 sets only the label; any other
                // value leaves the label untouched.
                switch (record.getStatus()) {
                    case -1:
                        viewHolder.tv_good_status.setText(statusText[3]);
                        viewHolder.tv_good_status.setTextColor(context.getResources().getColor(R.color.common_color_f65f5f));
                        break;
                    case 0:
                        viewHolder.tv_good_status.setText(statusText[0]);
                        viewHolder.tv_good_status.setTextColor(context.getResources().getColor(R.color.common_color_3496e9));
                        break;
                    case 1:
                        viewHolder.tv_good_status.setText(statusText[1]);
                        viewHolder.tv_good_status.setTextColor(context.getResources().getColor(R.color.common_color_35b87f));
                        break;
                    case 2:
                        viewHolder.tv_good_status.setText(statusText[2]);
                        break;
                }
            }
            return convertView;
        }

        /**
         * Caches one row's child views, stored on the row view through setTag.
         */
        class ViewHolder {
            ImageView iv_good;
            TextView tv_good_name;
            TextView tv_good_time;
            TextView tv_good_status;
            LinearLayout re_list_item_record;
        }
    }
}
