package cn.com.velbetia.android.browser.learndrivecar.utils;

/**
 * 功能描述: 异步加载接口
 */
public abstract class DownloadListener {

    /**
     * 加载请求成功后的回调
     *
     * @param url     请求返回字符串
     */
    public abstract void onSuccess(final String url);

}
