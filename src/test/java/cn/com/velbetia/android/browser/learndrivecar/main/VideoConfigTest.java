package cn.com.velbetia.android.browser.learndrivecar.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;

/** The video list: bundled with the app, replaced by an updated copy in the update directory. */
@RunWith(RobolectricTestRunner.class)
public class VideoConfigTest {

    /**
     * The bundled list counts (6 and 14) are checked first, so the later counts of 1 and 0 show
     * the updated file replaced the lists and did not merge with them.
     */
    @Test
    public void theUpdatedVideoListWinsOverTheBundledOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // bundled: six subject-two and fourteen subject-three videos
        assertEquals(6, Config.getKeMuDownFileList().getKumu2().size());
        assertEquals(14, Config.getKeMuDownFileList().getKumu3().size());
        assertEquals("倒车入库", Config.getKeMuDownFileList().getKumu2().get(1).getFileName());

        // The updated copy must sit in the "config" folder under Env.questionUpdateData, under the
        // same file name that updateAppCfg is given.
        File dir = new File(Env.questionUpdateData, "config");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "video_config.json"));
        out.write("{\"kumu2\":[{\"fileName\":\"倒车入库\",\"url\":\"http://video.example/xueche/video/kemu2/dcrk.mp4\",\"fileSize\":4096}],\"kumu3\":[]}"
                .getBytes("UTF-8"));
        // Closed before the reload so that all the bytes are on disk when updateAppCfg reads the
        // file.
        out.close();
        InitJsonData.updateAppCfg(app, "video_config.json");
        assertEquals(1, Config.getKeMuDownFileList().getKumu2().size());
        assertEquals(0, Config.getKeMuDownFileList().getKumu3().size());
    }
}
