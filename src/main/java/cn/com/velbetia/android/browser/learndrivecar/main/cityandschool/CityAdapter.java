/*
 * Builds a two-level expandable list of cities from a JSON area list fetched over HTTP, grouped by
 * each city's citypy value. initData fills two parallel lists: group for the headers and citys for
 * the members, so index i of group labels the list at index i of citys. The adapter's count, item
 * and view methods read both lists by position. The adapter shows nothing until initData has run.
 */
package cn.com.velbetia.android.browser.learndrivecar.main.cityandschool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Group keys in first-seen order, kept index-aligned with citys.
	 */
	private List<String> group;
	private List<List<CityData>> citys;
	/**
	 * Last decoded server response; stays null until initData parses one successfully.
	 */
	private Result mResult;

	public CityAdapter(Context context) {
		super();
		this.context = context;
		group = new ArrayList<String>();
		citys = new ArrayList<List<CityData>>();
	}

	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return citys.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public CityData getChild(int groupPosition, int childPosition) {
		return citys.get(groupPosition).get(childPosition);
	}

	/**
	 * Ids are just positions, which is why hasStableIds reports false.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A recycled row is reused with only its text and divider reset. This relies on the
		// inflated layout root being a LinearLayout.
		LinearLayout gruopView = (LinearLayout) convertView;
		if (gruopView == null) {
			gruopView = (LinearLayout) View.inflate(context,
					R.layout.select_school_group_city, null);
		}
		TextView textView = (TextView) gruopView.findViewById(R.id.group);
		textView.setText(group.get(groupPosition));
		// The first group hides its divider so no separator appears above the top header.
		if (groupPosition == 0) {
			gruopView.findViewById(R.id.divider).setVisibility(View.GONE);
		} else {
			gruopView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}

		return gruopView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		LinearLayout childView = (LinearLayout) convertView;
		if (childView == null) {
			childView = (LinearLayout) View.inflate(context,
					R.layout.select_school_item_city, null);
		}
		TextView textView = (TextView) childView.findViewById(R.id.city);
		textView.setText(citys.get(groupPosition).get(childPosition).getCity());
		return childView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 加载所有区域的列表<br/>
	 * 可作为异步方法
	 */
	public void initData() {
		// Runs the HTTP request synchronously on the calling thread, so the caller decides which
		// thread does the network work.
		HttpManager.PCResponse response = HttpUtils
				.getAndRetrue(
						"http://api.example/xsp/x/driving-school.example/interface/app/jsonArea.jsp",
						"", null, null);
		String result = "";
		if (response != null) {
			result = response.getResponse();
			if (result != null && !result.equals("")) {
				Gson gson = new Gson();
				List<CityData> list = new ArrayList<CityData>();
				// A malformed body is ignored. list then stays the empty list created above, and
				// no groups are added.
				try {
					mResult = gson.fromJson(result, Result.class);
					list = mResult.getAddressList();
				} catch (Exception e) {
				}
				// Nothing is cleared beforehand, so calling initData again appends the new entries
				// to the existing groups.
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						CityData data = list.get(i);
						// Linear search over the group keys. For entries with citypy A, B, A in
						// that order, group ends as [A, B] and citys as [[first A, second A],
						// [B]].
						int index = group.indexOf(data.getCitypy());
						if (index != -1) {
							citys.get(index).add(data);
						} else {
							group.add(data.getCitypy());
							List<CityData> city = new ArrayList<CityData>();
							city.add(data);
							citys.add(city);
						}
					}
				}
			}
		}
	}

	public Result getmResult() {
		return mResult;
	}

	public List<String> getGroup() {
		return group;
	}

	/**
	 * Gson fills these fields from the response keys of the same names.
	 */
	public class Result {
		private String message;
		private String code;
		private List<CityData> addressList;

		public List<CityData> getAddressList() {
			return addressList;
		}

		public void setAddressList(List<CityData> addressList) {
			this.addressList = addressList;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}
}
