/*
 * Shows an answer sheet: a grid numbered from 1 of the questions in one test or exercise, coloured
 * by done, right and wrong, with the current question highlighted and the counts of wrong, right
 * and unanswered questions. Choosing a cell ends the activity with result 0 and that cell's index
 * as "position". Confirming the clear dialog ends it with result 1. A "submitTest" broadcast (time
 * up) opens ResultExamingActivity and ends it with result 0 and position -1. init loads the
 * questions and counts that the adapter and initNightMode later display.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.MoniTask;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyExercise;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTest;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.enums.PractiseType;
import cn.com.velbetia.android.browser.learndrivecar.enums.TestType;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;

import com.imofan.android.basic.Mofang;

import java.util.List;

public class SheetExamingActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView mBack;
	private GridView mGridView;
	private TextView mTitleTv;
	private TextView wrongCountTv;
	private SheetGridViewAdapter mSheetGridViewAdapter;
	private List<MyTestQuestion> testQuestions;
	private MoniTask moniTask;
	// Exam time is up: force submission and open the result page
	private BroadcastReceiver submitReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final long testId = intent.getLongExtra("testId", -1);
			final long subjectId = intent.getLongExtra("subjectId", -1);
			final boolean isError = intent.getBooleanExtra("isError",true);
			// The dialog's submit button passes these extras and moniTask on to the result page,
			// then closes this sheet.
			timeDialog = showNormalDialog("<font color='#333333'>时间到，系统自动提交试卷</font>", "交卷", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					timeDialog.dismiss();
					Bundle bundle=new Bundle();
					bundle.putLong("testId", testId);
					bundle.putString("title", "考试结果");
					bundle.putBoolean("isError", isError);
					bundle.putLong("subjectId", subjectId);
					bundle.putSerializable("moniTask", moniTask);
					IntentUtils.startActivity(SheetExamingActivity.this, ResultExamingActivity.class, bundle);
					Intent intent = new Intent();
					// Uses -1 instead of a grid index, so this result cannot be mistaken for a
					// question choice.
					intent.putExtra("position", -1);
					SheetExamingActivity.this.setResult(0 , intent);
					finish();
				}
			}, null, null);

		}
	};
	private TextView common_tv_opt;
	private NormalDialog timeDialog;
	private int currentPosition;
	private RelativeLayout ly_sheet_fater;
	private RelativeLayout sheet_top;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sheet_examing_activity);
		getWindow().setBackgroundDrawable(null);
	}
	
   @Override
	protected void findViewById() {
	   ly_sheet_fater= (RelativeLayout) findViewById(R.id.ly_sheet_fater);
	   sheet_top= (RelativeLayout) findViewById(R.id.sheet_top);
	   mBack =(ImageView) findViewById(R.id.common_back_btn);
	   mTitleTv =(TextView) findViewById(R.id.common_tv_title);
	   wrongCountTv =(TextView) findViewById(R.id.wrong_count);
	   mGridView =(GridView) findViewById(R.id.sheet_grid);
	   common_tv_opt =(TextView) findViewById(R.id.common_tv_opt);
    }
   
	@Override
	protected void setListener() {
		mBack.setOnClickListener(this);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Mofang.onEvent(SheetExamingActivity.this,"answer_sheet","点击答题卡题号跳转");
				Intent intent = new Intent();
				intent.putExtra("position", position);
				setResult(0 , intent);
				finish();
				// Called after finish() so the closing uses the sheet's slide-out animation.
				overridePendingTransition(R.anim.sham_translate, R.anim.bottom_fade_out);
			}
		});
		common_tv_opt.setOnClickListener(this);
	}
	
	
	@Override
	protected void init() {
		IntentFilter filter = new IntentFilter("submitTest");
		registerReceiver(submitReceiver, filter);

		String title = getIntent().getStringExtra("title");
		long testId = getIntent().getLongExtra("testId", -1);
		String mode = getIntent().getStringExtra("mode");
		String practiseMode= getIntent().getStringExtra("practiseMode");
		moniTask = (MoniTask) getIntent().getSerializableExtra("moniTask");
		currentPosition = getIntent().getIntExtra("position", 0);
		
		// mode must be present, or equals() throws. TEST mode reads from the exam service; any
		// other mode reads an exercise for Env.currentDriverType. Unanswered is total minus right
		// minus wrong; for example, 100 total, 60 right and 5 wrong gives 35.
		if(mode.equals(TestType.TEST.getKey())){
			testQuestions = exmaingService.findMyTestQuestionsByTestId(testId);
			MyTest myTest = exmaingService.findMyTestById(testId);
			right = myTest.getRightCount();
			wrong = myTest.getWrongCount();
			undone = myTest.getTotal() - right - wrong;
		}else{
			MyExercise myExercise = questionService.findMyExerciseByMyExerciseId(testId, Env.currentDriverType);
			right = myExercise.getRightCount();
			wrong = myExercise.getWrongCount();
			undone = myExercise.getTotal() - right - wrong;
			testQuestions=questionService.findMyTestQuestionsByExerciseId(testId);
		}
		
		mTitleTv.setText(title);
        // The adapter needs testQuestions to be loaded above before the grid asks for its count.
        mSheetGridViewAdapter = new SheetGridViewAdapter();
		mGridView.setAdapter(mSheetGridViewAdapter);
		
		// Scrolls so that the question currently open in the caller is visible.
		mGridView.setSelection(currentPosition);
		// The clear-records button is shown only for these practice modes. For the others,
		// including a missing practiseMode, it keeps its visibility from the layout.
		if(practiseMode!=null && (practiseMode.equals(PractiseType.SXLX.getKey())
				|| practiseMode.equals(PractiseType.KNOWLEDGE.getKey())
				|| practiseMode.equals(PractiseType.YCT.getKey())
				|| practiseMode.equals(PractiseType.SINGLE.getKey())
				|| practiseMode.equals(PractiseType.JUDGE.getKey())
				|| practiseMode.equals(PractiseType.WORD.getKey())
				|| practiseMode.equals(PractiseType.PIC.getKey())
				)){
			common_tv_opt.setVisibility(View.VISIBLE);
		}

	}
	
	class SheetGridViewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return testQuestions.size();
		}

		@Override
		public Object getItem(int position) {
			return testQuestions.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports ID 0; callers rely on the position, not the ID.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder ;
			// Recycled cells reuse their ViewHolder, so every branch below must reset the
			// background, because a recycled view still carries its old one.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.sheet_examing_item, null);
				holder.sheet =(TextView) convertView.findViewById(R.id.item_tv_sheet);
				
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			MyTestQuestion data = (MyTestQuestion) getItem(position);
			
			// Labels are 1-based, so position 0 shows "1".
			holder.sheet.setText((position+1)+"");
			// The background is picked from night mode, whether the question is done, its right
			// flag and whether it is the current position. For an unanswered cell the normal
			// background is set first and then replaced when that cell is current.
			if(nightMode){
				if (data.getDone() == true){
					if(currentPosition==position){
						holder.sheet.setBackgroundResource(data.getRightFlag()?R.mipmap.sheet_right_select_night:R.mipmap.sheet_wrong_select_night);
					}else{
						holder.sheet.setBackgroundResource(data.getRightFlag()?R.mipmap.sheet_right_night:R.mipmap.sheet_error_night);
					}
				}else{
					holder.sheet.setBackgroundResource(R.mipmap.sheet_normal_night);
					if(currentPosition==position){
						holder.sheet.setBackgroundResource(R.mipmap.sheet_select_night);
					}
				}
				holder.sheet.setTextColor(getResources().getColor(R.color.night_tv_color));
			}else{
				if (data.getDone() == true){
					// In day mode, done cells get white text and unanswered cells black; in night
					// mode every cell uses one colour.
					holder.sheet.setTextColor(Color.WHITE);
					if(currentPosition==position){
						holder.sheet.setBackgroundResource(data.getRightFlag()?R.mipmap.sheet_right_select:R.mipmap.sheet_wrong_select);
					}else{
						holder.sheet.setBackgroundResource(data.getRightFlag()?R.mipmap.sheet_right:R.mipmap.sheet_error);
					}
				}else{
					holder.sheet.setTextColor(Color.BLACK);
					holder.sheet.setBackgroundResource(R.mipmap.sheet_normal);
					if(currentPosition==position){
						holder.sheet.setBackgroundResource(R.mipmap.sheet_select);
					}
				}
			}
			return convertView;
		}

		class ViewHolder{
			TextView sheet;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_back_btn:
				finish();
				overridePendingTransition(R.anim.sham_translate, R.anim.bottom_fade_out);
				break;
			case R.id.common_tv_opt:
				// Only the message colour depends on night mode.
				String msg = nightMode?"<font color='#666666'>清空答题记录？</font>":"<font color='#121212'>清空答题记录？</font>";
				showNormalDialogDynamicHeight(nightMode,msg, "取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}, "清空", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Mofang.onEvent(SheetExamingActivity.this,"delete_all_records","-");
								dialog.dismiss();
								// Result 1 carries no intent; the caller reads the code alone as a
								// request to clear records.
								setResult(1);
								finish();
								overridePendingTransition(R.anim.sham_translate, R.anim.bottom_fade_out);
							}
						},
						200,150);

			break;
			default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Night mode is read again on every resume, so a change made elsewhere is applied to the
		// header and counts.
		nightMode = SettingSaveUtil.getIsNightMode(this);
		initNightMode(nightMode);
		Mofang.onResume(this,"答題卡");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in init; without it the receiver would leak after
		// the activity is destroyed.
		unregisterReceiver(submitReceiver);
	}
	
	@Override 
	 public boolean onKeyDown(int keyCode, KeyEvent event) { 
		 // Only the first back-key event closes the sheet, with the same animation as the back
		 // button and without setting a result; repeated events go to the superclass.
		 if (keyCode == KeyEvent.KEYCODE_BACK 
				 && event.getRepeatCount() == 0) {
			 finish();
			 overridePendingTransition(R.anim.sham_translate, R.anim.bottom_fade_out);
		     return true;
		 } 
		 
	   return super.onKeyDown(keyCode, event); 
	 }

	/**
	 * Set in init and shown by initNightMode as the wrong, right and unanswered counts.
	 */
	int right=0;
	int wrong=0;
	int undone=0;
	private boolean nightMode;
	/**
	 * Applies the day or night colours to the header and counts, and enables the clear button only
	 * after at least one answer.
	 */
	public void initNightMode(boolean nightMode) {
		if(nightMode){
			ly_sheet_fater.setBackgroundColor(getResources().getColor(R.color.night_activity_background_color));
			sheet_top.setBackgroundColor(getResources().getColor(R.color.night_activity_background_color));
			mTitleTv.setTextColor(getResources().getColor(R.color.night_title_color));

			wrongCountTv.setBackgroundResource(R.mipmap.examing_up_night);
			wrongCountTv.setText(Html.fromHtml("<font color='#656565'>你答错</font>"+"<font color='#792727'>"+wrong+"</font>"+"<font color='#656565'>题，</font>"
					+"<font color='#656565'>答对</font>"+"<font color='#156437'>"+right+"</font>"+"<font color='#656565'>题，</font>"
					+"<font color='#656565'>未答"+undone+"题</font>"));
			mGridView.setBackgroundResource(R.mipmap.examing_botton_night);
			mBack.setImageResource(R.mipmap.sheet_back_night);
			// With no right or wrong answers there is nothing to clear, so the button is made
			// unclickable and dimmed.
			if (wrong+right <= 0) {
				common_tv_opt.setClickable(false);
				common_tv_opt.setTextColor(0xff222222);
			} else {
				common_tv_opt.setClickable(true);
				common_tv_opt.setTextColor(getResources().getColor(R.color.night_title_color));
			}

		}else{
			ly_sheet_fater.setBackgroundColor(getResources().getColor(R.color.day_activity_background_color));
			sheet_top.setBackgroundColor(getResources().getColor(R.color.day_activity_background_color));
			mTitleTv.setTextColor(getResources().getColor(R.color.day_title_color));

			if (wrong+right <= 0) {
				common_tv_opt.setClickable(false);
				common_tv_opt.setTextColor(0xffd6d6d6);
			} else {
				common_tv_opt.setClickable(true);
				common_tv_opt.setTextColor(0xffffffff);
			}

			wrongCountTv.setBackgroundResource(R.mipmap.examing_up);
			wrongCountTv.setText(Html.fromHtml("<font color='#b0975b'>你答错</font>"+"<font color='#f24e4e'>"+wrong+"</font>"+"<font color='#b0975b'>题，</font>"
					+"<font color='#b0975b'>答对</font>"+"<font color='#2bc86e'>"+right+"</font>"+"<font color='#b0975b'>题，</font>"
					+"<font color='#b0975b'>未答"+undone+"题</font>"));
			mGridView.setBackgroundResource(R.mipmap.examing_botton);
			mBack.setImageResource(R.mipmap.sheet_back);
		}
	}
}
