package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.subjectunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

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
import cn.com.velbetia.android.browser.learndrivecar.subject.common.ArticleActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.activity.PicShowActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.FileState;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.config.Constant;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.service.DownloadService;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.SubjectTwoView;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.adapter.SubjectTwoListAdapter;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** 科目二 manoeuvre: a row of the subject-two list opens its tutorial, pictures and video download; large-vehicle licences get articles. */
@RunWith(RobolectricTestRunner.class)
public class SubjectUnitFragmentActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        // Env.currentDriverType is static and the large-vehicle test sets it to 2. It is reset
        // here so later tests see licence type 1 again.
        Env.currentDriverType = 1;
        if (server != null) {
            server.stop();
        }
    }

    /** Taps a part of the 倒车入库 row of the list SubjectTwoView shows and opens the screen it starts. */
    private static <T extends Activity> T tapReverseParking(int part, Class<T> screen) {
        Activity host = Robolectric.setupActivity(Activity.class);
        // as SubjectTwoView.init does before it builds the list
        Constant.initKeMu2VideoBg();
        ArrayList<DownFile> files = (ArrayList<DownFile>) Config.getKeMuDownFileList().getKumu2();
        SubjectTwoListAdapter adapter = new SubjectTwoListAdapter(host, host, new SqliteDao(host), files);
        // Position 1 is the 倒车入库 row. The title check makes a reordered list fail here.
        View row = adapter.getView(1, null, new FrameLayout(host));
        assertEquals("倒车入库", ((TextView) row.findViewById(R.id.subject_two_item_title)).getText().toString());
        // Which part of the row is tapped decides which screen starts.
        row.findViewById(part).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static Activity openReverseParking() {
        return tapReverseParking(R.id.subject_two_item_root, SubjectUnitFragmentActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * This polls for up to 10 s while idling the main looper. It never fails by itself, so each
     * call is followed by an assertion.
     */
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

        // Downloading needs a connected Wi-Fi network and free space at Env.subjectTwoPath, and
        // both are faked here. The stats are 100000 blocks in total, free and available.
        ConnectivityManager cm = (ConnectivityManager) unit.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(Env.subjectTwoPath, 100000, 100000, 100000);
        unit.findViewById(R.id.download_image).performClick();
        Intent download = shadowOf(unit).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // Robolectric does not run started services by itself. The service is therefore built from
        // the intent the tutorial sent and given start id 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // the tutorial follows the service's broadcasts until the file is complete
        waitFor(unit, R.id.progress_text, "下载成功");
        assertEquals("下载成功", text(unit, R.id.progress_text));
        assertEquals(View.GONE, unit.findViewById(R.id.movie_download).getVisibility());
        // The video is saved under the row's title as "倒车入库.mp4".
        assertTrue(new File(Env.subjectTwoPath, "倒车入库.mp4").length() > 0);
    }

    @Test
    public void theIllustrationsShowTheRowsPhotoGroup() throws Exception {
        server = StubServer.start(Paths.get("stubs/server/data"));
        PicShowActivity pics = tapReverseParking(R.id.subject_two_item_illustration_ll, PicShowActivity.class);
        assertEquals("倒车入库", text(pics, R.id.common_tv_title));
        // the group is asked for once the network is seen to be up
        pics.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The "/" appears once the position counter has been filled in as "n/total", here 1/4.
        waitFor(pics, R.id.count, "/");
        assertEquals("1/4", text(pics, R.id.count));
        assertEquals("倒车入库图解1", text(pics, R.id.name));
        assertEquals("倒车入库第1步", text(pics, R.id.intro));
        ViewPager pager = (ViewPager) pics.findViewById(R.id.images_page);
        assertEquals(4, pager.getAdapter().getCount());
        // Child 0 of the pager is the first picture's page.
        ImageView photo = (ImageView) pager.getChildAt(0).findViewById(R.id.photos_big_image);
        long end = System.currentTimeMillis() + 10000;
        // The loop ends once Picasso has set a decoded bitmap, or after 10 s.
        while (System.currentTimeMillis() < end && !(photo.getDrawable() instanceof BitmapDrawable)) {
            Thread.sleep(50);
            // Picasso hands its results over in batches after a delay on the clock
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theDifficultPointsOpenTheTargetedArticle() throws Exception {
        server = StubServer.start(Paths.get("stubs/server/data"));
        Activity unit = tapReverseParking(R.id.subject_two_item_points_ll, SubjectUnitFragmentActivity.class);
        final WebView page = (WebView) unit.findViewById(R.id.article_webview);
        assertTrue(ForumTesting.await(() -> shadowOf(page).getLastLoadedUrl() != null));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("articles.xsp?id=6948391"));
        // The difficult-points entry loads its article with isTarget=1 on the URL.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("isTarget=1"));
    }

    @Test
    public void theGameRowLoadsTheGamePage() {
        // No server is needed here. The game URL is fixed, and the shadow WebView only records it.
        GameWebViewActivity game = tapReverseParking(R.id.subject_two_item_game_rl, GameWebViewActivity.class);
        WebView page = (WebView) game.findViewById(R.id.common_webview);
        assertEquals("http://www1.learn-drive.example/magazine/wechat/201509/xueche/index.html",
                shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, game.findViewById(R.id.app_common_webview_actionbar).getVisibility());
    }

    @Test
    public void withoutFreeSpaceNoDownloadStarts() throws Exception {
        server = StubServer.start(Paths.get("stubs/server/data"));
        // No StatFs stats are registered for the video path, so it counts as having no free space.
        Activity unit = openReverseParking();
        unit.findViewById(R.id.download_image).performClick();
        // The leading spaces and the line break are part of the toast text.
        assertEquals("      磁盘空间不够\n请清理磁盘空间重试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(unit).getNextStartedService());
    }

    @Test
    public void aRunningDownloadPausesWithoutFreeSpace() {
        Constant.initKeMu2VideoBg();
        DownFile file = Config.getKeMuDownFileList().getKumu2().get(1);
        // 倒车入库 half downloaded and still running, and no free space left
        new SqliteDao(RuntimeEnvironment.getApplication()).saveFileState(
                new FileState(file.getFileName(), file.getUrl(), file.getDir(), 2, 1000, 2000, 2));
        // With that download recorded as running, the tap asks the service to change its state
        // instead of starting a new download.
        Activity unit = openReverseParking();
        unit.findViewById(R.id.download_image).performClick();
        Intent pause = shadowOf(unit).getNextStartedService();
        assertEquals("changeState", pause.getStringExtra("flag"));
    }

    @Test
    public void largeVehicleLicencesListTheManoeuvreArticles() {
        // Licence type 2 makes SubjectTwoView list articles instead of the downloadable manoeuvre
        // rows. tearDown resets it.
        Env.currentDriverType = 2;
        Activity host = Robolectric.setupActivity(Activity.class);
        ListView list = (ListView) new SubjectTwoView(host, host, 2L).findViewById(R.id.subject_two_lv);
        // The large-vehicle list has 12 rows.
        assertEquals(12, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("倒车入库", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        Intent article = shadowOf(host).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        // The 倒车入库 row opens article 7575064.
        assertEquals(7575064, article.getIntExtra("articleId", 0));
    }
}
