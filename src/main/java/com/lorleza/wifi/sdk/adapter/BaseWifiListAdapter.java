/*
 * Base expandable-list adapter that shows Wi-Fi entries grouped under titled sections.
 * setGroupedData supplies an ordered map of group title to a list of WifiVo and caches its size.
 * Every position lookup turns a group index into a key by indexing the map's keys, so groups
 * appear in map insertion order. Group rows show the title, highlighted when it equals the string
 * loaded into selectedGroupName. Child rows show the SSID, name, icon, star level, ad icon and a
 * 'more' button. Subclasses supply the label text through bindLabel and the two group title colors
 * through the abstract hooks.
 */
package com.lorleza.wifi.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.connection.FontManager;
import com.lorleza.wifi.sdk.image.AdImageLoader;
import com.lorleza.wifi.sdk.util.SdkUtils;
import com.lorleza.wifi.sdk.vo.WifiVo;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Functionality:<br>
 * An abstract adapter uses to bind a {@link ExpandableListView}.
 * 
 */
public abstract class BaseWifiListAdapter extends BaseExpandableListAdapter {

    /* context object */
    protected Activity activity;

    /* inflater to load xml layout resources */
    protected LayoutInflater inflater;

    /* to retrieve resources from current platform */
    protected Resources resources;

    /* title of the free wifi group */
    protected String selectedGroupName;

    /* wifi data */
    private LinkedHashMap groupedData;

    /* number of groups */
    private int groupCount;

    /**
     * Text compared with the SSID of each type-0 entry to detect the message row; it is taken from
     * SdkUtils.getNoFreeWifiMessage() at construction.
     */
    private String currentSsid;

    /**
     * Resolved once in the constructor from the subclass hook and reused for every group title.
     */
    private int normalTextColor;

    private int highlightTextColor;

    /**
     * Called from the base constructor before subclass field initializers run, so implementations
     * may use resources but not fields declared in their own class.
     */
    protected abstract int getNormalTextColor();

    protected abstract int getHighlightTextColor();

    /* for ads */
    public String adUrl;
    /**
     * Image shown in the ad slot of qualifying rows; adUrl is what AdClickListener opens when that
     * icon is tapped.
     */
    public String adIconUrl;

    public BaseWifiListAdapter(Activity activity) {
        // When activity is null nothing is initialized, so the view methods depend on a non-null
        // activity.
        if (activity != null) {
            this.activity = activity;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // resources must be assigned before the two color hooks below, because subclass
            // implementations read it.
            resources = activity.getResources();
            selectedGroupName = resources.getString(R.string.lorleza_sdk_label_wifi_list_free);
            currentSsid = SdkUtils.getNoFreeWifiMessage();
            normalTextColor = getNormalTextColor();
            highlightTextColor = getHighlightTextColor();

        }
    }

    // Bind Data

    protected void bindLabel(TextView labelText, WifiVo vo, String groupTitle) {

    }

    /**
     * Replaces the data and caches its size without notifying observers, so callers refresh the
     * list themselves; a null map gives zero groups.
     */
    public final void setGroupedData(LinkedHashMap groupedData) {
        this.groupedData = groupedData;
        groupCount = groupedData == null ? 0 : groupedData.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.ExpandableListAdapter#getChild(int, int)
     */
    public Object getChild(int groupPosition, int childPosition) {
        if (groupedData != null && groupPosition < groupCount) {
            // Keys are copied to an array on each call so they can be indexed by position. With
            // {"Free":[a,b], "Saved":[c]}, getChild(1,0) returns c, and getChild(1,1) returns null
            // because 1 is not below the list size 1.
            String groupTitle = (String) groupedData.keySet().toArray()[groupPosition];
            List list = (List) groupedData.get(groupTitle);
            if (list != null && childPosition < list.size()) {
                return list.get(childPosition);
            }

        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.ExpandableListAdapter#getChildId(int, int)
     */
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, consistent with hasStableIds returning false.
        return childPosition;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.ExpandableListAdapter#getChildView(int, int, boolean,
     * android.view.View, android.view.ViewGroup)
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // Rows are recycled: a new view has its subviews looked up once and cached in a
        // ChildViewHolder stored as its tag, while a reused view takes the holder back from its
        // tag.
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lorleza_sdk_listview_child_item, parent, false);

            holder = new ChildViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.moreButton = (ImageView) convertView.findViewById(R.id.iv_more);
            holder.starLevelIcon = (ImageView)convertView.findViewById(R.id.iv_star_level);
            holder.adIcon = (ImageView) convertView.findViewById(R.id.iv_icon_ad);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ssidText = (TextView) convertView.findViewById(R.id.tv_ssid);
            holder.labelText = (TextView) convertView.findViewById(R.id.tv_label);
            holder.ssidInfoLayout = (LinearLayout) convertView.findViewById(R.id.ll_ssid_info);
            holder.wifiItemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_wifi_item);
            holder.otherLabelText = (TextView) convertView.findViewById(R.id.tv_other_label);
            // as a tag
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // set listener for button 'more'.
        holder.moreButton.setOnClickListener(new ItemMoreClickListener(this));
        // set listener for ads.
        holder.adIcon.setOnClickListener(new AdClickListener(this));
        // The group key is resolved as in getChild; the listeners attached above read the item
        // from the 'more' button's tag and adUrl when clicked.
        String groupTitle = (String) groupedData.keySet().toArray()[groupPosition];
        List list = (List) groupedData.get(groupTitle);
        if (list != null && childPosition < list.size()) {
            WifiVo vo = (WifiVo) list.get(childPosition);
            if (vo != null) {

                if (vo.type == 0) {
                    // A type-0 entry with no icon whose SSID equals currentSsid becomes a message
                    // row: the normal item layout is hidden, the text goes in otherLabelText, and
                    // the method returns early, skipping all bindings below.
                    if (vo.iconResId == 0 && vo.ssid.equals(currentSsid)) {
                        holder.otherLabelText.setVisibility(View.VISIBLE);
                        holder.wifiItemLayout.setVisibility(View.GONE);
                        holder.otherLabelText.setText(currentSsid);
                        if (SdkUtils.isNotEmpty("")) {
                            FontManager fontManager = FontManager.getInstance();
                            Typeface typeface = fontManager.getTypeface("");
                            if (typeface != null) {
                                holder.otherLabelText.setTypeface(typeface);
                            }
                        }
                        return convertView;
                    }
                }

                // Both visibilities are reset because a recycled view may last have shown the
                // message row.
                holder.otherLabelText.setVisibility(View.GONE);
                holder.wifiItemLayout.setVisibility(View.VISIBLE);
                
                // Bind Label
                bindLabel(holder.labelText, vo, groupTitle);
                // Bind SSID
                holder.ssidText.setText(vo.ssid);
                // Bind Icon

                if (vo.iconResId <= 0) {
                    // An iconResId of zero or less hides the icon.
                    holder.icon.setVisibility(View.GONE);
                } else {
                    holder.icon.setImageResource(vo.iconResId);
                    holder.icon.setVisibility(View.VISIBLE);
                }

                // Bind Name & Special SSID

                if (SdkUtils.isNotEmpty(vo.name)) {
                    // With a name, the SSID becomes smaller dark gray secondary text; without one,
                    // the SSID is the title, drawn in its own color at medium size.
                    holder.nameText.setText(vo.name);
                    holder.nameText.setVisibility(View.VISIBLE);

                    holder.ssidText.setTextColor(resources.getColor(R.color.lorleza_sdk_dark_gray));
                    holder.ssidText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources
                            .getDimensionPixelSize(R.dimen.lorleza_sdk_font_size_smaller));

                } else {
                    holder.nameText.setVisibility(View.GONE);

                    holder.ssidText.setTextColor(resources.getColor(R.color.lorleza_sdk_label_wifi_ssid));
                    holder.ssidText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources
                            .getDimensionPixelSize(R.dimen.lorleza_sdk_font_size_medium));
                }
                
                // Bind Star Level
                if(vo.starLevel > 0 && vo.starLevel <= 5) {
                    // Star levels 1 to 5 map to indices 0 to 4 of the star icon array, so
                    // starLevel 3 takes the resource at index 2; any other value hides the icon.
                    int resId = SdkUtils.getResourceIdAt(resources, R.array.lorleza_sdk_icon_star_level, vo.starLevel-1);
                    holder.starLevelIcon.setImageResource(resId);
                    holder.starLevelIcon.setVisibility(View.VISIBLE);
                }else{
                    holder.starLevelIcon.setVisibility(View.GONE);
                }

                // Bind Ads

                if (vo.adHidden == 0 && (vo.adFlag == 1 || vo.promotionFlag == 1)) {

                    // The icon is loaded only when adIconUrl has non-blank text; width is the ad
                    // icon dimension in pixels.
                    if (adIconUrl != null && adIconUrl.trim().length() > 0) {
                        int width = resources.getDimensionPixelSize(R.dimen.lorleza_sdk_icon_ad_width);
                        // you can specify other image of loading failure
                        new AdImageLoader().load(adIconUrl, holder.adIcon, width,
                                R.drawable.lorleza_sdk_icon_ad_fail);
                    }
                } else {
                    // Hidden when adHidden is nonzero, or when neither adFlag nor promotionFlag is
                    // 1.
                    holder.adIcon.setVisibility(View.GONE);
                }

                // bind data for mark "more" button
                holder.moreButton.setTag(vo);

                // always show "more" button.
                holder.moreButton.setVisibility(View.VISIBLE);

            }
        } else {
            // clear all data
            holder.nameText.setText("");
            // Reached when the list is null or the position is past its end; the texts are blanked
            // so a recycled row keeps none of its old data.
            holder.ssidText.setText("");
        }
        return convertView;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
     */
    public int getChildrenCount(int groupPosition) {
        // Missing data, an out-of-range group or a null list each give zero children.
        if (groupedData != null && groupPosition < groupCount) {
            String groupTitleObj = (String) groupedData.keySet().toArray()[groupPosition];
            if (groupTitleObj != null) {
                List list = (List) groupedData.get(groupTitleObj);
                if (list != null) {
                    return list.size();
                }
            }
        }
        return 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroup(int)
     */
    public Object getGroup(int groupPosition) {
        if (groupedData != null && groupPosition < groupCount) {
            // The group objects are the title strings themselves.
            return groupedData.keySet().toArray()[groupPosition];
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroupCount()
     */
    public int getGroupCount() {
        return groupCount;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroupId(int)
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.ExpandableListAdapter#getGroupView(int, boolean,
     * android.view.View, android.view.ViewGroup)
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is given; an out-of-range position
            // leaves the title unchanged.
            convertView = inflater.inflate(R.layout.lorleza_sdk_listview_group_item, parent, false);
        }
        if (groupedData != null && groupPosition < groupCount) {
            TextView tv = (TextView) convertView.findViewById(R.id.tv_group_title);
            String groupTitle = (String) groupedData.keySet().toArray()[groupPosition];
            tv.setText(groupTitle);

            // highlight the title of the free wifi group.
            if (selectedGroupName != null && selectedGroupName.equals(groupTitle)) {
                // Both colors were resolved once in the constructor.
                tv.setTextColor(highlightTextColor);
            } else {
                tv.setTextColor(normalTextColor);
            }
        }
        return convertView;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#hasStableIds()
     */
    public boolean hasStableIds() {
        // False because ids are positions, not identities of the data.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.ExpandableListAdapter#isChildSelectable(int, int)
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;

    }
}
