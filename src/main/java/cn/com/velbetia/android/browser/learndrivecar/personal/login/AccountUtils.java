/*
 * Keeps the signed-in user's account as one JSON string in shared preferences and runs the network
 * flows that create, refresh and update it. An empty session id marks a signed-out account.
 * Password login (loginWithCaptcha) and third-party login (checkBind, which falls back to
 * quickBind) both build an Account and hand it to getUserInfo, which fills in profile fields,
 * saves the account and reports success. quickBind instead chains upLoadHead and then
 * updateChangedUserInfo, using the static firstLogin flag to pass state between those callbacks.
 * Every request is asynchronous, and results arrive only through the callback interfaces declared
 * at the end.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.config.URLConfig;
import cn.com.velbetia.android.browser.learndrivecar.main.cityandschool.CityData;
import cn.com.velbetia.android.browser.learndrivecar.main.cityandschool.SchoolData;
import cn.com.velbetia.android.browser.learndrivecar.post.util.DraftUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UrlBuilder;

import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper; every method reads or writes the single stored account through
 * getLoginAccount and saveAccount, so no instance is needed.
 */
public class AccountUtils {
    /**
     * Preference file name used together with ACCOUNT_KEY; saveAccount and getLoginAccount must
     * use the same pair, or the account is written in one place and looked for in another.
     */
    public static final String ACCOUNT_PRE = "account_pre";
    public static final String ACCOUNT_KEY = "account_key";
    /**
     * Sent as the auto_login request parameter by loginWithCaptcha, checkBind and quickBind; kept
     * as a String because the request parameter maps hold only strings.
     */
    public static final String COOKIE_EXPIRED = "90"; // cookie过期时间

    /**
     * 普通登陆
     */
    public static final int PASSPORT = 1;

    /**
     * 新浪登陆
     */
    public static final int SINA = 2;

    /**
     * 腾讯登陆
     */
    public static final int TENCENT = 3;

    /**
     * 微信登陆
     */
    public static final int WECHAT = 4;

    /**
     * Shared between quickBind and updateChangedUserInfo: quickBind sets it just before its
     * profile upload, and the upload's response handler clears it and saves the nickname. Because
     * it is static, any updateChangedUserInfo response that arrives while it is true takes that
     * branch.
     */
    public static boolean firstLogin = false;

    /**
     * Signed in means a stored account exists and its session id is non-empty; loginOut only
     * blanks the session, so a stored account alone does not mean signed in.
     */
    public static boolean isLogin(Context context) {
        Account account = getLoginAccount(context);
        return account != null && !account.getSessionId().equals("");
    }

    /**
     * Writes the whole account as one JSON string under ACCOUNT_PRE/ACCOUNT_KEY, replacing any
     * earlier record. If a JSONException occurs, nothing is written and the previous record stays.
     */
    public static void saveAccount(Context context, Account account) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", account.getType());
            json.put("userName", account.getUserName());
            json.put("password", account.getPassword());
            json.put("sessionId", account.getSessionId());
            json.put("nickName", account.getNickName());
            json.put("userId", account.getUserId());
            json.put("photoUrl", account.getPhotoUrl());
            // The current time is stored here, not account.getLoginTime(), so every save refreshes
            // it, including the save made by loginOut.
            json.put("loginTime", System.currentTimeMillis());

            json.put("gender", account.getGender());
            json.put("address", account.getAddress());
            json.put("cityName", account.getCityName());
            json.put("drivingSchool", account.getDrivingSchool());
            json.put("phoneNum", account.getPhoneNum());

            PreferencesUtils.setPreferences(context, ACCOUNT_PRE, ACCOUNT_KEY, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh Account from the stored JSON on each call, so changes to the returned object
     * are lost unless passed back to saveAccount. It returns null for a null context, for no
     * stored record, or for a record that is not valid JSON. Keys missing from an older record
     * read as 0 or "" through the opt getters.
     */
    public static Account getLoginAccount(Context context) {
        Account account = null;
        if (context == null) {
            return null;
        }
        String account_message = PreferencesUtils.getPreference(context, AccountUtils.ACCOUNT_PRE,
                AccountUtils.ACCOUNT_KEY, "");
        try {
            // The empty default passed to getPreference means no account was ever saved.
            if (!account_message.equals("")) {
                JSONObject accountJO = new JSONObject(account_message);
                account = new Account();
                account.setType(accountJO.optInt("type"));
                account.setUserName(accountJO.optString("userName"));
                account.setPassword(accountJO.optString("password"));
                account.setSessionId(accountJO.optString("sessionId"));
                account.setNickName(accountJO.optString("nickName"));
                account.setUserId(accountJO.optString("userId"));
                account.setPhotoUrl(accountJO.optString("photoUrl"));
                account.setLoginTime(accountJO.optLong("loginTime"));

                account.setGender(accountJO.optInt("gender"));
                account.setAddress(accountJO.optString("address"));
                account.setCityName(accountJO.optString("cityName"));
                account.setDrivingSchool(accountJO.optString("drivingSchool"));
                account.setPhoneNum(accountJO.optString("phoneNum"));
            }
        } catch (JSONException e) {
            // A stored record that cannot be parsed is treated as no account at all, so isLogin
            // returns false.
            account = null;
            e.printStackTrace();
        }
        return account;
    }

    /**
     * Signs out by saving the account with an empty session id rather than deleting it, so the
     * user name, type and profile fields stay stored. Drafts are deleted only when an account
     * existed, and the method returns true in every case.
     */
    public static boolean loginOut(Context context) {
        Account account = getLoginAccount(context);
        if (account != null) {
            account.setSessionId("");
            saveAccount(context, account);

            // 清空草稿箱
            DraftUtil draftUtil = new DraftUtil(context);
            draftUtil.deleteAllDraft();
        }
        return true;
    }

    /**
     * Posts a password change to URLConfig.FORCE_MODIFY, authenticated by the caller-supplied
     * cookie header rather than the stored session. The server's status and desc are passed to
     * onSuccess whatever the status is, so the caller decides what a non-zero status means. Only a
     * transport failure reaches onFailure, with code 5.
     */
    public static void basicModify(String account_name, String password, String newPassword, String captcha, String windowname, final ModifyResult modifyResult, String cookie) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", cookie);

        Map<String, String> param = new HashMap<>();

        param.put("account_name", account_name);
        param.put("password", password);
        param.put("newPassword", newPassword);
        param.put("captcha", captcha);
        param.put("windowname", windowname);
        HttpManager.getInstance().asyncRequest(UrlBuilder.url(URLConfig.FORCE_MODIFY)
                        .param("req_enc", "utf-8")
                        .param("resp_enc", "utf-8")
                        .build(),
                new RequestCallBackHandler() {
                    @Override
                    public void onFailure(int i, Exception e) {
                        if (modifyResult != null) {
                            modifyResult.onFailure(5, "网络错误,登录失败");
                        }
                    }

                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        // Returning null means onResponse gets a null Object, so all parsing is
                        // done from pcResponse in onResponse; every handler in this class follows
                        // the same pattern.
                        return null;
                    }

                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                        try {
                            // If the body is not JSON, the exception is swallowed here and neither
                            // callback is called.
                            JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                            int status = jsonObject.optInt("status");
                            String desc = jsonObject.optString("desc");
                            modifyResult.onSuccess(status, desc);
                        } catch (Exception e) {
                        }
                    }
                }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.POST,
                URLConfig.FORCE_MODIFY, headers, param);
    }

    /**
     * 检测第三方登录返回的用户数据
     *
     * @param context
     * @param user
     * @param type
     */
    public static void checkBind(final Context context, final MFSnsUser user, final int type,
                                 final LoginResult loginResult) {

        // Picks the login type string for the third-party platform: TENCENT, SINA and WECHAT each
        // have their own value, and any other type keeps "auto".
        String autoType = "auto";

        if (type == TENCENT) {
            autoType = "qq_auto_xcbd";
        } else if (type == SINA) {
            autoType = "sina_auto_xcbd";
        } else if (type == WECHAT) {
            autoType = "weixin_auto_xcbd";
        }

        // 参数
        Map<String, String> token_params = new HashMap<String, String>();
        // The open id and access token from the social SDK identify the external account on the
        // server; the SDK nickname is sent as screen_name.
        token_params.put("open_account_id", user.getOpenId());
        token_params.put("auto_login", COOKIE_EXPIRED);
        token_params.put("accessToken", user.getAccessToken());
        token_params.put("screen_name", user.getNickname());
        token_params.put("type", autoType);

        // header
        Map<String, String> headers = new HashMap<String, String>();
        // Each request in this class sends the same four headers built from Env; the requests that
        // need a session add a Cookie header on top.
        headers.put("App", Env.App);
        headers.put("Version", Env.versionName);
        headers.put("User-Agent", Env.USER_AGENT);
        headers.put("Appsession", Env.Appsession);

        // url
        String url = "https://auth.example/passport3/api/login_xauth.jsp?req_enc=utf-8&resp_enc=utf-8";

        HttpUtils.post(url, "", headers, token_params, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse PCResponse) {
                return null;
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(pcResponse.getResponse()
                            .trim());
                    int status = jsonObject.optInt("status");
                    // Status 0 means the external account is already linked: the account is built
                    // and getUserInfo saves it and reports success. Status 1 means it is not
                    // linked yet, so quickBind registers it. Any other status calls neither
                    // callback.
                    if (status == 0) {
                        String passportId = jsonObject.optString("user_id");
                        String sessionId = jsonObject.optString("session");
                        String nickName = user.getNickname();

                        // account
                        Account account = optAccount(context, user, passportId,
                                sessionId, nickName, type);

                        getUserInfo(context, account, loginResult);

                    } else if (status == 1) {
                        quickBind(context, user, type, loginResult);
                    }
                } catch (JSONException e) {
                    // An unparsable body reports code 5. A network failure, below, reports code 9,
                    // which lets callers tell the two apart.
                    if (loginResult != null) {
                        loginResult.onFailure(5, "登录失败");
                    }

                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Exception e) {
                if (loginResult != null) {
                    loginResult.onFailure(9, "网络异常");
                }
            }
        });
    }

    /**
     * 快速绑定第三方登录
     *
     * @param context
     * @param user
     * @param type
     * @param loginResult
     */
    public static void quickBind(final Context context, final MFSnsUser user,
                                 final int type, final LoginResult loginResult) {
        // Same type mapping as checkBind, except that the default for other types is Env.App
        // instead of "auto".
        String appType = Env.App;

        if (type == TENCENT) {
            appType = "qq_auto_xcbd";
        } else if (type == SINA) {
            appType = "sina_auto_xcbd";
        } else if (type == WECHAT) {
            appType = "weixin_auto_xcbd";
        }

        // 参数
        Map<String, String> token_params = new HashMap<String, String>();
        token_params.put("open_account_id", user.getOpenId());
        token_params.put("screen_name", user.getNickname());
        token_params.put("accessToken", user.getAccessToken());
        token_params.put("auto_login", COOKIE_EXPIRED);
        // Extra flag sent only by this registration call; checkBind does not send it.
        token_params.put("json", "1");
        token_params.put("type", appType);

        // header
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("App", Env.App);
        headers.put("Version", Env.versionName);
        headers.put("User-Agent", Env.USER_AGENT);
        headers.put("Appsession", Env.Appsession);

        // url
        String url = "https://auth.example/passport3/api/registerOpen4App.jsp?req_enc=utf-8&resp_enc=utf-8";

        HttpUtils.post(url, "", headers, token_params, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse PCResponse) {
                return null;
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                try {
                    JSONObject jo = new JSONObject(pcResponse.getResponse()
                            .trim());

                    int status_code = jo.optInt("status");
                    // On status 0 the new id is read from "accountId", while checkBind reads
                    // "user_id". Any other status reports code 4 with the server's desc text.
                    if (status_code == 0) {
                        String passportId = jo.optString("accountId");
                        String sessionId = jo.optString("session");
                        String nickName = user.getNickname();

                        // account
                        final Account account = optAccount(context, user, passportId,
                                sessionId, nickName, type);

                        // 同步学车保定位结果到用户中心
                        SchoolData schoolData = SchoolData
                                .getSchoolData(context);
                        // The locally chosen school is uploaded without a callback and copied into
                        // the account at once, without waiting for the upload to finish. A null
                        // SchoolData or an empty school name skips both steps.
                        if (schoolData != null) {
                            if (!TextUtils.isEmpty(schoolData.getSchool())) {
                                uploadSchoolInfo(context, schoolData, account, null);
                                account.setDrivingSchool(schoolData.getSchool());
                            }
                        }

                        // Uses the second entry of the SDK's icon array as the avatar source, so
                        // the user must provide at least two icons. The rest of the login
                        // continues inside done(), which upLoadHead calls whether the upload
                        // worked or not.
                        upLoadHead(context, account.getSessionId(), user
                                .getIcons()[1], new UploadHeadResult() {

                            @Override
                            public void done() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("nickName", user
                                        .getNickname());
                                // Must be set before updateChangedUserInfo runs: its response
                                // handler relies on this flag to copy the nickname into the
                                // account and save it. That is the only place this path saves the
                                // account.
                                firstLogin = true;
                                CityData cityData = CityData
                                        .getCityData(context);
                                if (cityData != null) {
                                    if (!TextUtils.isEmpty(cityData.getCity())) {
                                        params
                                                .put("cityName", cityData.getCity());
                                    }
                                }

                                // Sends a ready-made map (nickName, plus cityName when a city is
                                // stored), so key is null. The nickname is still passed as value
                                // for the firstLogin branch. loginResult hears onSuccess(0) only
                                // if that request returns HTTP 200.
                                updateChangedUserInfo(context,params,  null, user
                                                .getNickname(), account,
                                        loginResult);
                            }
                        });

                    } else {
                        if (loginResult != null) {
                            // Code 4 carries the server's own desc text as the message.
                            loginResult.onFailure(4, jo.optString("desc"));
                        }
                    }
                } catch (JSONException e) {
                    if (loginResult != null) {
                        loginResult.onFailure(5, "登录失败");
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Exception e) {
                if (loginResult != null) {
                    loginResult.onFailure(9, "网络异常");
                }
            }
        });
    }

    /**
     * 组装第三方登录的账户信息
     *
     * @param user
     * @return
     */
    private static Account optAccount(Context context, MFSnsUser user,
                                      String userId, String sessionId, String nickName, int loginType) {
        // Merges the third-party identity into the stored account, or into a new one if none is
        // stored. It overwrites the session, user id, nickname, type and login time but keeps the
        // other fields, such as gender, address and school. The result is not saved here; a later
        // step saves it.
        Account account;
        account = getLoginAccount(context);
        if (account == null) {
            account = new Account();
        }

        account.setSessionId(sessionId);
        account.setUserId(userId);
        account.setNickName(nickName);
        account.setType(loginType);
        account.setLoginTime(System.currentTimeMillis());

        // Must come after setUserId, because matchPhotoUrl builds the path from the user id.
        String photoUrl = matchPhotoUrl(account);
        account.setPhotoUrl(photoUrl);

        return account;
    }

    /**
     * 从个人中心获取用户信息并保存
     */

    public static void getUserInfo(final Context context,
                                   final Account account,
                                   final LoginResult loginResult) {
        // header
        Map<String, String> headers = new HashMap<String, String>();

        // Fetches the profile with the account's session and, when code is 0, copies it into the
        // account, saves it and reports onSuccess(2). For password and third-party logins, this is
        // the step where the new session is first stored. A non-zero code or a missing/invalid
        // field reports -2, and a transport failure reports -1, each without saving.
        String sessionId = account.getSessionId();
        // 增加cookie
        if (!TextUtils.isEmpty(sessionId)) {
            // The Cookie header is added only when a session exists; without one, the request goes
            // out without a cookie.
            headers.put("Cookie",
                    Env.COMMON_SESSION_ID_IN_COOKIE
                            + sessionId);
        }

        headers.put("App", Env.App);
        headers.put("Version", Env.versionName);
        headers.put("User-Agent", Env.USER_AGENT);
        headers.put("Appsession", Env.Appsession);

        // url
        String url = "http://api.example/s/xcbd/nocache/xueche/getPersonalinf.xsp?req_enc=utf-8&resp_enc=utf-8";

        HttpUtils.get(url, "", headers, null, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse PCResponse) {
                return null;
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                    // getInt, unlike the opt getters around it, throws when "code" is absent,
                    // which lands in the -2 mismatch branch below.
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        //地址
                        account.setAddress(jsonObject.optString("address"));
                        //城市
                        account.setCityName(jsonObject.optString("cityName"));
                        //性别
                        account.setGender(jsonObject.optInt("gender"));
                        //手机号
                        account.setPhoneNum(jsonObject.optString("phoneNum"));
                        //昵称
                        if (!"".equals(jsonObject.optString("nickName"))) {
                            account.setNickName(jsonObject.optString("nickName"));
                        }
                        //驾校名
                        if ("成功".equals(jsonObject.optString("message"))) {
                            account.setDrivingSchool(jsonObject.optString("drivingSchool"));
                        } else if ("用户没有绑定驾校".equals(jsonObject.optString("message"))) {
                            SchoolData schoolData = SchoolData.getSchoolData(context);
                            if (schoolData != null) {
                                uploadSchoolInfo(context, SchoolData.getSchoolData(context), account, null);
                                account.setDrivingSchool(SchoolData.getSchoolData(context).getSchool());
                            }
                        }
                        // Saved in every code-0 case, whichever school branch ran, before the
                        // success callback fires.
                        saveAccount(context, account);
                        if (loginResult != null) {
                            loginResult.onSuccess(2, "登录成功");
                        }
                    } else {
                        if (loginResult != null) {
                            loginResult.onFailure(-2, "登录失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (loginResult != null) {
                        loginResult.onFailure(-2, "服务端返回字段不匹配");
                    }
                }
            }

            @Override
            public void onFailure(int i, Exception e) {
                if (loginResult != null) {
                    loginResult.onFailure(-1, "从个人中心获取用户数据失败");
                }
            }
        });
    }

    /**
     * 上传已更改的用户信息
     *
     * @param context
     * @param
     * @param account
     */

    public static void updateChangedUserInfo(final Context context, final Map<String, String> par,
                                              String key, final String value, final Account account,
                                              final LoginResult loginResult) {
        // Chooses the body: a non-null par is used as is, otherwise a non-null key and value
        // become a one-entry map. If par is null and either key or value is null, params stays
        // null and the post carries no form fields. Example: par null, key "nickName", value "Tom"
        // gives {nickName=Tom, act=save}.
        Map<String, String> params = par;

        if (params == null) {
            if(key !=null && value !=null){
                params = new HashMap<String, String>();
                params.put(key, value);
            }
        }

        if (params != null) {
            // Adds act=save to the caller's own map when par was given, so the caller sees this
            // extra entry afterwards.
            params.put("act", "save");
        }

        Map<String, String> headers = new HashMap<String, String>();

        String sessionId = account.getSessionId();

        // 增加cookie
        if (!TextUtils.isEmpty(sessionId)) {
            headers.put("Cookie",
                    Env.COMMON_SESSION_ID_IN_COOKIE
                            + sessionId);
        }

        headers.put("App", Env.App);
        headers.put("Version", Env.versionName);
        headers.put("User-Agent", Env.USER_AGENT);
        headers.put("Appsession", Env.Appsession);

        String url = URLConfig.SYNC_USERINFO_URL + "?req_enc=utf-8&resp_enc=utf-8";
        HttpUtils.post(url, "", headers, params,
                new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse PCResponse) {
                        return null;
                    }

                    @Override
                    public void onResponse(Object o,
                                           HttpManager.PCResponse pcResponse) {
                        // Runs before the success check, so even a failed upload copies value into
                        // the nickname and saves the account while firstLogin is set.
                        if (firstLogin) {
                            firstLogin = false;
                            account.setNickName(value);
                            saveAccount(context, account);
                        }

                        if (loginResult == null) {
                            return;
                        }
                        // Success is judged only by HTTP 200; the response body is not read.
                        if (pcResponse.getCode() == 200) {
                            loginResult.onSuccess(0, "上传数据成功");
                        } else {
                            loginResult.onFailure(403, "上传失败");
                        }
                    }

                    @Override
                    public void onFailure(int i, Exception e) {
                        if (loginResult != null) {
                            loginResult.onFailure(403, "上传失败");
                        }
                    }
                });
    }

    /**
     * 组装相应地址
     *
     * @param account
     * @return
     */
    public static String matchPhotoUrl(Account account) {
        // Builds the avatar URL by splitting the user id into two-character directory segments,
        // with a one-character last segment when the length is odd. Example: user id "12345" gives
        // face/12/34/5/12345_100x100?<millis>. An empty id gives no segments. The id must not be
        // null, because length() is called on it.
        StringBuilder sb = new StringBuilder(
                "http://img.example/images/upload/upc/face/");
        String userId = account.getUserId();
        int len = userId.length();
        for (int i = 0; i < len; i += 2) {
            // True only on the last step of an odd-length id, where substring(i, i + 2) would run
            // past the end.
            if (len - i == 1) {
                sb.append(userId.substring(i)).append(File.separator);
            } else {
                sb.append(userId.substring(i, i + 2)).append(File.separator);
            }
        }
        // The millisecond query value makes the URL different on every call, so a photo URL made
        // later does not match an earlier one.
        sb.append(userId).append("_100x100?").append(System.currentTimeMillis());
        return sb.toString();
    }

    /**
     * Asks the server to take the avatar from the given source URL (the srcURL parameter) instead
     * of uploading file bytes. The session cookie is added even when sessionId is empty or null.
     * done() is called on both response and failure, so the caller's chain always continues.
     */
    public static void upLoadHead(final Context context, String sessionId,
                                  String filePath, final UploadHeadResult uploadResult) {
        // header
        Map<String, String> headers = new HashMap<>();

        // 增加cookie
        headers.put("Cookie",
                Env.COMMON_SESSION_ID_IN_COOKIE
                        + sessionId);

        headers.put("App", Env.App);
        headers.put("Version", Env.versionName);
        headers.put("User-Agent", Env.USER_AGENT);
        headers.put("Appsession", Env.Appsession);

        Map<String, String> params = new HashMap<>();
        params.put("srcURL", filePath);

        // url
        String url = "http://upload.example/upload_head_url.jsp";

        HttpUtils.post(url, "", headers, params,
                new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse PCResponse) {
                        return null;
                    }

                    @Override
                    public void onResponse(Object o,
                                           HttpManager.PCResponse pcResponse) {
                        uploadResult.done();
                    }

                    @Override
                    public void onFailure(int i, Exception e) {
                        uploadResult.done();
                    }
                });
    }

    /**
     * 修改用户图片
     *
     * @param context
     * @param file
     * @throws IOException
     */
    public static void uploadUserAvatar(Context context, File file,
                                        final UploadAvatarListener uploadListener) throws IOException {
        // Needs a signed-in account and an existing regular file. A missing file or an empty
        // session reports onFailure(404). When not signed in, nothing is sent and the listener is
        // not called. Any server response, whatever its content, counts as onSuccess(0), and a
        // transport failure gives onFailure(-1).
        final boolean isLogin = isLogin(context);

        if (isLogin) {
            Account account = AccountUtils.getLoginAccount(context);
            String sessionId = account.getSessionId();

            if (file != null && file.isFile()) {
                if (sessionId == null || "".equals(sessionId)) {
                    uploadListener.onFailure(404);
                } else {
                    ToastUtils
                            .show(context, "上传头像中...");

                    // header
                    Map<String, String> headers = new HashMap<String, String>();

                    // 增加cookie
                    headers.put("Cookie",
                            Env.COMMON_SESSION_ID_IN_COOKIE
                                    + sessionId);

                    headers.put("App", Env.App);
                    headers.put("Version", Env.versionName);
                    headers.put("User-Agent", Env.USER_AGENT);
                    headers.put("Appsession", Env.Appsession);

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("image", file.getAbsolutePath());

                    // url
                    String url = "http://upload.example/upload_head.jsp";

                    // Sent as a multipart part named "file", with a file name made from the
                    // current milliseconds; the absolute path is also sent as the "image" form
                    // field.
                    HttpUtils.uploadImage(url, "", "file", System.currentTimeMillis() + ".png", HttpManager.RequestMediaType.IMAGE_JPG, file, headers, params, new RequestCallBackHandler() {
                        @Override
                        public Object doInBackground(HttpManager.PCResponse PCResponse) {
                            return null;
                        }

                        @Override
                        public void onResponse(Object o, HttpManager.PCResponse PCResponse) {
                            uploadListener.onSuccess(0);
                        }

                        @Override
                        public void onFailure(int i, Exception e) {
                            uploadListener.onFailure(-1);
                        }
                    });
                }
            } else {
                uploadListener.onFailure(404);
            }


        }
    }

    /**
     * 上传驾校信息
     *
     * @param context
     * @param param
     */

    public static void uploadSchoolInfo(final Context context, final SchoolData param,
                                        final Account account, final LoginResult uploadSchoolResult) {
        // Posts the school id and name with act=save under the account's session. param and
        // account must not be null. The callback is optional, and any response counts as success,
        // without reading the body.
        Map<String, String> params = new HashMap<>();
        params.put("drivingSchoolId", param.getSchoolId());
        params.put("drivingSchool", param.getSchool());
        params.put("act", "save");

        Map<String, String> headers = new HashMap<String, String>();

        String sessionId = account.getSessionId();
        // 增加cookie
        if (!TextUtils.isEmpty(sessionId)) {
            headers.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + sessionId);
        }

        headers.put("App", Env.App);
        headers.put("Version", Env.versionName);
        headers.put("User-Agent", Env.USER_AGENT);
        headers.put("Appsession", Env.Appsession);

        String url = "http://school.example/interface/app/updateSchoolName.jsp?req_enc=utf-8&resp_enc=utf-8";

        HttpUtils.post(url, "", headers, params, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse PCResponse) {
                return null;
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                if (uploadSchoolResult != null) {
                    uploadSchoolResult.onSuccess(0, "上传驾校成功");
                }
            }

            @Override
            public void onFailure(int i, Exception e) {
                if (uploadSchoolResult != null) {
                    uploadSchoolResult.onFailure(-1, "上传驾校失败");
                }
            }
        });
    }

    /**
     * 登录结果回调
     */
    public interface LoginResult {

        /**
         * 成功回调
         *
         * @param code 状态码
         * @param msg  返回信息
         */
        public void onSuccess(int code, String msg);

        /**
         * 失败回调
         *
         * @param code 错误码
         * @param msg  错误信息
         */
        public void onFailure(int code, String msg);
    }

    /**
     * 头像上传完成的回调
     */
    public interface UploadHeadResult {
        /**
         * Called exactly once per upLoadHead request, whether it succeeded or failed, so it cannot
         * tell the two apart.
         */
        void done();
    }

    /**
     * 用户修改密码回调
     */
    public interface ModifyResult {
        /**
         * Receives the server's status as code even when that status means the change was refused.
         */
        void onSuccess(int code, String message);

        /**
         * Called only when the request itself fails, always with code 5.
         */
        void onFailure(int code, String message);
    }

    /**
     * Plain password login: the null cookie and captcha make loginWithCaptcha skip its captcha
     * branch.
     */
    public static void login(final Activity context, final String username,
                             final String password, LoginResult loginResul) {
        loginWithCaptcha(context, username, password, null, null, loginResul);
    }

    /**
     * Posts the credentials. On status 0, it builds a PASSPORT account holding the user name and
     * password, which autoLogin later replays, and passes it to getUserInfo to save and report.
     * Other statuses end in one onFailure with a code and message chosen below. The captcha and
     * cookie are sent only when both are non-empty; one alone is ignored.
     */
    public static void loginWithCaptcha(final Activity context,
                                        final String username, final String password, final String cookie,
                                        final String captcha, final LoginResult loginResul) {
        Map<String, String> headers = new HashMap<>();
        headers.put("App", Env.App);
        headers.put("Version", Env.versionName);
        headers.put("User-Agent", Env.USER_AGENT);
        headers.put("Appsession", Env.Appsession);

        Map<String, String> params = new HashMap<>();

        // 需要验证码时的请求
        if (!TextUtils.isEmpty(captcha) && !TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
            params.put("captcha", captcha);
        }

        params.put("username", username);
        params.put("password", password);
        params.put("auto_login", COOKIE_EXPIRED);

        String url = "https://auth.example/passport3/rest/login_new.jsp";
        HttpUtils.post(url, "", headers, params, new RequestCallBackHandler() {

            // Fields of this handler instance, not locals, so the branches can set them and a
            // single onFailure call at the end of onResponse reports them.
            int errorCode;
            String errorMessage;

            @Override
            public Object doInBackground(HttpManager.PCResponse PCResponse) {
                return null;
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                try {
                    JSONObject jsonObj = new JSONObject(pcResponse.getResponse());
                    int status = jsonObj.optInt("status");
                    errorCode = status;

                    // Status 99 returns at once with the server's own message, skipping the pwc
                    // check below.
                    if (status == 99) {
                        if (loginResul != null) {
                            loginResul.onFailure(99, jsonObj.optString("message"));
                        }
                        return;
                    } else if (status == 0) {
                        Account account = new Account();
                        String sessionId = jsonObj.optString("common_session_id");
                        account.setSessionId(sessionId);
                        account.setUserId(jsonObj.optString("userId"));
                        account.setUserName(username);
                        account.setPassword(password);
                        // Stores the status value, which is always 0 in this branch.
                        account.setTargetUser(status);
                        // 1 is the PASSPORT constant, which isPcLogin and autoLogin check for.
                        account.setType(1);
                        account.setLoginTime(System.currentTimeMillis());
                        String photoUrl = matchPhotoUrl(account);
                        account.setPhotoUrl(photoUrl);

                        getUserInfo(context, account, loginResul);
                        return;
                    } else if (status == 2) {
                        errorMessage = "帐号或密码错误";
                    } else if (status == 3) {
                        errorMessage = "帐号或密码错误";
                    } else if (status == 4) {
                        errorMessage = "需要验证码";
                    } else if (status == 6) {
                        errorMessage = "验证码错误，请重新输入";
                    } else if (status == 7) {
                        errorMessage = "验证码错误，请重新输入";
                    } else {
                        errorMessage = "登录失败";
                    }

                    // A pwc of 2 or more replaces the code with 999 but keeps the message.
                    // Example: status 2 with pwc 3 reports (999, wrong-account text). A missing
                    // pwc reads as 0 and changes nothing.
                    if (jsonObj.optInt("pwc") >= 2) {
                        errorCode = 999;
                    }
                } catch (JSONException e) {
                    // A malformed body and a network failure, below, both report code 5, so
                    // callers cannot tell them apart by code.
                    errorCode = 5;
                    errorMessage = "登录失败";
                    e.printStackTrace();
                }
                if (loginResul != null) {
                    loginResul.onFailure(errorCode, errorMessage);
                }
            }


            @Override
            public void onFailure(int i, Exception e) {
                errorCode = 5;
                errorMessage = "网络异常";
                if (loginResul != null) {
                    loginResul.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Like isLogin, but true only for accounts created by password login (type PASSPORT), not
     * third-party ones.
     */
    public static boolean isPcLogin(Context context) {
        Account account = getLoginAccount(context);
        return account != null && !account.getSessionId().equals("") && account.getType() == PASSPORT;
    }

    /**
     * Repeats the last login for the stored account type with no result callback, so the outcome
     * shows only as a saved account. For social accounts, an authorized SDK user goes through
     * checkBind, otherwise the account is signed out. The platform ids passed to MFSnsUtil (1, 3,
     * 5) are separate numbers from this class's type constants (2, 3, 4). An unknown type does
     * nothing.
     */
    public static void autoLogin(Activity context) {
        Account account = getLoginAccount(context);

        if (account != null) {
            int type = account.getType();

            if (type == PASSPORT) {
                login(context, account.getUserName(), account.getPassword(), null);
            } else if (type == SINA) {
                // 1: 新浪
                boolean isAuth = MFSnsUtil.isAuthorized(context, 1);
                if (isAuth) {
                    MFSnsUser user = MFSnsUtil.getOpenUser(context, 1);
                    checkBind(context, user, type, null);
                } else {
                    loginOut(context);
                }
            } else if (type == TENCENT) {
                // 3: 腾讯
                boolean isAuth = MFSnsUtil.isAuthorized(context, 3);
                if (isAuth) {
                    MFSnsUser user = MFSnsUtil.getOpenUser(context, 3);
                    checkBind(context, user, type, null);
                } else {
                    loginOut(context);
                }
            } else if (type == WECHAT) {
                // 5: 微信
                boolean isAuth = MFSnsUtil.isAuthorized(context, 5);
                if (isAuth) {
                    MFSnsUser user = MFSnsUtil.getOpenUser(context, 5);
                    checkBind(context, user, type, null);
                } else {
                    loginOut(context);
                }
            }
        }
    }


    /**
     * Result channel for uploadUserAvatar: onSuccess gets 0, and onFailure gets 404 for a missing
     * file or session, or -1 for a transport failure.
     */
    public abstract static class UploadAvatarListener {
        /**
         * 上传成功
         *
         * @param code 状态
         */
        public abstract void onSuccess(int code);

        /**
         * 上传失败
         */
        public abstract void onFailure(int code);
    }

    /**
     * Callback for isSessionAvalible: true means the session still has enough time left, or that
     * the check could not be made.
     */
    public interface CheckSessionAvalibleResult{
        void checkResult(boolean result);
    }


    /**
     * 判断Session 的有效期
     * @param context
     * @param result CheckSessionAvalibleResult:true 有效；false：时间接近失效期
     */
    public static void isSessionAvalible(final Activity context, final CheckSessionAvalibleResult result) {
        // Checks the session only when the stored account has a non-empty session id; otherwise no
        // request is sent and the callback is never called. A body that is not JSON is swallowed
        // below without any callback.
        Account account = getLoginAccount(context);

        // header
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("App", Env.App);
        headers.put("Version", Env.versionName);
        headers.put("User-Agent", Env.USER_AGENT);
        headers.put("Appsession", Env.Appsession);

        if (account != null && account.getSessionId() != null && !account.getSessionId().equals("")) {
            headers.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());
            String url = "https://auth.example/passport3/passport/session.jsp";

            HttpUtils.get(url, "", headers, null, new RequestCallBackHandler() {
                @Override
                public Object doInBackground(HttpManager.PCResponse PCResponse) {
                    return null;
                }

                @Override
                public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                    try {
                        JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                        if (jsonObject != null) {
                            // A missing expiryAt reads as 0, so the remaining time is negative and
                            // the result is false.
                            Long expiry = jsonObject.optLong("expiryAt");
                            Long curTime = System.currentTimeMillis();
                            // Valid only if more than 36,000 ms (36 seconds) remain. Example:
                            // expiry at now+60,000 gives true; expiry at now+30,000 gives false.
                            if (expiry - curTime > 36 * 1000) {
                                result.checkResult(true);
                            } else {
                                result.checkResult(false);
                            }
                        } else {
                            result.checkResult(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Exception e) {
                    // A transport failure reports true, so callers carry on as if the session were
                    // still valid.
                    result.checkResult(true);
                }
            });
        }
    }

}
