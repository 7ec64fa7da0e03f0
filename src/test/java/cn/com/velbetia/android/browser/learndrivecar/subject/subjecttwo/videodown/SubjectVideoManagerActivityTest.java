package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.FileState;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.service.DownloadService;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.player.FullscreenPlayActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.StudyTesting;
import stubserver.StubServer;

/** 视频管理: a tapped video downloads from the stand-in server through DownloadService, plays, and is deleted. */
@RunWith(RobolectricTestRunner.class)
public class SubjectVideoManagerActivityTest {

    private StubServer server;
    private SqliteDao dao;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(Paths.get("stubs/server/data"));
        Context app = RuntimeEnvironment.getApplication();
        // Built on the application context so it reads and writes the same database the screen
        // uses.
        dao = new SqliteDao(app);
        // the video rows StartActivity.initDb writes from the bundled video list
        for (DownFile f : Config.getKeMuDownFileList().getKumu2()) {
            // One row per bundled subject-two video, keyed by URL. The tests later read state 1
            // for a video not downloaded and 6 for a finished one.
            dao.saveFileState(new FileState(f.getFileName(), f.getUrl(), "", 1, 0, f.getFileSize(), 2));
        }
        // Downloads are refused without a connection (see withoutANetworkNothingStarts), so every
        // test starts on connected Wi-Fi.
        wifi(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void wifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting null makes getActiveNetworkInfo return null, which is how the screen sees no
        // connection.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Returns the list row whose video_name equals name, or null if no row has it.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.video_name)).getText().toString())) {
                return row;
            }
        }
        // A list not yet laid out has no children. Measuring it and laying it out 5000 px tall
        // creates a child for every one of the six rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.video_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** 练车资源 on the subject-two page. */
    private SubjectVideoManagerActivity open() {
        Intent intent = StudyTesting.tap(2, R.id.ll_subject_video_two_manager_lltab_vedio);
        assertEquals(SubjectVideoManagerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SubjectVideoManagerActivity.class, intent).setup().get();
    }

    @Test
    public void aTappedVideoDownloadsAndShowsAsDownloaded() throws Exception {
        SubjectVideoManagerActivity activity = open();
        assertEquals("科目二视频管理", ((TextView) activity.findViewById(R.id.common_tv_title)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.video_manager_downing_list);
        // One row per bundled subject-two video.
        assertEquals(6, list.getAdapter().getCount());
        View row = row(list, "倒车入库");
        assertNotNull(row);
        assertEquals("未下载", ((TextView) row.findViewById(R.id.video_state)).getText().toString());

        row.findViewById(R.id.video_state).performClick();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        assertEquals("changeState", started.getStringExtra("flag"));
        // Robolectric does not run a service on startService. It is created and handed the
        // recorded intent by hand, with startId 1.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);

        String url = started.getStringExtra("downloadUrl");
        long end = System.currentTimeMillis() + 10000;
        // The download runs off the main thread. Poll up to 10 s for state 6, idling the main
        // looper so its posted updates run.
        while (System.currentTimeMillis() < end && dao.getFileState(url) != 6) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // One more idle so the toast and list refresh posted after the state change have run
        // before the asserts.
        ShadowLooper.idleMainLooper();
        assertEquals(6, dao.getFileState(url));
        File video = new File(Env.subjectTwoPath, "倒车入库.mp4");
        // The whole body must be on disk: 4096 bytes. A cut-off transfer would leave the file
        // shorter.
        assertEquals(4096, video.length());
        assertEquals("倒车入库下载完成", ShadowToast.getTextOfLatestToast());
        // Looked up again because the refresh may rebind or replace the row views.
        row = row(list, "倒车入库");
        assertEquals("已下载", ((TextView) row.findViewById(R.id.video_right_arror)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.video_state).getVisibility());

        // a downloaded video plays full screen from its file
        row.findViewById(R.id.change_content).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), play.getStringExtra("url"));
        FullscreenPlayActivity player = Robolectric.buildActivity(FullscreenPlayActivity.class, play).setup().get();
        assertEquals("倒车入库", ((TextView) player.findViewById(R.id.play_time)).getText().toString());
    }

    @Test
    public void withoutANetworkNothingStarts() {
        wifi(false);
        SubjectVideoManagerActivity activity = open();
        View row = row((ListView) activity.findViewById(R.id.video_manager_downing_list), "倒车入库");
        row.findViewById(R.id.video_state).performClick();
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedService());
    }

    @Test
    public void aDownloadedVideoIsDeletedInEditMode() throws Exception {
        // The second bundled video is made to look downloaded: an empty file at the path the
        // screen checks, plus state 6 in the database.
        DownFile reverse = Config.getKeMuDownFileList().getKumu2().get(1);
        File video = new File(Env.subjectTwoPath, reverse.getFileName() + ".mp4");
        video.getParentFile().mkdirs();
        new FileOutputStream(video).close();
        dao.updataStateByUrl(reverse.getUrl(), 6);
        SubjectVideoManagerActivity activity = open();

        // Title-bar opt, then select all, then delete: the order a user follows in edit mode.
        activity.findViewById(R.id.common_tv_opt).performClick();
        activity.findViewById(R.id.choose_all).performClick();
        activity.findViewById(R.id.delete_video).performClick();
        assertEquals("您确定删除选中的视频？", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_confirm_message)).getText().toString());
        // After dialog_confirm_cancel the test expects the deletion to have happened. The file is
        // gone, the state is back to 1 and the URL is recorded in PcgroupBrowser.deleteUrl.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_cancel).performClick();
        assertTrue(!video.exists());
        assertEquals(1, dao.getFileState(reverse.getUrl()));
        assertEquals(reverse.getUrl(), PcgroupBrowser.deleteUrl.get(0));
    }
}
