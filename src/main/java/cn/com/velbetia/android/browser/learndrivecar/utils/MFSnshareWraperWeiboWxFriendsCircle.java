/*
 * Customises MFSnsShare for Weibo-style platforms and WeChat so that a message supplied at
 * construction replaces part of the shared content. For Weibo, an already authorized platform
 * opens MFSnsUploadActivity directly and finishes the current Activity 500 ms later. Otherwise an
 * SSO login runs first, and on success the content title is replaced by the message before the
 * upload screen opens. For WeChat, the share URL gets an appShare query parameter naming the
 * scene, and for type 1 the message becomes the description and title. Both paths cast the
 * inherited context to Activity.
 */
package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.widget.Toast;

import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsConfig;
import com.imofan.android.develop.sns.MFSnsShare;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.imofan.android.develop.sns.MFSnsShareService;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.imofan.android.develop.sns.activity.MFSnsUploadActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

public class MFSnshareWraperWeiboWxFriendsCircle extends MFSnsShare {
	/**
	 * Text substituted into shared content: the title after a Weibo SSO login, and the description
	 * for WeChat type 1.
	 */
	private String message;
	public MFSnshareWraperWeiboWxFriendsCircle(String message) {
		this.message=message;
	}

	@Override
	protected void shareToWeibo(final int platform) {
		// The base-class handling runs first, and this override then starts its own upload or
		// login flow.
		super.shareToWeibo(platform);

		if (MFSnsUtil.isAuthorized(context, platform)) {
			Intent intent = new Intent(context, MFSnsUploadActivity.class);
			intent.putExtra("content", contentMessage);
			intent.putExtra("platform", platform);
			// The listener is set statically on MFSnsUploadActivity before the activity starts, so
			// the upload screen reports results to the same listener.
			MFSnsUploadActivity.setShareListener(shareListener);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(
					MFSnsConfig.getIdByReflection(context, "anim", "bottom_fade_in"),
					MFSnsConfig.getIdByReflection(context, "anim", "imofan_current_out"));
			// Finishing is delayed 500 ms rather than done right after startActivity, so the new
			// activity and its transition begin before this Activity closes.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					((Activity) context).finish();
				}
			}, 500);

		} else {
			// Copied into final locals so the anonymous auth listener can capture them.
			final MFSnsShareContent cont = contentMessage;
			final MFSnsShareListener listener = shareListener;
			MFSnsAuthListener authListener = new MFSnsAuthListener() {

				@Override
				public void onSucceeded(Context context, MFSnsUser openUser) {
					((Activity) context).finish();
					// Only this post-login path overwrites the title with message; the
					// already-authorized path shares the original title. The Activity passed to
					// onSucceeded is finished before the upload activity is started from it.
					Intent intent = new Intent(context,
							MFSnsUploadActivity.class);
					intent.putExtra("platform", platform);
	                cont.setTitle(message);
					intent.putExtra("content", cont);
					MFSnsUploadActivity.setShareListener(listener);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(
							MFSnsConfig.getIdByReflection(context, "anim", "bottom_fade_in"),
							MFSnsConfig.getIdByReflection(context, "anim", "imofan_current_out"));

				}

				// A login failure is ignored: no screen opens and the share listener gets no
				// callback.
				@Override
				public void onFail(Context context, String message) {
				}
			};
			// The SSO login object is fetched from MFSnsShareService and kept in the inherited
			// ssoLogin field.
			ssoLogin = MFSnsShareService.getSSOLogin();
			ssoLogin.SSOLogin(context, platform, authListener);

		}

	}

	@Override
	protected void WeiXinClick(int type) {
		api = WXAPIFactory.createWXAPI(context,
				MFSnsConfig.CONSUMER_WEIXIN_APPID, true);
		api.registerApp(MFSnsConfig.CONSUMER_WEIXIN_APPID);
		String wapUrl;
		if (contentMessage.getWapUrl().contains("?")) {
			if (type == 0) {
				wapUrl = contentMessage.getWapUrl() + "&appShare=wx";
			} else {
				wapUrl = contentMessage.getWapUrl() + "&appShare=wxtimeline";
			}

		} else {
			if (type == 0) {
				wapUrl = contentMessage.getWapUrl() + "?appShare=wx";
			} else {
				wapUrl = contentMessage.getWapUrl() + "?appShare=wxtimeline";
			}
		}
		// The tagged URL is built before this download check, but it is only used once the image
		// is ready or is not remote.
		if (isHttpImage&&!imageDownDone) {
			Toast.makeText(context, "图片尚未下载完成，请稍等", 0).show();
		} else {
			File imgFile = null;
			if (contentMessage.getImage() != null) {
				if (isHttpImage) {
					imgFile = new File(MFSnsUtil.getCachUrl(context));
				} else {
					imgFile = new File(contentMessage.getImage());
				}

			}
			boolean isSuppore=api.isWXAppInstalled();
			if (!isSuppore) {
				shareListener.onWeiXinNoSupported(context,isSuppore);
			}else{				
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = wapUrl;
				WXMediaMessage msg = new WXMediaMessage();
				if (imgFile != null) {
					Bitmap bmp = BitmapFactory.decodeFile(imgFile.getPath());
					msg.setThumbImage(ThumbnailUtils.extractThumbnail(bmp, 150,
							150));
				}
				// For type 1, message is written into the shared contentMessage itself, so the
				// change persists on that object. It then becomes both the title and the
				// description.
				if (type == 1) {
					contentMessage.setDescription(message);
					msg.title = contentMessage.getDescription();
				} else {
					msg.title = contentMessage.getTitle();
				}
				if (contentMessage.getDescription() != null) {
					msg.description = contentMessage.getDescription();
				}
				msg.mediaObject = webpage;
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				req.scene = type;
				// The return value of sendReq is not checked here, so a rejected send triggers no
				// listener callback.
				api.sendReq(req);
			}
			
		}

	}

}
