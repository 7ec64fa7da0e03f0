/*
 * Shows one practice question in a page hosted by ExerciseActivity. init reads the question from
 * the arguments and the database, then fills the title, media, options, explanation,
 * knowledge-point buttons and hot comments, and applies night mode and text size last. Ticking
 * options goes through the inner SubjectFourAdapter, which records 1-based option numbers in
 * options. The submit listener joins those numbers, grades them with compareAnswers, updates the
 * per-question counters, adds wrong answers to the error list, saves the MyTestQuestion and tells
 * the activity to refresh or move on. currentMode, nighMode, textSize and the record's done flag
 * are shared by the fragment and the adapter, and decide how each option row is drawn.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseExamFragment;
import cn.com.velbetia.android.browser.learndrivecar.bean.HotComments;
import cn.com.velbetia.android.browser.learndrivecar.bean.HotCommentsList;
import cn.com.velbetia.android.browser.learndrivecar.bean.KnowledgePoint;
import cn.com.velbetia.android.browser.learndrivecar.bean.KnowledgePointExamDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyFavor;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.bean.QuestionKnowledgePoint;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IQuestionPointService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionPointService;
import cn.com.velbetia.android.browser.learndrivecar.enums.LastState;
import cn.com.velbetia.android.browser.learndrivecar.enums.PractiseType;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.ImageShowActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.adapter.ExerciseCommentAdapter;
import cn.com.velbetia.android.browser.learndrivecar.ui.FlowLayout;
import cn.com.velbetia.android.browser.learndrivecar.ui.FreedomImageView;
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
 * Uses mContext, mView, mActivity and the services questionService, examingService,
 * myQuestionService and myFavorService from BaseExamFragment. mActivity is cast to
 * ExerciseActivity in several places, so the fragment must be hosted by that activity or those
 * casts throw ClassCastException.
 */
public class ExerciseFragment extends BaseExamFragment {

    private ScrollView exercise_fragment_scrollview;
    private Bitmap bmp;
    private TextView iv_que_multipe, tv_que_title, tv_que_answer_detail,
            tv_wrong_ratio, tv_que_statistics, tv_que_detail_icon;
    private TextView tv_nice_comment, tv_write_comment, load_more;// 热门评论


    private RelativeLayout rl_detail, rl_text_detail;
    private FrameLayout fl_que_midea;
    private VideoView sv_que_video;
    private FreedomImageView iv_que_content;
    private TextView tv_title_knowledge, multi_choose_submit;
    private ListViewForScrollView choose_listview, comment_listview;


    private BaseAdapter listViewAdapter;
    private ExerciseCommentAdapter exerciseCommentAdapter;

    /**
     * Option icons are indexed by row position 0 to 3, so each array covers exactly the four rows
     * that SubjectFourAdapter.getCount can return at most. The night arrays take the place of the
     * day arrays whenever nighMode is set.
     */
    private int[] normal = {R.mipmap.normal_a, R.mipmap.normal_b, R.mipmap.normal_c, R.mipmap.normal_d};
    private int[] select = {R.mipmap.select_a, R.mipmap.select_b, R.mipmap.select_c, R.mipmap.select_d};
    private int[] night_select = {R.mipmap.select_a_night, R.mipmap.select_b_night, R.mipmap.select_c_night, R.mipmap.select_d_night};
    private int[] night_normal = {R.mipmap.normal_a_night, R.mipmap.normal_b_night, R.mipmap.normal_c_night, R.mipmap.normal_d_night};
    /**
     * Icons for rows of an answered question: the right icon marks every correct option and the
     * error icon marks a chosen option when the answer was wrong.
     */
    private int answerRight = R.mipmap.choice_right;
    private int answerError = R.mipmap.choice_error;

    private int answerRightNight = R.mipmap.choice_right_night;
    private int answerErrorNight = R.mipmap.choice_error_night;


    /**
     * Answer record passed in under the "testQue" argument. Its done, answers, rightFlag and
     * isLookAnswer values are written back through examingService, and the adapter reads them on
     * every redraw.
     */
    private MyTestQuestion currentMyTestQuestion;
    private Question question;
    private int currentPosition;
    /**
     * Practice mode key. When it equals PractiseType.CKDA, submit does nothing, rows are disabled
     * and unanswered questions show their correct options. init forces CKDA once the answer has
     * been looked at, and listNotifydataChanged can replace it later.
     */
    private String currentMode;
    /**
     * 当前是否为夜间模式flag
     **/
    private boolean nighMode;
    /**
     * 当前字体大小
     **/
    private int textSize;
    /**
     * Set from the "isLast" argument. On a right answer, it makes the explanation appear at once
     * instead of after the 1000 ms delay.
     */
    private boolean isLast;

    /**
     * 1-based numbers of the options ticked so far. Each add is guarded by contains, so a number
     * never appears twice. On submit the list is sorted and joined into the answer string, for
     * example ticks on rows 3 then 1 give "13".
     */
    private List<Integer> options;
    private boolean isRight;

    /**
     * Personal statistics for this question. doneCount and rightCount come from the MyQuestion
     * row, and wrongCount is always their difference; all three feed the HTML statistics line.
     */
    private int doneCount;
    private int wrongCount;
    private int rightCount;
    /**
     * Stays empty until a method finds a non-null country rate on the question, so until then the
     * statistics line shows nothing after that label.
     */
    private String countryWrongRate = "";// 全国错误率

    /**
     * Personal error rate as a whole-number percent string such as "33%". It is "0%" when
     * doneCount is zero.
     */
    private String percent;
    private Drawable knowledgeDrawableLeft;

    private long subjectId;
    private Drawable detailDrawable;
    private FlowLayout knowledge_point;
    private Drawable right_Arror;
    private String exerciseType;
    private HotComments hotComments;
    private HotCommentsList commentsList;

    /**
     * Inflates the page layout without a parent; findViewById below looks up each view inside this
     * mView.
     */
    @Override
    protected void loadViewLayout() {
        mView = View.inflate(mContext, R.layout.exercise_fragement, null);

    }

    @Override
    protected void findViewById() {
        // Every widget used later is looked up once here. init, the listeners and the restyling
        // methods assume none of these fields is null.
        exercise_fragment_scrollview = (ScrollView) findViewById(R.id.exercise_fragment_scrollview);

        iv_que_multipe = (TextView) findViewById(R.id.iv_que_multipe);
        tv_que_title = (TextView) findViewById(R.id.tv_que_title);
        tv_que_answer_detail = (TextView) findViewById(R.id.tv_que_answer_detail);
        tv_wrong_ratio = (TextView) findViewById(R.id.tv_wrong_ratio);
        tv_que_statistics = (TextView) findViewById(R.id.tv_statistics);
        rl_detail = (RelativeLayout) findViewById(R.id.rl_detail);
        rl_text_detail = (RelativeLayout) findViewById(R.id.rl_text_detail);
        tv_que_detail_icon = (TextView) findViewById(R.id.tv_que_detail_icon);
        fl_que_midea = (FrameLayout) findViewById(R.id.fl_que_midea);
        sv_que_video = (VideoView) findViewById(R.id.sv_que_video);
        iv_que_content = (FreedomImageView) findViewById(R.id.iv_que_content);
        tv_title_knowledge = (TextView) findViewById(R.id.tv_title_knowledge);
        choose_listview = (ListViewForScrollView) findViewById(R.id.choose_listview);
        multi_choose_submit = (TextView) findViewById(R.id.multi_choose_submit);
        tv_nice_comment = (TextView) findViewById(R.id.tv_nice_comment);
        tv_write_comment = (TextView) findViewById(R.id.tv_write_comment);
        comment_listview = (ListViewForScrollView) findViewById(R.id.comment_listview);
        load_more = (TextView) findViewById(R.id.load_more);

        knowledge_point = (FlowLayout) findViewById(R.id.knowledge_point);
    }

    /**
     * One shared listener for submit, write-comment and load-more. It is created in setListener,
     * and its cases are told apart by view id.
     */
    private View.OnClickListener onClickListener;

    @Override
    protected void setListener() {
        onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.multi_choose_submit:
                        // In CKDA mode the answers are already on show, so a submit click returns
                        // without grading or saving anything.
                        if (currentMode.equals(PractiseType.CKDA.getKey())) {
                            return;
                        }
                        // Sorting keeps the stored answer string ascending whatever the tick
                        // order, so ticks 3 then 1 are saved as "13".
                        Collections.sort(options);
                        StringBuilder desOption = new StringBuilder();
                        for (Integer num : options) {
                            desOption.append(num);
                        }
                        String choiceAnswers = desOption.toString();
                        // Only an unanswered type-5 question needs at least two ticks; zero or one
                        // tick gives a toast and returns before anything is saved. Every other
                        // case, including a type-5 question that is already done, goes on to
                        // analytics and grading.
                        if (question.getQuestionTypeId() == 5 && !currentMyTestQuestion.getDone()) {
                            if (choiceAnswers.length() <= 1) {
                                Toast.makeText(mContext, "至少选择两个答案", Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            } else {
                                // Logs a general event, then for subject ids 1 and 4 a per-subject
                                // event labelled with the exercise type. Any type other than the
                                // four named ones is logged under the fifth, catch-all label.
                                // Other subject ids get only the general event.
                                Mofang.onEvent(mContext,"doing_exercise","-");
                                if (subjectId == 1) {
                                    if(exerciseType.equals("顺序练习")) {
                                        Mofang.onEvent(mContext, "doing_exercise_kemu1", "顺序练习");
                                    }else if(exerciseType.equals("随机练习")){
                                        Mofang.onEvent(mContext, "doing_exercise_kemu1", "随机练习");
                                    }else if(exerciseType.equals("未做题")){
                                        Mofang.onEvent(mContext, "doing_exercise_kemu1", "未做题");
                                    }else if(exerciseType.equals("精选难题")){
                                        Mofang.onEvent(mContext, "doing_exercise_kemu1", "精选难题");
                                    }else{
                                        Mofang.onEvent(mContext, "doing_exercise_kemu1", "专项练习");
                                    }
                                } else if (subjectId == 4) {
                                    if(exerciseType.equals("顺序练习")) {
                                        Mofang.onEvent(mContext, "doing_exercise_kemu4", "顺序练习");
                                    }else if(exerciseType.equals("随机练习")){
                                        Mofang.onEvent(mContext, "doing_exercise_kemu4", "随机练习");
                                    }else if(exerciseType.equals("未做题")){
                                        Mofang.onEvent(mContext, "doing_exercise_kemu4", "未做题");
                                    }else if(exerciseType.equals("精选难题")){
                                        Mofang.onEvent(mContext, "doing_exercise_kemu4", "精选难题");
                                    }else{
                                        Mofang.onEvent(mContext, "doing_exercise_kemu4", "专项练习");
                                    }
                                }
                            }
                        }else{
                            // Same analytics for every case that skips the two-answer check above.
                            Mofang.onEvent(mContext,"doing_exercise","-");
                            if (subjectId == 1) {
                                if(exerciseType.equals("顺序练习")) {
                                    Mofang.onEvent(mContext, "doing_exercise_kemu1", "顺序练习");
                                }else if(exerciseType.equals("随机练习")){
                                    Mofang.onEvent(mContext, "doing_exercise_kemu1", "随机练习");
                                }else if(exerciseType.equals("未做题")){
                                    Mofang.onEvent(mContext, "doing_exercise_kemu1", "未做题");
                                }else if(exerciseType.equals("精选难题")){
                                    Mofang.onEvent(mContext, "doing_exercise_kemu1", "精选难题");
                                }else{
                                    Mofang.onEvent(mContext, "doing_exercise_kemu1", "专项练习");
                                }
                            } else if (subjectId == 4) {
                                if(exerciseType.equals("顺序练习")) {
                                    Mofang.onEvent(mContext, "doing_exercise_kemu4", "顺序练习");
                                }else if(exerciseType.equals("随机练习")){
                                    Mofang.onEvent(mContext, "doing_exercise_kemu4", "随机练习");
                                }else if(exerciseType.equals("未做题")){
                                    Mofang.onEvent(mContext, "doing_exercise_kemu4", "未做题");
                                }else if(exerciseType.equals("精选难题")){
                                    Mofang.onEvent(mContext, "doing_exercise_kemu4", "精选难题");
                                }else{
                                    Mofang.onEvent(mContext, "doing_exercise_kemu4", "专项练习");
                                }
                            }
                        }

                        final String rightAnswers = question.getRightAnswers();
                        // 设置当前题已做
                        currentMyTestQuestion.setAnswers(choiceAnswers);
                        // The record is marked done before the adapter refresh below, so getView
                        // redraws every row in the answered state with right and error icons.
                        currentMyTestQuestion.setDone(true);
                        isRight = compareAnswers(choiceAnswers, rightAnswers);
                        currentMyTestQuestion.setRightFlag(isRight);
                        // updateMyQuestion expects the MyQuestion row to exist. getQuestionCount
                        // in init creates it when it is missing, so grading always follows that
                        // call.
                        updateMyQuestion(question.getId(), isRight, isRight ? LastState.RIGHT.getKey()
                                : LastState.WRONG.getKey());

                        // Only wrong answers reach updateMyFavor. It inserts a row only when none
                        // exists, so answering the same question wrongly again adds no duplicate.
                        if (!isRight) {
                            updateMyFavor(question);
                        }
                        currentMyTestQuestion.setOptions(choiceAnswers);

                        // Saves the answers, the done flag and the right flag. A later init can
                        // then rebuild this page in its answered state.
                        examingService.updateMyTestQuestion(currentMyTestQuestion);

                        listViewAdapter.notifyDataSetChanged();
                        ((ExerciseActivity) mActivity).setExamingTitle(isRight);
                        boolean isLook;
                        // A null isLookAnswer counts as false. The value is copied into a local
                        // variable so that the delayed Runnable below can read it.
                        isLook = (currentMyTestQuestion.getIsLookAnswer() == null) ? false : currentMyTestQuestion.getIsLookAnswer();
                        // A right answer moves the pager on after 200 ms. On the last question the
                        // explanation is shown at once; otherwise it appears after 1000 ms, later
                        // than the page move.
                        if (isRight) {
                            multi_choose_submit.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    ((ExerciseActivity) mActivity).nextPage();
                                }
                            }, 200);
                            if (isLast) {
                                checkDetail(isLook);
                            } else {
                                tv_que_statistics.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        checkDetail(isLook);
                                        multi_choose_submit.setVisibility(View.GONE);
                                    }
                                }, 1000);
                            }
                            ((ExerciseActivity) mActivity).initPageAnswer();
                        } else {
                            // 答错
                            checkDetail(isLook);
                            ((ExerciseActivity) mActivity).initPageAnswer();

                            // The first wrong answer shows a one-time dialog. The flag is cleared
                            // in Config and in preferences before the dialog is shown, so later
                            // wrong answers skip it, including after a restart.
                            if (Config.isFirstWrong) {
                                Config.isFirstWrong = false;
                                PreferencesUtils.setPreferences(getActivity(), "exerciseDialog", "isFirstWrong", false);
                                SimpleDialog simpleDialog=new SimpleDialog(getActivity(), nighMode, "答错了，错题自动添加到我的错题库中，我是不是很机智~", new SimpleDialog.SimpleDialogListener() {
                                    @Override
                                    public void onClick(View v, DialogInterface dialog) {
                                        dialog.dismiss();
                                    }
                                });
                                // Touching outside does not close the dialog; only its button
                                // does, through the listener's dismiss call.
                                simpleDialog.setCanceledOnTouchOutside(false);
                                simpleDialog.show();

                            }
                        }

                        break;
                    case R.id.tv_write_comment:
                        Mofang.onEvent(getActivity(), "write_commen", "-");
                        // A logged-in user goes straight to the comment editor, which gets the
                        // question id as an extra. Otherwise the login flow is started with a
                        // bundle holding the same id and the editor as the target.
                        if (AccountUtils.isLogin(getActivity())) {
                            Intent intent = new Intent(getActivity(), ExerciseCommentWriteActivity.class);
                            intent.putExtra("questionId",question.getId());
                            startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.center_gradient_in, R.anim.sham_translate);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putLong("questionId", question.getId());
                            IntentUtils.startLogingActivity(getActivity(),
                                    ExerciseCommentWriteActivity.class, bundle);
                        }
                        break;
                    case R.id.load_more:
                        Mofang.onEvent(getActivity(), "see_more_comments", "-");
                        // A network state of 0 only shows a toast. Any other state opens the full
                        // comment list for this question id.
                        if (NetworkUtils.getNetworkState(getActivity()) != 0) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("questionId", question.getId());
                            IntentUtils.startActivity(getActivity(), ExerciseCommentActivity.class, bundle);
                        } else {
                            ToastUtils.show(getActivity(), "网络异常");
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        // Only these three views use the shared listener. Option rows get their own listeners in
        // the adapter.
        tv_write_comment.setOnClickListener(onClickListener);
        load_more.setOnClickListener(onClickListener);
        multi_choose_submit.setOnClickListener(onClickListener);
    }


    @Override
    protected void init() {
        // The order matters. The question must be loaded before the statistics, media, options and
        // comments are built, and both adapters must exist before changeNightMode and
        // changeTextSize run at the end.
        nighMode = SettingSaveUtil.getIsNightMode(getActivity());
        textSize = PreferencesUtils.getPreference(mContext, PreferencesUtils.PREFERENCE_NAME, "text_size", 1);
        mContext.getAssets();
        // The "testQue" argument must be present; everything after it reads the question found
        // from this record's question id.
        currentMyTestQuestion = (MyTestQuestion) getArguments().getSerializable("testQue");
        question = questionService.findQuestionByQuestionId(currentMyTestQuestion.getQuestionId());
        subjectId = question.getSubjectId();
        // Missing arguments fall back to position 0, isLast false and an empty type, so the
        // analytics string compares never see null.
        currentPosition = getArguments().getInt("position", 0);
        currentMode = getArguments().getString("mode");
        isLast = getArguments().getBoolean("isLast", false);
        exerciseType = getArguments().getString("type", "");
        tv_que_title.setText(question.getContent());
        // Runs before any grading can happen, so the MyQuestion row that updateMyQuestion needs
        // already exists.
        getQuestionCount();
        // The stored explanation holds a literal backslash followed by n. The regex "\\\\n"
        // matches those two characters and turns each pair into a real newline.
        String explain = question.getExplain().replaceAll("\\\\n", "\n");
        tv_que_answer_detail.setText(explain);
        long contentTypeId = question.getContentTypeId();
        // Content types 2 and 4 show an image. A path that contains the online media folder is
        // read as a file; any other path is read from assets with its first character dropped.
        if (contentTypeId == 2 || contentTypeId == 4) {
            fl_que_midea.setVisibility(View.VISIBLE);
            iv_que_content.setVisibility(View.VISIBLE);
            try {
                final String imagePath = question.getMedia();
                if (imagePath.contains(Env.questionUpdateOnlineMediaPath
                        .getAbsolutePath())) {
                    InputStream in = new FileInputStream(new File(imagePath));
                    bmp = BitmapFactory.decodeStream(in);
                    iv_que_content.setImageBitmap(bmp);
                } else {
                    bmp = BitmapUtils.readBitMapForAssets(mActivity, imagePath.substring(1));
                    iv_que_content.setImageBitmap(bmp);
                }
                // Tapping the image opens ImageShowActivity with the same path that was used to
                // load it here.
                iv_que_content.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Mofang.onEvent(getActivity(), "click_photo", "-");
                        Intent intent = new Intent(getActivity(), ImageShowActivity.class);
                        intent.putExtra("imagePath", imagePath);
                        startActivity(intent);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (contentTypeId == 5) {
            fl_que_midea.setVisibility(View.VISIBLE);
            fl_que_midea.postDelayed(new Runnable() {

                @Override
                public void run() {
                    sv_que_video.setVisibility(View.VISIBLE);
                    sv_que_video.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                        @Override
                        public boolean onError(MediaPlayer mp, int what,
                                               int extra) {
                            return true;
                        }
                    });
                    startVideo();
                }
            }, 100);
        }
        String content = question.getContent();
        // A type-5 title is indented by two U+3000 full-width spaces and shows the iv_que_multipe
        // marker. The submit button is shown only while the question is unanswered.
        if (question.getQuestionTypeId() == 5) {
            tv_que_title.setText("\u3000\u3000" + content);
            iv_que_multipe.setVisibility(View.VISIBLE);
            if (!currentMyTestQuestion.getDone()) {
                multi_choose_submit.setVisibility(View.VISIBLE);
            }
        } else {
            tv_que_title.setText(content);
        }

        // A fresh, empty selection list is made on each init, so ticks are never carried over from
        // an earlier view of this page.
        options = new ArrayList<>();
        listViewAdapter = new SubjectFourAdapter();
        choose_listview.setAdapter(listViewAdapter);
        // The option list sits inside a ScrollView. Its height is set from its children so that
        // all rows are laid out.
        ListViewUtils.setListViewHeightBasedOnChildren(choose_listview);
        boolean isLookAnswer;
        isLookAnswer = (currentMyTestQuestion.getIsLookAnswer() == null) ? false : currentMyTestQuestion.getIsLookAnswer();
        // deal with state of current question
        if (isLookAnswer) {
            // Once the answer has been viewed, the page stays in CKDA mode whatever mode was
            // passed, so its options stay locked.
            currentMode = PractiseType.CKDA.getKey();
        }
        // The explanation is shown for CKDA mode, for answered questions and for viewed answers.
        // Otherwise it stays hidden until a submit.
        if (currentMode.equals(PractiseType.CKDA.getKey()) || currentMyTestQuestion.getDone() || isLookAnswer) {
            checkDetail(isLookAnswer);
        }
        // Scans the shared hot-comment list for entries with this question's id. If several match,
        // the last one wins; if none match, hotComments stays null.
        commentsList = Config.getHotCommentsList();
        if (commentsList != null) {
            for (HotComments comments : commentsList.getHotComment()) {
                if(question.getId()==comments.getQuestionId()){
                    hotComments=comments;
                }
            }
        }
        // All four comment views are hidden together when there is no entry or its topic list is
        // empty, and shown together otherwise.
        if (hotComments==null||hotComments.getTopicList()==null||hotComments.getTopicList().size()<1) {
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
        // Built in both cases, so changeTextSize and changeNightMode can always call into it.
        exerciseCommentAdapter = new ExerciseCommentAdapter(mContext, hotComments, nighMode, textSize);
        comment_listview.setAdapter(exerciseCommentAdapter);
        initKnowledgePoint();
        // practiseMode comes from the activity intent, not the fragment arguments. KNOWLEDGE mode
        // hides the knowledge section even if initKnowledgePoint filled it.
        practiseMode = getActivity().getIntent().getStringExtra("practiseMode");
        if (practiseMode != null) {
            if (practiseMode.equals(PractiseType.KNOWLEDGE.getKey())) {
                findViewById(R.id.rl_text_knowledge).setVisibility(View.GONE);
            }
        }
        // The country error hint is shown only in YCT practice, on an unanswered question, in DTMO
        // mode. Every other case hides it.
        if (practiseMode != null && practiseMode.equals(PractiseType.YCT.getKey()) && !currentMyTestQuestion.getDone() && PractiseType.DTMO.getKey().equals(currentMode)) {
            tv_wrong_ratio.setVisibility(View.VISIBLE);
        } else {
            tv_wrong_ratio.setVisibility(View.GONE);
        }
        // Styling runs last because both methods call the adapters built above. Night mode is
        // applied before text size.
        changeNightMode(nighMode);
        changeTextSize(textSize);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counters are read again on every resume, so the statistics line shows the stored totals
        // even when the text built in init is out of date.
        getQuestionCount();
        if (nighMode) {
            // The day and night strings differ only in font colours. Both pass through
            // StringUtils.ToDBC before Html.fromHtml renders the font tags.
            String night_count="<font color='#444444'>本题你已做</font><font color='#666666'>"+doneCount+"</font><font color='#444444'>次，做错</font><font color='#666666'>"+wrongCount+"</font><font color='#444444'>次，错误率</font><font color='#666666'>"+percent+"</font><font color='#444444'>；全国错误率</font><font color='#666666'>"+countryWrongRate+"</font><font color='#444444'>。</font>";
            tv_que_statistics.setText(Html
                    .fromHtml(StringUtils.ToDBC(night_count)));
        } else {
            String day_count="<font color='#777777'>本题你已做</font><font color='#2bc86e'>"+doneCount+"</font><font color='#777777'>次，做错</font><font color='#f24e4e'>"+wrongCount+"</font><font color='#777777'>次，错误率</font><font color='#f24e4e'>"+percent+"</font><font color='#777777'>；全国错误率</font><font color='#f24e4e'>"+countryWrongRate+"</font><font color='#777777'>。</font>";
            tv_que_statistics.setText(Html.fromHtml(StringUtils.ToDBC(day_count)));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reads this question's MyQuestion row for Env.currentDriverType and fills the counters. If
     * there is no row, it creates one with zero counts and the UNDO result. Percent uses integer
     * division before formatting: 1 wrong out of 3 gives 100 / 3 = 33, so "33%"; zero done gives
     * "0%" and avoids a division by zero.
     */
    public void getQuestionCount() {
        MyQuestion myQuestion = myQuestionService.findMyQuestionByQuestionId(
                question.getId(), Env.currentDriverType);
        if (myQuestion != null) {
            doneCount = myQuestion.getDoneCount();
            rightCount = myQuestion.getRightCount();
            wrongCount = doneCount - rightCount;
            if (doneCount != 0) {
                DecimalFormat df = new DecimalFormat("#0");
                percent = df.format(wrongCount * 100 / doneCount) + "%";
            } else {
                percent = "0%";
            }
            // The "#0" pattern rounds to a whole number using DecimalFormat's default half-even
            // rule, so a rate of 37.6 becomes "38%". A null rate leaves countryWrongRate
            // unchanged.
            if (question.getCountryWrongRate() != null) {
                DecimalFormat df = new DecimalFormat("#0");
                countryWrongRate = df.format(question.getCountryWrongRate())
                        + "%";
            }
        } else {
            // New rows start at zero, so the values read back below always give wrongCount 0 and
            // "0%".
            MyQuestion newMyQuestion = new MyQuestion();
            newMyQuestion.setDriverTypeId((long) Env.currentDriverType);
            newMyQuestion.setQuestionId(question.getId());
            newMyQuestion.setDoneCount(0);
            newMyQuestion.setRightCount(0);
            newMyQuestion.setLastAnswerResult(LastState.UNDO.getKey());
            newMyQuestion.setSubjectId(subjectId);
            myQuestionService.createMyQuestion(newMyQuestion);
            doneCount = newMyQuestion.getDoneCount();
            rightCount = newMyQuestion.getRightCount();
            wrongCount = doneCount - rightCount;
            if (doneCount != 0) {
                DecimalFormat df = new DecimalFormat("#0");
                percent = df.format(wrongCount * 100 / doneCount) + "%";
            } else {
                percent = "0%";
            }
            if (question.getCountryWrongRate() != null) {
                DecimalFormat df = new DecimalFormat("#0");
                countryWrongRate = df.format(question.getCountryWrongRate())
                        + "%";
            }
        }
    }

    /**
     * Gathers the knowledge points for each link between this question and a point, then adds one
     * button for each to the flow layout. The section is hidden when there are none or when the
     * subject id is 4. Margins and padding are in pixels and the text size of 15 is in sp.
     */
    private void initKnowledgePoint() {
        IQuestionPointService questionPointService = QuestionPointService
                .getService(getActivity());
        List<QuestionKnowledgePoint> questionKnowledgePoints = questionPointService
                .findKnowledgeByQuestionId(question.getId(),
                        Env.currentDriverType);
        List<KnowledgePoint> knowledgePoints = new ArrayList<>();
        for (int i = 0; i < questionKnowledgePoints.size(); i++) {
            QuestionKnowledgePoint questionKnowledgePoint = questionKnowledgePoints
                    .get(i);
            knowledgePoints.addAll(questionPointService
                    .findKnowledgeByKnowledgeId(questionKnowledgePoint
                            .getKnowledgePointId()));
        }
        if (knowledgePoints.size() == 0 || subjectId == 4) {
            findViewById(R.id.rl_text_knowledge).setVisibility(View.GONE);
        } else {
            FlowLayout.LayoutParams lp =
                    new FlowLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = 20;
            lp.bottomMargin = 15;
            for (int i = 0; i < knowledgePoints.size(); i++) {
                final KnowledgePoint knowledgePoint = knowledgePoints.get(i);

                // The driver-type record is looked up once per button while the buttons are built.
                // Its total is read only when the button is clicked and is passed as "count".
                final KnowledgePointExamDriverType knowledgePointExamDriverType = questionPointService.findKnowledgePointExamDriverTypeByKnowledgeId(knowledgePoint.getId(), Env.currentDriverType);
                Button button = new Button(getActivity());
                if (nighMode) {
                    button.setBackgroundResource(R.drawable.exercise_fragment_knowledge_night);
                    // Colours are packed ARGB ints with full alpha. initNightWedgitView later
                    // restyles these same buttons from colour resources.
                    button.setTextColor(0xff464646);
                } else {
                    button.setBackgroundResource(R.drawable.exercise_fragment_knowledge);
                    button.setTextColor(0xff777777);
                }
                button.setText(knowledgePoint.getName());
                button.setTextSize(15);
                button.setPadding(30, 10, 30, 10);
                // Opens KnowledgePointActivity with the point's name, explanation, total, id and
                // subject id, all taken from values captured at build time.
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Mofang.onEvent(getActivity(),"relevant_knowledge","相关试题");
                        Intent intent = new Intent(getActivity(),
                                KnowledgePointActivity.class);
                        intent.putExtra("title", knowledgePoint.getName());
                        intent.putExtra("content",
                                knowledgePoint.getKnowledgeExplain());
                        intent.putExtra("count",
                                knowledgePointExamDriverType.getTotal());
                        intent.putExtra("objectId", knowledgePoint.getId());
                        intent.putExtra("subjectId", knowledgePoint.getSubjectId());
                        startActivity(intent);
                    }
                });
                knowledge_point.addView(button,lp);
            }

        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the decoded bitmap and stops any video before the base class tears down.
        if (bmp != null) {
            BitmapUtils.recycleBitmap(bmp);
        }
        stopVideo();
        super.onDestroy();
    }

    /**
     * Acts only while the video is visible, and sets it to INVISIBLE, so a second call does
     * nothing.
     */
    public void stopVideo() {
        if (sv_que_video.getVisibility() == View.VISIBLE) {
            sv_que_video.setVisibility(View.INVISIBLE);
            sv_que_video.stopPlayback();

        }
    }

    /**
     * Shows the statistics and the explanation, and hides the country hint and the submit button.
     * The looked-at flag is saved only when isLook is true, so a submitted answer does not mark
     * the answer as viewed. This may run from a delayed Runnable, so the resource lookups wait for
     * isAdded(), because getResources needs the fragment to be attached.
     */
    public void checkDetail(boolean isLook) {
        if (isLook) {
            currentMyTestQuestion.setIsLookAnswer(true);
            examingService.updateMyTestQuestion(currentMyTestQuestion);
        }
        tv_que_statistics.setVisibility(View.VISIBLE);
        rl_detail.setVisibility(View.VISIBLE);

        tv_wrong_ratio.setVisibility(View.GONE);
        if (isAdded()) {
            if (nighMode) {
                rl_text_detail.setBackgroundResource(R.drawable.question_detail_background_night);
                detailDrawable = getResources().getDrawable(R.mipmap.detail_night);
                detailDrawable.setBounds(0, 0, detailDrawable.getMinimumWidth(),
                        detailDrawable.getMinimumHeight());
                tv_que_detail_icon.setCompoundDrawables(detailDrawable, null, null, null);
                tv_que_detail_icon.setTextColor(getResources().getColor(R.color.night_title_color));
                tv_que_answer_detail.setTextColor(getResources().getColor(R.color.night_tv_color));
            } else {
                detailDrawable = getResources().getDrawable(R.mipmap.detail);
                detailDrawable.setBounds(0, 0, detailDrawable.getMinimumWidth(),
                        detailDrawable.getMinimumHeight());
                tv_que_detail_icon.setCompoundDrawables(detailDrawable, null, null, null);
                rl_text_detail.setBackgroundResource(R.drawable.question_detail_background);
                tv_que_detail_icon.setTextColor(getResources().getColor(R.color.question_detail_icon));
                tv_que_answer_detail.setTextColor(getResources().getColor(R.color.question_detail_content));
            }
        }
        multi_choose_submit.setVisibility(View.GONE);
    }

    /**
     * Undoes a viewed answer, but only for unanswered questions: it clears and saves the looked-at
     * flag, hides the explanation and statistics, and brings back the YCT hint and the type-5
     * submit button. For an answered question it does nothing.
     */
    public void hideDetail() {
        if (!currentMyTestQuestion.getDone()) {
            currentMyTestQuestion.setIsLookAnswer(false);
            examingService.updateMyTestQuestion(currentMyTestQuestion);
            tv_que_statistics.setVisibility(View.GONE);
            if (practiseMode != null && practiseMode.equals(PractiseType.YCT.getKey())) {
                tv_wrong_ratio.setVisibility(View.VISIBLE);
            }
            rl_detail.setVisibility(View.GONE);

            if (question.getQuestionTypeId() == 5 && !currentMyTestQuestion.getDone()) {
                multi_choose_submit.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Runs after 100 ms so the new page is laid out first. It takes focus before scrolling so that
     * no focused child pulls the view down again.
     */
    public void scorllToTop() {
        exercise_fragment_scrollview.postDelayed(new Runnable() {
            @Override
            public void run() {
                exercise_fragment_scrollview.requestFocus();
                exercise_fragment_scrollview.scrollTo(0, 0);
            }
        }, 100);
    }

    public void startVideo() {
        if (sv_que_video.getVisibility() == View.VISIBLE) {
            String name = question.getMedia();
            if (name.contains(Env.questionUpdateOnlineMediaPath
                    .getAbsolutePath())) {
                sv_que_video.setVideoPath(name);
            } else {
                int id = mContext.getResources().getIdentifier(
                        name.substring(0, name.lastIndexOf('.')), "raw",
                        mContext.getPackageName());
                sv_que_video.setVideoPath("android.resource://"
                        + mContext.getPackageName() + "/" + id);
            }
            sv_que_video
                    .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            mp.setLooping(true);
                        }
                    });
        }
    }

    /**
     * Treats both strings as sets of option digits. The lengths must match, and every chosen digit
     * must appear in the right answer. "13" against "13" is true, "12" against "13" fails at '2',
     * and "1" against "13" fails on length. This relies on the chosen digits having no duplicates,
     * which the options list guarantees.
     */
    public boolean compareAnswers(String choiceAnswers, String rightAnswers) {
        boolean isRights = true;
        if (choiceAnswers.length() == rightAnswers.length()) {
            for (int i = 0, length = choiceAnswers.length(); i < length; i++) {
                char choicePosition = choiceAnswers.charAt(i);
                if (rightAnswers.indexOf(choicePosition) == -1) {
                    isRights = false;
                    break;
                }
            }
        } else {
            // A length mismatch flips the initial true to false.
            isRights = !isRights;
        }
        return isRights;
    }

    /**
     * Adds one to the done count, and one to the right count when right, saves the result code and
     * recomputes the counters. For example 2 done with 1 right, answered rightly, becomes 3 and 2,
     * so 1 wrong and "33%". Then it rebuilds both the statistics text and the hint with the
     * current country rate.
     */
    public void updateMyQuestion(long questionId, boolean right, int last) {
        MyQuestion myQuestion = myQuestionService
                .findMyQuestionByQuestionId(questionId, Env.currentDriverType);
        myQuestion.setDoneCount(myQuestion.getDoneCount() + 1);
        myQuestion.setRightCount(myQuestion.getRightCount()
                + (right ? 1 : 0));
        myQuestion.setLastAnswerResult(last);
        myQuestionService.updateMyQuestion(myQuestion);
        doneCount = myQuestion.getDoneCount();
        rightCount = myQuestion.getRightCount();
        wrongCount = doneCount - rightCount;
        if (doneCount != 0) {
            DecimalFormat df = new DecimalFormat("#0");
            percent = df.format(wrongCount * 100 / doneCount) + "%";
        } else {
            percent = "0%";
        }
        if (nighMode) {
            tv_que_statistics
                    .setBackgroundResource(R.drawable.exercise_fragment_wrong_rate_night);
            String night_count="<font color='#444444'>本题你已做</font><font color='#666666'>"+doneCount+"</font><font color='#444444'>次，做错</font><font color='#666666'>"+wrongCount+"</font><font color='#444444'>次，错误率</font><font color='#666666'>"+percent+"</font><font color='#444444'>；全国错误率</font><font color='#666666'>"+countryWrongRate+"</font><font color='#444444'>。</font>";
            tv_que_statistics.setText(Html
                    .fromHtml(StringUtils.ToDBC(night_count)));

            tv_wrong_ratio.setText(Html.fromHtml("<font color='#444444'>本题</font><font color='#666666'>"+countryWrongRate+"</font><font color='#444444'>的用户做错过</font>"));
        } else {
            tv_que_statistics
                    .setBackgroundResource(R.drawable.exercise_fragment_wrong_rate);
            String day_count="<font color='#777777'>本题你已做</font><font color='#2bc86e'>"+doneCount+"</font><font color='#777777'>次，做错</font><font color='#f24e4e'>"+wrongCount+"</font><font color='#777777'>次，错误率</font><font color='#f24e4e'>"+percent+"</font><font color='#777777'>；全国错误率</font><font color='#f24e4e'>"+countryWrongRate+"</font><font color='#777777'>。</font>";
            tv_que_statistics.setText(Html
                    .fromHtml(StringUtils.ToDBC(day_count)));

            tv_wrong_ratio.setText(Html.fromHtml("<font color='#777777'>本题</font><font color='#F24E4E'>"+countryWrongRate+"</font><font color='#777777'>的用户做错过</font>"));
        }
    }

    /**
     * Inserts a type-0 row for this question and driver type only when findMyErrorByQuestionId
     * returns nothing, so repeated calls never add duplicates.
     */
    public void updateMyFavor(Question question) {
        // 错题不存在则插入
        MyFavor myFavor = myFavorService.findMyErrorByQuestionId(
                question.getId(), Env.currentDriverType);
        if (myFavor == null) {
            MyFavor newMyFavor = new MyFavor();
            newMyFavor.setType(0);
            newMyFavor.setCreateTime(new Date());
            newMyFavor.setQuestionId(question.getId());
            newMyFavor.setSubjectId(question.getSubjectId());
            newMyFavor.setChapterId(question.getChapterId());
            newMyFavor.setDriverTypeId((long) Env.currentDriverType);
            myFavorService.createMyFavor(newMyFavor);
        }
    }

    /**
     * Lets the host switch the mode, for example into CKDA, and redraw the option rows. The null
     * check allows a call before init has built the adapter.
     */
    public void listNotifydataChanged(String mode) {
        currentMode = mode;
        if (listViewAdapter != null) {
            listViewAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Levels 0, 1 and 2 map to small, medium and large sizes in sp. Any other value keeps the
     * current sizes but is still stored and passed to both adapters. Both adapters must already
     * exist, so this must not run before init.
     */
    public void changeTextSize(int textSize) {
        this.textSize = textSize;
        switch (textSize) {
            case 0:
                iv_que_multipe.setTextSize(10);
                tv_que_title.setTextSize(16);
                multi_choose_submit.setTextSize(16);
                tv_title_knowledge.setTextSize(16);
                tv_que_answer_detail.setTextSize(14);
                tv_wrong_ratio.setTextSize(14);
                tv_que_statistics.setTextSize(14);
                tv_que_detail_icon.setTextSize(14);
                tv_nice_comment.setTextSize(16);
                load_more.setTextSize(14);
                break;
            case 1:
                iv_que_multipe.setTextSize(12);
                tv_que_title.setTextSize(18);
                multi_choose_submit.setTextSize(18);
                tv_title_knowledge.setTextSize(18);
                tv_que_answer_detail.setTextSize(16);
                tv_wrong_ratio.setTextSize(16);
                tv_que_statistics.setTextSize(16);
                tv_que_detail_icon.setTextSize(16);
                tv_nice_comment.setTextSize(18);
                load_more.setTextSize(16);
                break;
            case 2:
                iv_que_multipe.setTextSize(14);
                tv_que_title.setTextSize(20);
                multi_choose_submit.setTextSize(20);
                tv_title_knowledge.setTextSize(20);
                tv_que_answer_detail.setTextSize(18);
                tv_wrong_ratio.setTextSize(18);
                tv_que_statistics.setTextSize(18);
                tv_que_detail_icon.setTextSize(18);
                tv_nice_comment.setTextSize(20);
                load_more.setTextSize(18);
                break;
        }
        exerciseCommentAdapter.setTextSize(textSize);
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the mode for the adapter, sets the page background and title colour, and then
     * restyles the rest through initNightWedgitView. The explanation styling matches checkDetail,
     * so it stays right even while the explanation is hidden.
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
        if (isNightMode) {
            rl_text_detail.setBackgroundResource(R.drawable.question_detail_background_night);
            detailDrawable = getResources().getDrawable(R.mipmap.detail_night);
            detailDrawable.setBounds(0, 0, detailDrawable.getMinimumWidth(),
                    detailDrawable.getMinimumHeight());
            tv_que_detail_icon.setCompoundDrawables(detailDrawable, null, null,
                    null);
            tv_que_detail_icon.setTextColor(getResources().getColor(
                    R.color.night_title_color));
            tv_que_answer_detail.setTextColor(getResources().getColor(
                    R.color.night_tv_color));
        } else {
            rl_text_detail.setBackgroundResource(R.drawable.question_detail_background);
            detailDrawable = getResources().getDrawable(R.mipmap.detail);
            detailDrawable.setBounds(0, 0, detailDrawable.getMinimumWidth(),
                    detailDrawable.getMinimumHeight());
            tv_que_detail_icon.setCompoundDrawables(detailDrawable, null, null,
                    null);
            tv_que_detail_icon.setTextColor(getResources().getColor(
                    R.color.question_detail_icon));
            tv_que_answer_detail.setTextColor(getResources().getColor(
                    R.color.question_detail_content));
        }
    }

    /**
     * Restyles every secondary view for the given mode, including the statistics and hint texts
     * rebuilt from the current counters. The cast to Button holds because initKnowledgePoint adds
     * only Buttons to knowledge_point. The option rows pick up nighMode through the adapter
     * refresh.
     */
    public void initNightWedgitView(boolean isNightMode) {
        if (isNightMode) {
            knowledgeDrawableLeft = getResources().getDrawable(
                    R.drawable.exercise_fragment_knowledge_point_night);
            knowledgeDrawableLeft.setBounds(0, 0,
                    knowledgeDrawableLeft.getMinimumWidth(),
                    knowledgeDrawableLeft.getMinimumHeight());
            tv_title_knowledge.setCompoundDrawables(knowledgeDrawableLeft,
                    null, null, null);
            tv_title_knowledge.setTextColor(getResources().getColor(
                    R.color.night_title_color));

            tv_nice_comment.setCompoundDrawables(knowledgeDrawableLeft, null, null, null);
            tv_nice_comment.setTextColor(getResources().getColor(R.color.night_title_color));

            tv_que_statistics
                    .setBackgroundResource(R.drawable.exercise_fragment_wrong_rate_night);
            String night_count="<font color='#444444'>本题你已做</font><font color='#666666'>"+doneCount+"</font><font color='#444444'>次，做错</font><font color='#666666'>"+wrongCount+"</font><font color='#444444'>次，错误率</font><font color='#666666'>"+percent+"</font><font color='#444444'>；全国错误率</font><font color='#666666'>"+countryWrongRate+"</font><font color='#444444'>。</font>";
            tv_que_statistics.setText(Html
                    .fromHtml(StringUtils.ToDBC(night_count)));
            tv_wrong_ratio.setText(Html.fromHtml("<font color='#444444'>本题</font><font color='#666666'>"+countryWrongRate+"</font><font color='#444444'>的用户做错过</font>"));
            for (int i = 0; i < knowledge_point.getChildCount(); i++) {
                knowledge_point.getChildAt(i).setBackgroundResource(R.drawable.exercise_fragment_knowledge_night);
                ((Button) knowledge_point.getChildAt(i)).setTextColor(getResources().getColor(R.color.night_tv_color));
            }

            tv_write_comment.setTextColor(getResources().getColor(R.color.night_tv_write_comment));
            multi_choose_submit.setBackgroundResource(R.drawable.submit_multiple_background_night);
            exerciseCommentAdapter.isNightMode(isNightMode);
            listViewAdapter.notifyDataSetChanged();

            right_Arror = getResources().getDrawable(R.mipmap.more_icon_night);
            right_Arror.setBounds(0, 0, right_Arror.getMinimumWidth(), right_Arror.getMinimumHeight());
            load_more.setCompoundDrawables(null, null, right_Arror, null);
            load_more.setTextColor(getResources().getColor(R.color.night_title_color));
        } else {
            knowledgeDrawableLeft = getResources().getDrawable(
                    R.drawable.exercise_fragment_knowledge_point);
            knowledgeDrawableLeft.setBounds(0, 0,
                    knowledgeDrawableLeft.getMinimumWidth(),
                    knowledgeDrawableLeft.getMinimumHeight());
            tv_title_knowledge.setCompoundDrawables(knowledgeDrawableLeft,
                    null, null, null);
            tv_title_knowledge.setTextColor(getResources().getColor(
                    R.color.day_tv_color));

            tv_nice_comment.setCompoundDrawables(knowledgeDrawableLeft, null, null, null);
            tv_nice_comment.setTextColor(getResources().getColor(R.color.day_tv_color));

            tv_que_statistics
                    .setBackgroundResource(R.drawable.exercise_fragment_wrong_rate);
            String day_count="<font color='#777777'>本题你已做</font><font color='#2bc86e'>"+doneCount+"</font><font color='#777777'>次，做错</font><font color='#f24e4e'>"+wrongCount+"</font><font color='#777777'>次，错误率</font><font color='#f24e4e'>"+percent+"</font><font color='#777777'>；全国错误率</font><font color='#f24e4e'>"+countryWrongRate+"</font><font color='#777777'>。</font>";
            tv_que_statistics.setText(Html
                    .fromHtml(StringUtils.ToDBC(day_count)));
            tv_wrong_ratio.setText(Html.fromHtml("<font color='#777777'>本题</font><font color='#f24e4e'>"+countryWrongRate+"</font><font color='#777777'>的用户做错过</font>"));
            for (int i = 0; i < knowledge_point.getChildCount(); i++) {
                knowledge_point.getChildAt(i).setBackgroundResource(R.drawable.exercise_fragment_knowledge);
                ((Button) knowledge_point.getChildAt(i)).setTextColor(getResources().getColor(R.color.exam_check_right));
            }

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

    private String practiseMode;

    /**
     * Draws the option rows from the fragment's question, selection and mode state. Nothing is
     * cached here, so notifyDataSetChanged is enough to reflect any change.
     */
    class SubjectFourAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int count = 4;
            // Question types 1 and 3 show two rows; every other type shows four.
            switch (question.getQuestionTypeId().intValue()) {
                case 1:
                case 3:
                    count = 2;
                    break;
                default:
                    break;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Line breaks are stripped from each option. A position above 3 returns null, which
            // getCount never asks for.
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
            // Every row reports id 0; rows are told apart by position only.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Rows are recycled through the ViewHolders tag, so each bind below must reset all of
            // the row's state rather than assume fresh views.
            final ViewHolders holders;
            if (convertView == null) {
                holders = new ViewHolders();
                convertView = View.inflate(mContext,
                        R.layout.examing_multiple_choice_item, null);
                holders.option = (CheckBox) convertView
                        .findViewById(R.id.check_answer);
                holders.show_title = (TextView) convertView
                        .findViewById(R.id.show_title);
                holders.choose_item_layout = (LinearLayout) convertView
                        .findViewById(R.id.choose_item_layout);
                holders.lv_fengexian = convertView.findViewById(R.id.lv_fengexian);
                convertView.setTag(holders);
            } else {
                holders = (ViewHolders) convertView.getTag();
            }
            String option = (String) getItem(position);

            holders.show_title.setText(option);

            // set textSize
            if (textSize == 0) {
                holders.show_title.setTextSize(14);
            } else if (textSize == 2) {
                holders.show_title.setTextSize(18);
            } else if (textSize == 1) {
                holders.show_title.setTextSize(16);
            }
            // Sets the default icon for the position first. The done, selected and CKDA branches
            // below then override it where needed.
            if (nighMode) {
                holders.show_title.setTextColor(getResources().getColor(
                        R.color.night_tv_color));
                holders.lv_fengexian.setBackgroundColor(getResources().getColor(R.color.night_fengexian_color));
                holders.option.setButtonDrawable(night_normal[position]);
            } else {
                holders.show_title.setTextColor(getResources().getColor(
                        R.color.day_tv_color));
                holders.lv_fengexian.setBackgroundColor(getResources().getColor(R.color.day_fengexian_color));
                holders.option.setButtonDrawable(normal[position]);
            }

            final ViewHolders holder = holders;
            // Setting a new listener replaces the one from an earlier bind of this recycled row,
            // so a listener always acts for the current position.
            holders.option
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // Ticks are ignored once the question is answered. This also makes the
                            // setChecked calls further down harmless, because they fire this
                            // listener after it is attached.
                            if (!currentMyTestQuestion.getDone()) {

                                if (isChecked) {
                                    if (!options.contains(position + 1)) {
                                        options.add(position + 1);
                                        if (nighMode) {
                                            holder.option.setButtonDrawable(night_select[position]);
                                        } else {
                                            holder.option.setButtonDrawable(select[position]);
                                        }
                                    }

                                    // Any question type other than 5 is graded on its first tick.
                                    // performClick runs the submit listener even while that button
                                    // is hidden.
                                    if (question.getQuestionTypeId() != 5) {
                                        multi_choose_submit.performClick();

                                    }
                                } else {
                                    if (options.contains(position + 1)) {
                                        // Cast to Integer so that remove drops the value rather
                                        // than the element at that index.
                                        options.remove((Integer) (position + 1));
                                        if (nighMode) {
                                            holder.option
                                                    .setButtonDrawable(night_normal[position]);
                                        } else {
                                            holder.option.setButtonDrawable(normal[position]);
                                        }

                                    }
                                }
                            }
                        }
                    });

            String rightAnswers = question.getRightAnswers();
            String choiceAnswers = currentMyTestQuestion.getAnswers();
            // Answered rows are unticked and disabled first. Chosen rows then get the right or
            // error icon from the saved flag, and any correct row is switched to the right icon.
            // With right "13" and chosen "12": row 1 shows right, row 2 error, row 3 right and
            // unticked, row 4 default.
            if (currentMyTestQuestion.getDone()) {
                holders.option.setChecked(false);
                holders.option.setEnabled(false);
                if (choiceAnswers.indexOf(""
                        + (position + 1)) != -1) {
                    if (currentMyTestQuestion.getRightFlag()) {
                        if (nighMode) {
                            holders.option
                                    .setButtonDrawable(answerRightNight);
                        } else {
                            holders.option.setButtonDrawable(answerRight);
                        }
                    } else {
                        if (nighMode) {
                            holders.option
                                    .setButtonDrawable(answerErrorNight);
                        } else {
                            holders.option.setButtonDrawable(answerError);
                        }
                    }
                    holders.option.setChecked(true);
                }
                if (rightAnswers.indexOf("" + (position + 1)) != -1) {
                    if (nighMode) {
                        holders.option.setButtonDrawable(answerRightNight);
                    } else {
                        holders.option.setButtonDrawable(answerRight);
                    }
                }

            } else {
                // Keeps the selected icon on ticked rows when they are redrawn, for example after
                // recycling or a night-mode change.
                if (options.contains(position + 1)) {
                    if (nighMode) {
                        holders.option
                                .setButtonDrawable(night_select[position]);
                    } else {
                        holders.option.setButtonDrawable(select[position]);
                    }
                }
            }
            // CKDA mode disables every row. Unanswered questions then show the right icon on
            // correct rows and the default icon on all others. Answered rows keep the icons set
            // above.
            if (currentMode.equals(PractiseType.CKDA.getKey())) {
                holders.option.setEnabled(false);
                if(!currentMyTestQuestion.getDone()){
                    if (rightAnswers.indexOf("" + (position + 1)) != -1) {
                        if (nighMode) {
                            holders.option
                                    .setButtonDrawable(answerRightNight);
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
                // Rows are enabled again in other modes, because a recycled row may have been
                // disabled earlier.
                holders.option.setEnabled(true);
            }
            // Tapping anywhere on the row toggles its checkbox, except in CKDA mode.
            holders.choose_item_layout
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!currentMode.equals(PractiseType.CKDA.getKey())) {
                                holder.option.performClick();
                            }
                        }
                    });
            return convertView;
        }

        /**
         * Views of one option row, cached in the row's tag so they are looked up only once per
         * inflated row.
         */
        class ViewHolders {
            CheckBox option;
            TextView show_title;
            LinearLayout choose_item_layout;
            View lv_fengexian;
        }
    }



}
