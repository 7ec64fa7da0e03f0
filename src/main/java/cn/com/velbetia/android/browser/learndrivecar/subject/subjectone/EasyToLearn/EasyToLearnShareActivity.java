package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.EasyToLearn;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.main.cityandschool.SchoolData;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.CircleImageView;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.squareup.picasso.Picasso;

/**
 * Shows how far the user has mastered the easy-to-learn material and how many days they have used
 * it, and lets them share that as a link. The rate and a rating tier arrive as intent extras, and
 * the day count is derived from a stored first-use timestamp. init fills the fixed figures once,
 * while onResume calls freshUserInfo on every resume so the header reflects a login made on
 * LoginActivity. Both share buttons run share(), which builds a query URL from the same figures
 * plus account or school data and hands it to ShareUtils.shareExt.
 */
public class EasyToLearnShareActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView shareBtn;
    private TextView easyShareBtn;
    private LinearLayout userLayout;
    private CircleImageView userPhoto;
    private TextView userName;
    private TextView userSchool;
    private TextView easyRate;
    private TextView easyTime;
    private ImageView easyStatus;
    private int easyScoreRate;
    private int easyShareType;
    private int easyUseTime;
    /**
     * Indexed by the "easy_share_type" extra, which must be 0 to 2. A missing extra gives 0, the
     * first icon.
     */
    private int[] status={R.mipmap.easy_share_poor_icon,R.mipmap.easy_share_normal_icon,R.mipmap.easy_share_great_icon};

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_easy_to_learn_share);
    }

    @Override
    protected void findViewById() {
        back = (ImageView) findViewById(R.id.common_back_btn);
        shareBtn = (TextView) findViewById(R.id.share_tv);

        userLayout = (LinearLayout) findViewById(R.id.person_information);
        userPhoto = (CircleImageView) findViewById(R.id.person_head);
        userName = (TextView) findViewById(R.id.person_name);
        userSchool = (TextView) findViewById(R.id.person_school);

        easyRate = (TextView) findViewById(R.id.easy_score_rate);
        easyTime = (TextView) findViewById(R.id.easy_time);
        easyStatus=(ImageView)findViewById(R.id.easy_status_icon);

        easyShareBtn=(TextView)findViewById(R.id.easy_share_btn);
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        easyShareBtn.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // A missing extra gives 0, shown as "0%" and sent as percentage=0.
        easyScoreRate = getIntent().getIntExtra("easy_score_rate", 0);
        easyShareType=getIntent().getIntExtra("easy_share_type",0);
        // With no stored timestamp, the default is the current time, so days are measured from
        // now. The +1 makes the count start at one: if the helper returns 0, the text reads 1 day.
        easyUseTime = TimeUtils.getDayFromStampToNow(PreferencesUtils.getPreference(this, "app_time", "easy_use_time", System.currentTimeMillis())) + 1;
        easyRate.setText(easyScoreRate + "%");
        // Html.fromHtml renders the day number in #FF6666 between two #333333 text runs.
        easyTime.setText(Html.fromHtml("<font color='#333333'>您用轻松学学习已经有</font><font color='#FF6666'>" + easyUseTime + "</font><font color='#333333'>天</font>"));
        easyStatus.setBackgroundResource(status[easyShareType]);

        CountUtils.incCounterAsyn(this, Config.easyToLearnShareCount);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn:
                finish();
                break;
            case R.id.person_information:
                // Opens login only when no account is signed in. For a signed-in user the tap does
                // nothing.
                checkLogin();
                break;

            // Both share buttons run the same share flow and differ only in the analytics key they
            // log.
            case R.id.share_tv:
                share();
                Mofang.onEvent(EasyToLearnShareActivity.this, "easy_share_top", "-");
                break;

            case R.id.easy_share_btn:
                share();
                Mofang.onEvent(EasyToLearnShareActivity.this, "easy_share_bottom", "-");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        freshUserInfo();
        Mofang.onResume(this, "轻松学掌握度分享页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    private void share(){
        // Without a network, only a toast appears and nothing is shared.
        if (!NetworkUtils.isNetworkAvailable(this)){
            ToastUtils.show(this,"未找到网络连接！");
        }else {
            // The base link always carries the rate and day count, and the later branches append
            // user fields to it.
            String url="http://share.example/s/xcbd/xueche/easyLearnShare.xsp?percentage="+easyScoreRate+"&day="+easyUseTime;
            String name="";
            String sex="";
            if (AccountUtils.isLogin(this)){
                Account account=AccountUtils.getLoginAccount(this);
                // An empty nickname falls back to the user name, as freshUserInfo also does.
                if (account.getNickName().equals(""))
                {
                    name=account.getUserName();
                }else {
                    name=account.getNickName();
                }
                // Gender 1 is sent as "1" and gender 2 as "0". Any other value leaves gender
                // empty.
                if (account.getGender()==1){
                    sex="1";
                }else if (account.getGender()==2){
                    sex="0";
                }
                url+="&nickName="+ Uri.encode(Uri.encode(name))+"&address="+Uri.encode(Uri.encode(account.getDrivingSchool()))+"&gender="+sex+"&photo="+account.getPhotoUrl().replace("http://","");

            }else {
                // Logged-out shares carry only the selected school, or an empty address when no
                // school data exists.
                url+="&address="+(SchoolData.getSchoolData(this)==null?"":Uri.encode(Uri.encode(SchoolData.getSchoolData(this).getSchool())));
            }


            String title="我用学车宝典学习科目一已经"+easyUseTime+"天啦，掌握度已达到"+easyScoreRate+"%";
            String content="科目一全新学习法，智能识别学习盲区，考试轻松拿满分，快来试试吧！";

            // The same URL fills the wap URL, the URL and the hidden content. The description and
            // the content use the same text.
            MFSnsShareContent mfSnsShareContent=new MFSnsShareContent();
            mfSnsShareContent.setWapUrl(url);
            mfSnsShareContent.setTitle(title);
            mfSnsShareContent.setUrl(url);
            mfSnsShareContent.setImage("http://img.example/app/xclogo2.jpg");
            mfSnsShareContent.setDescription(content);
            mfSnsShareContent.setContent(content);
            mfSnsShareContent.setHideContent(url);
            // The listener is given a page label and the event key to log when sharing succeeds.
            MFSnsShareListener lisenter=new MFSnsShareAdapterListener("轻松学-分享页","easy_share_success");
            ShareUtils.shareExt(this, mfSnsShareContent, lisenter);
        }
    }

    private void checkLogin() {
        if (!AccountUtils.isLogin(this)) {
            IntentUtils.startActivity(this, LoginActivity.class, null);
        }
    }

    /**
     * Runs on every resume, so the header changes from guest to account view after a login.
     */
    private void freshUserInfo() {
        if (AccountUtils.isLogin(this)) {
            Account account = AccountUtils.getLoginAccount(this);
            Picasso.with(this)
                    .load(account.getPhotoUrl())
                    .placeholder(R.mipmap.icon_person_head)
                    .error(R.mipmap.icon_person_head)
                    .into(userPhoto);
            userName.setText(account.getNickName().equals("") ? account.getUserName() : account.getNickName());
            // Gender 0 leaves any existing compound drawable on the name untouched. A value other
            // than 1 or 2 sets a null drawable, which clears it.
            if (account.getGender() != 0) {
                Drawable sexDrawable = null;
                // The icon is bounded to a 16dp square converted to pixels, because
                // setCompoundDrawables uses the bounds set on the drawable.
                int width = UIUtils.dip2px(this, 16);

                if (account.getGender() == 1) {
                    sexDrawable = getResources().getDrawable(R.mipmap.icon_men);
                    sexDrawable.setBounds(0, 0, width, width);
                } else if (account.getGender() == 2) {
                    sexDrawable = getResources().getDrawable(R.mipmap.icon_women);
                    sexDrawable.setBounds(0, 0, width, width);
                }
                userName.setCompoundDrawables(null, null, sexDrawable, null);
            }
            if (!TextUtils.isEmpty(account.getDrivingSchool())) {
                userSchool.setText(account.getDrivingSchool());
            } else {
                userSchool.setText("未选择驾校");
            }
            // Fully opaque white border when signed in. The logged-out branch sets alpha 0, which
            // hides the border.
            userPhoto.setBorderColor(0xffffffff);
        } else {
            // Logged out, the school comes from the locally selected school data, and the name is
            // a fixed guest label.
            SchoolData schoolData = SchoolData.getSchoolData(this);
            if (schoolData == null) {
                userSchool.setText("未选择驾校");
            } else {
                String schoolName = schoolData.getSchool();
                userSchool.setText(schoolName);
            }
            userPhoto.setBorderColor(0x00ffffff);
            userName.setText("学车宝典学员");
        }
    }



}
