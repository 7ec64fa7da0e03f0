package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.examroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import cn.com.velbetia.android.browser.learndrivecar.post.PostWriteActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.SubjectTwoView;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import stubserver.StubServer;

/** 考场 of subject two: pick a city, then one of its rooms; the page opens that room directly next time. */
@RunWith(RobolectricTestRunner.class)
public class ExamroomMainActivityTest {

    private StubServer server;

    /**
     * Every test here talks to the stub server from the start.
     */
    @Before
    public void setUp() throws Exception {
        server = StubServer.start(Paths.get("stubs/server/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * This polls for up to 10 s while idling the main looper. The adapter may still be null before
     * the first reply. A timeout returns silently, and the caller's assertion reports it.
     */
    private static void waitForItems(ListView list, int atLeast) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (list.getAdapter() == null || list.getAdapter().getCount() < atLeast)) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void choosingACityAndARoomOpensItsDetail() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        SubjectTwoView subjectTwo = new SubjectTwoView(host, host, 2L);
        subjectTwo.findViewById(R.id.ll_subject_video_two_manager_lltab_detail).performClick();
        Intent first = shadowOf(host).getNextStartedActivity();
        assertEquals(ExamroomMainActivity.class.getName(), first.getComponent().getClassName());
        ExamroomMainActivity main = Robolectric.buildActivity(ExamroomMainActivity.class, first).setup().get();
        assertEquals("选择考场", ((TextView) main.findViewById(R.id.common_tv_title)).getText().toString());
        // 晒考场 writes a post in the subject-two forum
        main.findViewById(R.id.relativeLayout).performClick();
        Intent write = shadowOf(main).getNextStartedActivity();
        assertEquals(PostWriteActivity.class.getName(), write.getComponent().getClassName());
        // 晒考场 passes the subject-two forum id as a String "22505", not as a number.
        assertEquals("22505", write.getStringExtra("forumId"));

        ListView cities = (ListView) main.findViewById(R.id.lv_examroom_list);
        waitForItems(cities, 3);
        // the first entry of the reply only seeds the default room
        assertEquals(3, cities.getAdapter().getCount());
        // A ListView has no child views until it is measured and laid out. Without this step,
        // getChildAt(0) returns null.
        cities.measure(0, 0);
        cities.layout(0, 0, 400, 2000);
        // Tapping the first city requests its rooms into the second list.
        cities.performItemClick(cities.getChildAt(0), 0, 0);

        ListView rooms = (ListView) main.findViewById(R.id.lv_room);
        waitForItems(rooms, 1);
        // The stub data holds six rooms for that city.
        assertEquals(6, rooms.getAdapter().getCount());
        rooms.performItemClick(null, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ExamroomDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("广州白云考场(科目二)", detail.getStringExtra("name"));
        assertTrue(detail.getStringExtra("htmlUrl").endsWith("&id=2001"));

        ExamroomDetailActivity page = Robolectric.buildActivity(ExamroomDetailActivity.class, detail).setup().get();
        assertEquals("考场实拍", ((TextView) page.findViewById(R.id.common_tv_title)).getText().toString());
        // Opening the detail stores room 2001 under "last_examroom_detail_id" in the
        // "last_filename" preferences. The second tab tap below depends on it.
        assertEquals(2001, PreferencesUtils.getPreference(page, "last_filename", "last_examroom_detail_id", -1));

        // with a room seen, the tab goes straight to its detail
        subjectTwo.findViewById(R.id.ll_subject_video_two_manager_lltab_detail).performClick();
        Intent again = shadowOf(host).getNextStartedActivity();
        assertEquals(ExamroomDetailActivity.class.getName(), again.getComponent().getClassName());
        // The remembered room travels as an int "id" extra, together with its name and page URL.
        assertEquals(2001, again.getIntExtra("id", -1));
        assertEquals("广州白云考场(科目二)", again.getStringExtra("name"));
        assertTrue(ForumTesting.fetch(again.getStringExtra("htmlUrl")).contains("<h1>广州白云考场(科目二)</h1>"));
    }
}
