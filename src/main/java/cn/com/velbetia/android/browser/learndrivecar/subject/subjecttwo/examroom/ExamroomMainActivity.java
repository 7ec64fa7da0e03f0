/*
 * Lists exam cities from one server request and, when a city row is tapped, slides in a layer
 * listing that city's exam rooms, loaded by a second request keyed by cityId. Tapping a room, or
 * the re_common row, opens the room detail screen. If this screen was opened from the detail
 * screen, it instead returns the choice through setResult. arrayCity and arrayRoom are filled in
 * place by the HTTP callbacks and shown through their adapters. The click handlers set
 * selectRoomId, selectRoomName and detailUrl, which jumptoRoomdetailActivity then reads. Views
 * bound in findViewById must exist before setListener and init touch them.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.examroom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.sectionlist.SlidingLayer;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.ExamroomCity;
import cn.com.velbetia.android.browser.learndrivecar.bean.RoomModel;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.post.PostWriteActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.adapter.ExamroomRoomAdapter;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.examroom.adapter.ExamroomMainAdapter;
import cn.com.velbetia.android.browser.learndrivecar.ui.ListViewForScrollView;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamroomMainActivity extends BaseActivity{

	public static final String EXAMROOM_CITY = "examroom_city";
	public static final String EXAMROOM_CITY_COMMON = "examroom_city_common";

    private static final String TAG = "ExamroomMainActivity";

	private ImageView ivBack;
	private TextView tvBack;
	private TextView tvTitle;
	private TextView tvRight;
	private ListViewForScrollView lvExamroomMain;
	private ListView lvRoom;
	protected SlidingLayer roomSlidingLayer;
	private RelativeLayout relativeLayout;
	private RelativeLayout reCommon;
	private LinearLayout ll_examroom_main_stub;
	private LinearLayout network_error;
	private ProgressBar loading_progress;

	private ArrayList<ExamroomCity.City> arrayCity = new ArrayList<ExamroomCity.City>();
	private ArrayList<RoomModel.Room> arrayRoom = new ArrayList<RoomModel.Room>();
	private String roomUrl = "";
	private String detailUrl = "";

	private ExamroomMainAdapter adapter;

	private ExamroomRoomAdapter roomAdapter;
	private View lastSelectView = null;
	/**
	 * Sentinel for "no room chosen"; it is sent as the id extra and in the re_common URL until a
	 * room is tapped or getCitys seeds it.
	 */
	private int selectRoomId = -9999;
	private String selectRoomName;
	/**
	 * Stays 0 until a city row is tapped; getCitys reads the 0 to tell that no city has been
	 * picked yet.
	 */
	private int selectedCityId;

	private String platform;
	private int isShare = 0;
	private String resVer;

	/**
	 * Row highlighted by the latest city tap; onClose paints it white again, so it must be set
	 * before the layer can close with a room adapter present.
	 */
	private View currentView;

	private int id;

    /**
     * True when the caller asked for the selection to be returned as a result instead of starting
     * a new detail screen.
     */
    private boolean isDetailIn = false;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.examroom_main);

	}

    /**
     * Passed to PostWriteActivity when the relativeLayout row is tapped.
     */
    public static final String SUBJECT_NO = "22505";
    @Override
	protected void findViewById() {

		tvBack = (TextView) findViewById(R.id.common_back_tv);
		ivBack = (ImageView) findViewById(R.id.common_back_btn);

		tvTitle = (TextView) findViewById(R.id.common_tv_title);
		tvRight = (TextView) findViewById(R.id.common_tv_opt);
		lvExamroomMain = (ListViewForScrollView) findViewById(R.id.lv_examroom_list);
		lvRoom = (ListView) findViewById(R.id.lv_room);

		roomSlidingLayer = (SlidingLayer) findViewById(R.id.room_sliding);
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
		reCommon = (RelativeLayout) findViewById(R.id.re_common);
		ll_examroom_main_stub = (LinearLayout) findViewById(R.id.ll_examroom_main_stub);

		loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
		network_error = (LinearLayout) findViewById(R.id.network_error);
	}

	@Override
	protected void setListener() {

		tvBack.setOnClickListener(clickLister);
		tvRight.setOnClickListener(clickLister);
		relativeLayout.setOnClickListener(clickLister);
		reCommon.setOnClickListener(clickLister);
		lvExamroomMain.setOnItemClickListener(cityItemClickListener);
		lvRoom.setOnItemClickListener(roomItemClickListener);

		roomSlidingLayer.setOnInteractListener(new SlidingLayer.OnInteractListener() {

			@Override
			public void onOpen() {

			}
			@Override
			public void onOpened() {

			}
			@Override
			public void onClose() {
				// Keeps the shared Env flag in step with the layer, since excuteCityItemClick sets
				// it to true on open.
				Env.roomLayerOpend = false;
				// roomAdapter only exists after getRooms ran from a city tap, and that tap also
				// set currentView, so the row can be un-highlighted here.
				if (roomAdapter != null) {
					currentView.setBackgroundResource(R.color.white);
					roomAdapter.notifyDataSetInvalidated();
				}
			}

			@Override
			public void onClosed() {

			}
		});
		ll_examroom_main_stub.setOnClickListener(clickLister);
	}

	@Override
	protected void init() {
		ivBack.setVisibility(View.GONE);
		tvBack.setVisibility(View.VISIBLE);
		tvTitle.setText("选择考场");
		tvRight.setVisibility(View.GONE);
		// Runs before getCitys, so isShare is 0 when any detail URL is built.
		initConmonDetail();
		obtainIntent();
		getCitys();

		// The getCitys response handler calls adapter.notifyDataSetChanged, so the adapter must be
		// assigned before that response is delivered.
		adapter = new ExamroomMainAdapter(arrayCity, this);
		lvExamroomMain.setAdapter(adapter);
		// Any scroll of the city list closes an open room layer, and onClose then clears the row
		// highlight.
		adapter.setScrollListViewListener(new ExamroomMainAdapter.ScrollListViewListener() {
            @Override
            public void onScroll() {
                if (roomSlidingLayer != null && roomSlidingLayer.isOpened()) {
                    roomSlidingLayer.closeLayer(true);
                }
            }
        });

		lvExamroomMain.setOnScrollListener(adapter);
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) roomSlidingLayer.getLayoutParams();
		// Anchors the room layer to the right edge with a 101 dp left margin, converted to pixels,
		// so the city list stays visible to its left.
		rlp.setMargins(UIUtils.dip2px(this, 101), 0, 0, 0);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		roomSlidingLayer.setLayoutParams(rlp);

	}
	/**
	 * Returns true exactly once per install: the first call flips the stored flag to false, so
	 * each later call returns false.
	 */
	private boolean isOneIn() {
        //判断是否是第一次进入考场选择，如果是第一次进入有一个提示，之后不再出现该提示
        boolean isOneIn = PreferencesUtils.getPreference(this, "examroom_one_stub", "isOnein", true);
        if (isOneIn) {
            PreferencesUtils.setPreferences(this, "examroom_one_stub", "isOnein", false);
        }
        return isOneIn;
    }

    private void initConmonDetail() {
		platform = "android";
		resVer = "" + Env.resver;
		isShare = 0;
	}

	private void obtainIntent() {
		this.isDetailIn = getIntent().getBooleanExtra("isDetailIn", false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "城市列表页");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private void moniData() {

	}



    /**
     * Analytics event first, then the real handling, so every tap is counted even when
     * excuteCityItemClick ignores it.
     */
    AdapterView.OnItemClickListener cityItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        Mofang.onEvent(ExamroomMainActivity.this, "examination_choose", "点击城市");
            excuteCityItemClick(parent, view, position, id);
        }
    };

    AdapterView.OnItemClickListener roomItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        Mofang.onEvent(ExamroomMainActivity.this, "examination_choose", "点击考场");
            excuteRoomItemClick(parent, view, position, id);
        }
    };


    View.OnClickListener clickLister = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.relativeLayout:
					jumptoBleachedRoom();
					break;
				case R.id.re_common:
					// Opens the detail for whatever selectRoomId holds now: the -9999 sentinel,
					// the id seeded by getCitys, or the last tapped room.
					detailUrl = "http://mobile-api.example/s/xcbd/xueche/examAreaDetail.xsp?resVer=21004&platform=android&isShare=" + isShare + "&id=" + selectRoomId;
					jumptoRoomdetailActivity();
					break;
				case R.id.common_back_tv:
					finish();
					break;
				// Tapping the first-time hint overlay dismisses it.
				case R.id.ll_examroom_main_stub:
					ll_examroom_main_stub.setVisibility(View.GONE);
					break;
			}
		}
	};

	private void excuteCityItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Guards against positions past the list, for example a tap that arrives while getCitys is
		// refilling arrayCity.
		if (arrayCity != null && position < arrayCity.size()) {
			boolean isOneIn = isOneIn();
			if (isOneIn) {
				ll_examroom_main_stub.setVisibility(View.VISIBLE);
			} else {
				ll_examroom_main_stub.setVisibility(View.GONE);
			}
			// Highlights the tapped row; the previous row, kept in lastSelectView, is reset below
			// only when the city name is non-null.
			view.setBackgroundResource(R.color.common_back_bg);
			currentView = view;
			String city = arrayCity.get(position).getCityName();

			if (city != null) {
				if (!roomSlidingLayer.isOpened()) {
					roomSlidingLayer.openLayer(true);
					Env.roomLayerOpend = true;
				}
				// The layer is only opened when it is closed, so tapping a second city while it is
				// open just reloads its rooms.
				roomUrl = "";
				int cityId = arrayCity.get(position).getCityId();
				if (lastSelectView != null) {
					lastSelectView.setBackgroundResource(R.color.white);
				}
				lastSelectView = view;
				selectedCityId = cityId;
				// The first argument is passed as false and does not change how getRooms works.
				getRooms(false, cityId);

			}
		}
	}
	private void excuteRoomItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The room id comes from arrayRoom at the tapped position, so the list must still match
		// what roomAdapter displays.
		detailUrl = "http://mobile-api.example/s/xcbd/xueche/examAreaDetail.xsp?resVer=21004&platform=android&isShare=" + isShare + "&id=" + arrayRoom.get(position).getId();
		selectRoomId = arrayRoom.get(position).getId();
		selectRoomName = arrayRoom.get(position).getName();
		jumptoRoomdetailActivity();
	}
	/**
	 * Every path ends in finish(). With isDetailIn the intent is handed back as the result with
	 * selectResultCode. Otherwise the detail activity is started, so in both cases this screen
	 * leaves the back stack.
	 */
	private void jumptoRoomdetailActivity() {
		Intent intentRoomDetail = new Intent(this, ExamroomDetailActivity.class);
		intentRoomDetail.putExtra("isShare", true);
		intentRoomDetail.putExtra("htmlUrl", detailUrl);
		intentRoomDetail.putExtra("title", "考场详情");
		intentRoomDetail.putExtra("isSelect", true);
		intentRoomDetail.putExtra("id", selectRoomId);
		intentRoomDetail.putExtra("name", selectRoomName);
        // Subject number 2 is passed as a long extra, so the receiver must read it with
        // getLongExtra.
        intentRoomDetail.putExtra("subjectId", 2L);

        if (isDetailIn) {
            setResult(ExamroomDetailActivity.selectResultCode, intentRoomDetail);
        } else {
            startActivity(intentRoomDetail);
        }
        finish();
	}

	private void jumptoBleachedRoom() {
		PostWriteActivity.startActivity(this, SUBJECT_NO, true);
	}


	private void getCitys() {

		HttpUtils.get("http://mobile-api.example/xsp/x/xueche.example/appapi/1.0/examArea/listExamArea.do", "", null, null, new RequestCallBackHandler() {
			@Override
			public void onResponse(Object result, HttpManager.PCResponse response) {
				// The old list is cleared before parsing, so a malformed body leaves arrayCity
				// empty or partly filled.
				arrayCity.clear();
				try {
					JSONObject cityObject = new JSONObject(response.getResponse());
					if (cityObject != null) {


						JSONArray dataArray = cityObject.optJSONArray("data");
						if (dataArray != null && dataArray.length() > 0) {
							for (int i = 0; i < dataArray.length(); i++) {
								ExamroomCity.City city = new ExamroomCity.City();
								JSONObject jsonObject = dataArray.optJSONObject(i);
								// getInt and getString throw JSONException on a missing or
								// mistyped key. That ends the loop with a partial list and skips
								// notifyDataSetChanged below.
								city.setCityId(jsonObject.getInt("cityId"));
								city.setCityName(jsonObject.getString("cityName"));
								// the first entry is not listed; it only seeds selectRoomId
								if (i != 0) {
									arrayCity.add(city);
								} else {
									// Example: data [{cityId:1},{cityId:5},{cityId:7}] lists only
									// 5 and 7 and sets selectRoomId to 1. If no city was tapped
									// yet (selectedCityId 0), it is put back to -9999.
									selectRoomId = jsonObject.getInt("cityId");
									if (selectedCityId == 0) {
										selectRoomId = -9999;
									}
								}
							}
						}
					}




					adapter.notifyDataSetChanged();


				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Network failures leave the city list as it was, with no error view.
			@Override
			public void onFailure(int code, Exception e) {

			}

			@Override
			public Object doInBackground(HttpManager.PCResponse response) {
				return null;
			}
		});

	}

    protected void getRooms(final boolean isClickExcetionView, final int cityId) {
        // Created lazily on the first city tap and then reused, so every later call refills the
        // same arrayRoom instance it shows.
        if (roomAdapter == null) {
            roomAdapter = new ExamroomRoomAdapter(arrayRoom, this);
            lvRoom.setAdapter(roomAdapter);
        }
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("cityId", "" + cityId);
        HttpUtils.get("http://mobile-api.example/xsp/x/xueche.example/appapi/1.0/examArea/listExamAreaByCity.do", "", null, bodyMap, new RequestCallBackHandler
                () {
            @Override
            public void onResponse(Object result, HttpManager.PCResponse response) {
                try {
                    JSONObject roomObject = new JSONObject(response.getResponse());
                    // Cleared only after the body parses as JSON, so a non-JSON response keeps the
                    // previous city's rooms.
                    arrayRoom.clear();
                    if (roomObject != null) {
                        JSONArray dataArray = roomObject.optJSONArray("data");
                        if (dataArray != null && dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                RoomModel.Room room = new RoomModel.Room();
                                JSONObject jsonObject = dataArray.optJSONObject(i);
                                // The opt getters give 0 or "" for missing keys instead of
                                // throwing, so a room with gaps is still listed.
                                room.setCityId(jsonObject.optInt("cityId"));
                                room.setId(jsonObject.optInt("id"));
                                room.setName(jsonObject.optString("name"));
                                room.setProvinceId(jsonObject.optInt("provinceId"));
                                // Thumbnail URLs per room; an absent or empty array gives an empty
                                // list rather than null.
                                JSONArray jsonArrayShrinkTagram = jsonObject.optJSONArray("shrinkTagram");
                                ArrayList<RoomModel.Room.ShrinkTagram> sts = new ArrayList<RoomModel.Room.ShrinkTagram>();
                                if (jsonArrayShrinkTagram != null && jsonArrayShrinkTagram.length() > 0) {
                                    for (int j = 0; j <
                                            jsonArrayShrinkTagram.length(); j++) {
                                        RoomModel.Room.ShrinkTagram st = new RoomModel.Room.ShrinkTagram();
                                        JSONObject jsonObjectShrinkTagram = jsonArrayShrinkTagram
                                                .optJSONObject(j);
                                        st.setUrl(jsonObjectShrinkTagram.optString("url"));
                                        sts.add(st);
                                    }
                                }
                                room.setShrinkTagrams(sts);
                                arrayRoom.add(room);
                            }
                        }
                    }
                    roomAdapter.setDatas(arrayRoom);
                    roomAdapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after any delivered response, even one that failed to parse, so the loading
                // and error views are always hidden once the server answers.
                displayNetFail(false,cityId);
            }

            @Override
            public void onFailure(int code, Exception
                    e) {
                // Shows the error view with a retry bound to this request's cityId.
                displayNetFail(true,cityId);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return null;
            }
        });

    }

	/**
	 * When flag is true, the error view is shown and a tap on it reruns getRooms for the same
	 * city. Each failure replaces the listener, so the retry uses the latest city. When false,
	 * both the progress bar and the error view are hidden.
	 */
	private void displayNetFail(boolean flag,final int cityId) {
		if (flag) {
			loading_progress.setVisibility(View.GONE);
			network_error.setVisibility(View.VISIBLE);
			network_error.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getRooms(false, cityId);
				}
			});
		} else {
			loading_progress.setVisibility(View.GONE);
			network_error.setVisibility(View.GONE);
		}
	}


}
