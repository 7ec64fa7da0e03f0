/*
 * Shared base for parameter screens. It owns the list, progress bar, exception view and table
 * header controls, and it runs the load-and-display cycle. onCreate reads ids and calls the
 * subclass's initUrl. onCreateView inflates the layout once, finds the views and calls getParams,
 * which shows the spinner and calls the subclass's getData. That subclass fills allParams and
 * length, then calls onGetParamsSuccess, which sets params and rebuilds the adapter. The show-all
 * and show-different controls switch params between allParams and differentParams from
 * CarParamsHelper. A host activity implementing CarParamsInterface receives the section names and
 * group changes.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carparams;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarParams;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomHorizontalScrollView;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.ItemHorizonScrollListView;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 车型参数的基类，处理数据获取，界面展示，滚动等逻辑，通知表头数据的变化，车系参数和车型参数需要分别进行定制
 */
public abstract class CarParamsBaseFragment extends Fragment implements View.OnClickListener {

    protected static final String TAG = CarParamsBaseFragment.class.getSimpleName();
    protected ProgressBar mProgressBar = null;
    protected CustomException exceptionTV;
    protected ItemHorizonScrollListView listView;
    protected CarParamsAdapter adapter;
    protected Activity mActivity;
    protected String url;
    protected String ids;
    protected View view;
    /**
     * Rows currently displayed, always the same map as either allParams or differentParams. The
     * toggle and delete paths compare params with them by equals to tell which mode is active.
     */
    protected LinkedHashMap<String, List<CarParamsHelper.Row>> params;
    protected LinkedHashMap<String, List<CarParamsHelper.Row>> allParams;
    protected LinkedHashMap<String, List<CarParamsHelper.Row>> differentParams;
    /**
     * Parsed multi-model data. Model deletion edits its detail array and reparses it; it is used
     * only by the delete and lookup methods.
     */
    protected CarParams mCarParams;
    protected ArrayList<String> curModelIdsList;
    /**
     * Number of model columns, set by the subclass; it decides cells per row and whether the
     * scroll buttons appear.
     */
    protected int length;
    /**
     * Index in the detail array of the last deleted model, passed to deleteTableTitleCarModel.
     */
    protected int deleteCarmodelPosition;
    /**
     * Last section forwarded to the activity; a change is forwarded only when the section differs
     * from it.
     */
    private int curSection;
    private boolean needShowToast = true;

    protected TextView showAll;
    protected TextView showDifferent;
    protected CustomHorizontalScrollView tableTitleScrollView;
    protected ImageView leftScrollButton;
    protected ImageView rightScrollButton;
    protected LinearLayout paramsShowAllLayout;
    protected LinearLayout paramsShowDifferentLayout;
    protected LinearLayout tableTitleLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means the host must be a FragmentActivity, or a ClassCastException is thrown at
        // attach.
        mActivity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // ids is read before initUrl so subclasses can build their URL from it.
            ids = bundle.getString("ids");
        }
        initUrl();
        super.onCreate(savedInstanceState);
    }

    abstract void initUrl();//抽象方法初始化不同的url

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        // The inflated view is cached, so views are found and data loaded only on the first call.
        // On later calls the cached view is detached from its old parent by clearing that parent's
        // children.
        if (view == null) {
            view = inflater.inflate(R.layout.auto_carseries_params_fragment, null);
            findView();
            getParams();
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeAllViews();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 重新刷新数据
     */
    public void reloadData(String ids) {
        this.ids = ids;
        // The URL is rebuilt and data reloaded only while attached; otherwise only the field
        // changes.
        if (isAdded()) {
            initUrl();
            getParams();
        }
    }

    /**
     * 首先显示加载框，调用abstract方法，获取数据
     */
    protected void getParams() {
        // mProgressBar is assigned in findView, so this must run after onCreateView has inflated
        // the layout; subclasses hide the spinner on success or failure.
        mProgressBar.setVisibility(View.VISIBLE);
        getData();
    }

    abstract void getData();//抽象方法更新数据

    /**
     * 成功获取数据之后，进行工作
     */
    protected void onGetParamsSuccess() {
        mProgressBar.setVisibility(View.GONE);
        exceptionTV.setVisibility(View.GONE);

        // With rows, the exception view is hidden and its click reloads. With none, it shows the
        // no-parameters message and clicks are disabled.
        if (allParams != null && allParams.size() > 0) {
            exceptionTV.setExcepitonHitTV(getResources().getString(R.string.hit_reload));
            exceptionTV.setOnClickListener(this);
            exceptionTV.setVisibility(View.GONE);
        } else {
            exceptionTV.setExcepitonHitTV(getResources().getString(R.string.no_carparams));
            exceptionTV.setOnClickListener(null);
            exceptionTV.setVisibility(View.VISIBLE);
        }

        // A successful load always shows the full set, so the show-all control gets the selected
        // icon and show-different the default one.
        Drawable drawable = getResources().getDrawable(R.drawable.auto_carparams_showmode_select);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        showAll.setCompoundDrawables(drawable, null, null, null);
        drawable = getResources().getDrawable(R.drawable.auto_carparams_showmode_default);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        showDifferent.setCompoundDrawables(drawable, null, null, null);
        // After a load, params is the same map as allParams, which puts the toggle logic in
        // show-all mode.
        params = allParams;
        initTableTitle();
        notifyDataSetChanged();
        listView.setOnScrollListener(adapter);
    }

    protected int getPositionByCarModelId(String carModelId) {
        // Returns the index of the first model with this id, or -1 if none matches; mCarParams
        // must be non-null.
        int deletePosition = -1;
        for (int i = 0; i < mCarParams.getDetailArray().size(); i++) {
            if (mCarParams.getDetailArray().get(i).getModelId().equals(carModelId)) {
                deletePosition = i;
                break;
            }
        }
        return deletePosition;
    }

    /**
     * 删除车型的时候进行调用，从车型数组中删除对应车型并重新解析参数
     */
    protected void deleteCarModelParams(String carModelId, boolean addEmptyList) {
        if (mCarParams != null) {
            for (int i = 0; i < mCarParams.getDetailArray().size(); i++) {
                if (mCarParams.getDetailArray().get(i).getModelId().equals(carModelId)) {
                    // Removes only the first match. length and deleteCarmodelPosition change only
                    // when a match is found, so a missing id leaves the previous position in
                    // place.
                    mCarParams.getDetailArray().remove(i);
                    deleteCarmodelPosition = i;
                    length--;
                    break;
                }
            }

            // Keeps the current mode: in show-all mode the full set is reparsed, otherwise the
            // differences are also recomputed from the new full set.
            if (params.equals(allParams)) {
                allParams = CarParamsHelper.parseParams(mCarParams, addEmptyList);
                params = allParams;
            } else {
                allParams = CarParamsHelper.parseParams(mCarParams, addEmptyList);
                differentParams = CarParamsHelper.parseDifferentParams(allParams);
                params = differentParams;
            }
            notifyDataSetChanged();
            deleteTableTitleCarModel(deleteCarmodelPosition, carModelId);
        }
    }

    /**
     * 查找最基本控件
     */
    private void findView() {
        listView = (ItemHorizonScrollListView) view.findViewById(R.id.pinnedheader_listview);
        // The pinned header is inflated with listView as parent for its layout parameters but not
        // attached to it.
        listView.setPinnedHeaderView(mActivity.getLayoutInflater().inflate(R.layout.auto_carparams_pinnedheaderlistview_header_layout, listView, false));

        tableTitleLayout = (LinearLayout) view.findViewById(R.id.carserise_params_title_layout);
        tableTitleScrollView = (CustomHorizontalScrollView) view.findViewById(R.id.carserise_params_content_sv_title);

        // 表头会和ListView发生滚动冲突，所以手动把触摸事件分发给表头
        listView.setHorizontalScrollListener(new ItemHorizonScrollListView.HorizontalScrollListener() {

            @Override
            public void onTouchEvent(MotionEvent ev) {
                if (tableTitleScrollView != null) {
                    if (tableTitleScrollView.getChildCount() > 0) {
                        tableTitleScrollView.onTouchEvent(ev);
                    }
                }
            }
        });

        exceptionTV = (CustomException) view.findViewById(R.id.exception_view);
        exceptionTV.setExcepitonHitTV(getResources().getString(R.string.hit_reload));
        mProgressBar = (ProgressBar) view.findViewById(R.id.app_progressbar);
        leftScrollButton = (ImageView) view.findViewById(R.id.carparams_leftscroll_btn);
        rightScrollButton = (ImageView) view.findViewById(R.id.carparams_rightscroll_btn);

        showAll = (TextView) view.findViewById(R.id.carparams_tabletitle_showall);
        showDifferent = (TextView) view.findViewById(R.id.carparams_tabletitle_showdifferent);

        paramsShowAllLayout = (LinearLayout) view.findViewById(R.id.carparams_tabletitle_showall_layout);
        paramsShowDifferentLayout = (LinearLayout) view.findViewById(R.id.carparams_tabletitle_showdifferent_layout);

        // 设置trans以及defaul所在的layout，需要让这里设置的宽度与ListView中的保持一致
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Env.screenWidth / 3 - UIUtils.dip2px(mActivity, 1) + (Env.screenWidth % 3), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        paramsShowAllLayout.setLayoutParams(layoutParams);
        paramsShowDifferentLayout.setLayoutParams(layoutParams);
        paramsShowAllLayout.setOnClickListener(this);
        paramsShowDifferentLayout.setOnClickListener(this);

        exceptionTV.setOnClickListener(this);
        leftScrollButton.setOnClickListener(this);
        rightScrollButton.setOnClickListener(this);
    }

    /**
     * 根据当前参数重新设置adapter，并通知Activity更新分组
     */
    private void notifyDataSetChanged() {
        // The description takes a third of the screen and each model column another third, so only
        // more than two columns overflow. For example, length 3 shows the buttons and length 2
        // hides them.
        if (length > 2) {
            leftScrollButton.setVisibility(View.VISIBLE);
            rightScrollButton.setVisibility(View.VISIBLE);
        } else {
            leftScrollButton.setVisibility(View.GONE);
            rightScrollButton.setVisibility(View.GONE);
        }

        // A fresh adapter is built on every change. Its stored scroll offset starts at 0, which is
        // why the header is scrolled back to 0 at the end.
        adapter = new CarParamsAdapter(mActivity, params, length);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);

        // Only a host implementing CarParamsInterface receives the section names; any other host
        // is skipped.
        if (mActivity instanceof CarParamsInterface) {
            ((CarParamsInterface) mActivity).setModelParamGuide(adapter.getSectionsList());
        }
        adapter.setOnSelectChangedListener(new CarParamsAdapter.OnSelectChangedListener() {
            @Override
            public void changed(final int section) {
                if (section != curSection) {
                    curSection = section;
                    // Forwarding is deferred with a Handler post on the current thread's looper,
                    // so the activity is told after the current pinned-header update finishes.
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            if (mActivity instanceof CarParamsInterface) {
                                ((CarParamsInterface) mActivity).onGroupChanged(section);
                            }
                        }
                    });
                }
            }
        });

        // 新数据默认选中第一个分组
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                if (mActivity instanceof CarParamsInterface) {
                    ((CarParamsInterface) mActivity).onGroupChanged(0);
                }
            }
        });
        tableTitleScrollView.scrollTo(0, 0);
    }

    /**
     * 初始化表头数据
     */
    abstract void initTableTitle();

    abstract void notifyTableTitleDataChanged(boolean isSubscribe, String carModelId);

    abstract void deleteTableTitleCarModel(int oldPosition, String carModelId);

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exception_view) {
            getParams();
        } else if (v.getId() == R.id.carparams_leftscroll_btn) {
            // Each button scrolls the header by one column width, a third of the screen.
            tableTitleScrollView.smoothScrollBy(-Env.screenWidth / 3, 0);
        } else if (v.getId() == R.id.carparams_rightscroll_btn) {
            tableTitleScrollView.smoothScrollBy(Env.screenWidth / 3, 0);
        } else if (v.getId() == R.id.carparams_tabletitle_showall_layout) {
            // Show-all acts only when the differences are currently displayed; if differentParams
            // is null, the view is already showing everything.
            if (params != null && differentParams != null) {
                if (params.equals(differentParams) && allParams != null) {// 说明是差异化车型
                    params = allParams;
                    notifyDataSetChanged();
                    Drawable drawable = getResources().getDrawable(R.drawable.auto_carparams_showmode_select);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    showAll.setCompoundDrawables(drawable, null, null, null);
                    drawable = getResources().getDrawable(R.drawable.auto_carparams_showmode_default);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    showDifferent.setCompoundDrawables(drawable, null, null, null);
                }
            }
        } else if (v.getId() == R.id.carparams_tabletitle_showdifferent_layout) {
            if (params != null && allParams != null) {
                if (params.equals(allParams)) {// 说明是全部车型
                    // The differences are recomputed from the current full set on each switch, so
                    // they reflect any model deleted since the last switch.
                    differentParams = CarParamsHelper.parseDifferentParams(allParams);
                    params = differentParams;
                    notifyDataSetChanged();
                    Drawable drawable = getResources().getDrawable(R.drawable.auto_carparams_showmode_select);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    showDifferent.setCompoundDrawables(drawable, null, null, null);
                    drawable = getResources().getDrawable(R.drawable.auto_carparams_showmode_default);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    showAll.setCompoundDrawables(drawable, null, null, null);
                }
            }
        }
    }
}
