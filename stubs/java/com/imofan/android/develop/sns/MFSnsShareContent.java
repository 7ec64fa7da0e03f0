// Stand-in for the Mofang SNS SDK's MFSnsShareContent (what is shared), written from the app's
// calls. Passed to the share screens as an Intent extra.
package com.imofan.android.develop.sns;

import java.io.File;
import java.io.Serializable;

public class MFSnsShareContent implements Serializable {
    private String title;
    private String url;
    private String wapUrl;
    private String content;
    private String description;
    private String hideContent;
    private String qqWeiboHideContent;
    private String image;
    private File shareImgFile;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHideContent(String hideContent) {
        this.hideContent = hideContent;
    }

    public void setQqWeiboHideContent(String qqWeiboHideContent) {
        this.qqWeiboHideContent = qqWeiboHideContent;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShareImgFile(File shareImgFile) {
        this.shareImgFile = shareImgFile;
    }
}
