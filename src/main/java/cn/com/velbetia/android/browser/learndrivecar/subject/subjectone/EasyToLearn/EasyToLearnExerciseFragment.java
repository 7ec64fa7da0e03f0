/*
 * Shows one multiple-choice question in the easy-learning flow and records the single attempt made
 * on it. init loads the question and its EasyPointState for the questionId argument, then fills up
 * to four options and an optional image. The first tap on any option row locks further answers
 * through isDone and calls setRightAndWrong. That method marks each option, updates the point
 * state using timings from the host activity, and saves it. It then either moves on after a delay
 * or reveals the explanation and the host's next button. The host must be an
 * EasyToLearnExerciseActivity, since it is cast to that type throughout.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.EasyToLearn;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseEasyFragment;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointState;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.ImageShowActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.BitmapUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;

import com.imofan.android.basic.Mofang;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class EasyToLearnExerciseFragment extends BaseEasyFragment {

		private TextView question_type_iv;
		private TextView question_title;
		private ImageView question_image;
		private VideoView question_video;
		
		private LinearLayout select_a_layout;
		private LinearLayout select_b_layout;
		private LinearLayout select_c_layout;
		private LinearLayout select_d_layout;
		
		private CheckBox selector_a;
		private CheckBox selector_b;
		private CheckBox selector_c;
		private CheckBox selector_d;
		
		private TextView select_a_tv;
		private TextView select_b_tv;
		private TextView select_c_tv;
		private TextView select_d_tv;

		private View divider_c;
		private View divider_d;
		
		private LinearLayout question_detail_layout;
		private TextView question_detail;
		
		private View.OnClickListener onClickListener;
		
		private Long subjectId;
		private Long qustionId;
		private boolean isLastQuestion;
		private MyQuestion testQuestion; 
		private Question question;
		
		/**
		 * Bitmap decoded for the question image, kept so onDestroy can recycle it.
		 */
		private Bitmap bitmap;
		
		/**
		 * Set on the first option tap. Once it is true the shared click listener ignores further
		 * taps, so each fragment instance records only one answer.
		 */
		private boolean isDone;
		
		/**
		 * Per-question progress record, loaded in init and then changed and saved in
		 * setRightAndWrong.
		 */
		private EasyPointState easyPointState;
		
		/**
		 * Values written to lastState. STATE_NOT_MASTER is used for a correct answer whose task
		 * time exceeded the host's master time.
		 */
		private int STATE_UNDO=0;    //没有做过状态
		private int STATE_NOT_MASTER=1;    //没掌握状态
		private int STATE_WRONG=2;    //做错的状态
		private int STATE_RIGHT=3;    //做对的状态
		
		/**
		 * Result of the last grading pass. It starts true and is cleared when any checked option
		 * is missing from the right-answer string.
		 */
		private boolean isRight;
		
		@Override
		protected void loadViewLayout() {
			mView = View.inflate(mContext,
					R.layout.fragment_easy_to_learn_exercise, null);
		}

		@Override
		protected void findViewById() {
			question_type_iv = (TextView) findViewById(R.id.question_type_iv);
			question_title = (TextView) findViewById(R.id.question_title);
			question_image = (ImageView) findViewById(R.id.question_image);
			question_video = (VideoView) findViewById(R.id.question_video);
			
			select_a_layout = (LinearLayout) findViewById(R.id.select_a_layout);
			select_b_layout = (LinearLayout) findViewById(R.id.select_b_layout);
			select_c_layout = (LinearLayout) findViewById(R.id.select_c_layout);
			select_d_layout = (LinearLayout) findViewById(R.id.select_d_layout);
			
			selector_a = (CheckBox) findViewById(R.id.checkbox_a);
			selector_b = (CheckBox) findViewById(R.id.checkbox_b);
			selector_c = (CheckBox) findViewById(R.id.checkbox_c);
			selector_d = (CheckBox) findViewById(R.id.checkbox_d);
			
			select_a_tv = (TextView) findViewById(R.id.select_a_tv);
			select_b_tv = (TextView) findViewById(R.id.select_b_tv);
			select_c_tv = (TextView) findViewById(R.id.select_c_tv);
			select_d_tv = (TextView) findViewById(R.id.select_d_tv);

			divider_c = findViewById(R.id.divider_c);
			divider_d = findViewById(R.id.divider_d);
			
			question_detail_layout = (LinearLayout) findViewById(R.id.question_detail_layout);
			question_detail = (TextView) findViewById(R.id.question_detail);
		}

		@Override
		protected void setListener() {
			onClickListener = new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The tapped row's checkbox is checked before grading, so setRightAndWrong can
					// see which option was chosen. Setting isDone right after makes this the only
					// answer recorded.
					if(!isDone){
						switch(v.getId()){
						case R.id.select_a_layout:
							selector_a.setChecked(true);
							break;
						case R.id.select_b_layout:
							selector_b.setChecked(true);
							break;
						case R.id.select_c_layout:
							selector_c.setChecked(true);
							break;
						case R.id.select_d_layout:
							selector_d.setChecked(true);
							break;
						default:
							break;
						}
						isDone = true;
						Mofang.onEvent(mActivity, "doing_exercise_2", "-");
						setRightAndWrong(question.getRightAnswers());
					}
				}
			};
			
			select_a_layout.setOnClickListener(onClickListener);
			select_b_layout.setOnClickListener(onClickListener);
			select_c_layout.setOnClickListener(onClickListener);
			select_d_layout.setOnClickListener(onClickListener);
		}

		@Override
		protected void init() {
			// Both ids default to 0 when the argument is absent. The literal 1L in the two lookups
			// below is passed unchanged to both services.
			subjectId = getArguments().getLong("subjectId", 0L);
			qustionId = getArguments().getLong("questionId", 0L);
			isLastQuestion = getArguments().getBoolean("isLastQuestion", false);
			isDone = false;
			
			easyPointState = easyLearningService.findEasyPointStateByQuestionId(qustionId, 1L);
			testQuestion = myQuestionService.findMyQuestionByQuestionId(qustionId, 1L);
		    
			// If either the MyQuestion or its Question is missing, the views stay unfilled and
			// question stays null.
			if(testQuestion!=null){
				question = testQuestion.getQuestion();
		    
				if(question!=null){
					selector_a.setChecked(false);
					selector_b.setChecked(false);
					selector_c.setChecked(false);
					selector_d.setChecked(false);
					
					// The checkboxes are made non-clickable, so only the row layouts receive taps
					// and every tap goes through the shared listener.
					selector_a.setClickable(false);
					selector_b.setClickable(false);
					selector_c.setClickable(false);
					selector_d.setClickable(false);
					
					question_title.setText(question.getContent());
					question_detail.setText(question.getExplain());
					
					// Options 1 and 2 are always shown. Carriage-return/newline pairs are removed
					// from each option text before display.
					select_a_tv.setText(question.getOption1().replace("\r\n", ""));
					select_b_tv.setText(question.getOption2().replace("\r\n", ""));
					// Options 3 and 4 are optional: an empty or null value hides the row and its
					// divider. A question with two options therefore shows only two rows.
					if(TextUtils.isEmpty(question.getOption3())){
						select_c_layout.setVisibility(View.GONE);
						divider_c.setVisibility(View.GONE);
					}else{
						select_c_layout.setVisibility(View.VISIBLE);
						select_c_tv.setText(question.getOption3().replace("\r\n", ""));
						divider_c.setVisibility(View.VISIBLE);
					}
					if(TextUtils.isEmpty(question.getOption4())){
						select_d_layout.setVisibility(View.GONE);
						divider_d.setVisibility(View.GONE);
					}else{
						select_d_layout.setVisibility(View.VISIBLE);
						select_d_tv.setText(question.getOption4().replace("\r\n", ""));
						divider_d.setVisibility(View.VISIBLE);
					}
				
					// Only content types 2 and 4 load an image, taken from the path returned by
					// getMedia.
					if(question.getContentTypeId()==2||question.getContentTypeId()==4){
						final String imagePath  = question.getMedia();
						try{
							// Paths under Env.questionUpdateOnlineMediaPath are read from the file
							// system. Any other path is treated as an asset name with its first
							// character dropped, so "/img/q1.jpg" becomes "img/q1.jpg".
							if(imagePath.contains(Env.questionUpdateOnlineMediaPath.getAbsolutePath())){
								InputStream inputStream = new FileInputStream(new File(imagePath));
								bitmap = BitmapFactory.decodeStream(inputStream);
								question_image.setImageBitmap(bitmap);
							}else{
								bitmap = BitmapUtils.readBitMapForAssets(mActivity, imagePath.substring(1));
								question_image.setImageBitmap(bitmap);
							}
							question_image.setVisibility(View.VISIBLE);
							question_image.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Opens the full-screen viewer with the same path, which
									// applies the same file-or-asset rule, and tells the host that
									// a large picture is showing.
									Intent intent = new Intent(getActivity(),ImageShowActivity.class);
									intent.putExtra("imagePath", imagePath);
									startActivity(intent);
									((EasyToLearnExerciseActivity)mActivity).setIsBigPic(true);
								}
							});
						}catch(Exception ex){
							// A failure while loading the image is only logged. If it happens
							// before setVisibility, the image view is not made visible.
							ex.printStackTrace();
						}
					}
				}
			}
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			// Recycles the question bitmap when the fragment is destroyed. The null check covers
			// questions with no image and image loads that failed before the bitmap was set.
			if (bitmap!=null){
				BitmapUtils.recycleBitmap(bitmap);
			}
		}
		
		/**
		 * 显示正确的与错误的选型
		 */
		private void setRightAndWrong(String right) {
			// The right answer is a string of option digits, and each digit from 1 to 4 is tested
			// with contains, so "13" marks A and C as right. An option not in the string gets the
			// error mark only if it was checked; otherwise it gets its plain letter icon. A null
			// string skips all grading and saving.
			isRight = true;
			if(right != null){
				if(right.contains("1")){
					selector_a.setButtonDrawable(R.mipmap.choice_right);
				}else if(!right.contains("1") && selector_a.isChecked()){
					selector_a.setButtonDrawable(R.mipmap.choice_error);
					isRight = false;
				}else{
					selector_a.setButtonDrawable(R.mipmap.normal_a);
				}
				
				if(right.contains("2")){
					selector_b.setButtonDrawable(R.mipmap.choice_right);
				}else if(!right.contains("2") && selector_b.isChecked()){
					selector_b.setButtonDrawable(R.mipmap.choice_error);
					isRight = false;
				}else{
					selector_b.setButtonDrawable(R.mipmap.normal_b);
				}
				
				if(right.contains("3")){
					selector_c.setButtonDrawable(R.mipmap.choice_right);
				}else if(!right.contains("3") && selector_c.isChecked()){
					selector_c.setButtonDrawable(R.mipmap.choice_error);
					isRight = false;
				}else{
					selector_c.setButtonDrawable(R.mipmap.normal_c);
				}
				
				if(right.contains("4")){
					selector_d.setButtonDrawable(R.mipmap.choice_right);
				}else if(!right.contains("4") && selector_d.isChecked()){
					selector_d.setButtonDrawable(R.mipmap.choice_error);
					isRight = false;
				}else{
					selector_d.setButtonDrawable(R.mipmap.normal_d);
				}
				
				// A correct answer is counted in yellowCount with STATE_NOT_MASTER when the host's
				// task time exceeds its master time. Otherwise it is counted in rightCount with
				// STATE_RIGHT. For example, masterTime 10 and taskTime 12 give STATE_NOT_MASTER.
				if(isRight){
					if(((EasyToLearnExerciseActivity)mActivity).getTaskTime() > ((EasyToLearnExerciseActivity)mActivity).getMasterTime()){
						easyPointState.setYellowCount(easyPointState.getYellowCount()+1);
						easyPointState.setLastState(STATE_NOT_MASTER);
					}else{
						easyPointState.setRightCount(easyPointState.getRightCount()+1);
						easyPointState.setLastState(STATE_RIGHT);
					}
				}else{
					easyPointState.setLastState(STATE_WRONG);
				}

				// The done count, total cost time and last cost time are updated for every graded
				// answer, right or wrong. hasChanged flags the record before it is saved.
				easyPointState.setDoneCount(easyPointState.getDoneCount()+1);//完成次数
				easyPointState.setTotalCostTime(easyPointState.getTotalCostTime()+
						((EasyToLearnExerciseActivity)mActivity).getTaskTime()); //累计做题时间
				easyPointState.setLastCostTime(((EasyToLearnExerciseActivity)mActivity).getTaskTime()); //最近题时间
			    easyPointState.setHasChanged(true);  //做了修改
			
				
				//更新知识点状态
			    easyLearningService.updateEasyPointState(easyPointState);
				
			    // Only a correct answer within the master time moves on by itself, 500 ms later
			    // through a post on a view, so the marks stay visible first. On the last question,
			    // or for any other outcome, the host shows its next button. The explanation is
			    // revealed only for wrong or slow answers.
			    if (isRight && easyPointState.getLastState()!=STATE_NOT_MASTER){
		        	if (!isLastQuestion ){
		        		EasyToLearnExerciseFragment.this.question_title.postDelayed(new Runnable(){
		        			@Override
		        			public void run(){
		        				((EasyToLearnExerciseActivity)mActivity).nextQestion();
		                	}
		            	}, 500);
		        	}else{
		        		((EasyToLearnExerciseActivity)mActivity).showNextBt();
		        	}
		        }else{
		        	((EasyToLearnExerciseActivity)mActivity).showNextBt();
		        	question_detail_layout.setVisibility(View.VISIBLE);
		         } 

				// Every graded answer writes the current time into both "easy_remind" timestamps
				// and resets remindCont to 0.
				PreferencesUtils.setPreferences(mActivity, "easy_remind", "easy_last_push_time", System.currentTimeMillis());
				PreferencesUtils.setPreferences(mActivity, "easy_remind", "easy_last_time", System.currentTimeMillis());
				PreferencesUtils.setPreferences(mActivity, "easy_remind", "remindCont", 0);
			}
		}
	}
