/*
 * Drives the account screens end to end under Robolectric against a stub server that each test
 * starts fresh and stops afterwards, so accounts made with AccountApi exist only within one test.
 * Most tests open the settings tab, click its user-centre row, fill fields and then read toasts,
 * started Intents and the shared preferences that the app writes on login and clears on logout.
 * The static helpers are reused by UserInfoTest. startedBy drains the queue of started activities
 * before clicking, so its answer always belongs to that click, while started polls the queue for
 * an Intent that the app starts after background work.
 */
package com.zalnelix.phone.android.yongchebao.user;

import static com.zalnelix.phone.android.yongchebao.TestHost.click;
import static com.zalnelix.phone.android.yongchebao.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.TestHost;
import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.user.activity.ShopInfo;
import com.zalnelix.phone.android.yongchebao.user.activity.UserInfo;
import com.zalnelix.phone.android.yongchebao.user.activity.UserLogin;
import com.zalnelix.phone.android.yongchebao.user.api.AccountApi;
import com.zalnelix.phone.android.yongchebao.user.crop.ListViewUtils;
import com.zalnelix.phone.android.yongchebao.user.entity.ShopInfoEntity;
import com.zalnelix.phone.android.yongchebao.user.entity.UserInfoEntity;
import com.zalnelix.phone.android.yongchebao.wxapi.WXEntryActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.UserRoutes;

/** Accounts: login, password retrieval, registration, logout, the list height helper and the WeChat callback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Package prefix used to build fully qualified activity names for comparison with an Intent's
     * component class name.
     */
    static final String P = "com.zalnelix.phone.android.yongchebao.";
    private StubServer server;

    @Before
    public void setUp() {
        // A fresh server per test keeps registered members and recorded mails from leaking between
        // tests.
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginRefusesEmptyAndWrongThenRemembers() {
        // The account is made through the API, not the UI, so this test exercises only the login
        // screen.
        AccountApi.regist("li@example.com", "secret1");
        Activity login = loginFromSettings();
        assertEquals("登录通行证", text(login, R.id.text_title));
        // An empty form is refused at once, and the user name is checked before the password; the
        // toast is read without waiting because no request is sent.
        click(login, R.id.user_login_btn_confirm);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.username_input, "li@example.com");
        click(login, R.id.user_login_btn_confirm);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.password_input, "secret2");
        click(login, R.id.user_login_btn_confirm);
        // A wrong password needs a server round trip, so the toast is polled, and the screen must
        // stay open for another try.
        waitToast("密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.password_input, "secret1");
        ((CheckBox) login.findViewById(R.id.user_login_chk_rem)).setChecked(true);
        click(login, R.id.user_login_btn_confirm);
        // Success starts UserInfo with the member parcelled under "user_info" and finishes the
        // login screen.
        UserInfoEntity user = started(UserInfo.class).getParcelableExtra("user_info");
        assertTrue(login.isFinishing());
        assertEquals("li@example.com", user.getLoginName());
        assertEquals(user.getMemberId(), pref("pref_user_login_uid"));
        assertEquals("li@example.com", pref("pref_user_login_uname"));
        // The remembered password is the StringUtil.encrypt form, not the typed text.
        assertEquals(StringUtil.encrypt("secret1"), pref("pref_user_login_password"));
        // Type "1" marks a car owner; the nickname is the part of the login name before '@'.
        assertEquals("1", pref("pref_user_type"));
        assertEquals("li", pref("pref_user_nickname"));
    }

    @Test
    public void loginWithoutRememberStoresNoLogin() {
        AccountApi.regist("ma@example.com", "secret1");
        login("ma@example.com", "secret1", false);
        // Without remember, uid and password read as empty, and the user-centre row still opens
        // UserLogin, so the app treats nobody as logged in.
        assertEquals("", pref("pref_user_login_uid"));
        assertEquals("", pref("pref_user_login_password"));
        assertEquals(P + "user.activity.UserLogin", startedBy(settingTab(), R.id.ll_setting_user_center).getComponent().getClassName());
    }

    @Test
    public void loginNameWithoutAtSignIsTheWholeNickname() {
        AccountApi.regist("13900000000", "secret1");
        // A name with no '@' becomes the whole nickname, both in preferences and on the UserInfo
        // screen built from the started Intent.
        Intent shown = login("13900000000", "secret1", true);
        assertEquals("13900000000", pref("pref_user_nickname"));
        assertEquals("13900000000", text(TestHost.open(shown), R.id.user_info_nickname));
        // The profile opened from settings fetches its data, so its nickname is polled before the
        // logout button is found by its text.
        Activity fetched = TestHost.open(startedBy(settingTab(), R.id.ll_setting_user_center));
        TestHost.waitUntil(() -> "13900000000".equals(text(fetched, R.id.user_info_nickname)), 5000);
        withText(fetched.getWindow().getDecorView(), "退出登录").performClick();

        AccountApi.registShop("13800000000", "secret1", "洁车坊", "长安街1号", "");
        Activity login = loginFromSettings();
        type(login, R.id.username_input, "13800000000");
        type(login, R.id.password_input, "secret1");
        ((CheckBox) login.findViewById(R.id.user_login_chk_rem)).setChecked(true);
        click(login, R.id.user_login_btn_confirm);
        // A shop member's login starts ShopInfo rather than UserInfo, and the nickname rule is the
        // same.
        started(ShopInfo.class);
        assertEquals("13800000000", pref("pref_user_nickname"));
    }

    @Test
    public void storedLoginSignsInAgainByItself() {
        AccountApi.regist("zhou@example.com", "secret1");
        login("zhou@example.com", "secret1", true);
        // a screen that sends the user to login (e.g. ActivityUtils.startLogin)
        TestHost.open(new Intent(TestHost.app(), UserLogin.class));
        // With a login remembered, opening UserLogin directly starts UserInfo with no typing or
        // button press.
        UserInfoEntity user = started(UserInfo.class).getParcelableExtra("user_info");
        assertEquals("zhou@example.com", user.getLoginName());
    }

    @Test
    public void retrievePasswordMailsANewOne() {
        AccountApi.regist("zhao@example.com", "secret1");
        Activity login = loginFromSettings();
        assertEquals("忘记密码", text(login, R.id.user_login_btn_retrieve));
        Activity retrieve = TestHost.open(startedBy(login, R.id.user_login_btn_retrieve));
        // Checks run in a fixed order: name empty, then email empty, then email format. Judged by
        // the toasts, the view with id retrieve_password_email takes the user name and
        // retrieve_password_phone takes the email.
        click(retrieve, R.id.change_password_button);
        assertEquals("用户名为空", ShadowToast.getTextOfLatestToast());
        type(retrieve, R.id.retrieve_password_email, "zhao@example.com");
        click(retrieve, R.id.change_password_button);
        assertEquals("邮箱为空", ShadowToast.getTextOfLatestToast());
        type(retrieve, R.id.retrieve_password_phone, "zhao.example.com");
        click(retrieve, R.id.change_password_button);
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // A well-formed email that does not belong to the account fails on the server, and the
        // screen stays open.
        type(retrieve, R.id.retrieve_password_phone, "qian@example.com");
        click(retrieve, R.id.change_password_button);
        waitToast("发送找回密码邮件失败，请检查网络");
        assertFalse(retrieve.isFinishing());

        type(retrieve, R.id.retrieve_password_phone, "zhao@example.com");
        click(retrieve, R.id.change_password_button);
        waitToast("请到邮箱中查收您的最新密码");
        assertTrue(retrieve.isFinishing());
        // The stub records the last mail per address; the new password is whatever follows the
        // last full-width colon in the body.
        String mail = server.area(UserRoutes.class).mails.get("zhao@example.com");
        assertTrue(mail.startsWith("用车宝重置密码"));
        String fresh = mail.substring(mail.lastIndexOf('：') + 1);
        // The mailed password now logs in and the old one no longer does; the login answer reports
        // success as state "0".
        assertTrue(AccountApi.login("zhao@example.com", StringUtil.encrypt(fresh)).contains("\"state\":\"0\""));
        assertFalse(AccountApi.login("zhao@example.com", StringUtil.encrypt("secret1")).contains("\"state\":\"0\""));
    }

    @Test
    public void carOwnerRegistersOnceAndCanLogIn() {
        Activity register = TestHost.open(startedBy(loginFromSettings(), R.id.user_login_btn_car_owner_register));
        assertEquals("车主注册", text(register, R.id.text_title));
        // Each refusal is checked by submit straight after the click; a null toast means the form
        // passed and was sent. "abc12" has five characters, below the six-character minimum.
        fillCarOwner(register, "", "secret1", "secret1", "用户名不能为空");
        fillCarOwner(register, "chen", "secret1", "secret1", "用户名必须是电子邮箱");
        fillCarOwner(register, "chen@example.com", "secret1", "", "重复密码不能为空");
        fillCarOwner(register, "chen@example.com", "secret1", "secret2", "两次输入的密码不一致");
        fillCarOwner(register, "chen@example.com", "abc12", "abc12", "密码必须为6-32位数字字母组合");
        fillCarOwner(register, "chen@example.com", "secret1", "secret1", null);
        UserInfoEntity user = started(UserInfo.class).getParcelableExtra("user_info");
        assertTrue(register.isFinishing());
        assertEquals("chen@example.com", user.getLoginName());
        assertEquals(user.getMemberId(), pref("pref_user_login_uid"));
        assertEquals("chen@example.com", pref("pref_user_login_uname"));
        assertEquals("1", pref("pref_user_type"));
        assertEquals("chen", pref("pref_user_nickname"));

        // A second registration screen with the same name is refused by the server; the screen
        // stays open and the first password still logs in.
        Activity again = TestHost.open(new Intent(TestHost.app(), register.getClass()));
        fillCarOwner(again, "chen@example.com", "other12", "other12", null);
        waitToast("该用户名已被注册");
        assertFalse(again.isFinishing());
        assertTrue(AccountApi.login("chen@example.com", StringUtil.encrypt("secret1")).contains("\"state\":\"0\""));
    }

    @Test
    public void shopOwnerRegistersWithCompany() {
        Activity register = TestHost.open(startedBy(loginFromSettings(), R.id.user_login_btn_shop_owner_register));
        assertEquals("商家注册", text(register, R.id.text_title));
        fillShopOwner(register, "shop@example.com", "", "长安街1号", "13800000000", "公司名称不能为空");
        // An address of a single space counts as empty, so the check trims; a 12-digit phone
        // number fails the 11-digit limit.
        fillShopOwner(register, "shop@example.com", "洁车坊", " ", "13800000000", "公司地址不能为空");
        fillShopOwner(register, "shop@example.com", "洁车坊", "长安街1号", "138000000001", "号码不能大于11位");
        fillShopOwner(register, "shop@example.com", "洁车坊", "长安街1号", "13800000000", null);
        ShopInfoEntity shop = started(ShopInfo.class).getParcelableExtra("shop_info");
        // Shop members are type "2", and the nickname again comes from the part of the email
        // before '@'.
        assertEquals("2", shop.getMemberType());
        assertEquals("洁车坊", shop.getName());
        assertEquals("长安街1号", shop.getAddress());
        assertEquals("13800000000", shop.getTel());
        assertEquals(shop.getMemberId(), pref("pref_user_login_uid"));
        assertEquals("2", pref("pref_user_type"));
        assertEquals("shop", pref("pref_user_nickname"));
        // The server's member record keeps the company name under "name".
        assertEquals("洁车坊", server.area(UserRoutes.class).member(shop.getMemberId()).get("name").getAsString());
        // the shop owner logs in later as such
        assertTrue(AccountApi.login("shop@example.com", StringUtil.encrypt("secret1")).contains("\"member_type\":\"2\""));
    }

    @Test
    public void carOwnerLogsOut() {
        AccountApi.regist("wu@example.com", "secret1");
        login("wu@example.com", "secret1", true);
        Activity info = TestHost.open(startedBy(settingTab(), R.id.ll_setting_user_center));
        // Logout is pressed only after the fetched nickname shows, so the profile is fully loaded
        // first.
        TestHost.waitUntil(() -> "wu".equals(text(info, R.id.user_info_nickname)), 5000);
        withText(info.getWindow().getDecorView(), "退出登录").performClick();
        assertTrue(info.isFinishing());
        // All five login preferences must read as empty after logout, and the row then leads to
        // the login screen again.
        for (String key : new String[] {"uid", "uname", "password"}) {
            assertEquals("", pref("pref_user_login_" + key));
        }
        assertEquals("", pref("pref_user_type"));
        assertEquals("", pref("pref_user_nickname"));
        assertEquals(P + "user.activity.UserLogin", startedBy(settingTab(), R.id.ll_setting_user_center).getComponent().getClassName());
    }

    @Test
    public void listHeightIsTheSumOfItsRows() {
        Activity a = Robolectric.setupActivity(Activity.class);
        ListView list = new ListView(a);
        a.setContentView(list);
        // The two-line middle row makes the rows differ in height, so a result of one row height
        // times three would not pass.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, List.of("a", "b\nb", "c"));
        list.setAdapter(adapter);
        ListViewUtils.setHeightToContent(list);
        int sum = 0;
        for (int i = 0; i < 3; i++) {
            // Each row is measured with spec 0, which is MeasureSpec.UNSPECIFIED with size 0, so
            // it takes its natural height.
            View row = adapter.getView(i, null, list);
            row.measure(0, 0);
            sum += row.getMeasuredHeight();
        }
        // Three rows have two dividers between them, so the expected height is the row sum plus
        // twice the divider height.
        assertEquals(sum + 2 * list.getDividerHeight(), list.getLayoutParams().height);
    }

    @Test
    public void wechatCallbackShowsAppExtendInfo() throws Exception {
        // The WeChat callback activity must be exported so another app can start it.
        assertTrue(TestHost.app().getPackageManager()
                .getActivityInfo(new ComponentName(TestHost.app(), WXEntryActivity.class), 0).exported);
        Intent other = new Intent(TestHost.app(), WXEntryActivity.class).putExtra("wx_media_type", "text");
        // Any media type other than "appextend" finishes at once without a toast.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, other).create().get().isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        Intent ext = new Intent(TestHost.app(), WXEntryActivity.class)
                .putExtra("wx_media_type", "appextend").putExtra("wx_ext_info", "来自微信的消息");
        // For "appextend" the "wx_ext_info" text becomes the toast, and the activity still
        // finishes.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, ext).create().get().isFinishing());
        assertEquals("来自微信的消息", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** The settings tab, opened from the fourth TabSpec of pubblico.activity.Home. */
    static Activity settingTab() {
        // setup() creates, starts and resumes Home so its tab host is filled; index 3 is the
        // fourth tab.
        TabActivity tabs = Robolectric.buildActivity(com.zalnelix.phone.android.yongchebao.pubblico.activity.Home.class).setup().get();
        return TestHost.open(TestHost.tabIntents(tabs.getTabHost()).get(3));
    }

    /**
     * Opens whatever the user-centre row starts; this is the login screen only when no login is
     * stored.
     */
    static Activity loginFromSettings() {
        return TestHost.open(startedBy(settingTab(), R.id.ll_setting_user_center));
    }

    /** Logs in on the login screen that the settings tab opens; answers the UserInfo Intent it started. */
    static Intent login(String name, String password, boolean remember) {
        // The remember box is set from the argument in both directions, so a true left from an
        // earlier use of the screen cannot leak into a false case.
        Activity login = loginFromSettings();
        type(login, R.id.username_input, name);
        type(login, R.id.password_input, password);
        ((CheckBox) login.findViewById(R.id.user_login_chk_rem)).setChecked(remember);
        click(login, R.id.user_login_btn_confirm);
        return started(UserInfo.class);
    }

    static Intent startedBy(Activity a, int id) {
        // The empty loop discards every Intent already queued, so the single Intent read after the
        // click is the one that click started, or null if it started none.
        while (TestHost.nextStarted() != null) {
        }
        click(a, id);
        return TestHost.nextStarted();
    }

    /** Waits for the app to start the activity (after background work) and answers its Intent. */
    static Intent started(Class<?> cls) {
        // A one-element array lets the lambda keep the polled Intent. Each poll consumes one
        // queued Intent, so the first one started must be of the expected class or the assertion
        // fails.
        Intent[] next = new Intent[1];
        TestHost.waitUntil(() -> (next[0] = TestHost.nextStarted()) != null, 5000);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static void fillCarOwner(Activity a, String name, String pw, String again, String toast) {
        type(a, R.id.car_owner_register_user_name, name);
        type(a, R.id.car_owner_register_user_password, pw);
        type(a, R.id.car_owner_register_user_password_again, again);
        submit(a, R.id.car_owner_register_submit, toast);
    }

    private static void fillShopOwner(Activity a, String name, String company, String address, String tel, String toast) {
        type(a, R.id.edt_name, name);
        type(a, R.id.edt_passwd, "secret1");
        type(a, R.id.shop_owner_input_password_repeat, "secret1");
        type(a, R.id.edt_company_name, company);
        type(a, R.id.edt_company_address, address);
        type(a, R.id.edt_company_tel, tel);
        submit(a, R.id.shop_owner_btn_confirm, toast);
    }

    /** Clicks; a refusal shows its toast at once and sends nothing. */
    private static void submit(Activity a, int id, String toast) {
        // Resetting first means a null expectation passes only if the click showed no toast at
        // all. The toast is read without waiting, so a refusal must appear synchronously.
        ShadowToast.reset();
        click(a, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static void waitToast(String text) {
        // Polls the latest toast up to the 5000 bound; an earlier toast with other text does not
        // satisfy it.
        TestHost.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String pref(String key) {
        // Missing keys read as "", so an empty result covers both cleared and never-written
        // values.
        return PrefUtil.getString(TestHost.app(), key, "");
    }

    /**
     * Depth-first search in child order that returns the first view whose whole text matches
     * exactly, or null when none does.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
