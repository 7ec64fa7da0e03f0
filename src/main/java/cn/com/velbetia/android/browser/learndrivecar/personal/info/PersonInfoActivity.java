/*
 * Shows the logged-in account's avatar, nickname, gender and area, and lets the user change them.
 * The account is reread in init and on every onResume, so edits saved by NickNameActivity or
 * SelectCityActivity appear on return. An avatar change runs the camera (request 100) or the
 * gallery (200), then CropPhotoActivity (CROP_PHOTO), then uploadHeadImage. A successful upload
 * posts message 0 to the handler, which stamps the URL, saves the account and broadcasts a
 * refresh. Gender goes through gendleDialog and gendleLoginResult, with tempGender carrying the
 * choice. Avatar and nickname edits require PcgroupBrowser.hadBind to be non-zero.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.info;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.cropphoto.CameraUtils;
import cn.com.velbetia.android.browser.learndrivecar.cropphoto.CropPhotoActivity;
import cn.com.velbetia.android.browser.learndrivecar.cropphoto.CropPhotoUtils;
import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.main.cityandschool.SelectCityActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.ui.CircleImageView;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.MyProfileDialog;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.SimpleDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

public class PersonInfoActivity extends BaseStartActivity implements View.OnClickListener {

    private ImageView common_back_btn;
    private TextView titleTv;
    private RelativeLayout rl_avatar;
    private RelativeLayout rl_nickname;
    private RelativeLayout rl_sex;
    private RelativeLayout rl_area;
    private TextView rl_nickname_text;
    private TextView rl_sex_text;
    private TextView rl_area_text;
    private CircleImageView rl_personInfo_avatar;
    private static final int TAKE_PHOTO = 1;
    /**
     * Request code for CropPhotoActivity; the camera and gallery results use the literal codes 100
     * and 200.
     */
    private static final int CROP_PHOTO = 2;
    private static final int CHOOSE_PHOTO = 3;
    /**
     * Reloaded in initPersonInfoView; the callbacks here read and save this same instance.
     */
    private Account account;
    private LocalBroadcastManager broadcastManager;
    /**
     * Gender picked in gendleDialog. It is held here while the request runs and written to the
     * account only in gendleLoginResult.onSuccess.
     */
    private int tempGender = 0;


    /**
     * Shared by both gender choices. On success it copies tempGender into the account, saves it
     * and refreshes the label; on failure the account and the label keep the old gender.
     */
    private AccountUtils.LoginResult gendleLoginResult = new AccountUtils.LoginResult() {
        @Override
        public void onSuccess(int status, String success) {
            account.setGender(tempGender);
            AccountUtils.saveAccount(PersonInfoActivity.this, account);
            setGender();
        }

        @Override
        public void onFailure(int status, String error) {
            ToastUtils.show(PersonInfoActivity.this, "网络异常");
        }
    };

    /**
     * Created on the activity's thread, so the upload success path posts here to update the
     * account and the view. Only what == 0, the upload's success status, is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // 更新头像时间戳
                String photoUrl = account.getPhotoUrl();
                // Keeps everything up to and including the last '?', then appends the current time
                // so the image loader fetches the new avatar instead of a cached one. With no '?',
                // one is added after the whole URL before the timestamp.
                int queryIndex = photoUrl.lastIndexOf("?");
                photoUrl = queryIndex >= 0 ? photoUrl.substring(0, queryIndex + 1) : photoUrl + "?";
                String timeStamp = System.currentTimeMillis() + "";
                // Example: a stored URL ending in "a.jpg?1000" becomes "a.jpg?" followed by the
                // current milliseconds, and one ending in "a.jpg" first gains "?". Each new stamp
                // gives Picasso a different URL, so it loads the image again.
                account.setPhotoUrl(photoUrl + timeStamp);
                AccountUtils.saveAccount(PersonInfoActivity.this, account);
                setAvatar();
                //通知登录界面刷新
                broadcastManager = LocalBroadcastManager.getInstance(PersonInfoActivity.this);
                // LocalBroadcastManager delivers this only to receivers in this app registered for
                // "ACTION_LOG_REFRESH".
                broadcastManager.sendBroadcast(new Intent("ACTION_LOG_REFRESH"));
            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.person_info_activity);
    }

    @Override
    protected void findViewById() {
        common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
        titleTv = (TextView) findViewById(R.id.common_tv_title);
        rl_avatar = (RelativeLayout) findViewById(R.id.rl_avatar);
        rl_nickname = (RelativeLayout) findViewById(R.id.rl_nickname);
        rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
        rl_area = (RelativeLayout) findViewById(R.id.rl_area);
        rl_personInfo_avatar = (CircleImageView) findViewById(R.id.rl_personInfo_avatar);
        rl_nickname_text = (TextView) findViewById(R.id.rl_nickname_text);
        rl_sex_text = (TextView) findViewById(R.id.rl_sex_text);
        rl_area_text = (TextView) findViewById(R.id.rl_area_text);
    }

    @Override
    protected void setListener() {
        common_back_btn.setOnClickListener(this);
        rl_avatar.setOnClickListener(this);
        rl_nickname.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_area.setOnClickListener(this);
    }

    @Override
    protected void init() {
        titleTv.setText("个人资料");
        initPersonInfoView();
    }

    private void initPersonInfoView() {
        account = AccountUtils.getLoginAccount(PersonInfoActivity.this);
        setAvatar();
        // The stored nickname must be non-null, since trim is called on it.
        rl_nickname_text.setText(account.getNickName().trim());

        setGender();

        setArea();
    }

    @Override
    public void onClick(View view) {
        // A fresh Bundle is made per click. The nickname row fills in title and nickName for
        // NickNameActivity.init, while the area row passes it empty.
        Bundle bundle = new Bundle();
        if (view == common_back_btn) {
            finish();
        }
        if (view == rl_avatar) {
            // 换头像
            if (PcgroupBrowser.hadBind == 0) {
                startActivity(new Intent(PersonInfoActivity.this, BindPhoneActivity.class));
                return;
            }
            avatarDialog();
        }

        if (view == rl_nickname) {
            if (PcgroupBrowser.hadBind == 0) {
                startActivity(new Intent(PersonInfoActivity.this, BindPhoneActivity.class));
                return;
            }
            bundle.putString("title", "昵称");
            bundle.putString("nickName", account.getNickName());
            IntentUtils.startActivity(PersonInfoActivity.this, NickNameActivity.class, bundle);
        }

        if (view == rl_sex) {
            // Gender has no binding check, unlike avatar and nickname.
            gendleDialog();
        }

        if (view == rl_area) {
            IntentUtils.startActivity(PersonInfoActivity.this, SelectCityActivity.class, bundle);
        }

    }

    /**
     * Loads the saved avatar URL into the circular view. It shows the loading drawable until the
     * image arrives and the error image if the load fails.
     */
    private void setAvatar() {
        // 头像
        Picasso.with(this).
                load(account.getPhotoUrl()).
                placeholder(R.drawable.image_loading_default).
                error(R.mipmap.gv_qcbj_loaderror).
                into(rl_personInfo_avatar);
    }

    private void setArea() {
        // An empty city name shows the select-area prompt instead.
        rl_area_text.setText("".equals(account.getCityName()) ? "请选择地区" : account.getCityName());
    }

    private void setGender() {
        // Codes 1 and 2 match the gender dialog's choices and the "1" and "2" values sent to the
        // server; any other value, including the initial 0, shows the prompt.
        switch (account.getGender()) {
            case 1:
                rl_sex_text.setText("男");
                break;
            case 2:
                rl_sex_text.setText("女");
                break;
            default:
                rl_sex_text.setText("请选择性别");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the account each time the screen returns, so changes saved by other screens show
        // here.
        initPersonInfoView();
        Mofang.onResume(this, "个人资料");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    private void avatarDialog() {
        // Reports the avatar dialog to Mofang as a page of its own.
        Mofang.onResume(this, "更换头像");
        MyProfileDialog myDialog = new MyProfileDialog(
                this,
                -1,
                R.style.dialog,
                "头像",
                "拍照",
                "从手机相册中选择",
                "取消",
                new MyProfileDialog.OnCustomDialogListener() {
                    @Override
                    public void back(int type) {
                        switch (type) {
                            case 1: // 拍照
                                if (checkCamera()) {
                                    // The camera writes its picture to a file named
                                    // original_avatar under Env.userAvatar, and the result comes
                                    // back with request code 100.
                                    Uri uri = CropPhotoUtils.getOutputMediaFileUri(Env.userAvatar, "original_avatar");
                                    CameraUtils.startCamera(PersonInfoActivity.this, 100, uri);
                                }
                                break;
                            case 2: // 从手机相册中选择
                                // The gallery pick comes back with request code 200; the cancel
                                // choice matches no case and does nothing.
                                CameraUtils.getLocalImage(PersonInfoActivity.this, 200);
                                break;
                        }
                    }
                }
        );
        myDialog.show();
    }


    private boolean checkCamera() {
        // A result of 0 equals PackageManager.PERMISSION_GRANTED for the CAMERA permission of the
        // named package.
        boolean permise = getPackageManager().checkPermission("android.permission.CAMERA",
                "cn.com.velbetia.android.browser") == 0;
        // Without the permission it only explains in a dialog, whose button just cancels it. It
        // returns false so no camera starts, and it does not request the permission.
        if (!permise) {

            SimpleDialog permisionDialog = new SimpleDialog(
                    this,
                    "为了拍照功能正常使用，请让系统或安全软件允许客户端拍照的权限",
                    new SimpleDialog.SimpleDialogListener() {
                        @Override
                        public void onClick(View v, DialogInterface d) {
                            d.cancel();
                        }
                    });
            permisionDialog.show();
            return false;
        } else {
            return true;
        }
    }


    //    性别
    private void gendleDialog() {
        MyProfileDialog myDialog = new MyProfileDialog(
                this,
                account.getGender(),
                R.style.dialog,
                "性别",
                "男",
                "女",
                "取消",
                new MyProfileDialog.OnCustomDialogListener() {
                    @Override
                    public void back(int type) {
                        switch (type) {
                            case 1: // 男
                                // Choosing the gender already stored sends no request.
                                if (account.getGender() != 1) {
                                    // Set before the call because gendleLoginResult reads it when
                                    // the response arrives.
                                    tempGender = 1;
                                    AccountUtils.updateChangedUserInfo(PersonInfoActivity.this, null, "gender", "1",
                                            account, gendleLoginResult);
                                }
                                break;
                            case 2: // 女
                                if (account.getGender() != 2) {
                                    tempGender = 2;
                                    AccountUtils.updateChangedUserInfo(PersonInfoActivity.this, null, "gender", "2",
                                            account, gendleLoginResult);
                                }
                                break;
                        }
                    }
                }
        );
        myDialog.show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: // 拍照返回
                    // A null photo directory means the picture cannot be located, so only a retry
                    // message is shown.
                    if (CropPhotoUtils.getPhotoFileDir() != null) {


                        // The photo is located from CropPhotoUtils' directory and file name, not
                        // from the returned Intent.
                        Uri imageUri = Uri.fromFile(new File(CropPhotoUtils.getPhotoFileDir().getPath() + File.separator
                                + CropPhotoUtils.getPhotoFileName()));
                        String url = CropPhotoUtils.getUriString(PersonInfoActivity.this, imageUri);

                        startPhotoCrop(imageUri, url, CROP_PHOTO, 100);
                    } else {
                        ToastUtils.show(this, "拍照失败，请重试！");
                    }
                    break;
                case 200: // 相册返回
                    if (data != null) {
                        // A gallery result without data starts no crop.
                        readLocalImage(data);
                    }
                    break;
                case CROP_PHOTO:
                    if (data != null) {
                        // The crop result carries the cropped file's URI as the "crop_image_uri"
                        // extra, which uploadHeadImage reads.
                        uploadHeadImage(data);
                    }
                    break;
            }
        }
    }

    /**
     * 上传头像
     *
     * @param data 裁剪结果
     */
    private void uploadHeadImage(final Intent data) {
        if (data != null) {
            // Without a network connection nothing is uploaded; only a toast is shown.
            if (!NetworkUtils.isNetworkAvailable(PersonInfoActivity.this)) {
                ToastUtils.show(PersonInfoActivity.this, "网络异常");
                return;
            }
            ToastUtils.show(PersonInfoActivity.this, "正在上传");
            Uri uri = (Uri) data.getParcelableExtra("crop_image_uri");
            File uploadFile = null;
            try {
                // Uploads the file at the URI's path. An IOException from the upload call is only
                // printed, with no message to the user.
                uploadFile = new File(uri.getPath());
                AccountUtils.uploadUserAvatar(
                        PersonInfoActivity.this,
                        uploadFile,
                        new AccountUtils.UploadAvatarListener() {
                            @Override
                            public void onSuccess(int status) {
                                // Only status 0 counts as success. It is passed on as the message
                                // code, which handleMessage checks for 0.
                                if (status == 0) {
                                    ToastUtils.show(PersonInfoActivity.this, "上传成功");
                                    handler.sendEmptyMessage(status);
                                } else {
                                    ToastUtils.show(PersonInfoActivity.this, "网络异常，上传失败");
                                    LogUtil.i("msg", "头像上传失败，错误码" + status);
                                }

                            }

                            @Override
                            public void onFailure(int status) {
                                // 404 gets its own retry message; other failure codes get a
                                // generic message and are logged with the status.
                                if (404 == status) {
                                    ToastUtils.show(PersonInfoActivity.this, "头像不存在，请重试");
                                } else {
                                    ToastUtils.show(PersonInfoActivity.this, "网络异常，上传失败");
                                    LogUtil.i("msg", "头像上传失败，错误码" + status);

                                }
                            }
                        });
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Opens CropPhotoActivity for the chosen image, asking it to write the result as crop_avatar
     * under Env.userAvatar. It passes 100 or 200 as "from" to mark the source, and the result
     * returns under reqCode.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void startPhotoCrop(Uri soruceUri, String path, int reqCode, int from) {
        Intent intent = new Intent(this, CropPhotoActivity.class);
        intent.putExtra("image_uri", soruceUri);
        intent.putExtra("path",Env.userAvatar.getPath());
        intent.putExtra("name", "crop_avatar");
        intent.putExtra("from", from);
        startActivityForResult(intent, reqCode);
    }


    private void readLocalImage(Intent data) {
        if (data != null) {
            // A gallery result without a data URI is skipped, so no crop starts.
            Uri uri = data.getData();
            if (uri != null) {
                startPhotoCrop(uri, null, CROP_PHOTO, 200);
            }
        }
    }
}
