/*
 * Lets the user pick a city from a grouped, expandable list while a location lookup runs
 * alongside, then acts on the pick according to the mode passed in the launching intent. init
 * starts location, attaches the city and index adapters, and loads the list on a background task.
 * Both the location callback and the list load post ISFINISH to the handler, so the located city
 * is matched against the list once both have arrived. A match records the city's flat row so the
 * auto-locate button can replay it as a tap. A pick either opens SelectSchoolActivity, saves the
 * city locally, or uploads it to the account, depending on flag.
 */
package cn.com.velbetia.android.browser.learndrivecar.main.cityandschool;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils.LoginResult;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SharedPrefenrencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.MFLocationService;
import com.imofan.android.basic.MFLocationService.LocationResult;
import com.imofan.android.basic.MFLocationService.LocationSuccessListener;
import com.imofan.android.basic.Mofang;

@SuppressLint("HandlerLeak")
public class SelectCityActivity extends BaseStartActivity {

    /**
     * Posted after a location result and after each city-list load; whichever comes last finds
     * both the city and the adapter data in place.
     */
    private static final int ISFINISH = 1;

    private CityAdapter adapter;
    private ExpandableListView list_city;
    private ListView list_index;
    private TextView select_index;
    private TextView textView;

    private String city;

    private ImageView btn_back;

    /**
     * Milliseconds before MSG_TIMEOUT marks the lookup as failed if no city has come back.
     */
    private static final int TIMEOUT = 5 * 1000;

    private static final int MSG_TIMEOUT = -1;
    /**
     * Mode read from the intent extra in init; decides what a city tap does in onChildClick. Any
     * value other than NEED_TO_SELECT_SCHOOL or NO_NEED_TO_SELECT_SCHOOL_AND_SAVE falls through to
     * uploading the city.
     */
    private int flag;

    public static final int NEED_TO_SELECT_SCHOOL = 1;
    public static final int SCHOOL_COOPERATE = 3;
    public static final int NO_NEED_TO_SELECT_SCHOOL = 0;
    public static final int NO_NEED_TO_SELECT_SCHOOL_AND_SAVE = 2;

    private LinearLayout linearLayout;// 网络异常布局


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIMEOUT:
                    // Failure is reported only when no city has arrived within the timeout; an
                    // earlier success leaves the label alone.
                    if (city == null) {
                        textView.setTextColor(0xffaaaaaa);
                        textView.setText("定位失败");
                    }
                    break;

                case ISFINISH:
                    // Walks the groups in order, counting one row per group header plus one per
                    // child, to find the located city's flat row in the fully expanded list.
                    // Example: groups of 3 and 2 children, with the city as the second child of
                    // the second group, give 0+3+1=4 after the first group, then 4+1+1=6, which is
                    // that child's row (headers sit at 0 and 4).
                    if (city != null) {
                        position = 0;
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                                if (adapter.getChild(i, j).getCity().equals(city)) {
                                    textView.setTextColor(0xff333333);
                                    textView.setText(city);
                                    position = position + j + 1;
                                    return;
                                }
                            }
                            position = position + adapter.getChildrenCount(i) + 1;
                            // Reached only when no group matched, so the city is not in the list;
                            // position is reset so the auto-locate button stays inert. With no
                            // groups loaded yet the loop does not run and the label is left
                            // unchanged.
                            if (i == adapter.getGroupCount() - 1) {
                                textView.setTextColor(0xffaaaaaa);
                                textView.setText("定位失败");
                                position = 0;
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Flat row of the located city in the expanded list, or 0 when unknown; read by the
     * auto-locate click.
     */
    int position = 0;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.select_school_select_city);
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.common_back_btn);
        list_city = (ExpandableListView) findViewById(R.id.list_city);
        list_index = (ListView) findViewById(R.id.list_index);
        select_index = (TextView) findViewById(R.id.select_index);
        linearLayout = (LinearLayout) findViewById(R.id.network_error);
        textView = (TextView) findViewById(R.id.content);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void setListener() {
        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(0);
                finish();
            }
        });


        list_index.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_DOWN:
                        int size = adapter.getGroup().size();
                        if (size == 0) {
                            break;
                        }
                        // The height is divided as ints before it becomes a float. If there are
                        // more groups than pixels this is 0; with no groups the touch is ignored.
                        float height = list_index.getHeight() / size;
                        float y = event.getY();
                        // Maps the touch to a group by row height. Example: a 600 px bar with 20
                        // groups gives 30 px rows, so y = 95 selects group 3; moves above or below
                        // the bar are clamped to the first or last group.
                        int index = (int) (y / height);
                        if (index < 0) {
                            index = 0;
                        } else if (index > size - 1) {
                            index = size - 1;
                        }
                        list_city.setSelectedGroup(index);
                        select_index.setVisibility(View.VISIBLE);
                        select_index.setText(adapter.getGroup().get(index));
                        break;

                    case MotionEvent.ACTION_UP:
                        select_index.setVisibility(View.GONE);
                        break;
                }
                // Consuming every event keeps the index list from scrolling or taking clicks
                // itself.
                return true;
            }
        });

        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts location as well as the list load; passing true makes a repeated
                // failure show a toast.
                startLocation();
                getCityList(true);
            }
        });

        list_city.setOnChildClickListener(new OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                CityData city = adapter.getChild(groupPosition, childPosition);
                // The city is saved locally before SelectSchoolActivity opens, and the extras hand
                // it the city id and type for its school load.
                if (flag == NEED_TO_SELECT_SCHOOL) {
                    Intent intent = new Intent(SelectCityActivity.this,
                            SelectSchoolActivity.class);
                    intent.putExtra("city", city.getCity());
                    intent.putExtra("cityId", city.getCityId());
                    intent.putExtra("type", city.getType());
                    CityData.saveCityData(SelectCityActivity.this, city);
                    startActivityForResult(intent, NEED_TO_SELECT_SCHOOL);
                } else if (flag == NO_NEED_TO_SELECT_SCHOOL_AND_SAVE) {
                    CityData.saveCityData(SelectCityActivity.this, city);
                    finish();
                } else {
                    uploadCity(city);
                }
                return true;
            }
        });
        list_city.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true swallows group clicks, so the groups expanded in afterLoadCity
                // cannot collapse, which keeps the flat rows counted in the handler valid.
                return true;
            }
        });

        findViewById(R.id.auto_locate).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Position 0 means no match, so the button does nothing until the handler finds
                // the located city; performItemClick sends that flat row through the same
                // child-click handling as a tap.
                if (position > 0) {
                    list_city.performItemClick(
                            list_city.getChildAt(position),
                            position, list_city.getItemIdAtPosition(position));
                }
            }
        });
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.common_tv_title)).setText("选择城市");

        // Defaults to the upload mode when the extra is absent.
        flag = getIntent().getIntExtra("isNeedToSelectSchool", NO_NEED_TO_SELECT_SCHOOL);

        startLocation();
        adapter = new CityAdapter(this);
        list_city.setAdapter(adapter);
        IndexAdapter adapter_index = new IndexAdapter(this, adapter.getGroup());
        list_index.setAdapter(adapter_index);
        getCityList(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SelectSchoolActivity finishes with result 1 after a school is picked, which equals
        // NEED_TO_SELECT_SCHOOL, so its data is passed on and this screen closes too; its back
        // button returns 0 and leaves the city list open.
        if (resultCode == NEED_TO_SELECT_SCHOOL) {
            setResult(resultCode, data);
            finish();
        }
    }

    public void startLocation() {
        textView.setTextColor(0xffaaaaaa);
        textView.setText("正在定位...");
        MFLocationService.startLocation(getApplicationContext(),
                new LocationSuccessListener() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        // A null city is shown as a failure at once; the coordinates are still
                        // stored and ISFINISH is still posted.
                        city = locationResult.getCity();
                        if (city == null) {
                            textView.setTextColor(0xffaaaaaa);
                            textView.setText("定位失败");
                        }
                        // Coordinates are saved as strings built by concatenation.
                        SharedPrefenrencesUtils.save(mContext, "longitude", locationResult.getLngitude() + "");
                        SharedPrefenrencesUtils.save(mContext, "latitude", locationResult.getLatitude() + "");
                        handler.sendEmptyMessage(ISFINISH);
                    }
                });
        // Posted on every call, so each retry schedules its own timeout check.
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT);
    }

    private void getCityList(boolean isFirst) {
        // initData runs off the main thread; only onPostExecute touches views, so notifying the
        // adapter and expanding groups must stay there.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                adapter.initData();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                adapter.notifyDataSetChanged();
                afterLoadCity(isFirst);
                handler.sendEmptyMessage(ISFINISH);
            }
        }.execute();
    }

    /**
     * adapter初始化数据完成后执行操作
     */
    private void afterLoadCity(boolean isClick) {
        // Every group is expanded, which the flat-row count in the handler relies on.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            list_city.expandGroup(i);
        }
        // A null result means the load failed: the retry layout appears, and the toast shows only
        // when the user pressed retry, not on the first load.
        if (adapter.getmResult() == null) {//初始化失败
            linearLayout.setVisibility(View.VISIBLE);
            if (isClick) {
                ToastUtils.show(this, "网络异常");
            }
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 上传城市id
     */
    private void uploadCity(CityData city) {
        // Kept in a field because the upload callback receives only a code and a message.
        tempCityName = city.getCity();
        // With no city id nothing is uploaded and the screen stays open.
        if (!TextUtils.isEmpty(city.getCityId())) {
            AccountUtils.updateChangedUserInfo(this, null, "domicileId", city.getCityId(), AccountUtils.getLoginAccount(this), uploadCityResult);
        }
    }

    private String tempCityName;

    private LoginResult uploadCityResult = new LoginResult() {
        @Override
        public void onSuccess(int successCode, String successMessage) {
            // On success the city name goes into the saved account and the last-city preference
            // before closing; on failure the screen simply stays open.
            Account account = AccountUtils.getLoginAccount(SelectCityActivity.this);
            account.setCityName(tempCityName);
            AccountUtils.saveAccount(SelectCityActivity.this, account);
            saveLastSanrecord(tempCityName);
            finish();
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
        }
    };

    /**
     * Preference file and key where saveLastSanrecord keeps the last city name.
     */
    public static final String FILE_SCAN_CITY_PERFERENCE = "last_scancity";
    public static final String LAST_SCAN_CITY = "last_scan_city";

    /**
     * 保存当前已扫描过题的城市
     */
    private void saveLastSanrecord(String lastScanrecord) {
        PreferencesUtils.setPreferences(this, FILE_SCAN_CITY_PERFERENCE,
                LAST_SCAN_CITY, lastScanrecord);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "修改地区（选择城市）");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
