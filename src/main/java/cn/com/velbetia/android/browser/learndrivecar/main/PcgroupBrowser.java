package cn.com.velbetia.android.browser.learndrivecar.main;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import cn.com.pcgroup.android.framework.cache.CacheManager;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.URIUtils;

import com.lorleza.wifi.sdk.LorleZaWifiSdk;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用入口：启动时填好 Env（屏幕、版本、目录、请求头），读入本地配置
 */
public class PcgroupBrowser extends Application {
    /**
     * Set in onCreate and null before it.
     */
    private static PcgroupBrowser instance;

    /**
     * 当前帐号是否已绑定手机：1 已绑定，0 未绑定，-1 尚未查询（见 BindPhoneActivity.getPhoneNumber）
     */
    public static int hadBind = -1;
    /**
     * 已绑定的手机号（中间四位隐藏）
     */
    public static String bindPhoneNum = "";
    /**
     * 视频管理里选中要删除的下载地址，交给下载服务处理
     */
    public static final List<String> deleteUrl = new CopyOnWriteArrayList<String>();

    public static PcgroupBrowser getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and applicationContext are set before any other init step.
        instance = this;
        Env.applicationContext = this;
        initScreen();
        // Must run before USER_AGENT is built, since the agent includes versionName.
        initVersion();
        initPaths();
        Env.Appsession = UUID.randomUUID().toString();
        // Falls back to "Android" when the http.agent property is absent.
        Env.USER_AGENT = System.getProperty("http.agent", "Android") + " xcbd_android/" + Env.versionName;
        Env.DRIVER_AGENT = Env.USER_AGENT;
        // 车价页面的应用内链接协议头（pcautobuy://…），URIUtils.dispatchByUrl 要用
        URIUtils.init("pcautobuy");
        // 活动页保存的最新活动时间（PersonalInfoServer.PERSONAL_INFO / ACTIVE_ID）
        Env.activeTimeStemp = PreferencesUtils.getPreference(this, "PERSONAL_INFO", "ACTIVE_ID", "");
        InitJsonData.updateAppCfg(this, "subject.json");
        InitJsonData.updateAppCfg(this, "video_config.json");
        InitJsonData.updateAppCfg(this, "topic.json");
        InitJsonData.updateAppCfg(this, "kemu_cheats.json");
        // 免费WiFi组件（我的-免费WiFi）
        LorleZaWifiSdk.init(this, getPackageName(), "xcbd_android");
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
    }

    private void initScreen() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Env.screenWidth = dm.widthPixels;
        Env.screenHeight = dm.heightPixels;
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when not found, and statusBarHeight then stays 0.
        if (id > 0) {
            Env.statusBarHeight = getResources().getDimensionPixelSize(id);
        }
    }

    private void initVersion() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            Env.versionName = info.versionName;
            Env.versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure versionName stays "" and versionCode 0.
            e.printStackTrace();
        }
    }

    /**
     * 目录放在外部存储的应用目录下，不可用时放在内部存储
     */
    private void initPaths() {
        // Null when external storage is unavailable.
        File root = getExternalFilesDir(null);
        if (root == null) {
            root = getFilesDir();
        }
        Env.subjectTwoPath = dir(root, "video/subject2");
        Env.subjectThreePath = dir(root, "video/subject3");
        Env.questionUpdateZip = dir(root, "update/zip");
        Env.questionUpdateZip_path = Env.questionUpdateZip.getAbsolutePath();
        Env.questionUpdateData = dir(root, "update/data");
        Env.questionUpdateData_path = Env.questionUpdateData.getAbsolutePath();
        Env.questionUpdateOnlineZipPath = dir(root, "update/online_zip");
        Env.questionUpdateOnlineMediaPath = dir(root, "update/online_media");
        Env.AdvertCachePath = dir(root, "advert");
        Env.userAvatar = dir(root, "avatar");
        // CacheManager uses the same avatar directory.
        CacheManager.userAvatar = Env.userAvatar;
        Env.bitmapCacheDir = dir(root, "bitmap");
        Env.pcdriving_log_path = dir(root, "log");
    }

    private static File dir(File root, String name) {
        File dir = new File(root, name);
        if (!dir.exists()) {
            // The mkdirs result is ignored, so the returned File may not exist if creation fails.
            dir.mkdirs();
        }
        return dir;
    }
}
