// Stand-in for the Mofang SNS SDK's platform screen (com.imofan.android.develop.sns.activity.
// MFSnsSelectPlatformActivity), written from the app's calls: the app's ShareActivity extends it.
// It shows layout imofan_weibo_select_platform_activity; the WeChat buttons call WeiXinClick
// (scene 0 a chat, 1 the moments), which a subclass fills in, and cancel closes the screen.
package com.imofan.android.develop.sns.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.imofan.android.develop.sns.MFSnsConfig;

public class MFSnsSelectPlatformActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MFSnsConfig.getIdByReflection(this, "layout", "imofan_weibo_select_platform_activity"));
        onClick("imofan_share_weixin", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiXinClick(0);
            }
        });
        onClick("imofan_share_webchat", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiXinClick(1);
            }
        });
        onClick("imofan_share_cancle", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Sets the listener of the layout's view of that id name. */
    void onClick(String idName, View.OnClickListener listener) {
        View view = findViewById(MFSnsConfig.getIdByReflection(this, "id", idName));
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    protected void WeiXinClick(int type) {
    }
}
