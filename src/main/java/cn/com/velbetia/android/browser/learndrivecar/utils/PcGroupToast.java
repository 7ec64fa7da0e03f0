/*
 * Builds a Toast with a custom layout that can combine an icon, text beside it and text below it.
 * setContent chooses one of five layouts by type constant, and each layout method sets
 * visibilities, texts and RelativeLayout parameters before calling show itself. The constructor
 * inflates R.layout.app_common_toast, records the root padding so later layouts can restore it,
 * caches the child views, and caps both text widths at two thirds of Env.screenWidth. Because
 * every content method shows the toast immediately, content is set and displayed in a single call.
 */
package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;

/**
 * toast工具类,可组合显示图标、文字及图下文字
 */
public class PcGroupToast extends Toast {
    /** 说明: 图标、文字及图下文字 */
    public final static int TYPE_TOW_ROW_IMG_STR_STR = 1;
    /** 说明: 单行,左图标右文字 */
    public final static int TYPE_ONE_ROW_IMG_STR = 2;
    /** 说明: 单行,仅显示文字 */
    public final static int TYPE_ONE_ROW_STR = 3;
    /** 说明: 仅显示一个图标信息 */
    public final static int TYPE_ONE_ROW_IMG = 4;
    /** 说明: 上图标,下提示文字 */
    public final static int TYPE_TWO_ROW_IMG_STR = 5;
    /** 说明: 没有提示图形 */
    public final static int NO_IMG = -1;

    /**
     * Root of the inflated layout. It is null only when no LayoutInflater was available.
     */
    private View view;
    private ImageView toastImg;
    private TextView toastText;

    private TextView toastTextBImg;
    private RelativeLayout firstRow;
    /**
     * Original root padding as left, top, right, bottom. Each content method except
     * setDiyVerticalContent restores it, so custom padding from a previous setDiyVerticalContent
     * call does not carry over.
     */
    private int[] padding;

    /**
     * The toast is centred on screen and uses the short duration.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PcGroupToast(Context context) {
        super(context);
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(LENGTH_SHORT);

        LayoutInflater inflate = LayoutInflater.from(context);
        if (inflate != null) {
            view = inflate.inflate(R.layout.app_common_toast, null);
            padding = new int[] { view.getRootView().getPaddingLeft(),
                    view.getRootView().getPaddingTop(),
                    view.getRootView().getPaddingRight(),
                    view.getRootView().getPaddingBottom() };
            setView(view);
            initView();
        }
    }

    private void initView() {
        if (view != null) {
            toastImg = (ImageView) view.findViewById(R.id.app_toast_img);
            firstRow = (RelativeLayout) view
                    .findViewById(R.id.app_toast_first_row);
            toastText = (TextView) view.findViewById(R.id.app_toast_text);
            toastTextBImg = (TextView) view
                    .findViewById(R.id.app_toast_text_below_img);
            // Env.screenWidth must already be set. For example, a width of 1080 caps each text at
            // 720 pixels.
            toastText.setMaxWidth(Env.screenWidth * 2 / 3);
            toastTextBImg.setMaxWidth(Env.screenWidth * 2 / 3);
        }
    }

    /**
     * An unknown type does nothing and shows nothing. imgId is ignored for TYPE_ONE_ROW_STR,
     * toastImgb is used only by types 1 to 3, and toastImgr only by types 1 and 5.
     */
    public void setContent(int type, int imgId, String toastImgb,
            String toastImgr) {
        switch (type) {
            case TYPE_TOW_ROW_IMG_STR_STR:
                setHorizontalContent(imgId, toastImgb, toastImgr);
                break;
            case TYPE_ONE_ROW_IMG_STR:
                setHorizontalContent( imgId, toastImgb);
                break;
            case TYPE_TWO_ROW_IMG_STR:
                setWidgetVisible(View.VISIBLE, View.GONE, View.VISIBLE);
                setVerticalContent(imgId, toastImgr);
                break;
            case TYPE_ONE_ROW_STR:
                setHorizontalContent( toastImgb);
                break;
            case TYPE_ONE_ROW_IMG:
                setHorizontalContent( imgId);
                break;
            default:
                break;
        }
    }

    /**
     * Icon on the left with text to its right 10 pixels away, plus the below-image text, all
     * visible.
     */
    @SuppressWarnings("deprecation")
    public void setHorizontalContent(int imgId, String toastImgb,
            String toastImgr) {
        view.getRootView().setPadding(padding[0], padding[1], padding[2],
                padding[3]);
        setWidgetVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        if (toastImg != null) {
            toastImg.setImageResource(imgId);
        } 
        // setText skips null strings, so a null argument keeps the previous text while the view
        // stays visible.
        setText(toastText, toastImgb);
        setText(toastTextBImg, toastImgr);
        setTextAndImgParams( 10);
        show();
    }

    @SuppressWarnings("deprecation")
    public void setHorizontalContent(int imgId, String toastImgb) {
        view.getRootView().setPadding(padding[0], padding[1], padding[2],
                padding[3]);
        setWidgetVisible(View.VISIBLE, View.VISIBLE, View.GONE);
        if (toastImg != null) {
            toastImg.setImageResource(imgId);
        } 
        setText(toastText, toastImgb);
        setTextAndImgParams( 10);
        show();
    }

    public void setHorizontalContent( String toastImgb) {
        view.getRootView().setPadding(padding[0], padding[1], padding[2],
                padding[3]);
        setWidgetVisible(View.GONE, View.VISIBLE, View.GONE);
        setText(toastText, toastImgb);
        // Text alone, centred in its parent with margins cleared.
        setToastTextLayoutParams(0, 0, 0, 0, RelativeLayout.CENTER_IN_PARENT);
        show();
    }
    @SuppressWarnings("deprecation")
    public void setHorizontalContent( int imgId) {
        view.getRootView().setPadding(padding[0], padding[1], padding[2],
                padding[3]);
        setWidgetVisible(View.VISIBLE, View.GONE, View.GONE);
        if (toastImg != null) {
            toastImg.setImageResource(imgId);
        } 
        // Icon alone, centred with margins cleared.
        setToastImgLayoutParams(0, 0, 0, 0, RelativeLayout.CENTER_IN_PARENT);
        show();
    }
    
    @SuppressWarnings("deprecation")
    public void setVerticalContent(int imgId, String toastImgb) {
        view.getRootView().setPadding(padding[0], padding[1], padding[2],
                padding[3]);
        setWidgetVisible(View.VISIBLE, View.GONE, View.VISIBLE);
        setText(toastTextBImg, toastImgb);

        if (toastImg != null) {
            toastImg.setImageResource(imgId);
        }
        // The 5-pixel bottom margin separates the icon from the text below, and the first row is
        // centred horizontally.
        setToastImgLayoutParams(0, 0, 0, 5,
                RelativeLayout.CENTER_IN_PARENT);
        setFirstRowLayoutParams(RelativeLayout.CENTER_HORIZONTAL);
        show();
    }
    
    /**
     * Same layout as setVerticalContent, but the four padding arguments replace the root view's
     * padding instead of restoring the recorded original.
     */
    @SuppressWarnings("deprecation")
    public void setDiyVerticalContent(int imgId, String toastImgb, 
            int toastImgPaddingLeft, int toastImgPaddingTop, 
            int toastImgPaddingRight, int toastImgPaddingBottom) {
        setWidgetVisible(View.VISIBLE, View.GONE, View.VISIBLE);
        setText(toastTextBImg, toastImgb);

        if (toastImg != null) {
            toastImg.setImageResource(imgId);
        }
        setToastImgLayoutParams(0, 0, 0, 5,
                RelativeLayout.CENTER_IN_PARENT);
        setFirstRowLayoutParams(RelativeLayout.CENTER_HORIZONTAL);
        view.getRootView().setPadding(toastImgPaddingLeft, toastImgPaddingTop, 
                toastImgPaddingRight, toastImgPaddingBottom);
        show();
    }
 
    
    /**
     * Measures both views unconstrained and pads the shorter one so it is vertically centred
     * against the taller. Text 20 high and image 40 high gives the text top and bottom margins of
     * 10 each. Text 50 and image 30 gives the image margins of 10 each. An odd difference loses a
     * pixel, so 15 gives 7 and 7. The text's left margin is the image width plus mi, for example
     * 48 + 10 = 58.
     */
    private void setTextAndImgParams( int mi) {
        int texth = getViewWidthOrHeight(toastText, false);
        int imageh = getViewWidthOrHeight(toastImg, false);
        int imgw = getViewWidthOrHeight(toastImg, true);

        // pad the shorter of text and image so both are vertically centred
        if (texth <= imageh) {
            setToastTextLayoutParams(imgw + mi, (imageh - texth) / 2, 0,
                    (imageh - texth) / 2, RelativeLayout.ALIGN_RIGHT);
            setToastImgLayoutParams(0, 0, 0, 0,
                    RelativeLayout.ALIGN_LEFT);
        } else {
            setToastTextLayoutParams(imgw + mi, 0, 0, 0,
                    RelativeLayout.ALIGN_RIGHT);
            setToastImgLayoutParams(0, (texth - imageh) / 2, 0,
                    (texth - imageh) / 2, RelativeLayout.ALIGN_LEFT);
        }
        setFirstRowLayoutParams(RelativeLayout.ALIGN_LEFT);
    }

    /**
     * Each call builds fresh parameters, so any earlier rules and margins on the text view are
     * discarded. Margins are in pixels.
     */
    private void setToastTextLayoutParams(int leftMargin, int topMargin,
            int rightMargin, int bottomMargin, int gravity) {
        if (toastText != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            params.addRule(gravity);
            toastText.setLayoutParams(params);
        }
    }

    /**
     * Replaces the icon's layout parameters completely with one rule and the given pixel margins.
     */
    private void setToastImgLayoutParams(int leftMargin, int topMargin,
            int rightMargin, int bottomMargin, int gravity) {
        if (toastImg != null) {
            RelativeLayout.LayoutParams paramsImg = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsImg.addRule(gravity);
            paramsImg.setMargins(leftMargin, topMargin, rightMargin,
                    bottomMargin);
            toastImg.setLayoutParams(paramsImg);
        }
    }

    /**
     * Replaces the first row's parameters, keeping only the given rule.
     */
    private void setFirstRowLayoutParams(int gravity) {
        if (firstRow != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(gravity);
            firstRow.setLayoutParams(params);
        }
    }

    private void setWidgetVisible(int toastImgState, int toastTextState,
            int toastTextBImgState) {
        setVisible(toastText, toastTextState);
        setVisible(toastImg, toastImgState);
        setVisible(toastTextBImg, toastTextBImgState);
    }
    
    private void setVisible(View v, int num) {
        if (v != null) {

            v.setVisibility(num);
        }
    }
    
    /**
     * A null view or null content is skipped. Otherwise the view is made visible before its text
     * is set.
     */
    private void setText(TextView t, String content) {
        if (t != null&&content!=null) {
            t.setVisibility(View.VISIBLE);
            t.setText(content);
        }
    }

    /**
     * UNSPECIFIED specs let the view report its natural size regardless of the parent. A null view
     * yields 0, which makes the centring arithmetic treat a missing icon as 0 by 0.
     */
    private int getViewWidthOrHeight(View v, boolean width) {

        int h = 0;
        int w = 0;
        if (v != null) {
            w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(w, h);

            if (width) {
                return v.getMeasuredWidth();
            } else {
                return v.getMeasuredHeight();
            }
        }
        return 0;
    }

}
