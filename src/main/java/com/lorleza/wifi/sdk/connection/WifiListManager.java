/*
 * Keeps the SDK's Wi-Fi list and drives connections through a singleton that listens to
 * supplicant, scan and Wi-Fi radio events. Scan results become WifiVo records in buildWifiMap.
 * groupWifiMap then splits them into free, open and other groups held in groupedResults, and the
 * view gets displayGroups, a copy with the connected or targeted SSID taken out. connect and
 * connectSelected pick a join route for each record, onSupplicantStateChanged counts handshakes to
 * detect a failed attempt, and onConnected records the joined network and moves it back to the
 * free group. targetVo, connectStage, waitingForConnect and savedSsids are shared by all these
 * paths, so the order in which they are updated matters.
 */
package com.lorleza.wifi.sdk.connection;

import android.content.res.TypedArray;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.WifiConnectResultListener;
import com.lorleza.wifi.sdk.WifiSearchListener;
import com.lorleza.wifi.sdk.observer.ConnectionObserver;
import com.lorleza.wifi.sdk.observer.NetworkStateObserver;
import com.lorleza.wifi.sdk.observer.ScanListener;
import com.lorleza.wifi.sdk.observer.ScanListenerRegistry;
import com.lorleza.wifi.sdk.observer.SupplicantStateListener;
import com.lorleza.wifi.sdk.observer.WifiStateListener2;
import com.lorleza.wifi.sdk.request.BaseRequest;
import com.lorleza.wifi.sdk.request.WifiReportRequest;
import com.lorleza.wifi.sdk.util.ByteStringCodec;
import com.lorleza.wifi.sdk.util.SdkUtils;
import com.lorleza.wifi.sdk.vo.WifiVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WiFi 列表管理单例类。
 */
public class WifiListManager implements SupplicantStateListener, ScanListener, WifiStateListener2 {

    // 单例模式字段。
    public static volatile WifiListManager instance;
    /**
     * Saved network configurations from the last processed scan. buildWifiMap reads networkIds
     * from it, and onScanResults replaces it only when a refresh was requested.
     */
    private List<WifiConfiguration> savedConfigs;
    // 当前显示的分组列表。
    LinkedHashMap<String, List<WifiVo>> displayGroups;
    /**
     * listSize and listIndex bound the walk over queue in connectNext. Once listIndex reaches
     * listSize, the walk stops and an online connect request is sent instead.
     */
    public int listSize;
    public int listIndex;
    /**
     * Cleared by handleConnectResult and onConnected. While it is set, a failed result with a
     * pendingKey retries through fetchWifiInfo instead of reporting an error, and
     * onSupplicantStateChanged skips its idle cleanup.
     */
    public boolean connectPending;
    /**
     * When set, a detected handshake failure calls connectNext instead of reporting the failure.
     * onConnected clears it, and so does reaching the end of the queue.
     */
    public boolean autoConnect;
    public boolean refreshPending;
    // 扫描 WiFi 回调接口。
    public WifiSearchListener searchListener;
    // 已连接的 WiFi 记录对象。
    public WifiVo connectedVo;
    // 连接中的 WiFi 记录对象。
    public WifiVo targetVo;
    public WifiVo selectedVo;
    // 外部传入、等列表刷新后再连接的 WiFi 记录对象。
    public WifiVo pendingVo;
    // 当前的即点即连回调接口
    public WifiConnectResultListener connectResultListener;
    /**
     * Candidates that connectNext reads by index; it must hold at least listSize entries.
     */
    public List<WifiVo> queue;
    /**
     * Last radio state passed to onStateChanged. It starts at 0, which is the value of
     * WIFI_STATE_DISABLING, so a first DISABLING event is treated as already seen.
     */
    private int currentState;
    /**
     * Counts how often the supplicant entered a handshake for targetVo's SSID since the last
     * completion or reset. Two or more while waiting marks the attempt as failed.
     */
    private int handshakeCount;
    /**
     * retryCount and attemptCount are zeroed by resetCounters; access$9500 sets retryCount to 5.
     */
    int retryCount;
    int attemptCount;
    // 是否等待连接。
    boolean waitingForConnect;
    boolean manualMode;
    /**
     * Set by startScan and consumed by onScanResults, so each request processes at most one batch
     * of scan results.
     */
    private boolean refreshRequested;
    /**
     * Set through setPendingKey. handleConnectResult passes it to fetchWifiInfo when a pending
     * connect fails.
     */
    String pendingKey;
    /**
     * Previous supplicant state used by the transition checks in onSupplicantStateChanged. It
     * stays null until the first state is seen, and while it is null a COMPLETED state skips the
     * stage update.
     */
    private SupplicantState lastSupplicantState;
    /**
     * A single shared instance, so cancelRefresh can take it off the handler queue with
     * removeCallbacks.
     */
    private Runnable refreshTask = new RefreshTask(this);
    // 是否开启 WiFi 即点即连功能
    public boolean enabled = true;
    // 连接状态。
    public int connectStage = STATE_DISCONNECTED;
    /**
     * SSIDs added by moveToOtherGroup after a failed connect. getConnectStatus marks any listed
     * record as blocked. Entries leave through refresh(true) or when onConnected moves the record
     * back.
     */
    public List<String> savedSsids = new ArrayList<String>();
    /**
     * Targets that were not the network actually joined when onConnected ran;
     * clearPendingDisconnect forgets them.
     */
    private List<WifiVo> pendingDisconnect = new ArrayList<WifiVo>();
    /**
     * Connected records with isVds set, one per SSID. removeStale forgets each one that is no
     * longer the current network.
     */
    private List<WifiVo> staleList = new ArrayList<WifiVo>();
    // WiFi 分组列表。
    public LinkedHashMap<String, List<WifiVo>> groupedResults = new LinkedHashMap<String, List<WifiVo>>();
    // UI 回调接口。
    public WifiEventListener view = new WifiListView(this);


    /**
     * Double-checked locking on the class with a volatile field yields one instance even when
     * several threads make the first call. The constructor's listener registration therefore runs
     * once.
     */
    public static WifiListManager getInstance() {
        if (instance == null) {
            synchronized (WifiListManager.class) {
                if (instance == null) {
                    instance = new WifiListManager();
                }
            }
        }
        return instance;
    }

    @Override
    public final void onStateChanged(int newState) {
        // A repeated state is dropped before currentState is updated, so the view sees each change
        // once. States other than the four handled only update currentState.
        if (currentState == newState) {
            return;
        }
        currentState = newState;
        switch (newState) {
            case WifiManager.WIFI_STATE_DISABLING:
                view.onWifiOffState();
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                view.onWifiDisabled();
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                view.onWifiEnabled();
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                view.onPrepared();
                break;
            default:
                break;
        }
    }

    /**
     * Values for connectStage. handleConnectionState and onScanResults skip their connection check
     * while the stage is STATE_CONNECTED.
     */
    private static final int STATE_CONNECTED = 8;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_DISCONNECTED = 1;
    private static final int STATE_SAVING = 4;

    /**
     * Registers this instance with the network state, scan and connection observers. Field
     * initializers have already run, so callbacks see the lists and the view ready.
     */
    private WifiListManager() {
        NetworkStateObserver.getInstance().register(this);
        ScanListenerRegistry.getInstance().register(this);
        ConnectionObserver.getInstance().register(this);
    }


    /**
     * Forgets every stale record whose SSID differs from the current one and drops it from
     * staleList; the current network's record stays. With no current SSID, all non-null entries
     * are forgotten. For example, staleList [A, B] while connected to B leaves [B].
     */
    final void removeStale() {
        if (staleList != null) {
            String connectedSsid = WifiController.getInstance().getCurrentSsid();
            Iterator<WifiVo> it = staleList.iterator();
            while (it.hasNext()) {
                WifiVo wifiVo = it.next();
                if (wifiVo != null) {
                    if (connectedSsid == null || !connectedSsid.equals(wifiVo.ssid)) {
                        forgetNetwork(wifiVo);
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Resolves an expandable-list position against displayGroups. groupPosition indexes the keys
     * in insertion order, and childPosition indexes the list under that key. A null displayGroups
     * or an out-of-range position gives null; for example, (1, 0) returns the first record of the
     * second group.
     */
    public final WifiVo getWifiVo(int groupPosition, int childPosition) {
        WifiVo wifiVo = null;
        if (displayGroups != null && groupPosition < displayGroups.size()) {
            String groupName = (String) displayGroups.keySet().toArray()[groupPosition];
            List<WifiVo> currentWifiGroup = displayGroups.get(groupName);
            if (currentWifiGroup != null) {
                if (childPosition < currentWifiGroup.size()) {
                    wifiVo = currentWifiGroup.get(childPosition);
                }
            }
        }
        return wifiVo;
    }

    /**
     * Forgets each non-null record in pendingDisconnect and removes it; null entries stay in the
     * list.
     */
    final void clearPendingDisconnect() {
        if (pendingDisconnect != null) {
            Iterator<WifiVo> it = pendingDisconnect.iterator();
            while (it.hasNext()) {
                WifiVo next = it.next();
                if (next != null) {
                    forgetNetwork(next);
                    it.remove();
                }
            }
        }
    }

    /**
     * listIndex is incremented before the read. With listSize 3 and listIndex 2, the call moves to
     * 3, clears autoConnect, shows a record named with the SDK name string, and sends
     * requestConnect with no SSID or BSSID.
     */
    public final void connectNext() {
        listIndex++;
        WifiVo target;
        if (listIndex >= listSize) {
            autoConnect = false;
            target = new WifiVo();
            target.ssid = AppContextHolder.getInstance().getContext().getString(R.string.lorleza_sdk_name);
            view.onConnecting(target);
            requestConnect(null, null);
            return;
        }
        target = queue.get(listIndex);
        if (target != null) {
            view.onConnecting(target);
            connect(target);
        }
    }

    // 将扫描到的 WiFi 分为免费、开放和其他三组，返回供显示的分组列表。
    static LinkedHashMap<String, List<WifiVo>> groupWifiMap(WifiListManager manager, Map<String, WifiVo> wifiMap) {
        // Returns null when disabled or when given no map. Otherwise groupedResults is rebuilt in
        // place with three keys in the fixed order free, open, other; retainGroups relies on free
        // being first.
        LinkedHashMap<String, List<WifiVo>> result = null;
        if (manager.enabled && wifiMap != null && manager.groupedResults != null) {
            String freeLabel = AppContextHolder.getInstance().getContext().getString(R.string.lorleza_sdk_label_wifi_list_free);
            String openLabel = AppContextHolder.getInstance().getContext().getString(R.string.lorleza_sdk_label_wifi_list_open);
            String otherLabel = AppContextHolder.getInstance().getContext().getString(R.string.lorleza_sdk_label_wifi_list_other);
            manager.groupedResults.clear();
            manager.groupedResults.put(freeLabel, new ArrayList<WifiVo>());
            manager.groupedResults.put(openLabel, new ArrayList<WifiVo>());
            manager.groupedResults.put(otherLabel, new ArrayList<WifiVo>());
            // Collects the labels that received a scanned record. retainGroups later drops the
            // other labels, except the first key.
            List<String> usedGroups = new ArrayList<String>();
            int freeCount = 0;
            for (WifiVo wifiVo : wifiMap.values()) {
                if (wifiVo != null) {
                    int signalLevel = getSignalLevel(wifiVo.rssi);
                    int connectStatus = manager.getConnectStatus(wifiVo);
                    // Records weaker than -75 dBm never reach the free group. Open ones go to
                    // open, and all others go to other with a password icon, including records
                    // whose status is CONNECT_STATUS_AUTH. For example, a record at -78 with
                    // needAuth 1 lands in other.
                    if (wifiVo.rssi < -75) {
                        if (connectStatus == CONNECT_STATUS_OPEN) {
                            manager.groupedResults.get(openLabel).add(wifiVo);
                            if (!usedGroups.contains(openLabel)) {
                                usedGroups.add(openLabel);
                            }
                        } else {
                            wifiVo.iconResId = getPasswordSignalIcon(signalLevel);
                            manager.groupedResults.get(otherLabel).add(wifiVo);
                            if (!usedGroups.contains(otherLabel)) {
                                usedGroups.add(otherLabel);
                            }
                        }
                    } else {
                        // At -75 dBm or stronger, the status decides the group:
                        // CONNECT_STATUS_NONE goes to other, CONNECT_STATUS_AUTH to free and
                        // CONNECT_STATUS_OPEN to open.
                        switch (connectStatus) {
                            case CONNECT_STATUS_NONE: {
                                wifiVo.iconResId = getPasswordSignalIcon(signalLevel);
                                manager.groupedResults.get(otherLabel).add(wifiVo);
                                if (!usedGroups.contains(otherLabel)) {
                                    usedGroups.add(otherLabel);
                                }
                                break;
                            }
                            case CONNECT_STATUS_AUTH: {
                                // Reads the safe-signal icon at index signalLevel - 1, so level 3
                                // reads index 2. If no resource sits at that index, getResourceId
                                // returns the default 1.
                                TypedArray array = AppContextHolder.getInstance().getContext().getResources()
                                        .obtainTypedArray(R.array.lorleza_sdk_icon_wifi_safe_signal);
                                int resId;
                                if (array != null) {
                                    resId = array.getResourceId(signalLevel - 1, 1);
                                    array.recycle();
                                } else {
                                    resId = 0;
                                }
                                wifiVo.iconResId = resId;
                                manager.groupedResults.get(freeLabel).add(wifiVo);
                                // freeCount counts only real free records, never the placeholder
                                // added below.
                                freeCount++;
                                if (!usedGroups.contains(freeLabel)) {
                                    usedGroups.add(freeLabel);
                                }
                                break;
                            }
                            case CONNECT_STATUS_OPEN: {
                                manager.groupedResults.get(openLabel).add(wifiVo);
                                if (!usedGroups.contains(openLabel)) {
                                    usedGroups.add(openLabel);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
            // 免费分组为空时放入一个占位记录。
            List<WifiVo> freeList = manager.groupedResults.get(freeLabel);
            // A free group with no real record is absent from usedGroups. It still survives
            // retainGroups, because that method skips the first key, so this placeholder is what
            // the view shows there.
            if (freeList != null && freeList.size() == 0) {
                WifiVo placeholder = new WifiVo();
                placeholder.ssid = SdkUtils.getNoFreeWifiMessage();
                placeholder.iconResId = 0;
                placeholder.rssi = 0;
                freeList.add(placeholder);
            }
            // The view is told the count only when at least one real free record exists.
            if (freeCount > 0) {
                manager.view.onFreeWifiFound(freeCount);
            }
            retainGroups(manager.groupedResults, usedGroups);
            usedGroups.clear();
            // Sorting happens in groupedResults before the display map is taken, so the stored and
            // returned maps share the same order.
            manager.sortGroups();
            String connectedSsid = WifiController.getInstance().getCurrentSsid();
            // When connected, the returned map omits the first record matching the current SSID;
            // otherwise it is a full copy. The stored groupedResults keeps the connected record
            // either way.
            result = connectedSsid != null ? manager.removeVoFromCopy(connectedSsid)
                    : (LinkedHashMap<String, List<WifiVo>>) SdkUtils.deepCopy(manager.groupedResults);
        }
        return result;
    }

    static List<String> toStringList(JSONArray array) {
        return readStringList(array);
    }

    static Map<String, WifiVo> buildWifiMap(WifiListManager manager, List<ScanResult> scanResults, JSONArray authArray) {
        return manager.buildWifiMap(scanResults, authArray);
    }

    /**
     * Returns null when disabled or when scanResults is null. Otherwise each non-blank SSID,
     * stripped of quotes, maps to exactly one WifiVo.
     */
    private Map<String, WifiVo> buildWifiMap(List<ScanResult> scanResults, JSONArray authArray) {
        if (!enabled) {
            return null;
        }
        if (scanResults == null) {
            return null;
        }
        Map<String, WifiVo> ssidToVoMap = new HashMap<String, WifiVo>();
        // synchronizedList is a view backed by scanResults, so the sort also reorders the caller's
        // list. Duplicate SSIDs are processed in this sorted order.
        List<ScanResult> synchronizedResults = Collections.synchronizedList(scanResults);
        Collections.sort(synchronizedResults, new SsidComparator(this));
        // The keys for reading auth entries are decoded once, before the loop.
        String ssidKey = ByteStringCodec.decode(new byte[]{});
        String bssidKey = ByteStringCodec.decode(new byte[]{});
        String jsIpKey = ByteStringCodec.decode(new byte[]{});
        String jsPortKey = ByteStringCodec.decode(new byte[]{});
        String jsUrlPrefixKey = ByteStringCodec.decode(new byte[]{});
        String jsTimeStamp = ByteStringCodec.decode(new byte[]{});

        for (ScanResult scanResult : synchronizedResults) {
            if (scanResult != null) {
                String ssid = WifiController.getInstance().stripQuotes(scanResult.SSID);
                if (ssid != null) {
                    if (ssid.trim().length() > 0) {
                        boolean vdsFlag = false;
                        // Several access points can share an SSID. Only the first creates a
                        // record, and vdsFlag marks the later ones.
                        WifiVo wifiVo = ssidToVoMap.get(ssid);
                        if (wifiVo == null) {
                            wifiVo = new WifiVo();
                            ssidToVoMap.put(ssid, wifiVo);
                        } else {
                            vdsFlag = true;// 重复的 SSID。
                        }
                        String bssid = scanResult.BSSID;
                        // Every result with this SSID overwrites bssid, so the auth match below
                        // checks the BSSID of the current result.
                        wifiVo.ssid = ssid;
                        wifiVo.bssid = bssid;
                        // Searches authArray linearly for an entry with equal SSID and BSSID. The
                        // first match sets isVds to 1 and copies the js fields; an entry that
                        // fails to parse is logged and skipped.
                        if (authArray != null) {
                            int length = authArray.length();
                            for (int i = 0; i < length; i++) {
                                try {
                                    JSONObject authObj = authArray.getJSONObject(i);
                                    if (authObj != null) {
                                        String sside = authObj.optString(ssidKey);
                                        String bssid1 = authObj.optString(bssidKey);
                                        if (wifiVo.ssid.equals(sside)) {
                                            if (wifiVo.bssid != null) {
                                                if (wifiVo.bssid.equals(bssid1)) {
                                                    wifiVo.isVds = 1;
                                                    wifiVo.jsIp = authObj.optString(jsIpKey);
                                                    wifiVo.jsPort = authObj.optString(jsPortKey);
                                                    wifiVo.jsUrlPrefix = authObj.optString(jsUrlPrefixKey);
                                                    wifiVo.jsTimeStamp = authObj.optInt(jsTimeStamp);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Signal, security, frequency and saved-config fields are filled only for
                        // the first result of an SSID. A duplicate only changes bssid and possibly
                        // the auth fields, and once isVds is 1 nothing here resets it.
                        if (!vdsFlag || wifiVo.isVds == 1) {
                            if (!vdsFlag) {
                                int security = DeviceInfo.getInstance().getSecurityType(scanResult.capabilities);
                                int signalLevel = getSignalLevel(scanResult.level);
                                String signalLabel = getSignalLabel(signalLevel);
                                TypedArray array = AppContextHolder.getInstance().getContext().getResources()
                                        .obtainTypedArray(R.array.lorleza_sdk_icon_wifi_signal);
                                int signalIconId;
                                if (array != null) {
                                    signalIconId = array.getResourceId(signalLevel - 1, 1);
                                    array.recycle();
                                } else {
                                    signalIconId = 0;
                                }
                                wifiVo.iconResId = signalIconId;
                                wifiVo.security = security;
                                wifiVo.signalLabel = signalLabel;
                                wifiVo.rssi = scanResult.level;
                                // networkId starts at -1 and is replaced only by a saved
                                // configuration with the same unquoted SSID and an id above 0. The
                                // search stops at the first SSID match even when its id is 0 or
                                // less.
                                wifiVo.networkId = -1;
                                wifiVo.frequency = scanResult.frequency;
                                if (savedConfigs != null) {
                                    for (WifiConfiguration config : savedConfigs) {
                                        if (config != null) {
                                            String strNoQuotes = WifiController.getInstance().stripQuotes(config.SSID);
                                            if (ssid.equals(strNoQuotes)) {
                                                int netId = config.networkId;
                                                if (netId > 0) {
                                                    wifiVo.networkId = netId;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                // needAuth is set only for open networks that DeviceInfo finds in
                                // its white list for this SSID and BSSID.
                                if (security == DeviceInfo.getInstance().getOpenType()) {
                                    if (DeviceInfo.getInstance().isInWhiteList(wifiVo.ssid, wifiVo.bssid)) {
                                        wifiVo.needAuth = 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return ssidToVoMap;
    }

    /**
     * Codes 1 and 1002 lead to onConnected. Any other code clears connectPending: if it was set
     * and a pendingKey exists, fetchWifiInfo retries with that key; otherwise handleConnectError
     * reports the code.
     */
    static void handleConnectResult(WifiListManager manager, int code) {
        if (code != 1 && code != 1002) {
            if (manager.connectPending) {
                manager.connectPending = false;
                if (manager.pendingKey != null) {
                    manager.fetchWifiInfo(manager.pendingKey);
                } else {
                    manager.handleConnectError(code);
                }
            } else {
                manager.handleConnectError(code);
            }
        } else {
            manager.connectPending = false;
            manager.onConnected();
        }
    }

    static void moveToOtherGroup(WifiListManager manager, WifiVo wifiVo) {
        manager.moveToOtherGroup(wifiVo);
    }

    static void notifyConnectResult(WifiListManager manager, String ssid, boolean success) {
        manager.notifyConnectResult(ssid, success);
    }

    // 将连接失败的 WiFi 移入“其他”分组。
    private void moveToOtherGroup(WifiVo wifiVo) {
        // Only records with needAuth or isVds set are moved; for any other record the groups stay
        // unchanged. The first record with the same SSID, in key order, is removed, and a group
        // key left empty is dropped.
        if (groupedResults != null && wifiVo != null && (wifiVo.needAuth != 0 || wifiVo.isVds != 0)) {
            boolean removed = false;
            for (String label : groupedResults.keySet()) {
                List<WifiVo> wifiList = groupedResults.get(label);
                if (wifiList != null) {
                    for (WifiVo item : wifiList) {
                        if (item == null || !item.ssid.equals(wifiVo.ssid)) {
                            continue;
                        }
                        // break follows the removal at once, so the for-each iterator is never
                        // advanced after the list changes.
                        wifiList.remove(item);
                        if (wifiList.size() == 0) {
                            groupedResults.remove(label);
                        }
                        removed = true;
                        break;
                    }
                    if (removed) {
                        break;
                    }
                }
            }
            // Adding the SSID to savedSsids makes getConnectStatus mark it blocked on later
            // groupings. This keeps it out of the free group until refresh(true) or onConnected
            // clears it.
            if (removed) {
                if (savedSsids != null && !savedSsids.contains(wifiVo.ssid)) {
                    savedSsids.add(wifiVo.ssid);
                }
                wifiVo.networkId = -1;
                wifiVo.blocked = 1;
                int security = wifiVo.security;
                if (security == DeviceInfo.getInstance().getOpenType()) {
                    // Level-1 icons are used whatever the actual signal.
                    wifiVo.iconResId = R.drawable.lorleza_sdk_icon_signal_1;
                } else {
                    wifiVo.iconResId = R.drawable.lorleza_sdk_icon_signal_password_1;
                }
                String otherLabel = AppContextHolder.getInstance().getContext().getString(R.string.lorleza_sdk_label_wifi_list_other);
                List<WifiVo> otherList = groupedResults.get(otherLabel);
                // If the other group was dropped, it is recreated at the end of the key order.
                if (otherList == null) {
                    otherList = new ArrayList<WifiVo>();
                    groupedResults.put(otherLabel, otherList);
                }
                otherList.add(wifiVo);
                refreshDisplay();
            }
        }
    }

    @Override
    public final void setPendingKey(String key) {
        this.pendingKey = key;
    }

    /**
     * Returns the first record in group order whose SSID equals ssid, or null for a null ssid or
     * null groupedResults. The result is the live entry in groupedResults, not a display copy.
     */
    public final WifiVo findWifiVo(String ssid) {
        Iterator<List<WifiVo>> iter;
        WifiVo wifiVo;

        Iterator<WifiVo> iter1;
        if (groupedResults != null) {
            if (ssid != null) {

                iter = groupedResults.values().iterator();
                List<WifiVo> voList;
                while (iter.hasNext()) {
                    voList = iter.next();
                    if (voList != null) {
                        iter1 = voList.iterator();
                        while (iter1.hasNext()) {
                            wifiVo = iter1.next();
                            if (wifiVo != null) {
                                if (ssid.equals(wifiVo.ssid)) {
                                    return wifiVo;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike updateHighlight, nothing is removed, so every record is visible. getWifiVo later
     * resolves list positions against this displayGroups.
     */
    final void refreshDisplay() {
        // 复制分组列表作为显示列表。
        displayGroups = (LinkedHashMap<String, List<WifiVo>>) SdkUtils.deepCopy(groupedResults);
        // 刷新视图对象，使用显示列表。
        view.onGroupsUpdated(displayGroups);
    }

    /**
     * Clears connectedVo; the return value is always null.
     */
    static WifiVo clearConnectedVo(WifiListManager manager) {
        manager.connectedVo = null;
        return null;
    }

    /**
     * Works like findWifiVo, but equals is called on the record's SSID, so a null argument matches
     * nothing without an early check.
     */
    public final WifiVo findCachedVo(String ssid) {
        Iterator<List<WifiVo>> iter;
        WifiVo wifiVo;

        Iterator<WifiVo> iter1;
        if (groupedResults != null) {
            iter = groupedResults.values().iterator();
            List<WifiVo> wifiList;
            while (iter.hasNext()) {
                wifiList = iter.next();
                if (wifiList != null) {
                    iter1 = wifiList.iterator();
                    while (iter1.hasNext()) {
                        wifiVo = iter1.next();
                        if (wifiVo != null) {
                            if (wifiVo.ssid.equals(ssid)) {
                                return wifiVo;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Calls onConnected once per connection. It requires a stage other than STATE_CONNECTED, a
     * COMPLETED supplicant state and a non-zero IP address, and onConnected then sets
     * STATE_CONNECTED.
     */
    private void handleConnectionState(SupplicantState netState, WifiInfo wifiInfo) {
        if (enabled) {
            if (netState != null) {
                if (wifiInfo != null) {
                    if (connectStage != STATE_CONNECTED) {
                        if (netState == SupplicantState.COMPLETED) {
                            // getIpAddress returns 0 until an address is assigned, so COMPLETED
                            // without an address waits for a later event.
                            boolean ipEstablished = wifiInfo.getIpAddress() != 0;
                            if (ipEstablished) {
                                onConnected();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The listener is optional; with none set, the result is dropped.
     */
    private void notifyConnectResult(String ssid, boolean success) {
        if (connectResultListener != null) {
            connectResultListener.onWifiConnectResultReceived(ssid, success);
        }
    }

    /**
     * A null array gives null rather than an empty list. Each JSON object contributes optString of
     * the decoded key, which falls back to a default when the key is absent; entries that are not
     * objects are logged and skipped.
     */
    private static List<String> readStringList(JSONArray array) {
        List<String> list;
        if (array == null) {
            list = null;
        } else {
            String key = ByteStringCodec.decode(new byte[]{});
            list = new ArrayList<String>();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (jsonObject != null) {
                        list.add(jsonObject.optString(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Cancels the pending refresh task before reporting, so it cannot run after the failure. Codes
     * 1019 and 1020 also move targetVo to the other group. Every code then ends the wait, resets
     * the stage and disconnects.
     */
    private void handleConnectError(int code) {
        cancelRefresh();
        if (view != null) {
            view.onStateChanged(code);
        }
        if (code == 1020 || code == 1019) {
            moveToOtherGroup(targetVo);
        }
        waitingForConnect = false;
        connectStage = STATE_DISCONNECTED;
        WifiController.getInstance().disconnect();
    }

    /**
     * Acts only when enabled and WifiInfo and its state can be read. The transition branches run
     * only when the state differs from lastSupplicantState, but handleConnectionState runs on
     * every call.
     */
    @Override
    public final void onSupplicantStateChanged() {
        if (enabled) {
            WifiInfo wifiInfo = WifiController.getInstance().getWifiInfo();
            if (wifiInfo != null) {
                SupplicantState netState = wifiInfo.getSupplicantState();
                if (netState != null) {
                    if (lastSupplicantState != netState) {
                        if (netState == SupplicantState.FOUR_WAY_HANDSHAKE
                                || netState == SupplicantState.GROUP_HANDSHAKE) {
                            // The count rises only on entry into the handshake phase, so
                            // FOUR_WAY_HANDSHAKE followed by GROUP_HANDSHAKE counts once. It rises
                            // only while targetVo is the current SSID.
                            if (lastSupplicantState != SupplicantState.FOUR_WAY_HANDSHAKE
                                    && lastSupplicantState != SupplicantState.GROUP_HANDSHAKE) {
                                if (enabled) {
                                    if (targetVo != null) {
                                        String connectedSsid = WifiController.getInstance().getCurrentSsid();
                                        if (targetVo.ssid != null && targetVo.ssid.equals(connectedSsid)) {
                                            handshakeCount++;
                                        }
                                    }
                                }
                            }
                        } else if (netState == SupplicantState.DISCONNECTED ||
                                netState == SupplicantState.SCANNING ||
                                netState == SupplicantState.ASSOCIATING ||
                                netState == SupplicantState.ASSOCIATED) {
                            // Each of these states first sets STATE_CONNECTING; the idle branch
                            // below may reset it to STATE_DISCONNECTED.
                            connectStage = STATE_CONNECTING;

                            if (enabled) {
                                if (targetVo != null) {
                                    if (waitingForConnect) {
                                        // Two handshake entries with no COMPLETED in between fail
                                        // the attempt. For example, ASSOCIATING, FOUR_WAY,
                                        // DISCONNECTED, ASSOCIATING, FOUR_WAY reaches a count of
                                        // 2. The next DISCONNECTED removes the network, moves the
                                        // record to other, and then either tries the next queued
                                        // record or reports failure.
                                        if (handshakeCount > 1) {
                                            connectStage = STATE_DISCONNECTED;
                                            WifiController.getInstance().removeNetworkBySsid(targetVo.ssid);
                                            waitingForConnect = false;
                                            moveToOtherGroup(targetVo);
                                            if (autoConnect) {
                                                connectNext();
                                            } else {
                                                view.onConnectFail(targetVo.ssid);
                                                notifyConnectResult(targetVo.ssid, false);
                                            }
                                        }
                                    }
                                }
                            }
                            // With no connect in progress, SCANNING or DISCONNECTED counts as
                            // idle. The stage resets, the view ends its refresh, and stale and
                            // pending records are forgotten.
                            if (!waitingForConnect && !connectPending) {
                                if (netState == SupplicantState.SCANNING ||
                                        netState == SupplicantState.DISCONNECTED) {

                                    connectStage = STATE_DISCONNECTED;

                                    view.onRefreshEnd();
                                    removeStale();
                                    clearPendingDisconnect();
                                }
                            }
                        } else if (netState == SupplicantState.COMPLETED) {
                            // A COMPLETED seen as the very first state, with lastSupplicantState
                            // still null, skips this block. handleConnectionState below can still
                            // call onConnected.
                            if (lastSupplicantState != null) {
                                // STATE_SAVING holds until handleConnectionState sees an IP
                                // address and calls onConnected.
                                connectStage = STATE_SAVING;

                                if (enabled) {
                                    handshakeCount = 0;
                                    String ssid = WifiController.getInstance().getCurrentSsid();
                                    WifiVo wifiVo = findCachedVo(ssid);
                                    if (wifiVo == null) {
                                        wifiVo = new WifiVo();
                                        wifiVo.ssid = ssid;
                                    }
                                    view.onConnecting(wifiVo);
                                    // If the supplicant completed on a network other than
                                    // targetVo, a waiting target is reported as failed and the
                                    // list hides the SSID actually joined.
                                    if (targetVo != null && targetVo.ssid != null && ssid != null
                                            && !targetVo.ssid.equals(ssid)) {
                                        if (waitingForConnect) {
                                            view.onConnectFail(ssid);
                                        }
                                        updateHighlight(ssid);
                                    }
                                }
                            }
                        }
                        // 记录上一次的状态。
                        lastSupplicantState = netState;
                    }
                    handleConnectionState(netState, wifiInfo);
                }
            }
        }
    }

    /**
     * When DeviceInfo reports version "0.0.001", the view is told the plugin is missing and no
     * request is sent. Otherwise the report parameters are built with the first flag false and no
     * BSSID, and FetchCallback receives the online result for this SSID.
     */
    private void fetchWifiInfo(String ssid) {
        if ("0.0.001".equals(DeviceInfo.getInstance().getVersion())) {
            view.onPluginNotFound();
            return;
        }
        JSONObject authParamObj = SdkUtils.buildReportParams(false, ssid, null, 1800);

        DeviceInfo.getInstance().online(authParamObj,
                new FetchCallback(this, ssid)
        );
    }

    /**
     * Uses the same version gate as fetchWifiInfo. Otherwise the parameters carry the first flag
     * true and the BSSID, and ConnectRequestCallback handles the result. connectNext calls this
     * with both arguments null.
     */
    public final void requestConnect(String ssid, String bssid) {
        if ("0.0.001".equals(DeviceInfo.getInstance().getVersion())) {
            view.onPluginNotFound();
        } else {
            JSONObject params = SdkUtils.buildReportParams(true, ssid, bssid, 0);
            DeviceInfo.getInstance().online(params, new ConnectRequestCallback(this, ssid));
        }
    }

    /**
     * Before handling the list, a manager that is not yet connected rechecks the current WifiInfo,
     * so a finished connection is noticed even without a supplicant event.
     */
    @Override
    public final void onScanResults(List<ScanResult> scanResults, List<WifiConfiguration> savedConfigs) {
        if (enabled) {
            if (connectStage != STATE_CONNECTED) {
                WifiInfo currentWifiInfo = WifiController.getInstance().getWifiInfo();
                if (currentWifiInfo != null) {
                    handleConnectionState(currentWifiInfo.getSupplicantState(), currentWifiInfo);
                }
            }
            if (scanResults != null) {
                // Only the batch that follows startScan is processed. Clearing refreshRequested
                // first means later batches are ignored until the next request.
                if (refreshRequested) {
                    refreshRequested = false;
                    // The previous configuration list is cleared and replaced by the one delivered
                    // with these results, which buildWifiMap reads. The batch is then handled by
                    // ScanResultTask on a new thread.
                    if (this.savedConfigs != null) {
                        this.savedConfigs.clear();
                        this.savedConfigs = null;
                    }
                    this.savedConfigs = savedConfigs;
                    (new Thread(new ScanResultTask(this, scanResults))).start();
                }
            }
        }
    }

    /**
     * Sorts each group's list in place with SignalComparator; the key order is unchanged.
     */
    final void sortGroups() {
        if (groupedResults != null) {
            Set<String> groupNames = groupedResults.keySet();
            for (String groupLabel : groupNames) {
                List<WifiVo> wifiList = groupedResults.get(groupLabel);
                Collections.sort(wifiList, new SignalComparator(this));
            }
        }
    }

    // 重新扫描；clearCache 时先清空连接失败的 WiFi 名单。
    public final void refresh(boolean clearCache) {
        // Emptying savedSsids lets networks that failed earlier be grouped by their normal status
        // on the next scan.
        if (clearCache && savedSsids != null) {
            savedSsids.clear();
        }
        startScan(false);
    }

    /**
     * refreshRequested is set before the scan is scheduled, so onScanResults accepts the next
     * batch.
     */
    public final void startScan(boolean selfInitiated) {
        manualMode = selfInitiated;
        refreshRequested = true;
        WifiController.getInstance().scheduleScan();
    }

    /**
     * A record whose SSID is in savedSsids is marked blocked with networkId -1 as a side effect,
     * and can only get OPEN or NONE, so it never counts as free. Otherwise, needAuth or isVds
     * equal to 1 gives AUTH. For example, an open record with needAuth 1 gives AUTH normally and
     * OPEN once its SSID is in savedSsids.
     */
    public final int getConnectStatus(WifiVo wifiVo) {
        int connectStatus = CONNECT_STATUS_NONE;
        if (wifiVo != null) {
            if (savedSsids != null && savedSsids.contains(wifiVo.ssid)) {
                wifiVo.networkId = -1;
                wifiVo.blocked = 1;
                int security = wifiVo.security;
                if (security == DeviceInfo.getInstance().getOpenType()) {
                    connectStatus = CONNECT_STATUS_OPEN;
                }
            } else if (wifiVo.needAuth == 1 || wifiVo.isVds == 1) {
                connectStatus = CONNECT_STATUS_AUTH;
            } else {
                int security = wifiVo.security;
                if (security == DeviceInfo.getInstance().getOpenType()) {
                    connectStatus = CONNECT_STATUS_OPEN;
                }
            }
        }
        return connectStatus;
    }

    /**
     * A null SSID returns the live groupedResults itself, not a copy. Otherwise only the first
     * record matching connectedSsid, in key order, is removed from the copy, together with its
     * group key if that leaves the group empty.
     */
    final LinkedHashMap<String, List<WifiVo>> removeVoFromCopy(String connectedSsid) {
        if (groupedResults == null) {
            return null;
        } else if (connectedSsid == null) {
            return groupedResults;
        }

        // 生成显示列表，复制原始列表然后将 WiFi 记录对象从中删除。
        LinkedHashMap<String, List<WifiVo>> displayLinkedHashMap = (LinkedHashMap<String, List<WifiVo>>) SdkUtils.deepCopy(groupedResults);
        if (displayLinkedHashMap == null) {
            return null;
        }
        Set<String> groupNames = displayLinkedHashMap.keySet();

        for (String groupLabel : groupNames) {
            List<WifiVo> wifiList = displayLinkedHashMap.get(groupLabel);
            if (wifiList != null) {
                Iterator<WifiVo> it = wifiList.iterator();

                boolean userFlag = false;
                while (it.hasNext()) {
                    WifiVo wifiVo = it.next();
                    if (wifiVo != null && wifiVo.ssid.equals(connectedSsid)) {
                        it.remove();
                        userFlag = true;
                        if (wifiList.size() == 0) {
                            displayLinkedHashMap.remove(groupLabel);
                            userFlag = true;
                        }
                        break;
                    }
                }
                if (userFlag) {
                    break;
                }
            }
        }
        return displayLinkedHashMap;
    }

    /**
     * Results of getConnectStatus. For records at -75 dBm or stronger, groupWifiMap sends AUTH to
     * free, OPEN to open and NONE to other.
     */
    public static final int CONNECT_STATUS_NONE = 0;
    public static final int CONNECT_STATUS_AUTH = 1;
    public static final int CONNECT_STATUS_OPEN = 2;

    /**
     * Resets counters, cancels the refresh task and clears every in-progress flag before deciding
     * which record is connected.
     */
    final void onConnected() {
        connectStage = STATE_CONNECTED;
        resetCounters();
        cancelRefresh();
        waitingForConnect = false;
        connectPending = false;
        autoConnect = false;
        String ssid = WifiController.getInstance().getCurrentSsid();
        // If the joined SSID differs from targetVo, the target goes to pendingDisconnect so
        // clearPendingDisconnect forgets it later, and the connected record is looked up among the
        // groups.
        if (targetVo != null) {
            if (ssid != null && ssid.equals(targetVo.ssid)) {
                connectedVo = targetVo;
            } else {
                if (pendingDisconnect != null) {
                    pendingDisconnect.add(targetVo);
                }
                connectedVo = findCachedVo(ssid);
            }
        } else {
            connectedVo = findCachedVo(ssid);
        }
        // A network missing from the groups gets a minimal record built from WifiInfo, with
        // security -1.
        if (connectedVo == null) {
            connectedVo = new WifiVo();
            connectedVo.ssid = ssid;
            connectedVo.bssid = WifiController.getInstance().getWifiInfo().getBSSID();
            int signalLevel = getSignalLevel(WifiController.getInstance().getWifiInfo().getRssi());
            connectedVo.signalLabel = getSignalLabel(signalLevel);
            connectedVo.security = -1;
        }
        // networkId comes from WifiInfo, or is -1 when WifiInfo cannot be read. updateNetworkId
        // then copies it into the matching group entries.
        int networkId;
        WifiInfo info = WifiController.getInstance().getWifiInfo();
        if (info != null) {
            networkId = info.getNetworkId();
        } else {
            networkId = -1;
        }
        connectedVo.networkId = networkId;
        // isVds records are added to staleList once per SSID, so removeStale can forget them after
        // the device leaves that network.
        if (staleList != null && connectedVo.isVds == 1) {
            WifiVo wifiVo = connectedVo;
            boolean includeFlag = false;
            if (wifiVo != null && staleList != null) {
                Iterator<WifiVo> it = staleList.iterator();
                while (it.hasNext()) {
                    WifiVo wifiVo2 = it.next();
                    if (wifiVo2 != null && wifiVo2.ssid.equals(wifiVo.ssid)) {
                        includeFlag = true;
                        break;
                    }
                }
            }
            if (!includeFlag) {
                staleList.add(connectedVo);
            }
        }
        updateNetworkId(connectedVo);
        // 已连接的 WiFi 若在“其他”分组中，则移回免费分组的首位。
        WifiVo current = connectedVo;
        // Only needAuth or isVds records are moved. The loop stops early if the free group already
        // holds the SSID. Otherwise the first matching record in other is removed, and an emptied
        // other key is dropped.
        if (groupedResults != null && current != null && (current.needAuth != 0 || current.isVds != 0)) {
            boolean moved = false;
            Iterator<String> labelIterator = groupedResults.keySet().iterator();
            while (labelIterator.hasNext()) {
                String label = labelIterator.next();
                if (label.equals(AppContextHolder.getInstance().getContext().getString(R.string.lorleza_sdk_label_wifi_list_free))) {
                    List<WifiVo> freeList = groupedResults.get(label);
                    if (freeList == null) {
                        continue;
                    }
                    boolean alreadyFree = false;
                    for (WifiVo item : freeList) {
                        if (item != null && item.ssid.equals(current.ssid)) {
                            alreadyFree = true;
                            break;
                        }
                    }
                    if (alreadyFree) {
                        break;
                    }
                }
                if (!label.equals(AppContextHolder.getInstance().getContext().getString(R.string.lorleza_sdk_label_wifi_list_other))) {
                    continue;
                }
                List<WifiVo> otherList = groupedResults.get(label);
                if (otherList == null) {
                    continue;
                }
                for (WifiVo item : otherList) {
                    if (item == null || !item.ssid.equals(current.ssid)) {
                        continue;
                    }
                    otherList.remove(item);
                    if (otherList.size() == 0) {
                        groupedResults.remove(label);
                    }
                    moved = true;
                    break;
                }
                if (moved) {
                    break;
                }
            }
            if (moved) {
                // Reverses moveToOtherGroup: the SSID leaves savedSsids, blocked resets, and the
                // record goes to the front of free. If the free key had been dropped, put adds it
                // after the existing keys.
                if (savedSsids != null) {
                    savedSsids.remove(current.ssid);
                }
                current.blocked = 0;
                current.iconResId = "pcauto".equals("wandoujia") ? R.drawable.lorleza_sdk_icon_signal_3
                        : R.drawable.lorleza_sdk_icon_signal_safe_3;
                String freeLabel = AppContextHolder.getInstance().getContext().getString(R.string.lorleza_sdk_label_wifi_list_free);
                List<WifiVo> freeList = groupedResults.get(freeLabel);
                if (freeList == null) {
                    freeList = new ArrayList<WifiVo>();
                    groupedResults.put(freeLabel, freeList);
                }
                freeList.add(0, current);
            }
        }
        // The list then hides the connected SSID. Three seconds later StaleCleanupTask runs on the
        // shared handler, and ConnectThread starts on a new thread.
        updateHighlight(connectedVo.ssid);
        view.onConnected(connectedVo);
        AppContextHolder.getInstance().handler.postDelayed(new StaleCleanupTask(this), 3000L);
        if (connectedVo != null) {
            (new Thread(new ConnectThread(this))).start();
        }
    }

    /**
     * Sends a WifiReportRequest only when connectedVo has reportFlag 1. It passes SSID, BSSID,
     * password, security and frequency, and WifiReportCallback handles the result.
     */
    static void reportConnectedWifi(WifiListManager manager) {
        if (manager.connectedVo != null && manager.connectedVo.reportFlag == 1) {
            WifiVo current = manager.connectedVo;
            if (current != null) {
                BaseRequest request = new WifiReportRequest();
                request.execute(new WifiReportCallback(manager, request), current.ssid, current.bssid,
                        current.password, Integer.valueOf(current.security), Integer.valueOf(current.frequency));
            }
        }
    }

    /**
     * Unlike refreshDisplay, the view gets a copy without the record for ssid. When
     * removeVoFromCopy returns null, displayGroups becomes null and the view is not notified.
     */
    private void updateHighlight(String ssid) {
        displayGroups = removeVoFromCopy(ssid);
        if (displayGroups != null) {
            view.onGroupsUpdated(displayGroups);
        }
    }

    /**
     * Boundaries in dBm used by getSignalLevel.
     */
    private static final int RSSI_RANGE_LOW = -80;
    private static final int RSSI_RANGE_MID = -60;

    private static final int SIGNAL_LEVEL_LOW = 1;
    private static final int SIGNAL_LEVEL_MID = 2;
    private static final int SIGNAL_LEVEL_HIGH = 3;
    private static final int SIGNAL_LEVEL_UNKNOWN = 0;

    /**
     * Maps rssi to 1, 2 or 3. A value of -80 or lower gives 1, above -80 up to -60 gives 2, and
     * above -60 gives 3; for example, -85 gives 1, -70 gives 2 and -50 gives 3. Callers use the
     * level minus 1 as a resource array index.
     */
    private static int getSignalLevel(int rssi) {
        int signalLevel = SIGNAL_LEVEL_UNKNOWN;
        if (rssi <= RSSI_RANGE_LOW) {
            signalLevel = SIGNAL_LEVEL_LOW;
        } else if (RSSI_RANGE_LOW < rssi && rssi <= RSSI_RANGE_MID) {
            signalLevel = SIGNAL_LEVEL_MID;
        } else if (rssi > RSSI_RANGE_MID) {
            signalLevel = SIGNAL_LEVEL_HIGH;
        }
        return signalLevel;
    }

    /**
     * Reads the label resource at index signalLevel - 1 and resolves it to a string; if the array
     * cannot be obtained, the result is null.
     */
    private static String getSignalLabel(int signalLevel) {
        String label = null;
        TypedArray array = AppContextHolder.getInstance().getContext().getResources().obtainTypedArray(R.array.lorleza_sdk_label_wifi_signal);
        if (array != null) {
            int resId = array.getResourceId(signalLevel - 1, 1);
            array.recycle();
            label = AppContextHolder.getInstance().getContext().getString(resId);
        }
        return label;
    }

    /**
     * Copies networkId into the first record with the same SSID in each group. The break leaves
     * only the inner loop, so every group is checked.
     */
    private void updateNetworkId(WifiVo wifiVo) {
        if (wifiVo != null) {
            if (groupedResults != null) {
                Iterator<List<WifiVo>> iterator = groupedResults.values().iterator();
                while (iterator.hasNext()) {
                    List<WifiVo> wifiVoList = iterator.next();
                    Iterator<WifiVo> iterator2 = wifiVoList.iterator();
                    while (iterator2.hasNext()) {
                        WifiVo voFromList = iterator2.next();
                        if (voFromList != null) {
                            if (voFromList.ssid != null) {
                                if (voFromList.ssid.equals(wifiVo.ssid)) {
                                    voFromList.networkId = wifiVo.networkId;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes group keys not listed in groupsToKeep, starting from the second key, so the first
     * key always stays. The keys are copied to an array first, so removals during the loop do not
     * disturb the iteration.
     */
    private static void retainGroups(LinkedHashMap<String, List<WifiVo>> groupedList, List<String> groupsToKeep) {
        if (groupedList != null) {
            Object[] groupNames = groupedList.keySet().toArray();
            int size = groupNames.length;
            for (int i = 1; i < size; i++) {
                String groupLabel = (String) groupNames[i];
                if (!groupsToKeep.contains(groupLabel)) {
                    groupedList.remove(groupLabel);
                }
            }
        }
    }

    /**
     * Returns 0 when the array cannot be obtained, and the default 1 when no resource sits at
     * signalLevel - 1.
     */
    private static int getPasswordSignalIcon(int signalLevel) {
        TypedArray array = AppContextHolder.getInstance().getContext().getResources().obtainTypedArray(R.array.lorleza_sdk_icon_wifi_password_signal);
        int resId = 0;
        if (array != null) {
            resId = array.getResourceId(signalLevel - 1, 1);
            array.recycle();
        }
        return resId;
    }

    /**
     * Starts an attempt: counters reset, targetVo is set, the waiting flag and STATE_CONNECTING
     * are set, and refreshTask is removed and then posted again, so only one copy is queued. The
     * list hides the target at once.
     */
    public final void connect(WifiVo wifiVo) {
        if (wifiVo != null) {
            resetCounters();
            targetVo = wifiVo;
            waitingForConnect = true;
            connectStage = STATE_CONNECTING;
            cancelRefresh();
            AppContextHolder.getInstance().handler.post(refreshTask);
            updateHighlight(targetVo.ssid);
            // If the current connection needs auth, disconnect(true) runs and connectSelected is
            // not reached on this path.
            if (connectedVo != null) {
                if (connectedVo.needAuth == 1) {
                    disconnect(true);
                    return;
                }
            }
            connectSelected();
        }
    }

    /**
     * Picks the join route in order. A blocked record skips the special routes and joins directly.
     * Otherwise, needAuth fetches auth info; a saved networkId above 0 with no password re-enables
     * the saved network; isVds sends an online request; anything else joins directly.
     */
    final void connectSelected() {
        if (targetVo != null) {
            int security;
            if (targetVo.blocked != 1) {
                if (targetVo.needAuth == 1) {
                    fetchWifiInfo(targetVo.ssid);
                    return;
                } else if (targetVo.networkId > 0 && targetVo.password == null) {
                    WifiController.getInstance().enableNetwork(targetVo.networkId);
                    return;
                } else if (targetVo.isVds == 1) {
                    requestConnect(targetVo.ssid, targetVo.bssid);
                    return;
                }
            }
            security = targetVo.security;
            // Open networks join with no password and DeviceInfo's open type; all others pass the
            // record's password and security.
            if (security == DeviceInfo.getInstance().getOpenType()) {
                WifiController.getInstance().connectToNetwork(
                        targetVo.ssid,
                        null,
                        DeviceInfo.getInstance().getOpenType()
                );
            } else {
                WifiController.getInstance().connectToNetwork(
                        targetVo.ssid,
                        targetVo.password,
                        targetVo.security
                );
            }
        }
    }

    /**
     * Removes any queued refreshTask and clears the view's auth extra description; connect posts
     * the task again after this.
     */
    public final void cancelRefresh() {
        AppContextHolder.getInstance().handler.removeCallbacks(refreshTask);
        view.clearAuthExtraDesc();
    }

    /**
     * Removes the system configuration by SSID and sets networkId to -1 on both the argument and
     * the matching group entries, so connectSelected will not try enableNetwork with the old id.
     */
    public final void forgetNetwork(WifiVo wifiVo) {
        if (wifiVo != null) {
            WifiController.getInstance().removeNetworkBySsid(wifiVo.ssid);
            wifiVo.networkId = -1;
            updateNetworkId(wifiVo);
        }
    }

    private void resetCounters() {
        handshakeCount = 0;
        attemptCount = 0;
        retryCount = 0;
    }

    /**
     * Each of these static setters returns the value it stores: clearRefreshPending gives false,
     * access$9500 sets retryCount to 5, resetConnectStage gives STATE_DISCONNECTED, and
     * clearWaitingForConnect gives false.
     */
    static boolean clearRefreshPending(WifiListManager wifiListManager) {
        wifiListManager.refreshPending = false;
        return false;
    }

    static int access$9500(WifiListManager wifiListManager) {
        wifiListManager.retryCount = 5;
        return 5;
    }

    static int resetConnectStage(WifiListManager wifiListManager) {
        wifiListManager.connectStage = STATE_DISCONNECTED;
        return STATE_DISCONNECTED;
    }

    static boolean clearWaitingForConnect(WifiListManager wifiListManager) {
        wifiListManager.waitingForConnect = false;
        return false;
    }

    /**
     * For a needAuth record, logout goes through DeviceInfo.offline and AuthCallback and returns
     * early, keeping connectedVo and leaving the list unrefreshed. An isVds record is forgotten
     * instead. Any other record is disabled by networkId when that is known and then disconnected,
     * with the WifiManager created on first use.
     */
    public final void disconnect(boolean autoConnectAfter) {
        WifiVo wifiVo = connectedVo;
        if (wifiVo != null) {
            int networkId = wifiVo.networkId;
            if (wifiVo.needAuth == 1) {
                DeviceInfo.getInstance().offline(new AuthCallback(this, autoConnectAfter));
                return;
            } else if (wifiVo.isVds == 1) {
                forgetNetwork(wifiVo);
            } else {
                WifiController controller = WifiController.getInstance();
                if (networkId != -1) {
                    if (controller.wifiManager == null) {
                        controller.wifiManager = (WifiManager) AppContextHolder.getInstance().getContext().getSystemService("wifi");
                    }
                    controller.wifiManager.disableNetwork(networkId);
                }
                WifiController.getInstance().disconnect();
            }
            // connectedVo is cleared before refreshDisplay, so the full list is shown, including
            // the record that was hidden while connected.
            connectedVo = null;
            refreshDisplay();
        }
    }

}
