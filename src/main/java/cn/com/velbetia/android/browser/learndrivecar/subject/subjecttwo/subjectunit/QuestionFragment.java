/*
 * Shows the list of common questions for one driving-test maneuver and opens a post when a row is
 * tapped. init reads the fileName argument, maps it to a numeric type, attaches QuestionAdapter
 * and calls requestQueList. That request sends the type, refills the shared datas list and
 * refreshes the adapter. Rows open PostDetailActivity with an id that splitIdForUrl cuts from each
 * question's url. On failure an error panel covers the list and tapping it repeats the request. A
 * separate button opens the question search screen, and onResume reports a page name chosen from
 * the same fileName.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.subjectunit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseMainFragment;
import cn.com.velbetia.android.browser.learndrivecar.bean.SubjectUnitQuestion;
import cn.com.velbetia.android.browser.learndrivecar.post.PostDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.questionsandanswers.PostSearchQuestionActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 常见问题列表Fragment
 */
public class QuestionFragment extends BaseMainFragment {

    private static final String TAG = "QuestionFragment";

    private ListView listView;
    /**
     * Created in init from the activity and used by the adapter to inflate rows, so rows can only
     * be built after init.
     */
    private LayoutInflater inflater;
    private LinearLayout network_error, ll_que_tobtn;
    private ProgressBar loading_progress;
    private String fileName, url;

    private AdapterView.OnItemClickListener onItemClickListener;
    private QuestionAdapter adapter;
    /**
     * The one backing list shared by the adapter, the row click handler and the request callback;
     * it is cleared and refilled on each 200 response.
     */
    private ArrayList<SubjectUnitQuestion.Ques> datas = new ArrayList<SubjectUnitQuestion.Ques>();
    /**
     * Starts at 1, and stays 1 when fileName matches none of the five names checked in init.
     */
    private int type = 1;

    // 下载文件
    private DownFile downFile;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.question, null);
    }

    @Override
    protected void findViewById() {
        listView = (ListView) findViewById(R.id.question_list);
        network_error = (LinearLayout) findViewById(R.id.network_error);
        loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
        ll_que_tobtn = (LinearLayout) findViewById(R.id.ll_que_tobtn);
    }

    @Override
    protected void setListener() {
        ll_que_tobtn.setOnClickListener(clickListener);
        onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes datas directly, so the adapter and this handler must read the
                // same list.
                if (datas != null && datas.size() > 0) {
                    SubjectUnitQuestion.Ques model = datas.get(i);
                    if (model != null) {
                        // The row's url is cut down to its last path segment and passed on as the
                        // post id; the false argument is forwarded as given.
                        PostDetailActivity.startActivity(mActivity, splitIdForUrl(model.getUrl()), false);
                        Mofang.onEvent(mActivity, "questions_version", "点击常见问题");
                    }
                }
            }
        };
        listView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void init() {
        // fileName is then compared with no null check, so this fragment expects arguments that
        // carry it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fileName = bundle.getString("fileName");
        }
        // Each of the five names maps to a fixed type; for example, the name checked second gives
        // 5, so requestQueList later sends type=5.
        if (fileName.equals("倒车入库")) {
            type = 1;
        } else if (fileName.equals("直角转弯")) {
            type = 5;
        } else if (fileName.equals("侧方停车")) {
            type = 2;
        } else if (fileName.equals("坡道定点停车和起步")) {
            type = 3;
        } else if (fileName.equals("曲线行驶")) {
            type = 4;
        }
        // Starts in the loading state; requestQueList hides the spinner on success and on failure.
        loading_progress.setVisibility(View.VISIBLE);
        network_error.setVisibility(View.GONE);
        // Stored here, while requestQueList passes the same address to HttpUtils directly.
        url = "http://mrobot.drivingschool.example/s/xcbd/cms/questionList.xsp";
        inflater = LayoutInflater.from(mActivity);
        adapter = new QuestionAdapter();
        listView.setAdapter(adapter);
        requestQueList();
    }

    //窗口恢复
    @Override
    public void onResume() {
        // Switching on fileName picks the page name reported to Mofang; a name outside the five
        // reports nothing before super.onResume runs.
        switch (fileName) {
            case "倒车入库":
                Mofang.onResume(mActivity, "倒车入库常见问题列表");
                break;
            case "直角转弯":
                Mofang.onResume(mActivity, "直角转弯常见问题列表");
                break;
            case "侧方停车":
                Mofang.onResume(mActivity, "侧方停车常见问题列表");
                break;
            case "坡道定点停车和起步":
                Mofang.onResume(mActivity, "坡道定点停车和起步常见问题列表");
                break;
            case "曲线行驶":
                Mofang.onResume(mActivity, "曲线行驶常见问题列表");
                break;
        }

        super.onResume();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.ll_que_tobtn://去问答
                    Bundle bundle = new Bundle();
                    // A fixed subject id is handed to the search screen under the key subjectId.
                    bundle.putInt("subjectId", 22505);
                    IntentUtils.startActivity(mActivity, PostSearchQuestionActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Adapter over datas; an item's id is simply its list position.
     */
    class QuestionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated and its four text views cached in a
            // ViewHolder tag only when no old view is passed in.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.question_list_item, null);
                viewHolder.ivIcon = (TextView) view.findViewById(R.id.tv_icon);
                viewHolder.tvQuestion = (TextView) view.findViewById(R.id.tv_question);
                viewHolder.tvAnswerCount = (TextView) view.findViewById(R.id.tv_answer_count);
                viewHolder.tvScanCount = (TextView) view.findViewById(R.id.tv_scan_count);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            SubjectUnitQuestion.Ques model = datas.get(i);
            // A null entry leaves a recycled row showing whatever it held before.
            if (model != null) {
                // The boolean type field shows or hides the icon view, and the two counts are
                // shown after fixed labels.
                if (model.isType()) {
                    viewHolder.ivIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivIcon.setVisibility(View.GONE);
                }
                viewHolder.tvQuestion.setText(model.getTitle());
                viewHolder.tvScanCount.setText("浏览: " + model.getBrowseCount());
                viewHolder.tvAnswerCount.setText("回答: " + model.getAnswerCount());
            }
            return view;
        }

        class ViewHolder {
            TextView ivIcon;
            TextView tvQuestion;
            TextView tvAnswerCount;
            TextView tvScanCount;
        }
    }

    /**
     * Plain holder whose second constructor copies the id, title, both counts and the flag as
     * given.
     */
    class QuestionModel {
        String id;
        String title;
        int answerCount;
        int scanCount;
        boolean flag;

        public QuestionModel() {
        }

        public QuestionModel(String id, String title, int answerCount, int scanCount, boolean flag) {
            this.id = id;
            this.title = title;
            this.answerCount = answerCount;
            this.scanCount = scanCount;
            this.flag = flag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public void setAnswerCount(int answerCount) {
            this.answerCount = answerCount;
        }

        public int getScanCount() {
            return scanCount;
        }

        public void setScanCount(int scanCount) {
            this.scanCount = scanCount;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }

    // 从url解析出问答id值
    private String splitIdForUrl(String url) {
        // Returns the text after the last slash, so a url ending in post/123 gives 123. Because
        // split drops trailing empty strings, a url ending in a slash still gives its last
        // non-empty segment, and a url with no slash comes back whole.
        String[] strings = url.split("/");
        return strings[strings.length - 1];
    }

    // 获取问答列表
    private void requestQueList() {
        Map<String, String> bodyMap = new HashMap<>();
        // The type goes out as the only parameter, converted to a string.
        bodyMap.put("type", "" + type);
        HttpUtils.get("http://mrobot.drivingschool.example/s/xcbd/cms/questionList.xsp", "", null, bodyMap, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                // Nothing is parsed here, so the Object passed to onResponse is null and all
                // parsing happens in onResponse.
                return null;
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                // Only a 200 response is parsed; any other code shows a toast and leaves the views
                // as they are.
                if (pcResponse.getCode() == 200) {
                    // datas is cleared before parsing, so if parsing throws, notifyDataSetChanged
                    // shows only the rows added before the failure.
                    datas.clear();
                    try {
                        JSONObject obj = new JSONObject(pcResponse.getResponse());
                        if (obj != null) {
                            JSONArray array = obj.optJSONArray("data");
                            // A missing or empty data array leaves an empty list, which is shown
                            // as an empty list rather than as an error.
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    SubjectUnitQuestion.Ques model = new SubjectUnitQuestion.Ques();
                                    // optString, optBoolean and optInt fall back to an empty
                                    // string, false and 0 for missing keys.
                                    JSONObject object = array.optJSONObject(i);
                                    model.setTitle(object.optString("title"));
                                    model.setUrl(object.optString("url"));
                                    model.setType(object.optBoolean("type"));
                                    model.setAnswerCount(object.optInt("answerCount"));
                                    model.setBrowseCount(object.optInt("browseCount"));
                                    datas.add(model);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        loading_progress.setVisibility(View.GONE);
                        network_error.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                        loading_progress.setVisibility(View.GONE);
                        // Parse errors reuse onFailure, so they show the same retry panel as
                        // network errors.
                        onFailure(pcResponse.getCode(), e);
                    }
                } else {
                    ToastUtils.show(mActivity, "获取异常");
                }
            }

            @Override
            public void onFailure(int i, Exception e) {
                loading_progress.setVisibility(View.GONE);
                network_error.setVisibility(View.VISIBLE);
                // The retry listener is set again on each failure and repeats the same request
                // with the current type.
                network_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestQueList();
                    }
                });
            }
        });
    }
}
