/*
 * Base for FragmentActivity screens. onCreate removes the title bar, stores the activity as
 * mContext and fetches the question and easy-learning services. It then runs loadViewLayout,
 * findViewById, setListener and init in that order, so init can already use both services.
 * onDestroy sets both service fields back to null.
 */
package cn.com.velbetia.android.browser.learndrivecar.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import cn.com.velbetia.android.browser.learndrivecar.dataService.IEasyLearningService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.EasyLearningService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;

/**
 *
 * @ClassName:BaseEasyActivity
 *
 */
public abstract class BaseEasyActivity extends FragmentActivity {
	protected Context mContext;
    protected IQuestionService questionService;
    protected IEasyLearningService easyLearningService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Has to come before any content is set, which is why it sits ahead of initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		questionService = QuestionService.getService(mContext);
		easyLearningService = EasyLearningService.getService(mContext);
		initView();
	}
	
	private void initView(){
		loadViewLayout();
		findViewById();
		setListener();
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		questionService = null;
		easyLearningService = null;
	}

	/**
	 * 初始化布局。
	 */
	protected abstract void loadViewLayout();
	
	/**
	 *  初始化控件
	 */
	protected abstract void findViewById();
	
	/**
	 * 设置监听
	 */
	protected abstract void setListener();
	
	/**
	 * 初始化数据
	 */
	protected abstract void init();
}
