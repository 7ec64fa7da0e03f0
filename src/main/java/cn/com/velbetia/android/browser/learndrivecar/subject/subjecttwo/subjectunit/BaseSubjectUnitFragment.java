/*
 * Hosts a subject-two lesson screen with two tabs, a basic tutorial (BasicEditionFragment) and a
 * difficulty article (ArticleFragment), which a RadioGroup switches in one FrameLayout container.
 * init reads the arguments, builds the tab map and then clicks the first radio button, and also
 * the second when tab is "yes". Those clicks drive the checked-change listener, which adds each
 * child fragment on its first showing and later only hides and shows them. The listener tracks the
 * visible child in last and counts later tab switches per lesson name. A Handler loads today's
 * question count into quiz_count and posts an increment when the user opens the question page.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.subjectunit;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseMainFragment;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.post.questionsandanswers.PostSearchQuestionActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 科目二某某内容(包好基础教程或难点攻克)
 */

public class BaseSubjectUnitFragment extends BaseMainFragment {
	public static final String TAG = "BaseSubjectUnitFragment";
	
	/**音频全屏*/
	public static final int AUDIO_FULLSCREEN = 0x3e9;
	/**图片全屏*/
	public static final int PIC_FULLSCREEN = 0x3ea;

	/**
	 * Back-press callback that a host stores through setOnbackPressListener.
	 */
	public interface OnbackPressListener{
		void onBackPress();
	}
	
	protected Activity mActivity;
	protected OnbackPressListener onbackPressListener;
	protected RadioGroup raGroup;
	protected FrameLayout frameLayout;
	protected ImageView btnBack;
	protected TextView tvTitle, tvShare;
	protected int type = 1;
	/**
	 * fragmentBase and fragmentYes are taken from mapRadios in init; the share handler casts them
	 * to their concrete tab classes.
	 */
	private Fragment fragmentBase, fragmentQue, fragmentYes;
	/**
	 * Label of the visible tab, written by the checked-change listener and read by the share
	 * button; it starts on the basic-tutorial label.
	 */
	private String tabName = "基础教程";
	/**
	 * Insertion order is kept, so the basic tutorial comes before the article when initFragment
	 * walks the map.
	 */
	protected LinkedHashMap<String, Fragment> mapRadios = new LinkedHashMap<String, Fragment>();
	protected ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Child fragment currently shown; it is hidden when the other tab is shown, and it is null
	 * until the first tab selection.
	 */
	private Fragment last;
	FragmentTransaction ft;
	private Long subjectId;
	private DownFile downFile;
	private String option;
	/**
	 * Set by initChild to 1 for tab "basic" and 2 for tab "yes".
	 */
	private int tabIndex = 1;
	/**
	 * Separate flags for each tab, so the first showing of each tab is skipped on its own.
	 */
	private boolean baseOnResume = false;
	private boolean articOnResume = false;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private String tab;
	private boolean isDifficultIn;
	/**
	 * Request headers for the count request, filled from Env in init.
	 */
	private  Map heads =new HashMap();
	private TextView quiz_count;
	/**
	 * Reused on every question-button click, so keys put by an earlier click stay in it; when
	 * subjectId is neither 2 nor 3, nothing new is put.
	 */
	private Bundle bundle =new Bundle();
	private TextView post_quetion_in_btn;
	public void setOnbackPressListener(OnbackPressListener onbackPressListener) {
		this.onbackPressListener = onbackPressListener;
	}

	public BaseSubjectUnitFragment() {
		
	}

	/**
	 * Inflates without attaching; the container only supplies layout parameters.
	 */
	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		mView = inflater.inflate(R.layout.fragment_subjectunit, container, false);
	}
	
	/**
	 * Each call builds new child instances, so fragmentBase and fragmentYes must be read from the
	 * map again after a later call.
	 */
	public void initMap() {
		mapRadios.clear();
		mapRadios.put("基础教程", new BasicEditionFragment());
		mapRadios.put("难点攻克", new ArticleFragment());
	}

	/**
	 * Expects a downFile argument whose file name becomes the title. A tab of "basic" or "yes"
	 * highlights the matching radio button; any other value leaves tabIndex at 1 and the colours
	 * unchanged. With no arguments, nothing is set.
	 */
	public  void  initChild(){
		if (getArguments()!=null){
			subjectId = getArguments().getLong("subjectId");
			downFile = (DownFile) getArguments().getSerializable("downFile");
			option = downFile.getFileName();
			tab = getArguments().getString("tab");
			isDifficultIn = getArguments().getBoolean("isDifficultIn");
			if (tab!=null){
				if (tab.equals("basic")){
					tabIndex=1;
					radioButton1.setTextColor(mActivity.getResources().getColor(R.color.subjectunit_radiobutton_select_bottom));
				
				}else if (tab.equals("yes")){
					tabIndex=2;
					radioButton2.setTextColor(mActivity.getResources().getColor(R.color.subjectunit_radiobutton_select_bottom));
					
				}
				
			}

			if (option!=null){
				tvTitle.setText(downFile.getFileName());
			}
		
			
		}
	}
	
	/**
	 * Must run before init, because initChild and the click handlers write to these views.
	 */
	@Override
	protected void findViewById() {
		raGroup = (RadioGroup) findViewById(R.id.radio_group);
		frameLayout = (FrameLayout) findViewById(R.id.fragment_content);
		btnBack = (ImageView) findViewById(R.id.common_back_btn);
		tvTitle = (TextView) findViewById(R.id.common_tv_title);
		tvShare = (TextView) findViewById(R.id.common_tv_opt);
		radioButton1=  (RadioButton)findViewById(R.id.radio1);
		radioButton2=  (RadioButton)findViewById(R.id.radio2);
		quiz_count= (TextView) findViewById(R.id.quiz_count);
		post_quetion_in_btn = (TextView) findViewById(R.id.post_quetion_in_btn);
	}
	
	

	@Override
	protected void setListener() {
		// Back closes the whole host activity, not just this fragment.
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		// Sharing follows the visible tab: the basic tutorial gets the file name and the downFile,
		// while the article gets only the name. Nothing happens while downFile is null.
		tvShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tabName != null) {
					if (tabName.equals("基础教程")) {
						if (downFile != null) {
							((BasicEditionFragment) fragmentBase).share(downFile
									.getFileName(), downFile);
						}
					} else if (tabName.equals("难点攻克")) {
						if (downFile != null) {
							((ArticleFragment) fragmentYes).share(downFile
									.getFileName());
						}
					}
				}
			}
		});

		post_quetion_in_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// subjectId is a Long that is unboxed for this comparison. Subject 2 also passes
				// the file name and logs the k2 event, and subject 3 logs the k3 event.
				if(subjectId==2)
				{
					bundle.putInt("subjectId",22505);
					bundle.putString("fileName",downFile.getFileName());
					Mofang.onEvent(mContext,"Q_A_article_k2","文章页进入问答页面");
				}else if (subjectId==3)
				{
					bundle.putInt("subjectId",22487);
					Mofang.onEvent(mContext,"Q_A_article_k3","文章页进入问答页面");
				}

				IntentUtils.startActivity(getActivity(), PostSearchQuestionActivity.class,bundle);
				// Message 1 makes the handler call postQuestionCount, which records this visit
				// with the server.
				handle.sendEmptyMessage(1);

			}
		});
		
		raGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the lesson name to 1 to 5 for the counter switches; an unknown name stays
				// -1 and matches no counter case.
				int incName = -1;
				RadioButton r = (RadioButton) findViewById(checkedId);
				// A new transaction is needed on each change, because a committed transaction
				// cannot be reused.
				ft = getActivity().getSupportFragmentManager().beginTransaction();
				String fileName = downFile.getFileName();
				// This local bundle hides the shared field of the same name and only carries child
				// arguments.
				Bundle bundle=new Bundle();
				switch (checkedId) {
				case R.id.radio1:
					// 基础教程
					tabName = "基础教程";
					tvShare.setVisibility(View.VISIBLE);
					// Adds the child once, tagged by its class name; after that it is only shown
					// and hidden. commitAllowingStateLoss avoids an exception when the activity
					// state has already been saved.
					if (fragmentBase.isAdded()) {
						ft.hide(last).show(fragmentBase).commitAllowingStateLoss();
					} else {
						bundle.putString("fileName", fileName);
						fragmentBase.setArguments(bundle);
						ft.add(R.id.fragment_content, fragmentBase, fragmentBase.getClass().getSimpleName()).commitAllowingStateLoss();
					}
					radioButton1.setTextColor(mActivity.getResources().getColor(R.color.subjectunit_radiobutton_select_bottom));
					radioButton2.setTextColor(mActivity.getResources().getColor(R.color.subjectunit_radiobutton_unselect));
					// Setting the checked state again from inside the callback only syncs the
					// buttons; a button that is already checked fires no new change.
					radioButton1.setChecked(true);
					radioButton2.setChecked(false);
					last = fragmentBase;
					// Example: with tab "yes", init selects basic and then article, and neither is
					// counted; selecting basic afterwards counts one basic view.
					if (baseOnResume){
						Mofang.onEvent(mActivity,"version_change","基础教程");
						// The first switch turns the name into an index, and the second picks that
						// lesson's counter and page name.
						switch (downFile.getFileName()) {
						case "倒车入库":
							incName=1;
							break;
						case "直角转弯":
							incName=2;
							break;
						case "侧方停车":
							incName=3;
							break;
						case "坡道定点停车和起步":
							incName=4;
							break;
						case "曲线行驶":
							incName=5;
							break;
						}
						switch (incName) {
						case 1:
							CountUtils.incCounterAsyn(Config.backoffbaseCount);
							Mofang.onResume(mActivity, "倒车入库基础版首页");
							break;
						case 2:
							CountUtils.incCounterAsyn(Config.trunbaseCount);
							Mofang.onResume(mActivity, "直角转弯基础版首页");
							break;
						case 3:
							CountUtils.incCounterAsyn(Config.flankstopbaseCount);
							Mofang.onResume(mActivity, "侧方停车基础版首页");
							break;
						case 4:
							CountUtils.incCounterAsyn(Config.rampbaseCount);
							Mofang.onResume(mActivity, "坡道定点停车和起步基础版首页");
							break;
						case 5:
							CountUtils.incCounterAsyn(Config.curvebaseCount);
							Mofang.onResume(mActivity, "曲线行驶基础版首页");
							break;
						
						}
					}
					// 首次选中不统计，之后每次切换都统计
					baseOnResume = true;
					break;
				case R.id.radio2:
					// 难点攻克
					tabName = "难点攻克";
					tvShare.setVisibility(View.VISIBLE);
					if (fragmentYes.isAdded()) {
						ft.hide(last).show(fragmentYes).commitAllowingStateLoss();

					} else {
						
						bundle.putString("fileName", fileName);
						// "倒车入库" gets type 2, the other four known lessons get type 3, and each
						// has its own id along with isDifficultIn. Any other name gets only type
						// 1.
						if (fileName.equals("倒车入库")) {
							bundle.putInt("type", 2);
							bundle.putInt("id", 6948391);
							bundle.putBoolean("isDifficultIn", isDifficultIn);
						} else if (fileName.equals("直角转弯")) {
							bundle.putInt("type", 3);
							bundle.putInt("id", 6948390);
							bundle.putBoolean("isDifficultIn", isDifficultIn);
						} else if (fileName.equals("侧方停车")) {
							bundle.putInt("type", 3);
							bundle.putInt("id", 6948388);
							bundle.putBoolean("isDifficultIn", isDifficultIn);
						}else if (fileName.equals("坡道定点停车和起步")) {
							bundle.putInt("type", 3);
							bundle.putInt("id", 6948387);
							bundle.putBoolean("isDifficultIn", isDifficultIn);
						}else if (fileName.equals("曲线行驶")) {
							bundle.putInt("type", 3);
							bundle.putInt("id", 6948389);
							bundle.putBoolean("isDifficultIn", isDifficultIn);
						} else {
							bundle.putInt("type", 1);
						}
						fragmentYes.setArguments(bundle);
						// The previous child is hidden in the same transaction that adds the
						// article, so only one child stays visible.
						ft.hide(last).add(R.id.fragment_content, fragmentYes, fragmentYes.getClass().getSimpleName()).commitAllowingStateLoss();
					}
					radioButton1.setTextColor(mActivity.getResources().getColor(R.color.subjectunit_radiobutton_unselect));
					radioButton2.setTextColor(mActivity.getResources().getColor(R.color.subjectunit_radiobutton_select_bottom));
					radioButton1.setChecked(false);
					radioButton2.setChecked(true);
					last = fragmentYes;
					if (articOnResume){
						Mofang.onEvent(mActivity,"version_change","难点攻克");
						switch (fileName) {
						case "倒车入库":
							incName=1;
							break;
						case "直角转弯":
							incName=2;
							break;
						case "侧方停车":
							incName=3;
							break;
						case "坡道定点停车和起步":
							incName=4;
							break;
						case "曲线行驶":
							incName=5;
							break;
						}
						switch (incName) {
						case 1:
							CountUtils.incCounterAsyn(Config.backoffpassCount);
							Mofang.onResume(mActivity, "倒车入库必过版首页");
							break;
						case 2:
							CountUtils.incCounterAsyn(Config.trunpassCount);
							Mofang.onResume(mActivity, "直角转弯必过版首页");
							break;
						case 3:
							CountUtils.incCounterAsyn(Config.flankstoppassCount);
							Mofang.onResume(mActivity, "侧方停车必过版首页");
							break;
						case 4:
							CountUtils.incCounterAsyn(Config.ramppassCount);
							Mofang.onResume(mActivity, "坡道定点停车和起步必过版首页");
							break;
						case 5:
							CountUtils.incCounterAsyn(Config.curvepassCount);
							Mofang.onResume(mActivity, "曲线行驶必过版首页");
							break;
						}
					}
					articOnResume = true;
					break;
			
				default:
					break;
				}
			}
		});
	}
	@Override
	protected void init() {
		this.tvShare.setVisibility(View.VISIBLE);
		initChild();
		initMap();
		fragmentBase = mapRadios.get("基础教程");
		fragmentYes = mapRadios.get("难点攻克");
		// The basic tab is always selected first, so its fragment is added even when tab is "yes"
		// and the second click then switches to the article.
		raGroup.getChildAt(0).performClick();
		if ("yes".equals(tab)){
			raGroup.getChildAt(1).performClick();
		}
		// Syncs the check state after the programmatic clicks.
		initChecked();
		heads.put("App", Env.App);
		heads.put("Version",Env.versionName);
		heads.put("User-Agent",Env.USER_AGENT);
		heads.put("Appsession",Env.Appsession);
		// Runs after heads is filled, because the count request sends these headers.
		initQuizCount();


	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null) {
			mActivity = activity;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * 初始化状态 **
	 * */
	private void initChecked() {
		if ("basic".equals(tab)) {
			radioButton1.setChecked(true);
			radioButton2.setChecked(false);
		} else if ("yes".equals(tab)) {
			radioButton1.setChecked(false);
			radioButton2.setChecked(true);
		}
	}

	/**
	 * Walks mapRadios in insertion order and appends every entry to fragments, including null or
	 * already added ones, so each call appends them all again. Arguments are set only on children
	 * not yet added. Articles get the same type and id rules as the tab listener, and a
	 * QuestionFragment gets queType 1, 5, 2, 3 or 4 by lesson name, with none for other names.
	 */
	public void initFragment(){
		String fileName = downFile.getFileName();
		int i = 1;
		for (Map.Entry<String, Fragment> entry : mapRadios.entrySet()) {
			Fragment fragment= entry.getValue();
			fragments.add(fragment);
			if (fragment == null || entry.getValue().isAdded()) {
				i++;
				continue;
			}
			
			if (fragment instanceof ArticleFragment) {
				Bundle bundle = new Bundle();
				bundle.putString("fileName", fileName);
				if (fileName.equals("倒车入库")) {
					bundle.putInt("type", 2);
					bundle.putInt("id", 6948391);
					bundle.putBoolean("isDifficultIn", isDifficultIn);
				} else if (fileName.equals("直角转弯")) {
					bundle.putInt("type", 3);
					bundle.putInt("id", 6948390);
					bundle.putBoolean("isDifficultIn", isDifficultIn);
				} else if (fileName.equals("侧方停车")) {
					bundle.putInt("type", 3);
					bundle.putInt("id", 6948388);
					bundle.putBoolean("isDifficultIn", isDifficultIn);
				}else if (fileName.equals("坡道定点停车和起步")) {
					bundle.putInt("type", 3);
					bundle.putInt("id", 6948387);
					bundle.putBoolean("isDifficultIn", isDifficultIn);
				}else if (fileName.equals("曲线行驶")) {
					bundle.putInt("type", 3);
					bundle.putInt("id", 6948389);
					bundle.putBoolean("isDifficultIn", isDifficultIn);
				} else {
					bundle.putInt("type", 1);
				}
				fragment.setArguments(bundle);
			} else if (fragment instanceof QuestionFragment) {
				Bundle bundle = new Bundle();
				bundle.putString("fileName", fileName);
				if (fileName.equals("倒车入库")) {
					bundle.putInt("queType", 1);
				} else if (fileName.equals("直角转弯")) {
					bundle.putInt("queType", 5);
				} else if (fileName.equals("侧方停车")) {
					bundle.putInt("queType", 2);
				} else if (fileName.equals("坡道定点停车和起步")) {
					bundle.putInt("queType", 3);
				} else if (fileName.equals("曲线行驶")) {
					bundle.putInt("queType", 4);
				}
				fragment.setArguments(bundle);
			} else if (fragment instanceof BasicEditionFragment) {
				Bundle bundle = new Bundle();
				bundle.putString("fileName", fileName);
				fragment.setArguments(bundle);
			}
			i++;
		}
	}
	
	/**
	 * Removes all radio buttons, after which the getChildAt calls in init find no children.
	 */
	public void clearRadioGroupChildview(){
		raGroup.removeAllViews();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Message 0 starts the count fetch through the handler, not directly.
	 */
	private  void initQuizCount(){
		handle.sendEmptyMessage(0);

	}

	/**
	 * Built with the default constructor, so it uses the looper of the thread that creates the
	 * fragment. super.dispatchMessage runs first, then the switch handles message 0 (fetch) or 1
	 * (post).
	 */
	private Handler handle = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
				case 0:
					getQuestionCount();
					break;
				case 1:
					postQuestionCount();

					break;
			}
		}
	};

	/**
	 * doInBackground returns nothing, so onResponse parses the raw response text itself. A body
	 * with code 0 and pvCount 12 shows "今日已有12人问教练" with 12 in red. Any other code, a request
	 * failure or a JSON error, including a missing pvCount, shows the fallback prompt.
	 */
	private void getQuestionCount(){
		HttpUtils.get("http://mrobot.drivingapp.example/xsp/x/xueche.drivingapp.example/appapi/1.0/question/getPvCount.do", null, heads,  null,
				new RequestCallBackHandler(){

					@Override
					public void onFailure(int errorCode, Exception e) {

						quiz_count.setText(Html.fromHtml("<font color='#999999'>有问题，问教练</font>"));
					}

					@Override
					public Object doInBackground(HttpManager.PCResponse response) {
						return null;
					}

					@Override
					public void onResponse(Object result, HttpManager.PCResponse response) {
						try {
							JSONObject jsonObject = new JSONObject(response.getResponse());
							int code = jsonObject.getInt("code");
							if (code ==0){
								quiz_count.setText(Html.fromHtml("<font color='#999999'>今日已有</font><font color='#FF6A6A'>"+jsonObject.getInt("pvCount")+"</font><font color='#999999'>人问教练</font>"));
							}else{
								quiz_count.setText(Html.fromHtml("<font color='#999999'>有问题，问教练</font>"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
							quiz_count.setText(Html.fromHtml("<font color='#999999'>有问题，问教练</font>"));
						}

					}
				});
	}

	/**
	 * Fire-and-forget: no headers are sent, no callback is given, and the result is never read.
	 */
	private void postQuestionCount(){

		HttpUtils.post("http://xueche.drivingapp.example/appapi/1.0/question/addPvCount.do",null,null,null,null);
	}
}
