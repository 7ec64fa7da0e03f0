/*
 * Posts forum topics and uploads images for them, using the logged-in account's session id as a
 * cookie on every request. An image file is decoded, scaled down to at most 700 pixels wide and
 * encoded as JPEG at quality 60. It is then sent as a multipart "file" part. The JSON reply is
 * reduced to one string of the form "url@width*height". uploadContent later turns each such string
 * into an image tag in the "messageImage" field. So image uploads must finish before the topic is
 * posted.
 */
package cn.com.velbetia.android.browser.learndrivecar.post.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.learndrivecar.bean.PostSendBean;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.EmojiFilter;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadUtil {

  /*1. 新添的图片高宽信息，url后面加一个@整型的width*整型的height字符串*/
  //最终应该是：xxxx.jpg@700*480

  private final static String TAG = UploadUtil.class.getSimpleName();
  /**
   * Query string shared by uploadImage(Context, String, String) and uploadPhotos. The two-argument
   * uploadImage sends only the application and keepSrc parameters.
   */
  private static final String UPLOAD_IMAGE_PARAM = "application=bbs6"//BBS标识
      + "&command=1&command=31000&command=31001&command=31002&command=31003"//等比压缩
      + "&keepSrc=yes";
  /**
   * Placeholders are width, height, url in that order. For example, 700, 480 and "a.jpg" give
   * "[img=700,480]a.jpg[/img]".
   */
  private static final String IMG_FORMAT = "[img=%s,%s]%s[/img]";

  /**
   * 上传主贴内容
   */
  public static void uploadContent(Context context, PostSendBean postSendBean, String tag,
      RequestCallBackHandler callBackHandler) {
    // With no logged-in account, the handler gets code -1 with a NullPointerException at once, and
    // no request is made.
    if (AccountUtils.getLoginAccount(context) == null) {
      callBackHandler.onFailure(-1, new NullPointerException());
      return;
    }

    String sessionId = AccountUtils.getLoginAccount(context).getSessionId();
    // A null or empty session id is reported the same way.
    if (TextUtils.isEmpty(sessionId)) {
      callBackHandler.onFailure(-1, new NullPointerException());
      return;
    }

    String url = "https://forum.example/xcappapi/1/topic/createTopic.ajax";
    Map<String, String> params = new HashMap<String, String>();
    params.put("fid", postSendBean.getSendFid());
    // Category is left out of the map entirely when empty.
    if (!TextUtils.isEmpty(postSendBean.getCategory()))//分类不为空时才传
    {
      params.put("category", postSendBean.getCategory());
    }
    params.put("type", postSendBean.getType());
    // The message body has emoji filtered out before sending.
    String msg = EmojiFilter.filterEmoji(postSendBean.getPostSendContent());
    params.put("message", msg);

    // Gives an empty string when there are no images.
    params.put("messageImage", imageUrls2String(postSendBean.getImgUrls()));
    params.put("agent", "11");
    params.put("ajax", "true");
    Map<String, String> header = new HashMap<String, String>();
    String lCookie = Env.COMMON_SESSION_ID_IN_COOKIE + sessionId;
    header.put("Cookie", lCookie);

    // The result arrives through callBackHandler, and the tag is passed on to HttpUtils.
    HttpUtils.post(url, tag, header, params, callBackHandler);
  }

  /**
   * 将链接组合成字符串
   */
  private static String imageUrls2String(List<String> imgUrls) {
    // Tags are concatenated with no separator, in list order.
    StringBuilder stringBuilder = new StringBuilder();
    if (imgUrls != null) {
      for (int i = 0; i < imgUrls.size(); i++) {
        String url = imgUrls.get(i);
        // Each entry must be in the "url@width*height" form built by getPostsImgUrl, split at the
        // last '@' and last '*'. For example, "a.jpg@700*480" gives width "700", height "480" and
        // url "a.jpg". If either character is missing, substring throws
        // StringIndexOutOfBoundsException.
        String width = url.substring(url.lastIndexOf("@") + 1, url.lastIndexOf("*"));
        String height = url.substring(url.lastIndexOf("*") + 1);
        String inUrl = url.substring(0, url.lastIndexOf("@"));
        stringBuilder.append(String.format(IMG_FORMAT, width, height, inUrl));
      }
    }

    return stringBuilder.toString();
  }

  /**
   * Splits the same "url@width*height" form into a JSONObject whose three values are strings.
   */
  private JSONObject setJsonObject(String url) {
    JSONObject object = new JSONObject();
    try {
      String width = url.substring(url.lastIndexOf("@") + 1, url.lastIndexOf("*"));
      String height = url.substring(url.lastIndexOf("*") + 1);
      String inUrl = url.substring(0, url.lastIndexOf("@"));
      object.put("height", height);
      object.put("width", width);
      object.put("url", inUrl);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return object;
  }

  /**
   * 上传图片
   */
  public static String uploadImage(Context ctx, String referer, String picPath) {
    // Stays null on every path except a parsed 200 response.
    String imgUrl = null;

    if (AccountUtils.getLoginAccount(ctx) == null) {
      return imgUrl;
    }

    String sessionId = AccountUtils.getLoginAccount(ctx).getSessionId();
    // Only null is rejected here, so an empty session id still goes through to the upload.
    if (sessionId == null) {
      return imgUrl;
    }

    // 上传地址含业务参数
    String uploadUrl = "https://upload.example/upload_quick.jsp?" + UPLOAD_IMAGE_PARAM;
    String paramName = "file";
    // The name comes from the current time in milliseconds.
    String fileName = System.currentTimeMillis() + ".png";

    Map<String, String> headers = new HashMap<String, String>();
    headers.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + sessionId);

    // Null when the path is empty or the file cannot be decoded, and passed to the upload
    // unchanged.
    byte[] bytes = compressWithWidth(picPath);

    HttpManager.PCResponse pcResponse = HttpUtils
        .uploadImageWithResponse(uploadUrl, referer, paramName, fileName,
            HttpManager.RequestMediaType.IMAGE_JPG, bytes, headers, null, null);

    // Only a 200 response body is parsed; anything else returns null.
    if (pcResponse != null && pcResponse.getCode() == 200) {
      // 文件上传成功
      imgUrl = getPostsImgUrl(pcResponse.getResponse());
    }

    return imgUrl;
  }

  /**
   * Variant with a fixed referer "kb" and the shorter query string. It parses the response body
   * whatever its status code.
   */
  public static String uploadImage(final Context ctx, String pictureName) {

    String imgUrl = null;

    if (AccountUtils.getLoginAccount(ctx) == null) {
      return imgUrl;
    }

    String sessionId = AccountUtils.getLoginAccount(ctx).getSessionId();
    if (sessionId == null) {
      return imgUrl;
    }

    Map<String, String> headers = new HashMap<String, String>();
    headers.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + sessionId);

    byte[] bytes = compressWithWidth(pictureName);

    // 上传地址含业务参数
    String uploadUrl = "https://upload.example/upload_quick.jsp?" + "application=bbs6&keepSrc=yes";
    String param = "file";
    String fileName = System.currentTimeMillis() + ".png";// QUES:fileName是你上传到我们服务器上图片的名字
    String referer = "kb";

    HttpManager.PCResponse pcResponse = HttpUtils
        .uploadImageWithResponse(uploadUrl, referer, param, fileName, HttpManager.RequestMediaType.IMAGE_JPG,
            bytes, headers, null, null);
    if (pcResponse != null) {
      imgUrl = getPostsImgUrl(pcResponse.getResponse());
    }
    return imgUrl;
  }

  /**
   * 直接上传图片
   *
   * @throws IllegalStateException
   */
  public static String uploadPhotos(Context context, String picPath) {

    //最后多返回的却是一个带有   url  width  height  三个关键字的json文本，告诉我们原图与缩略图的图片地址信息
    String url = "https://upload.example/upload_quick.jsp?" + UPLOAD_IMAGE_PARAM;
    String result = null;

    // Requires a logged-in account, because its session id is read without a check.
    String sessionId = AccountUtils.getLoginAccount(context).getSessionId();
    // Uses its own Apache client over HTTP/1.1 rather than HttpUtils, so the cookie header is
    // added by hand below.
    DefaultHttpClient client = new DefaultHttpClient();
    client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
    HttpPost httpPost;
    try {
      httpPost = new HttpPost(url);
    } catch (IllegalStateException e) {
      throw new IllegalStateException("SERVER REQUEST ERROR!!!");
    }
    // A null boundary lets the library generate one, and UTF-8 is used for part headers.
    MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
        null, Charset.forName(HTTP.UTF_8));

    httpPost.addHeader("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + sessionId);

    byte[] bytes = compressWithWidth(picPath);
    // Compression failure returns null before anything is sent.
    if (bytes == null) {
      return result;
    }
    final ByteArrayInputStream bs = new ByteArrayInputStream(bytes);
    // The part's file name is the Date's toString text plus ".jpg".
    InputStreamBody inputStreamBody = new InputStreamBody(bs, "image/pjpeg", new Date() + ".jpg")
    {
      @Override
      public long getContentLength() {
        return bytes.length;
      }
    };

    entity.addPart("file", inputStreamBody);
    httpPost.setEntity(entity);

    HttpResponse httpResponse = null;
    try {
      httpResponse = client.execute(httpPost);

      int stateCode = httpResponse.getStatusLine().getStatusCode();
      if (stateCode == 200) {
        HttpEntity resEntity = httpResponse.getEntity();
        String jsonFileSrc = EntityUtils.toString(resEntity, "utf-8");
        Log.v("msg", "json=" + jsonFileSrc);
        result = getPostsImgUrl(jsonFileSrc);
      } else {
        // A non-200 status returns null straight away.
        return result;
      }
    } catch (IOException e1) {
      // On IOException the trace is printed and null is returned after the abort below.
      e1.printStackTrace();
    }

    // Aborting releases the connection once the body has been read or the request failed.
    httpPost.abort();

    return result;
  }

  //解析返回的压缩的图片地址信息
  private static String getPostsImgUrl(String src) {

    String jsonFileSrc = src;

    String result = null;
    JSONObject object = null;
    try {
      // Expects an object with a "files" array whose entries hold url, width and height.
      JSONObject mainJsonList = new JSONObject(jsonFileSrc);
      JSONArray jsonArray = mainJsonList.getJSONArray("files");
      for (int i = 0; i < jsonArray.length(); i++) {
        //取其中url的关键字带有  _1024x1024，非常大的那个地址
        object = jsonArray.getJSONObject(i);
        String tempResult = object.optString("url");
        // The first entry whose url contains "_1024x1024" wins. For example, url "x_1024x1024.jpg"
        // with width 1024 and height 768 gives "x_1024x1024.jpg@1024*768".
        if (tempResult.contains("_1024x1024")) {
          result = tempResult + "@" + object.optString("width") + "*" + object.optString("height");
          return result;
        }

      }
    } catch (JSONException e) {
      // Malformed JSON or a missing "files" array yields null.
      return result;
    }
    // With no match, the last entry is used; an empty array leaves object null and returns null.
    // optString turns a missing key into an empty string.
    if (object != null) {
      result = object.optString("url") + "@" + object.optString("width") + "*" + object.optString("height");
    }
    return result;
  }

  /**
   * 压缩宽度
   */
  public static byte[] compressWithWidth(String path) {
    byte[] bytes = null;
    // A null or empty path yields null bytes.
    if (!TextUtils.isEmpty(path)) {
      Bitmap bitmap = BitmapFactory.decodeFile(path);
      bitmap = compressWithWidth(bitmap, 700);
      // Null when BitmapFactory cannot decode the file.
      if (bitmap == null) {
        return bytes;
      }
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // JPEG at quality 60, whatever the source format.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
      bytes = baos.toByteArray();
      if (bitmap != null && !bitmap.isRecycled()) {
        bitmap.recycle();
      }
    }
    return bytes;
  }

  public static Bitmap compressWithWidth(Bitmap bitmap, int reqWidth) {
    Bitmap compressedBitmap = null;
    if (bitmap != null) {
      int oldWidth = bitmap.getWidth();
      int oldHeight = bitmap.getHeight();
      float widthScale = 1;
      float heightScale = 1;
      // Only wider images are shrunk, with one factor for both axes. For example, 1400x960 at 700
      // gives scale 0.5 and 700x480, while a 600-wide image keeps scale 1.
      if (oldWidth > reqWidth) {
        widthScale = reqWidth / (float) oldWidth;
        heightScale = widthScale;
      }
      Matrix matrix = new Matrix();
      matrix.postScale(widthScale, heightScale);
      // With scale 1 this may return the same Bitmap instance, which is why the identity check
      // below guards the recycle.
      compressedBitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, false);
      if (bitmap != compressedBitmap) {
        // The source is recycled when a new bitmap is made, so callers must use only the returned
        // one. Null input returns null.
        bitmap.recycle();
      }
    }
    return compressedBitmap;
  }
}
