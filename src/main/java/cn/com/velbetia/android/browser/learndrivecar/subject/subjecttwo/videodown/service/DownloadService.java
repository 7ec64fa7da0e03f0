/*
 * Runs a background Android service that downloads the configured video files of subjects 2 and 3
 * in queue order, and separately downloads zip packages for online question updates. onCreate
 * builds one Downloader per unfinished configured URL, using the state saved in SQLite, and fills
 * two ordered URL queues per subject: a working queue and a snapshot of the original order.
 * onStartCommand reads taskType, flag and subjectId from each Intent and routes them to queue
 * operations that pause downloaders, mark them waiting, or start one on a new thread. The shared
 * progress callback rebroadcasts every FileState locally; on completion it drops the downloader,
 * starts the next waiting one, and stops the service once the map is empty. A connectivity
 * receiver pauses downloads when the network drops and resumes both queues on a switch to
 * wireless.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.FileState;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.MD5;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SharedPrefenrencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ZipUtils;

import com.imofan.android.basic.Mofang;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 下载服务
 */
public class DownloadService extends Service {
    /**
     * Per-URL FileState store, read and written by initMap and downAllFilesByQueue; the progress
     * callback closes it when the last downloader finishes.
     */
    private SqliteDao dao;
    /**
     * Downloaders keyed by URL. Finished (state 6) entries are removed, so lookups for them return
     * null and the queue loops skip them.
     */
    public Map<String, Downloader> downloaderMap;
    /**
     * Working order for subject 2 URLs; getDownloaderByURL moves a requested URL to the front, and
     * continueDownTheList scans it from the start.
     */
    public List<String> kemu2DownloadList;
    /**
     * Snapshot of the configured subject 2 order, used to reset the working queue in
     * downAllTaskInMap and downAllFilesByQueue.
     */
    public List<String> initkemu2DownloadList;
    /**
     * Same pair of working queue and snapshot for subject 3.
     */
    public List<String> kemu3DownloadList;
    public List<String> initkemu3DownloadList;
    /**
     * Counts zip packages handled across separate updateOnline commands, and is compared with the
     * intent's count. For example, with count 3 the flag is set only when the third package is
     * unpacked or skipped.
     */
    private int zipCount = 0;
    /**
     * Registered for CONNECTIVITY_ACTION in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver netBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // netInfo is the network the broadcast describes; cases 1 and 2 compare its type with
            // the currently active network.
            NetworkInfo netInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // 0 is handled as disconnected, 1 as wireless and 2 as mobile, following the code's
            // own logs and comments.
            int initState = NetworkUtils.getNetworkState(DownloadService.this.getBaseContext());
            switch (initState) {
                case 0:
                    //发出网络断开通知，同时改变界面
                    if (!downloaderMap.isEmpty()) {
                        // This first pass records whether any entry is in state 5 before the
                        // second pass changes states, so the flag describes the state before
                        // pausing.
                        boolean isDowning = false;
                        for (String url : downloaderMap.keySet()) {
                            if (downloaderMap.get(url).getState() == 5) {
                                isDowning = true;
                                break;
                            }
                        }
                        for (String url : downloaderMap.keySet()) {
                            Downloader downloader = downloaderMap.get(url);
                            // Pauses every entry except those in state 4 or 1, which are left as
                            // they are.
                            if (downloader != null && downloader.getState() != 4 && downloader.getState() != 1) {
                                downloader.setPause();
                            }
                        }
                        //发送广播给UI 通知网络断开
                        sendNetChangedBroadcast(0, isDowning);

                        // The disconnect toast is posted only when some entry was in state 5.
                        if (isDowning) {
                            Message message = new Message();
                            message.what = 300;
                            message.obj = "断开网络连接，已停止下载";
                            handler.sendMessage(message);
                        }

                    }
                    break;
                case 1:

                    // Resumes only when the active network type differs from the broadcast's type;
                    // continueAllTaskMap then starts the first waiting entry of each subject if
                    // nothing is running.
                    if (activeNetInfo != null && activeNetInfo.getType() != netInfo.getType()) {
                        Log.i("xsd", "net:无线");
                        if (!downloaderMap.isEmpty()) {
                            sendNetChangedBroadcast(1, false);
                            continueAllTaskMap("2");
                            continueAllTaskMap("3");
                        }
                    }
                    break;
                case 2:
                    // On mobile, nothing is paused or started here; the UI only gets type 2 and
                    // the state 5 flag.
                    if (activeNetInfo != null && activeNetInfo.getType() == netInfo.getType()) {
                        Log.i("xsd", "net:移动");
                        if (!downloaderMap.isEmpty()) {

                            boolean isDowning = false;
                            for (String url : downloaderMap.keySet()) {
                                if (downloaderMap.get(url).getState() == 5) {
                                    isDowning = true;
                                    break;
                                }
                            }

                            sendNetChangedBroadcast(2, isDowning);
                        }
                    }
                    break;
                default:

                    break;
            }
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread building the service (the main
     * thread), so toasts posted through messages show on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 200: obj is the file name and arg1 is the subject id, which picks the analytics
            // event sent through Mofang.onEvent.
            if (msg.what == 200) {

                String name = (String) msg.obj;
                Toast.makeText(getApplicationContext(), name + "下载完成", Toast.LENGTH_SHORT).show();
                if (msg.arg1 == 2) {
                    Mofang.onEvent(DownloadService.this, "subject_two", "视频下载完成");
                } else if (msg.arg1 == 3) {
                    Mofang.onEvent(DownloadService.this, "subject_three", "视频下载完成");
                }
            }
            // what 300: obj is the ready-made text to show.
            if (msg.what == 300) {
                String msgString = (String) msg.obj;
                Toast.makeText(getApplicationContext(), msgString, Toast.LENGTH_SHORT).show();
            }
            super.handleMessage(msg);
        }
    };

    // 创建一个downloadUpdate对象 当里面的更新接口更新进度显示时 调用downloadupdate
    public IDownloadUpdate updateProgress = new IDownloadUpdate() {
        @Override
        public void onUpdate(FileState progress) {
            String url = progress.getUrl();
            int subjectId = progress.getSubject_id();
            int state = progress.getState();

            Intent intent = new Intent();
            // Receivers filter on this action string; the FileState goes into the bundle as a
            // Serializable.
            intent.setAction("com.ouyang.multithreadeddownload.DownloadManageActivity");
            Bundle bundle = new Bundle();
            bundle.putSerializable("progress", progress);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);


            // The entry is removed before continueDownTheList runs, so the finished URL returns
            // null there and is not counted as running.
            if (state == 6) {
                downloaderMap.remove(url);

                // 下载完成 去下一个下载
                continueDownTheList(String.valueOf(subjectId));

                // A second broadcast carries the URL and subject id so the list can refresh that
                // row.
                Intent intent2 = new Intent();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("progress", progress);
                bundle2.putString("url", url);
                bundle2.putLong("subject_id", subjectId);
                intent2.putExtras(bundle2);
                intent2.setAction("com.ouyang.multithreadeddownlod.RefashListView");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent2);

                Message message = new Message();
                message.what = 200;
                message.obj = progress.getName();
                message.arg1 = subjectId;
                handler.sendMessage(message);

                // When the last downloader finishes, the database is closed and the service stops;
                // a later start runs onCreate again and opens a new SqliteDao.
                if (downloaderMap.isEmpty()) {
                    dao.closeDB();
                    DownloadService.this.stopSelf();
                }

            }
        }
    };
    /**
     * Set by waitDownAllFiles and sent as "down"; the initial true value is overwritten on the
     * first call.
     */
    private boolean downingNow = true;

    @Override
    public void onCreate() {
        super.onCreate();

        // 新建对象 读取配置文件
        dao = new SqliteDao(this);
        // The four lists must exist before initFileDownloadQueue fills them, and initMap runs
        // afterwards to create the downloaders the queues look up.
        downloaderMap = new HashMap<String, Downloader>();
        this.kemu2DownloadList = new ArrayList<>();
        this.initkemu2DownloadList = new ArrayList<>();
        this.kemu3DownloadList = new ArrayList<>();
        this.initkemu3DownloadList = new ArrayList<>();
        initFileDownloadQueue();

        initMap(Config.getKeMuDownFileList().getKumu2(), 2);
        initMap(Config.getKeMuDownFileList().getKumu3(), 3);

        // 动态注册一个广播接收者
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered dynamically so it lives exactly as long as the service.
        registerReceiver(netBroadcastReceiver, filter);
    }

    /**
     * For each configured file with a non-empty URL, loads or creates its FileState, skips
     * finished ones, and registers a Downloader seeded with the saved sizes and state. Example: a
     * record left in state 3 by an earlier process is stored as 4 and its downloader starts
     * paused.
     */
    private void initMap(List<DownFile> files, int subjectId) {
        for (DownFile item : files) {

            if (item.getUrl() == null || "".equals(item.getUrl())) {
                continue;
            }

            FileState fileState = dao.query(item.getUrl());
            // A URL seen for the first time gets a record in state 1 with 0 bytes done, the
            // configured size and no directory.
            if (fileState == null && !"".equals(item.getUrl())) {
                //如果数据库没有该路径的视频信息，那么视为第一次下载 新建数据并保存

                fileState = new FileState(item.getFileName(), item.getUrl(), null,
                        1, 0, item.getFileSize(), subjectId);
                dao.saveFileState(fileState);
            }
            // 跳过已下载完成的
            if (fileState.getState() == 6) {
                continue;
            }

            // Any state other than 1 and 6, including running or waiting states saved by an
            // earlier process, becomes 4 both in the database and in memory, since no download
            // thread exists yet in this new service.
            if (fileState.getState() != 1 && fileState.getState() != 6) {
                // 下载中断的改为暂停状态
                dao.updataStateByUrl(fileState.getUrl(), 4);
                fileState.setState(4);
            }


            Downloader downloader;

            // Subject 2 saves under the subject two path; any other id uses the subject three
            // path.
            if (subjectId == 2) {
                downloader = new Downloader(getApplicationContext(), item.getUrl(),
                        Env.subjectTwoPath.getAbsolutePath(), item.getFileName(), updateProgress, subjectId);
            } else {
                downloader = new Downloader(getApplicationContext(), item.getUrl(),
                        Env.subjectThreePath.getAbsolutePath(), item.getFileName(), updateProgress, subjectId);
            }

            // Copies the saved size, completed bytes and state into the downloader before it goes
            // into the map.
            downloader.setFileState(fileState);
            downloader.setFileSize(fileState.getFileSize());
            downloader.setCompleteSize(fileState.getCompleteSize());
            downloader.setState(fileState.getState());
            downloaderMap.put(item.getUrl(), downloader);

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(netBroadcastReceiver);
    }

    /**
     * Dispatches on taskType. Any exception in the body is caught and ignored, and the result from
     * super.onStartCommand is returned.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            String taskType = intent.getStringExtra("taskType");
            String subjectId = intent.getStringExtra("subjectId");

            // A null or "init" taskType does nothing beyond onCreate's setup and returns 0, the
            // value of START_STICKY_COMPATIBILITY.
            if (taskType == null || taskType.equals("init")) {
                return 0;
            }
            if (taskType.equals("singleTask")) {

                String urlPath = intent.getStringExtra("downloadUrl");
                String flag = intent.getStringExtra("flag");
                String name = intent.getStringExtra("name");
                String save_dir = intent.getStringExtra("save_dir");

                // Creates the downloader if it is missing and moves its URL to the queue front,
                // setting other running entries of the subject to waiting, all before any start.
                Downloader downloader = getDownloaderByURL(urlPath, name, save_dir,
                        updateProgress, subjectId);

                Intent intent2 = new Intent();
                Bundle bundle2 = new Bundle();
                // Long.valueOf parses subjectId; a non-numeric value throws and lands in the outer
                // catch.
                bundle2.putLong("subject_id", Long.valueOf(subjectId));
                intent2.putExtras(bundle2);
                intent2.setAction("com.ouyang.multithreadeddownlod.RefashListView");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent2);

                // startDownload starts a thread only if the downloader is idle; changeState
                // toggles between pause and start.
                if (flag.equals("startDownload")) {       //开始下载
                    startDownload(downloader);
                }
                if (flag.equals("changeState")) {   //改变下载状态
                    changeState(downloader, subjectId);
                }
            } else if (taskType.equals("moreTask")) {

                String flag = intent.getStringExtra("flag");

                // Bulk operations on one subject: pause all, set running ones waiting, restart
                // from the original order, or continue the queue.
                if (flag.equals("stopAll")) {
                    cancelDownAllFiles(subjectId);
                }
                if (flag.equals("waitAll")) {
                    waitDownAllFiles(subjectId);
                }
                if (flag.equals("starAll")) {
                    downAllTaskInMap(subjectId);
                }
                if (flag.equals("continueAll")) {
                    continueAllTaskMap(subjectId);
                }

            } else if (taskType.equals("downAll")) {

                // Subject "2" takes the kumu2 list and any other id takes kumu3; the result is
                // cast to ArrayList.
                ArrayList<DownFile> downFiles;
                if (subjectId.equals("2")) {
                    downFiles = (ArrayList<DownFile>) Config.getKeMuDownFileList().getKumu2();
                } else {
                    downFiles = (ArrayList<DownFile>) Config.getKeMuDownFileList().getKumu3();
                }

                // 根据队列
                downAllFilesByQueue(downFiles, Integer.parseInt(subjectId));

                Intent temp_intent2 = new Intent();
                Bundle temp_bundle2 = new Bundle();
                temp_bundle2.putLong("subject_id", Long.valueOf(subjectId));
                temp_intent2.putExtras(temp_bundle2);
                temp_intent2.setAction("com.ouyang.multithreadeddownlod.RefashListView");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(temp_intent2);

            } else if (taskType.equals("deleteMap")) {
                // Removes the listed URLs from the map only. The queues keep them, and the loops
                // skip them because their lookups return null.
                for (String url : PcgroupBrowser.deleteUrl) {
                    downloaderMap.remove(url);
                }

            }
            else if (taskType.equals("updateOnline")) {
                // One updateOnline command handles one zip; count is the total number of packages
                // expected across commands.
                Bundle bundle = intent.getExtras();
                final int count = bundle.getInt("count");
                final String url = bundle.getString("url");
                String save_dir = Env.questionUpdateOnlineZipPath.getPath();
                if (!TextUtils.isEmpty(url)) {
                    // The file name is the last path segment, e.g. "a/b/q1.zip" gives "q1.zip". An
                    // old copy is deleted so the download starts from nothing, matching
                    // setCompleteSize(0) in startDownloadZip.
                    String[] strs = url.split("/");
                    String name = strs[strs.length - 1];
                    File downloadfile = new File(Env.questionUpdateOnlineZipPath
                            + "/" + name);
                    if (downloadfile.exists()) {
                        downloadfile.delete();
                    }
                    // This callback ignores every state except 6.
                    Downloader downloader = new Downloader(getApplicationContext(), url, save_dir, name, new IDownloadUpdate() {
                        @Override
                        public void onUpdate(FileState progress) {
                            switch (progress.getState()) {
                                case 6:
                                    try {
                                        // The uppercased MD5 of the file is checked against a JSON
                                        // object saved under "md5" and keyed by file name. If that
                                        // object exists but lacks the name or the hash differs,
                                        // the break skips unpacking and counting. With no saved
                                        // JSON, the check is skipped.
                                        String fielMD5 = MD5.getFileMD5String(new FileInputStream(new File(progress.getDir() + "/" + progress.getName()))).toUpperCase();
                                        String md5 = SharedPrefenrencesUtils.load(getApplicationContext(), "md5", "");

                                        if (!TextUtils.isEmpty(md5)) {
                                            JSONObject obj = new JSONObject(md5);
                                            if (!obj.has(progress.getName())) {
                                                break;
                                            }

                                            String s = obj.optString(progress.getName());
                                            if (!s.equals(fielMD5)) {
                                                // 校验不通过则退出
                                                break;
                                            }
                                        }

                                        // Unpacks into the media directory, removes this zip's URL
                                        // record, then counts it.
                                        ZipUtils.unZipFolderAndDelete(progress.getDir() + "/" + progress.getName(), Env.questionUpdateOnlineMediaPath.getAbsolutePath());

                                        dao.deleteZipUrlByUrl(progress.getUrl());

                                        zipCount++;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        break;
                                    }
                                    // Example: count 2, first success gives zipCount 1, second
                                    // gives 2, so all zip records are cleared and canUpdateDB is
                                    // set. A failed check leaves zipCount below count.
                                    if (zipCount == count && zipCount != 0) {
                                        dao.deleteAllZipUrls();

                                        PreferencesUtils
                                                .setPreferences(getApplicationContext(), "UpdateQuestionOnline",
                                                        "canUpdateDB", true);
                                        LogUtil.i("nima", "在线更新-下载文件：动完手了");
                                    }
                                    break;

                                default:
                                    break;
                            }

                        }
                    });

                    startDownloadZip(downloader);
                } else {
                    // An empty URL still counts as handled, so the total can be reached.
                    zipCount++;
                    if (count == zipCount && count != 0) {
                        dao.deleteAllZipUrls();

                        PreferencesUtils
                                .setPreferences(getApplicationContext(), "UpdateQuestionOnline",
                                        "canUpdateDB", true);
                        LogUtil.i("nima", "在线更新-下载文件：动完手了");
                    }
                }
            }
        } catch (Exception e) {
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Null returns at once. The download thread starts only when the downloader is not already
     * downloading, and download() runs only if init() returns true.
     */
    private void startDownload(final Downloader downloader) {

        if (downloader == null) {
            return;
        }
        // 没有在下载时才开启下载线程
        if (!downloader.isDownloading()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (downloader.init()) {
                        downloader.download();
                    }
                }
            }).start();
        }
    }

    /**
     * Same as startDownload, but completed bytes are reset to 0 after init so the zip is fetched
     * whole.
     */
    private void startDownloadZip(final Downloader downloader) {

        if (downloader == null) {
            return;
        }
        // 没有在下载时才开启下载线程
        if (!downloader.isDownloading()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (downloader.init()) {
                        downloader.setCompleteSize(0);
                        downloader.download();
                    }
                }
            }).start();
        }
    }

    // 改变下载状态
    public void changeState(Downloader downloader, String subjectId) {

        // A running downloader is paused and the next waiting one in its subject is started. A
        // paused, waiting or initial one is started, and other states are left alone. With null,
        // startDownload returns at once.
        if (downloader != null) {
            if (downloader.isDownloading()) {
                downloader.setPause();
                // 看是否有队列 还有的话继续
                continueDownTheList(subjectId);
            } else if (downloader.isPause()) {
                startDownload(downloader);
            } else if (downloader.isWait()) {
                startDownload(downloader);
            } else if (downloader.isInit()) {
                startDownload(downloader);
            }
        } else {
            startDownload(downloader);
        }
    }

    // 初始化下载队列
    public void initFileDownloadQueue() {
        // Fills each working queue in config order, skipping null or empty URLs, then copies it
        // into its snapshot. Finished files stay in the queues but have no map entry.
        ArrayList<DownFile> kemu2List = (ArrayList<DownFile>) Config.getKeMuDownFileList().getKumu2();
        ArrayList<DownFile> kemu3List = (ArrayList<DownFile>) Config.getKeMuDownFileList().getKumu3();
        for (DownFile downFile : kemu2List) {
            if (downFile.getUrl() == null || "".equals(downFile.getUrl())) {
                continue;
            }
            kemu2DownloadList.add(downFile.getUrl());
        }
        for (DownFile downFile : kemu3List) {
            if (downFile.getUrl() == null || "".equals(downFile.getUrl())) {
                continue;
            }
            kemu3DownloadList.add(downFile.getUrl());
        }

        initkemu2DownloadList.addAll(kemu2DownloadList);
        initkemu3DownloadList.addAll(kemu3DownloadList);
    }

    // 取得url对应的下载器 并把该url移到队列最前
    public Downloader getDownloaderByURL(String url, String name, String save_path, IDownloadUpdate updateProgress, String subjectId) {
        // Missing URLs get a new downloader in the map with the caller's path and callback.
        Downloader cur = downloaderMap.get(url);

        if (cur == null) {
            cur = new Downloader(getApplicationContext(), url, save_path,
                    name, updateProgress, Integer.parseInt(subjectId));
            downloaderMap.put(url, cur); // 装载当前需要下载链接的下载类
        }

        // Moves the URL to the front when it is present, e.g. [a,b,c] with c gives [c,a,b]; every
        // other entry in state 2 or 3 then becomes waiting, so only the requested one keeps
        // running.
        if (subjectId.equals("2")) {
            // 找到相同的url 删掉后放到队列最前
            Iterator<String> urlE = kemu2DownloadList.iterator();
            String tagUrl = "";
            String rmUrl = "";
            while (urlE.hasNext()) {
                String cUrl = urlE.next();
                if (cUrl.equals(url)) {
                    tagUrl = cUrl;
                    rmUrl = cUrl;
                }
            }

            kemu2DownloadList.remove(rmUrl);
            kemu2DownloadList.add(0, tagUrl);

            for (String item : kemu2DownloadList) {
                if (!url.equals(item)) {
                    Downloader downloader = downloaderMap.get(item);
                    if (downloader != null) {
                        if (downloader.getState() == 2 ||
                                downloader.getState() == 3) {
                            downloader.setWait();
                        }
                    }
                }
            }
        } else {

            // Same reordering and waiting rule applied to the subject 3 queue.
            Iterator<String> urlE = kemu3DownloadList.iterator();
            String tagUrl = "";
            String rmUrl = "";
            while (urlE.hasNext()) {
                String cUrl = urlE.next();
                if (cUrl.equals(url)) {
                    tagUrl = cUrl;
                    rmUrl = cUrl;
                }
            }

            kemu3DownloadList.remove(rmUrl);
            kemu3DownloadList.add(0, tagUrl);

            for (String item : kemu3DownloadList) {
                if (!url.equals(item)) {
                    Downloader downloader = downloaderMap.get(item);
                    if (downloader != null) {
                        if (downloader.getState() == 2 ||
                                downloader.getState() == 3) {
                            downloader.setWait();
                        }
                    }
                }
            }
        }

        return cur;
    }

    // 队列中没有下载中的时候继续下一个
    // 完成也回调这里
    public void continueDownTheList(String subjectId) {

        // Two passes: if any entry is in state 2 or 3, nothing happens; otherwise the first entry
        // in state 5, in queue order, is started. Example: [c,a,b] where c just finished and was
        // removed, a is 4 and b is 5, so b starts.
        boolean isDowning = false;

        if (subjectId.equals("2")) {

            for (String url : kemu2DownloadList) {
                Downloader downloader = downloaderMap.get(url);
                // 下载完成的已从map移除 这里返回的就是null
                if (downloader != null) {
                    if (downloader.getState() == 2 ||
                            downloader.getState() == 3) {
                        isDowning = true;
                        break;
                    }
                }
            }

            // 没有下载中的 寻找下一个等待的开始下载
            if (!isDowning) {
                for (String url : kemu2DownloadList) {
                    Downloader downloader = downloaderMap.get(url);
                    if (downloader != null && downloader.getState() == 5) {
                        startDownload(downloader);
                        return;
                    }
                }
            }
        } else {
            for (String url : kemu3DownloadList) {
                Downloader downloader = downloaderMap.get(url);
                // 下载完成的已从map移除 这里返回的就是null
                if (downloader != null) {
                    if (downloader.getState() == 2 ||
                            downloader.getState() == 3) {
                        isDowning = true;
                        break;
                    }
                }
            }

            // 没有下载中的 寻找下一个等待的开始下载
            if (!isDowning) {
                for (String url : kemu3DownloadList) {
                    Downloader downloader = downloaderMap.get(url);
                    // This branch reads the state from the downloader's FileState instead of
                    // getState().
                    if (downloader != null && downloader.getFileState().getState() == 5) {
                        startDownload(downloader);
                        return;
                    }
                }
            }

        }
    }

    // 按照文件队列下载所有
    public void downAllFilesByQueue(ArrayList<DownFile> files, int subjectId) {
        // The first loop makes sure every unfinished configured file has a database record and a
        // map entry, and copies the stored state into it. The second loop then either lets a
        // running download continue or starts the queue over.
        boolean dowing = false;
        boolean deleteAll = true;
        for (DownFile item : files) {
            if (item.getUrl() == null || "".equals(item.getUrl())) {
                continue;
            }

            FileState fileState = dao.query(item.getUrl());
            if (fileState == null && !"".equals(item.getUrl())) {
                //如果数据库没有该路径的视频信息，那么视为第一次下载 新建数据并保存

                fileState = new FileState(item.getFileName(), item.getUrl(), null,
                        1, 0, item.getFileSize(), subjectId);
                dao.saveFileState(fileState);
            }
            if (fileState.getState() == 6) {
                continue;
            }
            Downloader downloader = downloaderMap.get(item.getUrl());
            if (downloader == null) {
                if (subjectId == 2) {
                    downloader = new Downloader(getApplicationContext(), item.getUrl(),
                            Env.subjectTwoPath.getAbsolutePath(), item.getFileName(), updateProgress, subjectId);
                } else {
                    downloader = new Downloader(getApplicationContext(), item.getUrl(),
                            Env.subjectThreePath.getAbsolutePath(), item.getFileName(), updateProgress, subjectId);
                }
                downloaderMap.put(item.getUrl(), downloader);
            }


            downloader.setFileState(fileState);
            // Overwrites the in-memory state with the stored one, for existing downloaders too.
            downloader.setState(fileState.getState());


        }

        if (subjectId == 2) {
            for (int i = 0; i < kemu2DownloadList.size(); i++) {
                Downloader down_downloader = downloaderMap.get(kemu2DownloadList.get(i));
                if (down_downloader != null) {
                    // 如果有下载中的 那么不开启另外的 只改变他的等待状态 让队列自己跑
                    if (down_downloader.getState() == 3 ||
                            down_downloader.getState() == 2) {
                        dowing = true;
                        deleteAll = false;
                    } else if (down_downloader.getState() == 5) {
                        deleteAll = false;
                    } else if (down_downloader.getState() == 1 ||
                            down_downloader.getState() == 4) {
                        // New or paused entries become waiting so the running queue picks them up
                        // later.
                        down_downloader.setWait();
                    }
                }
            }

            // 相当于循环下载
            if (!dowing) {
                boolean start = false;

                // deleteAll stays true only when no entry was in state 2, 3 or 5, for example
                // after all were paused; the queue then returns to config order, e.g. [c,a,b]
                // becomes [a,b,c]. The first non-finished entry starts and the rest wait.
                if (deleteAll) {
                    kemu2DownloadList.clear();
                    kemu2DownloadList.addAll(initkemu2DownloadList);
                }

                for (int i = 0; i < kemu2DownloadList.size(); i++) {
                    Downloader down_downloader = downloaderMap.get(kemu2DownloadList.get(i));
                    if (down_downloader != null) {
                        if (down_downloader.getState() != 6) {

                            if (!start) {
                                start = true;
                                startDownload(down_downloader);
                            } else {
                                down_downloader.setWait();
                            }
                        }
                    }
                }
            }
        } else {
            // Same rules as subject 2, applied to the subject 3 queue and snapshot.
            for (int i = 0; i < kemu3DownloadList.size(); i++) {
                Downloader down_downloader = downloaderMap.get(kemu3DownloadList.get(i));
                if (down_downloader != null) {
                    // 如果有下载中的 那么不开启另外的 只改变他的等待状态 让队列自己跑
                    if (down_downloader.getState() == 3 ||
                            down_downloader.getState() == 2) {
                        dowing = true;
                        deleteAll = false;
                    } else if (down_downloader.getState() == 5) {
                        deleteAll = false;
                    } else if (down_downloader.getState() == 1 ||
                            down_downloader.getState() == 4) {
                        down_downloader.setWait();
                    }
                }
            }

            // 相当于循环下载
            if (!dowing) {
                boolean start = false;

                if (deleteAll) {
                    kemu3DownloadList.clear();
                    kemu3DownloadList.addAll(initkemu3DownloadList);
                }

                for (int i = 0; i < kemu3DownloadList.size(); i++) {
                    Downloader down_downloader = downloaderMap.get(kemu3DownloadList.get(i));
                    if (down_downloader != null) {
                        if (down_downloader.getState() != 6) {

                            if (!start) {
                                start = true;
                                startDownload(down_downloader);
                            } else {
                                down_downloader.setWait();
                            }
                        }
                    }
                }
            }
        }
    }

    //继续下载
    public void continueAllTaskMap(String subjectId) {

        // Does nothing on an empty map; otherwise continues the queue and then sends one refresh
        // broadcast. Both the wireless case and the "continueAll" flag use it.
        if (downloaderMap.size() != 0) {
            continueDownTheList(subjectId);

            // 最后用一次 全部改变按钮状态
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putLong("subject_id", Long.valueOf(subjectId));
            intent.putExtras(bundle);
            intent.setAction("com.ouyang.multithreadeddownlod.RefashListView");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    // 下载地图中所有文件
    public void downAllTaskInMap(String subjectId) {

        // Marks entries waiting before the queue is reset to config order, so continueDownTheList
        // starts the first waiting entry in the original order.
        setDownloadMapAllWait(subjectId);

        if (subjectId.equals("2")) {
            kemu2DownloadList.clear();
            kemu2DownloadList.addAll(initkemu2DownloadList);
        } else {
            kemu3DownloadList.clear();
            kemu3DownloadList.addAll(initkemu3DownloadList);
        }

        continueDownTheList(subjectId);

        // 最后用一次 全部改变按钮状态
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong("subject_id", Long.valueOf(subjectId));
        intent.putExtras(bundle);
        intent.setAction("com.ouyang.multithreadeddownlod.RefashListView");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    //全部暂停
    public void cancelDownAllFiles(String subjectId) {
        // Pauses every entry except those in state 1 or 6; "down" reports whether any was in state
        // 2 or 3 before pausing.
        boolean isDowning = false;
        if (subjectId.equals("2")) {
            for (String url : kemu2DownloadList) {
                Downloader downloader = downloaderMap.get(url);
                if (downloader != null) {
                    if (downloader.getState() != 1 &&
                            downloader.getState() != 6
                            ) {
                        if (downloader.getState() == 3 ||
                                downloader.getState() == 2) {
                            isDowning = true;
                        }

                        downloader.setPause(); // 同一个原址 对象没变
                    }

                }
            }
        } else {
            for (String url : kemu3DownloadList) {
                Downloader downloader = downloaderMap.get(url);
                if (downloader != null) {
                    if (downloader.getState() != 1 &&
                            downloader.getState() != 6
                            ) {
                        if (downloader.getState() == 3 ||
                                downloader.getState() == 2) {
                            isDowning = true;
                        }

                        downloader.setPause(); // 同一个原址 对象没变
                    }

                }
            }
        }


        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("down", isDowning);
        bundle.putLong("subject_id", Long.valueOf(subjectId));
        intent.putExtras(bundle);
        intent.setAction("com.ouyang.multithreadeddownlod.RefashListView");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }


    // 等待全部下载
    public void waitDownAllFiles(String subjectId) {
        // Only entries in state 2 or 3 become waiting; downingNow reports whether any did and is
        // sent as "down".
        downingNow = false;
        if (subjectId.equals("2")) {
            for (String url : kemu2DownloadList) {
                Downloader downloader = downloaderMap.get(url);
                if (downloader != null) {
                    if (downloader.getState() != 4 &&
                            downloader.getState() != 1) {
                        if (downloader.getState() == 3 ||
                                downloader.getState() == 2) {
                            downloader.setWait(); // 同一个原址 对象没变
                            downingNow = true;
                        }
                    }

                }
            }
        } else {
            for (String url : kemu3DownloadList) {
                Downloader downloader = downloaderMap.get(url);
                if (downloader != null) {
                    if (downloader.getState() != 4 &&
                            downloader.getState() != 1) {
                        if (downloader.getState() == 3 ||
                                downloader.getState() == 2) {
                            downloader.setWait(); // 同一个原址 对象没变
                            downingNow = true;
                        }
                    }

                }
            }
        }


        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("down", downingNow);
        bundle.putLong("subject_id", Long.valueOf(subjectId));
        intent.putExtras(bundle);
        intent.setAction("com.ouyang.multithreadeddownlod.RefashListView");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * subject_id 0 marks a broadcast that is not tied to one subject; type is the network state 0,
     * 1 or 2.
     */
    private void sendNetChangedBroadcast(int type, boolean isDowning) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putBoolean("down", isDowning);
        bundle.putLong("subject_id", 0);
        intent.putExtras(bundle);
        intent.setAction("com.ouyang.multithreadeddownlod.RefashListView");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

    }

    /**
     * Sets every queued entry of the subject to waiting, skipping entries that are missing, in
     * state 1 or finished.
     */
    public void setDownloadMapAllWait(String subjectId) {
        if (subjectId.equals("2")) {
            for (String url : kemu2DownloadList
                    ) {

                Downloader downloader = downloaderMap.get(url);
                if (downloader == null || downloader.getState() == 1 || downloader.getState() == 6) {
                    continue;
                }
                downloader.setWait();
            }
        } else {
            for (String url : kemu3DownloadList
                    ) {

                Downloader downloader = downloaderMap.get(url);
                if (downloader == null || downloader.getState() == 1 || downloader.getState() == 6) {
                    continue;
                }

                downloader.setWait();
            }
        }
    }


}
