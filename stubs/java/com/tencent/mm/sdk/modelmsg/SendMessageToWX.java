// Stand-in for the WeChat SDK's SendMessageToWX (a request to post a message), written from the
// app's calls.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

    public static class Req {
        /** scene: a chat, or the moments. */
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
