/*
 * Overrides the WeChat step of MFSnsShare. It registers a WeChat API with the configured app id,
 * refuses to continue while a remote image is still downloading, and then builds a webpage message
 * with the share URL, an optional 150x150 thumbnail, a title and a description. The message is
 * sent with the scene set to the given type. If WeChat is not installed, the listener's
 * onWeiXinNoSupported is called instead, and a send that returns false is reported through
 * onFailed with "mf_share_failed". It relies on fields inherited from MFSnsShare, such as context,
 * contentMessage, shareListener and the image-download flags, being set before WeiXinClick runs.
 */
package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.widget.Toast;

import com.imofan.android.develop.sns.MFSnsConfig;
import com.imofan.android.develop.sns.MFSnsShare;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

public class MFSnsShareWraper extends MFSnsShare {

	@Override
	protected void WeiXinClick(int type) {
		api = WXAPIFactory.createWXAPI(context,
				MFSnsConfig.CONSUMER_WEIXIN_APPID, true);
		api.registerApp(MFSnsConfig.CONSUMER_WEIXIN_APPID);
		// A remote image that has not finished downloading stops the share with a toast, and
		// nothing is retried automatically. The duration 0 equals Toast.LENGTH_SHORT.
		if (isHttpImage && !imageDownDone ) {
			Toast.makeText(context, "图片尚未下载完成，请稍等", 0).show();
		} else {
			File imgFile = null;
			// Thumbnail source: the cached download path for remote images, otherwise the image
			// string used directly as a file path. With no image there is no thumbnail.
			if (contentMessage.getImage() != null) {
				if (isHttpImage) {
					imgFile = new File(MFSnsUtil.getCachUrl(context));
				} else {
					imgFile = new File(contentMessage.getImage());
				}

			}
			// The listener receives this false value, which MFSnsShareAdapterListenerForShareapp
			// uses to decide whether to show its toast.
			boolean isSuppore=api.isWXAppInstalled();
			if (!isSuppore) {
				shareListener.onWeiXinNoSupported(context,isSuppore);
			}else{				
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = contentMessage.getWapUrl();
				WXMediaMessage msg = new WXMediaMessage();
				if (imgFile != null) {
					// The decoded bitmap is centre-cropped and scaled to exactly 150x150 by
					// extractThumbnail before it is attached.
					Bitmap bmp = BitmapFactory.decodeFile(imgFile.getPath());
					msg.setThumbImage(ThumbnailUtils.extractThumbnail(bmp, 150,
							150));
				}
				// type is both the WeChat scene and the title selector: type 1 uses the
				// description as the title, and any other value uses the title.
				if (type == 1) {
					msg.title = contentMessage.getDescription();
				} else {
					msg.title = contentMessage.getTitle();
				}
				if (contentMessage.getDescription() != null) {
					msg.description = contentMessage.getDescription();
				}
				msg.mediaObject = webpage;

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds serves as the transaction id for this request.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				req.scene = type;
				// Records the scene in the inherited wechatType field at send time.
				wechatType = type;
				boolean success = api.sendReq(req);
				// A false return from sendReq is the only failure reported here. It uses the
				// message string that the adapter listener turns into a failure toast.
				if (!success) {
					if (shareListener != null) {
						shareListener.onFailed(context, "mf_share_failed");
					}
				}
			
			}
			
		}

	}

}
