/*
 * Lists the exam areas for one fixed city and for subject three, loaded from a remote endpoint,
 * and opens a detail screen for the area the user taps. init binds the adapter to arrayRoom and
 * then calls requestRoom. The response callback rebuilds that same list from the JSON "data" array
 * and refreshes the adapter. A tap uses the row position to read arrayRoom, records the chosen id,
 * name and detail URL in fields, and jumptoRoomdetailActivity then sends those fields as extras.
 * On failure an error panel is shown, and tapping it repeats the request.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectthree;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager.PCResponse;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.RoomModel;
import cn.com.velbetia.android.browser.learndrivecar.bean.RoomModel.Room.ShrinkTagram;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.adapter.ExamroomRoomAdapter;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.examroom.ExamroomDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamroomSubjectThreeActivity extends BaseActivity{
	
	/**
	 * Preference file and key names used by saveLastSanrecord: the last viewed id goes under
	 * FILE_SCAN_NAME/LAST_SCAN_ID and its name under EXAMROOM_NAME/LAST_SCAN_NAME.
	 */
	public static final String FILE_SCAN_NAME="subjectthree_last_id";
	public static final String EXAMROOM_NAME="subjectthree_examroom_name";
	/**
	 * Sent unchanged as the cityId request parameter in requestRoom.
	 */
	public static final int cityId=440100;
	
	
	public static final String LAST_SCAN_ID="subjectthree_last_examroom_detail_id";
	public static final String LAST_SCAN_NAME="subjectthree_last_examroom_detail_name";
	
	private static final String TAG="ExamroomSubjectThreeActivity";
	private TextView tv_title;
	private ImageView common_back_btn;
	private TextView tv_cityname;
	private TextView tv_city_more;
	private ListView lvRoom;
	private ExamroomRoomAdapter roomAdapter;
	/**
	 * Shared by the adapter and the click handler, so a row position is also an index into this
	 * list; onResponse refills it in place.
	 */
	private ArrayList<RoomModel.Room> arrayRoom = new ArrayList<RoomModel.Room>();
	/**
	 * Sent as a request parameter and passed to the detail screen as a long extra.
	 */
	private long subjectId=3;
	private String detailUrl="";
	private ProgressBar loading_progress;
	/**
	 * Stays -1 until a row is tapped.
	 */
	private int selectRoomId=-1;
	private String selectRoomName;
	/**
	 * Written into the detail URL as the isShare query value, so the URL carries 0.
	 */
	private int isShare=0;
	private LinearLayout network_error;
	
	private Context context;
	private AdapterView.OnItemClickListener onItemClickListener;
	/**
	 * When true, the selection goes back to the caller through setResult and no new detail screen
	 * is started.
	 */
	private boolean isDetailIn=false;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.exam_roomshot_22);
	}

	@Override
	protected void findViewById() {
		common_back_btn=(ImageView) findViewById(R.id.common_back_btn);
		tv_title=(TextView) findViewById(R.id.common_tv_title);
		tv_cityname=(TextView) findViewById(R.id.tv_cityname);
		tv_city_more=(TextView) findViewById(R.id.tv_cityname);
		lvRoom=(ListView) findViewById(R.id.lv_examroom_shot_list);
		loading_progress=(ProgressBar) findViewById(R.id.loading_progress);
		network_error=(LinearLayout) findViewById(R.id.network_error);
	}

	@Override
	protected void setListener() {
		common_back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Kept in a field and only forwards to excuteRoomItemClick, which does the work.
		onItemClickListener=new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				excuteRoomItemClick(parent,view,position,id);
			}
		};
		lvRoom.setOnItemClickListener(onItemClickListener);
	}

	@Override
	protected void init() {
		CountUtils.incCounterAsyn(Config.examRoomCount);
		context=this;
		tv_title.setText("选择考场");
		tv_cityname.setText("广州");
		// The adapter gets the same list instance that onResponse clears and refills.
		roomAdapter=new ExamroomRoomAdapter(arrayRoom,this);
		lvRoom.setAdapter(roomAdapter);
		requestRoom();
	}
	
	@Override
	protected void onResume() {
		Mofang.onResume(this, "考场实拍");
		super.onResume();
	}
	@Override
	protected void onPause() {
		Mofang.onPause(this);
		super.onPause();
	}

	/**
	 * Posts cityId and subjectId through HttpUtils.getNetworkFirst; all parsing happens in
	 * onResponse on the raw response text.
	 */
	private void requestRoom(){
		String url = "http://api.example/xsp/x/learn.example/appapi/1.0/examArea/listExamAreaByCity.do";
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("cityId", cityId+"");
		bodyMap.put("subjectId", subjectId+"");
		HttpUtils.getNetworkFirst(url,"",null,bodyMap, new RequestCallBackHandler() {
			
			@Override
			public Object doInBackground(PCResponse response) {
				// Returning null means no object is prepared in the background; onResponse reads
				// response.getResponse() itself.
				return null;
			}

			@Override
			public void onFailure(int responseCode, Exception exception) {
				// Shows the error panel, which also sets the panel's click listener to retry.
				displayNetFail(true);
				loading_progress.setVisibility(View.GONE);
			}

			@Override
			public void onResponse(Object cacheObject, PCResponse response) {
				try {
					// Cleared first so that a retry replaces the rows instead of adding to them.
					arrayRoom.clear();
					JSONObject jsonObject = new JSONObject(response.getResponse());
					if(jsonObject != null){
						JSONArray data = jsonObject.optJSONArray("data");
						// A missing or empty "data" array leaves the list empty, and the adapter
						// is still refreshed below with no rows.
						if(data != null && data.length() > 0){
							for (int i = 0; i < data.length(); i++) {
								RoomModel.Room room = new RoomModel.Room();
								JSONObject dataObject = data.optJSONObject(i);
								// The opt* getters fall back to 0 for missing numbers and "" for
								// missing strings, so a partial entry still produces a row.
								room.setCityId(dataObject.optInt("cityId"));
								room.setId(dataObject.optInt("id"));
								room.setName(dataObject.optString("name"));
								room.setProvinceId(dataObject.optInt("provinceId"));
								room.setContent(dataObject.optString("introduction"));
								
								JSONArray shrinkTagram = dataObject.optJSONArray("shrinkTagram");
								ArrayList<ShrinkTagram> sts = new ArrayList<RoomModel.Room.ShrinkTagram>();
								// Each thumbnail entry adds only its "url"; without the array the
								// room gets an empty list, not null.
								if(shrinkTagram != null && shrinkTagram.length() > 0){
									for (int j = 0; j < shrinkTagram.length(); j++) {
										ShrinkTagram st  = new ShrinkTagram();
										st.setUrl(shrinkTagram.optJSONObject(j).optString("url"));
										sts.add(st);
									}
								}
								room.setShrinkTagrams(sts);
								arrayRoom.add(room);
							}
						}
					}
					// For example, a "data" array with two entries gives two rows, in server
					// order.
					roomAdapter.setDatas(arrayRoom);
					roomAdapter.notifyDataSetChanged();
					loading_progress.setVisibility(View.GONE);
				} catch (Exception e) {
					// If parsing throws, rows added before the error stay in the list, and the
					// adapter refresh above is skipped.
					e.printStackTrace();
				}
				// Runs after both success and a parse error, and hides the progress bar and the
				// error panel.
				displayNetFail(false);
			}
		});
	}
	
	private void excuteRoomItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is used directly as an index into arrayRoom; for example, position 0 whose
		// room has id 12 gives a URL ending in "&isShare=0&id=12".
		detailUrl="http://api.example/s/xcbd/xueche/examAreaDetail.xsp?resVer=21000&platform=android&isShare="+isShare+"&id="+arrayRoom.get(position).getId();
		selectRoomId=arrayRoom.get(position).getId();
		selectRoomName=arrayRoom.get(position).getName();
		jumptoRoomdetailActivity();
	}

	/**
	 * If the name is null or empty, the fixed fallback label is stored instead, so the name key
	 * always gets a value.
	 */
	private void saveLastSanrecord(int id,String examName) {
		PreferencesUtils.setPreferences(this, FILE_SCAN_NAME, LAST_SCAN_ID, id);
		if(examName!=null && !examName.equals("")){
			PreferencesUtils.setPreferences(this, EXAMROOM_NAME, LAST_SCAN_NAME, examName);
		}else{
			PreferencesUtils.setPreferences(this, EXAMROOM_NAME, LAST_SCAN_NAME,"路段详情");
		}
	}
	
	/**
	 * The extras carry the detail URL, title, chosen id and name, and subjectId; the fields they
	 * read are set by excuteRoomItemClick just before this call.
	 */
	private void jumptoRoomdetailActivity(){
		Intent _intent = new Intent(this,ExamroomDetailActivity.class);
		_intent.putExtra("isShare", true);
		_intent.putExtra("htmlUrl",detailUrl);
		_intent.putExtra("title","考场详情");
		_intent.putExtra("isSelect", true);
		_intent.putExtra("id", selectRoomId);
		_intent.putExtra("name",selectRoomName);
		_intent.putExtra("subjectId", subjectId);
		if(isDetailIn){
			setResult(ExamroomDetailActivity.selectResultCode, _intent);
		}else{
			startActivity(_intent);
		}
	}
	
	private void displayNetFail(boolean isNetFail){
		if(isNetFail){
			loading_progress.setVisibility(View.GONE);
			network_error.setVisibility(View.VISIBLE);
			// A new retry listener is set each time a failure is shown, replacing the one set
			// before.
			network_error.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					requestRoom();
				}
			});
		}else{
			loading_progress.setVisibility(View.GONE);
			network_error.setVisibility(View.GONE);
		}
	}
	
}
