// Stand-in for the WeChat SDK's WXMediaMessage, written from the app's calls.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
    public String title;
    public String description;
    public IMediaObject mediaObject;
    private Bitmap thumb;

    public void setThumbImage(Bitmap thumb) {
        // Unlike the WeChat SDK, which compresses the bitmap into thumbData bytes, this keeps the
        // bitmap as is.
        this.thumb = thumb;
    }

    /** What the message carries, e.g. a web page. */
    public interface IMediaObject {
    }
}
