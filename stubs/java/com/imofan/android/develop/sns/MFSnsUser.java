// Stand-in for the Mofang SNS SDK's MFSnsUser (an account signed in through Weibo, QQ or WeChat),
// written from the app's calls. The stand-in sign-in never makes one.
package com.imofan.android.develop.sns;

public class MFSnsUser {
    private String openId;
    private String accessToken;
    private String nickname;
    private String[] icons;

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickname() {
        return nickname;
    }

    public String[] getIcons() {
        return icons;
    }
}
