/*
 * WebView client tied to an AdActivity that hands the host activity to its parent class and
 * overrides page-finished handling with an empty body.
 */
package com.lorleza.wifi.sdk.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.lorleza.wifi.sdk.webview.ApkDownloadWebViewClient;

final class AdWebViewClient extends ApkDownloadWebViewClient {
	
	final AdActivity activity;

	AdWebViewClient(AdActivity activity, Activity host) {
		super(host);
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
	}
}
