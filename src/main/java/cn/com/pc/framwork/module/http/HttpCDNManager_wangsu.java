package cn.com.pc.framwork.module.http;

/**
 * @ClassName: HttpCDNManager_wangsu
 * @Des: HTTP CDN（HttpDNS）配置。本应用没有开通CDN加速：isHttpCDNEnable()为false，
 * 所以HttpLogHelper不记录网络日志；日志地址为空时HttpLogHelper用它的默认地址
 */
public class HttpCDNManager_wangsu {

    public static boolean isHttpCDNEnable() {
        return false;
    }

    public static String getNetInfoUrl() {
        return null;
    }

    public static String getConfigVersion() {
        return "";
    }
}
