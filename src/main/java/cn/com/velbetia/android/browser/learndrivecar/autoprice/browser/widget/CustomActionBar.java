/*
 * Header bar that inflates R.layout.auto_header into itself, then looks up its left and right
 * buttons, title, switch and background container by id so callers can reach them through the
 * getters. setColorMode restyles those views for one of four color schemes by setting text colors
 * and backgrounds. The context given to any constructor must be an Activity, because each
 * constructor casts it to get the layout inflater.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.switchbutton.Switch;

/**
 * 通用 自动大全APP 自定义actionbar View应用于： a) 改变titlebar颜色 b) 自由组合 左按钮，标题，右按钮
 *        C) 左按钮可以是 文字或图片  
 */
@SuppressLint("NewApi")
public class CustomActionBar extends LinearLayout {

    private Context mContext;
    private Button actionLeftIV,actionRightIV;
    private TextView titleTV;

    public Switch getActionRightSwitch() {
		return mSwitch;
	}

	/**
	 * Filled by initialize; stays null if the inflated layout has no actionRightSwitch view.
	 */
	private Switch  mSwitch = null;
    
    private RelativeLayout customHeader;

    public Button getActionLeftIV() {
        return actionLeftIV;
    }
    public Button getActionRightIV() {
        return actionRightIV;
    }
    public TextView getTitleTV() {
        return titleTV;
    }
    public RelativeLayout getCustomHeader() {
        return customHeader;
    }

    //actionBar 颜色模式
    public static enum COLORMODE { 
        RED, WHITE,BLACK,BLUE
    };

    public CustomActionBar(Context context) {
        super(context);
        ((Activity)context).getLayoutInflater().inflate(R.layout.auto_header, this);
        mContext = context;
        
        // initialize has to come after the inflate call, because findViewById only finds the child
        // views once the layout has been added to this view.
        initialize();
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((Activity)context).getLayoutInflater().inflate(R.layout.auto_header, this);
        mContext = context;
        
        initialize();
    }

    public CustomActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ((Activity)context).getLayoutInflater().inflate(R.layout.auto_header, this);
        mContext = context;
        
        initialize();
    }


    public void setColorMode(COLORMODE colorModel) {
        // Each constant maps to exactly one styling method, so none of the four reaches default. A
        // null mode throws NullPointerException at the switch.
        switch (colorModel) {
        case WHITE:
            setWhiteColorMode();
            break;
        case RED:
            setRedColorMode();
            break;
        case BLACK:
            setBlackMode();
            break;
        case BLUE:
            setBlueColorMode();
            break;
        default:
            break;
        }
    }
    
    private void setBlackMode(){
    	actionLeftIV.setTextColor(Color.WHITE);
    	// Passing null removes the button background entirely, so only the white text remains
    	// against the black header.
    	actionLeftIV.setBackgroundDrawable(null);
    	actionRightIV.setTextColor(Color.WHITE);
    	actionRightIV.setBackgroundDrawable(null);
    	titleTV.setTextColor(Color.WHITE);
    	customHeader.setBackgroundColor(getResources().getColor(R.color.black));
    }

    /**
     * 白色模式，及红色模式，只需要换背景图片，及文字颜色白色即可
     */
    private void setRedColorMode() {
        actionLeftIV.setTextColor(Color.WHITE);
        actionLeftIV.setBackgroundResource(R.drawable.auto_app_header_button_bg_orange_selector);
        actionRightIV.setTextColor(Color.WHITE);
        actionRightIV.setBackgroundResource(R.drawable.auto_app_header_button_bg_orange_selector);
        titleTV.setTextColor(Color.WHITE);
        customHeader.setBackgroundResource(R.drawable.auto_app_main_top_banner);
    }

    /**
     * 设置白色模式
     */
    private void setWhiteColorMode() {
        // White mode is the only one that gives all three text views the text_black_main color
        // instead of white.
        actionLeftIV.setTextColor(getResources().getColor(R.color.text_black_main));
        actionLeftIV.setBackgroundResource(R.drawable.auto_app_header_button_bg_white_selector);
        actionRightIV.setTextColor(getResources().getColor(R.color.text_black_main));
        actionRightIV.setBackgroundResource(R.drawable.auto_app_header_button_bg_white_selector);
        titleTV.setTextColor(getResources().getColor(R.color.text_black_main));
        customHeader.setBackgroundResource(R.drawable.auto_app_top_banner);
    }
    
    
    /**
     * 设置蓝色模式
     */
    private void setBlueColorMode() {
    	// The left button only gets a new background here; its text color stays whatever an
    	// earlier mode or the layout set.
    	actionLeftIV.setBackgroundResource(R.drawable.auto_app_click_focuse_bg);
        actionRightIV.setTextColor(getResources().getColor(R.color.white));
        actionRightIV.setBackgroundResource(R.drawable.auto_switch_button_white_bg);
        titleTV.setTextColor(getResources().getColor(R.color.white));
        // As in black mode, the header gets a plain color here rather than a drawable.
        customHeader.setBackgroundColor(getResources().getColor(R.color.app_tittle_blue));
    }

    private void initialize() {
        // Each lookup casts the view it finds. A view of another type under the same id throws
        // ClassCastException, and a missing id leaves the field null.
        actionLeftIV = (Button) findViewById(R.id.actionLeftIV);
        actionRightIV = (Button) findViewById(R.id.actionRightIV);
        titleTV = (TextView) findViewById(R.id.titleTV);
        mSwitch = (Switch) findViewById(R.id.actionRightSwitch);
        customHeader=(RelativeLayout) findViewById(R.id.customHeader);
    }


    
}
