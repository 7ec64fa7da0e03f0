/*
 * Shows one exam question page inside MyFavorExerciseActivity. It loads the question and the
 * user's answer record, then draws the stem, an optional image or looping video, the option rows,
 * the hot comments and an explanation that stays hidden until it is revealed. Tapping a row adds
 * its 1-based number to options. Question types other than 5 submit at once through the same
 * submit button that multi-choice questions press by hand. Submitting compares the sorted choice
 * string with the stored right answers, updates the counts, adds a wrong answer to the error
 * collection, saves the page state and tells the activity to update its title and move on. The
 * currentMode string and the done flag of currentMyTestQuestion together decide whether rows can
 * be changed, which icons they show and whether the explanation is visible.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.MyFavor;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseExamFragment;
import cn.com.velbetia.android.browser.learndrivecar.bean.HotComments;
import cn.com.velbetia.android.browser.learndrivecar.bean.HotCommentsList;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyFavor;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.enums.LastState;
import cn.com.velbetia.android.browser.learndrivecar.enums.PractiseType;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.ImageShowActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.adapter.ExerciseCommentAdapter;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.ExerciseCommentActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.ExerciseCommentWriteActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.FlowLayout;
import cn.com.velbetia.android.browser.learndrivecar.ui.ListViewForScrollView;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.SimpleDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.BitmapUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ListViewUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.StringUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: MyFavorExerciseFragment
 * @Description: 我的收藏里面的答题界面
 */
public class MyFavorExerciseFragment extends BaseExamFragment {

    private ScrollView exercise_fragment_scrollview;// 滚动试图

    private TextView tv_que_detail_icon, tv_que_answer_detail;// 答案解析
    private RelativeLayout rl_detail, rl_text_detail;// 答案解析和文字详解的背景
    private TextView tv_que_multipe, tv_que_title;// 题目和类型（多选）
    private FrameLayout fl_que_midea;// 图片和视频
    private TextView tv_que_statistics;// 文字统计
    private ListView choose_listview;// 放选项
    private VideoView sv_que_video;
    private ImageView iv_que_content;

    private TextView multi_choose_submit, tv_title_knowledge, tv_nice_comment;// 多选提交

    /**
     * National wrong rate as text, formatted in init with no decimal places plus a percent sign,
     * and reused whenever the statistics line is rebuilt.
     */
    private String countryWrongRate;
    /**
     * The user's own wrong rate as text, a whole-number percent from integer division: 2 wrong out
     * of 3 done gives 200 / 3 = 66, so "66%"; it is "0%" when nothing has been done yet.
     */
    private String percent;
    /**
     * Counts copied from the stored answer record; wrongCount is doneCount minus rightCount, and
     * updateMyQuestion refreshes all three after each submit.
     */
    private int doneCount;
    private int rightCount;

    private int wrongCount;

    /**
     * Loaded once in init and may be null for a question never answered, in which case the counts
     * start at zero.
     */
    private MyQuestion myQuestion;
    private Question question;

    private TextView tv_write_comment, load_more;
    private ListViewForScrollView comment_listview;
    private HotCommentsList commentsList;
    private HotComments hotComments;
    private ExerciseCommentAdapter exerciseCommentAdapter;
    private Drawable detailDrawable;
    private Drawable knowledgeDrawableLeft;
    private Drawable right_Arror;

    /**
     * Decoded picture for image questions, kept so onDestroy can recycle it.
     */
    private Bitmap bmp;
    private BaseAdapter listViewAdapter;
    /**
     * Taken from the position argument, default 0.
     */
    private int currentPosition;// 当前题目所在position(在题库中的)
    /**
     * Result of the latest submit; the handler and the submit flow read it to decide whether to
     * advance.
     */
    private boolean isRight;// 是否答对
    /**
     * From the isLast argument; when true, a right answer shows the explanation at once instead of
     * after a delay.
     */
    private boolean isLast;
    /**
     * Subject of the question; subjects 1 and 4 each send one extra analytics event on submit.
     */
    private long subjectId;
    /**
     * Mode key compared with PractiseType.CKDA; in that mode rows are disabled, submit does
     * nothing and correct rows are marked.
     */
    private String currentMode;// 当前显示模式 是答题还是查看答案
    // 用来储存多选答案

    private List<Integer> options;
    private FlowLayout knowledge_point;// 储存知识点

    /**
     * Per-page answer state passed in as the testQue argument; its done flag, answers, right flag
     * and look-answer flag drive the rows and panels, and it is saved through examingService after
     * each change.
     */
    private MyTestQuestion currentMyTestQuestion;
    /**
     * On any message, advances the host when the last answer was right and always updates its
     * title with isRight; nothing happens if the host is some other activity.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (mActivity instanceof MyFavorExerciseActivity) {
                if (isRight) {
                    ((MyFavorExerciseActivity) mActivity).nextPage();
                }
                ((MyFavorExerciseActivity) mActivity).setExamingTitle(isRight);
            }
        }

        ;
    };
    /**
     * Night-mode flag, first read from settings in init and replaced by changeNightMode; every
     * styling branch and row bind checks it.
     */
    private boolean nighMode;
    /**
     * Option icon tables indexed by row position 0 to 3, with one set each for normal, selected
     * and their night forms; four entries cover the largest row count getCount returns.
     */
    private int[] normal = {R.mipmap.normal_a, R.mipmap.normal_b, R.mipmap.normal_c, R.mipmap.normal_d};
    private int[] select = {R.mipmap.select_a, R.mipmap.select_b, R.mipmap.select_c, R.mipmap.select_d};
    private int[] night_select = {R.mipmap.select_a_night, R.mipmap.select_b_night, R.mipmap.select_c_night, R.mipmap.select_d_night};
    private int[] night_normal = {R.mipmap.normal_a_night, R.mipmap.normal_b_night, R.mipmap.normal_c_night,
            R.mipmap.normal_d_night};
    /**
     * Icons for rows of a done question: the right icon marks correct options, the error icon
     * marks wrong picks.
     */
    private int answerRight = R.mipmap.choice_right;
    private int answerError = R.mipmap.choice_error;
    private int answerRightNight = R.mipmap.choice_right_night;
    private int answerErrorNight = R.mipmap.choice_error_night;
    /**
     * Text size level 0, 1 or 2 from preferences, default 1; other values leave view sizes
     * unchanged.
     */
    private int textSize;

    @Override
    protected void loadViewLayout() {
        mView = View.inflate(mContext, R.layout.exercise_fragement, null);
    }

    @Override
    protected void findViewById() {
        // Binds every view the page uses; init and setListener dereference these fields without
        // null checks, so binding has to happen first.
        exercise_fragment_scrollview = (ScrollView) findViewById(R.id.exercise_fragment_scrollview);

        rl_text_detail = (RelativeLayout) findViewById(R.id.rl_text_detail);
        tv_que_detail_icon = (TextView) findViewById(R.id.tv_que_detail_icon);
        tv_title_knowledge = (TextView) findViewById(R.id.tv_title_knowledge);
        tv_que_multipe = (TextView) findViewById(R.id.iv_que_multipe);
        tv_que_title = (TextView) findViewById(R.id.tv_que_title);
        tv_que_answer_detail = (TextView) findViewById(R.id.tv_que_answer_detail);
        tv_que_statistics = (TextView) findViewById(R.id.tv_statistics);
        rl_detail = (RelativeLayout) findViewById(R.id.rl_detail);
        fl_que_midea = (FrameLayout) findViewById(R.id.fl_que_midea);
        sv_que_video = (VideoView) findViewById(R.id.sv_que_video);
        iv_que_content = (ImageView) findViewById(R.id.iv_que_content);
        choose_listview = (ListView) findViewById(R.id.choose_listview);
        multi_choose_submit = (TextView) findViewById(R.id.multi_choose_submit);
        tv_nice_comment = (TextView) findViewById(R.id.tv_nice_comment);

        tv_write_comment = (TextView) findViewById(R.id.tv_write_comment);

        comment_listview = (ListViewForScrollView) findViewById(R.id.comment_listview);
        load_more = (TextView) findViewById(R.id.load_more);

        knowledge_point = (FlowLayout) findViewById(R.id.knowledge_point);// 储存知识点
    }

    @Override
    protected void setListener() {
        // Returning true for ACTION_MOVE consumes drag events so the option list never scrolls by
        // itself; every other action returns false, so taps still reach the rows.
        choose_listview.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        return true;
                }
                return false;
            }
        });

        // Submit handler, shared by the multi-choice button and by single taps on other question
        // types.
        multi_choose_submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // In answer-viewing mode the button has no effect.
                if (currentMode.equals(PractiseType.CKDA.getKey())) {// 查看答案模式下不提交

                } else { // 表明答题功能 按钮是提交答案
                    // 获取选项
                    Collections.sort(options);
                    // Sorting first makes the string independent of tap order: picking 3 and then
                    // 1 gives "13".
                    StringBuilder desOption = new StringBuilder();
                    for (Integer integer : options) {
                        desOption.append(integer);
                    }
                    String choiceAnswers = desOption.toString();

                    // Only an unanswered multi-choice question (type 5) needs two or more picks;
                    // the same analytics events are sent before this check in both branches.
                    if (question.getQuestionTypeId() == 5 && currentMyTestQuestion.getDone() == false) {
                        Mofang.onEvent(mContext, "doing_exercise", "-");
                        if (subjectId == 1) {
                            Mofang.onEvent(mContext, "doing_exercise_kemu1", "-");
                        } else if (subjectId == 4) {
                            Mofang.onEvent(mContext, "doing_exercise_kemu4", "-");
                        }
                        // A string of length 0 or 1 means fewer than two options were chosen, so
                        // the question stays open and no state is saved.
                        if (choiceAnswers.length() <= 1) {
                            Toast.makeText(mContext, "至少选择两个答案", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Mofang.onEvent(mContext, "doing_exercise", "-");
                        if (subjectId == 1) {
                            Mofang.onEvent(mContext, "doing_exercise_kemu1", "-");
                        } else if (subjectId == 4) {
                            Mofang.onEvent(mContext, "doing_exercise_kemu4", "-");
                        }
                    }
                    // Stored right answers, a string of option numbers compared with the choice
                    // below.
                    String rightAnswers = question.getRightAnswers();// 先获取数据库中的正确答案，然后与选择的答案比较
                    // Saves the choice and marks the page done before the counts change, so later
                    // row redraws show the result and further checkbox changes are ignored.
                    currentMyTestQuestion.setAnswers(choiceAnswers);
                    currentMyTestQuestion.setDone(true);
                    isRight = compareAnswers(choiceAnswers, rightAnswers);
                    currentMyTestQuestion.setRightFlag(isRight);
                    // Updates the counters and statistics text; a wrong answer is also added to
                    // the error collection when no entry exists for it.
                    updateMyQuestion(question.getId(), isRight, isRight ? LastState.RIGHT.getKey() : LastState.WRONG.getKey());
                    if (!isRight) {
                        updateMyFavor(question);
                    }
                    // Options gets the same string as answers, and the whole state is then written
                    // through examingService.
                    currentMyTestQuestion.setOptions(choiceAnswers);
                    examingService.updateMyTestQuestion(currentMyTestQuestion);

                    // Redraws the rows so they switch to right and error icons from the now-done
                    // state.
                    listViewAdapter.notifyDataSetChanged();
                    ((MyFavorExerciseActivity) mActivity).setExamingTitle(isRight);
                    if (isRight) {// 对
                        // On a right answer the activity is asked for the next page after 200 ms.
                        multi_choose_submit.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MyFavorExerciseActivity) mActivity).nextPage();
                            }
                        }, 200);
                        // On the last page the explanation and the activity's answer state are
                        // shown right away; otherwise the explanation appears 500 ms later and the
                        // submit button is hidden.
                        if (isLast) {
                            checkDetail();
                            ((MyFavorExerciseActivity) mActivity).initPageAnswer();
                        } else {
                            tv_que_statistics.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkDetail();
                                    multi_choose_submit.setVisibility(View.GONE);
                                }
                            }, 500);
                        }

                    } else {// 错
                        // On a wrong answer the explanation is shown at once and the page does not
                        // advance.
                        checkDetail();
                        ((MyFavorExerciseActivity) mActivity).initPageAnswer();

                        // 第一次做错题时，弹框提示错题自动加入到错题库中
                        if (Config.isFirstWrong && getArguments().getInt("favor", -1) == 1) {
                            // The first-wrong dialog appears only when the favor argument is 1;
                            // clearing the flag both in memory and in preferences keeps it from
                            // showing again.
                            Config.isFirstWrong = false;
                            PreferencesUtils.setPreferences(getActivity(), "exerciseDialog", "isFirstWrong", false);
                            SimpleDialog simpleDialog = new SimpleDialog(getActivity(), "答错了，错题自动添加到我的错题库中，我是不是很机智~", new SimpleDialog.SimpleDialogListener() {
                                @Override
                                public void onClick(View v, DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            });
                            // Touching outside does not close the dialog; only its button does.
                            simpleDialog.setCanceledOnTouchOutside(false);
                            simpleDialog.show();
                        }
                    }
                }
            }
        });

        // 写评论
        tv_write_comment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logged-in users go straight to the comment editor with the question id; others
                // go through the login helper, which receives the same id in a bundle.
                Mofang.onEvent(getActivity(), "write_commen", "-");
                if (AccountUtils.isLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), ExerciseCommentWriteActivity.class);
                    intent.putExtra("questionId", question.getId());
                    startActivity(intent);
                    // The custom transition is applied only on the logged-in path.
                    mActivity.overridePendingTransition(R.anim.center_gradient_in, R.anim.sham_translate);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("questionId", question.getId());
                    IntentUtils.startLogingActivity(getActivity(), ExerciseCommentWriteActivity.class, bundle);
                }
            }
        });

        // 跳转到更多评论
        load_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The full comment list opens only when NetworkUtils reports a state other than 0;
                // otherwise a network error toast is shown.
                Mofang.onEvent(getActivity(), "see_more_comments", "-");
                if (NetworkUtils.getNetworkState(getActivity()) != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("questionId", question.getId());
                    IntentUtils.startActivity(getActivity(), ExerciseCommentActivity.class, bundle);
                } else {
                    ToastUtils.show(getActivity(), "网络异常");
                }
            }
        });
    }

    @Override
    protected void init() {
        // Reads display settings first because the adapters and the styling at the end of init use
        // nighMode and textSize.
        nighMode = SettingSaveUtil.getIsNightMode(getActivity());
        textSize = PreferencesUtils.getPreference(mContext, PreferencesUtils.PREFERENCE_NAME, "text_size", 1);
        // 初始化题目详细信息
        mContext.getAssets();

        // Requires the testQue argument; the question and the user's record are both looked up
        // from its question id.
        currentMyTestQuestion = (MyTestQuestion) getArguments().getSerializable("testQue");
        question = questionService.findQuestionByQuestionId(currentMyTestQuestion.getQuestionId());
        subjectId = question.getSubjectId();
        // May return null for a question never answered; the branch below starts the counts at
        // zero in that case.
        myQuestion = myQuestionService.findMyQuestionByQuestionId(question.getId(), Env.currentDriverType);
        currentPosition = getArguments().getInt("position", 0);
        currentMode = getArguments().getString("mode");

        isLast = getArguments().getBoolean("isLast", false);

        // The title is set here and set again below once the question type is known.
        tv_que_title.setText(question.getContent());

        if (myQuestion != null) {// 做题信息
            doneCount = myQuestion.getDoneCount();
            rightCount = myQuestion.getRightCount();
        } else {
            doneCount = 0;
            rightCount = 0;
        }

        // Example: 5 done and 3 right give wrongCount 2 and percent 200 / 5 = 40, shown as "40%".
        wrongCount = doneCount - rightCount;
        DecimalFormat df = new DecimalFormat("#0");
        // The national rate is formatted with no decimal places.
        countryWrongRate = df.format(question.getCountryWrongRate()) + "%";
        if (doneCount != 0) {
            percent = df.format(wrongCount * 100 / doneCount) + "%";
        } else {
            percent = "0%";
        }
        // 获取答案解析
        String explain = question.getExplain();
        // The regex matches a literal backslash followed by n, turning escaped line breaks in the
        // stored explanation into real ones.
        explain = explain.replaceAll("\\\\n", "\n");
        tv_que_answer_detail.setText(explain);

        // 对题目中图片和视频处理的地方
        long contentTypeId = question.getContentTypeId();

        // Content types 2 and 4 carry an image and type 5 a video; any other type shows no media.
        if (contentTypeId == 2 || contentTypeId == 4) {// 图片
            fl_que_midea.setVisibility(View.VISIBLE);
            iv_que_content.setVisibility(View.VISIBLE);
            try {
                final String imagePath = question.getMedia();
                // Paths under the online update media directory are read from storage; any other
                // path is an asset path, loaded after dropping its first character.
                if (imagePath.contains(Env.questionUpdateOnlineMediaPath.getAbsolutePath())) {// 从sd卡动态图片
                    InputStream in = new FileInputStream(new File(imagePath));
                    bmp = BitmapFactory.decodeStream(in);
                    iv_que_content.setImageBitmap(bmp);
                } else {// 从本地加载图片
                    bmp = BitmapUtils.readBitMapForAssets(mActivity, imagePath.substring(1));
                    iv_que_content.setImageBitmap(bmp);
                }

                // 点击进去看大图
                iv_que_content.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Opens the full-size viewer with the same path that was used to load the
                        // picture.
                        Mofang.onEvent(getActivity(), "click_photo", "-");
                        Intent intent = new Intent(getActivity(), ImageShowActivity.class);
                        intent.putExtra("imagePath", imagePath);
                        startActivity(intent);
                    }
                });
            } catch (IOException e) {
                // A missing or unreadable file leaves the image empty; the exception is only
                // printed.
                e.printStackTrace();
            }
        } else if (contentTypeId == 5) {// 视频

            // The container is shown now, and the VideoView is shown and started 100 ms later.
            fl_que_midea.setVisibility(View.VISIBLE);
            // 系统视频解码有限，有些视频无法播放
            fl_que_midea.postDelayed(new Runnable() {

                @Override
                public void run() {
                    sv_que_video.setVisibility(View.VISIBLE);
                    sv_que_video.setOnErrorListener(new OnErrorListener() {

                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {

                            // Returning true marks the error as handled, so the VideoView shows no
                            // error dialog of its own and the video simply does not play.
                            return true;
                        }
                    });
                    // startVideo plays only a visible VideoView, so it must run after the view is
                    // made visible above.
                    startVideo();
                }
            }, 100);

        }

        // 判断是不是多选 选择题型
        if (question.getQuestionTypeId() == 5) {
            // Multi-choice titles are indented with two ideographic spaces, and the submit button
            // appears only while the question is unanswered.
            tv_que_title.setText("　　" + question.getContent());
            tv_que_multipe.setVisibility(View.VISIBLE);
            // 判断是否做过, 做过直接看答案
            if (!currentMyTestQuestion.getDone()) {
                multi_choose_submit.setVisibility(View.VISIBLE);
            }
        } else {
            tv_que_title.setText(question.getContent());
        }
        // A fresh selection list for each page; the adapter must exist before the list height is
        // measured from its rows.
        options = new ArrayList<>();
        listViewAdapter = new SubjectFourAdapter();
        choose_listview.setAdapter(listViewAdapter);
        ListViewUtils.setListViewHeightBasedOnChildren(choose_listview);

        // A null look-answer flag counts as false.
        boolean isLookAns = (currentMyTestQuestion.getIsLookAnswer() == null) ? false : currentMyTestQuestion.getIsLookAnswer();
        // The explanation is shown at once in viewing mode, for a done question, or when the
        // answer was looked at on an earlier visit.
        if (currentMode.equals(PractiseType.CKDA.getKey()) || currentMyTestQuestion.getDone() == true || isLookAns) {// 做过直接看到答案
            checkDetail();
        }

        // Scans every hot-comment group; if several share this question id the last one wins, and
        // no match leaves hotComments null.
        commentsList = Config.getHotCommentsList();
        if (commentsList != null) {
            for (HotComments comment : commentsList.getHotComment()) {// 判断每一个hotComments对象是否为当前question的评论
                if (question.getId() == comment.getQuestionId()) {
                    hotComments = comment;
                }
            }
        }

        // The comment section is shown only when the matched group has at least one topic.
        if (hotComments == null || hotComments.getTopicList() == null || hotComments.getTopicList().size() < 1) {
            tv_nice_comment.setVisibility(View.GONE);
            tv_write_comment.setVisibility(View.GONE);
            comment_listview.setVisibility(View.GONE);
            load_more.setVisibility(View.GONE);
        } else {
            tv_nice_comment.setVisibility(View.VISIBLE);
            tv_write_comment.setVisibility(View.VISIBLE);
            comment_listview.setVisibility(View.VISIBLE);
            load_more.setVisibility(View.VISIBLE);
        }

        // 加载评论数据
        exerciseCommentAdapter = new ExerciseCommentAdapter(mContext, hotComments, nighMode, textSize);
        // The adapter is created even when hotComments is null; changeNightMode and changeTextSize
        // below call it, so it must exist before them.
        comment_listview.setAdapter(exerciseCommentAdapter);

        // 以下是题目知识点
        tv_title_knowledge.setVisibility(View.GONE);
        // The knowledge title and its block are always hidden on this page.
        findViewById(R.id.rl_text_knowledge).setVisibility(View.GONE);

        // Applies the saved night mode and text size last, after every view and adapter they touch
        // has been set up.
        changeNightMode(nighMode);
        changeTextSize(textSize);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Frees the decoded picture and stops any playing video before the fragment is destroyed.
        if (bmp != null) {
            BitmapUtils.recycleBitmap(bmp);
        }
        stopVideo();
        super.onDestroy();
    }

    /**
     * Any returned result, whatever its request or result code, makes the host refresh the current
     * exercise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 刷新当前题目界面
        if (mActivity instanceof MyFavorExerciseActivity) {
            ((MyFavorExerciseActivity) mActivity).refreshCurrentExercie();
        }
    }

    /**
     * 停止播放视频
     */
    public void stopVideo() {
        // Acts only while the video is visible, so it does nothing for non-video questions or on a
        // second call.
        if (sv_que_video.getVisibility() == View.VISIBLE) {
            sv_que_video.setVisibility(View.INVISIBLE);
            sv_que_video.stopPlayback();
        }
    }

    /**
     * 展示答案解析界面
     */
    public void checkDetail() {
        // Scrolls to the top and records that the answer was looked at, so reopening the page
        // shows the explanation again.
        exercise_fragment_scrollview.scrollTo(0, 0);

        currentMyTestQuestion.setIsLookAnswer(true);
        examingService.updateMyTestQuestion(currentMyTestQuestion);

        // 增加显示答题错误率的统计信息
        tv_que_statistics.setVisibility(View.VISIBLE);// 统计文字
        // The explanation panel is restyled here so it matches the current mode when it appears.
        rl_detail.setVisibility(View.VISIBLE);
        if (nighMode) {
            rl_text_detail.setBackgroundResource(R.drawable.question_detail_background_night);
            detailDrawable = getResources().getDrawable(R.mipmap.detail_night);
            detailDrawable.setBounds(0, 0, detailDrawable.getMinimumWidth(), detailDrawable.getMinimumHeight());
            tv_que_detail_icon.setCompoundDrawables(detailDrawable, null, null, null);

            tv_que_detail_icon.setTextColor(getResources().getColor(R.color.night_title_color));
            tv_que_answer_detail.setTextColor(getResources().getColor(R.color.night_tv_color));
        } else {
            detailDrawable = getResources().getDrawable(R.mipmap.detail);
            detailDrawable.setBounds(0, 0, detailDrawable.getMinimumWidth(), detailDrawable.getMinimumHeight());
            tv_que_detail_icon.setCompoundDrawables(detailDrawable, null, null, null);
            rl_text_detail.setBackgroundResource(R.drawable.question_detail_background);
            tv_que_detail_icon.setTextColor(getResources().getColor(R.color.question_detail_icon));
            tv_que_answer_detail.setTextColor(getResources().getColor(R.color.question_detail_content));
        }

        // The submit button is hidden once the answer is visible.
        multi_choose_submit.setVisibility(View.GONE);
    }

    /**
     * 隐藏答案解析界面
     */
    public void hideDetail() {
        // Clears the look-answer flag, but the panels are hidden only for unanswered questions; a
        // done question keeps its explanation on screen.
        exercise_fragment_scrollview.scrollTo(0, 0);

        currentMyTestQuestion.setIsLookAnswer(false);
        examingService.updateMyTestQuestion(currentMyTestQuestion);

        if (!currentMyTestQuestion.getDone()) {
            tv_que_statistics.setVisibility(View.GONE);
            rl_detail.setVisibility(View.GONE);
            if (question.getQuestionTypeId() == 5 && currentMyTestQuestion.getDone() == false) {
                multi_choose_submit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 播放视频
     */
    public void startVideo() {
        // Plays only when the VideoView is visible.
        if (sv_que_video.getVisibility() == View.VISIBLE) {
            String name = question.getMedia();
            // 在线更新视频
            if (name.contains(Env.questionUpdateOnlineMediaPath.getAbsolutePath())) {
                sv_que_video.setVideoPath(name);
            } else {
                // Bundled videos are raw resources named by the file name without its extension,
                // so "x.mp4" maps to raw "x"; the name must contain a dot, or substring throws.
                int id = mContext.getResources().getIdentifier(name.substring(0, name.lastIndexOf('.')), "raw", mContext.getPackageName());
                sv_que_video.setVideoPath("android.resource://" + mContext.getPackageName() + "/" + id);
            }
            sv_que_video.setOnPreparedListener(new OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts and loops once the player is prepared, since preparation finishes
                    // after the source is set.
                    mp.start();
                    mp.setLooping(true);// 循环播放
                }
            });
        }
    }

    /**
     * 比较答案是否正确
     *
     * @param choiceAnswers
     * @param rightAnswers
     * @return
     */
    public boolean compareAnswers(String choiceAnswers, String rightAnswers) {
        // Counts as right when the lengths are equal and every chosen digit appears in the right
        // answers; because the choice has no repeated digit, this means the same set. Example:
        // "31" against "13" is true, "1" against "13" fails on length, and "12" against "13" fails
        // when '2' is not found.
        boolean isRights = true;
        if (choiceAnswers.length() == rightAnswers.length()) {
            int length = choiceAnswers.length();
            for (int i = 0; i < length; i++) {
                char choicePosition = choiceAnswers.charAt(i);
                if (rightAnswers.indexOf(choicePosition) == -1) {
                    isRights = false;
                    break;
                }
            }
            return isRights;

        } else {
            // Different lengths return false.
            return !isRights;
        }

    }

    /**
     * 更新我的题库
     *
     * @param id
     * @param right           是否答对
     * @param lastAnswerRight
     */
    public void updateMyQuestion(long id, boolean right, int lastAnswerRight) {
        // Reloads the record by id and expects it to exist; the setters below dereference it
        // without a check.
        MyQuestion myQuestion = myQuestionService.findMyQuestionByQuestionId(id, Env.currentDriverType);
        // 给做题增加
        myQuestion.setDoneCount(myQuestion.getDoneCount() + 1);
        // 答对则正确次数增加
        int rightCount = myQuestion.getRightCount();
        // Example: a record with 4 done and 2 right becomes 5 done and 3 right on a right answer,
        // or 5 done and 2 right on a wrong one.
        rightCount = right ? rightCount + 1 : rightCount;
        myQuestion.setRightCount(rightCount);
        // 上次回答是否正确
        myQuestion.setLastAnswerResult(lastAnswerRight);

        myQuestionService.updateMyQuestion(myQuestion);

        // Copies the saved counts into the fields so this statistics line and later restyling show
        // them; 2 wrong of 5 done gives "40%".
        doneCount = myQuestion.getDoneCount();
        this.rightCount = myQuestion.getRightCount();
        wrongCount = doneCount - this.rightCount;
        if (doneCount != 0) {
            DecimalFormat df = new DecimalFormat("#0");
            percent = df.format(wrongCount * 100 / doneCount) + "%";
        } else {
            percent = "0%";
        }

        // The statistics line is rebuilt as HTML font runs in night or day colours, passed through
        // StringUtils.ToDBC and rendered with Html.fromHtml.
        if (nighMode) {
            tv_que_statistics.setBackgroundResource(R.drawable.exercise_fragment_wrong_rate_night);
            String night_count = StringUtils
                    .ToDBC("<font color='#444444'>本题你已做</font><font color='#666666'>" + doneCount + "</font><font color='#444444'>次，做错</font><font color='#666666'>" + wrongCount
                            + "</font><font color='#444444'>次，错误率</font><font color='#666666'>" + percent + "</font><font color='#444444'>；全国错误率</font><font color='#666666'>"
                            + countryWrongRate + "</font><font color='#444444'>。</font>");
            tv_que_statistics.setText(Html.fromHtml(night_count));
        } else {
            tv_que_statistics.setBackgroundResource(R.drawable.exercise_fragment_wrong_rate);

            String day_night = StringUtils
                    .ToDBC("<font color='#777777'>本题你已做</font><font color='#2bc86e'>" + doneCount + "</font><font color='#777777'>次，做错</font><font color='#f24e4e'>" + wrongCount
                            + "</font><font color='#777777'>次，错误率</font><font color='#f24e4e'>" + percent + "</font><font color='#777777'>；全国错误率</font><font color='#f24e4e'>"
                            + countryWrongRate + "</font><font color='#777777'>。</font>");
            tv_que_statistics.setText(Html.fromHtml(day_night));
        }
    }

    /**
     * 更新我的收藏库(只是把错题相关数据加入)
     */
    public void updateMyFavor(Question question) {
        // Looks up an existing error entry for this question and driver type; a new one is added
        // only when none exists, so repeated wrong answers create no duplicates.
        MyFavor myFavor = this.myFavorService.findMyErrorByQuestionId(question.getId(), Env.currentDriverType);
        if (myFavor == null) {// 表明收藏库里面没有，这时进行添加
            myFavor = new MyFavor();
            // 类型 错题
            myFavor.setType(0);
            // 创建时间
            myFavor.setCreateTime(new Date());

            // The new entry has type 0 and the current time; its ids come from the question and
            // its driver type from Env.
            myFavor.setQuestionId(question.getId());
            myFavor.setSubjectId(question.getSubjectId());
            myFavor.setChapterId(question.getChapterId());

            myFavor.setDriverTypeId((long) Env.currentDriverType);

            myFavorService.createMyFavor(myFavor);
        }
    }

    /**
     * 更新列表视图的内容
     */
    public void listNotifydataChanged(String mode) {
        // Stores the new mode and redraws the rows; the null check allows a call before init has
        // built the adapter.
        this.currentMode = mode;
        if (listViewAdapter != null) {
            listViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves the flag and restyles the page background and title, delegates the other widgets, then
     * restyles the explanation panel even while it is hidden so it matches when shown.
     */
    public void changeNightMode(boolean isNightMode) {
        if (isNightMode) {
            nighMode = isNightMode;
            exercise_fragment_scrollview.setBackgroundResource(R.drawable.night_mode_fragment_bg);
            tv_que_title.setTextColor(getResources().getColor(R.color.night_tv_color));
        } else {
            nighMode = isNightMode;
            exercise_fragment_scrollview.setBackgroundResource(R.drawable.day_mode_fragment_bg);
            tv_que_title.setTextColor(getResources().getColor(R.color.day_tv_color));
        }
        initNightWedgitView(isNightMode);
        if (isNightMode) {// 答案解析
            rl_text_detail.setBackgroundResource(R.drawable.question_detail_background_night);
            detailDrawable = getResources().getDrawable(R.mipmap.detail_night);
            detailDrawable.setBounds(0, 0, detailDrawable.getMinimumWidth(), detailDrawable.getMinimumHeight());
            tv_que_detail_icon.setCompoundDrawables(detailDrawable, null, null, null);
            tv_que_detail_icon.setTextColor(getResources().getColor(R.color.night_title_color));
            tv_que_answer_detail.setTextColor(getResources().getColor(R.color.night_tv_color));
        } else {
            rl_text_detail.setBackgroundResource(R.drawable.question_detail_background);
            detailDrawable = getResources().getDrawable(R.mipmap.detail);
            detailDrawable.setBounds(0, 0, detailDrawable.getMinimumWidth(), detailDrawable.getMinimumHeight());
            tv_que_detail_icon.setCompoundDrawables(detailDrawable, null, null, null);
            tv_que_detail_icon.setTextColor(getResources().getColor(R.color.question_detail_icon));
            tv_que_answer_detail.setTextColor(getResources().getColor(R.color.question_detail_content));
        }
    }

    /**
     * Restyles headers, the statistics line, the comment button, the submit button and the
     * more-comments arrow for the given mode, and pushes the mode to the comment adapter and
     * option rows; both adapters must already exist.
     */
    public void initNightWedgitView(boolean isNightMode) {
        if (isNightMode) {
            knowledgeDrawableLeft = getResources().getDrawable(R.drawable.exercise_fragment_knowledge_point_night);
            knowledgeDrawableLeft.setBounds(0, 0, knowledgeDrawableLeft.getMinimumWidth(), knowledgeDrawableLeft.getMinimumHeight());
            tv_title_knowledge.setCompoundDrawables(knowledgeDrawableLeft, null, null, null);
            tv_title_knowledge.setTextColor(getResources().getColor(R.color.night_title_color));
            tv_nice_comment.setCompoundDrawables(knowledgeDrawableLeft, null, null, null);
            tv_nice_comment.setTextColor(getResources().getColor(R.color.night_title_color));
            tv_que_statistics.setBackgroundResource(R.drawable.exercise_fragment_wrong_rate_night);
            // The statistics text is rebuilt from the current counts and rates, so it stays
            // correct across mode switches.
            String night_count = StringUtils
                    .ToDBC("<font color='#444444'>本题你已做</font><font color='#666666'>" + doneCount + "</font><font color='#444444'>次，做错</font><font color='#666666'>" + wrongCount
                            + "</font><font color='#444444'>次，错误率</font><font color='#666666'>" + percent + "</font><font color='#444444'>；全国错误率</font><font color='#666666'>"
                            + countryWrongRate + "</font><font color='#444444'>。</font>");
            tv_que_statistics.setText(Html.fromHtml(night_count));
            tv_write_comment.setTextColor(getResources().getColor(R.color.night_tv_write_comment));
            multi_choose_submit.setBackgroundResource(R.drawable.submit_multiple_background_night);
            // The option rows read nighMode in getView, which changeNightMode has already set, so
            // a redraw is enough to switch their icons and colours.
            exerciseCommentAdapter.isNightMode(isNightMode);
            listViewAdapter.notifyDataSetChanged();
            right_Arror = getResources().getDrawable(R.mipmap.more_icon_night);
            right_Arror.setBounds(0, 0, right_Arror.getMinimumWidth(), right_Arror.getMinimumHeight());
            load_more.setCompoundDrawables(null, null, right_Arror, null);
            load_more.setTextColor(getResources().getColor(R.color.night_title_color));
        } else {
            knowledgeDrawableLeft = getResources().getDrawable(R.drawable.exercise_fragment_knowledge_point);
            knowledgeDrawableLeft.setBounds(0, 0, knowledgeDrawableLeft.getMinimumWidth(), knowledgeDrawableLeft.getMinimumHeight());
            tv_title_knowledge.setCompoundDrawables(knowledgeDrawableLeft, null, null, null);
            tv_title_knowledge.setTextColor(getResources().getColor(R.color.day_tv_color));
            tv_nice_comment.setCompoundDrawables(knowledgeDrawableLeft, null, null, null);
            tv_nice_comment.setTextColor(getResources().getColor(R.color.day_tv_color));

            tv_que_statistics.setBackgroundResource(R.drawable.exercise_fragment_wrong_rate);
            String day_night = StringUtils
                    .ToDBC("<font color='#777777'>本题你已做</font><font color='#2bc86e'>" + doneCount + "</font><font color='#777777'>次，做错</font><font color='#f24e4e'>" + wrongCount
                            + "</font><font color='#777777'>次，错误率</font><font color='#f24e4e'>" + percent + "</font><font color='#777777'>；全国错误率</font><font color='#f24e4e'>"
                            + countryWrongRate + "</font><font color='#777777'>。</font>");
            tv_que_statistics.setText(Html.fromHtml(day_night));
            tv_write_comment.setTextColor(getResources().getColor(R.color.day_tv_write_comment));
            multi_choose_submit.setBackgroundResource(R.drawable.submit_multiple_background);
            exerciseCommentAdapter.isNightMode(isNightMode);
            listViewAdapter.notifyDataSetChanged();
            right_Arror = getResources().getDrawable(R.mipmap.more_icon);
            right_Arror.setBounds(0, 0, right_Arror.getMinimumWidth(), right_Arror.getMinimumHeight());
            load_more.setCompoundDrawables(null, null, right_Arror, null);
            load_more.setTextColor(getResources().getColor(R.color.day_anysis_color));
        }
    }

    /**
     * Levels 0, 1 and 2 give title sizes 16, 18 and 20, with the other texts scaled alongside; any
     * other level is still stored and passed to the adapters but resizes no views here.
     */
    public void changeTextSize(int textSize) {
        this.textSize = textSize;
        switch (textSize) {
            case 0:
                // 续编号部分
                tv_que_multipe.setTextSize(10);
                // 题目
                tv_que_title.setTextSize(16);
                // 多选提交按钮
                multi_choose_submit.setTextSize(16);
                // 知识点
                tv_title_knowledge.setTextSize(16);
                // 解析
                tv_que_answer_detail.setTextSize(14);
                // 做题log
                tv_que_statistics.setTextSize(14);
                tv_que_detail_icon.setTextSize(14);
                tv_nice_comment.setTextSize(16);
                load_more.setTextSize(14);
                break;
            case 1:
                // 续编号部分
                tv_que_multipe.setTextSize(12);
                // 题目
                tv_que_title.setTextSize(18);
                // 多选提交按钮
                multi_choose_submit.setTextSize(18);
                // 知识点
                tv_title_knowledge.setTextSize(18);
                // 解析
                tv_que_answer_detail.setTextSize(16);
                // 做题log
                tv_que_statistics.setTextSize(16);
                tv_que_detail_icon.setTextSize(16);
                tv_nice_comment.setTextSize(18);
                load_more.setTextSize(16);
                break;
            case 2:
                // 续编号部分
                tv_que_multipe.setTextSize(14);
                // 题目
                tv_que_title.setTextSize(20);
                // 多选提交按钮
                multi_choose_submit.setTextSize(20);
                // 知识点
                tv_title_knowledge.setTextSize(20);
                // 解析
                tv_que_answer_detail.setTextSize(18);
                // 做题log
                tv_que_statistics.setTextSize(18);
                tv_que_detail_icon.setTextSize(18);
                tv_nice_comment.setTextSize(20);
                load_more.setTextSize(18);
                break;
            default:
                break;
        }
        // The comment adapter and option rows get the level too; rows use sizes 14, 16 or 18 for
        // levels 0, 1 and 2.
        exerciseCommentAdapter.setTextSize(textSize);
        listViewAdapter.notifyDataSetChanged();
    }

    // 四选一的ListViewAdapter
    class SubjectFourAdapter extends BaseAdapter {

        /**
         * Types 1 and 3 show two rows; every other type shows four.
         */
        @Override
        public int getCount() {
            // 判断题目是几个选项的 默认四个选项
            int optionNumber = 4;
            switch (question.getQuestionTypeId().intValue()) {
                case 1: // 单选
                case 3: // 判断
                    optionNumber = 2;
                    break;
                case 5: // 多选
                    break;
            }
            return optionNumber;
        }

        /**
         * Returns the option text for rows 0 to 3 with CRLF pairs removed; any other position
         * gives null.
         */
        @Override
        public Object getItem(int position) {
            String item;
            switch (position) {
                case 0:
                    item = question.getOption1().replace("\r\n", "");
                    break;
                case 1:
                    item = question.getOption2().replace("\r\n", "");
                    break;
                case 2:
                    item = question.getOption3().replace("\r\n", "");
                    break;
                case 3:
                    item = question.getOption4().replace("\r\n", "");
                    break;
                default:
                    item = null;
                    break;
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are not used; every row returns 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are recycled, so each bind below resets the text, size, colours, icons and
            // listener instead of relying on earlier state.
            final ViewHolders holders;
            if (convertView == null) {
                holders = new ViewHolders();
                convertView = View.inflate(mContext, R.layout.examing_multiple_choice_item, null);
                holders.option = (CheckBox) convertView.findViewById(R.id.check_answer);
                holders.show_title = (TextView) convertView.findViewById(R.id.show_title);
                holders.choose_item_layout = (LinearLayout) convertView.findViewById(R.id.choose_item_layout);
                holders.lv_fengexian = convertView.findViewById(R.id.lv_fengexian);
                convertView.setTag(holders);
            } else {
                holders = (ViewHolders) convertView.getTag();
            }

            final String option = (String) getItem(position);
            holders.show_title.setText(option);

            // Row text size follows the level: 0 gives 14, 1 gives 16, 2 gives 18; any other level
            // keeps the previous size.
            if (textSize == 0) {
                holders.show_title.setTextSize(14);
            } else if (textSize == 2) {
                holders.show_title.setTextSize(18);
            } else if (textSize == 1) {
                holders.show_title.setTextSize(16);
            }

            // Starts from the unselected icon for this row; later branches overwrite it for the
            // selected, answered or viewing states.
            if (nighMode) {
                holders.show_title.setTextColor(getResources().getColor(R.color.night_tv_color));
                holders.lv_fengexian.setBackgroundColor(getResources().getColor(R.color.night_fengexian_color));
                holders.option.setButtonDrawable(night_normal[position]);
            } else {
                holders.show_title.setTextColor(getResources().getColor(R.color.day_tv_color));
                holders.lv_fengexian.setBackgroundColor(getResources().getColor(R.color.day_fengexian_color));
                holders.option.setButtonDrawable(normal[position]);
            }

            // A new listener replaces the one from the row's previous bind; it changes nothing
            // once the question is done, which also makes the setChecked calls below harmless.
            holders.option.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!currentMyTestQuestion.getDone()) {
                        if (isChecked) {
                            // Options hold 1-based option numbers, and the contains check keeps
                            // each number only once.
                            if (!options.contains(position + 1)) {
                                options.add(position + 1);
                                if (nighMode) {
                                    holders.option.setButtonDrawable(night_select[position]);
                                } else {
                                    holders.option.setButtonDrawable(select[position]);
                                }
                            }

                            // 选项是单选或判断
                            if (question.getQuestionTypeId() != 5) {
                                // For any type but 5, a single tap submits through the shared
                                // submit handler.
                                multi_choose_submit.performClick();
                            }
                        } else {
                            if (options.contains(position + 1)) {
                                // The cast to Integer removes the number by value rather than by
                                // list index.
                                options.remove((Integer) (position + 1));
                                if (nighMode) {
                                    holders.option.setButtonDrawable(night_normal[position]);
                                } else {
                                    holders.option.setButtonDrawable(normal[position]);
                                }
                            }
                        }
                    }
                }
            });

            String rightAnswers = question.getRightAnswers();// 获取正确选项
            String choiceAnswers = currentMyTestQuestion.getAnswers();
            // For a done question, rows are unchecked and disabled, the user's picks get a right
            // or error icon by the overall result, and then every correct row gets the right icon.
            // Example with right answers "13" and picks "12": row 1 shows right, row 2 shows
            // error, and row 3 shows right but stays unchecked.
            if (currentMyTestQuestion.getDone()) {// 对于重复进入做过的题目 返回之前有答过的题目
                holders.option.setChecked(false);
                holders.option.setEnabled(false);
                if (choiceAnswers.indexOf("" + (position + 1)) != -1) {// 这个选项是用户选的
                    if (currentMyTestQuestion.getRightFlag()) {// 表明答对
                        if (nighMode) {
                            holders.option.setButtonDrawable(answerRightNight);
                        } else {
                            holders.option.setButtonDrawable(answerRight);
                        }
                    } else {
                        if (nighMode) {
                            holders.option.setButtonDrawable(answerErrorNight);
                        } else {
                            holders.option.setButtonDrawable(answerError);
                        }
                    }
                    holders.option.setChecked(true);
                }
                if (rightAnswers.indexOf("" + (position + 1)) != -1) {// 这个位置是正确答案
                    if (nighMode) {
                        holders.option.setButtonDrawable(answerRightNight);
                    } else {
                        holders.option.setButtonDrawable(answerRight);
                    }
                }
            } else {
                // For an unanswered question, rows already in options keep their selected icon
                // across redraws.
                if (options.contains(position + 1)) {
                    if (nighMode) {
                        holders.option.setButtonDrawable(night_select[position]);
                    } else {
                        holders.option.setButtonDrawable(select[position]);
                    }
                }
            }

            // 查看答案模式
            if (currentMode.equals(PractiseType.CKDA.getKey())) {
                // 这里在每个选中checBox设置图片
                holders.option.setEnabled(false);
                // Viewing mode on an unanswered question marks correct rows right and the others
                // normal; done questions keep the icons set above.
                if (!currentMyTestQuestion.getDone()) {
                    if (rightAnswers.indexOf("" + (position + 1)) != -1) {// 这个位置是正确答案
                        if (nighMode) {
                            holders.option.setButtonDrawable(answerRightNight);
                        } else {
                            holders.option.setButtonDrawable(answerRight);
                        }

                    } else {
                        if (nighMode) {
                            holders.option.setButtonDrawable(night_normal[position]);
                        } else {
                            holders.option.setButtonDrawable(normal[position]);
                        }
                    }
                }
            } else {
                // Outside viewing mode rows are enabled again, done ones included; the listener's
                // done check still blocks any change.
                holders.option.setEnabled(true);
            }
            // A tap anywhere on the row toggles its checkbox, except in viewing mode.
            holders.choose_item_layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!currentMode.equals(PractiseType.CKDA.getKey())) {
                        holders.option.performClick();
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the views of one row, stored in its tag for reuse.
         */
        class ViewHolders {
            CheckBox option;
            LinearLayout choose_item_layout;
            TextView show_title;
            View lv_fengexian;
        }
    }

}
