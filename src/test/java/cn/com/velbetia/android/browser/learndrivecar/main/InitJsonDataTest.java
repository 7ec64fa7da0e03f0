package cn.com.velbetia.android.browser.learndrivecar.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.learndrivecar.bean.HotCommentsList;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;

/** The app's Application sets up the update directory that InitJsonData reads its configs from. */
@RunWith(RobolectricTestRunner.class)
public class InitJsonDataTest {

    private static File write(String name, String text) throws IOException {
        // Configs go in "config" under Env.questionUpdateData, the directory the application is
        // checked to create.
        File dir = new File(Env.questionUpdateData, "config");
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file;
    }

    @Test
    public void updatedConfigsAreReadFromTheUpdateDirectory() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // The test application must be PcgroupBrowser, whose setup makes the update directory.
        assertTrue(app instanceof PcgroupBrowser);
        assertTrue(Env.questionUpdateData.isDirectory());

        // Two empty objects are enough, since only the list's size is checked.
        write("topic.json", "{\"hotComment\":[{},{}]}");
        InitJsonData.updateAppCfg(app, "topic.json");
        assertEquals(2, Config.getHotCommentsList().getHotComment().size());

        write("kemu_cheats.json", "{\"kemuTwoRule\":{\"title\":\"倒车入库\",\"html\":\"dcrk.html\"}}");
        InitJsonData.updateAppCfg(app, "kemu_cheats.json");
        assertEquals("倒车入库", Config.getKemuCheats().getKemuTwoRule().getTitle());
        assertEquals("dcrk.html", Config.getKemuCheats().getKemuTwoRule().getHtml());
    }

    @Test
    public void anEmptyUpdateFileFallsBackToTheBundledConfig() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        write("topic.json", "{\"hotComment\":[{}]}");
        InitJsonData.updateAppCfg(app, "topic.json");
        HotCommentsList fromFile = Config.getHotCommentsList();
        assertEquals(1, fromFile.getHotComment().size());

        // An empty file must replace the object read before; only that it differs is checked, not
        // its content.
        write("topic.json", "");
        InitJsonData.updateAppCfg(app, "topic.json");
        assertNotSame(fromFile, Config.getHotCommentsList());
    }
}
