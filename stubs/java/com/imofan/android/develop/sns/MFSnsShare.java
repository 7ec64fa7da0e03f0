// Stand-in for the Mofang SNS SDK's MFSnsShare (sends a share to the platform chosen on the share
// screen; the app subclasses it), written from the app's calls. No platform is reachable here:
// WeChat is not installed (see WXAPIFactory) and Weibo needs an account signed in, which the
// stand-in sign-in never gives.
package com.imofan.android.develop.sns;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class MFSnsShare {
    protected Context context;
    protected MFSnsShareContent contentMessage;
    protected MFSnsShareListener shareListener;
    protected IWXAPI api;
    protected MFSnsSSOLogin ssoLogin;
    /** The content's image is remote / has been downloaded; the stand-in fetches no image. */
    protected boolean isHttpImage;
    protected boolean imageDownDone;
    /** The WeChat scene last sent to. */
    protected int wechatType;

    /** Called by the share screen when it opens. */
    public void attach(Activity activity, MFSnsShareContent content, MFSnsShareListener listener) {
        context = activity;
        contentMessage = content;
        shareListener = listener;
    }

    /** The share screen's WeChat buttons: scene 0 a chat, 1 the moments. */
    public void shareToWeiXin(int scene) {
        WeiXinClick(scene);
    }

    /** The share screen's Weibo button. */
    public void shareToSina() {
        shareToWeibo(1);
    }

    protected void WeiXinClick(int type) {
        api = WXAPIFactory.createWXAPI(context, MFSnsConfig.CONSUMER_WEIXIN_APPID, true);
        if (!api.isWXAppInstalled() && shareListener != null) {
            shareListener.onWeiXinNoSupported(context, type == 1);
        }
    }

    /** Posting needs the platform's account signed in; with none, the share fails. */
    protected void shareToWeibo(int platform) {
        if (!MFSnsUtil.isAuthorized(context, platform) && shareListener != null) {
            shareListener.onFailed(context, "mf_share_failed");
        }
    }
}
