/*
 * Renders brand rows for a pinned-header list grouped by section keys, and wires an alphabet side
 * bar to scroll that list. The section keys and the letter-to-position map come from the base
 * adapter. The constructors choose which letters the bar shows, and the listener turns a tapped
 * letter into a list position. getListView builds each row, shows the section header only on the
 * first row of a section, and picks the logo source from the brand name. Items are cast to
 * BrandItem, so T must be BrandItem at runtime.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.BrandItem;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.BasePinnedHeaderAdapter;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.sectionlist.AlphabetListView;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 汽车品牌列表 适配器
 */
public class CarBrandListAdapter<T> extends BasePinnedHeaderAdapter<T> {
	/**
	 * -1 means no row is highlighted.
	 */
	private int selectedPosition = -1;// 选中的位置
	/**
	 * Stays -1 with the constructors that take no option, which makes the position listener add
	 * the list's header view count.
	 */
	private int option = -1;// operation subType, serial id
	private ListView mlistView;
	public List<String> alphabets;
	public CarBrandListAdapter(Context context,
			LinkedHashMap<String, List<T>> maps) {
		super(context, maps);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public CarBrandListAdapter(Context ctx,
			LinkedHashMap<String, List<T>> maps, ListView brandListCtl,
			AlphabetListView carBrandSeekBar) {
		super(ctx, maps);
		mlistView = brandListCtl;
		// The bar gets all section keys here, since initAlphabets(0) copies them without a leading
		// label.
		carBrandSeekBar.setAdapter(brandListCtl, this,alphabetPositionListener,
				initAlphabets(0));
	}
	public CarBrandListAdapter(Context ctx,
			LinkedHashMap<String, List<T>> maps, ListView brandListCtl,
			AlphabetListView carBrandSeekBar, int option) {
		super(ctx, maps);
		this.option = option;
		mlistView = brandListCtl;
		// Modes 4 and 5 replace the first section key on the bar with the single label 全; other
		// modes show the raw keys.
		if (option == 4) {
			// 包含全部品牌
			carBrandSeekBar.setAdapter(brandListCtl, this,alphabetPositionListener,
					initAlphabets(1));
		} else if (option == 5) {
			carBrandSeekBar.setAdapter(brandListCtl, this, alphabetPositionListener,initAlphabets(1));
		} else {
			carBrandSeekBar.setAdapter(brandListCtl, this, alphabetPositionListener ,sections);
		}
	}

	AlphabetListView.AlphabetPositionListener alphabetPositionListener = new AlphabetListView.AlphabetPositionListener() {
		@Override
		public int getPosition(String letter) {
			// A letter missing from the map scrolls to position 0.
			if (alphabetPositionMap != null
					&& alphabetPositionMap.containsKey(letter)) {
				// With option -1 the list's header views sit above the adapter rows, so their
				// count is added. For example, map position 10 with 1 header view gives 11.
				return option == -1 ? alphabetPositionMap.get(letter)
						+ mlistView.getHeaderViewsCount() : alphabetPositionMap
						.get(letter);
			} else {
				return 0;
			}
		}
	};

	/**
	 * With position 1 and sections [X, A, B] the result is [全, A, B]: the label goes first and the
	 * loop starts past X. With 0 it is a plain copy, and with no sections it is empty.
	 */
	private List<String> initAlphabets(int position) {
		alphabets = new ArrayList<String>();
		if (sections != null && sections.size() > 0) {
			int length = sections.size();
			if (position > 0) {
				alphabets.add(0, "全");
			}
			for(int i=position;i<length;i++){
				alphabets.add(sections.get(i));
			}
		}
		return alphabets;
	}

	/**
	 * 填充list数据
	 * @param carBrandLists
	 */
	public void setBrandList(ArrayList<T> carBrandLists) {
		// Replaces the base adapter's data without notifying the list.
		this.datas = carBrandLists;
	}

	@Override
	protected View getListView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		ViewHolder viewHolder = new ViewHolder();
		View view = inflater.inflate(R.layout.auto_car_brand_item, null);
		viewHolder.header = (TextView) view
				.findViewById(R.id.pinnedheaderlistview_header);
		viewHolder.ll_header = (LinearLayout) view
				.findViewById(R.id.ll_pinnedheaderlistview_header);
		viewHolder.header_divider = view
				.findViewById(R.id.pinnedheaderlistview_header_divider);

		viewHolder.brandName = (TextView) view
				.findViewById(R.id.brand_name);
		viewHolder.brandLogo = (ImageView) view
				.findViewById(R.id.brand_logo);
		
		viewHolder.messageNums = (TextView)view
				.findViewById(R.id.brand_message_nums);

		if (selectedPosition == position) {
			view.setBackgroundColor(context.getResources().getColor(R.color.bg_gray_item_selected));
		}else{
			view.setBackgroundColor(context.getResources().getColor(R.color.white));
		}

		if (datas != null) {
			int section = getSectionForPosition(position);
			BrandItem mCarBrand = (BrandItem) getItem(position);
			if(mCarBrand != null){
				// Only the first row of a section shows its header. For example, if section B
				// starts at position 5, row 5 shows B and row 6 hides the header block.
				if (getPositionForSection(section) == position) {
					viewHolder.header.setVisibility(View.VISIBLE);
					viewHolder.header_divider.setVisibility(View.VISIBLE);
					viewHolder.header.setText(
							sections.get(section));
					// Headers of sections other than the selected row's section get a white
					// background.
					int selectedPositionSection = getSectionForPosition(selectedPosition);
					if(section != selectedPositionSection){
						// 非选中的section
						viewHolder.header.setBackgroundColor(context.getResources().getColor(R.color.white));
					}
					
				} else {
					viewHolder.ll_header.setVisibility(View.GONE);
				}
				String brandName = mCarBrand.getName();
				if (brandName != null) {
					viewHolder.brandName.setText(brandName);
					// The brand name picks the logo source. The my-library string gets a local
					// icon plus a message badge, the all-brands string gets a local icon, and any
					// other name loads the logo URL with Picasso.
					if (brandName
							.equals(context.getString(R.string.my_carlib))) {
						ImageView mHeadView = (ImageView)view.findViewById(R.id.brand_logo);
						mHeadView.setImageResource(R.drawable.auto_my_carlib);
						// 显示车系消息
						if((Env.modelNews != null  && Env.modelNews.size() > 0) || (Env.sgNews!= null && Env.sgNews.size() > 0)){
							// The badge shows the combined size of both news lists: 2 model news
							// and 3 series-group news show 5. It is hidden when both lists are
							// null or empty.
							int modelNewsCount = Env.modelNews != null ? Env.modelNews.size() : 0;
							int sgNewsCount = Env.sgNews != null ? Env.sgNews.size() : 0;
							viewHolder.messageNums.setVisibility(View.VISIBLE);
							viewHolder.messageNums.setText(modelNewsCount + sgNewsCount + "");
						}else{
							viewHolder.messageNums.setVisibility(View.GONE);
						}
						
						} else {
							if (brandName.equals(context
									.getString(R.string.all_brand))) {
								viewHolder.messageNums.setVisibility(View.GONE);
								// 全部品牌
								ImageView mAllBrandView = (ImageView)view.findViewById(R.id.brand_logo);
								mAllBrandView.setImageResource(R.drawable.auto_all_brand_icon);
							} else {
								Picasso.with(context).load(mCarBrand.getLogo())
										.placeholder(R.drawable.auto_app_image_loading)
										.error(R.drawable.auto_app_image_loading)
										.into(viewHolder.brandLogo);
								viewHolder.messageNums.setVisibility(View.GONE);
							}
					}
				}
			}
		}
		return view;
	}

	@Override
	protected void setHeaderContent(View pinnedHeaderView, String sectionString) {
		// Fills the floating pinned header with the given section key.
		TextView pinnedHeaderTextView = (TextView) pinnedHeaderView
				.findViewById(R.id.pinnedheaderlistview_header);
		pinnedHeaderTextView.setText(sectionString);
	}

	/**
	 * 优化
	 */
	class ViewHolder {
		private TextView header;
		private TextView brandName;
		private ImageView brandLogo;
		private LinearLayout ll_header;
		private View header_divider;
		private TextView messageNums;
	}

}
