/*
 * Drives a Wi-Fi list screen and connection card on top of BaseActivity; subclasses supply the
 * layout-specific reactions through the abstract hooks. onCreate binds views, registers this
 * activity with WifiStateObserver and installs a WifiManagerEventListener on the WifiListManager
 * singleton, whose events return through the static helpers at the end. A chosen network runs
 * connectWithChecks, then connectWifi, then either the password activity (answered in
 * onActivityResult) or connectAndSave, which shows the connecting card before calling connect.
 * Click handling and those callbacks share the card flags (cardExpanded, cardExpandedPrev) and the
 * switch flags (wifiOn, wifiEnabled, switchBusy). onDestroy detaches the singletons' listeners,
 * handler callbacks and receivers.
 */
package com.lorleza.wifi.sdk.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.adapter.BaseWifiListAdapter;
import com.lorleza.wifi.sdk.adapter.LabelWifiListAdapter;
import com.lorleza.wifi.sdk.adapter.WrappedGroupAdapter;
import com.lorleza.wifi.sdk.connection.ActionBroadcaster;
import com.lorleza.wifi.sdk.connection.AppContextHolder;
import com.lorleza.wifi.sdk.connection.DeviceInfo;
import com.lorleza.wifi.sdk.connection.DialogManager;
import com.lorleza.wifi.sdk.connection.WifiController;
import com.lorleza.wifi.sdk.connection.WifiListManager;
import com.lorleza.wifi.sdk.db.DatabaseHelper;
import com.lorleza.wifi.sdk.image.ImageLoader;
import com.lorleza.wifi.sdk.observer.ConnectionObserver;
import com.lorleza.wifi.sdk.observer.NetworkStateObserver;
import com.lorleza.wifi.sdk.observer.ScanListenerRegistry;
import com.lorleza.wifi.sdk.observer.WifiStateListener;
import com.lorleza.wifi.sdk.observer.WifiStateObserver;
import com.lorleza.wifi.sdk.settings.AdItem;
import com.lorleza.wifi.sdk.settings.AdListResult;
import com.lorleza.wifi.sdk.settings.AdRequest;
import com.lorleza.wifi.sdk.settings.AdResponse;
import com.lorleza.wifi.sdk.settings.BaseRequest;
import com.lorleza.wifi.sdk.settings.ConfigData;
import com.lorleza.wifi.sdk.settings.ConfigRequest;
import com.lorleza.wifi.sdk.settings.ConfigResponse;
import com.lorleza.wifi.sdk.settings.ConnectResultWrapper;
import com.lorleza.wifi.sdk.settings.HomeSettingsUploader;
import com.lorleza.wifi.sdk.settings.ReportResult;
import com.lorleza.wifi.sdk.settings.UploadResponse;
import com.lorleza.wifi.sdk.util.PreferenceUtil;
import com.lorleza.wifi.sdk.util.SdkUtils;
import com.lorleza.wifi.sdk.vo.WifiVo;
import com.lorleza.wifi.sdk.widget.FourDotLoadingDrawable;
import com.lorleza.wifi.sdk.widget.FloatingGroupExpandableListView;
import com.lorleza.wifi.sdk.widget.LoadingDrawableHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

/**
 * Registered as a WifiStateListener in onCreate and removed in onDestroy; title, layout and
 * orientation are fixed by final overrides, so subclasses change behaviour only through the seven
 * abstract hooks and onPrepare.
 */
public abstract class WifiManagerBaseActivity extends BaseActivity
        implements WifiStateListener {
    /**
     * Visible only in the connected state: showConnected shows it, while showConnecting,
     * showObtainingIp and hideDisconnectButton hide it.
     */
    protected TextView disconnectButton;

    /**
     * Cached in onCreate before any view work; every dimension, color and drawable lookup below
     * reads it, so it is null until onCreate runs.
     */
    protected Resources resources;

    /**
     * bindWifiInfo resets it to the full-signal icon on every bind; handleSignalChange then swaps
     * in the icon for the reported level.
     */
    private ImageView connectingSignalIcon;

    private TextView connectingSsid;

    /**
     * Shown only when the bound network's starLevel is between 1 and 5, otherwise hidden.
     */
    private ImageView ssidStarLevel;

    private TextView connectingStoreName;

    private TextView storePhone;

    private TextView storeAddress;

    private RelativeLayout storeInfoLayout;

    private FrameLayout storeInfoEmpty;

    /**
     * The state the switch icon last asked for; set true in onCreate, flipped on each accepted
     * switch tap and set again by the on/off state methods.
     */
    boolean wifiOn;

    /**
     * True while the screen treats Wi-Fi as on; the two off-state methods clear it and the two
     * on-state methods set it.
     */
    boolean wifiEnabled;

    ImageView wifiSwitchIcon;

    /**
     * Progress strip of the card: shown while connecting or obtaining an address, hidden when
     * connected or when markConnectFailed runs.
     */
    private LinearLayout connectStateBar;

    /**
     * Shown when the bound network has a phone number or an address; each of the two lines is then
     * shown or hidden on its own.
     */
    private LinearLayout storeInfoArea;

    /**
     * The connection card; restoreConnectionCard acts only while it is not visible.
     */
    LinearLayout wifiInfoArea;

    /**
     * Visible only while Wi-Fi is off; tapping it turns Wi-Fi back on.
     */
    RelativeLayout closeArea;

    /**
     * The raw list from the last successful ad response; its elements are read as AdItem when one
     * is picked.
     */
    List adList;

    /**
     * Gate for the one-key button: updateOneKeyButton hides the button whenever this is false.
     * updateOneKey copies oneKeyConnectEnabled into it.
     */
    boolean hasFreeWifi;

    /**
     * Set only when the launch intent carried both an SSID and a password; cleared otherwise in
     * onCreate.
     */
    boolean fromExternalIntent;

    /**
     * Source value that updateOneKey copies into hasFreeWifi before re-evaluating the button.
     */
    boolean oneKeyConnectEnabled;

    protected LinearLayout loadingLayout;

    protected TextView otherActionText;

    protected TextView adOtherDesc;

    protected TextView authOtherDesc;

    /**
     * Tapping it toggles cardExpanded and applies the change through updateCardExpansion.
     */
    protected LinearLayout wifiInfoBar;

    /**
     * Its visibility is read as whether the card is currently expanded, by updateCardExpansion and
     * collapseAndRefresh.
     */
    protected LinearLayout relativeInfoLayout;

    /**
     * Hidden by both the turning-on and the off state methods.
     */
    protected RelativeLayout wifiContentLayout;

    /**
     * Holds the timing hint written by updateAuthExtraDesc.
     */
    TextView authExtraDesc;

    /**
     * Enabled only once Wi-Fi is confirmed on (onWifiOpened); disabled in every other switch
     * state.
     */
    protected TextView oneKeyConnectButton;

    /**
     * Wanted card state; updateCardExpansion compares it with cardExpandedPrev and runs a hook
     * only when they differ.
     */
    boolean cardExpanded;

    /**
     * Card state last applied by updateCardExpansion.
     */
    boolean cardExpandedPrev;

    /**
     * Its tag holds the URL of the ad picked in onAdResponse; a tap opens AdActivity only when
     * that tag is a String.
     */
    ImageView adPicture;

    private TextView authDesc;

    TextView adTitle;

    /**
     * List footer showing the version text from updatePowerBy; it must exist before updatePowerBy
     * is called.
     */
    private TextView footerText;

    /**
     * Created once in onCreate; updateWifiList feeds it each new grouped map and wraps it in a
     * fresh WrappedGroupAdapter.
     */
    BaseWifiListAdapter wifiListAdapter;

    protected FloatingGroupExpandableListView wifiListView;

    /**
     * Posted on the shared handler once at the end of onCreate, only when a stored boolean
     * preference is true.
     */
    private Runnable refreshRunnable = new ScanRetryRunnable(this);

    /**
     * Set true in onCreate.
     */
    boolean started;

    int lastFirstVisibleItem;

    int pendingCount;

    /**
     * True from an accepted switch tap until onWifiOpened or onWifiClosed reports the result;
     * while set, further switch taps only show a toast.
     */
    boolean switchBusy;

    /**
     * Set true on a successful (code 100) ad response.
     */
    boolean adLoaded;

    // A list refresh is under way: taps on the list wait for it.
    boolean switchPending;

    // How many times ScanRetryRunnable has scanned again for free Wi-Fi.
    int sceneType;

    /**
     * Runs in onCreate after the list view and footer are set up but before most view fields are
     * looked up, so an implementation cannot use otherActionText, oneKeyConnectButton,
     * wifiInfoArea and the other fields assigned later in onCreate.
     */
    protected abstract void initViews();

    /**
     * Called right after initViews in onCreate, after a network is forgotten from the result
     * screen, and from onScanStarted.
     */
    protected abstract void onWifiInfoRefreshed();

    /**
     * Called in onCreate once the list manager listener is installed, and by showWifiOnState and
     * onWifiOpened.
     */
    protected abstract void onWifiStateChanged();

    /**
     * Reached through onWifiListEmpty.
     */
    protected abstract void onWifiListUpdated();

    /**
     * Called by both showWifiOffState and onWifiClosed, so it can run twice for one switch-off.
     */
    protected abstract void onWifiOff();

    /**
     * Called only on a change to expanded, and only if relativeInfoLayout is not already visible.
     */
    protected abstract void onCardExpanded();

    /**
     * Called on every change to collapsed; collapseCard forces such a change, so it runs even when
     * the card was already collapsed.
     */
    protected abstract void onCardCollapsed();

    @Override
    protected final String getTitleText() {
        // Title comes from a stored string preference, falling back to the SDK name resource when
        // none is stored.
        return PreferenceUtil.getString(getApplication(),
                "sd5140514336",
                getString(R.string.lorleza_sdk_name));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.lorleza_sdk_activity_wifi_manager;
    }

    @Override
    protected final void initBeforeContent() {
        // Landscape is locked only when the stored flag is true; with the false default the
        // orientation is left alone.
        if (PreferenceUtil.getBoolean(getApplicationContext(),
                "sd47323512463536", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Empty hook for subclasses; runs after the button colors are applied and before the list
     * manager listener is installed.
     */
    protected void onPrepare() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        started = true;

        // Entry event; onDestroy sends the matching exit event.
        ActionBroadcaster.getInstance().broadcastAction("com.lorleza.wifi.sdk.activity.home.enter");

        wifiEnabled = true;
        resources = getResources();
        // Removing before adding keeps this instance in the listener list at most once.
        WifiStateObserver observer = WifiStateObserver.getInstance();
        observer.removeListener(this);
        observer.listeners.add(this);
        wifiListView = (FloatingGroupExpandableListView) findViewById(R.id.listview_wifi);
        wifiListView.setOnChildClickListener(new WifiChildClickListener(this));
        wifiListView.setOnScrollListener(new WifiListScrollListener(this));
        wifiListView.setOnItemLongClickListener(new WifiListLongClickListener(this));

        // Inflated with no parent, so the AbsListView.LayoutParams set next are the ones the list
        // uses for the footer.
        footerText = (TextView) getLayoutInflater().inflate(
                R.layout.lorleza_sdk_listview_footer, null);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.lorleza_sdk_listview_footer_view_height));
        footerText.setLayoutParams(layoutParams);
        footerText.setGravity(Gravity.CENTER);
        // Must follow the footer inflation: updatePowerBy writes into footerText.
        updatePowerBy();
        // Added before any adapter is set (the adapter arrives later in updateWifiList), which
        // older platform versions require for footers.
        wifiListView.addFooterView(footerText);

        // The subclass hooks run before the lookups below; see initViews.
        initViews();
        onWifiInfoRefreshed();

        otherActionText = (TextView) findViewById(R.id.tv_other_action);
        adOtherDesc = (TextView) findViewById(R.id.tv_ad_other_desc);

        authDesc = (TextView) findViewById(R.id.tv_wifi_auth_desc);
        authOtherDesc = (TextView) findViewById(R.id.tv_wifi_auth_other_desc);
        authExtraDesc = (TextView) findViewById(R.id.tv_wifi_auth_extra_desc);

        oneKeyConnectButton = (TextView) findViewById(R.id.tv_one_click_connect);
        wifiSwitchIcon = (ImageView) findViewById(R.id.iv_icon_wifi_switch);

        wifiInfoBar = (LinearLayout) findViewById(R.id.ll_wifi_info_bar);
        wifiContentLayout = (RelativeLayout) findViewById(R.id.rl_wifi_content);
        relativeInfoLayout = (LinearLayout) findViewById(R.id.ll_wifi_relative_info);
        connectingSsid = (TextView) findViewById(R.id.tv_connecting_ssid);
        disconnectButton = (TextView) findViewById(R.id.tv_disconnect);

        storePhone = (TextView) findViewById(R.id.tv_store_phone);
        storeAddress = (TextView) findViewById(R.id.tv_store_addr);
        storeInfoLayout = (RelativeLayout) findViewById(R.id.rl_wifi_store_info);
        storeInfoEmpty = (FrameLayout) findViewById(R.id.fl_wifi_store_info_empty);
        connectStateBar = (LinearLayout) findViewById(R.id.ll_wifi_connect_state_bar);
        wifiInfoArea = (LinearLayout) findViewById(R.id.ll_wifi_info_area);
        closeArea = (RelativeLayout) findViewById(R.id.rl_info_wifi_close_area);

        loadingLayout = (LinearLayout) findViewById(R.id.ll_wifi_loading);

        connectingSignalIcon = (ImageView) findViewById(R.id.iv_icon_connecting_wifi_signal);
        connectingStoreName = (TextView) findViewById(R.id.tv_connecting_store_name);
        adTitle = (TextView) findViewById(R.id.tv_ad_title);
        adPicture = (ImageView) findViewById(R.id.iv_ad_pic);
        ssidStarLevel = (ImageView) findViewById(R.id.iv_ssid_star_level);
        storeInfoArea = (LinearLayout) findViewById(R.id.ll_wifi_store_info_area);

        // Every click is routed to this activity's onClick, which dispatches on the view id.
        otherActionText.setOnClickListener(this);
        oneKeyConnectButton.setOnClickListener(this);
        adPicture.setOnClickListener(this);
        disconnectButton.setOnClickListener(this);
        wifiInfoBar.setOnClickListener(this);
        closeArea.setOnClickListener(this);
        findViewById(R.id.tv_wifi_detail).setOnClickListener(this);
        findViewById(R.id.tv_collapse).setOnClickListener(this);

        wifiSwitchIcon.setVisibility(View.VISIBLE);
        wifiSwitchIcon.setOnClickListener(this);

        // The title bar's more button is shown unless the stored flag is explicitly false (the
        // default is true).
        if (PreferenceUtil.getBoolean(getApplicationContext(),
                "sd39403536183512464936034514053405156", true)) {
            ImageView moreView = (ImageView) findViewById(R.id.iv_title_bar_more);
            int padding = resources
                    .getDimensionPixelSize(R.dimen.lorleza_sdk_title_bar_view_padding);
            moreView.setPadding(padding, 0, padding, 0);
            moreView.setOnClickListener(this);
            moreView.setVisibility(View.VISIBLE);
        }

        // The four-dot drawable is used only from API level 11 upward; older devices keep the
        // layout's default progress drawable.
        if (Build.VERSION.SDK_INT > 10) {
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_wifi_list_loading);
            LoadingDrawableHolder loadingDrawableHolder = new LoadingDrawableHolder(this);
            progressBar.setIndeterminateDrawable(new FourDotLoadingDrawable(loadingDrawableHolder.config));
        }

        // Wi-Fi is switched on at launch if it is off.
        if (!WifiController.getInstance().isWifiEnabled())
            WifiController.getInstance().enableWifi();

        // Restores the three static strings that onSaveInstanceState stored under the same keys.
        if (savedInstanceState != null) {
            AppContextHolder.primaryState = savedInstanceState.getString("sd5146423645");
            AppContextHolder.secondaryState = savedInstanceState.getString("sd524035");
            AppContextHolder.tertiaryState = savedInstanceState.getString("sd40453746");
        }

        // Both flags start equal, so updateCardExpansion does nothing until a tap or
        // collapse/expand changes one of them.
        cardExpanded = false;
        cardExpandedPrev = false;

        wifiListAdapter = new LabelWifiListAdapter(this);

        // Custom button colors are applied only when the stored normal color is nonzero; otherwise
        // both buttons keep their layout backgrounds.
        int buttonColor = PreferenceUtil.getInt(getApplicationContext(),
                "sd504643403515251514645134649443243");
        if (buttonColor != 0) {
            int pressedColor = PreferenceUtil.getInt(getApplicationContext(),
                    "sd50464340351525151464515493650503635");
            int disabledColor = PreferenceUtil.getInt(getApplicationContext(),
                    "sd504643403515251514645340503233433635");
            // Built twice so each button gets its own StateListDrawable instance and tracks its
            // own pressed and enabled state.
            StateListDrawable stateListDrawable = createButtonBackground(
                    buttonColor, pressedColor, disabledColor);
            disconnectButton.setBackgroundDrawable(stateListDrawable);
            stateListDrawable = createButtonBackground(buttonColor,
                    pressedColor, disabledColor);
            oneKeyConnectButton.setBackgroundDrawable(stateListDrawable);
        }

        onPrepare();

        // Replaces whatever listener the singleton held, so events from WifiListManager reach this
        // activity from here on.
        WifiListManager.getInstance().view = new WifiManagerEventListener(this);
        onWifiStateChanged();

        checkVersionUpdate();
        DeviceInfo.getInstance().init();

        wifiOn = true;

        fromExternalIntent = false;

        // A launch intent with an SSID and password builds a new WifiVo, with the encryption type
        // defaulting to the device's default; an SSID alone uses the entry findWifiVo returns,
        // null included. An empty SSID leaves pendingVo unchanged.
        Intent intent = getIntent();
        if (intent != null) {
            String ssid = intent.getStringExtra("sd50504035");
            String password = intent
                    .getStringExtra("sd505040351532505054464935");

            if (SdkUtils.isNotEmpty(ssid)) {
                if (SdkUtils.isNotEmpty(password)) {
                    fromExternalIntent = true;
                    int encrypt = intent
                            .getIntExtra(
                                    "sd50504035183634524940515619564736",
                                    DeviceInfo.getInstance().getDefaultEncryptType());
                    WifiVo vo = new WifiVo();
                    vo.ssid = ssid;
                    vo.password = password;
                    vo.encryptType = encrypt;

                    WifiListManager.getInstance().pendingVo = vo;
                } else {
                    WifiVo foundVo = WifiListManager.getInstance()
                            .findWifiVo(ssid);
                    WifiListManager.getInstance().pendingVo = foundVo;
                }
            }
        }

        // The stored flag defaults to false, so the retry runnable is posted only when it was
        // turned on.
        if (PreferenceUtil.getBoolean(getApplicationContext(),
                "sd5039465403513245453649", false)) {
            AppContextHolder.getInstance().handler.post(refreshRunnable);
        }
    }

    /**
     * Schedules retryRunnable three seconds later on the title view unless the reported version
     * equals the literal shown or AppContextHolder is already initialized; onDestroy removes it
     * again.
     */
    final void checkVersionUpdate() {
        if (!"0.0.001".equals(DeviceInfo.getInstance().getVersion())
                && !AppContextHolder.initialized) {
            titleView.postDelayed(retryRunnable, 3000);
        }
    }

    /**
     * Declared below its first use, but instance field initializers run at construction, so it is
     * set before onCreate.
     */
    private Runnable retryRunnable = new ServiceResetRunnable(this);

    /**
     * A StateListDrawable uses the first state set that matches, so the order is fixed: pressed,
     * then not-enabled, then the empty set, which matches everything and must come last. Example:
     * a disabled button that is pressed shows the pressed color. A resource that comes back null
     * leaves its state out.
     */
    private StateListDrawable createButtonBackground(int color,
            int pressedColor, int disabledColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable pressedDrawable = (GradientDrawable) resources
                .getDrawable(R.drawable.lorleza_sdk_solid_button_bg_pressed);
        if (pressedDrawable != null) {
            pressedDrawable.setColor(pressedColor);
            stateListDrawable.addState(new int[] {
                    android.R.attr.state_pressed
            }, pressedDrawable);
        }

        GradientDrawable disabledDrawable = (GradientDrawable) resources
                .getDrawable(R.drawable.lorleza_sdk_solid_button_bg_disabled);
        if (disabledDrawable != null) {
            disabledDrawable.setColor(disabledColor);
            stateListDrawable.addState(new int[] {
                    -android.R.attr.state_enabled
            }, disabledDrawable);
        }

        GradientDrawable drawable = (GradientDrawable) resources
                .getDrawable(R.drawable.lorleza_sdk_solid_button_bg_normal);
        if (drawable != null) {
            drawable.setColor(color);
            stateListDrawable.addState(new int[] {}, drawable);
        }

        return stateListDrawable;
    }

    final void uploadRecords() {
        // ProfileResponseCallback is given both this activity and the uploader it answers for.
        HomeSettingsUploader uploader = new HomeSettingsUploader();
        uploader.send(new ProfileResponseCallback(this, uploader));
    }

    void requestAd() {
        BaseRequest request = new AdRequest();
        // The response is handled by AdResponseCallback; handleAdListResult converts an
        // AdListResult into the AdResponse that onAdResponse reads.
        request.sendWithParam(new AdResponseCallback(this, request), Integer.valueOf(3));
    }

    void requestConfig() {
        // Called from onConnectDone only while no value is stored under the preference key that
        // onConfigResponse writes.
        BaseRequest request = new ConfigRequest();
        request.send(new ConfigResponseCallback(this, request));
    }

    void onConfigResponse(ConfigResponse response) {
        // Code 100 is the success code here, as in the ad and upload handlers; other codes and a
        // missing data block are ignored without a message.
        if (response != null && response.code == 100) {
            ConfigData data = response.data;
            if (data != null) {
                // Once a non-null value is stored here, onConnectDone stops requesting the config;
                // uploadRecords follows only after this store.
                PreferenceUtil.putString(getApplicationContext(), "sd323434365050103656", data.value);
                uploadRecords();
            }
        }
    }

    void onAdResponse(AdResponse response) {
        if (response != null) {
            // Any code other than 100 shows the response's message as a toast and leaves the ad
            // block as it was.
            if (response.code == 100) {
                adLoaded = true;
                adList = response.ads;
                if (adList != null) {
                    List list = adList;
                    AdItem selected;
                    if (list == null) {
                        selected = null;
                    } else {
                        int size = list.size();
                        if (size != 0) {
                            // Weighted random choice: each weight is 110 - 10 * priority, at least 1
                            int[] bounds = new int[size];
                            int total = 0;
                            // Bounds hold running totals. Example: priorities 1, 5 and 12 give
                            // weights 100, 60 and 1 (12 yields -10, raised to 1), bounds 100, 160
                            // and 161; a pick in [0,161) selects the first item for 0-99, the
                            // second for 100-159, the third for 160.
                            for (int index = 0; index < size; index++) {
                                AdItem item = (AdItem) list.get(index);
                                // A null item adds no weight and keeps a bound of 0, so no pick
                                // can land on it.
                                if (item != null) {
                                    int weight = item.priority * -10 + 110;
                                    if (weight <= 0) {
                                        weight = 1;
                                    }
                                    total = weight + total;
                                    bounds[index] = total;
                                }
                            }
                            int pick = new Random().nextInt(total);
                            int position = 0;
                            // Stops at the first bound above the pick; because pick is below the
                            // last running total, the search ends on a non-null item whenever
                            // total is positive.
                            while (true) {
                                if (position >= size) {
                                    position = 0;
                                    break;
                                }
                                if (pick < bounds[position]) {
                                    break;
                                }
                                position++;
                            }
                            selected = (AdItem) list.get(position);
                        } else {
                            selected = null;
                        }
                    }
                    if (selected != null) {
                        // The picture's tag carries the ad URL for the click handler; the adapter
                        // gets the icon and URL and redraws its rows.
                        adTitle.setText(selected.title);
                        adPicture.setTag(selected.url);
                        if (wifiListAdapter != null) {
                            wifiListAdapter.adIconUrl = selected.data;
                            wifiListAdapter.adUrl = selected.url;
                            wifiListAdapter.notifyDataSetChanged();
                        }
                        Context applicationContext = getApplicationContext();
                        // Target width for the image is the screen width in pixels minus two
                        // layout dimensions; it is passed to ImageLoader together with the
                        // fallback drawable resource.
                        int width = (applicationContext == null ? 0
                                : applicationContext.getApplicationContext().getResources().getDisplayMetrics().widthPixels)
                                - resources.getDimensionPixelSize(R.dimen.lorleza_sdk_layout_wifi_info_area_margin_top)
                                - resources.getDimensionPixelSize(R.dimen.lorleza_sdk_layout_wifi_relative_info_padding);
                        new ImageLoader()
                                .load(selected.imageUrl, adPicture, width, R.drawable.lorleza_sdk_icon_ad_fail);
                        // The ad block is revealed and its show event broadcast only after an ad
                        // was picked.
                        findViewById(R.id.ll_ad_info).setVisibility(View.VISIBLE);
                        ActionBroadcaster.getInstance().broadcastAction("com.lorleza.wifi.sdk.view_click_show_ad");
                    }
                }
            } else {
                SdkUtils.showToast(response.message, 1, getApplicationContext());
            }
        }
    }

    void onUploadResponse(UploadResponse response) {
        // On code 100 every row whose compared column is at most the id stored under the
        // preference key is deleted; other codes leave the table as it is.
        if (response != null && response.code == 100) {
            String lastId = PreferenceUtil.getString(getApplicationContext(), "sd36453519404436", null);
            DatabaseHelper.getInstance();
            DatabaseHelper.getDatabase().delete("sd15249561546404551", "sd51404436 <= ?", new String[]{lastId});
        }
    }

    private void setAuthDescText(int id) {
        authDesc.setText(id);
    }

    void updateAuthExtraDesc(int elapsed, int total) {
        // Both zero gives empty text; under 5 elapsed shows the compute-time message; otherwise
        // the remaining count is total minus elapsed, e.g. elapsed 7 of 30 shows 23.
        String text = elapsed == 0 && total == 0 ? ""
                : elapsed < 5 ? getString(R.string.lorleza_sdk_auth_status_extra_desc_compute_time)
                : getString(R.string.lorleza_sdk_auth_status_extra_desc_time_remaining,
                Integer.valueOf(total - elapsed));
        authExtraDesc.setText(text);
    }

    /**
     * Setting a background can replace the view's padding with the drawable's own (a nine-patch
     * carries padding), so the four values are restored afterwards; a null view is ignored.
     */
    protected static void setBackgroundKeepPadding(int resId, View view) {
        if (view != null) {
            // 先保存padding值
            int buttom = view.getPaddingBottom();
            int top = view.getPaddingTop();
            int right = view.getPaddingRight();
            int left = view.getPaddingLeft();

            view.setBackgroundResource(resId);

            // 重新设置padding值
            view.setPadding(left, top, right, buttom);
        }
    }

    final void updateOneKeyButton() {
        // 在没有可用的免费Wi-Fi时一定不显示一键连接按钮
        if (!hasFreeWifi) {
            hideOneKeyButton();
        } else {
            // Shown only when free networks exist and the device is not connected; each time it is
            // shown the show event is broadcast again.
            WifiController wifiController = WifiController.getInstance();
            if (wifiController.isWifiConnected()) {
                hideOneKeyButton();
            } else {
                oneKeyConnectButton.setVisibility(View.VISIBLE);
                ActionBroadcaster.getInstance().broadcastAction(
                        "com.lorleza.wifi.sdk.view_click_show_one_key_connect_button");
            }
        }
    }

    final void updateCardExpansion() {
        // Syncing the previous state first makes a repeated call a no-op until the wanted state
        // changes again.
        if (cardExpandedPrev != cardExpanded) {
            cardExpandedPrev = cardExpanded;
            if (cardExpanded) {
                if (relativeInfoLayout.getVisibility() != View.VISIBLE) {
                    onCardExpanded();
                }
            } else {
                onCardCollapsed();
            }
        }
    }

    final void collapseCard() {
        // Setting the previous state to expanded forces updateCardExpansion to run the collapse
        // hook, whatever the card showed.
        cardExpanded = false;
        cardExpandedPrev = true;
        updateCardExpansion();
    }

    void expandCard() {
        // Forces a change to expanded, but onCardExpanded is still skipped when relativeInfoLayout
        // is already visible.
        cardExpanded = true;
        cardExpandedPrev = false;
        updateCardExpansion();
    }

    void collapseAndRefresh() {
        // An expanded card is collapsed first and the follow-up runnable posted 200 ms later; a
        // collapsed card refreshes the list at once.
        if (relativeInfoLayout.getVisibility() == View.VISIBLE) {
            collapseCard();
            AppContextHolder.getInstance().handler.postDelayed(new CollapseRefreshRunnable(this), 200L);
        } else {
            WifiListManager.getInstance().refresh(false);
        }
    }

    final void showInfoArea() {
        wifiInfoArea.setVisibility(View.VISIBLE);
        // Every call broadcasts the show-card event, even when the card was already visible.
        ActionBroadcaster.getInstance().broadcastAction("com.lorleza.wifi.sdk.view_click_show_card");
    }

    protected final void hideInfoArea() {
        wifiInfoArea.setVisibility(View.GONE);
    }

    final void hideOneKeyButton() {
        oneKeyConnectButton.setVisibility(View.GONE);
    }

    private void connectWithChecks(WifiVo wifivo) {
        if (wifivo != null) {
            WifiListManager listManager = WifiListManager.getInstance();
            // Stage 2 or 4 is what this method treats as already connected; it then asks before
            // switching networks.
            boolean wifiConnected = listManager.connectStage == 2
                    || listManager.connectStage == 4;

            if (wifiConnected) {
                DialogManager.getInstance().showConfirmDialog(this,
                        getString(R.string.lorleza_sdk_dialog_title_info),
                        getString(R.string.lorleza_sdk_dialog_info_switch_wifi),
                        getString(R.string.lorleza_sdk_button_confirm),
                        new WifiVoActionTask(this, wifivo));
            } else {
                // Recommended, partner or free-key networks weaker than -65 dBm get a confirm
                // dialog first. Example: a partner network at -70 asks, the same at -60 connects
                // directly, and an ordinary network at -80 connects directly.
                if (wifiConnected || ((wifivo.recommendFlag == 1 ||
                        wifivo.partnerFlag == 1 || wifivo.freeKeyCount > 0)
                        && wifivo.rssi < -65)) {
                    DialogManager.getInstance().showConfirmDialog(
                            this,
                            getString(R.string.lorleza_sdk_dialog_title_info),
                            getString(R.string.lorleza_sdk_dialog_info_wifi_level_weak),
                            getString(R.string.lorleza_sdk_button_confirm),
                            new WifiVoActionRunner(this, wifivo));
                } else {
                    connectWifi(wifivo);
                }
            }
        }
    }

    boolean hasFreeWifiList(LinkedHashMap map) {
        boolean hasFree;
        // Groups are keyed by the localized free-list label; true only when that group exists and
        // holds at least one entry (which may be the placeholder checkOneKeyEnabled looks for).
        if (map == null) {
            hasFree = false;
        } else {
            List list = (List) map.get(getString(R.string.lorleza_sdk_label_wifi_list_free));
            hasFree = list != null && list.size() != 0;
        }
        return hasFree;
    }

    void handleConnectResult(int code) {
        // Codes 1 and 1002 show the success toast; 1014, 1008, 1023 and 1017 each show their own
        // message; 1032 shows nothing; any other code opens the connect-fail dialog.
        if (code != 1 && code != 1002) {
            if (code == 1014) {
                DialogManager.getInstance().showMessage(this,
                        getString(R.string.lorleza_sdk_toast_info_online_network_error));
            } else if (code == 1008) {
                DialogManager.getInstance().showMessage(this,
                        getString(R.string.lorleza_sdk_toast_info_require_register));
            } else if (code == 1023) {
                DialogManager.getInstance().showMessage(this,
                        getString(R.string.lorleza_sdk_toast_info_params_require));
            } else if (code == 1017) {
                DialogManager.getInstance().showMessage(this,
                        getString(R.string.lorleza_sdk_toast_info_network_require));
            } else if (code != 1032) {
                showConnectFail();
            }
        } else {
            SdkUtils.showToast(getString(R.string.lorleza_sdk_toast_info_wifi_online_succ), 1,
                    getApplicationContext());
        }
    }

    void updateWifiList(LinkedHashMap map) {
        if (wifiListAdapter != null) {
            wifiListAdapter.setGroupedData(map);
        }
        if (wifiListView != null) {
            // A new wrapper is set on every update and each group is then expanded, so no group
            // stays collapsed after a refresh.
            WrappedGroupAdapter groupAdapter = new WrappedGroupAdapter(wifiListAdapter);
            wifiListView.setAdapter(groupAdapter);
            for (int group = 0; group < groupAdapter.getGroupCount(); group++) {
                wifiListView.expandGroup(group);
            }
        }
    }

    private void connectWifi(WifiVo wifivo) {
        if (wifivo != null) {
            int connectStatus = WifiListManager.getInstance().getConnectStatus(
                    wifivo);
            // Status 0 with no free keys opens the password activity under request code 1,
            // answered in onActivityResult; any other case connects at once.
            if (connectStatus == 0 && wifivo.freeKeyCount <= 0) {
                WifiInputPasswordDialogActivity.launch(this, wifivo, 1);
            } else {
                connectAndSave(wifivo);
            }
        }
    }

    private void setConnectingSsid(String ssid) {
        connectingSsid.setText(ssid);
    }

    /**
     * Same steps as showConnecting with a different status text; collapseCard at the end always
     * runs onCardCollapsed.
     */
    void showObtainingIp(WifiVo vo) {
        hideOneKeyButton();
        setAuthDescText(R.string.lorleza_sdk_auth_status_desc_ip_obtaining);
        showInfoArea();
        bindWifiInfo(vo);
        hideDisconnectButton();
        showConnectStateBar();
        collapseCard();
    }

    final void showConnecting(WifiVo vo) {
        hideOneKeyButton();
        setAuthDescText(R.string.lorleza_sdk_auth_status_desc_connecting);
        hideDisconnectButton();
        bindWifiInfo(vo);
        showInfoArea();
        showConnectStateBar();
        collapseCard();
    }

    final void hideDisconnectButton() {
        disconnectButton.setVisibility(View.GONE);
    }

    final void showConnectStateBar() {
        // setVisibility is skipped when the bar is already visible.
        if (connectStateBar.getVisibility() != View.VISIBLE) {
            connectStateBar.setVisibility(View.VISIBLE);
        }
    }

    final void showConnected(WifiVo vo) {
        // The progress bar is hidden directly and the disconnect button shown, the reverse of the
        // connecting states.
        hideOneKeyButton();
        connectStateBar.setVisibility(View.GONE);
        showInfoArea();
        bindWifiInfo(vo);
        disconnectButton.setVisibility(View.VISIBLE);
        DialogManager dialogManager = DialogManager.getInstance();
        String title = getString(R.string.lorleza_sdk_dialog_info_switch_wifi);

        // Close any open switch-Wi-Fi dialogs
        if (title != null) {
            if (dialogManager.dialogs != null) {
                // The lookup key is the same string connectWithChecks shows as the switch prompt's
                // message; each matching dialog still showing is dismissed, then the entry is
                // dropped.
                List list = (List<Dialog>) dialogManager.dialogs.get(title);
                if (list != null) {
                    for (Object anList : list) {
                        Dialog dialog = (Dialog) anList;
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }

            if (title != null && dialogManager.dialogs != null) {
                dialogManager.dialogs.remove(title);
            }
        }
        // WifiListRefreshRunnable is posted 500 ms after the card switches to connected.
        AppContextHolder.getInstance().handler.postDelayed(new WifiListRefreshRunnable(this), 500);
    }

    void restoreConnectionCard() {
        // Acts only while the card is hidden: it shows the connected card when a cached entry
        // matches the current SSID, and otherwise keeps the card hidden.
        if (wifiInfoArea.getVisibility() != View.VISIBLE) {
            if (WifiController.getInstance().isWifiConnected()) {
                WifiVo vo = WifiListManager.getInstance().findCachedVo(
                        WifiController.getInstance().getCurrentSsid());
                if (vo != null) {
                    showConnected(vo);
                } else {
                    hideInfoArea();
                }
            } else {
                hideInfoArea();
            }
        }
    }

    /**
     * Uses the generic failure text for the connect-fail dialog.
     */
    final void showConnectFail() {
        showConnectFailDialog(getString(R.string.lorleza_sdk_dialog_info_wifi_connect_fail_release));
    }

    final void bindWifiInfo(WifiVo vo) {
        if (vo != null) {
            // A null SSID leaves the previous SSID text in place; a null vo leaves the whole card
            // unchanged.
            if (vo.ssid != null) {

                setConnectingSsid(vo.ssid);
            }

            connectingSignalIcon.setImageResource(R.drawable.lorleza_sdk_icon_single_full);

            // Valid levels 1 to 5 map to array index level minus 1, e.g. level 3 uses index 2;
            // anything else hides the stars.
            if (vo.starLevel <= 0 || vo.starLevel > 5) {
                ssidStarLevel.setVisibility(View.GONE);
            } else {
                int id = SdkUtils.getResourceIdAt(resources,
                        R.array.lorleza_sdk_icon_star_level,
                        vo.starLevel - 1);

                ssidStarLevel.setImageResource(id);
                ssidStarLevel.setVisibility(View.VISIBLE);
            }

            int textSize = resources.getDimensionPixelSize(R.dimen.lorleza_sdk_font_size_smaller);

            // With a store name the SSID becomes secondary text (dark gray, smaller); without one
            // it reverts to the SSID color and medium size. Unit 0 in setTextSize is pixels, so
            // the pixel dimensions are not scaled again.
            if (SdkUtils.isNotEmpty(vo.storeName)) {
                connectingStoreName.setText(vo.storeName);
                connectingStoreName.setVisibility(View.VISIBLE);
                connectingSsid.setTextColor(resources.getColor(R.color.lorleza_sdk_dark_gray));
                connectingSsid.setTextSize(0, textSize);
            } else {
                connectingStoreName.setVisibility(View.GONE);
                connectingSsid.setTextColor(resources.getColor(R.color.lorleza_sdk_label_wifi_ssid));
                connectingSsid.setTextSize(0, resources.getDimensionPixelSize(R.dimen.lorleza_sdk_font_size_medium));
            }

            // The store area is shown when either field is present; each line is then shown or
            // hidden separately.
            if (SdkUtils.isNotEmpty(vo.storePhone)
                    || SdkUtils.isNotEmpty(vo.storeAddress)) {
                if (SdkUtils.isNotEmpty(vo.storePhone)) {
                    storePhone.setText(vo.storePhone);
                    storePhone.setVisibility(View.VISIBLE);
                } else {
                    storePhone.setVisibility(View.GONE);
                }

                if (SdkUtils.isNotEmpty(vo.storeAddress)) {
                    storeAddress.setText(vo.storeAddress);
                    storeAddress.setVisibility(View.VISIBLE);
                } else {
                    storeAddress.setVisibility(View.GONE);
                }

                storeInfoArea.setVisibility(View.VISIBLE);
            } else {
                storeInfoArea.setVisibility(View.GONE);
            }
        }
    }

    void launchPasswordInput(WifiVo vo) {
        // Request code 1 returns to onActivityResult, which connects with the entered password.
        WifiInputPasswordDialogActivity.launch(this, vo, 1);
    }

    void showPasswordIncorrectDialog() {
        // The dialog's button reads as a prompt to enter the password; its action is in
        // PasswordIncorrectListener.
        DialogManager.getInstance().showConfirmDialog(this,
                getString(R.string.lorleza_sdk_dialog_title_wifi_password_incorrect),
                getString(R.string.lorleza_sdk_dialog_info_wifi_password_incorrect),
                getString(R.string.lorleza_sdk_button_input_password),
                new PasswordIncorrectListener(this));
    }

    void showPortalDialog() {
        // Confirming runs PortalDialogListener.
        DialogManager.getInstance().showConfirmDialog(this,
                getString(R.string.lorleza_sdk_dialog_title_info),
                getString(R.string.lorleza_sdk_dialog_info_need_portal),
                getString(R.string.lorleza_sdk_button_confirm),
                new PortalDialogListener(this));
    }

    void showNetworkUnavailable() {
        DialogManager.getInstance().showMessage(this,
                getString(R.string.lorleza_sdk_dialog_info_wifi_network_unavailable));
    }

    protected final void showConnectFailDialog(String message) {
        // Single-button dialog titled as a connection failure, carrying the given message.
        DialogManager.getInstance().showDialog(
                this,
                getString(R.string.lorleza_sdk_dialog_title_wifi_connect_fail),
                message, getString(R.string.lorleza_sdk_button_confirm));
    }

    final void connectAndSave(WifiVo vo) {
        // The card switches to connecting before connect is called, so states that WifiListManager
        // reports afterwards replace it rather than being overwritten by it.
        showConnecting(vo);
        WifiListManager.getInstance().connect(vo);
    }

    @Override
    public final void updatePowerBy() {
        // Footer shows the fixed SDK version alongside the version DeviceInfo reports.
        footerText.setText(getString(R.string.lorleza_sdk_power_by,
                "1.1.4", DeviceInfo.getInstance().getVersion()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Anything other than RESULT_OK is ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    WifiVo vo = data
                            .getParcelableExtra("sd544037402146");

                    if (vo != null) {
                        // The password comes back under the same extra key the launch intent uses
                        // in onCreate.
                        vo.password = data.getStringExtra("sd505040351532505054464935");
                        connectAndSave(vo);
                    }
                }
            } else if (requestCode == 2) {
                if (data != null) {
                    WifiVo vo = data.getParcelableExtra("sd544037402146");

                    if (vo != null) {
                        // Action code 1 connects with the usual checks, 2 asks for a password, 4
                        // forgets the network and refreshes the info, 8 opens the disconnect
                        // dialog; 0, the default, and any other code do nothing.
                        int onPositiveButton = data.getIntExtra(
                                "sd33525151464519564736",
                                0);
                        switch (onPositiveButton) {
                            case 1:
                                connectWithChecks(vo);
                                break;
                            case 2:
                                WifiInputPasswordDialogActivity.launch(this, vo, 1);
                                break;
                            case 4:
                                WifiListManager listManager = WifiListManager.getInstance();
                                listManager.forgetNetwork(vo);
                                onWifiInfoRefreshed();
                                break;
                            case 8:
                                showDisconnectDialog();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    private void showDisconnectDialog() {
        // Confirming runs WifiListUpdateCallback.
        DialogManager.getInstance().showConfirmDialog(this,
                getString(R.string.lorleza_sdk_dialog_title_info),
                getString(R.string.lorleza_sdk_dialog_info_disconnect_wifi),
                getString(R.string.lorleza_sdk_button_confirm),
                new WifiListUpdateCallback(this));
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own clicks first; the ids below are then matched one by one.
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.tv_one_click_connect) {
            ActionBroadcaster.getInstance().broadcastAction("com.lorleza.wifi.sdk.view_click_one_key_connect");
            hideOneKeyButton();
            WifiListManager listManager = WifiListManager.getInstance();
            // The free group's entries with at least one free key form a queue; the filtered list
            // can be empty, and that still takes the queue path with size 0.
            listManager.connectPending = true;
            List<WifiVo> freeWifiVos = null;

            if (listManager.groupedResults != null) {
                // Keep only the free networks that have a usable entry
                String labelFreeWifi = AppContextHolder.getInstance().getApplicationContext()
                        .getString(R.string.lorleza_sdk_label_wifi_list_free);
                List<WifiVo> sourceList = (List<WifiVo>) listManager.groupedResults
                        .get(labelFreeWifi);
                if (sourceList != null) {
                    freeWifiVos = new ArrayList<WifiVo>();
                    for (WifiVo vo : sourceList) {
                        if (vo != null && vo.freeKeyCount > 0) {
                            freeWifiVos.add(vo);
                        }
                    }
                }
            }

            // Without grouped results or a free group the queue is null: the card shows connecting
            // with the SDK name as a placeholder SSID, and requestConnect is called with no
            // target.
            listManager.queue = freeWifiVos;
            if (listManager.queue != null) {

                listManager.listSize = listManager.queue.size();
                listManager.listIndex = -1;
                listManager.autoConnect = true;
                listManager.connectNext();
            } else {
                WifiVo vo = new WifiVo();
                vo.ssid = AppContextHolder.getInstance().getApplicationContext()
                        .getString(R.string.lorleza_sdk_name);
                WifiManagerEventListener listener = (WifiManagerEventListener) listManager.view;
                listener.onConnecting(vo);

                listManager.requestConnect(null, null);
            }
        } else if (i == R.id.iv_icon_wifi_switch) {
            ActionBroadcaster.getInstance().broadcastAction("com.lorleza.wifi.sdk.view.click.wifi.switcher");
            // switchBusy blocks repeated taps until onWifiOpened or onWifiClosed clears it.
            if (switchBusy) {
                SdkUtils.showToast(
                        getString(R.string.lorleza_sdk_toast_info_forbid_switch_wifi_frequently),
                        1, getApplicationContext());
            } else {
                switchBusy = true;
                wifiOn = !wifiOn;
                if (wifiOn) {
                    SdkUtils.showToast(
                            getString(R.string.lorleza_sdk_toast_info_wifi_open),
                            1, getApplicationContext());
                    showWifiOnState();
                    WifiController.getInstance().enableWifi();
                } else {
                    SdkUtils.showToast(
                            getString(R.string.lorleza_sdk_toast_info_wifi_close),
                            1, getApplicationContext());
                    showWifiOffState();
                    WifiController wfc = WifiController.getInstance();
                    // A controller without a WifiManager is given one from the application context
                    // before Wi-Fi is switched off.
                    if (wfc.wifiManager == null) {
                        WifiManager wf = (WifiManager) AppContextHolder.getInstance()
                                .getApplicationContext()
                                .getSystemService(WIFI_SERVICE);
                        wfc.wifiManager = wf;
                    }
                    wfc.wifiManager.setWifiEnabled(false);
                }
            }
        } else if (i == R.id.ll_wifi_info_bar) {
            ActionBroadcaster.getInstance().broadcastAction("com.lorleza.wifi.sdk.view_click_card");
            // Toggles the wanted card state; updateCardExpansion applies it and runs the matching
            // hook.
            cardExpanded = cardExpanded ? false : true;
            updateCardExpansion();
        } else if (i == R.id.tv_disconnect) {
            ActionBroadcaster.getInstance().broadcastAction("com.lorleza.wifi.sdk.view_click_wifi_disconnect");
            showDisconnectDialog();
        } else if (i == R.id.rl_info_wifi_close_area) {
            WifiController.getInstance().enableWifi();
            showWifiOnState();
        } else if (i == R.id.iv_ad_pic) {
            ActionBroadcaster.getInstance().broadcastAction("com.lorleza.wifi.sdk.view_click_ad");
            Object object = adPicture.getTag();
            // Does nothing until onAdResponse has stored a URL in the picture's tag.
            if (object instanceof String) {
                AdActivity.launch(this, (String) object);
            }
        } else if (i == R.id.tv_wifi_detail) {
            // Passes connectedVo as it is, null included.
            WifiDetailActivity.launch(this,
                    WifiListManager.getInstance().connectedVo);
        } else if (i == R.id.tv_collapse) {
            ActionBroadcaster.getInstance().broadcastAction("com.lorleza.wifi.sdk.view_click_card_off");
            collapseCard();
        } else if (i == R.id.iv_title_bar_more) {
            // Opens MoreActivity with the value 8, then broadcasts the more-button event.
            MoreActivity.launch(this, 8);
            ActionBroadcaster.getInstance().broadcastAction("com.lorleza.wifi.sdk.view_click_more_button");
        } else if (i == R.id.tv_other_action) {
        }
    }

    final void showWifiOnState() {
        // Turning-on state: the button is disabled and the content hidden until onWifiOpened
        // reports that Wi-Fi came up.
        switchBusy = true;
        wifiOn = false;
        wifiEnabled = true;
        oneKeyConnectButton.setEnabled(false);
        onWifiStateChanged();
        wifiSwitchIcon.setImageResource(R.drawable.lorleza_sdk_icon_switch_wifi_off);

        closeArea.setVisibility(View.GONE);
        wifiContentLayout.setVisibility(View.GONE);
        hideInfoArea();
    }

    void onWifiOpened() {
        // Clears switchBusy so the switch accepts taps again, and re-evaluates the one-key button
        // now that it is enabled.
        switchBusy = false;
        wifiOn = true;
        wifiEnabled = true;
        oneKeyConnectButton.setEnabled(true);
        updateOneKeyButton();
        onWifiStateChanged();
        wifiSwitchIcon.setImageResource(R.drawable.lorleza_sdk_icon_switch_wifi_on);

        closeArea.setVisibility(View.GONE);
        // The list is pulled to refresh (a new scan) unless the switch was used again meanwhile.
        AppContextHolder.getInstance().handler.post(new ConditionalUpdateRunnable(this));

        // WifiScanStopRunnable is posted one second later.
        AppContextHolder.getInstance().handler.postDelayed(new WifiScanStopRunnable(this), 1000);
    }

    final void showWifiOffState() {
        // Pending off state: matches onWifiClosed except that switchBusy stays true until the
        // switch-off is reported.
        switchBusy = true;
        wifiOn = false;
        wifiEnabled = false;
        oneKeyConnectButton.setEnabled(false);
        wifiSwitchIcon.setImageResource(R.drawable.lorleza_sdk_icon_switch_wifi_off);
        onWifiOff();

        closeArea.setVisibility(View.VISIBLE);
        wifiContentLayout.setVisibility(View.GONE);
        hideInfoArea();
    }

    void onWifiClosed() {
        // Confirmed off state: same view changes as showWifiOffState, but switchBusy is cleared.
        switchBusy = false;
        wifiOn = false;
        wifiEnabled = false;
        oneKeyConnectButton.setEnabled(false);
        wifiSwitchIcon.setImageResource(R.drawable.lorleza_sdk_icon_switch_wifi_off);
        onWifiOff();

        closeArea.setVisibility(View.VISIBLE);
        wifiContentLayout.setVisibility(View.GONE);
        hideInfoArea();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this activity and the list manager from every observer, then drops the list
        // manager singleton so the next getInstance builds a new one.
        WifiStateObserver.getInstance().removeListener(this);
        WifiListManager listManager = WifiListManager.getInstance();
        NetworkStateObserver.getInstance().removeListener(listManager);
        ScanListenerRegistry.getInstance().removeListener(listManager);
        ConnectionObserver.getInstance().removeListener(listManager);
        listManager.cancelRefresh();
        listManager.enabled = false;
        WifiListManager.instance = null;
        AppContextHolder appContext = AppContextHolder.getInstance();
        // removeCallbacksAndMessages(null) clears everything queued on the shared handler, not
        // only this screen's runnables.
        if (appContext.handler != null) {
            appContext.handler.removeCallbacksAndMessages(null);
        }
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        AppContextHolder.getInstance().handler.removeCallbacks(deviceInfo.pendingTask);
        AppContextHolder.getInstance().handler.removeCallbacks(deviceInfo.scheduledTask);
        WifiController wifiController = WifiController.getInstance();
        // An exception from unregistering the receiver is caught, and it also skips the scan task
        // removal and the clearing of the controller that follow.
        try {
            BroadcastReceiver receiver = wifiController.stateReceiver;
            Context context = AppContextHolder.getInstance().getApplicationContext();
            if (context != null && receiver != null) {
                context.unregisterReceiver(receiver);
            }
            AppContextHolder.getInstance().handler.removeCallbacks(wifiController.scanTask);
            WifiController.instance = null;
            wifiController.wifiManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancels the delayed retry scheduled by checkVersionUpdate.
        titleView.removeCallbacks(retryRunnable);
        // The exit event is sent before the broadcaster's receiver is unregistered.
        ActionBroadcaster.getInstance().broadcastAction("com.lorleza.wifi.sdk.activity.home.exit");
        ActionBroadcaster broadcaster = ActionBroadcaster.getInstance();
        LocalBroadcastManager.getInstance(broadcaster.context).unregisterReceiver(broadcaster.receiver);
    }

    // Accessors for the listeners, runnables and callbacks of this screen.

    static void connectWifi(WifiManagerBaseActivity activity, WifiVo vo) {
        // Enters the password-or-connect step directly, skipping the switch and weak-signal
        // prompts.
        activity.connectWifi(vo);
    }

    static void connectWithChecks(WifiManagerBaseActivity activity, WifiVo vo) {
        // Entry with both prompts, used for the confirm action from the result screen.
        activity.connectWithChecks(vo);
    }

    static void showDisconnectDialog(WifiManagerBaseActivity activity) {
        activity.showDisconnectDialog();
    }

    static void showConnectingState(WifiManagerBaseActivity activity, WifiVo vo) {
        activity.showConnecting(vo);
    }

    static void handleState(WifiManagerBaseActivity activity, int code) {
        activity.handleConnectResult(code);
    }

    static void handleConnectResult(WifiManagerBaseActivity activity, ConnectResultWrapper result) {
        if (result != null) {
            activity.handleConnectResult(result.code);
        }
    }

    /**
     * Level is capped at 3 and shifted to an index: 1 uses index 0, 2 index 1, and 3 or more index
     * 2; a level of 0 or below leaves the icon unchanged.
     */
    static void handleSignalChange(WifiManagerBaseActivity activity, int rssi, int level) {
        if (level > 0) {
            activity.connectingSignalIcon.setImageResource(SdkUtils.getResourceIdAt(activity.resources,
                    R.array.lorleza_sdk_icon_wifi_signal, Math.min(level, 3) - 1));
        }
    }

    static void markConnectFailed(WifiManagerBaseActivity activity, String ssid) {
        // Hides the progress bar and card, then re-evaluates the one-key button against the
        // current state.
        activity.connectStateBar.setVisibility(View.GONE);
        activity.hideInfoArea();
        activity.updateOneKeyButton();
    }

    static void notifyConnected(WifiManagerBaseActivity activity, WifiVo vo) {
        // Goes through the installed listener's onConnectSuccess rather than updating the card
        // here.
        WifiListManager.getInstance().view.onConnectSuccess(vo);
    }

    static void onConnectDone(WifiManagerBaseActivity activity) {
        // The setting is asked for once; the promotions come with the next connection.
        if (PreferenceUtil.getString(activity.getApplicationContext(), "sd323434365050103656", null) == null) {
            activity.requestConfig();
        }
    }

    static void onWifiListLoading(WifiManagerBaseActivity activity) {
        // Clears the flag that makes list taps wait for a refresh.
        activity.switchPending = false;
    }

    static void onWifiListEmpty(WifiManagerBaseActivity activity) {
        activity.onWifiListUpdated();
    }

    static void onScanStarted(WifiManagerBaseActivity activity) {
        activity.onWifiInfoRefreshed();
    }

    static void onPrepareState(WifiManagerBaseActivity activity) {
        activity.onWifiOpened();
    }

    static void onWifiOffState(WifiManagerBaseActivity activity) {
        activity.onWifiClosed();
    }

    static void onCardStateChanged(WifiManagerBaseActivity activity) {
        activity.updateCardExpansion();
    }

    static boolean checkOneKeyEnabled(WifiManagerBaseActivity activity, LinkedHashMap groups) {
        // The free group always holds an entry; only its placeholder means there is none.
        if (!activity.hasFreeWifiList(groups)) {
            return false;
        }
        List list = (List) groups.get(activity.getString(R.string.lorleza_sdk_label_wifi_list_free));
        // The list holds at least one entry here, since hasFreeWifiList passed. Example: a single
        // entry whose SSID equals the no-free-Wi-Fi message gives false; two entries, or a single
        // null entry, give true.
        WifiVo first = (WifiVo) list.get(0);
        return list.size() > 1 || first == null || !SdkUtils.getNoFreeWifiMessage().equals(first.ssid);
    }

    static void updateOneKey(WifiManagerBaseActivity activity) {
        // The stored flag becomes the button gate, then the button is shown or hidden accordingly.
        activity.hasFreeWifi = activity.oneKeyConnectEnabled;
        activity.updateOneKeyButton();
    }

    static void updateWifiMap(WifiManagerBaseActivity activity, LinkedHashMap groups) {
        activity.updateWifiList(groups);
    }

    static void refreshFooter(WifiManagerBaseActivity activity) {
        activity.updatePowerBy();
    }

    static void refreshWifiList(WifiManagerBaseActivity activity) {
        // Refreshes with false, the same as retryScan below.
        WifiListManager.getInstance().refresh(false);
    }

    static void retryScan(WifiManagerBaseActivity activity) {
        WifiListManager.getInstance().refresh(false);
    }

    /** The disconnect dialog's confirm: leaves the network and hides its card. */
    static void updateWifiListView(WifiManagerBaseActivity activity) {
        // After disconnect(false) the card is hidden and the one-key button re-evaluated.
        WifiListManager.getInstance().disconnect(false);
        activity.hideInfoArea();
        activity.updateOneKeyButton();
    }

    static void handleReportResult(WifiManagerBaseActivity activity, ReportResult result) {
        if (result != null) {
            // Copies the result into an UploadResponse so both delivery paths share
            // onUploadResponse; a null result is ignored.
            UploadResponse response = new UploadResponse();
            response.code = result.code;
            response.message = result.message;
            activity.onUploadResponse(response);
        }
    }

    static void handleAdListResult(WifiManagerBaseActivity activity, AdListResult result) {
        if (result != null) {
            // Copies code, message and list into an AdResponse so both delivery paths share
            // onAdResponse; a null result is ignored.
            AdResponse response = new AdResponse();
            response.code = result.code;
            response.message = result.message;
            response.ads = result.ads;
            activity.onAdResponse(response);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The three values live in static fields, which are lost if the process is killed; the
        // bundle carries them back to onCreate under the same keys.
        outState.putString("sd5146423645", AppContextHolder.primaryState);
        outState.putString("sd524035", AppContextHolder.secondaryState);
        outState.putString("sd40453746", AppContextHolder.tertiaryState);
    }

}
