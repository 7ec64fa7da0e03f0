package cn.com.velbetia.android.browser.learndrivecar.personal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.learndrivecar.bean.GreenDao;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.UpdateInfoService;
import cn.com.velbetia.android.browser.learndrivecar.db.DBUtil;

/** What the me-tab tests share: the bundled question database, installed afresh for each test. */
public final class PersonalTesting {
	private PersonalTesting() {
	}

	/** Installs the bundled database into this test's app and drops the process-wide DAO singletons. */
	public static void freshDatabase() throws Exception {
		for (Class<?> c : new Class<?>[] { GreenDao.class, QuestionService.class, UpdateInfoService.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		new DBUtil(RuntimeEnvironment.getApplication()).initDataBase();
	}
}
