/*
 * Shows a full-width guide image with a separate button whose click listener the caller supplies.
 * The chained setters (background, key, button listener) are read only in onCreate, so they must
 * be called before the first show(). When the dialog is cancelled, onCancel clears its views and
 * stores false for the key in the APP_FIRST_IN preferences. A tap on the button cancels only if
 * the supplied listener does so.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.utils.AppUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;

public class GuideDialog2 extends AlertDialog implements DialogInterface.OnCancelListener {

    private ImageView imageView;
    private int backgroundResource = 0;

    private Activity activity;
    private String key;
    private View guideBtn;
    /**
     * Listener for guide_btn, not for the dialog; it is stored here until onCreate attaches it.
     */
    private View.OnClickListener onClickListener;

    public GuideDialog2(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    public GuideDialog2(Activity activity) {
        this(activity, R.style.guideDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_dialog2);
        Window window = getWindow();
        window.setLayout(-1, -2);
        imageView = (ImageView) findViewById(R.id.guide_dialog_iv);
        guideBtn = findViewById(R.id.guide_btn);
        // Attached once here; if none was set, the button is still clickable but does nothing.
        guideBtn.setOnClickListener(onClickListener);
        setOnCancelListener(this);
        if (backgroundResource != 0) {
            imageView.setBackgroundResource(backgroundResource);
        }
    }

    public GuideDialog2 setBackGround(int resource) {
        this.backgroundResource = resource;
        return this;
    }

    public GuideDialog2 setKey(String key) {
        this.key = key;
        return this;
    }


    /**
     * Returns this so the calls can be chained with setBackGround and setKey.
     */
    public GuideDialog2 setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        return this;
    }


    @Override
    public void show() {
        super.show();

    }

    /**
     * Runs only on cancel, not on dismiss; it writes false under the key in APP_FIRST_IN when the
     * key is non-empty.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        imageView = null;
        guideBtn = null;
        backgroundResource = 0;
        if (activity != null && !TextUtils.isEmpty(key)) {
            PreferencesUtils.setPreferences(activity, AppUtils.APP_FIRST_IN, key, false);
        }
    }
}
