/*
 * Shows one leaderboard tab, either today, week or overall, chosen by rankType from the fragment
 * arguments. It fetches up to 50 ranked entries for an exam subject into a list, with a header
 * that shows the logged-in user's own rank or a prompt. newInstant packs the arguments, and
 * onCreate reads them into url and examId and creates the shared datas list. onCreateView inflates
 * the header, calls initView and starts loadData. The header button opens the exam when the user
 * is logged in and otherwise asks for login. A successful login posts the newest stored test
 * result and then reloads the list.
 */
package cn.com.velbetia.android.browser.learndrivecar.scoreRank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseFragment;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTest;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.RankItem;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ExamingService;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing.ExamingActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshlist.PullToRefreshListView;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分数排名list页面
 */
public class RankListFragment extends BaseFragment {
	
	/**
	 * Values 1, 2 and 3 select the endpoint, the header label and the empty-list hint; any other
	 * value leaves url null.
	 */
	private int rankType;
	private String url;
	private String examId;
	
	private View view;
	private PullToRefreshListView mListView;
	private CustomException loadView;
	private RankListAdapter mAdapter;
	/**
	 * The same instance is handed to the adapter and refilled in place by loadData, so it must not
	 * be reassigned.
	 */
	private List<RankItem> datas;
	private LinearLayout headerLayout;
	
	private TextView rankNoTv;
	private TextView rankTagTv;
	private TextView rankNoEnd;
	private TextView rankNoStart;
	private TextView gotoExamTv;	
	private LinearLayout noScoreContainer;
	
	/**
	 * Set only when logged in and the response carries a non-empty myRank object; only its rank is
	 * displayed.
	 */
	private RankItem myRank;
	
	private IExamingService examingService;
	
	/**
	 * Written by uploadScore and read by getResult and getRightAnswers, so those two must run
	 * after it is set.
	 */
	private MyTest currentTest;
	
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	};
	
	public static RankListFragment newInstant( int type ,String examId){
		
		RankListFragment newFragment = new RankListFragment();
		
		Bundle bundle = new Bundle();
		bundle.putInt("rankType", type);
		bundle.putString("examId", examId);		
		newFragment.setArguments(bundle);
		
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Arguments are read first so that url and examId exist before any load.
		getTransferData();
		
		examingService = ExamingService.getService(getActivity());
		
		// Created here, before onCreateView, because initView passes this list to the adapter.
		datas = new ArrayList<RankItem>();			
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		
		view =  inflater.inflate(R.layout.rank_list_fragment, null);
		
		// The header must be inflated before initView, which adds it to the list.
		headerLayout = (LinearLayout) inflater.inflate(R.layout.rank_list_header, null);
		
		rankTagTv = (TextView) headerLayout.findViewById(R.id.rank_no_tag);
		rankNoTv = (TextView) headerLayout.findViewById(R.id.rank_no_tv);
		rankNoEnd = (TextView) headerLayout.findViewById(R.id.rank_no_end);
		rankNoStart = (TextView) headerLayout.findViewById(R.id.rank_no_start);
		gotoExamTv = (TextView) headerLayout.findViewById(R.id.goto_exam_tv);
		// mClickListener is a field initializer, so it is already set here even though it is
		// declared further down.
		gotoExamTv.setOnClickListener(mClickListener);
	
		initView(view);		
		
		// The loading state shows until loadData decides between the list, an empty hint or an
		// error.
		loadView.setVisible(true, false);
		loadData(false);
        
		return view;
	}
	
	// 點擊事件
    private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			if(v.getId() == R.id.goto_exam_tv) {
				
				if (AccountUtils.isLogin(getActivity())) {
					Bundle bundle = new Bundle();
					// examId is parsed as a long and passed on as subjectId.
					bundle.putLong("subjectId", Long.valueOf(examId));
					IntentUtils.startActivity(getActivity(), ExamingActivity.class, bundle);
				}else {
					Intent intent = new Intent();
		    		intent.setClass(getActivity(), LoginActivity.class);		    		
		    		// Request code 0 is the one onActivityResult checks before uploading a score.
		    		startActivityForResult(intent , 0);		    		
				}	
			}		
		}

	}; 

	//获取传递参数的数据
	private void getTransferData(){
		
		Bundle bundle = getArguments();
		
		if (bundle != null) {
			
			rankType = bundle.getInt("rankType");
			
			if (rankType == 1) {
				
				url = "https://rank.example/s/xcbd/nocache/xueche/rankListToday.xsp";
				
			}else if(rankType == 2){
				
				url = "https://rank.example/s/xcbd/nocache/xueche/rankListWeek.xsp";
				
			}else if(rankType == 3){
				
				url = "https://rank.example/s/xcbd/nocache/xueche/rankList.xsp";
				
			}
			
			examId = bundle.getString("examId");
			
		}
		
	}	
	
	/**
	 * With isLoadMore false the list is replaced; with true new rows are appended. Every call
	 * shown here passes false.
	 */
	public void loadData(boolean isLoadMore){
				
		Map<String, String> param = new HashMap<String, String>();
		Map<String, String> header = null;
        
        param.put("subjectId",examId);
		param.put("pageSize","50");				
		
		// The session cookie is sent only when logged in; otherwise header stays null.
		if (AccountUtils.isLogin(getActivity())) {
			
			header = new HashMap<String, String>();
			String sessionId = AccountUtils.getLoginAccount(getActivity()).getSessionId();			
			header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + sessionId);
			
		}		
				
		HttpUtils.get(url, null, header, param, new RequestCallBackHandler(){

			@Override
			public Object doInBackground(HttpManager.PCResponse response) {
				// Returning null leaves all parsing to onResponse, which reads the raw response
				// text.
				return null;
			}

			@Override
			public void onFailure(int errorCode, Exception exception) {
				
				if(loadView != null){
	                // On failure, rows already loaded stay visible; with none, the failure view
	                // replaces the list and its reload listener calls loadData again.
	                if(datas!=null&&datas.size()>0){
	                	loadView.setVisible(false, false);
	                	mListView.setVisibility(View.VISIBLE);
	                }else{
	                	loadView.setVisible(false, true);
	                	loadView.setLoadFaileException();
	                	mListView.setVisibility(View.GONE);
	                }
	            }
			}

			@Override
			public void onResponse(Object result, HttpManager.PCResponse response) {
				
				try {
					JSONObject jsonObject = new JSONObject(response.getResponse()); 					
					int code = jsonObject.optInt("code");
					
					// Only code 0 fills the list; any other code hides the list and shows
					// noScoreContainer.
					if (code == 0) {    		 						
				
						if (AccountUtils.isLogin(getActivity())) {
							
							JSONObject myRankJson = jsonObject.optJSONObject("myRank");
							
							// A missing myRank object, an empty one or "{}" is treated as not
							// ranked.
							if ((myRankJson != null) && (!TextUtils.isEmpty(myRankJson.toString()))
									&& !myRankJson.toString().equals("{}")) {
								
								myRank = new RankItem();
								myRank.setRank(myRankJson.optString("rank"));
								myRank.setCompleteTime(myRankJson.optString("completeTime"));
								myRank.setScore(myRankJson.optString("score"));
								myRank.setNickName(myRankJson.optString("nickName"));
								myRank.setAuthorPhoto(myRankJson.optString("authorPhoto"));
								
								if (rankType ==1) {
									
									rankTagTv.setText("您今日榜单排名：");									
								}else if (rankType ==2) {
									
									rankTagTv.setText("您本周榜单排名：");									
								}else if (rankType ==3) {
									
									rankTagTv.setText("您总榜单排名：");
								}
								
								rankNoTv.setText(myRank.getRank());
								rankNoTv.setVisibility(View.VISIBLE);
								rankNoEnd.setVisibility(View.VISIBLE);
								rankNoStart.setVisibility(View.VISIBLE);
								gotoExamTv.setText("继续挑战");
								
							}else {
								
								rankTagTv.setText("榜上无名，坚持多练~");
								rankNoTv.setVisibility(View.GONE);
								rankNoEnd.setVisibility(View.GONE);
								rankNoStart.setVisibility(View.GONE);
								gotoExamTv.setText("继续挑战");
							}
							
						}else {
							
							rankTagTv.setText("考前登录有机会上榜");
							rankNoTv.setVisibility(View.GONE);
							rankNoEnd.setVisibility(View.GONE);
							rankNoStart.setVisibility(View.GONE);
							gotoExamTv.setText("马上登录");
						}											
				
						if(!isLoadMore){
			                // Clearing first makes a reload replace the rows rather than duplicate
			                // them.
			                datas.clear();
			            }
						
						// The rows shown depend on what handleData leaves in datas, which is
						// checked right after.
						RankListServer.handleData(jsonObject, datas);						
					 					 						
						if(datas!=null&&datas.size()>0){
		 					
							loadView.setVisible(false, false);
							mListView.setVisibility(View.VISIBLE);
							
							noScoreContainer.setVisibility(View.GONE);			                
			            }else{
			                // An empty list shows the loading view with a hint chosen by rankType
			                // and the no_score image.
			                loadView.setVisible(false, true);
			                if (rankType == 1) {
			                	
			                	loadView.setCustomHit("今日还没有人上榜，快去挑战！");				                	
			                }else if(rankType == 2) {
			                	
			                	loadView.setCustomHit("本周还没有人上榜，快去挑战！");
			                }else if(rankType == 3) {
			                	
			                	loadView.setCustomHit("还没有人上榜，快去挑战！");
			                }
			                
			                loadView.setExcepitonIV(R.mipmap.no_score);
			                
			                noScoreContainer.setVisibility(View.GONE);
			                
			                mListView.setVisibility(View.GONE);
			            }
						
			        	//更新list
			            mAdapter.notifyDataSetChanged();								
					 		 			
					} else {
						noScoreContainer.setVisibility(View.VISIBLE);
						loadView.setVisible(false, false);
						mListView.setVisibility(View.GONE);
					}
					
				} catch (JSONException e) {					
					// Parse errors are only logged; the views stay in whatever state they were in.
					e.printStackTrace();
				}				
			}});		 
	}
	
	 private void initView(View root)
	    {
		 	mListView = (PullToRefreshListView)root.findViewById(R.id.rank_listView);
		 	
		 	loadView = (CustomException)root.findViewById(R.id.load_view);
		 	
		 	noScoreContainer = (LinearLayout)root.findViewById(R.id.no_score_container);
		 	
		 	mListView.addHeaderView(headerLayout);
		 	// The list stays hidden until a response decides what to show.
		 	mListView.setVisibility(View.GONE);
		 	// Pull-to-refresh and load-more are both off, and the calls are repeated below, so
		 	// loadData is reached only from code.
		 	mListView.setPullLoadEnable(false);
		 	mListView.setPullRefreshEnable(false);		 	
		 	
		 	mAdapter = new RankListAdapter(getActivity(), datas);
		 	mListView.setPullLoadEnable(false);
		 	mListView.setPullRefreshEnable(false);
		 	mListView.setAdapter(mAdapter);
		 	
		 	//加载错误点击时重新加载
		 	loadView.setClickReLoadListener(new CustomException.LoadViewReloadListener() {
				@Override
				public void reLoad() {
					loadData(false);
					
				}
			});
	 }	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 0 comes from the login started by the header button; only RESULT_OK
		// triggers the upload.
		if (requestCode == 0) {
			
			if (resultCode == Activity.RESULT_OK) {

				uploadScore();
				
            }                
        }        
    }

	//上传成绩
	private void uploadScore() {
		
		// Takes the newest locally stored test for this subject and the current driver type; null
		// means nothing is posted and the list is not reloaded.
		currentTest = examingService.findNewTest(Long.parseLong(examId) , Env.currentDriverType);
		
		if (currentTest != null) {
			
			Account account = AccountUtils.getLoginAccount(getActivity());
			
			Map<String,String> headMap = new HashMap<String,String>();
			// The cookie is added only when the session id is non-empty.
			if(!TextUtils.isEmpty(account.getSessionId())){
				headMap.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());
			}

			Map<String, String> params = new HashMap<String, String>();
			
			params.put("subjectId", "" + currentTest.getSubjectId());
			params.put("total", ""+currentTest.getTotal());
			params.put("rightNum", ""+currentTest.getRightCount());
			// Integer division by 1000, so a cost time of 95500 becomes "95".
			params.put("completeTime", ""+currentTest.getCostTime().intValue()/ 1000);
			params.put("detailResult", getResult());			
			
			// Success and failure both reload the list so the header rank can change; failure also
			// shows a toast.
			HttpUtils.post("https://exam.example/appapi/1.0/topic/createExamResult.do", "", headMap, params, new RequestCallBackHandler() {
				@Override
				public Object doInBackground(HttpManager.PCResponse response) {
				
					return null;
				}

				@Override
				public void onFailure(int errorCode, Exception exception) {
					
					loadData(false);
				
					ToastUtils.show(getActivity(), "提交成绩失败");
					
				}

				@Override
				public void onResponse(Object result, HttpManager.PCResponse response) {
					
					loadData(false);
					
				}
			});
		}
		
	}
	
    /**
     * Each question becomes 'seq|questionId|answers|flag' in single quotes, and the entries are
     * joined by commas. Answers are empty when the question is not done. For example, seq 1 and
     * questionId 20, done with answers "13" on a type other than 1 or 3, gives '1|20|AC|' followed
     * by its flag and a closing quote.
     */
    private String getResult(){
		
		List<MyTestQuestion> myTestQuestions = currentTest.getMyTestQuestions();
		
		StringBuilder builder = new StringBuilder();
		
		for(MyTestQuestion myTestQuestion : myTestQuestions){
			
			builder.append('\'').append(myTestQuestion.getSeq()).append('|')
					.append(myTestQuestion.getQuestionId()).append('|');
			
			if(myTestQuestion.getDone()){
				builder.append(getRightAnswers(myTestQuestion));
			}
			
			builder.append('|').append(myTestQuestion.getRightFlag()).append('\'').append(',');
		}
		
		String result = builder.toString();
		
		// Drops the trailing comma after the last entry.
		return result.substring(0, result.length()-1);
	}
    
    /**
     * Maps each character of the stored answers string in order: '1' and '2' become URL-encoded
     * "正确" and "错误" for question types 1 and 3, and 'A' and 'B' otherwise. '3' and '4' become 'C'
     * and 'D', and any other character is skipped.
     */
    private String getRightAnswers(MyTestQuestion myTestQuestion){
		
		String source = myTestQuestion.getAnswers();
		long questionTypeId = myTestQuestion.getQuestion().getQuestionTypeId();
		int length = source.length();
		
		StringBuilder builder = new StringBuilder();
		for(int i=0;i<length;i++){
			if(source.charAt(i)=='1'){
				if(questionTypeId==1||questionTypeId==3){
					try {
						// UTF-8 is always available in Java, so this catch is not expected to run.
						builder.append(URLEncoder.encode("正确", "UTF-8"));
					}  catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else{
					builder.append('A');
				}
			}else if(source.charAt(i)=='2'){
				if(questionTypeId==1||questionTypeId==3){
					try {
						builder.append(URLEncoder.encode("错误", "UTF-8"));
					}  catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else{
					builder.append('B');
				}
			}else if(source.charAt(i)=='3'){
				builder.append('C');
			}else if(source.charAt(i)=='4'){
				builder.append('D');
			}
		}
		
		return builder.toString();
	}
 
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
