/*
 * Declares one lookup: the important questions for a subject id.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService;

import cn.com.velbetia.android.browser.learndrivecar.bean.ImportantQuestion;

import java.util.List;

public interface IImportantQuestionService {

	public List<ImportantQuestion> findImportantQuestionBySubjectId(long subjectId);

}
