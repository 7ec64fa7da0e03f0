package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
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
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.config.Constant;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.SubjectThreeView;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.adapter.SubjectThreeGridAdapter;
import stubserver.StubServer;

/** 科目三分项: a topic of the subject-three grid opens its video with the article below it. */
@RunWith(RobolectricTestRunner.class)
public class SubjectVideoDetailActivityTest {

    /**
     * Only the first test starts a server, so tearDown checks for null before stopping it.
     */
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aGridTopicOpensItsVideoAndArticle() throws Exception {
        server = StubServer.start(Paths.get("stubs/server/data"));
        Activity host = Robolectric.setupActivity(Activity.class);
        // as SubjectThreeView.init does before it fills the grid
        Constant.initKeMu3VideoBg();
        SubjectThreeGridAdapter grid = new SubjectThreeGridAdapter(host);
        grid.setDatas((ArrayList<DownFile>) Config.getKeMuDownFileList().getKumu3());
        // Position 1 is expected to be the 起步 topic. The FrameLayout parent lets getView inflate
        // the cell with layout params, without attaching it.
        View cell = grid.getView(1, null, new FrameLayout(host));
        assertEquals("起步", ((TextView) cell.findViewById(R.id.subject_three_griditem)).getText().toString());
        // Robolectric only records the started intent. The detail screen is built from that intent
        // below, so it gets exactly the extras the grid put in.
        cell.findViewById(R.id.subject_three_griditem).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SubjectVideoDetailActivity.class.getName(), next.getComponent().getClassName());

        SubjectVideoDetailActivity detail = Robolectric.buildActivity(SubjectVideoDetailActivity.class, next).setup().get();
        assertEquals("起步", ((TextView) detail.findViewById(R.id.common_tv_title)).getText().toString());
        WebView web = (WebView) detail.findViewById(R.id.webview);
        // The article loads asynchronously. Poll for up to 10 s, idling the main looper every 50
        // ms so posted callbacks reach the WebView.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && shadowOf(web).getLastLoadedUrl() == null
                && shadowOf(web).getLastLoadDataWithBaseURL() == null) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // If the page had used loadDataWithBaseURL, or the wait timed out, getLastLoadedUrl stays
        // null and this line fails with an exception.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("articles.xsp?id=6504184"));
        assertEquals(View.GONE, detail.findViewById(R.id.network_error).getVisibility());
    }

    @Test
    public void theNightVideoOpensWithTheNightArticle() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // Subject three's page is built directly. Its night item holds its own video row, which is
        // the view tapped next.
        View night = new SubjectThreeView(host, host, 3).findViewById(R.id.driving_in_night_ly);
        night.findViewById(R.id.subject_three_item_video_rl).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SubjectVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("夜间考试全过程", ((DownFile) next.getSerializableExtra("downFile")).getFileName());
        // Here the article id travels as a String extra.
        assertEquals("6504123", next.getStringExtra("articleId"));
    }
}
