/*
 * Shows a car series summary screen. It reads the series id and name from the launching intent
 * into a SubscribeCarSeries bean, shows the name as the action-bar title and the current city name
 * on the right button, and hosts a CarSeriesSummarizeFragment built from that bean. The activity
 * is registered on the event bus from onCreate until onDestroy. While registered, a
 * CityChangedEvent makes the fragment reload and refreshes the city label. The left button closes
 * the screen and the right one opens CityLocationActivity.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carseries;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.SubscribeCarSeries;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.event.CityChangedEvent;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.CityLocationActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.SelectedConfig;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.common.config.BusProvider;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;

import com.imofan.android.basic.Mofang;

public class CarseriesSummarizeActivity extends CustomActionBarActivity implements View.OnClickListener {

    /**
     * Intent extra keys that findView reads. The id is expected as a numeric string.
     */
    public static final String CARSERIAL_ID = "carSerialId";
    public static final String CARSERIAL_NAME = "carSerialName";

    private TextView mTitleTV = null ;
    private Button mTopLeftBtn = null ;
    private Button mTopRightBtn = null ;

    private CarSeriesSummarizeFragment carSeriesSummarizeFragment;

    private String mCarseriesId = "";
    private String mCarseriesName = "";

    /**
     * Built from the intent extras in findView and handed to the fragment factory in onCreate. It
     * stays null when there is no intent.
     */
    public SubscribeCarSeries mCarseriesBean = null;

    @SuppressLint("Recycle")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_activity_fragment_content);
        BusProvider.getEventBusInstance().register(this);
        findView();

        // Looks for a fragment the FragmentManager may have restored after recreation, so a second
        // copy is not added on top of it. Only a fresh start builds one from mCarseriesBean.
        carSeriesSummarizeFragment = (CarSeriesSummarizeFragment) getSupportFragmentManager().findFragmentById(R.id.pcauto_fragment_content);
        if (carSeriesSummarizeFragment == null) {
            // mCarseriesBean must already be filled by findView, which is why findView runs before
            // this lookup.
            carSeriesSummarizeFragment = CarSeriesSummarizeFragment.newInstance(mCarseriesBean);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.pcauto_fragment_content, carSeriesSummarizeFragment);
            ft.commit();
        }
    }

    /**
     * Does two jobs: it parses the intent into the bean and fields, then wires the action-bar
     * views and their listeners.
     */
    private void findView() {
        Intent intent = getIntent();
        if(intent != null) {
            mCarseriesId = intent.getStringExtra(CARSERIAL_ID);
            mCarseriesName = intent.getStringExtra(CARSERIAL_NAME);

            mCarseriesBean = new SubscribeCarSeries();
            // The id stays 0 when the extra is missing or not numeric, because Long.valueOf throws
            // and the exception is swallowed. For example "123" gives 123 and "abc" gives 0.
            long id = 0;
            try {
                id = Long.valueOf(mCarseriesId);
            } catch (Exception e) {

            }
            mCarseriesBean.setCarSeriesId(id);
            mCarseriesBean.setCarSeriesName(mCarseriesName);
        }

        mTitleTV = (TextView) findViewById(R.id.titleTV);
        mTopLeftBtn = (Button) findViewById(R.id.actionLeftIV);
        mTopRightBtn = (Button) findViewById(R.id.actionRightIV);

        mTopLeftBtn.setVisibility(View.VISIBLE);
        mTopRightBtn.setVisibility(View.VISIBLE);

        // setCompoundDrawables draws with the bounds already set on the drawable, so it is sized
        // here to its minimum width and height first.
        Drawable drawable = getResources().getDrawable(R.drawable.auto_location_button_black);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTopRightBtn.setCompoundDrawables(drawable,null,null,null);
        mTopRightBtn.setCompoundDrawablePadding(10);

        mTitleTV.setText(mCarseriesName);
        mTopLeftBtn.setOnClickListener(this);
        mTopRightBtn.setOnClickListener(this);

        if(mTopRightBtn.getVisibility() == View.INVISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.animation_alpha_in);
            mTopRightBtn.startAnimation(anim);
            mTopRightBtn.setVisibility(View.VISIBLE);
        }

        // The label comes from SelectedConfig's current city. onEvent repeats this call after a
        // city change.
        mTopRightBtn.setText(SelectedConfig.getCurCity(getApplicationContext()).getName());
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.actionLeftIV) {
            finish();
        } else if(v.getId() == R.id.actionRightIV) {
            IntentUtils.startActivity(this, CityLocationActivity.class, null);
        }
    }

    /**
     * Called by the event bus for each CityChangedEvent. The fragment reloads its data and the
     * button label is re-read from SelectedConfig.
     */
    public void onEvent(CityChangedEvent event) {
        carSeriesSummarizeFragment.reloadData();
        mTopRightBtn.setText(SelectedConfig.getCurCity(getApplicationContext()).getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate, so the bus stops delivering events to the
        // destroyed activity.
        BusProvider.getEventBusInstance().unregister(this);
    }
}
