/*
 * Shows the user's prize page: an empty-state view with a hint text and image, and an action bar
 * whose left icon closes the activity. Page resume and pause are reported to Mofang.
 */
package cn.com.velbetia.android.browser.learndrivecar.credit;

import android.os.Bundle;
import android.view.View;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;

import com.imofan.android.basic.Mofang;

public class CreditMyPrizeActivity extends CustomActionBarActivity{

    private CustomException loadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_my_prize);


        // The load view must exist in activity_credit_my_prize, or the cast and the calls that
        // follow will fail.
        loadView=(CustomException) findViewById(R.id.load_view);
        loadView.setCustomHit("您还没抽中实物奖品！", R.mipmap.my_post_no_data_img);
        loadView.setVisible(false, true);

        actionBar.getTitleTV().setText("我的奖品");
        actionBar.getActionLeftIV().setVisibility(View.VISIBLE);
        actionBar.getActionLeftIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only resume passes the page label. The matching onPause call below closes the same page.
        Mofang.onResume(this, "我的奖品页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
