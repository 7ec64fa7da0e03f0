/*
 * Shows the credit-task list. On creation it reads the login state, builds the list view over a
 * shared task list, and requests the tasks over HTTP, sending the session id as a cookie when
 * logged in. The response is parsed into CreditTask rows for the adapter. When logged out, a tip
 * row is put at the top of the list; when logged in, the tip shows in an animated banner instead.
 * A local broadcast and the reload tap on the error view both re-run checkLogin then loadData, so
 * the list follows login changes. Each failure path hides the list and shows the no-data or
 * no-network view.
 */
package cn.com.velbetia.android.browser.learndrivecar.credit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.anim.ToastAnimation;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.CreditTask;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.credit.adapter.CreditTaskListViewAdapter;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditTaskActivity extends CustomActionBarActivity {
    private ListView creditTaskListView;
    private CreditTaskListViewAdapter adapter;
    /**
     * This is the same list object the adapter renders. loadData clears and refills it, then
     * notifies the adapter, so the field must keep this instance rather than be reassigned.
     */
    private List<CreditTask> mDatas = new ArrayList<>();
    private LocalBroadcastManager broadcastManager;
    // 本地广播接收器
    private BroadcastReceiver receiver;
    private IntentFilter intentFilter;
    private TextView tv_credit_task_tip, tv_credit_task_tip_login;
    private Account account;
    private CustomException loadView;
    /**
     * Set only by checkLogin. loadData reads it both for the cookie header and to decide where the
     * tip goes, so checkLogin must run before each load.
     */
    boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_task);
        // Increments the counter keyed by Config.creditTaskCount, asynchronously, before the
        // screen is built.
        CountUtils.incCounterAsyn(Config.creditTaskCount);
        // init must come first, because loadData uses the views and adapter it assigns and the
        // isLogin value that checkLogin sets.
        init();
        loadData();
    }

    protected void init() {
        checkLogin();
        creditTaskListView = (ListView) findViewById(R.id.lv_creait_task);
        tv_credit_task_tip = (TextView) findViewById(R.id.tv_credit_task_tip);
        tv_credit_task_tip_login = (TextView) findViewById(R.id.tv_credit_task_tip_login);
        loadView = (CustomException) findViewById(R.id.load_view);
        // The adapter keeps a reference to mDatas, so later changes to that list appear after
        // notifyDataSetChanged.
        adapter = new CreditTaskListViewAdapter(this, this, mDatas);
        creditTaskListView.setAdapter(adapter);

        // 设置标题
        actionBar.getTitleTV().setText("学分任务");
        actionBar.getActionLeftIV().setVisibility(View.VISIBLE);
        actionBar.getActionLeftIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 广播接收器
        broadcastManager = LocalBroadcastManager.getInstance(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_LOG_REFRESH");
        // On the login-refresh action it records an analytics event, re-reads the account and
        // reloads. A tip row added while logged out is then replaced by the logged-in layout.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction().equals("ACTION_LOG_REFRESH")) {// 登陆刷新
                    Mofang.onEvent(CreditTaskActivity.this, "mission", "登录成功");
                    checkLogin();
                    loadData();
                }
            }
        };
        // Registered here and unregistered in onDestroy, so it lives as long as the activity.
        broadcastManager.registerReceiver(receiver, intentFilter);

        loadView.setClickReLoadListener(new CustomException.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                checkLogin();//防止用户登录后,点击重新加载,isLogin还是false
                loadData();
            }
        });


    }

    /**
     * Fetches and renders the task list. With no network it makes no request and shows a
     * tap-to-reload hint instead.
     */
    protected void loadData() {
        if (NetworkUtils.isNetworkAvailable(this)) {

            //头信息
            Map<String, String> header = new HashMap<>();
            account = AccountUtils.getLoginAccount(this);
            // Passed before the request, so the adapter's rows and badges match the login state
            // used for this load.
            adapter.setIsLogin(isLogin);
            if (isLogin) {
                // 登录后添加 sid
                header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());
            }

            HttpUtils.get("https://tasks.example/s/xcbd/nocache/task/TaskList.xsp", null, header, null, new RequestCallBackHandler() {
                @Override
                public Object doInBackground(HttpManager.PCResponse response) {
                    // Returning null makes the callback's object null, so all parsing happens in
                    // onResponse on the raw response body.
                    return null;
                }

                @Override
                public void onResponse(Object object, HttpManager.PCResponse response) {
                    // Only HTTP 200 is handled; any other code leaves the screen as it was.
                    if (response.getCode() == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponse());
                            // A status of 0 marks success; any other status shows the no-data
                            // view.
                            if (jsonObject != null && jsonObject.getInt("status") == 0) {
                                creditTaskListView.setVisibility(View.VISIBLE);
                                loadView.setVisibility(View.GONE);
                                // Cleared only after a successful status, so a failed reload keeps
                                // the old rows, though the list is hidden.
                                mDatas.clear();

                                if (isLogin) {//如果加载数据时已经登录,顶部提示文字的赋值方法
                                    tv_credit_task_tip_login.setText(jsonObject.getString("tips"));
                                    tv_credit_task_tip_login.setBackgroundColor(Color.parseColor("#68CE7D"));
                                    tv_credit_task_tip_login.setTextColor(Color.parseColor("#FFFFFF"));
                                    // Logged in: the tip goes into the banner, animated for 3000
                                    // ms, and no tip row is added.
                                    ToastAnimation toastAnimation = new ToastAnimation();
                                    toastAnimation.setDuration(3000);
                                    tv_credit_task_tip_login.startAnimation(toastAnimation);
                                } else {
                                    // Logged out: a type-0 row carrying the tip is added first, at
                                    // index 0, which is where the adapter reads the tip text.
                                    CreditTask task = new CreditTask();
                                    task.setType(0);
                                    task.setTips(jsonObject.getString("tips"));
                                    mDatas.add(task);//顶部提示文字
                                }

                                // optJSONArray returns null when data is missing or is not an
                                // array. The length call then throws, and the generic catch below
                                // shows the no-data view.
                                JSONArray jsonArray = jsonObject.optJSONArray("data");

                                //适配数据处理区
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject tempJSONObject = jsonArray.optJSONObject(i);
                                    CreditTask creditTask = new CreditTask();
                                    // Each getString or getInt throws JSONException on a missing
                                    // or mistyped field, so one bad task sends the whole response
                                    // to the no-data view.
                                    creditTask.setTaskDesc(tempJSONObject.getString("taskDesc"));
                                    creditTask.setTaskId(tempJSONObject.getInt("taskId"));
                                    creditTask.setTaskApplogo(tempJSONObject.getString("taskApplogo"));
                                    creditTask.setTaskName(tempJSONObject.getString("taskName"));
                                    creditTask.setTaskScore(tempJSONObject.getInt("taskScore"));
                                    creditTask.setCurrent(tempJSONObject.getInt("current"));
                                    creditTask.setTaskType(tempJSONObject.getString("taskType"));
                                    creditTask.setDone(tempJSONObject.getInt("done"));
                                    creditTask.setTaskLimit(tempJSONObject.getInt("taskLimit"));
                                    // Type 1 marks a task row for the adapter; type 0 is the tip
                                    // row.
                                    creditTask.setType(1);
                                    mDatas.add(creditTask);//添加数据
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                creditTaskListView.setVisibility(View.GONE);
                                tv_credit_task_tip_login.setVisibility(View.GONE);
                                loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                                loadView.setNoDataDefaultHit();
                                loadView.setVisible(false, true);

                            }
                        } catch (JSONException e) {
                            // Parse errors get the same no-data view as a non-zero status.
                            creditTaskListView.setVisibility(View.GONE);
                            tv_credit_task_tip_login.setVisibility(View.GONE);
                            loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                            loadView.setNoDataDefaultHit();
                            loadView.setVisible(false, true);
                        } catch (Exception e) {
                            // Any other runtime failure, such as a null data array or a null
                            // element, is handled the same way.
                            creditTaskListView.setVisibility(View.GONE);
                            tv_credit_task_tip_login.setVisibility(View.GONE);
                            loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                            loadView.setNoDataDefaultHit();
                            loadView.setVisible(false, true);
                        }
                    }
                }

                @Override
                public void onFailure(int i, Exception e) {
                    // A failed request shows the same no-data view as a bad response.
                    creditTaskListView.setVisibility(View.GONE);
                    tv_credit_task_tip_login.setVisibility(View.GONE);
                    loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                    loadView.setNoDataDefaultHit();
                    loadView.setVisible(false, true);
                }
            });
        } else {
            //无网络
            creditTaskListView.setVisibility(View.GONE);
            tv_credit_task_tip_login.setVisibility(View.GONE);
            // Tapping this view calls the reload listener set in init, which rechecks login and
            // calls loadData again.
            loadView.setCustomHit("网络异常\n点击屏幕，重新加载", R.mipmap.icon_wifi);
            loadView.setVisible(false, true);

        }

    }

    /**
     * A missing account or an empty session id counts as logged out; anything else counts as
     * logged in.
     */
    private void checkLogin() {
        account = AccountUtils.getLoginAccount(this);
        if (account == null || account.getSessionId().equals("")) {
            isLogin = false;
        } else {
            isLogin = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking under this screen's name, paired with the call in onPause.
        Mofang.onResume(this, "学分任务列表");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before init has assigned these fields.
        if (receiver != null && broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }
}
