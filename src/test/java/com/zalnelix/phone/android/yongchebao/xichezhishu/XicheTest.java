/*
 * Exercises the wash index feature: the index tab reached through Home, its trend, detail and
 * share actions, the wash history screen, and the reminder alarm. Each test seeds its inputs
 * first. The place is an Address put into LocationTracker, the forecast comes from the stub
 * server, and wash dates go through HistoryDao. The screens are then read. Dates are built
 * relative to today with day, so the assertions hold on any run date.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu;

import static com.zalnelix.phone.android.yongchebao.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.TestHost;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.CityList;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.Home;
import com.zalnelix.phone.android.yongchebao.pubblico.common.LocationTracker;
import com.zalnelix.phone.android.yongchebao.pubblico.entity.CityEntity;
import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.setting.activity.CarWashManage;
import com.zalnelix.phone.android.yongchebao.xichezhishu.activity.WeatherDetailActivity;
import com.zalnelix.phone.android.yongchebao.xichezhishu.activity.XicheAlertActivity;
import com.zalnelix.phone.android.yongchebao.xichezhishu.activity.XicheHistoryActivity;
import com.zalnelix.phone.android.yongchebao.xichezhishu.activity.XicheIndexActivity;
import com.zalnelix.phone.android.yongchebao.xichezhishu.activity.XicheWeatherTrend;
import com.zalnelix.phone.android.yongchebao.xichezhishu.d.HistoryDao;
import com.zalnelix.phone.android.yongchebao.xichezhishu.d.HistoryDbHelper;
import com.zalnelix.phone.android.yongchebao.xichezhishu.e.AlarmScheduler;
import com.zalnelix.phone.android.yongchebao.xichezhishu.view.WeatherTrendView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The wash index tab as the app reaches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XicheTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The helper and the tracker keep process-wide statics: each test starts from none.
        TestHost.setStatic(HistoryDbHelper.class, "instance", null);
        TestHost.setStatic(LocationTracker.class, "myAddress", null);
        TestHost.setStatic(LocationTracker.class, "lastAddress", null);
        server = TestHost.startServer();
        // Screenshots are written under external storage, which every test needs mounted.
        TestHost.mountStorage(100);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- the index tab

    @Test
    public void tabShowsFourDaysOfLocatedCity() {
        XicheIndexActivity a = openTab("北京市", "海淀区");
        // The place line is sub-locality, a comma, two spaces, then locality.
        assertEquals("海淀区,  北京市", text(a, R.id.today_date));
        assertEquals("18°", text(a, R.id.weatherdetail_temp_text));
        assertEquals("晴", text(a, R.id.today_weather_text));
        // today_wind_text holds today's range, high before low.
        assertEquals("18°~5°", text(a, R.id.today_wind_text));
        // Today as month-day plus a space, followed by the Chinese weekday name.
        assertEquals(day(0, "MM-dd ") + day(0, "EEEE"), text(a, R.id.weatherdetail_location_text));
        // days 2..4: range and weekday per column
        assertEquals("20°~7°", text(a, R.id.today_date_two));
        assertEquals(day(1, "EEEE"), text(a, R.id.today_date_three));
        assertEquals("14°~3°", text(a, R.id.date_weather_two_text));
        assertEquals(day(3, "EEEE"), text(a, R.id.date_weather_three_text));
        assertNotNull(((ImageView) a.findViewById(R.id.photo)).getDrawable());
        assertNotNull(((ImageView) a.findViewById(R.id.wash_icon)).getDrawable());
        // rain on the fourth day: 较适宜, three stars
        assertEquals("较适宜", text(a, R.id.wash_text));
        // One child view per star: in these tests 适宜 gives four, 较适宜 three and 不宜 one.
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.star_container)).getChildCount());
        // The title names the last wash; no date is recorded here.
        assertEquals("没有洗过车", text(a, R.id.text_title));
        TestHost.shot(a, "xiche_index");
    }

    @Test
    public void noCityOpensCityListAndUsesItsResult() {
        // With no Address the tab has no place, so it starts CityList for a result.
        XicheIndexActivity a = openTab(null, null);
        Intent asked = TestHost.nextStarted();
        assertEquals(CityList.class.getName(), asked.getComponent().getClassName());
        // A city picked from the list is shown with 中国 after it.
        chooseCity(a, asked, "杭州");
        assertEquals("杭州,  中国", text(a, R.id.today_date));
        assertEquals("不宜", text(a, R.id.wash_text));
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.star_container)).getChildCount());
    }

    @Test
    public void cityRules_bigCitySubstituteUnknownCityAndLocalityFallback() {
        XicheIndexActivity a = openTab(null, null);
        Intent asked = TestHost.nextStarted();
        // Picking 北京 shows 海淀区 with it, so the chosen city is looked up through a district.
        chooseCity(a, asked, "北京");
        assertEquals("海淀区,  北京", text(a, R.id.today_date));

        // A city without forecast data toasts a failure and leaves the shown place unchanged.
        chooseCity(a, asked, "拉萨");
        assertEquals("获取天气失败", ShadowToast.getTextOfLatestToast());
        assertEquals("海淀区,  北京", text(a, R.id.today_date));

        // an unknown locality falls back to the sub-locality
        XicheIndexActivity b = openTab("火星市", "浦东区");
        // With no data for 火星市, 浦东区 is looked up, and the place line still shows the given city
        // name.
        assertEquals("浦东区,  火星市", text(b, R.id.today_date));
        assertEquals("不宜", text(b, R.id.wash_text));
    }

    @Test
    public void refreshFetchesAgainForTheCurrentPlace() {
        // Neither name has data, so the first fetch fails and wash_text stays empty.
        XicheIndexActivity a = openTab("火星市", "火星区");
        assertEquals("获取天气失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.wash_text));
        // Refresh reads the current Address from LocationTracker again instead of reusing the
        // failed place.
        locate("天津市", "静海县");
        Button refresh = a.findViewById(R.id.refresh_button);
        assertEquals("刷新", refresh.getText().toString());
        ShadowToast.reset();
        refresh.performClick();
        waitForWeather(a);
        assertEquals("静海县,  天津市", text(a, R.id.today_date));
        assertEquals("适宜", text(a, R.id.wash_text));
        assertEquals(4, ((LinearLayout) a.findViewById(R.id.star_container)).getChildCount());
    }

    @Test
    public void lastWashInTitleAndPref() {
        HistoryDao dao = new HistoryDao(TestHost.app());
        // Added with the newer date first; the title and the pref must show the latest date, three
        // days ago, not the last one added.
        dao.addDate(day(-3, "yyyy-MM-dd"));
        dao.addDate(day(-9, "yyyy-MM-dd"));
        XicheIndexActivity a = openTab("北京市", "海淀区");
        assertEquals(day(-3, "yyyy-MM-dd") + "洗过车", text(a, R.id.text_title));
        // The same pref key is what the reminder tests set to drive AlarmScheduler.
        assertEquals(day(-3, "yyyy-MM-dd"), PrefUtil.getString(a, "pref_last_xiche_hostory", null));
    }

    @Test
    public void washingNowSavesScreenshotAndHistory() {
        XicheIndexActivity a = openTab("北京市", "海淀区");
        String today = day(0, "yyyy-MM-dd");
        // This button records a wash today: it retitles the screen, stores today in the history
        // and saves a screenshot named after the date.
        a.findViewById(R.id.weather_detail_button).performClick();
        TestHost.waitUntil(() -> "添加到洗车历史~".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("正在洗车中~~", text(a, R.id.text_title));
        assertTrue(screenshot(today).length() > 0);
        assertEquals(Arrays.asList(today), new HistoryDao(a).getAllDates());
    }

    @Test
    public void trendPageAndChart() {
        XicheIndexActivity a = openTab("北京市", "海淀区");
        byText(a, "天气趋势").performClick();
        XicheWeatherTrend t = TestHost.openNext();
        assertEquals("天气趋势", text(t, R.id.text_title));
        // Day one is labelled 今天 instead of its weekday.
        assertEquals("今天", text(t, R.id.date_one_title));
        // Weekdays show as a space plus 周 and the day; 星期四 becomes " 期四" and then " 周四" through
        // these two replacements.
        assertEquals(day(1, "EEEE").replace('星', ' ').replace('期', '周'), text(t, R.id.date_two_title));
        assertEquals(day(0, "MM-dd"), text(t, R.id.date_one));
        assertEquals(day(3, "MM-dd"), text(t, R.id.date_four));
        assertEquals("晴", text(t, R.id.tv_310_one));
        assertEquals("小雨", text(t, R.id.tv_16_four));
        // The title-bar button shows the sub-locality.
        assertEquals("海淀区", ((Button) t.findViewById(R.id.button_right_srcicon)).getText().toString());
        ViewGroup chart = t.findViewById(R.id.weather_trend_layout);
        assertTrue(chart.getChildAt(0) instanceof WeatherTrendView);
        TestHost.shot(t, "xiche_trend"); // draws the chart (onDraw)
    }

    @Test
    public void trendBeforeDataOnlyToasts() {
        // Before any forecast arrives the trend button only toasts and starts nothing.
        XicheIndexActivity a = openTab("火星市", "火星区");
        byText(a, "天气趋势").performClick();
        assertEquals("正在等待刷新洗车指数数据", ShadowToast.getTextOfLatestToast());
        assertNull(TestHost.nextStarted());
    }

    @Test
    public void shareTodaysAdvice() {
        XicheIndexActivity a = openTab("北京市", "海淀区");
        byText(a, "分享").performClick();
        // Item 0 of the share dialog picks the first platform; a confirmation dialog must then be
        // accepted.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        // The first platform's shared list records the ShareParams it was sent.
        Platform.ShareParams sp = ShareSDK.getPlatformList(a)[0].shared.get(0);
        // The text joins the sub-locality, today's weather and the suitability with today's date
        // written as year, month and day in Chinese.
        assertEquals("今天海淀区天气晴，较适宜洗车。本条消息来自用车宝App，发布时间" + day(0, "yyyy年MM月dd日") + "。", sp.text);
        File jpg = screenshot(day(0, "yyyy-MM-dd"));
        // The image is today's screenshot path, the file the wash action writes.
        assertEquals(jpg.getAbsolutePath(), new File(sp.imagePath).getAbsolutePath());
        // the screenshot that goes with the share is written when it is missing
        TestHost.waitUntil(() -> jpg.length() > 0, 10000);
    }

    // ---- the history

    @Test
    public void historyListFromTitleButton() {
        HistoryDao dao = new HistoryDao(TestHost.app());
        dao.addDate("2024-03-05");
        dao.addDate("2024-04-01");
        XicheIndexActivity a = openTab("北京市", "海淀区");
        // The index screen's title-bar button, labelled 历史, opens the history.
        Button history = a.findViewById(R.id.button_right_srcicon);
        assertEquals("历史", history.getText().toString());
        history.performClick();
        XicheHistoryActivity h = TestHost.openNext();
        // Waiting on laid-out children too lets row and rowText read real views.
        waitForRows(h, 2);
        assertEquals("洗车历史", text(h, R.id.text_title));
        assertEquals("2024-03-05  洗过车", rowText(h, 0));
        assertEquals("2024-04-01  洗过车", rowText(h, 1));
        TestHost.shot(h, "xiche_history");
    }

    @Test
    public void addPastDateAndRefuseFutureDate() {
        XicheHistoryActivity h = openHistory();
        // The button with id delete_btn opens a DatePickerDialog; a date two days back is stored
        // and listed.
        pickDate(h, -2);
        waitForRows(h, 1);
        assertEquals(day(-2, "yyyy-MM-dd") + "  洗过车", rowText(h, 0));

        // A date after today is refused, and the store still holds only the earlier date.
        pickDate(h, 1);
        assertEquals("添加洗车历史失败，请选择正确的时间", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(day(-2, "yyyy-MM-dd")), new HistoryDao(h).getAllDates());
    }

    @Test
    public void deleteModeAndDelete() {
        HistoryDao dao = new HistoryDao(TestHost.app());
        dao.addDate("2024-03-05");
        dao.addDate("2024-04-01");
        XicheHistoryActivity h = openHistory();
        waitForRows(h, 2);
        Button mode = h.findViewById(R.id.button_right_srcicon);
        // Delete mode swaps each row's watch button for a cancel button.
        assertEquals(View.GONE, row(h, 0).findViewById(R.id.history_item_cancel).getVisibility());
        mode.performClick();
        assertEquals("取消", mode.getText().toString());
        TestHost.idle();
        assertEquals(View.VISIBLE, row(h, 0).findViewById(R.id.history_item_cancel).getVisibility());
        assertEquals(View.GONE, row(h, 0).findViewById(R.id.history_item_watch).getVisibility());
        // Cancel on row 0 removes 2024-03-05 from both the database and the list.
        row(h, 0).findViewById(R.id.history_item_cancel).performClick();
        waitForRows(h, 1);
        assertEquals("2024-04-01  洗过车", rowText(h, 0));
        assertEquals(Arrays.asList("2024-04-01"), new HistoryDao(h).getAllDates());
        // in delete mode a row tap opens nothing
        row(h, 0).performClick();
        assertNull(TestHost.nextStarted());
        mode.performClick();
        assertEquals("删除", mode.getText().toString());
    }

    @Test
    public void viewScreenshotOrMissingToast() throws Exception {
        HistoryDao dao = new HistoryDao(TestHost.app());
        dao.addDate("2024-03-05");
        dao.addDate("2024-04-01");
        // Only 2024-04-01 gets a screenshot file; its content is never checked.
        File jpg = screenshot("2024-04-01");
        jpg.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            out.write(new byte[] {1, 2, 3});
        }
        XicheHistoryActivity h = openHistory();
        waitForRows(h, 2);
        row(h, 1).findViewById(R.id.history_item_watch).performClick();
        Intent view = TestHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals(jpg.getAbsolutePath(), view.getData().getPath());

        // A row tap outside delete mode also tries to show the screenshot; with no file it toasts
        // and starts nothing.
        row(h, 0).performClick();
        assertEquals("洗车指数截图不存在", ShadowToast.getTextOfLatestToast());
        assertNull(TestHost.nextStarted());
    }

    // ---- the reminder

    @Test
    public void reminderScheduledFiresAndOpensApp() {
        Context app = TestHost.app();
        // Every 3 days, with the last wash five days ago, makes a reminder due.
        PrefUtil.save(app, "pref_setting_xiche_manager_xiche_frequency", "每隔3天");
        PrefUtil.save(app, "pref_last_xiche_hostory", day(-5, "yyyy-MM-dd"));
        AlarmScheduler.scheduleAlarm(app);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm wakes the device and is set for 10:00 local time.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        // the alarm's broadcast reaches the manifest receiver, which opens the popup
        shadowOf(am).fireAlarm(alarm);
        TestHost.idle();
        Intent popup = TestHost.nextStarted();
        assertEquals(XicheAlertActivity.class.getName(), popup.getComponent().getClassName());
        // Started from a broadcast receiver, the popup carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((popup.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Back is swallowed; a touch opens Home, cancels the reminder and closes
        AlarmScheduler.scheduleAlarm(app);
        XicheAlertActivity alert = TestHost.open(popup);
        assertFalse(alert.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(alert.isFinishing());
        TestHost.shot(alert, "xiche_alert");
        long now = SystemClock.uptimeMillis();
        // One touch anywhere in the window, here at (5, 5), is enough.
        alert.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(Home.class.getName(), TestHost.nextStarted().getComponent().getClassName());
        assertTrue(alert.isFinishing());
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
    }

    @Test
    public void reminderRules_notDueOrNoWashSetsNothing() {
        Context app = TestHost.app();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        AlarmScheduler.scheduleAlarm(app); // no wash recorded: "0"
        assertNull(shadowOf(am).peekNextScheduledAlarm());
        PrefUtil.save(app, "pref_last_xiche_hostory", day(-1, "yyyy-MM-dd"));
        AlarmScheduler.scheduleAlarm(app); // default 每隔7天, washed yesterday
        assertNull(shadowOf(am).peekNextScheduledAlarm());
        // Seven days back meets the default seven day interval, so an alarm is set.
        PrefUtil.save(app, "pref_last_xiche_hostory", day(-7, "yyyy-MM-dd"));
        AlarmScheduler.scheduleAlarm(app);
        assertNotNull(shadowOf(am).peekNextScheduledAlarm());
    }

    @Test
    public void reminderSetAtHalfPastTenIsForTomorrowMorning() {
        TimeZone zone = TimeZone.getDefault();
        // a zone in which it is now 10:30
        long offset = (10 * 60 + 30) * 60000L - System.currentTimeMillis() % 86400000L;
        // An offset below −12 hours gets a day added; local time is still 10:30, one day later.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset < -43200000L ? offset + 86400000L : offset), "10:30"));
        try {
            Context app = TestHost.app();
            PrefUtil.save(app, "pref_last_xiche_hostory", day(-7, "yyyy-MM-dd"));
            AlarmScheduler.scheduleAlarm(app);
            ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
            // Past 10:00 today, the reminder goes to tomorrow at 10:00, 23.5 hours ahead, so it
            // must be over 20 hours away.
            assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + 20 * 3600000L);
        } finally {
            // The default zone is process-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    // ---- the detail screen, the placeholder screens and the settings' last wash

    @Test
    public void weatherDetailAndItsTrendButton() {
        locate("上海市", "浦东区");
        Intent i = new Intent(TestHost.app(), WeatherDetailActivity.class);
        // Each day is date, weekday, range in ℃, weather and wind; only day1 has a sixth element,
        // the suitability.
        i.putExtra("day1", new String[] {"05-01", "星期三", "22℃~15℃", "阴", "东风3-4级", "较适宜"});
        i.putExtra("day2", new String[] {"05-02", "星期四", "21℃~16℃", "中雨", "东南风4-5级"});
        i.putExtra("day3", new String[] {"05-03", "星期五", "23℃~17℃", "多云转晴", "微风"});
        i.putExtra("day4", new String[] {"05-04", "星期六", "25℃~18℃", "晴", "南风3-4级"});
        WeatherDetailActivity d = TestHost.open(i);
        // The first date gets two spaces and 星期三 shortened to 周三; ℃ ranges are shown with °.
        assertEquals("05-01  周三", text(d, R.id.firstdate));
        assertEquals("22°~15°", text(d, R.id.firstday_temp));
        assertEquals("较适宜洗车", text(d, R.id.clothe_index));
        // The third day keeps the full weekday after three spaces.
        assertEquals("05-03   星期五", ((TextView) d.findViewById(R.id.thirdday).findViewById(R.id.date)).getText().toString());
        assertNotNull(((ImageView) d.findViewById(R.id.forthday).findViewById(R.id.weather_icon)).getDrawable());
        Button trend = d.findViewById(R.id.button_right_srcicon);
        assertEquals("浦东区", trend.getText().toString());
        trend.performClick();
        XicheWeatherTrend t = TestHost.openNext();
        // The trend page is built from the detail screen's days, so day four, 星期六, shows as " 周六".
        assertEquals(" 周六", text(t, R.id.date_four_title));
        assertEquals("中雨", text(t, R.id.tv_310_two));

        // a closed detail screen can be collected
        ActivityController<WeatherDetailActivity> ctl = Robolectric.buildActivity(WeatherDetailActivity.class, i).setup();
        // Only a weak reference stays and the controller is dropped, so the activity can be
        // collected once nothing else holds it; up to 20 rounds of gc and idle give it the chance.
        WeakReference<WeatherDetailActivity> closed = new WeakReference<>(ctl.get());
        ctl.pause().stop().destroy();
        ctl = null;
        for (int n = 0; n < 20 && closed.get() != null; n++) {
            System.gc();
            TestHost.idle();
        }
        assertNull(closed.get());
    }

    @Test
    public void placeholderScreensStart() {
        for (Class<? extends Activity> c : Arrays.asList(
                com.zalnelix.phone.android.yongchebao.xichezhishu.activity.NewsActivity.class,
                com.zalnelix.phone.android.yongchebao.xichezhishu.activity.CarMapActivity.class)) {
            // Each placeholder screen must still be open after starting.
            Activity a = TestHost.open(new Intent(TestHost.app(), c));
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void lastWashInSettingsIsTheLatestDate() {
        HistoryDao dao = new HistoryDao(TestHost.app());
        // Added out of date order, so the settings screen must show the latest date, not the last
        // added.
        dao.addDate("2024-04-01");
        dao.addDate("2024-05-20");
        dao.addDate("2024-03-05");
        CarWashManage m = TestHost.open(new Intent(TestHost.app(), CarWashManage.class));
        TestHost.waitUntil(() -> "2024-05-20".equals(
                ((TextView) m.findViewById(R.id.tv_xiche_manager_xiche_count)).getText().toString()), 10000);
    }

    // ---- host helpers

    private static void locate(String locality, String subLocality) {
        Address addr = new Address(Locale.CHINA);
        addr.setLocality(locality);
        addr.setSubLocality(subLocality);
        // A null locality clears the address entirely, so the tab finds no place.
        LocationTracker.getInstance(TestHost.app()).setLastAddress(locality == null ? null : addr);
    }

    /** Home's second tab, opened from its TabSpec Intent, with the place the location part found. */
    private static XicheIndexActivity openTab(String locality, String subLocality) {
        locate(locality, subLocality);
        // Cleared so toasts checked after opening come from this tab only.
        ShadowToast.reset();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Index 1 of Home's tabs is the wash index tab.
        Intent tab = TestHost.tabIntents(home.getTabHost()).get(1);
        XicheIndexActivity a = TestHost.open(tab);
        // Without a place no fetch starts, so there is no loading dialog to wait for.
        if (locality != null) {
            waitForWeather(a);
        }
        return a;
    }

    /** The loading dialog shown when the fetch starts is dismissed when its result is shown. */
    private static void waitForWeather(XicheIndexActivity a) {
        // Only the latest dialog is checked, so another dialog opening later would be checked
        // instead.
        TestHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
    }

    /** Picks the city in the CityList screen that the tab asked for and hands its result back. */
    private static void chooseCity(XicheIndexActivity a, Intent asked, String city) {
        CityList list = TestHost.open(asked);
        ListView cities = list.findViewById(R.id.pubblico_cities_lv);
        int pos = 0;
        // Scans the adapter until the city name matches.
        while (!city.equals(((CityEntity) cities.getAdapter().getItem(pos)).getCityName())) {
            pos++;
        }
        // The click by position makes CityList set its result and finish.
        cities.performItemClick(null, pos, pos);
        assertTrue(list.isFinishing());
        ShadowToast.reset();
        // The list's result code and intent are handed back to the tab with the original request
        // intent.
        shadowOf(a).receiveResult(asked, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitForWeather(a);
    }

    private static XicheHistoryActivity openHistory() {
        return TestHost.open(new Intent(TestHost.app(), XicheHistoryActivity.class));
    }

    private static void pickDate(XicheHistoryActivity h, int daysFromToday) {
        h.findViewById(R.id.delete_btn).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // Adding to the day of month rolls over months and years, so −2 on the 1st gives a date in
        // the month before.
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
    }

    private static void waitForRows(XicheHistoryActivity h, int n) {
        ListView list = h.findViewById(R.id.history_listview);
        // Requiring the child count too makes sure a layout pass has produced the rows.
        TestHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == n
                && list.getChildCount() == n, 10000);
    }

    private static View row(XicheHistoryActivity h, int i) {
        // getChildAt counts from the first visible row, which is position 0 for these short lists.
        return ((ListView) h.findViewById(R.id.history_listview)).getChildAt(i);
    }

    private static String rowText(XicheHistoryActivity h, int i) {
        return ((TextView) row(h, i).findViewById(R.id.history_item_text)).getText().toString();
    }

    private static View byText(Activity a, String label) {
        // Searches the whole window depth first from the decor view; the first TextView whose text
        // equals the label wins, Buttons included.
        View v = find(a.getWindow().getDecorView(), label);
        assertNotNull(label, v);
        return v;
    }

    private static View find(View v, String label) {
        // contentEquals compares against any CharSequence, so styled text matches too.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String day(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // Locale.CHINA gives Chinese weekday names for EEEE, such as 星期三.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    private static File screenshot(String date) {
        // The file the app saves the wash screenshot to for each date; the tests read and create
        // it directly.
        return new File(Environment.getExternalStorageDirectory(), "yongchebao/xichehistory/images/" + date + ".jpg");
    }
}
