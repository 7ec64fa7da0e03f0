/*
 * Lets the user pick one of four skins from a grid. The chosen index is saved in preference file
 * "app_skin" under key "easy_skin_type". That index paints the top bar from themes and marks the
 * selected cell in the grid. The arrays themes, skins and names are parallel and indexed by the
 * same position, so their order must match. init uses topLayout and mGridView, so it needs
 * findViewById to have run first. Each click writes the preference before refreshing the adapter,
 * because getView rereads the stored value rather than themeType.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.EasyToLearn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;

import com.imofan.android.basic.Mofang;

public class EasyToLearnChangeSkinActivity extends BaseActivity {

    /**
     * Currently selected skin index, kept equal to the stored preference. It lets a tap on the
     * already selected cell be ignored.
     */
    private int themeType;

    /**
     * Top-bar background for each skin index. The first entry is a color resource and the rest are
     * images; setBackgroundResource accepts both kinds.
     */
    private int[] themes ={
            R.color.setting_title,
            R.mipmap.easy_skin_sea_top_bg,
            R.mipmap.easy_skin_star_top_bg,
            R.mipmap.easy_skin_feather_top_bg
    };

    /**
     * Grid thumbnails. Its length sets the adapter's item count, so names and themes need at least
     * as many entries.
     */
    private int[] skins ={
            R.mipmap.easy_skin_default,
            R.mipmap.easy_skin_sea,
            R.mipmap.easy_skin_star,
            R.mipmap.easy_skin_feather
    };

    private String[] names = {
            "默认","深海","星空","轻羽"
    };

    private ImageView back;
    private GridView mGridView;
    private TextView title;
    private RelativeLayout topLayout;

    private EasySkinAdapter easySkinAdapter;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_easy_to_learn_change_skin);
    }

    @Override
    protected void findViewById() {
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        back = (ImageView) findViewById(R.id.common_back_btn);
        title = (TextView) findViewById(R.id.common_tv_title);
        mGridView = (GridView) findViewById(R.id.skin_grid_view);
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the current skin does nothing. Otherwise the preference is saved before
                // notifyDataSetChanged, since the rows read the selection from preferences when
                // they rebind.
                if(themeType != position){
                    themeType = position;
                    PreferencesUtils.setPreferences(EasyToLearnChangeSkinActivity.this,"app_skin","easy_skin_type",position);
                    easySkinAdapter.notifyDataSetChanged();
                    topLayout.setBackgroundResource(themes[position]);
                    Mofang.onEvent(EasyToLearnChangeSkinActivity.this, "easy_change_skin",names[position]);
                }
            }
        });
    }

    @Override
    protected void init() {
        // With nothing stored the default index is 2, so a first visit shows names[2] selected and
        // themes[2] on the top bar. The stored index must lie within 0 to 3, the range of all
        // three arrays.
        themeType = PreferencesUtils.getPreference(this,"app_skin","easy_skin_type",2);
        topLayout.setBackgroundResource(themes[themeType]);
        title.setText("更换皮肤");

        easySkinAdapter = new EasySkinAdapter(this);
        mGridView.setAdapter(easySkinAdapter);

        //增加皮肤点击次数
        CountUtils.incCounterAsyn(this, Config.easyToLearnChangSkinCount);
    }

    /**
     * Adapter over the skin arrays; items and ids are simply the positions.
     */
    class EasySkinAdapter extends BaseAdapter{

        private Context mContext;

        public EasySkinAdapter(Context context){
            mContext=context;
        }

        @Override
        public int getCount() {
            return skins.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View recycling: a new row is inflated and its child views are cached in a ViewHolder
            // set as the tag. A recycled row reuses the cached holder instead of looking its views
            // up again.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.easy_to_learn_skin_item,null);
                holder.skinIv = (ImageView) convertView.findViewById(R.id.skin_iv);
                holder.skinSelect = (ImageView) convertView.findViewById(R.id.skin_select);
                holder.skinName = (TextView) convertView.findViewById(R.id.skin_name);
                holder.skinStatus = (TextView) convertView.findViewById(R.id.skin_status);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            if(skins != null && skins.length > 0 && position<skins.length){
                holder.skinIv.setBackgroundResource(skins[position]);
                holder.skinName.setText(names[position]);
                // The selection is read from preferences for every row, so the check mark and
                // status label follow the stored value. Only the matching position shows them;
                // every other row hides them with GONE.
                int skinType = PreferencesUtils.getPreference(mContext,"app_skin","easy_skin_type",2);
                if(skinType == position){
                    holder.skinSelect.setVisibility(View.VISIBLE);
                    holder.skinStatus.setVisibility(View.VISIBLE);
                }else{
                    holder.skinSelect.setVisibility(View.GONE);
                    holder.skinStatus.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
        class ViewHolder{
            ImageView skinIv;
            ImageView skinSelect;
            TextView skinName;
            TextView skinStatus;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking: onResume opens the named page session and onPause closes it.
        Mofang.onResume(this,"轻松学更换皮肤页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
