/*
 * Robolectric tests for the app's push side: how the launch and the boot broadcast start the
 * notification service, how a queued message goes from the stub server through a poll into the
 * local database and a notification, where tapping each notification leads, the two detail screens
 * and the counters they report, the settings switch, and the rows kept for screen visits. setUp
 * gives every test a fresh StubServer and its PushRoutes area, which queues messages and rules and
 * reads back the counters the app reported. The helpers read the preference file and SQLite
 * database that the app itself writes, so the assertions check persisted state. tearDown destroys
 * a service only if startService created one, then stops the server.
 */
package com.zalnelix.phone.android.analysis.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.CheckBoxPreference;
import android.webkit.WebView;

import com.zalnelix.phone.android.analysis.baseservice.BaseNotificationService;
import com.zalnelix.phone.android.analysis.baseservice.BaseServiceManager;
import com.zalnelix.phone.android.analysis.bean.ActivityTrack;
import com.zalnelix.phone.android.analysis.bean.PushMessage;
import com.zalnelix.phone.android.analysis.service.yongchebao.ServiceManager;
import com.zalnelix.phone.android.analysis.utils.MySQLiteOpenHelper;
import com.zalnelix.phone.android.analysis.utils.PullServerDb;
import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.TestHost;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.Welcome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CyclicBarrier;

import stubserver.PushRoutes;
import stubserver.StubServer;

/** Push messages and screen-visit tracking. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The app id is used both when building messages and when reading counters back from
     * PushRoutes, so both must agree on it.
     */
    static final String APP = "yongchebao";
    /**
     * The action that the manifest maps to the notification service; tests compare started and
     * stopped service Intents against it.
     */
    static final String ACTION = "com.zalnelix.phone.android.yongchebao.NotificationService";
    static final String BROWSE = "com.zalnelix.phone.android.yongchebao.zixun.activity.ZixunBrowseActivity";

    StubServer server;
    PushRoutes push;
    /**
     * Set only by startService, so tearDown can tell whether a service needs destroying.
     */
    ServiceController<BaseNotificationService> service;

    @Before
    public void setUp() {
        server = TestHost.startServer();
        push = server.area(PushRoutes.class);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    static SharedPreferences prefs() {
        // The file name must match the one the push client writes, or every preference assertion
        // would read defaults.
        return TestHost.app().getSharedPreferences("pull_client_preferences", Context.MODE_PRIVATE);
    }

    /**
     * getNextStartedService removes the Intent it returns, so the lambda keeps it in a list the
     * moment it appears; a lambda cannot assign a local variable. got.add always returns true,
     * which ends the wait. If nothing starts within ms, waitUntil throws and get(0) is never
     * reached.
     */
    static Intent nextService(long ms) {
        List<Intent> got = new ArrayList<>();
        TestHost.waitUntil(() -> {
            Intent i = shadowOf(TestHost.app()).getNextStartedService();
            return i != null && got.add(i);
        }, ms);
        return got.get(0);
    }

    /** The service the host starts for an Intent, found through the manifest. */
    BaseNotificationService startService(Intent intent) throws Exception {
        // The service class comes from the manifest entry that the Intent resolves to, so the test
        // follows whatever the manifest declares.
        ResolveInfo ri = TestHost.app().getPackageManager().resolveService(intent, 0);
        assertNotNull("no service declared for " + intent, ri);
        @SuppressWarnings("unchecked")
        Class<BaseNotificationService> cls = (Class<BaseNotificationService>) Class.forName(ri.serviceInfo.name);
        // Only onCreate runs here, never onStartCommand, so the polling test depends on the
        // service starting its work in onCreate.
        service = Robolectric.buildService(cls, intent).create();
        return service.get();
    }

    /** Settings the launch writes (as Welcome does), without the start. */
    static void launchSettings() {
        // The icon, URL prefix, callback class and callback package go into the client's
        // preferences without starting any service, so each test decides when the service starts.
        ServiceManager m = new ServiceManager(TestHost.app());
        m.setNotificationIcon(R.drawable.pubblico_app_icon);
        m.setUrlPrefix("yongchebao://");
        m.setCallBackClass(BROWSE);
        m.setCallBackPackage("com.zalnelix.phone.android.yongchebao");
    }

    static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) TestHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification posted through the shadowed NotificationManager during this test,
        // whatever its tag or id.
        return shadowOf(nm).getAllNotifications();
    }

    static PushMessage message(String id, String url) {
        PushMessage m = new PushMessage();
        m.app_id = APP;
        m.msg_id = id;
        m.msg_title = "洗车优惠" + id;
        m.msg_content = "本周洗车八折";
        m.msg_url = url;
        m.moudle = "news";
        return m;
    }

    static Intent tap(Notification n) {
        // The Intent stored in the notification's PendingIntent, which is what a tap would launch.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    static int rows(String sql, String... args) {
        // A new helper opens the database on every call, and the cursor and database are closed
        // before returning, so calling this many times inside waitUntil leaves no handles open.
        // Only the row count is returned.
        SQLiteDatabase db = new MySQLiteOpenHelper(TestHost.app()).getReadableDatabase();
        Cursor c = db.rawQuery(sql, args);
        int n = c.getCount();
        c.close();
        db.close();
        return n;
    }

    @Test
    public void launchStartsThePushService() throws Exception {
        // Welcome exits when there is no card or less than 10 MB free, as PubblicoTest checks, so
        // 100 MB is mounted first.
        TestHost.mountStorage(100);
        Robolectric.buildActivity(Welcome.class).setup();
        Intent intent = nextService(5000);
        assertEquals(ACTION, intent.getAction());
        // The action must resolve through the manifest to BaseNotificationService itself.
        assertEquals(BaseNotificationService.class.getName(),
                TestHost.app().getPackageManager().resolveService(intent, 0).serviceInfo.name);
        // The default 0 only passes if the launch wrote the app icon into the client's
        // preferences.
        assertEquals(R.drawable.pubblico_app_icon, prefs().getInt("NOTIFICATION_ICON", 0));
        assertEquals(BROWSE, prefs().getString("CALLBACK_ACTIVITY_CLASS_NAME", null));
    }

    @Test
    public void bootStartsTheServiceUnlessTheServerRuleTurnsItOff() throws Exception {
        launchSettings();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        TestHost.app().sendBroadcast(boot);
        // With no server rule set, the boot broadcast must start the service.
        assertEquals(ACTION, nextService(5000).getAction());

        // Once the server has this rule for APP with the value "1", the same broadcast must start
        // nothing.
        push.setRule(APP, "关闭开机自启", "1");
        TestHost.app().sendBroadcast(boot);
        // Idling runs whatever the receiver posted to the main looper. The first start was already
        // removed by nextService, so null here means no second start happened.
        TestHost.idle();
        assertNull(shadowOf(TestHost.app()).getNextStartedService());
        // The default is true, so only a false that was actually written lets this pass.
        assertFalse(prefs().getBoolean("SETTINGS_AUTOSTART_ENABLED", true));
    }

    @Test
    public void queuedMessageIsPolledOnceStoredCountedAndNotified() throws Exception {
        launchSettings();
        int id = push.queueMessage(APP, "洗车优惠", "本周洗车八折", "http://push.example/news/1.html", 0);
        // setPackage limits resolveService to this app's own manifest.
        startService(new Intent(ACTION).setPackage(TestHost.app().getPackageName()));
        TestHost.waitUntil(() -> notifications().size() == 1, 5000);

        Notification n = notifications().get(0);
        assertEquals("本周洗车八折", n.tickerText.toString());
        assertEquals(R.drawable.pubblico_app_icon, n.icon);
        Intent tap = tap(n);
        // A message with an http URL opens NotificationWebDetailsActivity, and the whole message
        // goes along as the Serializable extra "PushMessage".
        assertEquals(NotificationWebDetailsActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(String.valueOf(id), ((PushMessage) tap.getSerializableExtra("PushMessage")).msg_id);
        // recv_num at exactly 1 shows the message was received once, not once per poll.
        assertEquals(1, push.count(APP, id, "recv_num"));
        // The message is also stored locally, marked unread.
        assertEquals(1, rows("select * from push_message where msg_id = ? and unreaded = 1", "" + id));
        // the next poll asks for messages above this one
        assertEquals(1, rows("select * from message where app_id = ? and msg_id = ?", APP, "" + id));
    }

    @Test
    public void notificationTargetsFollowTheUrlKind() {
        launchSettings();
        Notifier notifier = new Notifier(TestHost.app());
        // Notifications are posted with the package name as tag and the numeric msg_id as id,
        // which is how 7 and 8 are looked up below.
        notifier.notify(message("7", "tel:10086"));
        notifier.notify(message("8", "yongchebao://news?id=123"));
        NotificationManager nm = (NotificationManager) TestHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tel = tap(shadowOf(nm).getNotification("com.zalnelix.phone.android.yongchebao", 7));
        Intent app = tap(shadowOf(nm).getNotification("com.zalnelix.phone.android.yongchebao", 8));
        // A tel: URL becomes a plain ACTION_VIEW on that URI instead of an app screen.
        assertEquals(Intent.ACTION_VIEW, tel.getAction());
        assertEquals("tel:10086", tel.getDataString());
        // A URL starting with the prefix set in launchSettings goes to the callback class, and the
        // full URL travels as the "url" extra.
        assertEquals(BROWSE, app.getComponent().getClassName());
        assertEquals("yongchebao://news?id=123", app.getStringExtra("url"));

        // commit writes synchronously, so the Notifier already sees the switch turned off when it
        // reads it on the next line.
        prefs().edit().putBoolean("SETTINGS_NOTIFICATION_ENABLED", false).commit();
        notifier.notify(message("9", "http://push.example/9.html"));
        // Still 2: message 9 was dropped because notifications are switched off.
        assertEquals(2, notifications().size());
    }

    @Test
    public void webPageOfAMessageOpensFromTheNotification() {
        launchSettings();
        Notifier notifier = new Notifier(TestHost.app());
        notifier.notify(message("12", "http://push.example/news/12.html"));
        notifier.notify(message("13", "http://push.example/news/13.html"));
        // the older of two notifications opens its own message
        NotificationManager nm = (NotificationManager) TestHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Activity page = TestHost.open(tap(shadowOf(nm).getNotification("com.zalnelix.phone.android.yongchebao", 12)));
        // The id is looked up by name, not through an R constant, so the lookup does not depend on
        // which R class holds it.
        WebView web = page.findViewById(page.getResources().getIdentifier("webView1", "id", page.getPackageName()));
        assertEquals("http://push.example/news/12.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(TestHost.texts(page).contains("洗车优惠12"));
        // Opening the page reports one view and one URL open for message 12.
        assertEquals(1, push.count(APP, 12, "view_num"));
        assertEquals(1, push.count(APP, 12, "url_num"));

        page.findViewById(page.getResources().getIdentifier("back_button", "id", page.getPackageName())).performClick();
        assertTrue(page.isFinishing());
        // Back finishes the page and opens the callback class instead of returning to nothing.
        assertEquals(BROWSE, TestHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void textPageOfAMessageShowsItAndOpensItsTarget() {
        launchSettings();
        // The intent is built by hand the way a notification would carry it, with the message as
        // the "PushMessage" extra.
        Intent intent = new Intent(TestHost.app(), NotificationDetailsActivity.class)
                .putExtra("PushMessage", message("21", "yongchebao://news?id=1001"));
        Activity page = TestHost.open(intent);
        assertTrue(TestHost.texts(page).contains("洗车优惠21"));
        assertTrue(TestHost.texts(page).contains("本周洗车八折"));
        assertEquals(1, push.count(APP, 21, "view_num"));

        page.findViewById(page.getResources().getIdentifier("detail_info_view_button", "id", page.getPackageName()))
                .performClick();
        Intent next = TestHost.nextStarted();
        assertEquals(BROWSE, next.getComponent().getClassName());
        // The message's moudle value goes along to the callback screen under the same key.
        assertEquals("news", next.getStringExtra("moudle"));
        assertEquals(1, push.count(APP, 21, "url_num"));
        assertTrue(page.isFinishing());
        Activity article = TestHost.open(next);
        // The article screen loads its content from the stub server in the background, so the test
        // waits for text from that content to show up.
        TestHost.waitUntil(() -> TestHost.texts(article).contains("五月乘用车销量同比增长"), 10000);
    }

    @Test
    public void settingsScreenSwitchesTheServiceOffAndOn() {
        launchSettings();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // viewNotificationSettings asks for the settings screen to start; openNext then builds it
        // the way the host would.
        BaseServiceManager.viewNotificationSettings(host);
        NotificationSettingsActivity settings = TestHost.openNext();
        CheckBoxPreference on = (CheckBoxPreference) settings.findPreference("SETTINGS_NOTIFICATION_ENABLED");
        assertTrue(on.isChecked());
        assertEquals("推送消息已开启", on.getTitle().toString());

        // A click on list position 1 toggles the enable checkbox, as the assertions that follow
        // show.
        settings.getPreferenceScreen().onItemClick(null, null, 1, 0);
        assertFalse(prefs().getBoolean("SETTINGS_NOTIFICATION_ENABLED", true));
        // Turning push off stops the service by its action and shows a dialog; the sound option is
        // disabled along with it.
        assertEquals(ACTION, shadowOf(TestHost.app()).getNextStoppedService().getAction());
        assertEquals("推送消息已关闭", on.getTitle().toString());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(settings.findPreference("SETTINGS_SOUND_ENABLED").isEnabled());

        // A second click on the same position turns push back on and starts the service again.
        settings.getPreferenceScreen().onItemClick(null, null, 1, 0);
        assertTrue(prefs().getBoolean("SETTINGS_NOTIFICATION_ENABLED", false));
        assertEquals(ACTION, shadowOf(TestHost.app()).getNextStartedService().getAction());
    }

    @Test
    public void screenVisitsAreTracked() {
        // setup takes the screen through onResume and pause takes it through onPause, so exactly
        // one row for each status is expected.
        ActivityController<com.zalnelix.phone.android.yongchebao.setting.activity.Home> c =
                Robolectric.buildActivity(com.zalnelix.phone.android.yongchebao.setting.activity.Home.class).setup();
        c.pause();
        String name = "com.zalnelix.phone.android.yongchebao.setting.activity.Home";
        // The rows are polled rather than read once, because the track is written off the main
        // thread.
        TestHost.waitUntil(() -> rows("select * from activity_track where activity_name = ? and status = 'onResume'", name) == 1
                && rows("select * from activity_track where activity_name = ? and status = 'onPause'", name) == 1, 5000);
    }

    @Test
    public void firstOpenFromTwoThreadsAtOnceKeepsBothRows() throws Exception {
        // Twenty rounds make it likely that at least one round hits the two threads opening the
        // database at the same time.
        for (int round = 0; round < 20; round++) {
            // Deleting the file means both threads race on creating the database, not just on
            // opening it.
            TestHost.app().deleteDatabase("pull_server.db");
            // The barrier holds both threads until each has arrived, so they construct
            // PullServerDb at the same moment.
            CyclicBarrier start = new CyclicBarrier(2);
            // Both threads may add at once, so the list must be safe for concurrent writes.
            List<Throwable> errors = new CopyOnWriteArrayList<>();
            Thread[] threads = new Thread[2];
            for (int t = 0; t < 2; t++) {
                threads[t] = new Thread(() -> {
                    try {
                        start.await();
                        PullServerDb db = new PullServerDb(TestHost.app());
                        db.addActivityTrack(new ActivityTrack());
                        db.closeDB();
                    } catch (Throwable e) {
                        errors.add(e);
                    }
                });
                threads[t].start();
            }
            for (Thread t : threads) {
                t.join();
            }
            // Comparing against an empty list puts any exception from either thread into the
            // failure message.
            assertEquals(new ArrayList<Throwable>(), new ArrayList<>(errors));
            // Both inserts must survive even when the two connections opened the new database
            // together.
            assertEquals(2, rows("select * from activity_track"));
        }
    }
}
