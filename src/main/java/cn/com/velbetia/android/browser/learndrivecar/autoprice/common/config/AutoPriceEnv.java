package cn.com.velbetia.android.browser.learndrivecar.autoprice.common.config;

/**
 * 车价模块的运行环境参数
 */
public class AutoPriceEnv {
    // 请求头里的 User-Agent，与 Env.USER_AGENT 一样在启动时设置
    public static String userAgent = "";
}
