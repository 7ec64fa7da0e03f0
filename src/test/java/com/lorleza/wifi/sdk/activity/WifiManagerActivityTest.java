package com.lorleza.wifi.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.util.PreferenceUtil;
import com.lorleza.wifi.sdk.vo.WifiVo;

import java.net.InetAddress;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import stubserver.StubServer;

/**
 * The free-Wi-Fi screens (W1-W7), opened as the me tab opens them: WifiManagerActivity.launch.
 * Robolectric's WifiManager is the device; the stand-in server answers the SDK's requests.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiManagerActivityTest {

    private StubServer server;
    private Application app;
    private WifiManager wifiManager;
    private ActivityController<WifiManagerActivity> manager;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(Paths.get("stubs/server/data"));
        app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // One open network at -50 dBm, one secured, and one open but weak at -85 dBm; every test
        // starts from these three.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                scan("xueche-open", "[ESS]", -50),
                scan("home-wpa", "[WPA2-PSK-CCMP][ESS]", -45),
                scan("far-away", "[ESS]", -85)));
    }

    @After
    public void tearDown() {
        // Closing the screen resets the SDK's shared state, as leaving it does in the app.
        if (manager != null) {
            // The controller exists only if the test opened the manager.
            manager.pause().stop().destroy();
        }
        // Null when the test stopped the server itself.
        if (server != null) {
            server.stop();
        }
    }

    private static ScanResult scan(String ssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        // For example, "xueche-open" has 11 characters, giving 00:11:22:33:44:21.
        result.BSSID = "00:11:22:33:44:" + (10 + ssid.length());
        result.capabilities = capabilities;
        result.level = level;
        // 2437 MHz is 2.4 GHz channel 6.
        result.frequency = 2437;
        return result;
    }

    /** Opens the manager as PersonalFragment.gotoWifi does and waits for the first scan's list. */
    private WifiManagerActivity open() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        WifiManagerActivity.launch(host);
        // launch only starts an intent from the host; the activity is built from that intent
        // below.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WifiManagerActivity.class.getName(), intent.getComponent().getClassName());
        manager = Robolectric.buildActivity(WifiManagerActivity.class, intent).setup();
        final WifiManagerActivity activity = manager.get();
        // The screen pulls its list to refresh, which starts a scan; the scan's results come in.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is null until the first scan fills the list.
                return list(activity) != null && list(activity).getGroupCount() > 0;
            }
        });
        return activity;
    }

    private static ExpandableListView listView(Activity activity) {
        return (ExpandableListView) activity.findViewById(R.id.listview_wifi);
    }

    private static ExpandableListAdapter list(Activity activity) {
        return listView(activity).getExpandableListAdapter();
    }

    /**
     * Runs the main looper (200 ms of its clock a turn) until the condition holds (scan groups and
     * server replies come on other threads), at most 10 s.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Each turn moves the looper clock 200 ms and sleeps 50 ms of real time, so a full wait
        // takes about 10 s real and 40 s of looper time, enough to fire timers such as the 30 s
        // connect limit.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Taps the network at group/child of the list. */
    private static void tap(WifiManagerActivity activity, int group, int child) {
        ExpandableListView view = listView(activity);
        // Flat positions count group headers and expanded rows, so they are worked out from the
        // packed group and child.
        int flat = view.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        view.performItemClick(null, flat, 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static WifiConfiguration configured(WifiManager wifiManager, String ssid) {
        for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
            // Configured SSIDs are held inside double quotes.
            if (("\"" + ssid + "\"").equals(config.SSID)) {
                return config;
            }
        }
        return null;
    }

    /** The system reports the device connected to ssid. */
    private void systemConnects(String ssid) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(wifiManager).setConnectionInfo(info);
        // The broadcast reaches the screen only when the main looper runs, hence the idle.
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // W1
    @Test
    public void nearbyNetworksAreGroupedAndWifiCanBeSwitchedOffAndOn() throws Exception {
        WifiManagerActivity activity = open();
        ExpandableListAdapter adapter = list(activity);
        assertEquals(3, adapter.getGroupCount());
        assertEquals("免费WiFi", adapter.getGroup(0));
        assertEquals("开放WiFi", adapter.getGroup(1));
        assertEquals("xueche-open", ((WifiVo) adapter.getChild(1, 0)).ssid);
        assertEquals("far-away", ((WifiVo) adapter.getChild(1, 1)).ssid);
        assertEquals("其他WiFi", adapter.getGroup(2));
        assertEquals("home-wpa", ((WifiVo) adapter.getChild(2, 0)).ssid);
        // No free network near: the free group says so in its one row.
        View row = adapter.getChildView(0, 0, false, null, listView(activity));
        assertEquals("免费WiFi：附近暂无可用的免费WiFi",
                ((TextView) row.findViewById(R.id.tv_other_label)).getText().toString());
        // Hidden because no free network is near.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_one_click_connect).getVisibility());

        // The pull-to-refresh header closes (it stays open half a second at least), and from now on
        // moves at once: Robolectric's clock stands still while its scroll reposts itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PtrFrameLayout pull = (PtrFrameLayout) activity.findViewById(R.id.layout_listview_pull_refresh);
        pull.setDurationToClose(0);
        pull.setDurationToCloseHeader(0);
        View wifiSwitch = activity.findViewById(R.id.iv_icon_wifi_switch);
        wifiSwitch.performClick();
        // The shadow WifiManager switches off at once, while the screen waits for a state
        // broadcast before it allows another toggle.
        assertEquals("正在关闭WiFi", ShadowToast.getTextOfLatestToast());
        assertFalse(wifiManager.isWifiEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_info_wifi_close_area).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_wifi_content).getVisibility());

        // A second tap before the system has answered is refused.
        wifiSwitch.performClick();
        assertEquals("请勿频繁开关WiFi", ShadowToast.getTextOfLatestToast());
        assertFalse(wifiManager.isWifiEnabled());

        // Once Wi-Fi is off the switch turns it on again.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        wifiSwitch.performClick();
        assertEquals("正在开启WiFi", ShadowToast.getTextOfLatestToast());
        assertTrue(wifiManager.isWifiEnabled());

        // Once it is on, the list comes back with the networks scanned then.
        shadowOf(wifiManager).setScanResults(Arrays.asList(scan("cafe-open", "[ESS]", -60)));
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        // State change first, then the scan results that rebuild the list.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        waitUntil(() -> activity.findViewById(R.id.rl_wifi_content).getVisibility() == View.VISIBLE
                && "cafe-open".equals(((WifiVo) list(activity).getChild(1, 0)).ssid));
    }

    // W2
    @Test
    public void tappingAnOpenNetworkConnectsToIt() throws Exception {
        WifiManagerActivity activity = open();
        tap(activity, 1, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_wifi_info_area).getVisibility());
        assertEquals("xueche-open", text(activity, R.id.tv_connecting_ssid));
        assertEquals("正在连接…", text(activity, R.id.tv_wifi_auth_desc));
        WifiConfiguration config = configured(wifiManager, "xueche-open");
        assertNotNull(config);
        // An open network is saved without a pre-shared key.
        assertNull(config.preSharedKey);

        systemConnects("xueche-open");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_disconnect).getVisibility());
        // The state bar is hidden once the system reports the connection complete.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_wifi_connect_state_bar).getVisibility());
        // After the first connection the SDK fetches its setting from the server.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(PreferenceUtil.getString(app, "sd323434365050103656", null));
            }
        });
    }

    @Test
    public void aConnectionThatNeverCompletesFailsAfterThirtySeconds() throws Exception {
        WifiManagerActivity activity = open();
        tap(activity, 1, 0);
        // 31 s passes the 30 s limit with a second to spare; nothing reports a connection, so it
        // fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("WiFi连接失败，请稍后重试", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_wifi_info_area).getVisibility());
    }

    // W3
    @Test
    public void aSecuredNetworkAsksForItsPasswordThenConnects() throws Exception {
        WifiManagerActivity activity = open();
        tap(activity, 2, 0);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WifiInputPasswordDialogActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Request code 1 is the password dialog, 2 the long-press menu, and 22 feedback.
        assertEquals(1, asked.requestCode);

        WifiInputPasswordDialogActivity dialog = Robolectric
                .buildActivity(WifiInputPasswordDialogActivity.class, asked.intent).setup().get();
        assertEquals("home-wpa", text(dialog, R.id.tv_title));
        EditText password = (EditText) dialog.findViewById(R.id.et_wifi_password);
        View connect = dialog.findViewById(R.id.btn_connect);
        password.setText("1234567");
        // Seven characters keep connect disabled and eight enable it, matching the WPA passphrase
        // minimum of eight.
        assertFalse(connect.isEnabled());
        password.setText("12345678");
        assertTrue(connect.isEnabled());
        ((CheckBox) dialog.findViewById(R.id.cb_share_wifi)).setChecked(true);
        connect.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        Intent result = shadowOf(dialog).getResultIntent();
        // shared is 1 because the share box was checked.
        assertEquals(1, ((WifiVo) result.getParcelableExtra("sd544037402146")).shared);

        // The result is handed back by the test, since separately built activities do not pass
        // results to each other.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, result);
        assertEquals("home-wpa", text(activity, R.id.tv_connecting_ssid));
        // The password is stored in quotes, the form a WPA passphrase takes in WifiConfiguration.
        assertEquals("\"12345678\"", configured(wifiManager, "home-wpa").preSharedKey);
    }

    /** Saves "elsewhere" (network id 0) and "home-wpa" (id 1, password secret88) on the device. */
    private void saveNetworks() {
        WifiConfiguration other = new WifiConfiguration();
        other.SSID = "\"elsewhere\"";
        // elsewhere is saved too, so removal can be shown to touch only the tapped network.
        wifiManager.addNetwork(other);
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"home-wpa\"";
        saved.preSharedKey = "\"secret88\"";
        wifiManager.addNetwork(saved);
    }

    /** Long-presses home-wpa (group 2, row 0) and opens the menu it asks for (request 2). */
    private static WifiMoreActionDialogActivity longPressMenu(WifiManagerActivity activity) {
        ExpandableListView view = listView(activity);
        long packed = ExpandableListView.getPackedPositionForChild(2, 0);
        // The listener is called directly, with the packed position as the item id.
        view.getOnItemLongClickListener().onItemLongClick(view, null, view.getFlatListPosition(packed), packed);
        ShadowActivity.IntentForResult menu = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, menu.requestCode);
        return Robolectric.buildActivity(WifiMoreActionDialogActivity.class, menu.intent).setup().get();
    }

    // W4
    @Test
    public void aSavedNetworkCanBeForgottenFromItsLongPressMenu() throws Exception {
        saveNetworks();
        WifiManagerActivity activity = open();
        WifiMoreActionDialogActivity dialog = longPressMenu(activity);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_more_action_connect).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_more_action_update).getVisibility());
        // Disconnect is hidden because home-wpa is not the connected network.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_more_action_disconnect).getVisibility());
        dialog.findViewById(R.id.btn_more_action_remove).performClick();

        shadowOf(activity).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertNull(configured(wifiManager, "home-wpa"));
        assertNotNull(configured(wifiManager, "elsewhere"));
    }

    @Test
    public void aSavedNetworksChangedPasswordIsTheOneUsed() throws Exception {
        saveNetworks();
        WifiManagerActivity activity = open();
        WifiMoreActionDialogActivity menu = longPressMenu(activity);
        menu.findViewById(R.id.btn_more_action_update).performClick();
        shadowOf(activity).receiveResult(menu.getIntent(), shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        // Choosing update sends the user back through the same password dialog, with request 1,
        // that a new secured network gets.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, asked.requestCode);
        WifiInputPasswordDialogActivity dialog = Robolectric
                .buildActivity(WifiInputPasswordDialogActivity.class, asked.intent).setup().get();
        ((EditText) dialog.findViewById(R.id.et_wifi_password)).setText("newpass99");
        dialog.findViewById(R.id.btn_connect).performClick();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());

        assertEquals("home-wpa", text(activity, R.id.tv_connecting_ssid));
        boolean joined = false;
        for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
            // Any saved entry with the new password passes; the loop does not require the old
            // entry to be gone.
            joined |= "\"home-wpa\"".equals(config.SSID) && "\"newpass99\"".equals(config.preSharedKey);
        }
        assertTrue(joined);
    }

    // W5
    @Test
    public void aNetworksDetailsShowItsSignalAndSecurity() throws Exception {
        WifiManagerActivity activity = open();
        View row = list(activity).getChildView(2, 0, false, null, listView(activity));
        assertEquals("home-wpa", ((TextView) row.findViewById(R.id.tv_ssid)).getText().toString());
        row.findViewById(R.id.iv_more).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiDetailActivity.class.getName(), intent.getComponent().getClassName());

        WifiDetailActivity detail = Robolectric.buildActivity(WifiDetailActivity.class, intent).setup().get();
        assertEquals("WiFi详情", text(detail, R.id.tv_title_bar_title));
        assertEquals("home-wpa", text(detail, R.id.tv_wifi_ssid));
        // -45 dBm is shown as 强.
        assertEquals("强", text(detail, R.id.view_wifi_signal));
        // Worked out from the capabilities "[WPA2-PSK-CCMP][ESS]".
        assertEquals("WPA/WPA2 PSK", text(detail, R.id.tv_wifi_secure_type));
        // Not connected and no store behind it: no IP, no store rows.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_wifi_ip).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_store_name).getVisibility());
    }

    // W6
    @Test
    public void feedbackAboutTheToolReachesTheServer() throws Exception {
        WifiManagerActivity activity = open();
        activity.findViewById(R.id.iv_title_bar_more).performClick();
        // The more screen is opened for a result, but its request code is not checked.
        Intent more = shadowOf(activity).getNextStartedActivityForResult().intent;
        MoreActivity moreActivity = Robolectric.buildActivity(MoreActivity.class, more).setup().get();
        moreActivity.findViewById(R.id.rl_idea_feedback).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(moreActivity).getNextStartedActivityForResult();
        assertEquals(22, asked.requestCode);
        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, asked.intent).setup().get();

        EditText content = (EditText) feedback.findViewById(R.id.et_feekback_content);
        EditText contact = (EditText) feedback.findViewById(R.id.et_email);
        View send = feedback.findViewById(R.id.tv_send);
        // Blank content is refused before the contact is looked at.
        content.setText("   ");
        send.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        content.setText("连不上驾校的WiFi");
        contact.setText("abc");
        send.performClick();
        // "abc" is neither a mail address nor digits.
        assertEquals("请输入正确的邮箱或QQ号", ShadowToast.getTextOfLatestToast());

        // Digits alone pass as a QQ number.
        contact.setText("12345");
        send.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feedback.isFinishing();
            }
        });
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
        JsonArray kept = server.store.list("wifi/feedback");
        // Content and contact are stored joined by a comma; the last entry is read because the
        // store may already hold others.
        assertEquals("连不上驾校的WiFi,12345", kept.get(kept.size() - 1).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void feedbackTheServerRefusesStaysOnTheScreen() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        FeedbackActivity.launch(host, 22);
        final FeedbackActivity feedback = Robolectric
                .buildActivity(FeedbackActivity.class, shadowOf(host).getNextStartedActivityForResult().intent)
                .setup().get();
        ((EditText) feedback.findViewById(R.id.et_feekback_content)).setText("意见");
        ((EditText) feedback.findViewById(R.id.et_email)).setText("someone@mail.example");
        // Nulled so that tearDown does not stop the server a second time.
        server.stop();
        server = null;
        feedback.findViewById(R.id.tv_send).performClick();
        // About 2 s of real time idling lets the failed request come back; the screen must stay
        // open for the user to retry.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(feedback.isFinishing());
    }

    // W7
    @Test
    public void aPromotionShownAfterConnectingOpensItsPage() throws Exception {
        // The SDK's setting was fetched on an earlier connection.
        PreferenceUtil.putString(app, "sd323434365050103656", "1");
        // With the setting already stored, connecting leads straight to the promotion request.
        final WifiManagerActivity activity = open();
        tap(activity, 1, 0);
        systemConnects("xueche-open");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.ll_ad_info).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("驾校报名优惠，限时立减", text(activity, R.id.tv_ad_title));

        activity.findViewById(R.id.iv_ad_pic).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), page.getComponent().getClassName());
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, page).setup().get();
        // The page address comes from the server's ads data.
        assertEquals("http://wifi.lorleza.example/sdk/page/school-offer",
                shadowOf((android.webkit.WebView) ad.findViewById(R.id.webview_ad_content)).getLastLoadedUrl());
    }

    @Test
    public void aPromotionRequestTheServerRefusesShowsItsMessage() throws Exception {
        PreferenceUtil.putString(app, "sd323434365050103656", "1");
        JsonObject ads = server.store.doc("wifi/ads");
        // A non-success code with a message: the screen shows the message as a toast and keeps the
        // promotion area hidden.
        ads.addProperty("code", 101);
        ads.addProperty("message", "暂无推广");
        WifiManagerActivity activity = open();
        tap(activity, 1, 0);
        systemConnects("xueche-open");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "暂无推广".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.ll_ad_info).getVisibility());
    }
}
