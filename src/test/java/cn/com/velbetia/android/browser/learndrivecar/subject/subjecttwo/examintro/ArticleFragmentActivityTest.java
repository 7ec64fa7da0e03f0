package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.examintro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.post.questionsandanswers.PostSearchQuestionActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.SubjectThreeView;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.SubjectTwoView;
import stubserver.StubServer;

/** 考试说明 of subjects two and three: the article loads, the coach Q&A count shows and leads to the questions. */
@RunWith(RobolectricTestRunner.class)
public class ArticleFragmentActivityTest {

    /**
     * This stays null in the retry test until the error view has shown.
     */
    private StubServer server;

    @After
    public void tearDown() {
        // Only the tests that started a server stop one.
        if (server != null) {
            server.stop();
        }
    }

    /** 考试说明 on the subject-two or subject-three page. */
    private static ArticleFragmentActivity open(boolean subjectThree) {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The two pages take the subject differently, an int 3 against a long 2L. Both use the
        // same tab id for 考试说明.
        View page = subjectThree ? new SubjectThreeView(host, host, 3).getView() : new SubjectTwoView(host, host, 2L).getView();
        page.findViewById(R.id.ll_subject_video_two_manager_lltab_exam).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ArticleFragmentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ArticleFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void theSubjectTwoInstructionsLoad() throws Exception {
        server = StubServer.start(Paths.get("stubs/server/data"));
        ArticleFragmentActivity activity = open(false);
        assertEquals("考试说明", ((TextView) activity.findViewById(R.id.common_tv_title)).getText().toString());

        WebView web = (WebView) activity.findViewById(R.id.article_webview);
        TextView count = (TextView) activity.findViewById(R.id.quiz_count);
        // This polls for up to 10 s and idles the main looper every 50 ms so network callbacks can
        // run. It waits for both the page URL and the question count. A timeout only surfaces as a
        // failing assertion below.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && (shadowOf(web).getLastLoadedUrl() == null || !count.getText().toString().contains("人问教练"))) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Subject two loads article 6503571, while subject three loads 6504120.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("articles.xsp?id=6503571"));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_progress).getVisibility());
        assertEquals("今日已有12人问教练", count.getText().toString());

        activity.findViewById(R.id.post_quetion_in_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostSearchQuestionActivity.class.getName(), next.getComponent().getClassName());
        // The Q&A entry carries the subject-two forum id 22505 as an int extra.
        assertEquals(22505, next.getIntExtra("subjectId", 0));
    }

    @Test
    public void withTheServerDownTheSubjectThreeInstructionsLoadOnRetry() throws Exception {
        // No server is running, so the first load fails and the error view must appear.
        ArticleFragmentActivity activity = open(true);
        final View error = activity.findViewById(R.id.network_error);
        assertTrue(ForumTesting.await(() -> error.getVisibility() == View.VISIBLE));
        // The server starts only now, so it is the retry that succeeds.
        server = StubServer.start(Paths.get("stubs/server/data"));
        error.performClick();
        final WebView web = (WebView) activity.findViewById(R.id.article_webview);
        assertTrue(ForumTesting.await(() -> shadowOf(web).getLastLoadedUrl() != null));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("articles.xsp?id=6504120"));
        assertEquals(View.GONE, error.getVisibility());
    }
}
