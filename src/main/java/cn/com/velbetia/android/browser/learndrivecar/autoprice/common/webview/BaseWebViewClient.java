package cn.com.velbetia.android.browser.learndrivecar.autoprice.common.webview;

import android.webkit.WebViewClient;

/**
 * 报价模块网页的 WebViewClient 基类：各页面按需重写链接拦截、加载开始/结束和出错的回调，
 * 未重写的回调保持系统默认（链接在当前 WebView 中打开，SSL 出错时取消加载）。
 */
public class BaseWebViewClient extends WebViewClient {
}
