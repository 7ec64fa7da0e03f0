/*
 * Shows a three-choice dialog for a profile field: a title, two selectable rows and a third text
 * option. Each tap is reported through OnCustomDialogListener.back and then the dialog is
 * dismissed. The constructor only stores the strings, the gender code and the listener. Views
 * exist only after onCreate, which binds them, fills them in initData and then wires clicks in
 * setListener. When the title is "性别" and gender is 1 or 2, the matching row is marked selected
 * and its image is shown; in every other case both images stay hidden.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;

/**
 * 专门用于myprofile用户详情页上面提示框的dialog
 */
public class MyProfileDialog extends Dialog {

    private String title;
    private String option1, option2, option3;
    /**
     * Gender code: 1 or 2 selects the first or second row in showGender, while 0 or any other
     * value leaves both rows unmarked.
     */
    private int gender;

    private LinearLayout tv_option1, tv_option2;
    private ImageView tv_option1_img, tv_option2_img;
    private TextView tv_title, tv_option1_text, tv_option2_text, tv_option3;

    /**
     * Called without a null check on every tap of the three options, so it must be non-null when
     * the dialog is built.
     */
    private OnCustomDialogListener customDialogListener;

    public MyProfileDialog(Context context, int gender, int theme, String title,
                           String option1, String option2, String option3, OnCustomDialogListener customDialogListener) {
        super(context, theme);
        this.title = title;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.gender = gender;
        this.customDialogListener = customDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.myprofile_dialog);

        // Order matters: initData and setListener dereference the view fields set here, so running
        // them first would throw NullPointerException.
        findViewById();
        initData();
        setListener();
    }

    private void findViewById() {
        tv_title = (TextView) findViewById(R.id.title);
        tv_option1 = (LinearLayout) findViewById(R.id.option1);
        tv_option2 = (LinearLayout) findViewById(R.id.option2);
        tv_option1_img = (ImageView) findViewById(R.id.option1_img);
        tv_option2_img = (ImageView) findViewById(R.id.option2_img);
        tv_option1_text = (TextView) findViewById(R.id.option1_text);
        tv_option2_text = (TextView) findViewById(R.id.option2_text);
        tv_option3 = (TextView) findViewById(R.id.option3);
    }

    private void initData() {
        tv_title.setText(title);
        tv_option3.setText(option3);

        // Example: title "性别" with gender 2 goes to showGender(2), which selects the second row.
        // Gender 0, or any other title, falls to the else branch: plain text in both rows and no
        // images.
        if ("性别".equals(title) && gender != 0) {
            showGender(gender);
        } else {
            tv_option1_text.setText(option1);
            tv_option1_img.setVisibility(View.GONE);
            tv_option2_text.setText(option2);
            tv_option2_img.setVisibility(View.GONE);
        }
    }

    /**
     * 显示性别框上面使用的关键方法
     */
    private void showGender(int gender) {

        // Repeats the title check, so the click handler's calls with 1 or 2 change nothing on
        // dialogs with any other title.
        if ("性别".equals(title)) {
            if (gender == 1) {
                tv_option1_text.setText(option1);
                tv_option1.setSelected(true);
                tv_option1_img.setVisibility(View.VISIBLE);

                tv_option2_text.setText(option2);
                tv_option2.setSelected(false);
                tv_option2_img.setVisibility(View.GONE);
            } else if (gender == 2) {
                tv_option1_text.setText(option1);
                tv_option1.setSelected(false);
                tv_option1_img.setVisibility(View.GONE);

                tv_option2_text.setText(option2);
                tv_option2.setSelected(true);
                tv_option2_img.setVisibility(View.VISIBLE);
            } else {
                tv_option1_text.setText(option1);
                tv_option1_img.setVisibility(View.GONE);
                tv_option2_text.setText(option2);
                tv_option2_img.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 为三个选项设置点击监听
     */
    private void setListener() {
        tv_option1.setOnClickListener(clickListener);
        tv_option2.setOnClickListener(clickListener);
        tv_option3.setOnClickListener(clickListener);
    }

    /**
     * Reports 1, 2 or 3 for the tapped option, then dismisses after every click. For options 1 and
     * 2, showGender updates the selection just before the dialog closes.
     */
    private android.view.View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.option1:
                    // 将option1的文字和图片隐藏显示出来
                    customDialogListener.back(1);
                    showGender(1);
                    break;
                case R.id.option2:
                    // 将option2的文字和图片隐藏显示出来
                    customDialogListener.back(2);
                    showGender(2);
                    break;
                case R.id.option3:
                    customDialogListener.back(3);
                    break;
                default:
                    break;
            }
            MyProfileDialog.this.dismiss();
        }
    };

    /**
     * Receives the tapped option number rather than only a gender: 3 is passed for the third
     * option.
     */
    public interface OnCustomDialogListener {
        void back(int gender);
    }
}
