// Stand-in for the Mofang SNS SDK's platform screen (com.imofan.android.develop.sns.activity.
// MFSnsSelectPlatformNewActivity), written from the app's calls. Started with the "content" extra
// after setShareListener and MFSnsShareService.setMfSnsShare; the buttons hand the content to that
// MFSnsShare (WeChat chat or moments, Weibo), which tells the listener.
package com.imofan.android.develop.sns.activity;

import android.os.Bundle;
import android.view.View;

import com.imofan.android.develop.sns.MFSnsShare;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.imofan.android.develop.sns.MFSnsShareService;

public class MFSnsSelectPlatformNewActivity extends MFSnsSelectPlatformActivity {
    private static MFSnsShareListener shareListener;
    private MFSnsShareListener listener;
    private MFSnsShare share;

    public static void setShareListener(MFSnsShareListener listener) {
        shareListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = shareListener;
        share = MFSnsShareService.getMfSnsShare();
        if (share == null) {
            share = new MFSnsShare();
        }
        share.attach(this, (MFSnsShareContent) getIntent().getSerializableExtra("content"), listener);
        onClick("imofan_share_sina", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share.shareToSina();
            }
        });
    }

    @Override
    protected void WeiXinClick(int type) {
        share.shareToWeiXin(type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener != null) {
            listener.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listener != null) {
            listener.onPause(this);
        }
    }
}
