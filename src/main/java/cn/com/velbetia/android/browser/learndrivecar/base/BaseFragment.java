package cn.com.velbetia.android.browser.learndrivecar.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base of the list fragments (forum, my posts, replies to me, ranking): keeps the activity the
 * fragment is attached to in mActivity.
 */
public class BaseFragment extends Fragment {
	/**
	 * Set in onAttach, so null before attach; nothing here clears it on detach.
	 */
	protected Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
}
