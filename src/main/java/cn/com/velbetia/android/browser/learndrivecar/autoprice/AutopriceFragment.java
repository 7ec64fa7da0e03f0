/*
 * Builds the car-library and discount tabs and switches between them through a radio group. Its
 * hooks (layout inflation, view lookup, listener setup, init) are overrides of the base fragment.
 * initFragment reuses fragments already registered under fixed tags, adds any that are missing to
 * one container, and leaves the discount one hidden. On a tab change, the listener hides one
 * fragment, shows the other, pauses the hidden one by hand, reports the page to Mofang and bumps
 * an async counter. Each onResume also schedules a data preload one second later.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.CarLibFragmentNew;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.discount.DiscountFragment;
import cn.com.velbetia.android.browser.learndrivecar.base.BasePersonFragment;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.InitUtils;

import com.imofan.android.basic.Mofang;

/**
 * Tab host that swaps two fragments (support-v4 r7 has no child fragment manager: they go into
 * the activity's one), a car library and a discount list, inside one frame
 * layout by hiding and showing them rather than replacing them.
 */
public class AutopriceFragment extends BasePersonFragment {

	/**
	 * Cached across calls; initFragment first tries the instance already registered under
	 * TAG_CARLIB before creating a new one.
	 */
	private CarLibFragmentNew carlibFragment;
    private DiscountFragment discountFragment;

    private RadioGroup selectFragmentGroup;
    /**
     * Container id both fragments are added into. It is set in findViewById, and initFragment
     * reads it, so it must be set before init runs.
     */
    private int frameLayoutId;

    /**
     * Fixed tags let initFragment find fragments the manager already holds, for example after the
     * activity is recreated, instead of adding second copies.
     */
    private static final String TAG_CARLIB = "autoprice_carlib";
    private static final String TAG_DISCOUNT = "autoprice_discount";

	@Override
    protected void loadViewLayout(LayoutInflater inflater,ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_autoprice, container, false);
    }

    @Override
    protected void findViewById() {
        selectFragmentGroup = (RadioGroup) findViewById(R.id.pcauto_radioGroup_select_fragment);
        frameLayoutId = R.id.pcauto_mainActivity_fragment_content;
    }

    @Override
    protected void setListener() {
        this.selectFragmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the car-library button takes this branch. Any other id, including -1 when
                // the group is cleared, shows the discount tab.
                if(group.getCheckedRadioButtonId() == R.id.pcauto_choice_carlib) {
               		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.hide(discountFragment);
                    fragmentTransaction.show(carlibFragment);
                    // Unlike commit, this does not throw once the activity state is saved, but the
                    // hide/show can then be lost on restore.
                    fragmentTransaction.commitAllowingStateLoss();
                    // Hiding does not change a fragment's lifecycle, so the hidden tab is paused
                    // by hand. The shown tab gets no matching onResume call here.
                    discountFragment.onPause();
					// Reports the car-library page to the analytics library under a fixed page
					// name; the other branch reports the discount page.
					Mofang.onResume(mActivity, "选车");
                    CountUtils.incCounterAsyn(Config.brandlistCount);
                }else {
                	FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.hide(carlibFragment);
                    fragmentTransaction.show(discountFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                    carlibFragment.onPause();
					Mofang.onResume(mActivity, "优惠");
                    CountUtils.incCounterAsyn(Config.favorlistCount);
                }
            }
        });
    }

    @Override
    protected void init() {
        initFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the preload is requested again each time
        // the fragment returns.
        preloadAutoData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void preloadAutoData() {
        // The Handler is bound to the looper of the thread calling onResume. Nothing cancels the
        // runnable, so it still fires 1000 ms later if the fragment has since paused.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InitUtils.preload(mApplication);
            }
        }, 1000);
    }

    private void initFragment() {
    	if(carlibFragment == null) {
    		// A fragment restored by the manager is found here and kept, so the new-instance
    		// branch below runs only when none exists.
    		carlibFragment = (CarLibFragmentNew) getFragmentManager().findFragmentByTag(TAG_CARLIB);
    	}
    	if(carlibFragment == null) {
    		carlibFragment = new CarLibFragmentNew();
    		Bundle bundle = new Bundle();
    		// Only newly created instances get these arguments; a restored instance keeps the
    		// arguments it was saved with.
    		bundle.putBoolean("isCarlibTab", true);
    		carlibFragment.setArguments(bundle);
    	}
    	if(discountFragment == null) {
    		discountFragment = (DiscountFragment) getFragmentManager().findFragmentByTag(TAG_DISCOUNT);
    	}
    	if(discountFragment == null) {
    		discountFragment = new DiscountFragment();
    	}
        // One transaction adds whichever fragments are missing, so both land in the container
        // together.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
    	// The isAdded checks stop a restored fragment from being added a second time under the
    	// same tag.
    	if(!carlibFragment.isAdded()) {
    		fragmentTransaction.add(frameLayoutId, carlibFragment, TAG_CARLIB);
    	}
        if(!discountFragment.isAdded()) {
        	fragmentTransaction.add(frameLayoutId, discountFragment, TAG_DISCOUNT);
        }
		// The discount fragment is always hidden here, but the car-library one is not shown
		// explicitly and keeps whatever visibility it already had.
		fragmentTransaction.hide(discountFragment);
        // Plain commit throws if it is called after the activity state has been saved.
        fragmentTransaction.commit();
    }

}
