/*
 * Shares content to WeChat, either into a chat or onto the timeline, as a web-page message that
 * carries a thumbnail and is built from the serialized "content" extra. On creation the activity
 * reads that content, wires the two share buttons and resolves the image. A local path can be used
 * at once, while an http URL counts as ready only when it matches the URL last recorded in
 * SharedPreferences; otherwise DownloadTask fetches it in the background. WeiXinClick will not
 * send until that download has finished. Outcomes go to a static listener, which setShareListener
 * must set beforehand.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListener;

import com.imofan.android.develop.sns.MFSnsConfig;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.imofan.android.develop.sns.activity.MFSnsSelectPlatformActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

public class ShareActivity extends MFSnsSelectPlatformActivity {

    private MFSnsShareContent contentMessage = null;

    private Button webChatBtn;
    private Button webChatFriendsBtn;

    private boolean isHttpImage = false;
    private boolean imageDownDone = false;

    private IWXAPI api = null;

    private static MFSnsShareAdapterListener shareListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be non-null, because initView reads its image straight away.
        contentMessage = (MFSnsShareContent) this.getIntent().getSerializableExtra("content");

        initView();

        api = WXAPIFactory.createWXAPI(this, MFSnsConfig.CONSUMER_WEIXIN_APPID, true);
        api.registerApp(MFSnsConfig.CONSUMER_WEIXIN_APPID);
    }

    private void initView() {


        // IDs are looked up by resource name at runtime, so either button may be missing from the
        // layout, which is why both are null-checked before use.
        webChatFriendsBtn = (Button) findViewById(MFSnsConfig.getIdByReflection(this, "id", "imofan_share_webchat"));
        webChatBtn = (Button) findViewById(MFSnsConfig.getIdByReflection(this, "id", "imofan_share_weixin"));


        if (webChatFriendsBtn != null) {
            webChatFriendsBtn.setOnClickListener(clickListener);
        }
        if (webChatBtn != null) {
            webChatBtn.setOnClickListener(clickListener);
        }


        String image = contentMessage.getImage();
        // Skips the image setup when the content has no image or an empty one, leaving both image
        // flags false.
        if (contentMessage.getImage() != null && !image.equals("")) {
            setImage(image);
        }

    }

    /**
     * The listener is stored in a static field, so it is shared by every instance and outlives
     * this activity. A listener that is not an MFSnsShareAdapterListener makes the cast throw
     * ClassCastException.
     */
    public static void setShareListener(MFSnsShareListener Listener) {
        shareListener = (MFSnsShareAdapterListener) Listener;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The friends button sends type 1 and the chat button sends type 0; WeiXinClick uses these
     * directly as the WeChat scene, where 1 means timeline and 0 means chat.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if ((webChatFriendsBtn != null) && (id == webChatFriendsBtn.getId())) {
                    WeiXinClick(1);
                } else if ((webChatBtn != null) && (id == webChatBtn.getId())) {
                    WeiXinClick(0);
                }
            }
    };


    @Override
    protected void WeiXinClick (int type) {
        // imageDownDone stays false while a download runs and also if it fails, so in both cases
        // the user gets a toast and nothing is sent.
        if (isHttpImage && !imageDownDone) {
            showToast("图片尚未下载完成，请稍等");
        } else {
            File imageFile = null;

            // A remote image is read from the fixed cache path and a local one from its own path;
            // with no image there is no thumbnail.
            if (contentMessage.getImage() != null) {
                if (isHttpImage) {
                    imageFile = new File(getCachUrl());
                } else {
                    imageFile = new File(contentMessage.getImage());
                }
            }

            // Only checks that WeChat is installed. When it is missing, the listener is told and
            // nothing is sent.
            boolean isInstalledAndSupported = api.isWXAppInstalled();
            if (isInstalledAndSupported == false) {
                if (shareListener != null) {
                    shareListener.onWeiXinNoSupported(this, isInstalledAndSupported);
                }
            }
            else {
                WXWebpageObject appdata = new WXWebpageObject();
                appdata.webpageUrl = contentMessage.getWapUrl();

                WXMediaMessage msg = new WXMediaMessage();

                if (imageFile != null) {
                    // The decoded bitmap is centre-cropped and scaled to a 150x150 thumbnail.
                    Bitmap b = BitmapFactory.decodeFile(imageFile.getPath());
                    msg.setThumbImage(ThumbnailUtils.extractThumbnail(b, 150, 150));
                }

                // Timeline posts use the description as their title, while chat messages use the
                // title; the description is also set whenever it is present.
                if (type == SendMessageToWX.Req.WXSceneTimeline) {
                    msg.title = contentMessage.getDescription();
                } else {
                    msg.title = contentMessage.getTitle();
                }
                if (contentMessage.getDescription() != null) {
                    msg.description = contentMessage.getDescription();
                }
                msg.mediaObject = appdata;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the request's transaction tag.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = type;

                api.sendReq(req);

                // These success callbacks fire as soon as sendReq returns, whatever it returned
                // and whatever the user then does in WeChat.
                if ((type == SendMessageToWX.Req.WXSceneTimeline) && (shareListener != null)) {
                    shareListener.onWeiXinFriendsSucceeded(this);
                } else if ((type == SendMessageToWX.Req.WXSceneSession) && (shareListener != null)) {
                    shareListener.onWeiXinSucceeded(this);
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Any string that starts with "http", including "https", is treated as remote.
     */
    private void setImage(String url) {
        if (url.startsWith("http")) {
            isHttpImage = true;
            if (!getCach(url)) {
                DownloadTask task = new DownloadTask();
                task.execute(url);
            } else {
                imageDownDone = true;
            }
        } else {
            imageDownDone = true;
        }
    }

    /**
     * Only one URL is remembered, under "imageUrl". Returns true only when the key equals that
     * last recorded URL, and false when nothing has been stored yet.
     */
    private boolean getCach(String key) {
        SharedPreferences cache = getSharedPreferences("uploadImage", MODE_PRIVATE);
        String imageUrl = cache.getString("imageUrl", "");
        return key.equals(imageUrl);
    }

    /**
     * apply() writes asynchronously. This method is called from DownloadTask's background thread.
     */
    private void setCach(String key) {
        SharedPreferences cache = getSharedPreferences("uploadImage", MODE_PRIVATE);
        SharedPreferences.Editor editor = cache.edit();
        editor.putString("imageUrl", key);
        editor.apply();
    }

    /**
     * Always the same file name inside the app-private "cacheImg" directory, so every remote image
     * shares one cache slot.
     */
    private String getCachUrl() {
        File path = this.getDir("cacheImg", MODE_PRIVATE);
        return (path.getAbsolutePath() + "/shareImg.cache");
    }

    public class DownloadTask extends AsyncTask<String, Integer, String> {
        private DownloadTask() {}

        @Override
        protected String doInBackground(String... params) {
            File result = null;
            // A null result means nothing was saved; onPostExecute then receives null and
            // imageDownDone stays false.
            result = MFSnsUtil.saveImage(ShareActivity.this, params[0]);
            if (result == null) {
                return null;
            }
            // The URL is recorded as cached only once saveImage has written the file, before the
            // path is handed back.
            if (result.length() > 0) {
                setCach(params[0]);
            }
            return result.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread, which makes the image available to WeiXinClick only from this
            // point on.
            if (result != null && !result.equals("")) {
                imageDownDone = true;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
