/*
 * Wraps four passport HTTP calls used during sign-up: checking a username, checking a mobile
 * number, requesting an SMS captcha, and registering with phone, captcha, username and password.
 * Each static method builds a new header map from the current Env values and a form parameter map,
 * posts both through HttpUtils, and turns the JSON reply into a call on the caller's
 * RegisterListener. Results come back through onSuccess or onFailure. If the reply body is not
 * valid JSON, the stack trace is printed and the listener gets neither callback.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.regist;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.MD5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterService {

    public static final String TAG = "RegisterService";

    public static boolean isRegist = false;

    public static String userName = "";
    public static String passwd = "";
    public static String mail = "";

    public static boolean isMail = false;

    public static final int PHONE_REGISTER = 101;
    public static final int MAIL_REGISTER = 103;

    public static final int CONFIRM_USERNAME = 104;
    public static final int CONFIRM_PHONE_NUM = 105;

    public static final int PASSWD_TOO_SHORT = 3;
    public static final int PASSWD_TOO_LONG= 5;
    public static final int USER_NAME_TOO_LONG= 6;
    public static final int USER_NAME_ILLEGAL = 7;

    /**
     * Receives the outcome of every request in this class. onSuccess gets the whole parsed reply
     * object, so callers read any extra fields from it themselves.
     */
    public interface RegisterListener {

        void onSuccess(JSONObject jsonObject);

        /**
         * 注册失败回调
         *
         * @param type
         *          0, 其他类型
         *          1, 验证码错误
         *          2, 获取验证码失败
         * @param desc
         */
        void onFailure(int type, String desc);
    }

    /**
     * 新手机号注册
     *
     * @param mobile 手机号
     * @param captcha 验证码
     * @param username 用户名
     * @param passwd 密码
     */
    public static void registerByPhone(String mobile, String captcha,
            String username, String passwd, final RegisterListener listener) {
        // The single password value is sent as both password and passwordConfirm, so the two
        // fields can never differ. noAccountName is fixed to 1.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("mobileVCode", captcha);
        params.put("username", username);
        params.put("password", passwd);
        params.put("passwordConfirm", passwd);
        params.put("noAccountName", "1");

        // The same four identifying headers go on every request in this class. They are read from
        // Env at call time, so a changed Appsession is picked up by the next call.
        Map<String, String> headers = new HashMap<>();
        headers.put("App", Env.App);
        headers.put("Version", Env.versionName);
        headers.put("User-Agent", Env.USER_AGENT);
        headers.put("Appsession", Env.Appsession);

        // Registration is posted over https, while the other three requests in this class use
        // http.
        HttpUtils.post("https://auth.example/passport3/api/registerForMobile.jsp?req_enc=utf-8&resp_enc=utf-8",
                "", headers, params, new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        // No background parsing is done here, so onResponse receives null as its
                        // first argument and parses the raw response body itself.
                        return null;
                    }

                    @Override
                    public void onFailure(int i, Exception e) {
                        // A transport failure reports type -1 with an empty description, so the
                        // caller has no server text to show.
                        listener.onFailure(-1, "");
                    }

                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                        try {
                            JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                            // optInt yields 0 when status is missing or not numeric, so such a
                            // reply lands in the success branch.
                            int status = jsonObject.optInt("status");
                            switch (status) {
                            case 0:
                                listener.onSuccess(jsonObject);
                                break;
                            // Statuses 44 and 45 both map to type 1, the captcha error, with fixed
                            // messages. Any other nonzero status becomes type 0 with the server's
                            // desc, which optString turns into an empty string when desc is
                            // absent.
                            case 44:
                                listener.onFailure(1, "验证码错误");
                                break;
                            case 45:
                                listener.onFailure(1, "验证码错误或失效");
                                break;
                            default:
                                listener.onFailure(0, jsonObject.optString("desc"));
                            }
                        } catch (JSONException e) {
                            // On a body that is not JSON, only the stack trace is printed; the
                            // listener is never called.
                            e.printStackTrace();
                        }
                    }

                });

    }


    /**
     * Requests an SMS captcha for a phone number. Every failure, from the transport or from the
     * server, is reported as type 2.
     */
    public static void getPhoneCaptcha(String phone, final RegisterListener listener) {
        Map<String, String> headers = new HashMap<>();
        headers.put("referer", "mobileRegister.jsp");
        headers.put("App", Env.App);
        headers.put("Version", Env.versionName);
        headers.put("User-Agent", Env.USER_AGENT);
        headers.put("Appsession", Env.Appsession);

        // The key is the MD5 of this fixed name followed by the current millisecond time. For
        // example, a time of 12345 hashes the string sendVerificationCode.jsp12345. The same
        // reading is sent as VCodeTime, so key and time must come from this one call to
        // currentTimeMillis.
        String Vkey = "sendVerificationCode.jsp";
        long vCodeTime = System.currentTimeMillis();
        String vCodeKey = MD5.digest2Str(Vkey + vCodeTime);

        Map<String, String> params = new HashMap<String, String>();
        // act is sent as getPassword on every captcha request, together with the mobile number,
        // the key and its timestamp.
        params.put("act", "getPassword");
        params.put("mobile", phone);
        params.put("vCodeKey", vCodeKey);
        params.put("VCodeTime", vCodeTime+"");

        HttpUtils.post("http://auth.example/passport3/api/sendVerificationCode.jsp?req_enc=utf-8&resp_enc=utf-8",
                "", headers, params, new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        return null;
                    }

                    @Override
                    public void onFailure(int i, Exception e) {
                        // A transport failure is reported as type 2, where the other methods use
                        // -1.
                        listener.onFailure(2, "");
                    }

                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    pcResponse.getResponse());
                            // Success here is read from the code field, not status. A missing or
                            // non-numeric code counts as 0 and so as success; any other value
                            // becomes type 2 with the server's desc.
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                listener.onSuccess(jsonObject);
                            } else {
                                // 其他错误
                                listener.onFailure(2, jsonObject.optString("desc"));
                            }
                        } catch (JSONException e) {
                            // As in the other replies, a body that is not JSON leaves the listener
                            // uncalled.
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Asks the server whether a username is acceptable. Status 0 passes, and every failure reply
     * here uses type 0. Transport failures use -1.
     */
    public static void confirmUserName(String userName, final RegisterListener listener) {
        Map<String, String> headers = new HashMap<>();
        headers.put("App", Env.App);
        headers.put("Version", Env.versionName);
        headers.put("User-Agent", Env.USER_AGENT);
        headers.put("Appsession", Env.Appsession);

        Map<String, String> params = new HashMap<String, String>();
        params.put("username", userName);
        HttpUtils.post(
                "http://auth.example/passport3/api/validate_account.jsp?req_enc=utf-8&resp_enc=utf-8",
                "", headers, params, new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        return null;
                    }

                    @Override
                    public void onFailure(int i, Exception e) {
                        listener.onFailure(-1, "");
                    }

                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                        try {
                            JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                listener.onSuccess(jsonObject);
                            } else if (status == 7) {
                            	listener.onFailure(0, "用户名含非法字符");
                            } else if (status == 6) {
                            	listener.onFailure(0, "用户名过长");
                            } else {
                            	listener.onFailure(0, jsonObject.optString("desc"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Checks a mobile number with the same pattern as confirmUserName. Status 0, or a missing
     * status, succeeds; anything else is type 0 carrying the server's desc; a transport failure is
     * type -1.
     */
    public static void confirmMobileNum(String phone, final RegisterListener listener) {
        Map<String, String> headers = new HashMap<>();
        headers.put("App", Env.App);
        headers.put("Version", Env.versionName);
        headers.put("User-Agent", Env.USER_AGENT);
        headers.put("Appsession", Env.Appsession);

        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);

        String url = "http://auth.example/passport3/api/validate_mobile.jsp?req_enc=utf-8&resp_enc=utf-8";
        HttpUtils.post(url, "", headers, params, new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        return null;
                    }

                    @Override
                    public void onFailure(int i, Exception e) {
                        listener.onFailure(-1, "");
                    }

                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                        try {
                            JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                listener.onSuccess(jsonObject);
                            } else {
                                listener.onFailure(0, jsonObject.optString("desc"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

}
