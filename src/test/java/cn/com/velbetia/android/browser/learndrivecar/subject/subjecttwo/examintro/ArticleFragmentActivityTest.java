package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.examintro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.post.questionsandanswers.PostSearchQuestionActivity;
import stubserver.StubServer;

/** 考试说明 of subject two: the article loads, the coach Q&A count shows and leads to the questions. */
@RunWith(RobolectricTestRunner.class)
public class ArticleFragmentActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSubjectTwoInstructionsLoad() throws Exception {
        server = StubServer.start(Paths.get("stubs/server/data"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleFragmentActivity.class);
        intent.putExtra("subjectId", 22505);
        ArticleFragmentActivity activity = Robolectric.buildActivity(ArticleFragmentActivity.class, intent).setup().get();
        assertEquals("考试说明", ((TextView) activity.findViewById(R.id.common_tv_title)).getText().toString());

        WebView web = (WebView) activity.findViewById(R.id.article_webview);
        TextView count = (TextView) activity.findViewById(R.id.quiz_count);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && (shadowOf(web).getLastLoadedUrl() == null || !count.getText().toString().contains("人问教练"))) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("articles.xsp?id=6503571"));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_progress).getVisibility());
        assertEquals("今日已有12人问教练", count.getText().toString());

        activity.findViewById(R.id.post_quetion_in_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostSearchQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(22505, next.getIntExtra("subjectId", 0));
    }
}
