/*
 * Lets the user edit a nickname passed in by the caller and save it to the server. init fills the
 * field from the "title" and "nickName" extras. The text watcher caps the length and then calls
 * setState, which shows or hides the clear icon and sets the save button's alpha. The save click
 * checks the trimmed text, sends it through AccountUtils.updateChangedUserInfo and, on success,
 * stores it in the saved login account and closes the screen.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.info;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.StringUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.util.regex.Pattern;

public class NickNameActivity extends BaseStartActivity implements View.OnClickListener{

    private TextView common_back_btn;
    private TextView titleTv;
    private TextView common_tv_opt;
    private EditText et_nickname;
    /**
     * Trimmed nickname received at start. Save uses it to detect an unchanged value, and while it
     * is empty setState keeps the dimmed state.
     */
    private String nickName = "";
    private ImageView et_nickname_clean;
    /**
     * Compared against StringUtils.getCharacterNum rather than String.length(), so how many
     * characters fit depends on how that method counts them.
     */
    private final int MAX_LENGTH = 16; // 最大长度


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.nickname_main);
    }

    @Override
    protected void findViewById() {
        common_back_btn = (TextView) findViewById(R.id.common_back_btn);
        titleTv = (TextView) findViewById(R.id.common_tv_title);
        common_tv_opt = (TextView) findViewById(R.id.common_tv_opt);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_nickname_clean = (ImageView) findViewById(R.id.et_nickname_clean);
    }

    @Override
    protected void setListener() {
        common_back_btn.setOnClickListener(this);
        common_tv_opt.setOnClickListener(this);
        et_nickname_clean.setOnClickListener(this);
        et_nickname.addTextChangedListener(textWatch);
    }

    @Override
    protected void init() {
        common_tv_opt.setVisibility(View.VISIBLE);
        common_tv_opt.setText("保存");
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        // The "nickName" extra must be present, since trim is called on it directly.
        nickName = getIntent().getStringExtra("nickName").trim();
        et_nickname.setText(nickName);
        et_nickname.setSelection(et_nickname.getText().length());

    }

    private TextWatcher textWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (StringUtils.getCharacterNum(s.toString()) > MAX_LENGTH) { // 如果字符数大于最大长度。删除字符

                boolean flag = true;
                while (flag) { // 循环判断字符串是否小于等于最大长度，如果小于 exit循环
                    // Removes one character from the end on each pass until the count is within
                    // MAX_LENGTH; the Editable is changed in place.
                    s.delete(s.length() - 1, s.length());
                    if (StringUtils.getCharacterNum(s.toString()) <= MAX_LENGTH) {
                        // setText runs this watcher again, but that nested call finds the text
                        // within the limit and only calls setState. setSelection then puts the
                        // cursor back at the end of the replaced text.
                        et_nickname.setText(s);
                        et_nickname.setSelection(s.length());
                        flag = false;
                    }

                }
            }

            // Runs after every edit, so the clear icon and the button alpha follow the current
            // text.
            setState();
        }
    };

    private void setState() {

        // The clear icon shows and the save button is fully opaque only when both the original
        // nickname and the trimmed current text are non-empty. The alpha is only a visual cue,
        // since onClick repeats its own checks.
        if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(et_nickname.getText().toString().trim())) {
            et_nickname_clean.setVisibility(View.GONE);
            common_tv_opt.setAlpha(0.5f);
        } else {
            et_nickname_clean.setVisibility(View.VISIBLE);
            common_tv_opt.setAlpha(1.0f);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == common_back_btn) {
            finish();
        }

        if (view == common_tv_opt) {
            final String newNickName = et_nickname.getText().toString().trim();
            // An empty or unchanged nickname does nothing and shows no message. Pattern.matches
            // below must match the whole trimmed string, so one disallowed character anywhere
            // rejects it; in Java, \w covers ASCII letters, digits and underscore.
            if (!TextUtils.isEmpty(newNickName) && !nickName.equals(newNickName)) {
                // 昵称只能包含中文、数字、字母和下划线

                if (Pattern.matches("(\\w|[\u4e00-\u9fa5])+", newNickName)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    final Account account = AccountUtils.getLoginAccount(this);
                    AccountUtils.updateChangedUserInfo(this, null, "nickName", newNickName, account, new AccountUtils.LoginResult() {

                        @Override
                        public void onSuccess(int status, String success) {
                            // The local account is updated and saved only after the server accepts
                            // the change. PersonInfoActivity reloads the account in onResume, so
                            // it shows the new name when this screen finishes.
                            account.setNickName(newNickName);
                            // 更新 nickName
                            AccountUtils.saveAccount(NickNameActivity.this, account);
                            finish();
                        }

                        @Override
                        public void onFailure(int status, String error) {
                            // On failure the screen stays open with the edited text, so the user
                            // can try again.
                            ToastUtils.show(NickNameActivity.this, "网络异常");
                        }
                    });
                } else {
                    ToastUtils.show(this, "昵称不合要求");
                }

            }
        }
        if (view == et_nickname_clean) {
            // Clearing the text fires the watcher, whose setState call also hides the icon and
            // dims the button.
            et_nickname.setText("");
            et_nickname_clean.setVisibility(View.GONE);
            common_tv_opt.setAlpha(0.5f);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to Mofang under a page name; onPause reports leaving it.
        Mofang.onResume(this,"修改昵称");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
