package cn.com.velbetia.android.browser.learndrivecar.subject.common.basicknow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.FileState;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.config.Constant;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.adapter.SubjectTwoListAdapter;
import stubserver.StubServer;

/** 基本驾驶操作: the first row of the subject-two list opens the video plus the tagged lessons. */
@RunWith(RobolectricTestRunner.class)
public class BasicKnowActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theBasicOperationsRowListsItsLessons() throws Exception {
        server = StubServer.start(Paths.get("stubs/server/data"));
        Activity host = Robolectric.setupActivity(Activity.class);
        Constant.initKeMu2VideoBg();
        ArrayList<DownFile> files = (ArrayList<DownFile>) Config.getKeMuDownFileList().getKumu2();
        SqliteDao dao = new SqliteDao(host);
        // the video rows StartActivity.initDb writes from the bundled video list
        for (DownFile f : files) {
            dao.saveFileState(new FileState(f.getFileName(), f.getUrl(), "", 1, 0, f.getFileSize(), 2));
        }
        View row = new SubjectTwoListAdapter(host, host, dao, files).getView(0, null, new FrameLayout(host));
        row.findViewById(R.id.subject_two_item_root).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(BasicKnowActivity.class.getName(), next.getComponent().getClassName());

        BasicKnowActivity basic = Robolectric.buildActivity(BasicKnowActivity.class, next).setup().get();
        assertEquals("基本驾驶操作", ((TextView) basic.findViewById(R.id.common_tv_title)).getText().toString());
        ListView list = (ListView) basic.findViewById(R.id.basicknow_list);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && list.getAdapter().getCount() < 5) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // the video row and the four lessons of the article
        assertEquals(5, list.getAdapter().getCount());
    }
}
