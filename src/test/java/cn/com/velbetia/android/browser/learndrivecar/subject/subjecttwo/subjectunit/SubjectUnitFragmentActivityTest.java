package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.subjectunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.config.Constant;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.service.DownloadService;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.adapter.SubjectTwoListAdapter;
import stubserver.StubServer;

/** 科目二 manoeuvre: a row of the subject-two list opens its tutorial, pictures and video download. */
@RunWith(RobolectricTestRunner.class)
public class SubjectUnitFragmentActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Taps the 倒车入库 row of the list SubjectTwoView shows and opens the screen it starts. */
    private static Activity openReverseParking() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // as SubjectTwoView.init does before it builds the list
        Constant.initKeMu2VideoBg();
        ArrayList<DownFile> files = (ArrayList<DownFile>) Config.getKeMuDownFileList().getKumu2();
        SubjectTwoListAdapter adapter = new SubjectTwoListAdapter(host, host, new SqliteDao(host), files);
        View row = adapter.getView(1, null, new FrameLayout(host));
        assertEquals("倒车入库", ((TextView) row.findViewById(R.id.subject_two_item_title)).getText().toString());
        row.findViewById(R.id.subject_two_item_root).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SubjectUnitFragmentActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SubjectUnitFragmentActivity.class, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitFor(Activity a, int id, String part) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !text(a, id).contains(part)) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aRowOpensItsTutorialAndDownloadsItsVideo() throws Exception {
        server = StubServer.start(Paths.get("stubs/server/data"));
        Activity unit = openReverseParking();
        assertEquals("倒车入库", text(unit, R.id.common_tv_title));
        assertEquals("倒车入库教学视频", text(unit, R.id.tv_base_title));
        waitFor(unit, R.id.tv_pic_title, "倒车入库看点");
        assertEquals("倒车入库看点", text(unit, R.id.tv_pic_title));
        assertEquals("4张", text(unit, R.id.tv_piccount));
        waitFor(unit, R.id.quiz_count, "人问教练");
        assertEquals("今日已有12人问教练", text(unit, R.id.quiz_count));

        ConnectivityManager cm = (ConnectivityManager) unit.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(Env.subjectTwoPath, 100000, 100000, 100000);
        unit.findViewById(R.id.download_image).performClick();
        Intent download = shadowOf(unit).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // the tutorial follows the service's broadcasts until the file is complete
        waitFor(unit, R.id.progress_text, "下载成功");
        assertEquals("下载成功", text(unit, R.id.progress_text));
        assertEquals(View.GONE, unit.findViewById(R.id.movie_download).getVisibility());
        assertTrue(new File(Env.subjectTwoPath, "倒车入库.mp4").length() > 0);
    }

    @Test
    public void withoutFreeSpaceNoDownloadStarts() throws Exception {
        server = StubServer.start(Paths.get("stubs/server/data"));
        Activity unit = openReverseParking();
        unit.findViewById(R.id.download_image).performClick();
        assertEquals("      磁盘空间不够\n请清理磁盘空间重试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(unit).getNextStartedService());
    }
}
