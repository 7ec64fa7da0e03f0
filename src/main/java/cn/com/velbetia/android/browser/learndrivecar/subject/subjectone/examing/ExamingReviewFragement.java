/*
 * Shows one already-answered exam question for review: the question stem, its explanation, any
 * image or looping video, the options with the user's wrong picks and the right answers marked,
 * the user's own and the national error rates, the cached hot comments and buttons for the linked
 * knowledge points. The question is found from the MyTestQuestion passed in the arguments under
 * "testQue", and the user's history record is found by question id and driver type. init builds
 * both adapters and then calls changeNightMode, which colours the page and writes the statistics.
 * onResume later calls changeTextSize, which also uses those adapters, so init has to run before
 * either mode or size method is called. The decoded bitmap is kept in a field so the zoom dialog
 * can reuse it, and onDestroy stops the video and recycles that bitmap.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseExamFragment;
import cn.com.velbetia.android.browser.learndrivecar.bean.HotComments;
import cn.com.velbetia.android.browser.learndrivecar.bean.HotCommentsList;
import cn.com.velbetia.android.browser.learndrivecar.bean.KnowledgePoint;
import cn.com.velbetia.android.browser.learndrivecar.bean.KnowledgePointExamDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.bean.QuestionKnowledgePoint;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IQuestionPointService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionPointService;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.adapter.ExerciseCommentAdapter;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.ExerciseCommentActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.ExerciseCommentWriteActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.KnowledgePointActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.FlowLayout;
import cn.com.velbetia.android.browser.learndrivecar.ui.FreedomImageView;
import cn.com.velbetia.android.browser.learndrivecar.ui.ListViewForScrollView;
import cn.com.velbetia.android.browser.learndrivecar.ui.ShowBigImage;
import cn.com.velbetia.android.browser.learndrivecar.utils.BitmapUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ListViewUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.StringUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Read-only review page. It relies on the inherited fields mView, mContext, mActivity,
 * questionService and myQuestionService.
 */
public class ExamingReviewFragement extends BaseExamFragment {

    // 视图声明
    private TextView iv_que_multipe; // 题目类型
    private TextView tv_que_title; // 题目
    private TextView tv_que_answer_detail; // 解析
    private TextView tv_que_statistics; // 错误率统计
    private TextView tv_que_detail_icon;// 问题全部icon
    private FrameLayout fl_que_midea; // 题目媒体文件父控件
    private VideoView sv_que_video; // 视频
    private FreedomImageView iv_que_content; // 图片
    private ListView choose_listview; // 题目选项

    // 获取热门评论
    private RelativeLayout nice_comment_layout; // 精彩评论布局
    private TextView tv_nice_comment; // 精彩评论标题
    private TextView tv_write_comment; // 评论按钮
    private ListViewForScrollView comment_listview;
    private TextView load_more; // 更多评论按钮
    /**
     * Holds the SubjectFourAdapter; changeNightMode and changeTextSize call notifyDataSetChanged
     * on it so the option rows redraw in the new style.
     */
    private BaseAdapter listViewAdapter;

    private TextView tv_title_knowledge; // 知识点标题
    /**
     * Stays null when the cached hot-comment list has no entry for this question; the comment
     * adapter is still built with that null.
     */
    private HotComments hotComments; // 评论内容
    private HotCommentsList commentsList; // 评论内容集合
    private FlowLayout knowledge_point; // 知识点
    private ExerciseCommentAdapter exerciseCommentAdapter;

    // 题目实体
    private MyTestQuestion currentMyTestQuestion; // 试卷题目实体

    /**
     * Source of the stem, options, right answers, media path, subject and national error rate;
     * looked up by the id taken from currentMyTestQuestion.
     */
    private Question question;

    /**
     * MediaPlayer实例声明
     */
    private MediaPlayer mp;
    /**
     * One listener shared by the write-comment and more-comments views, which switches on the view
     * id.
     */
    private View.OnClickListener onClickListener;
    /**
     * Read from the "position" argument, defaulting to 0.
     */
    private int currentPosition;
    /**
     * A subject id of 4 hides the whole knowledge-point section in initKnowledgePoint.
     */
    private long subjectId; // 题目所属科目
    /**
     * Size level 0, 1 or 2 read from preferences; any other value leaves the view sizes unchanged
     * in changeTextSize and in the option rows.
     */
    private int textSize; // 字体大小
    /**
     * Read by the option adapter on every getView, so it must be updated before
     * notifyDataSetChanged is called.
     */
    private boolean nightMode;
    /**
     * The user's done and right counts for this question. It is null when there is no record, and
     * the statistics then show 0 done and "0%".
     */
    private MyQuestion myQuestion;

    /**
     * 图片bitmap
     */
    private Bitmap bmp;

    /**
     * Inflates the page with no parent into mView; the ids looked up in findViewById belong to
     * this layout.
     */
    @Override
    protected void loadViewLayout() {
        mView = View.inflate(mContext, R.layout.examing_review_fragement, null);
    }

    /**
     * Caches every view reference. setListener, init and the mode and size methods dereference
     * these fields, so this must run first.
     */
    @Override
    protected void findViewById() {

        iv_que_multipe = (TextView) findViewById(R.id.iv_que_multipe);
        tv_que_title = (TextView) findViewById(R.id.tv_que_title);
        tv_que_answer_detail = (TextView) findViewById(R.id.tv_que_answer_detail);
        tv_que_statistics = (TextView) findViewById(R.id.tv_statistics);
        fl_que_midea = (FrameLayout) findViewById(R.id.fl_que_midea);
        sv_que_video = (VideoView) findViewById(R.id.sv_que_video);
        iv_que_content = (FreedomImageView) findViewById(R.id.iv_que_content);
        choose_listview = (ListView) findViewById(R.id.choose_listview);
        nice_comment_layout = (RelativeLayout) findViewById(R.id.nice_comment_layout);
        tv_nice_comment = (TextView) findViewById(R.id.tv_nice_comment);
        tv_write_comment = (TextView) findViewById(R.id.tv_write_comment);
        comment_listview = (ListViewForScrollView) findViewById(R.id.comment_listview);
        load_more = (TextView) findViewById(R.id.load_more);
        tv_title_knowledge = (TextView) findViewById(R.id.tv_title_knowledge);
        knowledge_point = (FlowLayout) findViewById(R.id.knowledge_point);
        tv_que_detail_icon = (TextView) findViewById(R.id.tv_que_detail_icon);

    }

    @Override
    protected void setListener() {
        // Consuming ACTION_MOVE stops the option list from scrolling under a drag; every other
        // action returns false and is handled normally.
        choose_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        return true;
                }
                return false;
            }
        });

        // 单击事件
        onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_write_comment:
                        // 未登录状态下跳转到登陆页面
                        if (AccountUtils.isLogin(getActivity())) {
                            Intent intent = new Intent(getActivity(), ExerciseCommentWriteActivity.class);
                            intent.putExtra("questionId", question.getId());
                            startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.center_gradient_in, R.anim.sham_translate);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putLong("questionId", question.getId());
                            IntentUtils.startLogingActivity(getActivity(), ExerciseCommentWriteActivity.class, bundle);
                        }
                        break;
                    // 点击跳转全部精彩评论页面
                    case R.id.load_more:
                        // A network state of 0 only shows the network error toast; any other state
                        // opens the full comment list for this question.
                        if (NetworkUtils.getNetworkState(getActivity()) == 0) {
                            ToastUtils.show(getActivity(), "网络异常");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putLong("questionId", question.getId());
                            IntentUtils.startActivity(getActivity(), ExerciseCommentActivity.class, bundle);
                        }
                        break;
                }
            }
        };
        // The handler reads question, which is only filled in init, so a click depends on init
        // having run.
        tv_write_comment.setOnClickListener(onClickListener);
        load_more.setOnClickListener(onClickListener);
    }

    @Override
    protected void init() {
        // Read before any view is styled, because the adapters and changeNightMode below all use
        // this value.
        nightMode = SettingSaveUtil.getIsNightMode(getActivity());
        mContext.getAssets();
        // 获取父窗体传递过来的题目实体数据

        currentMyTestQuestion = (MyTestQuestion) getArguments().getSerializable("testQue");
        question = questionService.findQuestionByQuestionId(currentMyTestQuestion.getQuestionId());
        subjectId = question.getSubjectId();
        // Keyed by question id and the current driver type; the result may be null for a question
        // the user has never done.
        myQuestion = myQuestionService.findMyQuestionByQuestionId(question.getId(), Env.currentDriverType);
        currentPosition = getArguments().getInt("position", 0);
        // 设置题目
        if (question.getQuestionTypeId()==5) {
            tv_que_title.setText("　　"+(currentMyTestQuestion.getSeq() + 1) + "、" + question.getContent());
            iv_que_multipe.setVisibility(View.VISIBLE);
        } else {
            tv_que_title.setText((currentMyTestQuestion.getSeq() + 1) + "、" + question.getContent());
            iv_que_multipe.setVisibility(View.GONE);
        }

        // 设置解析
        String explain = question.getExplain().replaceAll("\\\\n", "\n");
        tv_que_answer_detail.setText(explain);

        // 设置媒体文件
        long typeId = question.getContentTypeId();
        // Type codes 2 and 4 show the image view and 5 shows the video view. With any other code
        // the media frame keeps its layout visibility.
        if (typeId == 2 || typeId == 4) { // 图片
            fl_que_midea.setVisibility(View.VISIBLE);
            iv_que_content.setVisibility(View.VISIBLE);

            try {
                // 设置图片
                String imagePath = question.getMedia();
                // A path inside the downloaded-media directory is read from disk. Any other path
                // is read from assets with its first character dropped, so "/img/q1.jpg" becomes
                // "img/q1.jpg".
                if (imagePath.contains(Env.questionUpdateOnlineMediaPath.getAbsolutePath())) {
                    InputStream in = new FileInputStream(new File(imagePath));
                    bmp = BitmapFactory.decodeStream(in);
                    iv_que_content.setImageBitmap(bmp);
                } else {
                    bmp = BitmapUtils.readBitMapForAssets(mActivity, imagePath.substring(1));
                    iv_que_content.setImageBitmap(bmp);
                }

                // 放大图片
                iv_que_content.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (bmp != null) {
                            ShowBigImage.showDialog(bmp, getActivity());
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (typeId == 5) { // 视频
            fl_que_midea.setVisibility(View.VISIBLE);
            sv_que_video.setVisibility(View.VISIBLE);
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own.
            sv_que_video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return true;
                }
            });
            // Called after the view is made visible, because startVideo does nothing while the
            // video view is not visible.
            startVideo();
        }

        // 选项设置
        listViewAdapter = new SubjectFourAdapter();
        choose_listview.setAdapter(listViewAdapter);
        // Runs after setAdapter, so the helper works with this question's option rows.
        ListViewUtils.setListViewHeightBasedOnChildren(choose_listview);
        // 评论
        commentsList = Config.getHotCommentsList();
        if (commentsList != null) {
            // Scans every cached entry without breaking, so if two entries share this question id,
            // the last one wins.
            for (HotComments comments : commentsList.getHotComment()) {
                if (question.getId() == comments.getQuestionId()) {
                    hotComments = comments;
                }
            }
        }

        // The comment section is shown only when the matched entry has a non-null topic list with
        // at least one item.
        if (hotComments != null && hotComments.getTopicList() != null && hotComments.getTopicList().size() >= 1) {
            nice_comment_layout.setVisibility(View.VISIBLE);
        } else {
            nice_comment_layout.setVisibility(View.GONE);
        }

        exerciseCommentAdapter = new ExerciseCommentAdapter(mContext, hotComments, nightMode);
        comment_listview.setAdapter(exerciseCommentAdapter);

        // 知识点
        initKnowledgePoint();
        changeNightMode(nightMode);
    }

    /**
     * Two-step lookup: it first finds the link rows for this question and driver type, then
     * gathers the knowledge points of each link into one list. Duplicates are kept, and each point
     * gets its own button.
     */
    private void initKnowledgePoint() {
        IQuestionPointService questionPointService = QuestionPointService.getService(getActivity());
        List<QuestionKnowledgePoint> questionKnowledgePoint = questionPointService.findKnowledgeByQuestionId(
                question.getId(), Env.currentDriverType);
        List<KnowledgePoint> knowledgePoints = new ArrayList<KnowledgePoint>();
        for (int i = 0; i < questionKnowledgePoint.size(); i++) {
            QuestionKnowledgePoint point = questionKnowledgePoint.get(i);
            knowledgePoints.addAll(questionPointService.findKnowledgeByKnowledgeId(point.getKnowledgePointId()));
        }

        // The section is hidden when no points are found or when the question belongs to subject
        // 4; in those cases no buttons are added.
        if (knowledgePoints.size() == 0 || subjectId == 4) {
            findViewById(R.id.rl_text_knowledge).setVisibility(View.GONE);
        } else {
            // One LayoutParams object is shared by every button, with fixed pixel margins of 20 on
            // the right and 15 below.
            FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
                    FlowLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = 20;
            lp.bottomMargin = 15;
            for (int i = 0; i < knowledgePoints.size(); i++) {
                final KnowledgePoint knowledgePoint = knowledgePoints.get(i);
                // Looked up once per button when the page is built; its total is passed on as
                // "count" when the button is clicked.
                final KnowledgePointExamDriverType knowledgePointExamDriverType = questionPointService
                        .findKnowledgePointExamDriverTypeByKnowledgeId(knowledgePoint.getId(), Env.currentDriverType);
                Button button = new Button(getActivity());
                button.setBackgroundResource(R.drawable.exercise_fragment_knowledge);
                button.setText(knowledgePoint.getName());
                button.setTextSize(15);
                // This grey is overwritten right after by changeNightMode, which recolours every
                // child of knowledge_point.
                button.setTextColor(0xff777777);
                button.setPadding(30, 10, 30, 10);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), KnowledgePointActivity.class);
                        intent.putExtra("title", knowledgePoint.getName());
                        intent.putExtra("content", knowledgePoint.getKnowledgeExplain());
                        intent.putExtra("count", knowledgePointExamDriverType.getTotal());
                        intent.putExtra("objectId", knowledgePoint.getId());
                        intent.putExtra("subjectId", knowledgePoint.getSubjectId());
                        startActivity(intent);
                    }
                });
                knowledge_point.addView(button, lp);
            }
        }
    }

    @Override
    public void onResume() {
        // Defaults to level 1. It is applied on every resume, so a size changed on another screen
        // takes effect when the user returns.
        textSize = PreferencesUtils.getPreference(mContext, PreferencesUtils.PREFERENCE_NAME, "text_size", 1);
        changeTextSize(textSize);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Visibility is the marker for a video question, since only the type-5 branch shows this
        // view.
        if (sv_que_video.getVisibility() == View.VISIBLE) {
            sv_que_video.stopPlayback();
        }
        if (bmp != null) {
            BitmapUtils.recycleBitmap(bmp);
        }
        super.onDestroy();
    }

    /**
     * Does nothing unless the video view is visible. The video loops once prepared.
     */
    public void startVideo() {
        if (sv_que_video.getVisibility() == View.VISIBLE) {
            String name = question.getMedia();
            // Downloaded videos play from their file path. Any other name is resolved as a raw
            // resource of this package.
            if (name.contains(Env.questionUpdateOnlineMediaPath.getAbsolutePath())) {
                sv_que_video.setVideoPath(name);
            } else {
                // The extension is cut at the last dot, so "clip.mp4" looks up raw "clip".
                // getIdentifier returns 0 when no such resource exists, and a name without a dot
                // makes substring throw.
                int id = mContext.getResources().getIdentifier(name.substring(0, name.lastIndexOf('.')), "raw",
                        mContext.getPackageName());
                sv_que_video.setVideoPath("android.resource://" + mContext.getPackageName() + "/" + id);
            }

            sv_que_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // This parameter hides the field of the same name, so the player started here
                    // is the one VideoView prepared.
                    mp.start();
                    mp.setLooping(true);

                }
            });
        }

    }

    /**
     * Stores the mode and redraws every coloured part of the page, including the statistics text,
     * which is rebuilt from myQuestion and question on each call.
     */
    public void changeNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        tv_que_title.setTextColor(getResources().getColor(nightMode ? R.color.night_tv_color : R.color.day_tv_color));
        // Redraws the option rows, which read the nightMode field set on the line above.
        listViewAdapter.notifyDataSetChanged();
        int num = 0;
        int rightCount = 0;
        if (myQuestion != null) { // 已做的
            num = myQuestion.getDoneCount();
            rightCount = myQuestion.getRightCount();
        }
        // Example: 5 done with 2 right gives 3 wrong.
        int wrongCount = num - rightCount;
        DecimalFormat df = new DecimalFormat("#0");
        // The "#0" pattern prints a whole number using DecimalFormat's half-even rounding, so 12.5
        // shows "12" and 13.5 shows "14".
        String countryWrongRate = df.format(question.getCountryWrongRate()) + "%";
        String wrongRate;
        // The zero check avoids dividing by zero for a question the user has not done.
        if (num != 0) {
            // The division is done in int before formatting, so it truncates: 2 wrong out of 3
            // gives 200 / 3 = 66, shown as "66%".
            wrongRate = df.format((wrongCount * 100 / num)) + "%";
        } else {
            wrongRate = "0%";
        }

        if (nightMode) {
            findViewById(R.id.question_detail_background).setBackgroundResource(R.drawable.question_detail_background_night);

            Drawable drawable = getResources().getDrawable(R.mipmap.detail_night);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
            ((TextView) findViewById(R.id.tv_que_detail_icon)).setCompoundDrawables(drawable, null, null, null);
            ((TextView) findViewById(R.id.tv_que_detail_icon)).setTextColor(getResources().getColor(R.color.night_title_color));
            tv_que_answer_detail.setTextColor(getResources().getColor(R.color.night_tv_color));

            Drawable drawable2 = getResources().getDrawable(R.drawable.exercise_fragment_knowledge_point_night);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());// 设置边界
            ((TextView) findViewById(R.id.tv_title_knowledge)).setCompoundDrawables(drawable2, null, null, null);
            ((TextView) findViewById(R.id.tv_title_knowledge)).setTextColor(getResources().getColor(R.color.night_title_color));

            // The knowledge-title icon drawable is reused as the comment-title icon.
            tv_nice_comment.setCompoundDrawables(drawable2, null, null, null);
            tv_nice_comment.setTextColor(getResources().getColor(R.color.night_title_color));

            tv_que_statistics.setBackgroundResource(R.drawable.exercise_fragment_wrong_rate_night);
            String night_count = StringUtils.ToDBC("<font color='#444444'>本题你已做</font><font color='#666666'>"
                    + num + "</font><font color='#444444'>次，做错</font><font color='#666666'>" + wrongCount
                    + "</font><font color='#444444'>次，错误率</font><font color='#666666'>" + wrongRate
                    + "</font><font color='#444444'>；全国错误率</font><font color='#666666'>"
                    + countryWrongRate + "</font><font color='#444444'>。</font>");
            // Html.fromHtml applies the font colours, so the counts and rates stand out from the
            // surrounding words.
            tv_que_statistics.setText(Html.fromHtml(night_count));

            // Each child is cast to Button, which holds because initKnowledgePoint adds only
            // Buttons to this layout.
            for (int i = 0; i < knowledge_point.getChildCount(); i++) {
                knowledge_point.getChildAt(i).setBackgroundResource(R.drawable.exercise_fragment_knowledge_night);
                ((Button) knowledge_point.getChildAt(i)).setTextColor(getResources().getColor(R.color.night_tv_color));
            }
            // The comment adapter is told the mode here; the option adapter reads the field
            // directly.
            exerciseCommentAdapter.isNightMode(nightMode);
            Drawable right_Arror = getResources().getDrawable(R.mipmap.more_icon_night);
            right_Arror.setBounds(0, 0, right_Arror.getMinimumWidth(), right_Arror.getMinimumHeight());// 设置边界
            load_more.setCompoundDrawables(null, null, right_Arror, null);
            load_more.setTextColor(getResources().getColor(R.color.night_title_color));
        } else {
            findViewById(R.id.question_detail_background).setBackgroundResource(R.drawable.question_detail_background);

            Drawable drawable_zhu = getResources().getDrawable(R.mipmap.detail);
            drawable_zhu.setBounds(0, 0, drawable_zhu.getMinimumWidth(), drawable_zhu.getMinimumHeight());// 设置边界
            ((TextView) findViewById(R.id.tv_que_detail_icon)).setCompoundDrawables(drawable_zhu, null, null, null);
            ((TextView) findViewById(R.id.tv_que_detail_icon)).setTextColor(getResources().getColor(R.color.question_detail_icon));
            tv_que_answer_detail.setTextColor(getResources().getColor(R.color.question_detail_content));

            Drawable drawable_knowledge = getResources().getDrawable(R.drawable.exercise_fragment_knowledge_point);
            drawable_knowledge.setBounds(0, 0, drawable_knowledge.getMinimumWidth(), drawable_knowledge.getMinimumHeight());// 设置边界
            ((TextView) findViewById(R.id.tv_title_knowledge)).setCompoundDrawables(drawable_knowledge, null, null, null);
            ((TextView) findViewById(R.id.tv_title_knowledge)).setTextColor(getResources().getColor(R.color.day_tv_color));

            tv_nice_comment.setCompoundDrawables(drawable_knowledge, null, null, null);
            tv_nice_comment.setTextColor(getResources().getColor(R.color.day_tv_color));

            tv_que_statistics.setBackgroundResource(R.drawable.exercise_fragment_wrong_rate);
            String day_count = StringUtils.ToDBC("<font color='#777777'>本题你已做</font><font color='#2bc86e'>"
                    + num + "</font><font color='#777777'>次，做错</font><font color='#f24e4e'>" + wrongCount
                    + "</font><font color='#777777'>次，错误率</font><font color='#f24e4e'>" + wrongRate
                    + "</font><font color='#777777'>；全国错误率</font><font color='#f24e4e'>"
                    + countryWrongRate + "</font><font color='#777777'>。</font>");
            tv_que_statistics.setText(Html.fromHtml(day_count));

            for (int i = 0; i < knowledge_point.getChildCount(); i++) {
                knowledge_point.getChildAt(i).setBackgroundResource(R.drawable.exercise_fragment_knowledge);
                ((Button) knowledge_point.getChildAt(i)).setTextColor(getResources().getColor(R.color.exam_check_right));
            }
            // The day branch mirrors the night one, using day drawables, colours and font colours.
            exerciseCommentAdapter.isNightMode(nightMode);
            Drawable right_Arror = getResources().getDrawable(R.mipmap.more_icon);
            right_Arror.setBounds(0, 0, right_Arror.getMinimumWidth(), right_Arror.getMinimumHeight());// 设置边界
            load_more.setCompoundDrawables(null, null, right_Arror, null);
            load_more.setTextColor(getResources().getColor(R.color.day_anysis_color));
        }
    }

    /**
     * Levels 2, 1 and 0 set larger to smaller fixed sizes in sp. Any level is still passed to the
     * comment adapter, and the option list is refreshed, because getView sizes the option text
     * from the field.
     */
    public void changeTextSize(int textSize) {
        this.textSize = textSize;
        switch (textSize) {
            case 2:
                iv_que_multipe.setTextSize(14);
                tv_que_title.setTextSize(20);
                tv_title_knowledge.setTextSize(20);
                tv_que_answer_detail.setTextSize(18);
                tv_que_statistics.setTextSize(18);
                tv_que_detail_icon.setTextSize(18);
                tv_nice_comment.setTextSize(20);
                load_more.setTextSize(18);
                break;
            case 1:
                iv_que_multipe.setTextSize(12);
                tv_que_title.setTextSize(18);
                tv_title_knowledge.setTextSize(18);
                tv_que_answer_detail.setTextSize(16);
                tv_que_statistics.setTextSize(16);
                tv_que_detail_icon.setTextSize(16);
                tv_nice_comment.setTextSize(18);
                load_more.setTextSize(16);
                break;
            case 0:
                iv_que_multipe.setTextSize(10);
                tv_que_title.setTextSize(16);
                tv_title_knowledge.setTextSize(16);
                tv_que_answer_detail.setTextSize(14);
                tv_que_statistics.setTextSize(14);
                tv_que_detail_icon.setTextSize(14);
                tv_nice_comment.setTextSize(16);
                load_more.setTextSize(14);
                break;
        }
        exerciseCommentAdapter.setTextSize(textSize);
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * 题目选项设置器
     */
    class SubjectFourAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Types 1 and 3 show two rows; every other type, including 5, shows four.
            int seq = 4;
            switch (question.getQuestionTypeId().intValue()) {
                case 1: // 判断题
                case 3:
                    seq = 2;
                    break;
                case 5:
                    break;
            }
            return seq;
        }

        @Override
        public Object getItem(int position) {
            // Positions 0 to 3 map to option1 to option4; any other position gives null.
            String option = null;
            switch (position) {
                case 0:
                    option = question.getOption1();
                    break;
                case 1:
                    option = question.getOption2();
                    break;
                case 2:
                    option = question.getOption3();
                    break;
                case 3:
                    option = question.getOption4();
                    break;
            }
            return option;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolders holder;
            if (convertView == null) {
                holder = new ViewHolders();
                convertView = View.inflate(mContext, R.layout.examing_multiple_choice_item, null);
                holder.option = (CheckBox) convertView.findViewById(R.id.check_answer);
                holder.show_title = (TextView) convertView.findViewById(R.id.show_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolders) convertView.getTag();
            }

            String optionContent = (String) getItem(position);
            // Option text uses 14, 16 or 18 for levels 0, 1 and 2; other levels keep the previous
            // size.
            if (textSize == 0) {
                holder.show_title.setTextSize(14);
            } else if (textSize == 2) {
                holder.show_title.setTextSize(18);
            } else if (textSize == 1) {
                holder.show_title.setTextSize(16);
            }

            holder.show_title.setText(optionContent); // 选项
            holder.show_title.setTextColor(getResources().getColor(nightMode?R.color.night_tv_color:R.color.day_tv_color));
            convertView.findViewById(R.id.lv_fengexian).setBackgroundColor(getResources().getColor(nightMode?R.color.night_fengexian_color:R.color.day_fengexian_color));
            // Disabled so the review cannot change the recorded answer.
            holder.option.setEnabled(false);
            holder.option.setChecked(false);
            switch (position) {
                case 0:
                    holder.option.setButtonDrawable(nightMode?R.mipmap.normal_a_night:R.mipmap.normal_a);
                    break;
                case 1:
                    holder.option.setButtonDrawable(nightMode?R.mipmap.normal_b_night:R.mipmap.normal_b);
                    break;
                case 2:
                    holder.option.setButtonDrawable(nightMode?R.mipmap.normal_c_night:R.mipmap.normal_c);
                    break;
                case 3:
                    holder.option.setButtonDrawable(nightMode?R.mipmap.normal_d_night:R.mipmap.normal_d);
                    break;
            }

            holder.option.setTextColor(Color.BLACK);

            // Answers are stored as strings of 1-based option digits and tested with indexOf. For
            // example, "13" marks positions 0 and 2.
            String rightAnswers = question.getRightAnswers();
            // A wrong answer first marks each option the user chose as an error and then marks
            // each right option. When a chosen option is also right, the right icon wins, and
            // every row is set checked.
            if (currentMyTestQuestion.getDone() && !currentMyTestQuestion.getRightFlag()) {
                // 错题
                String choiceAnswers = currentMyTestQuestion.getAnswers(); // 用户选择的答案
                // 用户选择的答案
                if (choiceAnswers.indexOf("" + (position + 1)) != -1) {
                    holder.option.setButtonDrawable(nightMode?R.mipmap.choice_error_night:R.mipmap.choice_error);
                }

                // 正确答案
                if (rightAnswers.indexOf("" + (position + 1)) != -1) {
                    holder.option.setButtonDrawable(nightMode?R.mipmap.choice_right_night:R.mipmap.choice_right);
                }
                holder.option.setChecked(true);
            } else {
                // 正确答案
                if (rightAnswers.indexOf("" + (position + 1)) != -1) {
                    holder.option.setButtonDrawable(nightMode?R.mipmap.choice_right_night:R.mipmap.choice_right);
                    holder.option.setChecked(true);
                }
            }

            return convertView;
        }

        /**
         * Caches the two child views of a row so that reused rows skip findViewById.
         */
        class ViewHolders {
            CheckBox option;
            TextView show_title;
        }
    }

    // 数据接口
    public interface NextPage {
        void nextPage();
        MyTestQuestion getCurrentTestQuestion(int currentPosition);
        void setExamingTitle(Boolean next);
    }

}
