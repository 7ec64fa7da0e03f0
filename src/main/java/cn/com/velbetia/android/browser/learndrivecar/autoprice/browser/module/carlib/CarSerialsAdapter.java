/*
 * Renders a grouped list of car series, one row per series. Each row shows a header only when it
 * starts its section, a new-car tag, a group-buy tag and a formatted price. On the car-lib tab it
 * also shows either the kind label or a low-price enquiry button. The two setters change the rows
 * bound after they are called, and setCarSerialList swaps the data through the base class.
 * getListView reads the shared static Env.activityData on every bind, so changes there show up as
 * rows are rebound.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarserialList;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.BasePinnedHeaderAdapter;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.utils.JumpUtils;

import com.squareup.picasso.Picasso;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * T is generic, but every bound row is cast to CarserialList.CarSerialItem, so T must be that type
 * in practice.
 */
public class CarSerialsAdapter<T> extends BasePinnedHeaderAdapter<T> {
    /**
     * Chooses between the car-lib layout rules and the default layout (kind label shown, button
     * hidden); defaults to false.
     */
    private boolean isCarlibTab;
    private boolean isInsale;
    
    public void setIsCarlibTab(boolean isCarlibTab)
    {
        this.isCarlibTab = isCarlibTab;
    }
    
    /**
     * 设置车系选择字样的，是待销售车型还是在售车型
     * @param isInSale
     */
    public void setIsInSale(boolean isInSale) 
    {
        this.isInsale = isInSale;
	}

	public CarSerialsAdapter(Context cx,LinkedHashMap<String,List<T>> mMap) {
		super(cx,mMap);
	}
	
	/**
	 * Replaces the adapter data through the base class's handlerData; callers use this instead of
	 * building a new adapter.
	 */
	public void setCarSerialList(LinkedHashMap<String,List<T>> mMap)
	{
	    handlerData(mMap);
	}

	@Override
	protected View getListView(final int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its ViewHolder in its tag, so findViewById runs only once per
		// inflated row.
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.auto_car_serial_list_item, null);
			holder.header = (TextView)convertView.findViewById(R.id.pinnedheaderlistview_header);
			holder.image = (ImageView) convertView.findViewById(R.id.imageview_logo);
			holder.markGroupbuy = (TextView) convertView.findViewById(R.id.tag_group_buying);
			holder.markNew = (TextView) convertView.findViewById(R.id.tag_comming_soon);
			holder.name = (TextView) convertView.findViewById(R.id.car_serial_list_name);
			holder.kind = (TextView) convertView.findViewById(R.id.car_serial_kind);
			holder.priceRange = (TextView) convertView.findViewById(R.id.car_serial_list_pricerange);
			holder.llReduce = (LinearLayout) convertView.findViewById(R.id.ll_car_serial_btn);
			holder.btnReduce = (TextView) convertView.findViewById(R.id.car_serial_btn);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// When the position is out of range, the view is returned without binding and keeps
		// whatever a recycled row last showed.
		if(datas != null && position < datas.size())
		{
            int section = getSectionForPosition(position);
            // The cast throws ClassCastException if T is not CarSerialItem.
            final CarserialList.CarSerialItem carSerialItem = (CarserialList.CarSerialItem) datas.get(position);
            if (carSerialItem != null) {
                // The header shows only on a section's first row: if section 2 starts at position
                // 5, row 5 shows it and row 6 hides it.
                if (getPositionForSection(section) == position) {

                    holder.header.setVisibility(View.VISIBLE);
                    holder.header.setText(sections.get(section));
                } else {
                    holder.header.setVisibility(View.GONE);
                }
                // 新车
                if (carSerialItem != null && carSerialItem.getIsNew() == 1) {
                    holder.markNew.setVisibility(View.VISIBLE);
                } else {
                    holder.markNew.setVisibility(View.GONE);
                }
                // 是否在团购活动里面
                boolean isExist = false;
                if (Env.activityData != null) {
                    if (Env.activityData != null && !Env.activityData.isEmpty()) {
                        for (int i = 0; i < Env.activityData.size(); i++) {
                            String namess = Env.activityData.get(i).getSerialGroupNames();
                            if(namess != null && namess.length() > 0) {
                                String[] names = namess.split("、");
                                if (names.length > 0) {
                                    for (String name : names) {
                                        if (name != null && name.equals(carSerialItem.getName())) {
                                            isExist = true;
                                            // This break leaves only the inner loop; the outer
                                            // loop keeps scanning, which cannot clear isExist once
                                            // it is set.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (isExist) {
                        holder.markGroupbuy.setVisibility(View.VISIBLE);
                    } else {
                        holder.markGroupbuy.setVisibility(View.GONE);
                    }
                } else {
                    holder.markGroupbuy.setVisibility(View.GONE);
                }

                String priceRange = carSerialItem.getPriceRange();
                // Null, empty and the literal text "null" all become the no-quote text. Other
                // values get a ￥ prefix and lose their spaces, so "10.5 - 20" becomes "￥10.5-20".
                // The two placeholder texts are left as they are.
                if (null == priceRange || "".equals(priceRange) || "null".equals(priceRange)) {
                    priceRange = "暂无报价";
                } else {
                    if (!(priceRange.trim().equals("暂无报价") || priceRange.trim().equals("国内未发售"))) {
                        priceRange = "￥" + priceRange.replace(" ", "");
                    }
                }
                // 待销售，在售车型车系 显示sell_status为3/4的车系
    			int status = carSerialItem.getSellStatus();                
                // On the car-lib tab, in-sale lists show the low-price button for sell status 3 or
                // 4. A not-in-sale list with another status shows the kind label. In-sale rows with
                // another status show the kind label and hide the button. A not-in-sale row with
                // status 3 or 4 leaves these views as the recycled row set them.
                if(isCarlibTab) {
                    if (isInsale && (status == 3 || status == 4)) {
                        holder.kind.setVisibility(View.GONE);
                        
                        // 降价寻源
                        holder.llReduce.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                String modelName = "";
                                String carSeriesName = "";
                                try {
                                    modelName = carSerialItem.getmName();
                                    carSeriesName = carSerialItem.getName();
                                    Log.d("modelName", "modelName:" + modelName);
                                } catch(Exception e) {
                                    
                                }
                                // The model name and series name fall back to "" if their getters
                                // throw; the fixed arguments "0" and 11 are passed through
                                // unchanged.
                                JumpUtils.jump2QueryLowPriceActivity((Activity) context, "" + "0", "" + carSerialItem.getId(), "" + carSerialItem.getmId(), modelName, carSerialItem.getmPhoto(), 11, carSeriesName);
                            }
                        });
                        
                        holder.priceRange.setVisibility(View.VISIBLE);
                        holder.llReduce.setVisibility(View.VISIBLE);
                        holder.llReduce.setEnabled(false);
                        // The button is enabled only when the item has a nonzero model id; with
                        // mId 0 it is disabled and given the disabled background.
                        if(carSerialItem.getmId() == 0){
                            holder.llReduce.setEnabled(false);
                            holder.llReduce.setBackgroundResource(R.drawable.btn_orange_enabled_false);
                        }else{
                            holder.llReduce.setEnabled(true);
                            holder.llReduce.setBackgroundResource(R.drawable.orange_btn_selector);
                        }
                    } else if(!isInsale && status != 3 && status != 4) {
                        holder.kind.setVisibility(View.VISIBLE);
                    } else if(isInsale) {
                        holder.kind.setVisibility(View.VISIBLE);
                        holder.llReduce.setVisibility(View.GONE);
                    }
                } else {
                    // Outside the car-lib tab, every row shows the kind label and hides the
                    // button, whatever the sell status.
                    holder.kind.setVisibility(View.VISIBLE);
                    holder.llReduce.setVisibility(View.GONE);
                }
                // These texts and the image are bound on every pass, so recycled rows never keep
                // another series' name, price or logo.
                holder.name.setText(carSerialItem.getName());
                holder.priceRange.setText(priceRange);
                holder.kind.setText(carSerialItem.getKind());
                // Picasso shows the same loading drawable while loading and when the load fails.
                Picasso.with(context).load(carSerialItem.getPhoto()).placeholder(R.drawable.auto_app_image_loading)
                .error(R.drawable.auto_app_image_loading).into(holder.image);
            }
		}
		return convertView;
	}

	@Override
	protected void setHeaderContent(View header,String section) {
		// Does nothing when the header view or the section title is null.
		if(header == null || section == null)return;
		TextView textView = (TextView) header.findViewById(R.id.pinnedheaderlistview_header);
		textView.setText(section);
	}
	
	/**
	 * Caches the row's child views. btnReduce is looked up but not used in binding.
	 */
	class ViewHolder
	{
		private TextView header;
		private ImageView image;
		private TextView markNew;
		private TextView markGroupbuy;
		private TextView name;
		private TextView kind;
		private TextView priceRange;
		private TextView btnReduce;
		private LinearLayout llReduce;
	}
}
