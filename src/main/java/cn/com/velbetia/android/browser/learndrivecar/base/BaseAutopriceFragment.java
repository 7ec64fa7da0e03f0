/*
 * Base for support-library fragments. onCreate stores the host activity as both mActivity and
 * mContext and casts the application to PcgroupBrowser. onCreateView then runs the subclass hooks
 * loadViewLayout, findViewById, setListener and init and returns mView. isAlive marks the span
 * from onActivityCreated to onDestroy. The fragment lifecycle calls onCreate before onCreateView,
 * so mContext is already set when the hooks and dialog helpers run; those helpers behave like
 * BaseActivity's.
 */
package cn.com.velbetia.android.browser.learndrivecar.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

/**
 * <div><font size=3>类描述 </font></div> Fragment基类<font color="red">MAIN<font>
 *
 * 报价项目中采用的基类
 * @ClassName:BaseAutopriceFragment
 */
public abstract class BaseAutopriceFragment extends Fragment {
//-------------------------公用属性-------------------------------//
    /**
     * 用pcgroupbrowser重新封装Application
     */
    protected PcgroupBrowser mApplication;

    /**
     * 用于防止fragment直接使用getActivity()方法获取的界面为空
     */
    protected Activity mActivity;

    /** 标记fragment是否存活 */
    public boolean isAlive = false;

    /**
     * 用于 给fragment使用context
     */
    protected Context mContext;

    /**
     * Must be assigned by loadViewLayout: onCreateView returns it to the host and
     * findViewById(int) searches inside it, so leaving it null gives the host no view and makes
     * every lookup throw.
     */
    protected View mView;


//--------------------------重写父类 生命周期方法-------------------------------//
    /**
     *  保存activity、context和application
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity=getActivity();
        mContext=getActivity();
        // The cast throws ClassCastException if the running application is not a PcgroupBrowser.
        mApplication = ((PcgroupBrowser) getActivity().getApplication());
    }

    /**
     * isAlive becomes true only here, after onCreateView has finished, so it is still false while
     * the hooks run inside initView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //活着
        isAlive = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        initView(inflater,container);
        return mView;
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so any check of isAlive during the rest of teardown
        // already reads false.
        isAlive = false;
        super.onDestroy();

    }


//--------------------------BaseAutopriceFragment初始化方法---------------------//
    /**
     * 初始化界面
     */
    private void initView(LayoutInflater inflater, ViewGroup container) {
        // Same order as the activity bases: the layout, and with it mView, must exist before
        // findViewById and the later hooks run.
        loadViewLayout(inflater,container);
        findViewById();
        setListener();
        init();
    }

    /**
     * 加载布局文件
     *
     */
    protected abstract void loadViewLayout(LayoutInflater inflater, ViewGroup container);

    /**
     * 获取控件实例
     *
     */
    protected abstract void findViewById();

    /**
     * 设置监听
     *
     */
    protected abstract void setListener();

    /**
     * 数据初始化
     *
     */
    protected abstract void init();

    /**
     * 设置tag
     */
    protected abstract String setRequestTag();

    /**
     * 代替系统api
     * @param resId
     */
    protected View findViewById(int resId) {
        // Delegates to mView, so it works only after loadViewLayout has set mView; calling it
        // earlier throws NullPointerException.
        return mView.findViewById(resId);
    }

//----------------------BaseAutopriceFragment提供公共方法----------------------//

    /**
     * 固定尺寸的dialog弹出
     */
    protected NormalDialog showNormalDialog(String message,
                                            String positiveText, DialogInterface.OnClickListener onPositiveClickListener,
                                            String negativeText,
                                            DialogInterface.OnClickListener onNegativeClickListener) {
        // Uses the mContext stored in onCreate; the 300 by 180 sizing through dip2px, the
        // non-cancelable setting and the returned dialog are as in BaseActivity.
        final NormalDialog.Builder builder = new NormalDialog.Builder(mContext);
        builder.setMessage(message).setPositiveButton(positiveText,
                onPositiveClickListener).setNegativeButton(negativeText,
                onNegativeClickListener);
        NormalDialog alertDialog = builder.create();
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow()
                .getAttributes();
        layoutParams.width = UIUtils.dip2px(mContext, 300);
        layoutParams.height = UIUtils.dip2px(mContext, 180);
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.setCancelable(false);
        alertDialog.show();
        return alertDialog;
    }

    protected NormalDialog showNormalDialog(boolean isNight,
                                            String message, String positiveText,
                                            DialogInterface.OnClickListener onPositiveClickListener,
                                            String negativeText,
                                            DialogInterface.OnClickListener onNegativeClickListener) {
        final NormalDialog.Builder builder = new NormalDialog.Builder(mContext,isNight);
        builder.setMessage(message).setPositiveButton(positiveText,
                onPositiveClickListener).setNegativeButton(negativeText,
                onNegativeClickListener);
        NormalDialog alertDialog = builder.create();
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow()
                .getAttributes();
        layoutParams.width = UIUtils.dip2px(mContext, 300);
        layoutParams.height = UIUtils.dip2px(mContext, 180);
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.setCancelable(false);
        alertDialog.show();
        return alertDialog;
    }
}
