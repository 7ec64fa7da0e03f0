/*
 * Lists driving schools for the city id and type passed in the intent, loads them through
 * SchoolAdapter.initData on a background task, and lets the user filter them by name. Each text
 * change rebuilds adapter.mSchools from the full result list, then sort reorders the matches by
 * where the search text occurs. isGetSchoolList picks between the error, empty and list layouts
 * after every load. Tapping a school saves or uploads it and returns result code 1, with a school
 * extra on the launching intent, which the calling city screen forwards.
 */
package cn.com.velbetia.android.browser.learndrivecar.main.cityandschool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.main.cityandschool.SchoolAdapter.Result;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils.LoginResult;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"ClickableViewAccessibility", "InflateParams"})
public class SelectSchoolActivity extends BaseActivity {

    private SchoolAdapter adapter;
    private EditText editText;
    private Button button;
    private ImageView delete;

    private ImageView btn_back;

    private LinearLayout linearLayout;
    private LinearLayout no_school;
    private LinearLayout searchBar;
    private ListView listView;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.select_school_select_school);
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.common_back_btn);
        listView = (ListView) findViewById(R.id.list_school);
        editText = (EditText) findViewById(R.id.search);
        button = (Button) findViewById(R.id.cancel);
        delete = (ImageView) findViewById(R.id.delete);
        linearLayout = (LinearLayout) findViewById(R.id.network_error);
        no_school = (LinearLayout) findViewById(R.id.no_school);
        searchBar = (LinearLayout) findViewById(R.id.search_layout);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(view -> {
            setResult(0);
            finish();
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering needs a loaded result with schools; before that, typing only toggles
                // the delete icon.
                Result result = adapter.getmResult();
                if (result == null) {
                    return;
                }
                List<SchoolData> schools = result.getSchoolList();
                if (schools == null || schools.size() == 0) {
                    return;
                }
                // mSchools is the displayed list; it is cleared and refilled from the unchanged
                // full list, so deleting characters widens the match again.
                adapter.mSchools.clear();
                if (s.length() > 0) {
                    for (int i = 0; i < schools.size(); i++) {
                        SchoolData school = schools.get(i);
                        // Case-sensitive substring match on the school name.
                        if (school.getSchool().contains(s)) {
                            adapter.mSchools.add(school);
                        }
                    }
                    if (adapter.mSchools.size() == 0) {
                        no_school.setVisibility(View.VISIBLE);
                    } else {
                        no_school.setVisibility(View.GONE);
                    }
                    // Every entry left in mSchools contains the key at this point, so sort never
                    // meets a missing match.
                    sort(s.toString());
                } else {
                    adapter.mSchools.addAll(schools);
                    no_school.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while there is text to clear.
                if (s.length() > 0) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }

            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus changes the layout; the cancel button reverses these changes,
                // clears the text and drops focus.
                if (hasFocus) {
                    Mofang.onEvent(SelectSchoolActivity.this, "Search_for_schools", "-");
                    button.setVisibility(View.VISIBLE);
                    editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    editText.setHintTextColor(Color.LTGRAY);
                    findViewById(R.id.icon_search).setVisibility(View.VISIBLE);
                    findViewById(R.id.icon_search1).setVisibility(View.GONE);
                }

            }
        });

        button.setOnClickListener(view -> {
            button.setVisibility(View.GONE);
            editText.setGravity(Gravity.CENTER);
            editText.setText("");
            editText.setHint("搜索驾校");
            editText.setHintTextColor(0xff999999);
            delete.setVisibility(View.GONE);
            editText.clearFocus();
            findViewById(R.id.icon_search).setVisibility(View.GONE);
            findViewById(R.id.icon_search1).setVisibility(View.VISIBLE);
            hideSoftInput();
        });

        delete.setOnClickListener(view -> editText.setText(""));

        // Any touch on the list hides the keyboard and leaves search focus; returning false lets
        // the list still scroll and handle item clicks.
        listView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hideSoftInput();
                    editText.clearFocus();
                    break;
                default:
                    break;
            }
            return false;
        });

        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Mofang.onEvent(SelectSchoolActivity.this, "driving_school", "-");
                SchoolData schoolData = (SchoolData) adapter.getItem(position);
                String school = schoolData.getSchool();
                // The upload is only started here; the result is set and the screen finishes
                // without waiting for its callback.
                uploadSchool(schoolData);
                // Reusing the launching intent keeps its city, cityId and type extras next to the
                // new school extra; code 1 matches the city screen's NEED_TO_SELECT_SCHOOL check.
                Intent intent = SelectSchoolActivity.this.getIntent();
                intent.putExtra("school", school);
                setResult(1, intent);
                finish();
            }
        });

        // Retry reloads the list and passes true so a repeated failure shows a toast.
        linearLayout.setOnClickListener(view -> new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                adapter.initData();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                adapter.notifyDataSetChanged();
                isGetSchoolList(true);
            }
        }.execute());
    }


    @Override
    protected void init() {
        CountUtils.incCounterAsyn(Config.selectSchoolCount);
        ((TextView) findViewById(R.id.common_tv_title)).setText("选择驾校");

        // Both extras come from the city screen's child click and are handed to the adapter for
        // its load.
        String cityId = getIntent().getStringExtra("cityId");
        String type = getIntent().getStringExtra("type");

        adapter = new SchoolAdapter(this, cityId, type);
        listView.setAdapter(adapter);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                adapter.initData();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Views are touched only here, after initData has finished off the main thread.
                adapter.notifyDataSetChanged();
                isGetSchoolList(false);
            }
        }.execute();
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // Without a focused view there is no window token, so nothing is hidden.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // Stable reorder of mSchools by the index of key in each name, smallest first. Consecutive
    // names with the same index form a run; each run is stored under its index, appended to an
    // earlier run with that index, and the final run is flushed when i reaches the end. Example
    // with key B: AB, BX, CB, BY (indexes 1,0,1,0) gives map 1 to AB, CB and 0 to BX, BY, so the
    // result is BX, BY, AB, CB.
    public void sort(String key) {
        List<SchoolData> schools = adapter.mSchools;
        if (schools.size() > 0) {
            Map<Integer, Object> map = new HashMap<>();
            // Seeding index from the first name means the first pass always joins temp.
            int index = schools.get(0).getSchool().indexOf(key);
            List<SchoolData> temp = new ArrayList<>();
            for (int i = 0; i < schools.size(); i++) {
                if (index == schools.get(i).getSchool().indexOf(key)) {
                    temp.add(schools.get(i));
                } else {
                    if (map.containsKey(index)) {
                        ((List<SchoolData>) map.get(index)).addAll(temp);
                    } else {
                        map.put(index, temp);
                    }
                    index = schools.get(i).getSchool().indexOf(key);
                    temp = new ArrayList<>();
                    temp.add(schools.get(i));
                }
                if (i == schools.size() - 1) {
                    if (map.containsKey(index)) {
                        ((List<SchoolData>) map.get(index)).addAll(temp);
                    } else {
                        map.put(index, temp);
                    }
                }
            }
            // HashMap keys have no order, so they are sorted before the runs are joined.
            List<Integer> list = new ArrayList<>();
            list.addAll(map.keySet());
            Collections.sort(list);
            schools.clear();
            for (int i = 0; i < list.size(); i++) {
                schools.addAll((List<SchoolData>) map.get(list.get(i)));
            }
        }
    }

    /**
     * 是否获取数据成功
     */
    public void isGetSchoolList(boolean isClick) {
        // A null result is a failed request: the retry layout replaces both the search bar and the
        // no-school notice.
        if (adapter.getmResult() == null) {//获取数据失败
            linearLayout.setVisibility(View.VISIBLE);
            no_school.setVisibility(View.GONE);
            searchBar.setVisibility(View.GONE);
            if (isClick) {
                ToastUtils.show(this, "网络异常");
            }
        } else if (adapter.mSchools.size() == 0
                && adapter.getmResult().getCode().equals("0")) {
            // A response with code 0 and no schools shows the search bar with the no-school
            // notice; any other case, including an empty list with another code, shows the plain
            // list.
            linearLayout.setVisibility(View.GONE);
            no_school.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.VISIBLE);
        } else {//获取数据成功，显示数据
            searchBar.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            no_school.setVisibility(View.GONE);
        }
    }

    private void uploadSchool(SchoolData schoolData) {
        Account account = AccountUtils.getLoginAccount(this);
        // Without a logged-in session the school is only saved locally and a refresh broadcast is
        // sent; no upload happens.
        if (account == null || account.getSessionId().equals("")) {
            SchoolData.saveSchoolData(this, schoolData);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_LOG_REFRESH"));
            return;
        }
        if (schoolData != null) {
            // Kept for the callback, which receives no school.
            tempSchoolData = schoolData;
            AccountUtils.uploadSchoolInfo(this, schoolData, account, uploadSchoolResult);
        }
    }

    private SchoolData tempSchoolData;

    private LoginResult uploadSchoolResult = new LoginResult() {
        @Override
        public void onSuccess(int successCode, String successMessage) {
            // On success the school name goes into the saved account and the same refresh
            // broadcast as the local path is sent; a failure only shows a toast.
            Account account = AccountUtils.getLoginAccount(SelectSchoolActivity.this);
            account.setDrivingSchool(tempSchoolData.getSchool());
            AccountUtils.saveAccount(SelectSchoolActivity.this, account);
            ToastUtils.show(SelectSchoolActivity.this, "上传驾校成功");
            LocalBroadcastManager.getInstance(SelectSchoolActivity.this).sendBroadcast(new Intent("ACTION_LOG_REFRESH"));
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            ToastUtils.show(SelectSchoolActivity.this, "上传驾校失败，请重新再试");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "选择驾校");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
