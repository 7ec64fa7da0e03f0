/*
 * Overlay for empty and failed loads. It inflates R.layout.auto_app_exception into itself, keeps
 * its image and hint views, and switches between a loading spinner, an image-and-text message, and
 * hidden. The set*Hit and set*Exception methods write a message and make the hint, the image and
 * the whole view visible without touching the spinner. setVisible and its loading and loaded
 * shortcuts control all three parts together. A click listener can turn a tap on a shown message
 * into a reload.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;

/**
 * 通用异常显示：
 * 1.无数据
 * 2.网络异常
 *
 */

public class CustomException extends RelativeLayout {
    
    private Context context;
    
    private ImageView exceptionImageView;
    
    private TextView hintTextView;

    public CustomException(Context context) {
        super(context);
        this.context = context;
        inflateResource(context);
        initView();
    }

    public CustomException(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateResource(context);
        initView();
    }
    
    public CustomException(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflateResource(context);
        initView();
    }

    
    /**
     * 开启或者关闭异常显示
     * 
     * @param isShow
     */
    public void setEnableVisibile(boolean isShow) {
        // Only the whole view's visibility changes; the hint, the image and the spinner keep their
        // own states.
        if (isShow) {
            this.setVisibility(View.VISIBLE);
        }else{
            this.setVisibility(View.GONE);
        }
    }

    private void inflateResource(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.auto_app_exception, this);
    }

    private void initView() {
        exceptionImageView = (ImageView) findViewById(R.id.exception_img);
        hintTextView = (TextView) findViewById(R.id.excetion_hint);
    }

    public ImageView getExceptionIV() {
        return exceptionImageView;
    }
    
    public static String replaceBr(String src) {
        // Null and empty input both return an empty string, so the result can go straight to
        // setText.
        if (src == null) {
            return "";
        } else {
            if ("".equals(src)) {
                return "";
            }
            // The pattern ignores case, so <br> and <BR> both become a line break, and full-width
            // commas become ASCII ones; for example "a<BR>b，c" becomes "a\nb,c".
            src = src.replaceAll("(?i)<br>", "\n");
            src = src.replace("，", ",");
        }
        return src;
    }
    
    public void setCustomHit(String customHit) {
        // Nothing is shown when the layout has no hint view, even if it has an image.
        if (hintTextView != null) {
            hintTextView.setText(customHit);
            hintTextView.setVisibility(View.VISIBLE);
            if (exceptionImageView != null) {
                exceptionImageView.setVisibility(View.VISIBLE);
            }
            this.setVisibility(View.VISIBLE);
        }
    }
    
    public void setNoDataDefaultHit() {
        if (hintTextView != null) {
            hintTextView.setText(context.getString(R.string.hit_no_data_reload));
            hintTextView.setVisibility(View.VISIBLE);
            if (exceptionImageView != null) {
                exceptionImageView.setVisibility(View.VISIBLE);
            }
            this.setVisibility(View.VISIBLE);
        }
    }
    
    public void setLoadFaileException() {
        if (hintTextView != null) {
            // Shows the same text as setNoDataDefaultHit.
            hintTextView.setText(context.getString(R.string.hit_no_data_reload));
            hintTextView.setVisibility(View.VISIBLE);
            if (exceptionImageView != null) {
                exceptionImageView.setVisibility(View.VISIBLE);
            }
            this.setVisibility(View.VISIBLE);
        }
    }
    
    public void setNetworkException() {
        if (hintTextView != null) {
            hintTextView.setText(context.getString(R.string.hit_network_failure_try_again));
            hintTextView.setVisibility(View.VISIBLE);
            if (exceptionImageView != null) {
                exceptionImageView.setVisibility(View.VISIBLE);
            }
            this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取当前异常显示的文字控件
     */
    public TextView getExcepitonHitTV() {
        return hintTextView;
    }

    /**
     * 设置当前异常显示的文字
     * @param exception 
     */
    public void setExcepitonHitTV(String exception) {
        // Changes the text only; visibility stays as it was, so a hidden message stays hidden.
        if(hintTextView != null){
            hintTextView.setText(exception);
        }
    }
    
    /**
     * 设置当前异常显示的图片
     */
    public void setExcepitonIV(int id) {
        if(exceptionImageView != null){
            exceptionImageView.setImageResource(id);
        }
    }

    /**
     * Created the first time setVisible is asked to show loading, then reused on later calls.
     */
    private ProgressBar progressBar;

    /**
     * 点击异常提示后重新加载
     */
    public interface LoadViewReloadListener {
        void reLoad();
    }

    /**
     * isLoading 显示加载中的进度圈，isException 显示异常图文；两者都为 false 时整个隐藏
     */
    public void setVisible(boolean isLoading, boolean isException) {
        // The spinner is added once, centered, and only when loading is first requested; calls
        // with isLoading false before that have no spinner to hide. For example, setVisible(false,
        // true) shows the message without a spinner, and setVisible(false, false) hides
        // everything.
        if (isLoading && progressBar == null) {
            progressBar = new ProgressBar(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(progressBar, lp);
        }
        if (progressBar != null) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
        int exceptionVisibility = isException ? View.VISIBLE : View.GONE;
        if (exceptionImageView != null) {
            exceptionImageView.setVisibility(exceptionVisibility);
        }
        if (hintTextView != null) {
            hintTextView.setVisibility(exceptionVisibility);
        }
        setVisibility(isLoading || isException ? View.VISIBLE : View.GONE);
    }

    public void loading() {
        setVisible(true, false);
    }

    public void loading(boolean isLoading) {
        setVisible(isLoading, false);
    }

    public void loaded() {
        setVisible(false, false);
    }

    /**
     * 显示异常时点击本控件：转为加载中并回调 listener
     */
    public void setClickReLoadListener(final LoadViewReloadListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reloads only while the message is showing. loading() hides the hint, so
                // further taps do nothing until a message is shown again. The listener must not be
                // null, since it is called without a check.
                if (hintTextView != null && hintTextView.getVisibility() == View.VISIBLE) {
                    loading();
                    listener.reLoad();
                }
            }
        });
    }

    public void offClickReLoadListener() {
        setOnClickListener(null);
        // setOnClickListener makes the view clickable even when given null, so clickability is
        // turned off afterwards to stop the view consuming taps.
        setClickable(false);
    }

    public void setCustomHit(String customHit, int imageId) {
        // The image is set first, then setCustomHit shows it together with the text.
        setExcepitonIV(imageId);
        setCustomHit(customHit);
    }

    public void setNoDataDefaultHit(String hit) {
        setCustomHit(hit);
    }

    public void setNoDataDefaultRecord() {
        setCustomHit(context.getString(R.string.hit_no_data));
    }
}
