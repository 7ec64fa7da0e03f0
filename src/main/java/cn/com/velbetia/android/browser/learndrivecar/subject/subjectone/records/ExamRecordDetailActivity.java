/*
 * Lists every exam record of one subject for the current driver type and supports deleting them in
 * bulk. The mode field switches between browsing, where a row tap opens that test's result page,
 * and editing, where row taps toggle a checkbox. The selected records live in deleteMyTests, which
 * is shared by the row checkbox listeners, the select-all button and the delete button.
 * isSelectAll tracks whether every record is selected, so the select-all button knows which way to
 * toggle. After a confirmed delete, the list is reloaded from the service, and the page closes
 * once no records remain.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.records;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTest;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing.CheckResultExamingActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtil;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick handles the back, edit, select-all and delete views by switching on the view id.
 */
public class ExamRecordDetailActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mBackBtn;
    private TextView mTitleTv;

    private LinearLayout mSelectContainerll;
    private TextView mSelectAllTv;
    private TextView mDeleteTv;
    private ListView mExamListView;
    private TextView mEditTv;

    private ExamListAdapter examListAdapter;

    private List<MyTest> myTests;
    /**
     * Records chosen for deletion; the checkbox listener removes before adding, so a record
     * appears at most once.
     */
    private List<MyTest> deleteMyTests;

    private long subjectId;

    private final int EDITOR = 1;
    private final int UNEDITOR = 2;

    /**
     * Holds EDITOR or UNEDITOR; init starts it in UNEDITOR, and the edit button flips it.
     */
    private int mode;
    /**
     * True only while every record is selected; it decides whether the select-all button selects
     * or clears.
     */
    private boolean isSelectAll;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.record_detail_activity);
        // The window background is dropped, so only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void findViewById() {
        this.mBackBtn = (ImageView) findViewById(R.id.common_back_btn);
        this.mTitleTv = (TextView) findViewById(R.id.common_tv_title);
        this.mSelectContainerll = (LinearLayout) findViewById(R.id.select_container);
        this.mSelectAllTv = (TextView) findViewById(R.id.select_all);
        this.mDeleteTv = (TextView) findViewById(R.id.select_delete);
        this.mExamListView = (ListView) findViewById(R.id.exam_list);
        this.mEditTv = (TextView) findViewById(R.id.common_tv_opt);
    }

    @Override
    protected void setListener() {
        this.mExamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The test id passed on is the record's own id, not the adapter's getItemId, which
                // is always 0.
                if (mode == UNEDITOR) {
                    MyTest test = (MyTest) examListAdapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putLong("testId", test.getId());
                    bundle.putLong("subjectId", subjectId);
                    IntentUtils.startActivity(ExamRecordDetailActivity.this, CheckResultExamingActivity.class, bundle);
                } else {
                    // Clicking the row's checkbox toggles it and runs the listener set in getView,
                    // so a tap anywhere on the row changes the selection.
                    view.findViewById(R.id.ck_selete).performClick();
                }
            }
        });

        this.mBackBtn.setOnClickListener(this);
        this.mSelectAllTv.setOnClickListener(this);
        this.mDeleteTv.setOnClickListener(this);
        this.mEditTv.setOnClickListener(this);
    }

    @Override
    protected void init() {

        // A missing extra falls back to subject 1, matching the summary page.
        subjectId = getIntent().getLongExtra("subjectId", 1);
        String title = getIntent().getStringExtra("title");

        deleteMyTests = new ArrayList<>();

        mTitleTv.setText(title);
        mEditTv.setText("编辑");
        mEditTv.setVisibility(View.VISIBLE);
        mode = UNEDITOR;

        // myTests must be loaded before the adapter is attached, because getCount reads
        // myTests.size().
        initTest();

        examListAdapter = new ExamListAdapter();

        mExamListView.setAdapter(examListAdapter);

    }

    private void initTest() {
        myTests = exmaingService.findMyTestsBySubjectId(subjectId, Env.currentDriverType);

    }

    class ExamListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the field on each call, so replacing myTests after a delete is picked up by
            // notifyDataSetChanged.
            return myTests.size();
        }

        @Override
        public Object getItem(int position) {
            return myTests.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated only when no recycled view is offered; the child views are cached
            // in a tag so later binds skip the lookups.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.examing_select_item, null);
                holder.select = (CheckBox) convertView.findViewById(R.id.ck_selete);
                holder.createTime = (TextView) convertView.findViewById(R.id.tv_createTime);
                holder.testScore = (TextView) convertView.findViewById(R.id.tv_test_score);
                holder.testCostTime = (TextView) convertView.findViewById(R.id.tv_test_costtime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final MyTest myTest = (MyTest) getItem(position);
            holder.createTime.setText(TimeUtil.getStringFromTime(myTest.getCreateTime(), "MM-dd HH:mm"));
            holder.testScore.setText(myTest.getScore() + "分");
            // The Long cost time is narrowed to int before it is formatted as minutes and seconds.
            holder.testCostTime.setText(TimeUtil.getFormatTimeFromTimestamp(myTest.getCostTime().intValue(), "mm分ss秒"));

            // The checkbox is shown only in edit mode, so toggling mode plus notifyDataSetChanged
            // shows or hides every checkbox.
            holder.select.setVisibility(mode == EDITOR ? View.VISIBLE : View.GONE);
            // The listener is replaced on each bind so a recycled checkbox acts on this row's
            // record and not the one it last showed.
            holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        deleteMyTests.remove(myTest);
                        deleteMyTests.add(myTest);
                    } else {
                        deleteMyTests.remove(myTest);
                    }
                    // Compares counts to keep the select-all label in step: with 5 records, a 5th
                    // selection switches it to "取消全选", and deselecting any one switches it back to
                    // "全选".
                    if (deleteMyTests.size() < myTests.size()) {
                        mSelectAllTv.setText("全选");
                        isSelectAll = false;
                    } else if (deleteMyTests.size() == myTests.size()) {
                        mSelectAllTv.setText("取消全选");
                        isSelectAll = true;
                    }

                    // The delete label turns red while anything is selected and black when the
                    // selection is empty.
                    if (deleteMyTests.size() > 0) {
                        mDeleteTv.setTextColor(Color.RED);
                    } else {
                        mDeleteTv.setTextColor(Color.BLACK);
                    }
                }
            });
            // Runs after the new listener is attached, so the callback it fires acts on this same
            // record and leaves the selection unchanged; attaching the listener afterwards would
            // let the old listener alter another record's selection.
            holder.select.setChecked(deleteMyTests.contains(myTest));
            return convertView;
        }

        class ViewHolder {
            CheckBox select;
            TextView createTime;
            TextView testScore;
            TextView testCostTime;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn:
                finish();
                break;
            case R.id.common_tv_opt:        //编辑
                // Entering edit mode starts from an empty selection and resets both button
                // colours.
                if (mode == UNEDITOR) {
                    isSelectAll = false;
                    mDeleteTv.setTextColor(Color.BLACK);
                    mSelectAllTv.setTextColor(Color.BLACK);
                    mode = EDITOR;
                    mEditTv.setText("取消");
                    deleteMyTests.clear();
                    mSelectContainerll.setVisibility(View.VISIBLE);
                    examListAdapter.notifyDataSetChanged();
                } else {
                    // Leaving edit mode keeps deleteMyTests as it is; it is cleared the next time
                    // edit mode is entered.
                    mode = UNEDITOR;
                    mEditTv.setText("编辑");
                    mSelectContainerll.setVisibility(View.GONE);
                    examListAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.select_all:           //全选或者取消全选
                if (!isSelectAll) {
                    // Since isSelectAll is false in this branch, the toggle sets it to true.
                    isSelectAll = isSelectAll ? false : true;
                    deleteMyTests.clear();
                    // Rebinding the rows after filling the selection lets each checkbox pick up
                    // its state from deleteMyTests.
                    deleteMyTests.addAll(myTests);
                    examListAdapter.notifyDataSetChanged();
                    mSelectAllTv.setText("取消全选");
                } else {
                    isSelectAll = isSelectAll ? false : true;
                    deleteMyTests.clear();
                    examListAdapter.notifyDataSetChanged();
                    mSelectAllTv.setText("全选");
                }
                break;
            case R.id.select_delete:        //删除
                // Outside edit mode, or with nothing selected, the delete button does nothing.
                if (mode == EDITOR && deleteMyTests.size() > 0) {
                    showNormalDialog("<font color='#333333'>确定删除选中的记录?</font>", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 通知魔方
                            Mofang.onEvent(ExamRecordDetailActivity.this, "delete_test_history", "-");
                            isSelectAll = false;
                            mSelectAllTv.setText("全选");
                            // The selected records are removed from storage; the selection is then
                            // cleared and the list re-queried, so the adapter shows what storage
                            // now holds.
                            exmaingService.deleteMyTests(deleteMyTests);
                            deleteMyTests.clear();
                            myTests.clear();
                            myTests = exmaingService.findMyTestsBySubjectId(subjectId, Env.currentDriverType);
                            examListAdapter.notifyDataSetChanged();

                            dialog.dismiss();

                            // With no records left, the page closes; the summary page then reloads
                            // on resume and shows its empty state.
                            if (myTests.size() == 0) {
                                finish();
                            }
                        }
                    });
                }

                break;
        }
    }

    /**
     * 页面可见时调用的方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reports this page to the analytics service under its display name; onPause closes the
        // same visit.
        Mofang.onResume(this, "查看详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
