package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.subjectunit;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * 科目二场景页的基类：无标题栏（标题由页内的 BaseSubjectUnitFragment 画）
 */
public class BaseSubjectUnitFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call super.onCreate before setContentView, or the feature request
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
