/*
 * Shows one mock-exam question and records the user's answer to it. init reads the MyTestQuestion
 * passed as "testQue", loads its Question, shows an image or a looping video when the content type
 * calls for one, and binds two or four checkbox options through SubjectFourAdapter. While the
 * question is not done, checking an option adds its 1-based index to options. A non-type-5
 * question submits at once through the submit button's click handler, while a type-5 question
 * waits for the user to tap submit. Submitting scores the answer, updates the test record, the
 * per-question statistics and the wrong-answer favourites, and moves a RealExamingActivity host to
 * the next page. After that, the adapter redraws the stored answer with disabled checkboxes.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseExamFragment;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyFavor;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.enums.LastState;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.ImageShowActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.FreedomImageView;
import cn.com.velbetia.android.browser.learndrivecar.ui.ListViewForScrollView;
import cn.com.velbetia.android.browser.learndrivecar.utils.BitmapUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ListViewUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;

import com.imofan.android.basic.Mofang;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ExamingFragement extends BaseExamFragment {

	/**
	 * Exam record for this page. Its done flag decides whether options can still change and
	 * whether the submit button shows, and submitting writes the answers, right flag and options
	 * back into it.
	 */
	private MyTestQuestion currentMyTestQuestion;

	// 试题
	private Question question ;

	/**
	 * Holds the decoded question image so onDestroy can recycle it; it stays null for questions
	 * without an image.
	 */
	private Bitmap bmp = null;//用于回收图片内存的

    private FrameLayout fl_que_midea;

    private FreedomImageView iv_que_content;

    private VideoView sv_que_video;

    //科目编号
    private long subjectId;

	/**
	 * scroview
	 */
	private ScrollView examing_scrollview_father;
	/**
	 * 多选标签
	 */
	private TextView iv_que_multipe;
	/**
	 * 问题
	 */
	private TextView tv_que_title;
	
	/**
	 * Result of the most recent submission, also passed to the host's setExamingTitle.
	 */
	private boolean isRight;
	/**
	 * 多选提交
	 */
	private TextView multi_choose_submit;
	private ListViewForScrollView choose_listview;
	private BaseAdapter listViewAdapter;
	/**
	 * 1-based indices of the currently checked options, kept in click order until submit sorts
	 * them. It is created in init before the adapter is set.
	 */
	private List<Integer> options;

	private int currentPosition;

	/**
	 * Size level 0, 1 or 2 (small, medium, large), defaulting to 1 from preferences.
	 * changeTextSize and getView map it to sp sizes.
	 */
	private int textSize;
	private boolean nightMode;

	/**
	 * 默认样式图片数组
	 */
	private int[] normal = {R.mipmap.normal_a, R.mipmap.normal_b, R.mipmap.normal_c, R.mipmap.normal_d};

	/**
	 * These four drawable arrays are indexed by option position 0 to 3, which matches the at most
	 * four rows that getCount returns.
	 */
	private int[] normal_night = {R.mipmap.normal_a_night, R.mipmap.normal_b_night, R.mipmap.normal_c_night, R.mipmap.normal_d_night};

	private int[] select = {R.mipmap.select_a, R.mipmap.select_b, R.mipmap.select_c, R.mipmap.select_d};

	private int[] select_night = {R.mipmap.select_a_night, R.mipmap.select_b_night, R.mipmap.select_c_night, R.mipmap.select_d_night};

	@Override
	protected void loadViewLayout() {
		mView = View.inflate(mContext, R.layout.examing_answer_fragement, null);
	}

	@Override
	protected void findViewById() {

		// 滚动视图
		examing_scrollview_father =(ScrollView) findViewById(R.id.examing_scrollview_father);
		iv_que_multipe = (TextView) findViewById(R.id.iv_que_multipe);
		tv_que_title = (TextView) findViewById(R.id.tv_que_title);
        iv_que_content = (FreedomImageView) findViewById(R.id.iv_que_content);//图片
        fl_que_midea = (FrameLayout)findViewById(R.id.fl_que_midea);
        sv_que_video = (VideoView)findViewById(R.id.sv_que_video);//视频
		//选项listview
		choose_listview = (ListViewForScrollView) findViewById(R.id.choose_listview);
		multi_choose_submit = (TextView) findViewById(R.id.multi_choose_submit);
	}

	@Override
	protected void setListener() {
		multi_choose_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sorting makes the answer string independent of click order: checking option 3
				// and then option 1 gives [1, 3], which becomes "13".
				Collections.sort(options);// 取多选答案，排下序。避免答案顺序紊乱

				StringBuilder desOption = new StringBuilder();
				for (Integer op : options) {
					desOption.append(op);
				}

				String choiceAnswers = desOption.toString();
				//模拟考试多选题的统计
				if (question.getQuestionTypeId() == 5L && !currentMyTestQuestion.getDone()) {
					if (choiceAnswers.length() <= 1) {
						Toast.makeText(mContext, "至少选择两个答案", Toast.LENGTH_SHORT).show();
						return;
					} else {
						//考试多选题统计
						Mofang.onEvent(mContext, "doing_exercise", "-");
						//科目一多选题统计
						if (subjectId == 1L) {
							Mofang.onEvent(mContext, "doing_exercise_kemu1", "模拟考试");
						} else if (subjectId == 4L) {
							//科目四多选题统计
							Mofang.onEvent(mContext, "doing_exercise_kemu4", "模拟考试");
						}
					}
				} else {
					//考试单选题的统计
					Mofang.onEvent(mContext, "doing_exercise", "-");

					//科目一单选题统计
					if (subjectId == 1L) {
						Mofang.onEvent(mContext, "doing_exercise_kemu1", "模拟考试");
					} else if (subjectId == 4L) {
						//科目四单选题统计
						Mofang.onEvent(mContext, "doing_exercise_kemu4", "模拟考试");
					}
				}

				// From here on the answer is recorded. The done flag is set before the adapter
				// refresh, so getView switches to read-only display.
				String rightAnswers = question.getRightAnswers();
				currentMyTestQuestion.setAnswers(choiceAnswers);
				currentMyTestQuestion.setDone(true);
				//判断答案是否相同
				isRight = compareAnswers(choiceAnswers, rightAnswers);
				//设置答案是否正确
				currentMyTestQuestion.setRightFlag(isRight);
				//答题后更新我的题库(根据题目id更新已做题数、已做对题数、上次答题结果)
				updateMyQuestion(question.getId(), isRight, isRight ? LastState.RIGHT.getKey() : LastState.WRONG.getKey());
				//做错题目添加到我的收藏
				if (!isRight) {
					updateMyFavor(question);
				}
				// 设置选项
				currentMyTestQuestion.setOptions(choiceAnswers);
				// Persists the answers, done flag, right flag and options gathered above.
				examingService.updateMyTestQuestion(currentMyTestQuestion);
				if (mActivity instanceof RealExamingActivity) {
					// The host's title updates immediately, but nextPage runs 200 ms later through
					// the submit view's handler.
					multi_choose_submit.postDelayed(new Runnable() {
						@Override
						public void run() {
							((RealExamingActivity) mActivity).nextPage();
						}
					}, 200);

					((RealExamingActivity) mActivity).setExamingTitle(isRight);
				}
				// Redraws the rows with done now true: every checkbox is disabled and only the
				// chosen options show as selected.
				listViewAdapter.notifyDataSetChanged();
				//隐藏提交按钮
				multi_choose_submit.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void init() {
		nightMode = SettingSaveUtil.getIsNightMode(getActivity());
		textSize = PreferencesUtils.getPreference(mContext, PreferencesUtils.PREFERENCE_NAME, "text_size", 1);
		mContext.getAssets();
		// The arguments must contain "testQue", and the question must be found; the following
		// lines read from both without null checks.
		currentMyTestQuestion = (MyTestQuestion) getArguments().getSerializable("testQue");
		//获取当前题
		question = questionService.findQuestionByQuestionId(currentMyTestQuestion.getQuestionId());
        subjectId = question.getSubjectId();
		// The position is 0-based and the title shows it plus one, so position 4 is titled "5、…".
		currentPosition = getArguments().getInt("position", 0);
		int currentNumber = (currentPosition + 1) ;
		//判断是否是多选题
		if (question.getQuestionTypeId() == 5L) {
			tv_que_title.setText("　　" + currentNumber + "、" + question.getContent());
			//设置提交按钮是否为显示
			if (!currentMyTestQuestion.getDone()) {
				multi_choose_submit.setVisibility(View.VISIBLE);
			}
			iv_que_multipe.setVisibility(View.VISIBLE);
		} else {
			tv_que_title.setText(currentNumber + "、" + question.getContent());
		}

        if (question.getContentTypeId() == 2 || question.getContentTypeId() == 4) {//图片和图文
            fl_que_midea.setVisibility(View.VISIBLE);
            iv_que_content.setVisibility(View.VISIBLE);
            try {
            	String imagePath = question.getMedia();
				//判断是否用外部sd卡的图片题库
				if(imagePath.contains(Env.questionUpdateOnlineMediaPath.getAbsolutePath())){
					InputStream in = new FileInputStream(new File(imagePath));
					 bmp = BitmapFactory.decodeStream(in);
					iv_que_content.setImageBitmap(bmp);
				}else {
					 bmp = BitmapUtils.readBitMapForAssets(mActivity, imagePath.substring(1));
					iv_que_content.setImageBitmap(bmp);
				}
                iv_que_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						Mofang.onEvent(getActivity(),"click_photo","-");
                        Intent intent = new Intent(getActivity(), ImageShowActivity.class);
                        intent.putExtra("imagePath", imagePath);
                        startActivity(intent);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if(question.getContentTypeId() == 5){//视频
            fl_que_midea.setVisibility(View.VISIBLE);
            sv_que_video.setVisibility(View.VISIBLE);
            startVideo();

        }
		options = new ArrayList<Integer>();

		listViewAdapter = new SubjectFourAdapter();
		choose_listview.setAdapter(listViewAdapter);
		ListViewUtils.setListViewHeightBasedOnChildren(choose_listview);

		examing_scrollview_father.scrollTo(0, 0);
		// Both changeNightMode and changeTextSize call listViewAdapter.notifyDataSetChanged, so
		// they must run after the adapter is created above.
		changeNightMode(nightMode);
		changeTextSize(textSize);
		scorllToTop();
	}

	@Override
	public void onDestroy() {
		// Recycles the bitmap only when an image was decoded in init.
		if(bmp != null){
			BitmapUtils.recycleBitmap(bmp);
		}
		super.onDestroy();
	}

	public void scorllToTop() {
		examing_scrollview_father.scrollTo(0, 0);
	}

	/**
	 * 设置视频
	 */
	public void startVideo(){
		// Does nothing unless init made the video view visible for a type-5 content question.
		if(sv_que_video.getVisibility() == View.VISIBLE) {
			String name = question.getMedia();
			if (name.contains(Env.questionUpdateOnlineMediaPath.getAbsolutePath())) {
				sv_que_video.setVideoPath(name);
			} else {
				// A bundled video is looked up as a raw resource named without its extension, so
				// "clip.mp4" becomes "clip". The name must contain a '.' for the substring call to
				// work.
				int id = mContext.getResources().getIdentifier(name.substring(0, name.lastIndexOf('.')), "raw", mContext.getPackageName());
				sv_que_video.setVideoPath("android.resource://" + mContext.getPackageName() + "/" + id);
			}
			sv_que_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
					//循环
					mp.setLooping(true);
				}
			});
		}
	}

	/**
	 * ListView适配器
	 */
	class SubjectFourAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Question types 1 and 3 show two options; every other type shows four.
			int questionType = question.getQuestionTypeId().intValue();
			int size = 4;
			switch (questionType) {
			case 1:
				size = 2;
				break;

			case 3:
				size = 2;
				break;
			}

			return size;
		}

		@Override
		public Object getItem(int position) {
			// Positions above 3 return null.
			String option = null;
			switch (position) {
			case 0:
				option = question.getOption1().replace("\r\n", "");
				break;

			case 1:
				option = question.getOption2().replace("\r\n", "");
				break;

			case 2:
				option = question.getOption3().replace("\r\n", "");
				break;

			case 3:
				option = question.getOption4().replace("\r\n", "");
				break;
			}
			return option;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolders holder;
			if (convertView == null) {
				holder = new ViewHolders();
				convertView = View.inflate(mContext, R.layout.examing_multiple_choice_item, null);
				holder.option = (CheckBox) convertView.findViewById(R.id.check_answer);
				holder.show_title = (TextView) convertView.findViewById(R.id.show_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolders) convertView.getTag();
			}

			String option = (String) getItem(position);

			// Recycled rows may still carry a selected drawable, so each bind first resets to the
			// normal one. The selected drawable is applied further down for checked options.
			holder.option.setButtonDrawable(nightMode ? normal_night[position] : normal[position]);
			// Option text is 14, 16 or 18 sp for levels 0, 1 and 2; any other value leaves the
			// size unchanged.
			if (textSize == 0) {
				holder.show_title.setTextSize(14);
			} else if (textSize == 2) {
				holder.show_title.setTextSize(18);
			} else if (textSize == 1) {
				holder.show_title.setTextSize(16);
			}

			//选项内容
			holder.show_title.setText(option);
			holder.show_title.setTextColor(getResources().getColor(nightMode ? R.color.night_tv_color : R.color.day_tv_color));
			convertView.findViewById(R.id.lv_fengexian).setBackgroundColor(getResources().getColor(nightMode ? R.color.night_fengexian_color : R.color.day_fengexian_color));

			final ViewHolders holders = holder;
			// A new listener is set on every bind, so it uses this bind's position.
			holder.option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (!currentMyTestQuestion.getDone()) {
						if (isChecked) {
							// The contains check keeps the same index from being added twice.
							if (!options.contains(position + 1)) {
								options.add(position + 1);
								holders.option.setButtonDrawable(nightMode ? select_night[position] : select[position]);
							}

							//选择单选题，点击下一页
							if (question.getQuestionTypeId() != 5L) {
								multi_choose_submit.performClick();
							}

						} else {
							if (options.contains(position + 1)) {
								options.remove(Integer.valueOf(position + 1));
								holders.option.setButtonDrawable(nightMode ? normal_night[position] : normal[position]);
							}
						}
					}
				}
			});
			//处理回显
			if (currentMyTestQuestion.getDone()) {
				holder.option.setChecked(false);
				holder.option.setEnabled(false);
				String choiceAnswers = currentMyTestQuestion.getAnswers();
				// Each row tests whether its digit appears in the stored answer string, so "13"
				// selects positions 0 and 2.
				if (choiceAnswers.indexOf("" + (position + 1)) != -1) {
					holder.option.setButtonDrawable(nightMode ? select_night[position] : select[position]);
					holder.option.setChecked(true);
				}
			} else {
				if (options.contains(position + 1)) {
					holder.option.setButtonDrawable(nightMode ? select_night[position] : select[position]);
				}
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping anywhere on the row forwards to the checkbox, which toggles it and
					// runs the listener above.
					holders.option.performClick();
				}
			});
			return convertView;
		}

		class ViewHolders {
			CheckBox option;
			TextView show_title;
		}
	}

	/**
	 * Returns true when both strings have the same length and every chosen digit appears in the
	 * right answers. For example, "13" against "31" is true, "12" against "13" is false, and "1"
	 * against "12" is false because the lengths differ.
	 */
	public boolean compareAnswers(String choiceAnswers, String rightAnswers) {
		boolean isRights = true;

		if (choiceAnswers.length() == rightAnswers.length()) {
			// 用户选择答案的长度等于正确答案的长度
			int length = choiceAnswers.length();
			for (int i = 0; i < length; i++) {
				char choicePosition = choiceAnswers.charAt(i);
				if (rightAnswers.indexOf(choicePosition) == -1) {
					isRights = false;
					break;
				}
			}
		} else {
			// Different lengths always make the result false.
			isRights = !isRights;
		}

		return isRights;
	}

	/**
	 * 更新我的题库（如果未做题目，将上次答题结果更新为未做过）
	 */
	public void updateMyQuestion(long questionId) {
		MyQuestion myQuestion = myQuestionService.findMyQuestionByQuestionId(questionId, Env.currentDriverType);

		myQuestion.setLastAnswerResult(LastState.UNDO.getKey());
		myQuestionService.updateMyQuestion(myQuestion);
	}

	/**
	 * 根据题目id更新已做题数、已做对题数、上次答题结果
	 */
	public void updateMyQuestion(long questionId, boolean right, int last) {
		MyQuestion myQuestion = myQuestionService.findMyQuestionByQuestionId(questionId, Env.currentDriverType);
		// When no record exists for this question and driver type, nothing is updated.
		if (myQuestion != null) {
			myQuestion.setDoneCount(myQuestion.getDoneCount() + 1);
			// For example, done 4 and right 3 become done 5 and right 4 after a correct answer, or
			// done 5 and right 3 after a wrong one.
			myQuestion.setRightCount(right ? myQuestion.getRightCount() + 1 : myQuestion.getRightCount());
			myQuestion.setLastAnswerResult(last);
			myQuestionService.updateMyQuestion(myQuestion);
		}
	}

	/**
	 * Callbacks a host activity offers to a question page: look up a test question by position,
	 * advance the page, and show whether the last answer was right.
	 */
	public interface NextPage {
		MyTestQuestion getCurrentTestQuestion(int position);

		void nextPage();

		void setExamingTitle(Boolean isRight);
	}

	/**
	 * 添加错题到我的收藏
	 */
	public void updateMyFavor(Question question) {
		// A new favourite of type 0 is created only when none exists for this question and driver
		// type, so repeated wrong answers do not add duplicates.
		MyFavor myFavor = myFavorService.findMyErrorByQuestionId(question.getId(), Env.currentDriverType);

		if (myFavor == null) {
			myFavor = new MyFavor();
			myFavor.setType(0);
			myFavor.setCreateTime(new Date());
			myFavor.setQuestionId(question.getId());
			myFavor.setSubjectId(question.getSubjectId());
			myFavor.setChapterId(question.getChapterId());
			myFavor.setDriverTypeId(Long.valueOf(Env.currentDriverType));
			myFavorService.createMyFavor(myFavor);
		}
	}

	/**
	 * Stores the mode first, because the adapter refresh below reads nightMode when it picks
	 * option drawables and colours.
	 */
	public void changeNightMode(boolean isNightMode) {
		nightMode = isNightMode;
		tv_que_title.setTextColor(getResources().getColor(nightMode ? R.color.night_tv_color : R.color.day_tv_color));
		listViewAdapter.notifyDataSetChanged();
		multi_choose_submit.setBackgroundResource(nightMode ? R.drawable.submit_multiple_background_night : R.drawable.submit_multiple_background);
		multi_choose_submit.setTextColor(getResources().getColor(nightMode ? R.color.night_button_text : R.color.day_tv_color));
	}

	public void changeTextSize(int textSize) {
		this.textSize = textSize;
		// Values outside 0 to 2 leave the header sizes unchanged, but they are still stored and
		// the list is still refreshed.
		switch (textSize) {
		case 0: // 小
			iv_que_multipe.setTextSize(10);
			tv_que_title.setTextSize(16);
			multi_choose_submit.setTextSize(16);
			break;
		case 1: // 中
			iv_que_multipe.setTextSize(12);
			tv_que_title.setTextSize(18);
			multi_choose_submit.setTextSize(18);
			break;
		case 2: // 大
			iv_que_multipe.setTextSize(14);
			tv_que_title.setTextSize(20);
			multi_choose_submit.setTextSize(20);
			break;
		}
		listViewAdapter.notifyDataSetChanged();
	}
	
}
