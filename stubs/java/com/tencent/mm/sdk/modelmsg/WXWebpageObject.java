// Stand-in for the WeChat SDK's WXWebpageObject (a web page link in a message), written from the
// app's calls.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
