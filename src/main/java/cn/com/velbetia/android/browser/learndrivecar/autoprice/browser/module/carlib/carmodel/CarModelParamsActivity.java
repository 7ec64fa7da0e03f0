/*
 * Shows one car model's parameter page inside a fragment and lets the user switch models from a
 * popup list opened by tapping the title. onCreate reads the model list, id and name from the
 * intent, builds the views and the popup, then attaches or recovers the fragment. Picking a model
 * updates curModelParam, the id and the name, then has the same fragment reload its data. A
 * sliding side layer holds a grid of parameter-group shortcuts. Its entries and highlight come in
 * through setModelParamGuide and onGroupChanged, and a tap posts the chosen index on the event
 * bus.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carmodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarModel;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.event.CarModelParamGuideEvent;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.BaseDataAdapter;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carparams.CarModelParamsFragment;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carparams.CarParamsInterface;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.sectionlist.SlidingLayer;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.common.config.BusProvider;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.List;

/**
 * Both top bar buttons and the title route through onClick. The parameter guide callbacks come
 * from the CarParamsInterface methods.
 */
public class CarModelParamsActivity extends CustomActionBarActivity implements View.OnClickListener, CarParamsInterface
{
    private CarModelParamsFragment carModelParamsFragment;
    private TextView mTitleTV = null;
    private Button mTopLeftBtn = null;
    private Button mTopRightBtn = null;
    /**
     * Id and name of the model now shown. They start from the intent and change on each popup
     * selection.
     */
    private String mCarModelId = "";
    private String mCarModelName = "";
    private PopupWindow mModelPop = null;// 车型参数筛选列表
    private ProgressBar appProgressBar;
    /**
     * Intent extra keys. getIntentData reads the name and id with literal strings equal to
     * CARMODEL_NAME and CARMODEL_ID.
     */
    public static final String CARMODEL_LIST = "carModelList";
    public static final String CARMODEL_NAME = "carSeriesName";
    public static final String CARMODEL_ID = "carSeriesId";
    /**
     * Becomes null when the intent has no list extra; the popup setup and the title click check
     * for that.
     */
    private ArrayList<CarModel.CarModelItem> modelList = new ArrayList<CarModel.CarModelItem>();
    /**
     * The model highlighted in the popup list; rows are matched to it by id.
     */
    private CarModel.CarModelItem curModelParam = new CarModel.CarModelItem();

    private ParamPopwindow paramPop = null;
    private MyListViewAdapter mParamAdapter = null;
    
    // 参配导航
    private SlidingLayer mSlidingLayer = null;
    private GridView mGridView = null;
    private ParamGridAdapter mModelParamAdapter = null;
    private List<String> paramsGuideStrings = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_activity_carmodelparams_fragment_content);
        // Intent data must be read first: findView shows mCarModelName, and initPopupWindow fills
        // the popup adapter from modelList.
        getIntentData();
        findView();
        initPopupWindow();
        // The fragment is built from the id in the intent, or taken back after recreation, and is
        // reused later. A model switch reloads its data instead of replacing it.
        if (savedInstanceState != null)
        {
            carModelParamsFragment = (CarModelParamsFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.pcauto_fragment_content);
        }
        if (carModelParamsFragment == null)
        {
            carModelParamsFragment = CarModelParamsFragment.newInstance(mCarModelId);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.pcauto_fragment_content, carModelParamsFragment);
            ft.commit();
        }
    }

    private void getIntentData()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            try
            {
                // An extra of the wrong type throws ClassCastException, which is caught; the
                // remaining extras are then not read.
                modelList = (ArrayList<CarModel.CarModelItem>) intent
                        .getSerializableExtra(CARMODEL_LIST);
                mCarModelName = intent.getStringExtra("carSeriesName");
                mCarModelId = intent.getStringExtra("carSeriesId");
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        try {
            // A numeric id such as "123" sets id 123. A null or non-numeric id throws, is ignored,
            // and leaves curModelParam's default id in place.
            curModelParam.setId(Integer.valueOf(mCarModelId));
        } catch (Exception e) {
        }
        
        curModelParam.setTitle(mCarModelName);
    }

    private void findView()
    {
        mTitleTV = (TextView) findViewById(R.id.titleTV);
        // Keeps long model names to one line of about six ems, elided in the middle, so the arrow
        // drawable stays visible.
        mTitleTV.setMaxEms(6);
        mTitleTV.setSingleLine();
        mTitleTV.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        mTopLeftBtn = (Button) findViewById(R.id.actionLeftIV);
        mTopRightBtn= (Button) findViewById(R.id.actionRightIV);
        Drawable drawable = getResources().getDrawable(R.drawable.auto_app_arrow_down_icon);
        // setCompoundDrawables uses the drawable's existing bounds, so the bounds must be set
        // first or the arrow may not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTitleTV.setCompoundDrawables(null, null, drawable, null);
        mTitleTV.setClickable(true);
        mTopLeftBtn.setVisibility(View.VISIBLE);
        mTopRightBtn.setVisibility(View.VISIBLE);
        mTopRightBtn.setSingleLine();
        Drawable top = getResources().getDrawable(R.drawable.auto_location_button_black);
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        mTitleTV.setText(mCarModelName);
        mTitleTV.setOnClickListener(this);
        mTopLeftBtn.setOnClickListener(this);
        mTopRightBtn.setOnClickListener(this);
        mTopRightBtn.setText("参配导航");
        
        mSlidingLayer = (SlidingLayer) findViewById(R.id.slidingLayer);
        mSlidingLayer.setStickTo(-1);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mSlidingLayer.getLayoutParams();
        // Pins the sliding layer to the right edge and leaves a 70dp strip of the page uncovered
        // on its left.
        rlp.setMargins(UIUtils.dip2px(getApplicationContext(), 70), 0, 0, 0);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mSlidingLayer.setLayoutParams(rlp);
        mGridView = (GridView) findViewById(R.id.gridview);
        
        // 参配引导
        mModelParamAdapter = new ParamGridAdapter(getApplicationContext());
        mGridView.setAdapter(mModelParamAdapter);
        mGridView.setOnItemClickListener(paramLayerItemListener);
    }

    private void initPopupWindow()
    {
        // The adapter is always created; resetData is skipped when modelList is null, so the popup
        // list stays empty.
        mParamAdapter = new MyListViewAdapter(getApplicationContext());
        if (modelList != null)
        {
            mParamAdapter.resetData(modelList);
        }
        // The popup and its list are built only once per activity instance.
        if (mModelPop == null)
        {
            View view = getLayoutInflater().inflate(R.layout.auto_price_show_layout, null);
            appProgressBar = (ProgressBar) view.findViewById(R.id.app_progressbar);
            appProgressBar.setVisibility(View.GONE);
            ListView listView = (ListView) view.findViewById(R.id.popupwindow_listview);
            View backgroundView = view.findViewById(R.id.gray_backgroud);
            try {
                listView.setAdapter(mParamAdapter);
                mParamAdapter.notifyDataSetChanged();
                listView.setOnItemClickListener(mPopItemClickListener);
            } catch (Exception e) {
            }
            // 点击空白处关闭弹层
            backgroundView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mModelPop != null) {
                        mModelPop.dismiss();
                    }
                    // Returning false leaves the touch unconsumed after the popup is dismissed.
                    return false;
                }
            });
            
            // The popup spans the full width and is only as tall as its content.
            mModelPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mModelPop.setAnimationStyle(R.style.ChannelModeOutAndIn);
            mModelPop.setFocusable(true);
            mModelPop.setTouchable(true);
            mModelPop.setOutsideTouchable(true);
            mModelPop.setBackgroundDrawable(getResources().getDrawable(R.color.black));
            // The black background is drawn at alpha 125 of 255, about half opacity.
            mModelPop.getBackground().setAlpha(125);
            // Every dismiss path (list tap, background touch, outside touch) ends here, which
            // turns the title arrow back to point down.
            mModelPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss()
                {
                    dismissPopAndResetCurParam2Default();
                }
            });
        }
    }

    /**
     * Flips the title arrow up, then drops the popup below the given anchor.
     */
    private void showParamPop(View layout)
    {
        Drawable drawable = getResources().getDrawable(R.drawable.auto_app_arrow_up_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTitleTV.setCompoundDrawables(null, null, drawable, null);
        mModelPop.showAsDropDown(layout, 0, 0);
    }

    private class MyListViewAdapter extends BaseDataAdapter<CarModel.CarModelItem>
    {
        public MyListViewAdapter(Context mCtx) {
            super(mCtx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.auto_car_photo_listview_item,
                        null);
                holder.title = (TextView) convertView.findViewById(R.id.car_photo_listview_item_title);
                convertView.setBackgroundResource(R.drawable.auto_car_listview_item_bg);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows are read from the activity's modelList, not from the adapter's data, so both
            // must hold the same list.
            CarModel.CarModelItem item = modelList.get(position);
            if (curModelParam.getId() == item.getId())
            {
                holder.title.setTextColor(getResources().getColor(R.color.blue));
            }
            else
            {
                holder.title.setTextColor(getResources().getColor(R.color.black));
            }
            if (item != null)
            {
                holder.title.setText(item.getTitle());
            }

            return convertView;
        }

        private final class ViewHolder {
            private TextView title;

        }
    }
    
    AdapterView.OnItemClickListener mPopItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            try
            {
                // A failure while switching models is logged, and the popup is still dismissed
                // below.
                curModelParam = modelList.get(position);
                mTitleTV.setText(curModelParam.getTitle());
                // The int id becomes the string id used for reloading; id 123 gives "123".
                mCarModelId = "" + modelList.get(position).getId();
                mCarModelName = modelList.get(position).getTitle();
                mParamAdapter.notifyDataSetChanged();
                refreshFragments();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            mModelPop.dismiss();
        }
    };
    
    private void refreshFragments() {
        // The existing fragment reloads with the new id; it is never replaced.
        carModelParamsFragment.reloadData(mCarModelId);
    }

    protected void dismissPopAndResetCurParam2Default()
    {
        try
        {
            Drawable drawable = getResources().getDrawable(R.drawable.auto_app_arrow_down_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTitleTV.setCompoundDrawables(null, null, drawable, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titleTV)
        {
            // With no models the title tap does nothing, so an empty popup never opens.
            if (modelList != null && modelList.size() > 0)
            {
                // The popup hangs below the actionBar view, which this class does not declare
                // itself.
                showParamPop(actionBar);
            }
            return;
        } else if(v.getId() == R.id.actionLeftIV) {
            finish();
        } else if (v.getId() == R.id.actionRightIV) {
            // The right button toggles the guide layer, with animation both ways.
            if (mSlidingLayer.isOpened()) {
                mSlidingLayer.closeLayer(true);
            } else {
                mSlidingLayer.openLayer(true);
            }
        }
    }

    // 参配引导
    AdapterView.OnItemClickListener paramLayerItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mModelParamAdapter != null) {
                // The tapped grid index is posted as a CarModelParamGuideEvent on the shared event
                // bus, then the layer closes.
                BusProvider.getEventBusInstance().post(new CarModelParamGuideEvent(position));
            }
            mSlidingLayer.closeLayer(true);
        }
    };

    @Override
    public void setModelParamGuide(List<String> data) {
        // Replaces the grid's entries with the given group names and redraws it.
        paramsGuideStrings = data;
        mModelParamAdapter.resetData(data);
        mModelParamAdapter.notifyDataSetChanged();     
    }

    @Override
    public void onGroupChanged(int position) {
        // Marks the given group index as current in the guide grid and redraws it.
        mModelParamAdapter.setCurPosition(position);
        mModelParamAdapter.notifyDataSetChanged();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Starts Mofang page tracking under this page label; onPause ends it.
        Mofang.onResume(this, "参配页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
