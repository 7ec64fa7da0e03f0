/*
 * Shows a learner's study-progress screen: a login header, the days since install, and per-subject
 * tallies: question practice and mock exams for subjects one and four, video views for subjects
 * two and three. init loads the stored progress record and totals the subject one and four counts
 * into fields. initProcessView, run on every onResume, rereads the login account and writes all of
 * those values into the views. Tapping a subject icon replays its counts with a counting
 * animation. share turns the same fields into a query-string link for the share helper.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.learnprocess;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.LearningProcess;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestion;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.ILearningProcessService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IMyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.LearningProcessService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.CircleImageView;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LearningProcessActivity extends BaseStartActivity {

	private ImageView backBtn;
	private ImageView shareBtn;
	private CircleImageView userAvatar;
	private TextView processTitle;
	private TextView nickName;
	private TextView processDays;

	private TextView subOneQueCount;
	private TextView subOneExaCount;
	private TextView subTwoVideos;
	private TextView subThreeVideos;
	private TextView subFourQueCount;
	private TextView subFourExaCount;

	private TextView subOneIcon;
	private TextView subTwoIcon;
	private TextView subThreeIcon;
	private TextView subFourIcon;

	private ILearningProcessService processService;
	private IExamingService examingService;
	private IMyQuestionService myQuestionService;
	/**
	 * Loaded once in init and dereferenced without a null check in initProcessView, share and the
	 * click handler, so init has to have set it before onResume runs.
	 */
	private LearningProcess processBean;

	/**
	 * Refreshed in initProcessView on each resume; share reads both the account and the flag, so
	 * they reflect the last time the screen came to the front.
	 */
	private Account account;
	private boolean isLogin;
	/**
	 * Computed in initProcessView and reused by share, so the shared link shows the day count from
	 * the last resume.
	 */
	private long days;

	/**
	 * Filled once by getDoneCount during init and not recomputed on resume, so they stay fixed
	 * while the activity lives.
	 */
	private long suboneExerciseCount;
	private long subfourExerciseCount;
	private long suboneExamCount;
	private long subfourExamCount;

	@Override
	protected void loadViewLayout() {

		setContentView(R.layout.personal_learning_process_activity);
	}

	@Override
	protected void findViewById() {

		this.backBtn = (ImageView) this.findViewById(R.id.process_back_btn);
		this.shareBtn = (ImageView) this.findViewById(R.id.process_share_btn);
		this.userAvatar = (CircleImageView) this
				.findViewById(R.id.process_avatar);
		this.processTitle = (TextView) this.findViewById(R.id.process_title);
		this.nickName = (TextView) this.findViewById(R.id.process_nickname);
		this.processDays = (TextView) this.findViewById(R.id.process_days);
		this.subOneQueCount = (TextView) this
				.findViewById(R.id.process_sub_one_quecount);
		this.subOneExaCount = (TextView) this
				.findViewById(R.id.process_sub_one_exacount);
		this.subTwoVideos = (TextView) this
				.findViewById(R.id.process_sub_two_videocount);
		this.subThreeVideos = (TextView) this
				.findViewById(R.id.process_sub_three_videocount);
		this.subFourQueCount = (TextView) this
				.findViewById(R.id.process_sub_four_quecount);
		this.subFourExaCount = (TextView) this
				.findViewById(R.id.process_sub_four_exacount);

		this.subOneIcon = (TextView) this
				.findViewById(R.id.process_sub_one_icon);
		this.subTwoIcon = (TextView) this
				.findViewById(R.id.process_sub_two_icon);
		this.subThreeIcon = (TextView) this
				.findViewById(R.id.process_sub_three_icon);
		this.subFourIcon = (TextView) this
				.findViewById(R.id.process_sub_four_icon);

	}

	@Override
	protected void setListener() {

		this.backBtn.setOnClickListener(clickListener);
		this.shareBtn.setOnClickListener(clickListener);
		this.userAvatar.setOnClickListener(clickListener);
		this.nickName.setOnClickListener(clickListener);
		this.subOneIcon.setOnClickListener(clickListener);
		this.subTwoIcon.setOnClickListener(clickListener);
		this.subThreeIcon.setOnClickListener(clickListener);
		this.subFourIcon.setOnClickListener(clickListener);
	}

	@Override
	protected void init() {

		CountUtils.incCounterAsyn(Config.processCount);

		this.processTitle.setText("学习历程");
		processService = LearningProcessService.getService(this);

		processBean = processService.findLearningProcess();

		examingService = ExamingService.getService(this);
		myQuestionService = MyQuestionService.getService(this);
		// Practice questions are only tallied for subjects 1 and 4; subjects 2 and 3 show video
		// counts from processBean instead.
		List<MyQuestion> myQuestionList = myQuestionService
				.findMyQuestionBySubjectId(1);
		this.getDoneCount(myQuestionList, 1);

		myQuestionList = myQuestionService.findMyQuestionBySubjectId(4);
		this.getDoneCount(myQuestionList, 4);

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The scale animation is loaded before the switch on every click and used only by the
			// four subject-icon cases.
			Animation subIconAnim = AnimationUtils.loadAnimation(
					LearningProcessActivity.this, R.anim.process_scale_anim);
			switch (v.getId()) {
			case R.id.process_back_btn:
				LearningProcessActivity.this.finish();
				break;
			case R.id.process_share_btn:
				LearningProcessActivity.this.share();
				break;
			case R.id.process_avatar:
				// Avatar and nickname taps open login only when signed out; when signed in they do
				// nothing.
				if (!isLogin) {
					IntentUtils.startActivity(LearningProcessActivity.this,
							LoginActivity.class, null);
				}
				break;
			case R.id.process_nickname:
				if (!isLogin) {
					IntentUtils.startActivity(LearningProcessActivity.this,
							LoginActivity.class, null);
				}
				break;
			// Each subject tap scales its icon and recounts its numbers from zero, replacing the
			// static text set in initProcessView.
			case R.id.process_sub_one_icon:
				subOneIcon.startAnimation(subIconAnim);
				loadValueAnim(suboneExerciseCount, subOneQueCount);
				loadValueAnim(suboneExamCount, subOneExaCount);
				break;

			case R.id.process_sub_two_icon:
				subTwoIcon.startAnimation(subIconAnim);
				loadValueAnim(processBean.getVideoSubtwoCount(), subTwoVideos);
				break;
			case R.id.process_sub_three_icon:
				subThreeIcon.startAnimation(subIconAnim);
				loadValueAnim(processBean.getVideoSubthreeCount(),
						subThreeVideos);
				break;
			case R.id.process_sub_four_icon:
				subFourIcon.startAnimation(subIconAnim);
				loadValueAnim(subfourExerciseCount, subFourQueCount);
				loadValueAnim(subfourExamCount, subFourExaCount);
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here rather than in init lets the header show the new account after the user
		// returns from LoginActivity.
		initProcessView();
		Mofang.onResume(this, "我的学习历程页");
	}

	@Override
	protected void onPause() {
		super.onPause();

		Mofang.onPause(this);
	}

	/**
	 * Counts the label from 0 up to value over 500 ms, starting after a 500 ms delay, and writes
	 * the value plus 次 on each frame. For value 120 the text climbs from 0次 to 120次 between 0.5 s
	 * and 1 s after the tap. Because value is cast to int, a count above Integer.MAX_VALUE would
	 * wrap.
	 */
	private void loadValueAnim(long value, final TextView textView) {

		ValueAnimator subOneCountAnim = ValueAnimator
				.ofInt(0, (int) value);
		subOneCountAnim.setDuration(500);
		subOneCountAnim.setStartDelay(500);

		subOneCountAnim
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					public void onAnimationUpdate(ValueAnimator animation) {
						textView.setText(animation.getAnimatedValue()
								+ "次");
					}
				});
		subOneCountAnim.start();
	}

	/**
	 * Sums each question's done count; a null or empty list gives 0. For example, done counts 2, 0
	 * and 5 give 7. The exam count comes from examingService for the same subject. Only subjectId
	 * 1 fills the subject-one fields; any other id, not just 4, goes to the subject-four fields.
	 */
	private void getDoneCount(List<MyQuestion> list, int subjectId) {

		long count = 0;
		if (list != null && list.size() > 0) {
			for (MyQuestion q : list) {
				count += q.getDoneCount().intValue();
			}
		}

		if (subjectId == 1) {
			this.suboneExerciseCount = count;
			this.suboneExamCount = this.examingService
					.findMyTestsCountBySubjectId(subjectId);
		} else {

			this.subfourExerciseCount = count;
			this.subfourExamCount = this.examingService
					.findMyTestsCountBySubjectId(subjectId);
		}

	}

	private void initProcessView() {

		account = AccountUtils.getLoginAccount(this);
		// A user counts as signed in only when an account exists and its session id is non-empty.
		if (account != null && !account.getSessionId().equals("")) {
			isLogin = true;
		} else {
			isLogin = false;
		}

		if (isLogin) {
			// The no-login image serves as both the placeholder and the error image, so a failed
			// avatar load looks the same as being signed out.
			Picasso.with(this).load(account.getPhotoUrl())
					.placeholder(R.mipmap.process_nologin).error(R.mipmap.process_nologin).into(userAvatar);
			// Falls back to the user name when the nickname is empty or null.
			if (!TextUtils.isEmpty(account.getNickName())) {
				nickName.setText(account.getNickName());
			} else {
				nickName.setText(account.getUserName());
			}
		} else {
			userAvatar.setImageResource(R.mipmap.process_nologin);
			nickName.setText("点击登录");
		}

		// whole days since the app was installed, shown as at least 1
		days = (System.currentTimeMillis() - Long.parseLong(processBean
				.getInstallAppTime())) / (24 * 60 * 60 * 1000);

		// Long division truncates: at 36 hours since install, 129,600,000 / 86,400,000 gives 1; at
		// 5 hours it gives 0, which becomes 1. The install time is parsed as a millisecond string,
		// so a non-numeric value throws NumberFormatException.
		if (days == 0) {
			days = 1;
		}

		processDays.setText("学车宝典已经与你相伴" + days + "天啦，\n好好学习，天天向上！");

		// Shown as plain text here; the counting animation plays only when a subject icon is
		// tapped.
		subOneQueCount.setText(suboneExerciseCount + "次");
		subOneExaCount.setText(suboneExamCount + "次");

		subTwoVideos.setText(processBean.getVideoSubtwoCount() + "次");

		subThreeVideos.setText(processBean.getVideoSubthreeCount() + "次");
		subFourQueCount.setText(subfourExerciseCount + "次");
		subFourExaCount.setText(subfourExamCount + "次");
	}

	/**
	 * Builds the share link from the stored counts and days. With subject one at 40 and days at 3,
	 * the query starts ?subject1=40 and ends &day_amount=3 before any login fields.
	 */
	private void share() {

		StringBuilder urlBuilder = new StringBuilder(
				"http://share.example/s/xcbd/xueche/courseShare.xsp");
		urlBuilder.append("?subject1=" + suboneExerciseCount)
				.append("&subject1_test=" + suboneExamCount)
				.append("&subject2=" + processBean.getVideoSubtwoCount())
				.append("&subject3=" + processBean.getVideoSubthreeCount())
				.append("&subject4=" + subfourExerciseCount)
				.append("&subject4_test=" + subfourExamCount)
				.append("&day_amount=" + days);
		if (isLogin) {
			urlBuilder
					.append("&imgUrl="
							+ account.getPhotoUrl().replace("http://", ""))
					.append("&nickName="
							+ Uri.encode(Uri.encode(account.getNickName())));
		}
		String url = urlBuilder.toString();
		// Logs the full link, including the nickname and avatar when signed in.
		Log.i("LearningProcess", url);

		// The title and content carry the same day-count sentence, and the one link is set as the
		// wap URL, the URL and the hidden content.
		MFSnsShareContent info = new MFSnsShareContent();
		info.setTitle("学车宝典已经陪伴我" + days + "天啦，好好学习，天天向上！");
		info.setContent("学车宝典已经陪伴我" + days + "天啦，好好学习，天天向上！");
		info.setImage("http://img.example/app/xclogo2.jpg");
		info.setDescription("拿驾照必备神器！最新题库全真模拟考试，还可以免费观看详细视频教学，助你快速拿驾照。");
		info.setWapUrl(url);
		info.setUrl(url);
		info.setHideContent(url);

		// The adapter listener gets a page label and an event key, then is passed with the content
		// to ShareUtils.shareOri.
		MFSnsShareListener myListener = new MFSnsShareAdapterListener("学习历程-分享页", "study_management_share");
		ShareUtils.shareOri(LearningProcessActivity.this, info, myListener);
	}
}
