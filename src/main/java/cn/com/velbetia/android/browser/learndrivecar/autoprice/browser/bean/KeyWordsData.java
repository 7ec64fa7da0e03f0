/*
 * Wraps one list of keyword beans; the setter stores the given list without copying it.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

import java.util.List;

public class KeyWordsData {
	private List<KeyWordsBean> modelList;

	public List<KeyWordsBean> getModelList() {
		return modelList;
	}

	public void setModelList(List<KeyWordsBean> modelList) {
		this.modelList = modelList;
	}
	
}
