package cn.com.velbetia.android.browser.learndrivecar.personal.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.main.cityandschool.SchoolData;
import cn.com.velbetia.android.browser.learndrivecar.main.cityandschool.SelectSchoolActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** The signed-in account is the one AccountUtils saved; signing out keeps it without its session. */
@RunWith(RobolectricTestRunner.class)
public class AccountUtilsTest {

    /**
     * Every field is set so that the round trip below checks that each one survives saving.
     */
    private static Account account(int type, String sessionId) {
        Account account = new Account();
        account.setType(type);
        account.setUserName("xueche01");
        account.setSessionId(sessionId);
        account.setNickName("小明");
        account.setUserId("10086");
        account.setGender(1);
        account.setCityName("广州");
        account.setDrivingSchool("东方驾校");
        account.setPhoneNum("138****0000");
        return account;
    }

    @Test
    public void aSavedAccountIsTheLoggedInAccountUntilLogout() {
        Application app = RuntimeEnvironment.getApplication();
        // Before any save there is no account at all, not an empty one.
        assertNull(AccountUtils.getLoginAccount(app));
        assertFalse(AccountUtils.isLogin(app));

        AccountUtils.saveAccount(app, account(AccountUtils.PASSPORT, "s3ss10n"));
        Account saved = AccountUtils.getLoginAccount(app);
        assertEquals("xueche01", saved.getUserName());
        assertEquals("s3ss10n", saved.getSessionId());
        assertEquals("小明", saved.getNickName());
        assertEquals("10086", saved.getUserId());
        assertEquals(1, saved.getGender());
        assertEquals("广州", saved.getCityName());
        assertEquals("东方驾校", saved.getDrivingSchool());
        assertEquals("138****0000", saved.getPhoneNum());
        assertTrue(AccountUtils.isLogin(app));
        // isPcLogin holds for a PASSPORT account; the WECHAT test shows it is false for other
        // types.
        assertTrue(AccountUtils.isPcLogin(app));

        AccountUtils.loginOut(app);
        assertFalse(AccountUtils.isLogin(app));
        // Signing out keeps the account but leaves its session as "", not null, and isLogin turns
        // false.
        assertEquals("", AccountUtils.getLoginAccount(app).getSessionId());
        assertEquals("xueche01", AccountUtils.getLoginAccount(app).getUserName());
    }

    @Test
    public void aThirdPartyAccountIsLoggedInButNotAPassportLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // A WECHAT account counts as signed in, yet it is not a passport log-in.
        AccountUtils.saveAccount(app, account(AccountUtils.WECHAT, "wx5ess"));
        assertTrue(AccountUtils.isLogin(app));
        assertFalse(AccountUtils.isPcLogin(app));
        assertEquals(AccountUtils.WECHAT, AccountUtils.getLoginAccount(app).getType());
    }

    /** A school chosen from 我的 while signed in is kept on the account: the next sign-in gives it. */
    @Test
    public void aSchoolChosenWhileSignedInComesBackWithTheNextSignIn() throws Exception {
        StubServer server = StubServer.start(Paths.get("stubs/server/data"));
        try {
            final Application app = RuntimeEnvironment.getApplication();
            // The school page needs a cityId extra; for this city the stub serves three schools
            // (see the wait below).
            SelectSchoolActivity schools = Robolectric.buildActivity(SelectSchoolActivity.class,
                    new Intent(app, SelectSchoolActivity.class).putExtra("cityId", "440100")).setup().get();
            AccountUtils.login(schools, "xueyuan01", "xc123456", null);
            assertTrue(ForumTesting.await(() -> AccountUtils.isLogin(app)));
            // The first sign-in brings the school that the server holds for this user.
            assertEquals("城东驾校", AccountUtils.getLoginAccount(app).getDrivingSchool());
            final ListView list = (ListView) schools.findViewById(R.id.list_school);
            assertTrue(ForumTesting.await(() -> list.getAdapter().getCount() == 3));
            // The row is found by name, not position, so the order of the list does not matter.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if ("白云驾校".equals(((SchoolData) list.getAdapter().getItem(i)).getSchool())) {
                    list.performItemClick(null, i, 0);
                }
            }
            // Waiting for this toast makes sure the upload has finished before signing out.
            assertTrue(ForumTesting.await(() -> "上传驾校成功".equals(ShadowToast.getTextOfLatestToast())));

            AccountUtils.loginOut(app);
            // This second sign-in reads the school back from the server, which shows the choice
            // was stored there.
            AccountUtils.login(schools, "xueyuan01", "xc123456", null);
            assertTrue(ForumTesting.await(() -> AccountUtils.isLogin(app)));
            assertEquals("白云驾校", AccountUtils.getLoginAccount(app).getDrivingSchool());
        } finally {
            // Stopping in finally means a failed assert does not leave the server running into the
            // next test.
            server.stop();
        }
    }
}
