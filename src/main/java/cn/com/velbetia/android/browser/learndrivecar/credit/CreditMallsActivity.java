/*
 * Builds a custom navigation bar for a credit-mall web page in place of the one set up by
 * CreditActivity. The bar places a centered single-line title, a back image on the left and a
 * share label on the right. The share label starts hidden and unclickable. The nested listener
 * interface adds four WebView callbacks to the parent's listener type.
 */
package cn.com.velbetia.android.browser.learndrivecar.credit;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;

public class CreditMallsActivity extends CreditActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the bar is assigned once the parent's setup has finished.
        initNavigationBar();
    }

    @Override
    protected void initNavigationBar() {
        // Sizes are converted from dip to pixels: a 200 dip title width, a 60 dip bar height and a
        // 10 dip share padding.
        int TITLE_MAX_WIDTH=dip2px(this, 200);
        int titleSize=dip2px(this, 60);
        int backSize=dip2px(this, 10);

        mNavigationBar = new RelativeLayout(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, titleSize);
        mNavigationBar.setLayoutParams(lp);

        mTitle = new TextView(this);
        mTitle.setMaxWidth(TITLE_MAX_WIDTH);
        mTitle.setLines(1);
        mTitle.setTextSize(22);
        mTitle.setText("学分商城");
        mNavigationBar.addView(mTitle);

        // The cast relies on addView having run first, because RelativeLayout then gives the child
        // its own RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams tlp=(RelativeLayout.LayoutParams)mTitle.getLayoutParams();
        tlp.addRule(RelativeLayout.CENTER_IN_PARENT);

        mBackView = new ImageView(this);
        mBackView.setBackgroundResource(R.color.translater);
        mBackView.setImageResource(R.mipmap.setting_back);
        mBackView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mNavigationBar.addView(mBackView);

        RelativeLayout.LayoutParams blp = (RelativeLayout.LayoutParams) mBackView
                .getLayoutParams();
        blp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        blp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        blp.setMargins(0, 0, 0, 0);

        mShare = new TextView(this);
        mShare.setLines(1);
        mShare.setTextSize(20);
        mShare.setText("分享");
        // The right padding keeps the share text 10 dip away from the bar's right edge.
        mShare.setPadding(0, 0, backSize, 0);
        mShare.setTextColor(shareColor);
        mNavigationBar.addView(mShare);

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mShare
                .getLayoutParams();
        rlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // INVISIBLE still reserves the label's space in the layout, and turning off clicks keeps
        // the hidden label from taking taps.
        mShare.setVisibility(View.INVISIBLE);
        mShare.setClickable(false);
    }

    /**
     * Every added callback receives the WebView that made the request along with its string
     * arguments.
     */
    public interface CreditsListener extends CreditActivity.CreditsListener {
        public abstract void onLocalRefresh(WebView webView,String requestUrl);

        public abstract void onCopyCode(WebView webView,String code);

        public abstract void onLoginClick(WebView webView,String redirectUrl);

        public abstract void onShareClick(WebView webView,String tt,
                                          String dd, String tu, String iu);
    }
}
