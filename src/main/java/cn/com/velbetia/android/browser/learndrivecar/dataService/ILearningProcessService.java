/*
 * Declares single-record storage for learning progress, with no id on any call. It covers insert,
 * update of one column by name with a long or String value, delete, and find.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService;

import cn.com.velbetia.android.browser.learndrivecar.bean.LearningProcess;

public interface ILearningProcessService {
	
	public boolean insert(LearningProcess process);
	
	public boolean update(String colName, long value);

	public boolean update(String colName, String value);

	public void delete();
	
	public LearningProcess findLearningProcess();
}
