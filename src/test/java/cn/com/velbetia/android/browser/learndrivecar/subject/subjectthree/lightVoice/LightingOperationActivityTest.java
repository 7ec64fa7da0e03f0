package cn.com.velbetia.android.browser.learndrivecar.subject.subjectthree.lightVoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.SubjectThreeView;
import cn.com.velbetia.android.browser.learndrivecar.bean.LightOperation;
import cn.com.velbetia.android.browser.learndrivecar.bean.LightScene;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.LightOperationService;

/** 灯光模拟: picking a scene plays its clip and lists that scene's questions from the light tables. */
@RunWith(RobolectricTestRunner.class)
public class LightingOperationActivityTest {

    /**
     * The "\\A" delimiter makes Scanner return the whole stream as one token. An empty asset would
     * make next() throw.
     */
    private static JSONArray asset(String name, String key) throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name);
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return new JSONObject(text).getJSONArray(key);
    }

    /** Seeds the tables from the bundled assets the way StartActivity.initDb does. */
    @Before
    public void seed() throws Exception {
        LightOperationService service = LightOperationService.getService(RuntimeEnvironment.getApplication());
        // Seeding is skipped when scenes already exist, so the tables are filled at most once per
        // database.
        if (service.findAllLightScene().size() > 0) {
            return;
        }
        JSONArray ops = asset("light_operation.json", "lightOperation");
        List<LightOperation> operations = new ArrayList<LightOperation>();
        for (int i = 0; i < ops.length(); i++) {
            JSONObject o = ops.getJSONObject(i);
            LightOperation op = new LightOperation();
            op.setLightOperationId(o.getLong("lightOperationId"));
            op.setQuestionTypeId(o.getLong("questionTypeId"));
            // optString tolerates a missing licenseTypeId. The other fields use getString, which
            // throws when the key is absent.
            op.setLicenseTypeId(o.optString("licenseTypeId"));
            op.setContent(o.getString("content"));
            op.setExplain(o.getString("explain"));
            op.setPicUrl(o.getString("picUrl"));
            op.setOption1(o.getString("option1"));
            op.setOption2(o.getString("option2"));
            op.setOption3(o.getString("option3"));
            op.setOption4(o.getString("option4"));
            op.setRightAnswers(o.getString("rightAnswers"));
            operations.add(op);
        }
        // Operations go in before the scenes, which refer to them by lightOperationId.
        service.createLightOperation(operations);
        JSONArray sc = asset("light_scene.json", "lightScene");
        List<LightScene> scenes = new ArrayList<LightScene>();
        for (int i = 0; i < sc.length(); i++) {
            LightScene scene = new LightScene();
            scene.setVoiceUrl(sc.getJSONObject(i).getString("voiceUrl"));
            scene.setLightOperationId(sc.getJSONObject(i).getLong("lightOperationId"));
            scenes.add(scene);
        }
        service.createLightScene(scenes);
        // The shadow player rejects a data source it has no MediaInfo for. Every clip here gets a
        // 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
    }

    @Test
    public void pickingASceneListsItsQuestionsAndTogglesPlayback() {
        Activity host = Robolectric.setupActivity(Activity.class);
        new SubjectThreeView(host, host, 3).findViewById(R.id.light_option_three_tv).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LightingOperationActivity.class.getName(), next.getComponent().getClassName());
        LightingOperationActivity activity = Robolectric.buildActivity(LightingOperationActivity.class, next).setup().get();
        assertEquals("灯光模拟", ((TextView) activity.findViewById(R.id.common_tv_title)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.lighting_question_listview);
        GridView grid = (GridView) activity.findViewById(R.id.lighting_scene_gridview);
        // Eight scenes, as seeded from light_scene.json.
        assertEquals(8, grid.getAdapter().getCount());
        // only header and footer before a scene is chosen
        assertEquals(2, list.getAdapter().getCount());

        int scene = 0;
        grid.performItemClick(null, scene, scene);
        // Idling runs the list and playback updates the click posted to the main looper.
        ShadowLooper.idleMainLooper();
        // Scene 0 is the one whose voiceUrl is "light1". The expected row count is read from the
        // same tables the screen uses.
        int expected = LightOperationService.getService(activity).findLightScenesByVoiceUrl("light1").size();
        assertTrue(expected > 0);
        // The list adds its header and footer to the scene's questions.
        assertEquals(expected + 2, list.getAdapter().getCount());
        TextView state = (TextView) activity.findViewById(R.id.light_header_state);
        assertEquals("点击暂停", state.getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.light_header_name)).getText().toString());

        // tapping the playing scene pauses it; the answer button stops the clip
        grid.performItemClick(null, scene, scene);
        assertEquals("继续播放", state.getText().toString());
        TextView check = (TextView) activity.findViewById(R.id.check_answer_tv);
        assertEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        assertEquals(View.GONE, check.getVisibility());
        assertEquals("重新播放", state.getText().toString());
    }
}
