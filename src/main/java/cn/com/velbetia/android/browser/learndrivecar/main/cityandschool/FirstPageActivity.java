/*
 * Runs the first-launch screen where the user picks one of three licence types, can open the city
 * and school picker, and then goes on to the main tab screen. init needs the views that
 * findViewById binds. It clears the stored city and school, checks type C, shows each type's
 * question counts, and starts a background fetch of the area list. The three checkboxes act as a
 * radio group: each writes its number into Env.currentDriverType, and the OK button stores that
 * value. The fetched area list is matched against the device's located city, and the match, or
 * null, is saved through CityData.saveCityData.
 */
package cn.com.velbetia.android.browser.learndrivecar.main.cityandschool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IUpdateInfoService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.UpdateInfoService;
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.GsonUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;

import com.imofan.android.basic.MFLocationService;
import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstPageActivity extends BaseStartActivity {
    /**
     * Has the same value, 1, as the result code that onActivityResult accepts as a finished
     * selection.
     */
    public static final int SELECT_SCHOOL_SUCCESS = 1;
    public static final int SELECT_SCHOOL_FAIL = 0;

    private RelativeLayout driverTypeA;
    private RelativeLayout driverTypeB;
    private RelativeLayout driverTypeC;
    private CheckBox typeA;
    private CheckBox typeB;
    private CheckBox typeC;
    private TextView subjectOneA;
    private TextView subjectOneB;
    private TextView subjectOneC;

    /**
     * Extra key; the entrance button sends the value 1 under it when it opens SelectCityActivity.
     */
    public static final String isNeedToSelectSchool = "isNeedToSelectSchool";

    private IUpdateInfoService updateInfoService;
    private IQuestionService questionService;
    private String city;
    /**
     * Starts empty and is replaced by the parsed area list in startLocation, then read inside the
     * location callback.
     */
    private List<CityData> addressList = new ArrayList<>();
    /**
     * Preference file name that holds the "city" and "school" keys; SchoolData reads and writes
     * the same file.
     */
    public static final String CITY_AND_SCHOOL = "CITY_AND_SCHOOL";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.select_school_first_page);
    }

    @Override
    protected void findViewById() {
        // The bindings cross over: A uses the views numbered 3 and C the views numbered 1,
        // matching the driver type numbers (3, 2, 1) that their listeners set.
        typeA = (CheckBox) findViewById(R.id.driver_type_check3);
        typeB = (CheckBox) findViewById(R.id.driver_type_check2);
        typeC = (CheckBox) findViewById(R.id.driver_type_check1);
        driverTypeA = (RelativeLayout) findViewById(R.id.driver_type_container3);
        driverTypeB = (RelativeLayout) findViewById(R.id.driver_type_container2);
        driverTypeC = (RelativeLayout) findViewById(R.id.driver_type_container1);
        subjectOneA = (TextView) findViewById(R.id.driver_type_questionA);
        subjectOneB = (TextView) findViewById(R.id.driver_type_questionB);
        subjectOneC = (TextView) findViewById(R.id.driver_type_questionC);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.entrance).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FirstPageActivity.this, SelectCityActivity.class);
                intent.putExtra(isNeedToSelectSchool, 1);
                // Uses request code 1; onActivityResult checks only the result code, not this
                // request code.
                startActivityForResult(intent, 1);
            }
        });

        findViewById(R.id.OK).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows a toast and stays on this screen if no licence type is checked.
                if (!typeA.isChecked() && !typeB.isChecked() && !typeC.isChecked()) {
                    Toast.makeText(mContext, "请选择驾照类型", Toast.LENGTH_SHORT).show();
                } else {
                    // 存储当前驾照类型
                    updateInfoService.setDriverType(Env.currentDriverType);
                    // Starts the main tab screen with select_school set to true, then finishes
                    // this one so it is no longer in the back stack.
                    Intent intent = new Intent(FirstPageActivity.this, LearnDriverMainTabActivity.class);
                    intent.putExtra("select_school", true);
                    startActivity(intent);
                    FirstPageActivity.this.finish();
                }

            }
        });

        driverTypeA.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // performClick toggles the box, so the guard stops a tap on the row from
                // unchecking a box that is already checked.
                if (!typeA.isChecked()) {
                    typeA.performClick();
                }
            }
        });

        driverTypeB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!typeB.isChecked()) {
                    typeB.performClick();
                }
            }
        });

        driverTypeC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!typeC.isChecked()) {
                    typeC.performClick();
                }
            }
        });

        typeA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reacts only to becoming checked. The setChecked(false) calls below re-enter the
                // other listeners with false, which do nothing, so there is no loop. Example:
                // tapping B while C is checked sets the type to 2 and unchecks A and C, and C's
                // listener returns at once.
                if (isChecked) {
                    Env.currentDriverType = 3;
                    typeB.setChecked(false);
                    typeC.setChecked(false);
                    // Records an analytics event through Mofang for the chosen licence type.
                    Mofang.onEvent(FirstPageActivity.this, "license_coach", "客车驾照");
                    // Makes the checked box unclickable so that tapping it again cannot leave all
                    // three unchecked, and enables the other two again.
                    typeB.setClickable(true);
                    typeC.setClickable(true);
                    typeA.setClickable(false);

                }
            }
        });

        typeB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Env.currentDriverType = 2;
                    typeA.setChecked(false);
                    typeC.setChecked(false);
                    Mofang.onEvent(FirstPageActivity.this, "license_truck", "货车驾照");
                    typeA.setClickable(true);
                    typeC.setClickable(true);
                    typeB.setClickable(false);
                }
            }
        });

        typeC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Env.currentDriverType = 1;
                    typeB.setChecked(false);
                    typeA.setChecked(false);
                    Mofang.onEvent(FirstPageActivity.this, "license_car", "小车驾照");
                    typeA.setClickable(true);
                    typeB.setClickable(true);
                    typeC.setClickable(false);

                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only result code 1 and shows the returned school name in the header view.
        if (resultCode == 1) {
            String city = data.getStringExtra("city");
            String school = data.getStringExtra("school");
            ((TextView) findViewById(R.id.city_and_school)).setText(school);
        }
    }

    @Override
    protected void init() {
        // Resets the stored city and school to null every time this screen starts.
        PreferencesUtils.setPreferences(this, CITY_AND_SCHOOL, "city", null);
        PreferencesUtils.setPreferences(this, CITY_AND_SCHOOL, "school", null);
        updateInfoService = UpdateInfoService.getService(mContext);
        ((TextView) findViewById(R.id.common_tv_title)).setText("匹配最新题库");
        // Checks C by default; if setListener has already run, its listener sets
        // Env.currentDriverType to 1.
        typeC.setChecked(true);
        updateInfoService = UpdateInfoService.getService(mContext);
        questionService = QuestionService.getService(mContext);
        // The first argument is the subject (1 or 4). The second matches the driver type number
        // that each checkbox sets: A is 3, B is 2, C is 1.
        int driverTypeSubjectOneA = questionService.findQuestionsBySubjectIdWithoutDelete(1L, 3L).size();
        int driverTypeSubjectFourA = questionService.findQuestionsBySubjectIdWithoutDelete(4L, 3L).size();
        int driverTypeSubjectOneB = questionService.findQuestionsBySubjectIdWithoutDelete(1L, 2L).size();
        int driverTypeSubjectFourB = questionService.findQuestionsBySubjectIdWithoutDelete(4L, 2L).size();
        int driverTypeSubjectOneC = questionService.findQuestionsBySubjectIdWithoutDelete(1L, 1L).size();
        int driverTypeSubjectFourC = questionService.findQuestionsBySubjectIdWithoutDelete(4L, 1L).size();
        // For example, counts of 500 and 600 give "科目一500题，科目四600题".
        subjectOneA.setText("科目一" + driverTypeSubjectOneA + "题，科目四" + driverTypeSubjectFourA + "题");
        subjectOneB.setText("科目一" + driverTypeSubjectOneB + "题，科目四" + driverTypeSubjectFourB + "题");
        subjectOneC.setText("科目一" + driverTypeSubjectOneC + "题，科目四" + driverTypeSubjectFourC + "题");

        // Returns at once; the area list and the located city arrive later in callbacks.
        startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "首次选驾校");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // Exits only on a second back press within 2000 ms. pressTime starts at 0, so the first
        // press always shows the toast. Example: a press at 10000 ms arms it, and a press at 11500
        // ms (1500 ms later) finishes the screen. A press at 12500 ms would show the toast again
        // and re-arm it.
        if ((System.currentTimeMillis() - pressTime) < 2000) {
            FirstPageActivity.this.finish();
        } else {
            pressTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
    }

    private long pressTime = 0;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Sets the bundle's class loader to this class's loader before the bundle is stored.
        outState.setClassLoader(getClass().getClassLoader());
    }

    public void startLocation() {
        String url = "http://api.drivingschool.example/interface/app/jsonArea.jsp";
        // doInBackground returns nothing, so onResponse ignores its data argument and parses the
        // raw response text itself.
        HttpUtils.get(url, "", null, null, new RequestCallBackHandler() {

            public Object doInBackground(HttpManager.PCResponse result) {
                return null;
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse response) {
                // A null response stores null as the matched city.
                if (response == null) {
                    // 存首次匹配为null
                    CityData.saveCityData(FirstPageActivity.this, null);
                } else {
                    try {
                        JSONObject json = new JSONObject(response.getResponse());
                        if (json != null) {
                            // Only a reply that has an addressList key replaces the list. Without
                            // the key, addressList keeps its earlier value (at first an empty
                            // list), so the location lookup still runs, finds no match and saves
                            // null.
                            if (json.opt("addressList") != null) {
                                Result mResult = GsonUtils.jsonToBean(response.getResponse(), Result.class);
                                addressList = mResult.getAddressList();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A parsed reply whose list is null stores null without asking for the
                    // location.
                    if (addressList == null) {
                        // 存首次匹配为null
                        CityData.saveCityData(FirstPageActivity.this, null);
                    } else {
                        // The first list entry whose city equals the located city exactly is
                        // saved, and the method returns. An empty located city, or no equal entry,
                        // saves null instead.
                        MFLocationService.startLocation(getApplicationContext(), new MFLocationService.LocationSuccessListener() {

                            @Override
                            public void onLocationResult(MFLocationService.LocationResult locationResult) {
                                // 按定位得到的城市在城市列表中查找并保存
                                city = locationResult.getCity();
                                if (!TextUtils.isEmpty(city)) {
                                    for (int i = 0; i < addressList.size(); i++) {
                                        CityData cityData = addressList.get(i);
                                        if (cityData.getCity().equals(city)) {
                                            CityData.saveCityData(FirstPageActivity.this, cityData);
                                            return;
                                        }
                                    }
                                    // 存首次匹配为null
                                    CityData.saveCityData(FirstPageActivity.this, null);
                                } else {
                                    // 存首次匹配为null
                                    CityData.saveCityData(FirstPageActivity.this, null);
                                }
                            }

                        });
                    }
                }
            }

            // Failures are ignored: nothing is saved and no message is shown.
            @Override
            public void onFailure(int error, Exception e) {

            }
        });
    }

    /**
     * Gson target for the area reply; its fields map the JSON keys addressList, message and code.
     */
    public class Result {

        private List<CityData> addressList;
        /**
         * 錯誤信息
         */
        private String message;
        private String code;

        public Result() {

        }

        public List<CityData> getAddressList() {
            return this.addressList;
        }

        public void setAddressList(List<CityData> addressList) {
            this.addressList = addressList;
        }

        public String getMessage() {
            return this.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCode() {
            return this.code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
