package cn.com.velbetia.android.browser.learndrivecar.subject.subjectthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.examroom.ExamroomDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.SubjectThreeView;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** 科三考场: the subject-three page lists the rooms of 广州; with the server down it offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class ExamroomSubjectThreeActivityTest {

    /**
     * This stays null until the test starts the server, because the first request is meant to
     * fail.
     */
    private StubServer server;

    @After
    public void tearDown() {
        // The test may fail before the server starts, so the null check keeps tearDown from
        // throwing.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aFailedListRetriesThenARoomOpensItsDetail() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        new SubjectThreeView(host, host, 3).findViewById(R.id.ll_subject_video_two_manager_lltab_detail).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ExamroomSubjectThreeActivity.class.getName(), next.getComponent().getClassName());
        ExamroomSubjectThreeActivity list = Robolectric.buildActivity(ExamroomSubjectThreeActivity.class, next).setup().get();
        assertEquals("广州", ((TextView) list.findViewById(R.id.tv_cityname)).getText().toString());
        final ListView rooms = (ListView) list.findViewById(R.id.lv_examroom_shot_list);

        // no server yet: the error view shows and a tap on it asks again
        final View error = list.findViewById(R.id.network_error);
        // No server is running yet, so the first list request fails. The server must only start
        // after the error view shows.
        assertTrue(ForumTesting.await(() -> error.getVisibility() == View.VISIBLE));
        server = StubServer.start(Paths.get("stubs/server/data"));
        // A tap on the error view asks for the list again, this time from the stub server.
        error.performClick();
        assertTrue(ForumTesting.await(() -> rooms.getAdapter().getCount() > 0));
        assertEquals(View.GONE, error.getVisibility());
        // The three rooms are the stub data's rooms for 广州.
        assertEquals(3, rooms.getAdapter().getCount());

        rooms.performItemClick(null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ExamroomDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("广州白云考场(科目三)", detail.getStringExtra("name"));
        assertEquals(3L, detail.getLongExtra("subjectId", 0));
        // The detail URL ends with the room id. Fetching it from the stub server must return that
        // room's page.
        assertTrue(detail.getStringExtra("htmlUrl").endsWith("&id=2002"));
        assertTrue(ForumTesting.fetch(detail.getStringExtra("htmlUrl")).contains("<h1>广州白云考场(科目三)</h1>"));
    }
}
