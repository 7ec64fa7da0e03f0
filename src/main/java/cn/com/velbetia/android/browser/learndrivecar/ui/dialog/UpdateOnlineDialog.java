/*
 * Shows a busy dialog that cannot be cancelled: a message text and an image that spins
 * continuously from the moment onCreate runs.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;

public class UpdateOnlineDialog extends Dialog {
    private Context context;
    private ImageView progressIv;
    private String contentText;

    private TextView tvContent;
    public UpdateOnlineDialog(Context context,String contentText) {
        super(context, R.style.update_online_dialog);
        this.context=context;
        this.contentText =contentText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_online_dialog);
        progressIv= (ImageView) findViewById(R.id.progress_iv);
        tvContent= (TextView) findViewById(R.id.tv_content);
        // Rotates from 0 to -360 degrees around the image's own center (0.5 of its width and
        // height), which is one counterclockwise turn every 2000 ms. Repeat count -1
        // (Animation.INFINITE) and the linear interpolator keep it spinning at a steady rate.
        RotateAnimation animation=new RotateAnimation(0,-360, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        animation.setRepeatCount(-1);
        animation.setDuration(2000);
        animation.setInterpolator(new LinearInterpolator());
        progressIv.startAnimation(animation);
        tvContent.setText(contentText);
        // The back key and outside taps cannot close it, so the caller must dismiss it when the
        // work ends.
        setCancelable(false);
    }
}
