/*
 * Hosts two tabs, a car library fragment and a discount fragment, in one container and switches
 * between them with a radio group. Switching uses attach/detach rather than replace, so each
 * fragment instance is kept while the other is shown. The starting tab comes from the
 * isShowDiscountFragment extra, which the discount detail screen sets. On every resume a preload
 * is scheduled three seconds later. On first run a location lookup also sets the current city from
 * the detected city name.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.CarLibFragment;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.discount.DiscountFragment;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.CityLocationActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.PcGroupLocationService;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.SelectedConfig;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomActionBar;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.db.CityDao;
import cn.com.velbetia.android.browser.learndrivecar.utils.InitUtils;

public class AutoLibMainActivity extends CustomActionBarActivity {

    private Button backBtn;

    private RadioGroup selectFragmentGroup;

    private CarLibFragment carlibFragment;
    private DiscountFragment discountFragment;

    private boolean isShowDiscountFragment;

    private CityDao cityDao;
    int frameLayoutId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_activity_main);
        // Must run before initFragment, which reads isShowDiscountFragment to choose the starting
        // tab.
        getBundleData();
        initView();
        initFragment();
        CityLocationActivity.initCityInfo(getApplicationContext());
        cityDao = new CityDao(this);
    }

    private void initView() {
        actionBar = (CustomActionBar) findViewById(R.id.customActionBar);
        // The shared action bar is hidden on this screen.
        actionBar.setVisibility(View.GONE);
        selectFragmentGroup = (RadioGroup) findViewById(R.id.pcauto_radioGroup_select_fragment);
        selectFragmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                FragmentTransaction ft;
                // Any checked id other than the car library button shows the discount tab.
                if (arg0.getCheckedRadioButtonId() == R.id.pcauto_choice_carlib) {
                    ft = getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.attach(carlibFragment);
                    ft.detach(discountFragment);
                    // commitAllowingStateLoss lets the switch go through even after the state is
                    // saved, at the cost of the switch possibly being lost.
                    ft.commitAllowingStateLoss();
                } else {
                    ft = getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.attach(discountFragment);
                    ft.detach(carlibFragment);
                    ft.commitAllowingStateLoss();
                }
            }
        });
        // initFragment adds both fragments to this container, so this must be set before it runs.
        frameLayoutId = R.id.pcauto_mainActivity_fragment_content;
    }

    private void initFragment() {
        // Fragments restored by the fragment manager are reused; fresh ones are created and added
        // only when none exist yet.
        carlibFragment = (CarLibFragment) getSupportFragmentManager().findFragmentByTag("carlibFragment");
        if (carlibFragment == null) {
            carlibFragment = new CarLibFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCarlibTab", true);
            carlibFragment.setArguments(bundle);
        }
        discountFragment = (DiscountFragment) getSupportFragmentManager().findFragmentByTag("discountFragment");
        if (discountFragment == null) {
            discountFragment = new DiscountFragment();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Both fragments are added to the same container, and then one is detached, so only one
        // has a view at a time. The tags must match the findFragmentByTag lookups above for reuse
        // to work.
        if (!carlibFragment.isAdded()) {
            ft.add(frameLayoutId, carlibFragment, "carlibFragment");
        }
        if (!discountFragment.isAdded()) {
            ft.add(frameLayoutId, discountFragment, "discountFragment");
        }
        if (isShowDiscountFragment) {
            ft.attach(discountFragment);
            ft.detach(carlibFragment);
        } else {
            ft.attach(carlibFragment);
            ft.detach(discountFragment);
        }
        // Unlike the tab switch, this uses plain commit, which throws if it runs after the state
        // has been saved.
        ft.commit();
    }

    private void getBundleData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Defaults to false, showing the car library tab, when the extra is absent.
            isShowDiscountFragment = bundle.getBoolean("isShowDiscountFragment");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        carlibFragment = null;
        discountFragment = null;
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is scheduled again on every resume, so repeated resumes queue repeated preloads.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InitUtils.preload(getApplicationContext());
            }
        }, 3000);

        // cityDao is created at the end of onCreate, which always runs before onResume, so the
        // callback below can use it.
        if (Env.isFirstIn) {
            PcGroupLocationService.startLocation(getApplicationContext(),
                    new PcGroupLocationService.LocationSuccessListener() {
                        @Override
                        public void onLocationResult(PcGroupLocationService.LocationResult locationResult) {
                            if (locationResult != null) {
                                String cityName = locationResult.getCity();
                                if (cityName != null) {
                                    // A name containing 市 keeps only the text before its first 市,
                                    // and that trimmed name is then looked up to get the city
                                    // code.
                                    if (cityName.contains("市")) {
                                        cityName = cityName.split("市")[0];
                                    }
                                    SelectedConfig.setCurCity(getApplicationContext(), cityName, cityDao.findCityCodeByCityName(cityName));
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
