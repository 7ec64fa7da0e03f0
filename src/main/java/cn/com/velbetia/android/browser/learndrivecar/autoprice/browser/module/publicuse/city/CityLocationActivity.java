/*
 * Shows a city picker. The city table from a stored config is parsed into static caches: a map
 * from short name to id, a list of cities sorted by the first pinyin letter, and the distinct
 * initial letters. The caches are then bound to an alphabet-indexed list on the main thread.
 * Parsing runs on a background thread and ends by messaging showHandler, which builds the adapter
 * and only then starts location, so the name-to-id map is filled before a located city name is
 * looked up. Choosing a listed city or the located city saves it through SelectedConfig, posts
 * CityChangedEvent, fetches that region's activity list into Env.activityData and closes the
 * screen. The static caches outlive the activity, so a later launch, or an earlier initCityInfo
 * call, skips the parsing.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.ActivitiesV110;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.buyAuto.gps.City;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.event.CityChangedEvent;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.sectionlist.AlphabetListView;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.common.config.BusProvider;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.utils.AsyncResonseHandler;
import cn.com.velbetia.android.browser.learndrivecar.utils.DownloadListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.InternalStorageUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SharedPrefenrencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.imofan.android.basic.MFLocationService;
import com.imofan.android.basic.Mofang;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市搜索的activity
 */
public class CityLocationActivity extends CustomActionBarActivity {

	public static final int FROM_NORMAL = 0;
	public static final int FROM_ACTIVITY = 1;
	private AlphabetListView alphabetListView;
	private ListView listView;
	private CityAdapter adapter;
	/**
	 * The city saved as current when the screen opened; both the list rows and the location row
	 * are highlighted by comparing against its name.
	 */
	private City selectCity;
	private int fromType = FROM_NORMAL;
	private TextView locationText;// 定位城市
	private RelativeLayout locationLayout;// 定位城市布局
	private ImageView locationImage;// 选择城市标记
	/**
	 * Built from each location result; its id comes from the areaKeyMap lookup and is null when no
	 * short name matches.
	 */
	private City gpsCity;// 获取到的定位城市ID和名称
	private GB2Alpha gb2Alpha;// 获取汉字的拼音

	/**
	 * Filtered name of the located city; null until a location result arrives.
	 */
	private String locationCityString;// 最后的定位城市

	/**
	 * Short city name (column 4 of each area row) mapped to area id (column 0); shared by all
	 * instances and replaced by every parse.
	 */
	private static Map<String,String> areaKeyMap;

	/**
	 * Sorted by first pinyin letter and kept across launches; adapter positions, item clicks and
	 * the letter index all refer to this same list.
	 */
	private static List<City> cityList;//城市集合
	/**
	 * Distinct initial letters in the order they first appear in the sorted cityList, so they come
	 * out alphabetical.
	 */
	private static List<String> indexs;//标签集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gb2Alpha = new GB2Alpha();
		setContentView(R.layout.auto_city_location_layout);

		initViews();
		// initDatas must run before the list or location row is drawn, because getView and
		// updateLocationView read selectCity.
		initDatas();
		loadCityData();
	}

	@Override
	public void onResume() {
		super.onResume();
		Mofang.onResume(this, "选择城市");
	}

	@Override
	public void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}


	/**
	 * 初始化views
	 */
	private void initViews() {
		actionBar.getTitleTV().setText("选择城市");
		actionBar.getActionLeftIV().setText("返回");
		actionBar.getActionLeftIV().setVisibility(View.VISIBLE);
		actionBar.getActionLeftIV().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		locationLayout = (RelativeLayout) findViewById(R.id.product_location_layout);
		locationText = (TextView) findViewById(R.id.gps_select_result);
		locationImage = (ImageView) findViewById(R.id.location_selected_tag);
		alphabetListView = (AlphabetListView) findViewById(R.id.city_list);
		listView = (ListView) findViewById(R.id.city_switch_listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position indexes cityList directly, which holds only while the
				// ListView shows cityList row for row.
				City city = cityList.get(position);
				// The name is saved without its 市 part, e.g. "广州市" is stored as "广州", together
				// with the area id.
				SelectedConfig.setCurCity(CityLocationActivity.this, filterCityName(city.getName()), city.getId());
                BusProvider.getEventBusInstance().post(new CityChangedEvent());

				// The application context is passed because finish() runs right after, so this
				// callback may arrive once the activity is gone; the global activity data is
				// replaced only when the JSON parses to a non-null object.
				InternalStorageUtils.downloadWithCache(getApplicationContext(),
						"http://api.carprice.example/buy/price/activityListv11?regionId=" + city.getId(), null, true, new DownloadListener() {
							@Override
							public void onSuccess(String content) {
								Gson gson = new Gson();
								ActivitiesV110 activity = gson.fromJson(content, new TypeToken<ActivitiesV110>(){}.getType());
								if(activity != null) {
                                    Env.activityData = TimeUtil.checkData(activity.getData());
								}
							}
						});

				finish();
			}
		});
	}

	/**
	 * 更新定位的城市
	 */
	private void updateLocationView() {
		if(locationText != null) {
			// The literal text "null" also counts as no location.
			if (locationCityString == null || locationCityString.equals("") || locationCityString.equals("null")) {
				locationText.setText("暂时无法定位");
			} else {
				// Prefixes the first character of GB2Alpha's String2Alpha result, matching the
				// "letter    name" form of the list rows.
				String c = gb2Alpha.String2Alpha(locationCityString).substring(0, 1);
				locationText.setText(c + "    " + locationCityString);

				// Uses contains rather than equals, so a saved name that is part of the located
				// name still counts as selected; clicking then only closes the screen, since
				// nothing changes.
				if (locationCityString.contains(selectCity.getName())) {
					locationLayout.setBackgroundResource(R.drawable.auto_select_city_item_bg_focues);
					locationImage.setVisibility(View.VISIBLE);
					locationText.setTextColor(Color.parseColor("#1F89E3"));
					//默认选中的是定位城市，点击后关闭当前页面
					locationLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}

					});
				} else {
					locationLayout.setBackgroundResource(R.drawable.auto_select_city_item_bg_default);
					locationImage.setVisibility(View.GONE);
					locationText.setTextColor(Color.parseColor("#3F3F3F"));
					// Clicking the located city saves it as current just like a list click, using
					// gpsCity's id, which stays null when the lookup found no match.
					locationLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SelectedConfig.setCurCity(CityLocationActivity.this, filterCityName(gpsCity.getName()), gpsCity.getId());
							BusProvider.getEventBusInstance().post(new CityChangedEvent());

							InternalStorageUtils.downloadWithCache(getApplicationContext(),
									"http://api.carprice.example/buy/price/activityListv11?regionId=" + gpsCity.getId(), null, true, new DownloadListener() {
										@Override
										public void onSuccess(String content) {
											Gson gson = new Gson();
											ActivitiesV110 activity = gson.fromJson(content, new TypeToken<ActivitiesV110>(){}.getType());
											if(activity != null) {
                                                Env.activityData = TimeUtil.checkData(activity.getData());
											}
										}
									});

							finish();
						}
					});
				}
			}
		}
	}


	/**
	 * 截取掉"市"
	 * @param cityName
	 * @return
     */
	private String filterCityName(String cityName) {
		// Keeps the text before the first 市, e.g. "深圳市" gives "深圳"; null and names without 市 come
		// back unchanged.
		if (cityName == null) {
			cityName = null;
		} else if (cityName.contains("市")) {
			cityName = cityName.split("市")[0];
		}
		return cityName;
	}

	/**
	 * 初始化selectCity数据
	 */
	private void initDatas() {
		// Read once per creation; nothing else in this screen updates selectCity afterwards.
		selectCity = SelectedConfig.getCurCity(CityLocationActivity.this);
	}

	/**
	 * 定位服务
	 */
	private void startAutoLocation() {
		// Called only from showHandler, after the city data is parsed or found cached, so
		// areaKeyMap is ready for the lookup in MFLocationListener.
		MFLocationService.startLocation(getApplicationContext(), new MFLocationListener());
	}

	class MFLocationListener implements com.imofan.android.basic.MFLocationService.LocationSuccessListener {

		@Override
		public void onLocationResult(com.imofan.android.basic.MFLocationService.LocationResult result) {
			// A null result is ignored and the location row stays as it was.
			if(result != null){
				gpsCity = new City();
				gpsCity.setName(filterCityName(result.getCity()));
				// Coordinates are stored as text in shared preferences under "longitude" and
				// "latitude".
				SharedPrefenrencesUtils.save(CityLocationActivity.this,"longitude",result.getLngitude()+"");
				SharedPrefenrencesUtils.save(CityLocationActivity.this,"latitude",result.getLatitude()+"");
			 // The lookup uses the raw located name, not the filtered one; the contains fallback
			 // in getPcgroupCityCodeByBaiduName1 lets a name with a suffix match its short key.
			 String cityCode = getPcgroupCityCodeByBaiduName1(result.getCity());
				gpsCity.setId(cityCode);
				gpsCity.setProvince(result.getProvince());
				if(locationText != null) {
					locationCityString = gpsCity.getName();
					locationText.setText(locationCityString);
					Env.curCity = result;//更新完成定位更新定位城市
				}else{
					locationText.setText("定位失败");
				}
				updateLocationView();

			}
		}

	}

	/**
	 * 从asset中读取city的配置文件拿到城市名和对应的ID
	 */
	private static void getAreaKeyMap(){
		// Replaces the shared map with one built from the asset copy of city.config; on a JSON
		// error the map keeps the rows added before it.
		areaKeyMap = new HashMap<String,String>();
		try{
			JSONArray jsonArray = new JSONObject(getFromAssets("city.config")).optJSONArray("area");
			for(int i = 0; i<jsonArray.length();i++){
				JSONArray tmpJsonArray = jsonArray.optJSONArray(i);//var lvJsonD = '[0areaId,1areaName,2areaCode,3provinceName,4areaSimpleName,5,6areaInitial,7bigCityId,8bigCityCode,9bigCityName]';
				areaKeyMap.put(tmpJsonArray.optString(4),tmpJsonArray.optString(0));
			}

		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	/**
	 * 根据baidu提供的城市名称获取车质圈的cityId
	 */
	public static String getPcgroupCityCodeByBaiduName(String cityName){
		// Rebuilds the map from assets on every call, so it works even when no parse has run yet,
		// at the cost of rereading the file each time.
		getAreaKeyMap();
		return getPcgroupCityCodeByBaiduName1(cityName);
	}
	private static String getPcgroupCityCodeByBaiduName1(String cityName){
		String cityCode = null;
		// Null and empty names give null.
		if("".equals(cityName) || cityName == null)
			return cityCode;
		else{
			// Exact match on the short name is tried first.
			cityCode = areaKeyMap.get(cityName);
			if(cityCode == null || "".equals(cityCode)){
				//有可能是略写啥的，那就遍历map的key，包含上了就算了
				Set<String> set = areaKeyMap.keySet();
				Iterator<String>iter = set.iterator();
				while(iter.hasNext()){
					String key = iter.next();
					if(cityName.contains(key))
						cityCode = areaKeyMap.get(key);
				}
			}

			return cityCode;
		}

	}
	public static String getFromAssets(String fileName){
		// Lines are joined with no separator; on any read error the exception is printed and the
		// text read so far, possibly "", is returned.
		String Result = "";
		try{
			// Reads through Env.applicationContext, so this static method needs no activity.
			InputStreamReader inputReader = new InputStreamReader(Env.applicationContext.getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while((line = bufReader.readLine()) != null){
				Result += line;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return Result;
	}

	/**
	 * 加载本地城市信息
	 */
	private void loadCityData() {
		// Both static caches set means an earlier parse finished, so the list is shown without
		// rereading the file.
		if (cityList != null && indexs != null) {
			showHandler.sendEmptyMessage(0);
		} else {
			// The file is read from internal storage; JSON parsing and pinyin sorting then move to
			// a new thread, and control returns to the main thread through showHandler.
			InternalStorageUtils.asynReadInternalFile(this, "city.config", new AsyncResonseHandler(){
				@Override
				protected void onSuccess(final String content) {
					super.onSuccess(content);
					final String fContent = content;
					new Thread(new Runnable() {
					public void run() {
						if(content != null && !content.equals("")){
							areaKeyMap = new HashMap<String,String>();
							try {
								JSONArray jsonArray = new JSONObject(content).optJSONArray("area");
								for(int i = 0; i<jsonArray.length();i++){
									JSONArray tmpJsonArray = jsonArray.optJSONArray(i);//var lvJsonD = '[0areaId,1areaName,2areaCode,3provinceName,4areaSimpleName,5,6areaInitial,7bigCityId,8bigCityCode,9bigCityName]';
									areaKeyMap.put(tmpJsonArray.optString(4),tmpJsonArray.optString(0));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						// If the internal copy was empty or yielded no rows, only the map is
						// rebuilt from the asset copy; the city list is still parsed from
						// fContent, and an empty string gives an empty list.
						if(areaKeyMap == null || areaKeyMap.size() == 0){
							getAreaKeyMap();
						}
						cityList = preseCityInfo(fContent);
						// filterLetter must follow preseCityInfo, because it also fills each
						// city's character, which the adapter and the letter index read.
						indexs = filterLetter(cityList);
						showHandler.sendEmptyMessage(0);
					}}).start();
				}

			});
		}

	}

	/**
	 * Runs the same parse as loadCityData without touching any view, so it can fill the static
	 * caches before the screen opens; it sends no message and starts no location.
	 */
	public static void initCityInfo(Context context) {
		InternalStorageUtils.asynReadInternalFile(context, "city.config", new AsyncResonseHandler(){
			@Override
			protected void onSuccess(final String content) {
				super.onSuccess(content);
				final String fContent = content;
				new Thread(new Runnable() {
					public void run() {
						if(content != null && !content.equals("")){
							areaKeyMap = new HashMap<String,String>();
							try {
								JSONArray jsonArray = new JSONObject(content).optJSONArray("area");
								for(int i = 0; i<jsonArray.length();i++){
									JSONArray tmpJsonArray = jsonArray.optJSONArray(i);//var lvJsonD = '[0areaId,1areaName,2areaCode,3provinceName,4areaSimpleName,5,6areaInitial,7bigCityId,8bigCityCode,9bigCityName]';
									areaKeyMap.put(tmpJsonArray.optString(4),tmpJsonArray.optString(0));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						if(areaKeyMap == null || areaKeyMap.size() == 0){
							getAreaKeyMap();
						}
						cityList = preseCityInfo(fContent);
						indexs = filterLetter(cityList);
					}}).start();
			}

		});
	}

	private static List<City> sortCity(List<City> cityList) {
		// Compares only the first letter of each name's pinyin; Collections.sort is stable, so
		// cities that share a letter keep their file order, e.g. "北京" gives 'B' and sorts before
		// "上海" with 'S'.
		Comparator<City> comparator = new Comparator<City>() {
			@Override
			public int compare(City lhs, City rhs) {
				char lhsStr = getPinyin(lhs.getName()).toCharArray()[0];
				char rhsStr = getPinyin(rhs.getName()).toCharArray()[0];
				if (lhsStr == rhsStr) {
					return 0;
				} else if (lhsStr > rhsStr) {
					return 1;
				} else {
					return -1;
				}
			}
		};
		Collections.sort(cityList, comparator);
		return cityList;
	}


	/**
	 * 过滤城市（根据开头大写字母分类）
	 * 传过来的参数是一个按照字母顺序排序的城市列表sortCity
	 * @param cityList
	 * @return
	 */
	private static List<String> filterLetter(List<City> cityList) {
		// Also stamps each city with its letter, e.g. a name whose pinyin is "BEIJING" gets "B";
		// the contains check keeps each letter only once.
		List<String> letterList = new ArrayList<String>();
		for (int i = 0; i < cityList.size(); i++) {
			String c = getPinyin(cityList.get(i).getName()).substring(0, 1);
			cityList.get(i).setCharacter(c);
			if (!letterList.contains(c)) {
				letterList.add(c);
			}
		}
		return letterList;
	}

	public static String getPinyin(String chinese) {
		// Characters above 128 become the first reading that pinyin4j returns, in uppercase and
		// without tone; all other characters are copied as they are.
		StringBuffer pybf = new StringBuffer();
		char[] arr = chinese.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// After the loop, only an exact whole-name result from the correction table is replaced,
		// so a longer name containing one of those syllable runs keeps its uncorrected pinyin.
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] > 128) {
				try {
					pybf.append(PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat)[0]);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pybf.append(arr[i]);
			}
		}
		//纠正多音字城市名的拼音
		return "ZHANGCHUN".equals(pybf.toString()) ? "CHANGCHUN" :
				"ZHANGSHA".equals(pybf.toString()) ? "CHANGSHA" :
				"ZHONGQING".equals(pybf.toString()) ? "CHONGQING" :
				"ZHANGZHI".equals(pybf.toString()) ? "CHANGZHI" :
				"SHAMEN".equals(pybf.toString()) ? "XIAMEN" : pybf.toString();
	}

	private static List<City> preseCityInfo(String json) {
		List<City> cityList = new ArrayList<City>();
		try {
			// Columns 0 to 4 of each row become id, name, number, province and short name; a JSON
			// error stops the loop, and the rows read so far are still sorted and returned.
			JSONArray jsonArray = new JSONObject(json).getJSONArray("area");
			for (int i=0;i<jsonArray.length();i++) {
				JSONArray jsonArray1 = (JSONArray)jsonArray.get(i);
				City city = new City();
				city.setId((String)jsonArray1.get(0));
				city.setName((String)jsonArray1.get(1));
				city.setNumber((String)jsonArray1.get(2));
				city.setProvince((String)jsonArray1.get(3));
				city.setsName((String)jsonArray1.get(4));
				cityList.add(city);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sortCity(cityList);
	}

	/**
	 * Created on the main thread along with the activity, so messages sent from the parse thread
	 * are handled on the UI thread; the message content is never read.
	 */
	private Handler showHandler = new Handler() {
		public void handleMessage(Message msg) {
			adapter = new CityAdapter(CityLocationActivity.this);
			AlphabetListView.AlphabetPositionListener listener = new AlphabetListView.AlphabetPositionListener() {

				@Override
				public int getPosition(String letter) {
					// Returns the index of the first city whose letter equals the tapped one, or
					// -1 when none does; this relies on cityList being grouped by letter.
					int endIndex = -1;
					for (int i = 0; i < cityList.size();i++) {
						City city = cityList.get(i);
						if (city.getCharacter().equals(letter)) {
							endIndex = i;
							break;
						} else {
							continue;
						}
					}
					return endIndex;
				}
			};
			// Location starts after binding on every message, so the cached path triggers it too.
			alphabetListView.setAdapter(listView, adapter, listener, indexs);
			//开始获取定位的城市
			startAutoLocation();
		}
	};

	/**
	 * 城市列表的适配器
	 */
	class CityAdapter extends BaseAdapter {

		class ViewHolder {
			RelativeLayout layout;
			TextView sortName;
			ImageView sortImg;
		}

		private LayoutInflater inflater = null;

		public CityAdapter(Activity context) {

			inflater = context.getLayoutInflater();
		}

		@Override
		public int getCount() {
			// Reads the static cityList live, so the count is whatever the last parse produced.
			return cityList == null ? 0 : cityList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the City; clicks look cities up in cityList instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			City city;
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.auto_city_switch_sort_list_item, null);
				holder.layout = (RelativeLayout) convertView.findViewById(R.id.product_sort_layout);
				holder.sortName = (TextView) convertView.findViewById(R.id.sort_name);
				holder.sortImg = (ImageView) convertView.findViewById(R.id.sort_tag);
				// A right padding of 100 px is set once, when the row is inflated.
				holder.sortImg.setPadding(0, 0, 100, 0);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A position past the end of cityList leaves a recycled row with its old content.
			if (position <= cityList.size() - 1) {
				city = cityList.get(position);
				String name = city.getName();
				holder.sortName.setText(city.getCharacter() + "    " + name);
				// Exact name match, unlike the contains test used for the location row.
				if (selectCity.getName().equals(name)) {
					holder.sortImg.setVisibility(View.VISIBLE);
					holder.sortName.setTextColor(Color.parseColor("#1F89E3"));
				} else {
					holder.sortImg.setVisibility(View.INVISIBLE);
					holder.sortName.setTextColor(Color.parseColor("#333333"));
				}

				// The background is reset every time because rows are recycled.
				holder.layout.setBackgroundResource(R.drawable.auto_car_listview_item_bg_default);
			}

			return convertView;
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
