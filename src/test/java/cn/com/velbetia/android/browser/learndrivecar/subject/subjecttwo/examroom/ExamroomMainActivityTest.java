package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.examroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import stubserver.StubServer;

/** 考场: pick a city, then one of its rooms; the detail page opens and remembers the room. */
@RunWith(RobolectricTestRunner.class)
public class ExamroomMainActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(Paths.get("stubs/server/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitForItems(ListView list, int atLeast) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (list.getAdapter() == null || list.getAdapter().getCount() < atLeast)) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void choosingACityAndARoomOpensItsDetail() throws Exception {
        ExamroomMainActivity main = Robolectric.setupActivity(ExamroomMainActivity.class);
        assertEquals("选择考场", ((TextView) main.findViewById(R.id.common_tv_title)).getText().toString());
        ListView cities = (ListView) main.findViewById(R.id.lv_examroom_list);
        waitForItems(cities, 3);
        // the first entry of the reply only seeds the default room
        assertEquals(3, cities.getAdapter().getCount());
        cities.measure(0, 0);
        cities.layout(0, 0, 400, 2000);
        cities.performItemClick(cities.getChildAt(0), 0, 0);

        ListView rooms = (ListView) main.findViewById(R.id.lv_room);
        waitForItems(rooms, 1);
        assertEquals(6, rooms.getAdapter().getCount());
        rooms.performItemClick(null, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ExamroomDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("广州白云考场(科目二)", detail.getStringExtra("name"));
        assertTrue(detail.getStringExtra("htmlUrl").endsWith("&id=2001"));

        ExamroomDetailActivity page = Robolectric.buildActivity(ExamroomDetailActivity.class, detail).setup().get();
        assertEquals("考场实拍", ((TextView) page.findViewById(R.id.common_tv_title)).getText().toString());
        assertEquals(2001, PreferencesUtils.getPreference(page, "last_filename", "last_examroom_detail_id", -1));
    }
}
