package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.util.ArrayList;

/**
 * 科目二某个项目（如倒车入库）的问题列表（questionList.xsp），不分页
 */
public class CommonWithTypeQuestions {
	/**
	 * With no setter or initializer, data stays null unless filled reflectively.
	 */
	private ArrayList<CommonQuestion> data;

	public ArrayList<CommonQuestion> getData() {
		return data;
	}
}
