/*
 * Read-only access to the exam key-points table: one lazily built instance wraps the
 * ImportantQuestionDao of the session from GreenDao.getDaoSession, and its single query returns
 * every row whose SubjectId matches.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.bean.DaoSession;
import cn.com.velbetia.android.browser.learndrivecar.bean.GreenDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.ImportantQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.ImportantQuestionDao;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IImportantQuestionService;

import java.util.List;

/**
 * @功能：考试重难点表的查询实现类
 */
public class ImportantQuestionService implements IImportantQuestionService {
    private ImportantQuestionDao importantQuestionDao;
    /**
     * Set on the first getService call and kept afterwards.
     */
    private static DaoSession daoSession;
    private static ImportantQuestionService service;

    private ImportantQuestionService(ImportantQuestionDao importantQuestionDao) {
        this.importantQuestionDao = importantQuestionDao;
    }

    /**
     * The first call builds the instance from the given context; later calls return that instance
     * and ignore their context argument.
     */
    public static ImportantQuestionService getService(Context context) {
        if (service == null) {
            daoSession = GreenDao.getDaoSession(context);
            service = new ImportantQuestionService(daoSession
                    .getImportantQuestionDao());
        }
        return service;
    }

    @Override
    public List<ImportantQuestion> findImportantQuestionBySubjectId(
            long subjectId) {
        // Equality filter on SubjectId; an id with no rows gives an empty list.
        List<ImportantQuestion> list = importantQuestionDao
                .queryBuilder()
                .where(ImportantQuestionDao.Properties.SubjectId
                        .eq(subjectId)).list();
        return list;
    }
}
