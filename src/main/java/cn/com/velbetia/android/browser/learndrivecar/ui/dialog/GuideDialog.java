/*
 * Shows a full-width, tappable guide image with an optional background. Any cancel, whether from
 * tapping the image or from the back key, goes to onCancel. onCancel clears the view state and, if
 * a key was set, stores false for that key in the APP_FIRST_IN preferences. setBackGround and
 * setKey return the dialog for chaining and must be called before show().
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

public class GuideDialog extends AlertDialog implements DialogInterface.OnCancelListener {

    private ImageView imageView;
    /**
     * 0 means no background; onCreate applies it only when it is non-zero.
     */
    private int backgroundResource = 0;

    private Activity activity;
    private String key;

    public GuideDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    public GuideDialog(Activity activity) {
        this(activity, R.style.guideDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_dialog);
        Window window = getWindow();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height as needed.
        window.setLayout(-1, -2);
        imageView = (ImageView) findViewById(R.id.guide_dialog_iv);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss() is used, so onCancel runs and records the key.
                GuideDialog.this.cancel();
            }
        });
        setOnCancelListener(this);
        // The background is applied only during onCreate, so setBackGround after the first show
        // has no effect.
        if (backgroundResource != 0) {
            imageView.setBackgroundResource(backgroundResource);
        }
    }

    public GuideDialog setBackGround(int resource) {
        this.backgroundResource = resource;
        return this;
    }

    public GuideDialog setKey(String key) {
        this.key = key;
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Plain dismiss() skips this method, so the flag is written only on cancel and only when key
     * is non-empty, e.g. setKey("home") stores false under "home".
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        imageView = null;
        backgroundResource = 0;
        if (activity != null && !TextUtils.isEmpty(key)) {
            PreferencesUtils.setPreferences(activity, AppUtils.APP_FIRST_IN, key, false);
        }
    }
}
