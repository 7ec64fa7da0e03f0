/*
 * WebViewClient that opens links ending in ".apk" through an ACTION_VIEW intent started from the
 * given activity. The WebView loads every other URL itself.
 */
package com.lorleza.wifi.sdk.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ApkDownloadWebViewClient extends WebViewClient {
    private Activity activity = null;

    public ApkDownloadWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        // The suffix check is case-sensitive. Returning true stops the WebView from loading the
        // URL itself.
        if(activity != null && url != null && url.endsWith(".apk")) {
            result = true;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            activity.startActivity(intent);
        }

        return result;
    }
}
