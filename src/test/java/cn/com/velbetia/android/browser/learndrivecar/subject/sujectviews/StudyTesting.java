package cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseView;

/** What the study tests share: a tile of a subject's page tapped, the question a practice or an exam shows. */
public final class StudyTesting {
	private StudyTesting() {
	}

	/** Taps a tile of subject one's, two's or four's page on a blank screen; returns the screen the tile starts. */
	public static Intent tap(long subjectId, int tile) {
		// A fresh host per call, so the returned intent is the only one recorded. Any subjectId
		// other than 1 or 2 gives subject four's page.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		BaseView page = subjectId == 1 ? new SubjectOneView(host, host, 1L)
				: subjectId == 2 ? new SubjectTwoView(host, host, 2L) : new SubjectFourView(host, host, 4L);
		page.findViewById(tile).performClick();
		return shadowOf(host).getNextStartedActivity();
	}

	/** The page of the screen's question pager whose question ends with that content, or null. */
	public static View pageShowing(Activity screen, String content) {
		ViewGroup pager = (ViewGroup) screen.findViewById(R.id.answer_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView title = (TextView) pager.getChildAt(i).findViewById(R.id.tv_que_title);
			// Both sides are trimmed and only the end is compared, so any text before the content
			// in the title is ignored.
			if (title != null && title.getText().toString().trim().endsWith(content.trim())) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}
}
