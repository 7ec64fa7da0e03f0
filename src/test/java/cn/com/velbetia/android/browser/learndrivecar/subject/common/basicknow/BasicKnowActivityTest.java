package cn.com.velbetia.android.browser.learndrivecar.subject.common.basicknow;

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
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.post.questionsandanswers.PostSearchQuestionActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.FileState;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.config.Constant;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.service.DownloadService;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.adapter.SubjectTwoListAdapter;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** 基本驾驶操作: the first row of the subject-two list opens the video plus the tagged lessons. */
@RunWith(RobolectricTestRunner.class)
public class BasicKnowActivityTest {

    private StubServer server;

    /**
     * The server can still be null here, because the server-down test starts it only after the
     * first load has failed.
     */
    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Taps the 基本驾驶操作 row of the list SubjectTwoView shows and opens the screen it starts. */
    private static BasicKnowActivity open() {
        Activity host = Robolectric.setupActivity(Activity.class);
        Constant.initKeMu2VideoBg();
        ArrayList<DownFile> files = (ArrayList<DownFile>) Config.getKeMuDownFileList().getKumu2();
        SqliteDao dao = new SqliteDao(host);
        // the video rows StartActivity.initDb writes from the bundled video list
        for (DownFile f : files) {
            dao.saveFileState(new FileState(f.getFileName(), f.getUrl(), "", 1, 0, f.getFileSize(), 2));
        }
        // Row 0 is the 基本驾驶操作 row. A parent is passed so the row is inflated with layout
        // parameters.
        View row = new SubjectTwoListAdapter(host, host, dao, files).getView(0, null, new FrameLayout(host));
        row.findViewById(R.id.subject_two_item_root).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(BasicKnowActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BasicKnowActivity.class, next).setup().get();
    }

    @Test
    public void theBasicOperationsRowListsItsLessonsAndDownloadsItsVideo() throws Exception {
        server = StubServer.start(Paths.get("stubs/server/data"));
        BasicKnowActivity basic = open();
        assertEquals("基本驾驶操作", ((TextView) basic.findViewById(R.id.common_tv_title)).getText().toString());
        final ListView list = (ListView) basic.findViewById(R.id.basicknow_list);
        // The wait stops at five or more, and the exact count is checked next, so an extra row
        // fails the test instead of timing out.
        assertTrue(ForumTesting.await(() -> list.getAdapter().getCount() >= 5));
        // the video row and the four lessons of the article
        assertEquals(5, list.getAdapter().getCount());

        ConnectivityManager cm = (ConnectivityManager) basic.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported before the download tap, so the result does not
        // depend on the shadow's default network state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // This same view instance is read for progress below, so it must not be replaced by a
        // fresh getView call.
        View video = list.getAdapter().getView(0, null, list);
        video.findViewById(R.id.movie_download).performClick();
        Intent download = shadowOf(basic).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // Robolectric does not run a started service on its own. It is built from the captured
        // intent and started with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // the video row follows the service's broadcasts until the file is complete
        final TextView progress = (TextView) video.findViewById(R.id.progress_text);
        assertTrue(ForumTesting.await(() -> "下载成功".equals(progress.getText().toString())));
    }

    @Test
    public void withTheServerDownTheErrorViewRetries() throws Exception {
        // No server is running yet, so the first load has to fail.
        BasicKnowActivity basic = open();
        final View error = basic.findViewById(R.id.network_error);
        assertTrue(ForumTesting.await(() -> error.getVisibility() == View.VISIBLE));

        // The server comes up only after the error view shows, so the list below can only come
        // from the retry tap.
        server = StubServer.start(Paths.get("stubs/server/data"));
        error.performClick();
        final ListView list = (ListView) basic.findViewById(R.id.basicknow_list);
        assertTrue(ForumTesting.await(() -> list.getAdapter().getCount() >= 5));
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(View.GONE, error.getVisibility());
    }

    /** After loading, 问教练 takes a touch and the 标签 toggle at the tab strip opens the 切换标签 panel. */
    @Test
    public void afterLoadingTheQuestionButtonAndTheTagToggleTakeTouches() throws Exception {
        server = StubServer.start(Paths.get("stubs/server/data"));
        BasicKnowActivity basic = open();
        final View toggle = basic.findViewById(R.id.ll_basic);
        // The toggle's visibility is the sign that loading has finished; touches sent before that
        // are not part of what this test checks.
        assertTrue(ForumTesting.await(() -> toggle.getVisibility() == View.VISIBLE));
        View window = basic.getWindow().getDecorView();
        ForumTesting.touch(window, "问教练");
        assertEquals(PostSearchQuestionActivity.class.getName(),
                shadowOf(basic).getNextStartedActivity().getComponent().getClassName());

        ForumTesting.touch(window, "标签");
        assertEquals(View.VISIBLE, basic.findViewById(R.id.ll_basic_dialog).getVisibility());
    }
}
