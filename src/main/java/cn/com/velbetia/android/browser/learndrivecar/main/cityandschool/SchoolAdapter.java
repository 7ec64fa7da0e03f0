/*
 * Backs a list of school names for one city and licence type. The constructor stores the city ID
 * and type. initData sends both to the school-list endpoint, parses the reply with Gson, keeps it
 * in mResult and appends its schools to mSchools; getView then shows each school's name. initData
 * waits for the reply before it returns. It does not call notifyDataSetChanged, so the list view
 * shows the new rows only after the caller refreshes it.
 */
package cn.com.velbetia.android.browser.learndrivecar.main.cityandschool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolAdapter extends BaseAdapter {
    private Context mContext;
    public List<SchoolData> mSchools;
    private String cityId;
    private String type;

    public SchoolAdapter(Context context, String cityId, String type) {
        mContext = context;
        mSchools = new ArrayList<SchoolData>();
        this.cityId = cityId;
        this.type = type;

    }

    @Override
    public int getCount() {
        return mSchools.size();
    }

    @Override
    public Object getItem(int position) {
        return mSchools.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row if there is one. The cast needs the item layout's root to be a
        // LinearLayout.
        LinearLayout view = (LinearLayout) convertView;
        if (view == null) {
            view = (LinearLayout) View.inflate(mContext, R.layout.select_school_item_school, null);
        }

        TextView school = (TextView) view.findViewById(R.id.school);
        school.setText(mSchools.get(position).getSchool());
        return view;
    }

    /**
     * 从服务器加载该城市的驾校列表
     */
    public void initData() {
        // cityId and type go in the request's parameter map.
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("cityId", cityId);
        bodyMap.put("type", type);
        String url = "http://api.drivingschool.example/interface/app/getSchoolByCityId.jsp";
        HttpManager.PCResponse response = HttpUtils.getAndRetrue(url, "", null, bodyMap);

        // A null response or an empty body leaves the list unchanged. A parse exception is
        // swallowed, so mResult keeps its earlier value. Each call appends, so a second successful
        // call adds the same schools again.
        if (null != response) {
            String result = response.getResponse();
            if (null != result && !"".equals(result)) {
                Gson gson = new Gson();

                try {
                    mResult = gson.fromJson(result, Result.class);
                } catch (Exception e) {

                }
                if (mResult != null && mResult.getSchoolList() != null) {
                    mSchools.addAll(mResult.getSchoolList());
                }
            }
        }

    }
    /**
     * Last reply that parsed, including size, message and code; getmResult returns it and it is
     * null before initData succeeds.
     */
    private Result mResult;

    public Result getmResult() {
        return mResult;
    }

    private void setmResult(Result mResult) {
        this.mResult = mResult;
    }

    /**
     * Gson target for the school reply; it maps the JSON keys size, schoolList, message and code.
     */
    public class Result {

        private int size;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        private List<SchoolData> schoolList;
        /**
         * 錯誤信息
         */
        private String message;
        private String code;

        public Result() {

        }

        public List<SchoolData> getSchoolList() {
            return this.schoolList;
        }

        public void setSchoolList(List<SchoolData> schoolList) {
            this.schoolList = schoolList;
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
