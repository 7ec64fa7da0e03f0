package cn.com.velbetia.android.browser.learndrivecar.subject.subjectthree.lightVoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.SubjectThreeView;

/** 语音模拟: tapping a scene plays its clip, tapping it again pauses it. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSimulationActivityTest {

    @Test
    public void aTappedScenePlaysAndASecondTapPauses() {
        // The provider must be registered before the activity creates its player, or the clip's
        // data source is rejected.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        Activity host = Robolectric.setupActivity(Activity.class);
        new SubjectThreeView(host, host, 3).findViewById(R.id.voice_simulation_three_tv).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(VoiceSimulationActivity.class.getName(), next.getComponent().getClassName());
        VoiceSimulationActivity activity = Robolectric.buildActivity(VoiceSimulationActivity.class, next).setup().get();
        assertEquals("语音模拟", ((TextView) activity.findViewById(R.id.common_tv_title)).getText().toString());
        GridView grid = (GridView) activity.findViewById(R.id.voice_gridview);
        // The grid shows 19 voice scenes.
        assertEquals(19, grid.getAdapter().getCount());

        // Position 2 is arbitrary. Tapping the same item twice is what toggles play and pause.
        grid.performItemClick(null, 2, 2);
        // This reads the private field "mediaPlayer" by reflection, so renaming that field breaks
        // the test.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertTrue(player.isPlaying());
        grid.performItemClick(null, 2, 2);
        assertTrue(!player.isPlaying());
    }
}
