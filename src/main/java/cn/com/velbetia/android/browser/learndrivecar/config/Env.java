package cn.com.velbetia.android.browser.learndrivecar.config;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.ActivityDataV110;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarMarket;

import com.imofan.android.basic.MFLocationService;

import java.io.File;
import java.util.List;

/**
 * 运行环境：应用启动时由 PcgroupBrowser 填写（屏幕、版本、目录、请求头），其余为运行中的状态标记
 */
public class Env {
    /**
     * 请求头、Cookie
     */
    public static final String COMMON_SESSION_ID_ON_COOKIE = "common_session_id";
    /**
     * Cookie name followed by "=", i.e. "common_session_id=", the form the entry takes inside a
     * cookie string.
     */
    public static final String COMMON_SESSION_ID_IN_COOKIE = COMMON_SESSION_ID_ON_COOKIE + "=";
    public static String App = "xcbd_android";
    /**
     * PcgroupBrowser.onCreate gives this a new random UUID on every process start, so it differs
     * between launches.
     */
    public static String Appsession = "";
    /**
     * Stays empty until PcgroupBrowser.onCreate sets it to the system http.agent plus "
     * xcbd_android/" and versionName. DRIVER_AGENT gets the same value.
     */
    public static String USER_AGENT = "";
    public static String DRIVER_AGENT = "";
    public static String mofang_appkey = "";
    /**
     * 安装渠道
     */
    public static String INSTALLATION_SOURCE = "";
    /**
     * 应用内跳转协议头，见 URIUtils.init
     */
    public static String schema;

    /**
     * Set first thing in PcgroupBrowser.onCreate and null before that.
     */
    public static Context applicationContext;

    /**
     * 版本
     */
    public static String versionName = "";
    public static int versionCode;
    /**
     * 文章模板资源版本
     */
    public static int resver = 1;
    /**
     * 线上题库版本
     */
    public static int ONLINE_DATABASE_VERSION;

    /**
     * 屏幕
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Stays 0 when the system has no status_bar_height dimen.
     */
    public static int statusBarHeight;

    /**
     * 目录
     */
    public static File subjectTwoPath; // 科目二视频
    public static File subjectThreePath; // 科目三视频
    public static File questionUpdateZip; // 题库更新包下载目录
    /**
     * Absolute path of questionUpdateZip, set together with it in PcgroupBrowser.initPaths.
     */
    public static String questionUpdateZip_path;
    public static File questionUpdateData; // 题库更新包解压目录
    public static String questionUpdateData_path;
    public static File questionUpdateOnlineZipPath; // 线上题库包下载目录
    public static File questionUpdateOnlineMediaPath; // 线上题库图片目录
    public static File AdvertCachePath; // 启动广告缓存
    public static File userAvatar; // 头像
    public static File bitmapCacheDir; // 图片缓存
    public static File pcdriving_log_path; // 日志

    /**
     * 当前驾照类型：1 小车(C)，2 客车(B)，3 货车(A)
     */
    public static int currentDriverType = 1;

    /**
     * 红点标记
     */
    public static final String newMessageAction = "cn.com.velbetia.android.browser.NEW_MESSAGE";
    public static boolean hasNewMessage;
    public static boolean hasNewPostReply;
    public static boolean hasNewActive;
    public static boolean hasNewFeedBack;
    public static boolean hasNewAppVersion;
    public static boolean hasNewQuestBankVersion;
    public static long checkAppVersionTime;
    /**
     * 最近看过的活动时间戳，与服务器最新活动时间比较
     */
    public static String activeTimeStemp = "";

    public static boolean appRunning;
    public static boolean isFirstIn;

    /**
     * 找车：车系浮层、考场浮层是否打开
     */
    public static boolean carSerialLayerOpend;
    public static boolean roomLayerOpend;
    /**
     * 最近一次定位结果
     */
    public static MFLocationService.LocationResult curCity;
    /**
     * 当前城市的团购活动
     */
    public static List<ActivityDataV110> activityData;
    /**
     * 订阅车型、车系的优惠消息（车库的消息数）
     */
    public static List<CarMarket.ModelNews> modelNews;
    public static List<CarMarket.SGNews> sgNews;
}
