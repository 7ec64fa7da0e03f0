/*
 * Shows an exam's answer sheet as a grid of numbered cells and switches between the wrongly
 * answered questions and all questions through a radio group. init reads the test and subject ids
 * from the launching intent, loads the wrong-question list and the test totals from
 * exmaingService, and derives the count of unanswered questions. The radio listener reloads
 * testQuestions, rewrites the coloured summary and attaches a fresh adapter. Tapping a cell opens
 * ReviewExamingActivity, and the position it hands back is stored per mode so that onResume can
 * highlight that cell and scroll to it. The night-mode flag is re-read on every resume and
 * recolours both the screen and the cells.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTest;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.enums.ReviewMode;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;

import com.imofan.android.basic.Mofang;

import java.util.List;

/**
 * 考试的答题卡页面
 */
public class CheckResultExamingActivity extends BaseActivity implements OnClickListener
{
    private ImageView back;// 返回按钮
    private RadioGroup mRadioGroup;// 选择全部答案和错误答案的RadioGroup
    private RadioButton mError;// 错误答案
    private RadioButton mAll;// 全部答案
    private GridView mGridView;// 全部答题卡的GridView
    private RelativeLayout ly_sheet_fater;
    private RelativeLayout sheet_top;
    
    /**
     * Read from the intent with a default of 1 and only forwarded to the review screen.
     */
    private long subjectId;
    /**
     * -1 means the intent carried no test id, and init then skips loading the questions and
     * counts.
     */
    private long testId;
    private MyTest myTest;
    /**
     * Holds either the wrong-only list or the full list, whichever the checked radio button asks
     * for; the adapter reads this field directly, so reassigning it changes what the grid shows.
     */
    private List<MyTestQuestion> testQuestions;
    private SheetGridViewAdapter mSheetGridViewAdapter;
    
    /**
     * Holds a ReviewMode key and decides which of the two remembered positions the adapter and the
     * result handler use.
     */
    private int currentMode;
    
    /**
     * Index of the last opened cell in the wrong-only list, -1 for none. It is kept apart from
     * allCurentPosition because the same question has different indexes in the two lists. For
     * example, if the third wrong answer is question 17, it sits at 2 here and at 16 in the full
     * list.
     */
    private int currentPosition = -1;
    private int allCurentPosition = -1;
    
    private TextView wrongCountTv;// 顶部显示错误的个数的tv
    private ImageView goodIv;// 答案全对时显示的view
    
    /**
     * The three counts feed the summary text in all-answers mode and the perfect-score check;
     * undone is derived in init rather than stored on the test.
     */
    private int right = 0;
    private int wrong = 0;
    private int undone = 0;
    
    private MyTestQuestion currentTestQuestion;
    private ImageView mBack;
    /**
     * Refreshed in onResume, so a change made in the settings while this screen is hidden takes
     * effect on return.
     */
    private boolean nightMode;
    
    @Override
    protected void loadViewLayout()
    {
        setContentView(R.layout.checkresult_examing_activity);
        // The root layouts get their own background colours in initNightMode, so no window
        // background is drawn beneath them.
        getWindow().setBackgroundDrawable(null);
    }
    
    @Override
    protected void findViewById()
    {
        wrongCountTv = (TextView) findViewById(R.id.wrong_count);
        back = (ImageView) findViewById(R.id.common_back_btn);
        mRadioGroup = (RadioGroup) findViewById(R.id.check_type_choice);
        mError = (RadioButton) findViewById(R.id.check_error);
        mAll = (RadioButton) findViewById(R.id.check_all);
        mGridView = (GridView) findViewById(R.id.sheet_grid);
        goodIv = (ImageView) findViewById(R.id.no_wrong_good_imv);
        // Bound to the same view as back; this reference is used only to swap the arrow image for
        // night or day.
        mBack = (ImageView) findViewById(R.id.common_back_btn);
        ly_sheet_fater = (RelativeLayout)findViewById(R.id.ly_sheet_fater);
        sheet_top = (RelativeLayout)findViewById(R.id.sheet_top);
    }
    
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void setListener()
    {
        back.setOnClickListener(this);
        
        // Each switch reloads the list, the summary and the adapter, then calls initRadioButton
        // because the checked button and the visible views depend on it.
        mRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                // 错误答案
                    case R.id.check_error:
                        Mofang.onEvent(CheckResultExamingActivity.this, "look_at_the_answer", "查看错题");
                        // The size of the wrong-only list is what the summary shows as the wrong
                        // count in this mode.
                        testQuestions = exmaingService.findWrongMyTestQuestionsByTestId(testId);
                        if (nightMode) {
                            // Html.fromHtml lets the number take a different colour from the words
                            // around it; night and day use different colour pairs.
                            wrongCountTv.setText(Html.fromHtml("<font color='#656565'>你答错</font><font color='#792727'>" + testQuestions.size() + "</font><font color='#656565'>题</font>"));
                        } else {
                            wrongCountTv.setText(Html.fromHtml("<font color='#b0975b'>你答错</font><font color='#f24e4e'>" + testQuestions.size() + "</font><font color='#b0975b'>题</font>"));
                        }
                        // The mode must be set before the adapter draws, because getView compares
                        // each position with the remembered position of the current mode.
                        currentMode = ReviewMode.WRONG.getKey();
                        // A new adapter makes the grid rebuild its cells from the list just
                        // loaded.
                        mSheetGridViewAdapter = new SheetGridViewAdapter();
                        mGridView.setAdapter(mSheetGridViewAdapter);
                        // Scrolls back to the cell last opened in this mode, if there was one.
                        if (currentPosition != -1) {
                            mGridView.setSelection(currentPosition);
                        }
                        break;
                    // 全部答案
                    case R.id.check_all:
                        Mofang.onEvent(CheckResultExamingActivity.this, "look_at_the_answer", "查看全部");
                        // In this mode the summary uses the counts stored on the test rather than
                        // the list size.
                        testQuestions = exmaingService.findMyTestQuestionsByTestId(testId);
                        if (nightMode) {
                            wrongCountTv.setText(Html.fromHtml("<font color='#656565'>你答错</font><font color='#792727'>" + wrong + "</font><font color='#656565'>题，</font><font color='#656565'>答对</font><font color='#156437'>" + right + "</font><font color='#656565'>题，</font><font color='#656565'>未答" + undone + "题</font>"));
                        } else {
                            wrongCountTv.setText(Html.fromHtml("<font color='#b0975b'>你答错</font><font color='#f24e4e'>" + wrong
                                    + "</font><font color='#b0975b'>题，</font><font color='#b0975b'>答对</font><font color='#2bc86e'>" + right + "</font><font color='#b0975b'>题，</font><font color='#b0975b'>未答" + undone + "题</font>"));
                        }
                        currentMode = ReviewMode.ALL.getKey();
                        mSheetGridViewAdapter = new SheetGridViewAdapter();
                        mGridView.setAdapter(mSheetGridViewAdapter);
                        if (allCurentPosition != -1) {
                            mGridView.setSelection(allCurentPosition);
                        }
                        break;
                }
                initRadioButton();
            }
            
        });
        
        mGridView.setOnItemClickListener(new OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Mofang.onEvent(CheckResultExamingActivity.this, "look_at_the_answer", "点击答题卡题号跳转");
                // Remembers the tapped index for the current mode so that this cell gets the
                // highlighted background.
                if (currentMode == ReviewMode.WRONG.getKey())
                {
                    currentPosition = position;
                }
                else
                {
                    allCurentPosition = position;
                }
                currentTestQuestion =  testQuestions.get(position);
                // position is an index into the list of the current mode, so it is passed together
                // with mode and mError, which tell the review screen which list it refers to.
                Bundle bundle = new Bundle();
                bundle.putString("title", "试题回顾");
                bundle.putInt("position", position);
                bundle.putInt("mode", currentMode);
                bundle.putLong("subjectId", subjectId);
                bundle.putLong("testId", testId);
                bundle.putBoolean("mError", mError.isChecked());
                
                // Redraws now so the highlight moves to the tapped cell.
                mSheetGridViewAdapter.notifyDataSetChanged();
                Intent intent = new Intent(CheckResultExamingActivity.this, ReviewExamingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (bundle != null)
                {
                    intent.putExtras(bundle);
                }
                // The reply arrives in onActivityResult, which does not check the request code.
                startActivityForResult(intent, 0);
            }
        });
    }
    
    @Override
    protected void init()
    {
        // testId falls back to -1, which the check below treats as no test.
        subjectId = getIntent().getLongExtra("subjectId", 1);
        testId = getIntent().getLongExtra("testId", -1);
        
        if (testId != -1L)
        {
            // The screen starts in wrong-only mode, so the wrong list is loaded first.
            testQuestions = exmaingService.findWrongMyTestQuestionsByTestId(testId);
            myTest = exmaingService.findMyTestById(testId);
            right = myTest.getRightCount();
            wrong = myTest.getWrongCount();
            // undone is whatever is left of the total, e.g. total 100, right 90, wrong 6 gives
            // undone 4.
            undone = myTest.getTotal().intValue() - right - wrong;
            // A perfect score (no wrong and no unanswered questions, e.g. 100 of 100 right) shows
            // the good image in place of an empty grid.
            if (undone == 0 && wrong == 0)
            {
                goodIv.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.GONE);
            }
        }
        // Matches the wrong-only list loaded above, so currentMode and testQuestions agree from
        // the start.
        currentMode = ReviewMode.WRONG.getKey();
        
        // Sets the button text colours and the good-image or grid visibility from the checked
        // button.
        initRadioButton();
        // onResume calls notifyDataSetChanged on this adapter, so it relies on init having created
        // it.
        mSheetGridViewAdapter = new SheetGridViewAdapter();
        mGridView.setAdapter(mSheetGridViewAdapter);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        nightMode = SettingSaveUtil.getIsNightMode(this);
        // Recolours the screen and rewrites the summary in the colours of the current mode.
        initNightMode(nightMode);
        // Redraws the cells with the current colours and with any position set in
        // onActivityResult, which Android delivers before onResume.
        mSheetGridViewAdapter.notifyDataSetChanged();
        if (currentMode == ReviewMode.WRONG.getKey())
        {
            if (currentPosition != -1)
            {
                // setSelection is posted rather than called at once so the grid handles the data
                // change first; the 50 ms wait is fixed.
                mGridView.postDelayed(new Runnable() {
                    
                    @Override
                    public void run()
                    {
                        mGridView.setSelection(currentPosition);
                    }
                }, 50);
            }
        }
        else
        {
            if (allCurentPosition != -1)
            {
                mGridView.postDelayed(new Runnable() {
                    
                    @Override
                    public void run()
                    {
                        mGridView.setSelection(allCurentPosition);
                    }
                }, 50);
                
            }
        }
        // Analytics page start, paired with Mofang.onPause in onPause.
        Mofang.onResume(this, "查看答案");
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        Mofang.onPause(this);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // data is null when the review screen finishes without setting a result intent, and the
        // remembered positions then stay unchanged.
        if (data != null)
        {
            // A missing extra falls back to 0, which would highlight the first cell.
            int position = data.getIntExtra("position", 0);

            // The mode cannot change while the review screen is in front, so the returned index
            // belongs to the same list that was tapped.
            if (currentMode == ReviewMode.WRONG.getKey())
            {
                currentPosition = position;
            }
            else
            {
                allCurentPosition = position;
            }
        }
    }
    
    /**
     * 初始化按钮状态
     */
    private void initRadioButton()
    {
        // The checked button gets the setting_title colour and the other gets white.
        if (mError.isChecked())
        {
            mError.setTextColor(getResources().getColor(R.color.setting_title));
            mAll.setTextColor(getResources().getColor(R.color.white));
            // Only wrong-only mode swaps the grid for the good image on a perfect score;
            // all-answers mode always shows the grid.
            if (undone == 0 && wrong == 0)
            {
                goodIv.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.GONE);
            }
            else
            {
                goodIv.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            mError.setTextColor(getResources().getColor(R.color.white));
            mAll.setTextColor(getResources().getColor(R.color.setting_title));
            goodIv.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
        }
        
        // In night mode both buttons get the same colour after the day colours are set, so the
        // text colour no longer marks which button is checked.
        if (nightMode) {
            mError.setTextColor(getResources().getColor(R.color.night_tv_color));
            mAll.setTextColor(getResources().getColor(R.color.night_tv_color));
        }
    }
    
    @Override
    public void onClick(View v)
    {
        Bundle bundle = new Bundle();
        switch (v.getId())
        {
            // The back button simply closes the sheet; the only other id is ignored.
            case R.id.common_back_btn:
                finish();
                break;
            default:
                break;
        }
    }
    
    /**
     * Reads testQuestions, currentMode, both remembered positions and nightMode from the activity
     * at draw time, so any change to them shows after notifyDataSetChanged or a new adapter.
     */
    class SheetGridViewAdapter extends BaseAdapter
    {
        
        @Override
        public int getCount()
        {
            // The cell count follows whichever list is current; an empty wrong list gives an empty
            // grid.
            return testQuestions.size();
        }
        
        @Override
        public Object getItem(int position)
        {
            return testQuestions.get(position);
        }
        
        @Override
        public long getItemId(int position)
        {
            return 0;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // Recycled cells keep their TextView in the ViewHolder tag, so each cell is inflated
            // only once.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.sheet_examing_item, null);
                holder.sheet = (TextView) convertView.findViewById(R.id.item_tv_sheet);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            
            MyTestQuestion data = (MyTestQuestion) getItem(position);
            
            // seq is zero-based and shown plus one, e.g. seq 0 shows 1. Because the number comes
            // from seq rather than the position, a wrong-only cell at position 0 can read 17.
            holder.sheet.setText("" + (data.getSeq() + 1));
            if (nightMode) {
                // An answered question shows a right or error image, with the select variant when
                // its index equals the remembered position of the current mode.
                if (data.getDone())
                {
                    if (currentMode == ReviewMode.WRONG.getKey())
                    {
                        if (currentPosition == position)
                        {
                            holder.sheet.setBackgroundResource(data.getRightFlag() ? R.mipmap.sheet_right_select_night : R.mipmap.sheet_wrong_select_night);
                        }
                        else
                        {
                            holder.sheet.setBackgroundResource(data.getRightFlag() ? R.mipmap.sheet_right_night : R.mipmap.sheet_error_night);
                        }
                    }
                    else
                    {
                        if (allCurentPosition == position)
                        {
                            holder.sheet.setBackgroundResource(data.getRightFlag() ? R.mipmap.sheet_right_select_night : R.mipmap.sheet_wrong_select_night);
                        }
                        else
                        {
                            holder.sheet.setBackgroundResource(data.getRightFlag() ? R.mipmap.sheet_right_night : R.mipmap.sheet_error_night);
                        }
                    }
                }
                else
                {
                    // An unanswered cell starts with the normal image and is overwritten with the
                    // select image only if it is the remembered cell.
                    holder.sheet.setBackgroundResource(R.mipmap.sheet_normal_night);
                    if (currentMode == ReviewMode.WRONG.getKey())
                    {
                        if (currentPosition == position)
                        {
                            holder.sheet.setBackgroundResource(R.mipmap.sheet_select_night);
                        }
                    }
                    else
                    {
                        if (allCurentPosition == position)
                        {
                            holder.sheet.setBackgroundResource(R.mipmap.sheet_select_night);
                        }
                    }
                }
                // In night mode every cell uses the same text colour, answered or not.
                holder.sheet.setTextColor(getResources().getColor(R.color.night_tv_color));
            } else {
                if (data.getDone())
                {
                    // In day mode answered cells get white text on the coloured image.
                    holder.sheet.setTextColor(Color.WHITE);
                    if (currentMode == ReviewMode.WRONG.getKey())
                    {
                        if (currentPosition == position)
                        {
                            holder.sheet.setBackgroundResource(data.getRightFlag() ? R.mipmap.sheet_right_select : R.mipmap.sheet_wrong_select);
                        }
                        else
                        {
                            holder.sheet.setBackgroundResource(data.getRightFlag() ? R.mipmap.sheet_right : R.mipmap.sheet_error);
                        }
                    }
                    else
                    {
                        if (allCurentPosition == position)
                        {
                            holder.sheet.setBackgroundResource(data.getRightFlag() ? R.mipmap.sheet_right_select : R.mipmap.sheet_wrong_select);
                        }
                        else
                        {
                            holder.sheet.setBackgroundResource(data.getRightFlag() ? R.mipmap.sheet_right : R.mipmap.sheet_error);
                        }
                    }
                }
                else
                {
                    // Unanswered day cells need black text on the plain image, and the colour is
                    // set on every bind because recycled cells may carry white.
                    holder.sheet.setTextColor(Color.BLACK);
                    holder.sheet.setBackgroundResource(R.mipmap.sheet_normal);
                    if (currentMode == ReviewMode.WRONG.getKey())
                    {
                        if (currentPosition == position)
                        {
                            holder.sheet.setBackgroundResource(R.mipmap.sheet_select);
                        }
                    }
                    else
                    {
                        if (allCurentPosition == position)
                        {
                            holder.sheet.setBackgroundResource(R.mipmap.sheet_select);
                        }
                    }
                }
            }
            
            return convertView;
        }
        
        /**
         * Holds the number label so a reused cell need not search its views again.
         */
        class ViewHolder
        {
            TextView sheet;
        }
    }
    
    /**
     * Applies the night or day backgrounds, button colours and back arrow, and rewrites the
     * summary because its colours are set inside the HTML text.
     */
    private void initNightMode(boolean isNightMode) {
        if (isNightMode) {
            ly_sheet_fater.setBackgroundColor(getResources().getColor(R.color.night_activity_background_color));
            sheet_top.setBackgroundColor(getResources().getColor(R.color.night_activity_background_color));
            wrongCountTv.setBackgroundResource(R.mipmap.examing_up_night);
            mError.setBackgroundResource(R.drawable.question_check_left_selector_night);
            mError.setTextColor(getResources().getColor(R.color.night_tv_color));
            mAll.setBackgroundResource(R.drawable.question_check_right_selector_night);
            mAll.setTextColor(getResources().getColor(R.color.night_tv_color));
            // Picks the summary from the checked button, like the radio listener: in wrong-only
            // mode the count is the list size, while in all-answers mode it uses the stored
            // counts.
            if (mRadioGroup.getCheckedRadioButtonId() == R.id.check_error) {
                wrongCountTv.setText(Html.fromHtml("<font color='#656565'>你答错</font><font color='#792727'>" + testQuestions.size() + "</font><font color='#656565'>题</font>"));
            } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.check_all) {
                wrongCountTv.setText(Html.fromHtml("<font color='#656565'>你答错</font><font color='#792727'>" + wrong + "</font><font color='#656565'>题，</font><font color='#656565'>答对</font><font color='#156437'>" + right + "</font><font color='#656565'>题，</font><font color='#656565'>未答" + undone + "题</font>"));
            }
            mGridView.setBackgroundResource(R.mipmap.examing_botton_night);
            mBack.setImageResource(R.mipmap.sheet_back_night);
        } else {
            ly_sheet_fater.setBackgroundColor(getResources().getColor(R.color.day_activity_background_color));
            sheet_top.setBackgroundColor(getResources().getColor(R.color.day_activity_background_color));
            wrongCountTv.setBackgroundResource(R.mipmap.examing_up);
            mError.setBackgroundResource(R.drawable.question_check_left_selector);
            mAll.setBackgroundResource(R.drawable.question_check_right_selector);
            // Day text colours follow the checked button, the same rule initRadioButton uses.
            if (mError.isChecked()) {
                mError.setTextColor(getResources().getColor(R.color.setting_title));
                mAll.setTextColor(getResources().getColor(R.color.white));
            } else {
                mError.setTextColor(getResources().getColor(R.color.white));
                mAll.setTextColor(getResources().getColor(R.color.setting_title));
            }
            if (mRadioGroup.getCheckedRadioButtonId() == R.id.check_error) {
                wrongCountTv.setText(Html.fromHtml("<font color='#b0975b'>你答错</font><font color='#f24e4e'>" + testQuestions.size() + "</font><font color='#b0975b'>题</font>"));
            } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.check_all) {
                wrongCountTv.setText(Html.fromHtml("<font color='#b0975b'>你答错</font><font color='#f24e4e'>"
                        + wrong + "</font><font color='#b0975b'>题，</font><font color='#b0975b'>答对</font><font color='#2bc86e'>" + right + "</font><font color='#b0975b'>题，</font><font color='#b0975b'>未答" + undone + "题</font>"));
            }
            // The grid and the back arrow switch to the day images so that a return from night
            // mode restores them.
            mGridView.setBackgroundResource(R.mipmap.examing_botton);
            mBack.setImageResource(R.mipmap.sheet_back);
        }
    }
}
