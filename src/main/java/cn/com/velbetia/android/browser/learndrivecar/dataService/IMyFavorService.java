/*
 * Declares storage for MyFavor records, with lookups by question id and subject, or by subject,
 * type and driver type.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService;

import cn.com.velbetia.android.browser.learndrivecar.bean.MyFavor;

import java.util.List;

public interface IMyFavorService {

	public MyFavor findMyFavorByQuestionId(long id, long subjectId);

	/**
	 * Error lookups also return MyFavor, so one record type serves both finders.
	 */
	public MyFavor findMyErrorByQuestionId(long id, long subjectId);

	public MyFavor findMyFavorByQuestionIdAndType(long id, int type, long subjectId);

	public List<MyFavor> findAllMyFavors();

	public List<MyFavor> findMyFavorsBySujectIdAndType(long subjectId, int type, long driverTypeId);

	public void createMyFavor(MyFavor favor);

	public void createMyFavor(List<MyFavor> favors);

	public void deleteMyFavor(MyFavor favor);

	/**
	 * Overloaded: one form takes no arguments, the other a list.
	 */
	public void deleteMyFavors();

	public void deleteMyFavors(List<MyFavor> favors);
}
