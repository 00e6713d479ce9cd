/*
 * Exercises the app's settings tab and the screens it leads to, under Robolectric, with a stub
 * server started before each test and stopped after it. Each test builds Home, opens a tab from
 * its TabSpec intent through TestHost, clicks views and checks which activity class was started,
 * which toast appeared, or what was written to preferences. Login is only simulated by writing
 * preference keys, so login must run before the screen that reads them is built. Screens started
 * for a result are opened by hand and their result handed back with receiveResult. Loading that
 * finishes later is awaited with TestHost.waitUntil and a timeout.
 */
package com.zalnelix.phone.android.yongchebao.setting;

import static com.zalnelix.phone.android.yongchebao.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.TestHost;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.Home;
import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.setting.api.AddCarApi;
import com.zalnelix.phone.android.yongchebao.setting.api.BrandApi;
import com.zalnelix.phone.android.yongchebao.setting.entity.CarInfo;
import com.zalnelix.phone.android.yongchebao.xichezhishu.c.HistoryConstants;
import com.zalnelix.phone.android.yongchebao.xichezhishu.d.HistoryDao;
import com.zalnelix.phone.android.yongchebao.xichezhishu.d.HistoryDbHelper;
import com.zalnelix.phone.android.yongchebao.xichezhishu.e.AlarmScheduler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The settings tab, opened from the fourth TabSpec of pubblico.activity.Home. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Prefix joined to class names so they can be compared with the full class name of a started
     * component.
     */
    private static final String P = "com.zalnelix.phone.android.yongchebao.";
    /**
     * Owner id written by login and passed to AddCarApi; cars stored under any other id must not
     * reach the my-cars list.
     */
    private static final String UID = "7";
    private static final String UNAME = "wang@example.com";
    /**
     * One server per test: set in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before every test so API calls made by screens or by the test itself have
        // something to reach.
        server = TestHost.startServer();
        // The wash history's database helper outlives a test: each test starts with a new one.
        TestHost.setStatic(HistoryDbHelper.class, "instance", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- jobs ----

    @Test
    public void homeShowsRowsNicknameAndHidesShopRowForCarOwner() {
        // Type "1" hides the shop-manage row and type "2" shows it, as the two assertions below
        // check.
        login("1");
        Activity home = settingTab();
        assertEquals("设置", text(home, R.id.text_title));
        assertEquals("小王", text(home, R.id.tv_setting_user_name));
        assertEquals(View.GONE, home.findViewById(R.id.ll_setting_user_shop_manage).getVisibility());
        assertTrue(TestHost.texts(home).containsAll(List.of("用户中心", "我的收藏", "洗车管理", "绑定公共账号", "意见反馈", "关于我们")));
        // settingTab builds a new Home, so the newly written type is read again and not carried
        // over from the first screen.
        login("2");
        assertEquals(View.VISIBLE, settingTab().findViewById(R.id.ll_setting_user_shop_manage).getVisibility());
    }

    @Test
    public void userCenterOpensLoginProfileOrShopInfo() {
        // Before any login the user-center row leads to the login screen. After login it leads to
        // one of two screens, chosen by the stored user type.
        assertEquals(P + "user.activity.UserLogin", clickStarts(settingTab(), R.id.ll_setting_user_center));
        login("1");
        assertEquals(P + "user.activity.UserInfo", clickStarts(settingTab(), R.id.ll_setting_user_center));
        login("2");
        assertEquals(P + "user.activity.ShopInfo", clickStarts(settingTab(), R.id.ll_setting_user_center));
    }

    @Test
    public void shopManageAsksForLoginThenOpensShopInfo() {
        // clickStarts returns null when the click started nothing, which here happens together
        // with the login toast.
        assertNull(clickStarts(settingTab(), R.id.ll_setting_user_shop_manage));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        login("2");
        assertEquals(P + "user.activity.ShopInfo", clickStarts(settingTab(), R.id.ll_setting_user_shop_manage));
    }

    @Test
    public void collectRowAsksForLoginThenOpensCollectManager() {
        assertNull(clickStarts(settingTab(), R.id.ll_setting_my_collect));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        login("1");
        assertEquals(P + "user.activity.CollectManager", clickStarts(settingTab(), R.id.ll_setting_my_collect));
    }

    @Test
    public void aboutUsShowsVersionAndOpensMarketOrToast() {
        Activity about = openFrom(settingTab(), R.id.ll_setting_about_us);
        assertEquals("关于我们", text(about, R.id.text_title));
        assertEquals("当前版本号为 1.0", text(about, R.id.version_text));
        // No activity can handle the market intent yet, so the click starts nothing and only a
        // toast appears.
        assertNull(clickStarts(about, R.id.aboutus_app_layout));
        assertEquals("手机中没有安装应用市场", ShadowToast.getTextOfLatestToast());

        // Registers a resolver for exactly the view intent the screen builds. The same click then
        // starts it, and its data URI is what gets checked.
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "market.example";
        market.activityInfo.name = "market.example.Search";
        Uri uri = Uri.parse("market://search?q=pname:" + about.getPackageName());
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), market);
        about.findViewById(R.id.aboutus_app_layout).performClick();
        assertEquals(uri, TestHost.nextStarted().getData());
    }

    @Test
    public void feedbackOpensTheFeedbackScreen() {
        assertEquals("com.zalnelix.phone.android.analysis.common.SendFeedback",
                clickStarts(settingTab(), R.id.ll_setting_feedback));
    }

    @Test
    public void accountBindingBindsAndUnbinds() {
        Activity binding = openFrom(settingTab(), R.id.ll_setting_user_binding_setting);
        // The ShareSDK platform object lets the test read its validity and its stored nickname
        // directly.
        Platform sina = ShareSDK.getPlatform(binding, "SinaWeibo");
        assertEquals("", text(binding, R.id.sina_name));
        binding.findViewById(R.id.sina_icon).performClick();
        // Binding finishes later, so this waits up to 3000 ms for any toast before checking its
        // text.
        TestHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 3000);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sina.isValid());
        assertEquals(sina.getDb().get("nickname"), text(binding, R.id.sina_name));
        assertFalse(text(binding, R.id.sina_name).isEmpty());
        // Binding one platform leaves the other platform's name empty.
        assertEquals("", text(binding, R.id.tencent_name));
        // the binding is shown again on the next visit
        Activity again = openFrom(settingTab(), R.id.ll_setting_user_binding_setting);
        // A freshly opened screen reads the stored binding back.
        assertEquals(sina.getDb().get("nickname"), text(again, R.id.sina_name));

        // Clicking the icon of a bound platform opens a confirm dialog. Confirming it unbinds the
        // platform.
        again.findViewById(R.id.sina_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.loading_dialog_confirm).performClick();
        // Runs queued work so the unbinding and the UI reset happen before the asserts.
        TestHost.idle();
        assertFalse(sina.isValid());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(again, R.id.sina_name));
        // After unbinding, the icon's background again comes from the setting_bind drawable.
        assertEquals(R.drawable.setting_bind,
                shadowOf(again.findViewById(R.id.sina_icon).getBackground()).getCreatedFromResId());
    }

    @Test
    public void carWashManageShowsValuesAndOpensEachRow() {
        Activity manage = carWashManage();
        assertEquals("洗车管理", text(manage, R.id.text_title));
        // With nothing saved, the frequency shows the 20-day default.
        assertEquals("每隔20天", text(manage, R.id.tv_xiche_manager_xiche_frequency));
        // The wash count is filled in later from the history database. An empty database gives
        // "没有洗过车".
        TestHost.waitUntil(() -> "没有洗过车".equals(text(manage, R.id.tv_xiche_manager_xiche_count)), 3000);
        assertEquals(P + "setting.activity.MyCarActivity", clickStarts(manage, R.id.rl_xiche_manager_my_car));
        assertEquals(P + "xichezhishu.activity.XicheHistoryActivity", clickStarts(manage, R.id.rl_xiche_manager_car_wash_count));
        assertEquals(P + "pubblico.activity.CityList", clickStarts(manage, R.id.rl_xiche_manager_city));
        assertEquals(P + "setting.activity.XicheFrequency", clickStarts(manage, R.id.rl_xiche_manager_xiche_frequency));
    }

    @Test
    public void pushSwitchIsStoredForThePushService() {
        Activity manage = carWashManage();
        CheckBox push = (CheckBox) manage.findViewById(R.id.cb_xiche_manager_notificatio);
        // The push switch starts checked. It is read from a separate preferences file, not through
        // PrefUtil.
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(manage.getSharedPreferences("pull_client_preferences", Context.MODE_PRIVATE)
                .getBoolean("SETTINGS_NOTIFICATION_ENABLED", true));
        // Reopening the screen reads the stored false back, so the switch state persists.
        assertFalse(((CheckBox) carWashManage().findViewById(R.id.cb_xiche_manager_notificatio)).isChecked());
    }

    @Test
    public void reminderSwitchIsStored() {
        Activity manage = carWashManage();
        ((CheckBox) manage.findViewById(R.id.cb_xiche_manager_xiche_notificatio)).performClick();
        // A default of true is passed, so reading false proves the click wrote the value.
        assertFalse(PrefUtil.getBoolean(manage, "pref_setting_xiche_manager_is_xiche_notification", true));
        assertFalse(((CheckBox) carWashManage().findViewById(R.id.cb_xiche_manager_xiche_notificatio)).isChecked());
    }

    @Test
    public void cityFromCityListIsShownAndKept() {
        Activity manage = carWashManage();
        manage.findViewById(R.id.rl_xiche_manager_city).performClick();
        // The city row starts CityList for a result, and the test supplies that result with a
        // "city" extra.
        IntentForResult asked = shadowOf(manage).getNextStartedActivityForResult();
        assertEquals(P + "pubblico.activity.CityList", asked.intent.getComponent().getClassName());
        shadowOf(manage).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("city", "上海"));
        assertEquals("上海", text(manage, R.id.tv_xiche_manager_city));
        // A new screen shows the same city, so the choice was stored and not just displayed.
        assertEquals("上海", text(carWashManage(), R.id.tv_xiche_manager_city));
    }

    @Test
    public void frequencyChosenIsWhatTheReminderAlarmUses() {
        Context app = TestHost.app();
        // The last wash is set to three days ago, in the yyyy-MM-dd form the history key holds.
        Calendar threeDaysAgo = Calendar.getInstance();
        threeDaysAgo.add(Calendar.DAY_OF_MONTH, -3);
        PrefUtil.save(app, HistoryConstants.prefLastHistoryKey,
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(threeDaysAgo.getTime()));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        AlarmScheduler.scheduleAlarm(app);
        // With the 20-day default no alarm is scheduled. After 3 days is chosen below, one is
        // scheduled, so the chosen value reaches AlarmScheduler.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        Activity manage = carWashManage();
        manage.findViewById(R.id.rl_xiche_manager_xiche_frequency).performClick();
        IntentForResult asked = shadowOf(manage).getNextStartedActivityForResult();
        Activity frequency = TestHost.open(asked.intent);
        assertEquals("洗车频率", text(frequency, R.id.text_title));
        ListView list = (ListView) frequency.findViewById(R.id.select_list_lv);
        // The list has 31 entries, and position 2 reads "每隔3天".
        assertEquals(31, list.getCount());
        assertEquals("每隔3天", ((TextView) list.getAdapter().getView(2, null, list)).getText().toString());
        // Clicking position 2 with id 2 makes the frequency screen set its result and finish.
        list.performItemClick(null, 2, 2);
        assertTrue(frequency.isFinishing());
        // The finished screen's result code and intent are handed back to the manage screen.
        shadowOf(manage).receiveResult(asked.intent, shadowOf(frequency).getResultCode(), shadowOf(frequency).getResultIntent());
        assertEquals("每隔3天", text(manage, R.id.tv_xiche_manager_xiche_frequency));

        AlarmScheduler.scheduleAlarm(app);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void lastWashIsTheNewestRecordedDate() {
        HistoryDao history = new HistoryDao(TestHost.app());
        // The newer date is added first and the older one second. The screen must still show
        // 2013-06-02, the newest.
        history.addDate("2013-06-02");
        history.addDate("2013-05-01");
        Activity manage = carWashManage();
        TestHost.waitUntil(() -> "2013-06-02".equals(text(manage, R.id.tv_xiche_manager_xiche_count)), 3000);
    }

    @Test
    public void myCarsListsTheUsersCarsOrAsksForLogin() throws Exception {
        // Without a login, MyCarActivity starts the login screen and finishes itself.
        Activity notLoggedIn = TestHost.open(startedBy(carWashManage(), R.id.rl_xiche_manager_my_car));
        assertEquals(P + "user.activity.UserLogin", TestHost.nextStarted().getComponent().getClassName());
        assertTrue(notLoggedIn.isFinishing());

        login("1");
        // Two cars are stored for this user and one for a different uid. Only the first two must
        // be listed, each read as name|plate|date.
        assertTrue(AddCarApi.addCar(UID, UNAME, "本田 雅阁 2013款", "京A12345", "2012-05-01"));
        assertTrue(AddCarApi.addCar(UID, UNAME, "大众 速腾 2012款", "沪B6789C", "2011-10-20"));
        assertTrue(AddCarApi.addCar("8", "li@example.com", "丰田 卡罗拉", "津C00001", "2010-01-01"));
        Activity cars = myCars();
        assertEquals("我的爱车", text(cars, R.id.text_title));
        assertEquals(List.of("本田 雅阁 2013款|京A12345|2012-05-01", "大众 速腾 2012款|沪B6789C|2011-10-20"),
                rows((ListView) cars.findViewById(R.id.lv_mycar)));
    }

    @Test
    public void deleteRemovesTheCar() throws Exception {
        login("1");
        AddCarApi.addCar(UID, UNAME, "本田 雅阁 2013款", "京A12345", "2012-05-01");
        AddCarApi.addCar(UID, UNAME, "大众 速腾 2012款", "沪B6789C", "2011-10-20");
        Activity cars = myCars();
        ListView list = (ListView) cars.findViewById(R.id.lv_mycar);
        // Rows are built fresh by the adapter, so each view reflects the edit mode at the moment
        // it is built.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.my_car_del).getVisibility());
        // The title's right button toggles edit mode, which relabels it "取消" and shows the delete
        // buttons.
        cars.findViewById(R.id.button_right_srcicon).performClick();
        assertEquals("取消", text(cars, R.id.button_right_srcicon));
        // The row is built again after toggling, since the earlier view still has the hidden
        // delete button.
        row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.my_car_del).performClick();
        // Deleting finishes later. The test waits for both the success toast and the shorter list.
        TestHost.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getCount() == 1, 5000);
        assertEquals(List.of("大众 速腾 2012款|沪B6789C|2011-10-20"), rows(list));
        // The server confirms that one car remains.
        assertEquals(1, AddCarApi.getMyCars(UID, UNAME, 0, 10).size());
    }

    @Test
    public void addCarChecksFieldsThenIsListed() throws Exception {
        login("1");
        Activity cars = myCars();
        cars.findViewById(R.id.btn_mycar_add).performClick();
        IntentForResult asked = shadowOf(cars).getNextStartedActivityForResult();
        Activity add = TestHost.open(asked.intent);
        assertEquals("添加爱车", text(add, R.id.text_title));
        // Save checks fields in a fixed order: car name, then date, then plate. Each failed save
        // shows one toast and keeps the screen open.
        save(add, "请选择车名");
        pickCar(add, "A 奥迪", "奥迪A4L", 0);
        save(add, "请选择购买日期");
        // Month 4 is May because Calendar months start at 0, so this shows as 2012-05-01.
        pickDate(add, 2012, 4, 1);
        save(add, "请选择车牌号");
        enterPlate(add, "京A12345");
        add.findViewById(R.id.button_right_srcicon).performClick();
        TestHost.waitUntil(add::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The add screen's result carries no data. The list reloads on the OK code alone.
        shadowOf(cars).receiveResult(asked.intent, Activity.RESULT_OK, null);
        ListView list = (ListView) cars.findViewById(R.id.lv_mycar);
        TestHost.waitUntil(() -> list.getAdapter() != null && list.getCount() == 1, 5000);
        // The name shown joins brand, series and the type at position 0.
        assertEquals(List.of("奥迪 奥迪A4L 2013款 35 TFSI 自动标准型|京A12345|2012-05-01"), rows(list));
    }

    @Test
    public void plateDialogRefusesEmptyAndInvalidPlates() {
        Activity add = addCar();
        // An empty plate gets its own toast, separate from the format error.
        enterPlate(add, "");
        assertEquals("您还没有输入车牌号", ShadowToast.getTextOfLatestToast());
        // Rejected plates: a lowercase letter, one digit short, a non-Chinese first character, one
        // character too long. The dialog stays open after each.
        for (String wrong : new String[] {"京a12345", "京A1234", "AA12345", "京A123456"}) {
            enterPlate(add, wrong);
            assertEquals(wrong, "您输入的车牌号不符合规范", ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        // A well-formed plate closes the dialog and fills the text.
        enterPlate(add, "粤B8K2M9");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("粤B8K2M9", text(add, R.id.car_number_text));
        // Once the plate is set its button hides, and the date button shows as the next field to
        // fill.
        assertEquals(View.GONE, add.findViewById(R.id.car_number_btn).getVisibility());
        assertEquals(View.VISIBLE, add.findViewById(R.id.buy_date_btn).getVisibility());
        add.findViewById(R.id.car_number).performClick();
        // Reopening the dialog starts from the plate already entered.
        assertEquals("粤B8K2M9", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_plate_number)).getText().toString());
    }

    @Test
    public void buyDatePickerRefusesAFutureDate() {
        Activity add = addCar();
        // Two days ahead is used so the date stays in the future in any time zone the test runs
        // in.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(add, next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        assertEquals("亲，您的车还没出生呢，请重新选择日期", ShadowToast.getTextOfLatestToast());
        // A refused date leaves the field empty.
        assertEquals("", text(add, R.id.buy_date_text));
        pickDate(add, 2012, 4, 1);
        assertEquals("2012-05-01", text(add, R.id.buy_date_text));
        // After the date is set, its button hides and the plate button shows.
        assertEquals(View.GONE, add.findViewById(R.id.buy_date_btn).getVisibility());
        assertEquals(View.VISIBLE, add.findViewById(R.id.car_number_btn).getVisibility());
    }

    @Test
    public void carNamePickerGoesBrandSeriesType() {
        Activity add = addCar();
        pickCar(add, "B 本田", "思域", 0);
        // The shown name joins brand, series and the type at position 0.
        assertEquals("本田 思域 2013款 1.8L 自动舒适版", text(add, R.id.car_name_text));
        assertEquals(View.GONE, add.findViewById(R.id.car_name_btn).getVisibility());
    }

    @Test
    public void newsTabBrandListLeadsToTheMaintenanceManual() {
        Activity news = tab(2);
        ((ViewPager) news.findViewById(R.id.zixun_pager)).setCurrentItem(4);
        click(news, R.id.list_brand, "B 宝马");
        Activity series = TestHost.openNext();
        click(series, R.id.series_list, "宝马5系");
        click(TestHost.openNext(), R.id.type_list, "2013款 525Li 豪华型");
        Intent manual = TestHost.nextStarted();
        assertEquals(P + "zixun.activity.ZixunBaoyangActivity", manual.getComponent().getClassName());
        // The manual screen receives the chosen type's id as the "id" extra.
        assertEquals("20201", manual.getStringExtra("id"));
    }

    // ---- rules and error paths ----

    @Test
    public void brandWithoutSeriesShowsLoadError() {
        // A brand with no series still opens the series screen, which shows the load-error toast
        // and never gets an adapter.
        Activity brand = TestHost.open(startedBy(addCar(), R.id.car_name));
        click(brand, R.id.brand_list, "Z 众泰");
        Activity series = TestHost.openNext();
        TestHost.waitUntil(() -> "系列数据加载失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertNull(((ListView) series.findViewById(R.id.series_list)).getAdapter());
    }

    @Test
    public void brandListShowsLetterHeadersAndLogos() {
        Activity brand = TestHost.open(startedBy(addCar(), R.id.car_name));
        ListView list = (ListView) brand.findViewById(R.id.brand_list);
        TestHost.waitUntil(() -> list.getAdapter() != null, 5000);
        // Brands come back sorted by their letter. rows() reads only the name views, so header
        // views add nothing.
        assertEquals(List.of("A 奥迪", "B 宝马", "B 本田", "D 大众", "F 丰田", "X 现代", "Z 众泰"), rows(list));
        View second = list.getAdapter().getView(1, null, list);
        View third = list.getAdapter().getView(2, null, list);
        // Only the first row of a letter group shows the letter. "B 宝马" at index 1 shows "B" and
        // "B 本田" at index 2 hides it.
        assertEquals("B", text(second, R.id.initial));
        assertEquals(View.GONE, third.findViewById(R.id.initial).getVisibility());
        ImageView logo = (ImageView) second.findViewById(R.id.logo);
        // Logos are loaded after the row is built, so the test waits for the drawable.
        TestHost.waitUntil(() -> logo.getDrawable() != null, 5000);
        // BrandApi groups brands by letter, and "B" holds two.
        assertEquals(2, ((List<?>) BrandApi.getBrands().get("B")).size());
    }

    @Test
    public void carListFailsWhenTheServerIsDown() {
        login("1");
        // Stopping the server before the screen loads makes the car request fail and show the
        // error toast.
        server.stop();
        myCars();
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void carsOfAUserNameWithReservedCharactersArePagedAndDeleted() throws Exception {
        // The '#' and '@' check that the name survives being sent to the server for paging and
        // deleting.
        String name = "wang#1@example.com";
        login("1");
        // Overrides the name login wrote, so the screen sends this name.
        PrefUtil.save(TestHost.app(), "pref_user_login_uname", name);
        AddCarApi.addCar(UID, name, "本田 雅阁 2013款", "京A12345", "2012-05-01");
        AddCarApi.addCar(UID, name, "大众 速腾 2012款", "沪B6789C", "2011-10-20");
        // With two cars stored, asking from 1 with a limit of 10 returns one.
        assertEquals(1, AddCarApi.getMyCars(UID, name, 1, 10).size());
        Activity cars = myCars();
        ListView list = (ListView) cars.findViewById(R.id.lv_mycar);
        cars.findViewById(R.id.button_right_srcicon).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.my_car_del).performClick();
        TestHost.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getCount() == 1, 5000);
    }

    @Test
    public void deletingACarGoneOnTheServerFails() throws Exception {
        login("1");
        AddCarApi.addCar(UID, UNAME, "本田 雅阁 2013款", "京A12345", "2012-05-01");
        Activity cars = myCars();
        // The car is deleted on the server after the list has loaded. The row is still shown, and
        // deleting it from the screen fails.
        String id = ((CarInfo) AddCarApi.getMyCars(UID, UNAME, 0, 10).get(0)).getId();
        assertTrue(AddCarApi.deleteCar(UID, UNAME, id));
        ListView list = (ListView) cars.findViewById(R.id.lv_mycar);
        cars.findViewById(R.id.button_right_srcicon).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.my_car_del).performClick();
        TestHost.waitUntil(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    // ---- the host's part and reading the screens ----

    private static void login(String type) {
        // Writes the four keys the screens read as a login. The type value decides which rows and
        // screens appear.
        Context app = TestHost.app();
        PrefUtil.save(app, "pref_user_login_uid", UID);
        PrefUtil.save(app, "pref_user_login_uname", UNAME);
        PrefUtil.save(app, "pref_user_type", type);
        PrefUtil.save(app, "pref_user_nickname", "小王");
    }

    /** The screen of Home's tab, opened from its TabSpec Intent. */
    private static Activity tab(int index) {
        // A new Home each call, with setup running the lifecycle, so tabs read the current
        // preferences.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        return TestHost.open(TestHost.tabIntents(home.getTabHost()).get(index));
    }

    private static Activity settingTab() {
        // The settings screen is the fourth tab, at index 3.
        return tab(3);
    }

    private static Activity carWashManage() {
        return openFrom(settingTab(), R.id.ll_setting_user_car_wash_manager);
    }

    private static Activity myCars() {
        // Waits until the loading dialog is closed, or until none was ever shown, before the list
        // is used.
        Activity cars = TestHost.open(startedBy(carWashManage(), R.id.rl_xiche_manager_my_car));
        TestHost.waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(), 5000);
        return cars;
    }

    private static Activity addCar() {
        // Logs in first, since MyCarActivity otherwise sends the user to the login screen and
        // finishes.
        login("1");
        return TestHost.open(startedBy(myCars(), R.id.btn_mycar_add));
    }

    private static Intent startedBy(Activity a, int id) {
        a.findViewById(id).performClick();
        // clickStarts treats a null from here as "the click started nothing".
        return TestHost.nextStarted();
    }

    private static Activity openFrom(Activity a, int id) {
        return TestHost.open(startedBy(a, id));
    }

    private static String clickStarts(Activity a, int id) {
        Intent i = startedBy(a, id);
        return i == null ? null : i.getComponent().getClassName();
    }

    private static void save(Activity add, String toast) {
        // Pressing save with a field missing must show this toast and must not finish the screen.
        add.findViewById(R.id.button_right_srcicon).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    private static void enterPlate(Activity add, String plate) {
        // After a rejected plate the dialog is still showing and is reused. Otherwise the plate
        // row is clicked to open it.
        if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            add.findViewById(R.id.car_number).performClick();
        }
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_plate_number)).setText(plate);
        // The confirm button validates the text and closes the dialog only for a valid plate.
        d.findViewById(R.id.btn_plate_number_yes).performClick();
    }

    private static void pickDate(Activity add, int year, int month, int day) {
        add.findViewById(R.id.buy_date).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker date is set, then confirmed. idle then runs the work the callback queued.
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
    }

    /** Brand → series → type, each result handed back to the screen that asked, as the host would. */
    private static void pickCar(Activity add, String brandName, String seriesName, int typePos) {
        add.findViewById(R.id.car_name).performClick();
        IntentForResult toBrand = shadowOf(add).getNextStartedActivityForResult();
        // The car-name row asks for its result with request code 10.
        assertEquals(10, toBrand.requestCode);
        Activity brand = TestHost.open(toBrand.intent);
        click(brand, R.id.brand_list, brandName);
        IntentForResult toSeries = shadowOf(brand).getNextStartedActivityForResult();
        Activity series = TestHost.open(toSeries.intent);
        click(series, R.id.series_list, seriesName);
        IntentForResult toType = shadowOf(series).getNextStartedActivityForResult();
        Activity type = TestHost.open(toType.intent);
        ListView types = (ListView) type.findViewById(R.id.type_list);
        TestHost.waitUntil(() -> types.getAdapter() != null, 5000);
        // Results go back from the innermost screen outward: type to series, series to brand,
        // brand to the add screen, as the host would return them.
        types.performItemClick(null, typePos, typePos);
        back(series, toType, type);
        back(brand, toSeries, series);
        back(add, toBrand, brand);
    }

    private static void back(Activity to, IntentForResult asked, Activity from) {
        // The screen must have finished itself before its result is handed back.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(asked.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Clicks the row showing this text once the list has loaded. */
    private static void click(Activity a, int listId, String row) {
        ListView list = (ListView) a.findViewById(listId);
        TestHost.waitUntil(() -> list.getAdapter() != null, 5000);
        // The row is found by its text, so the test does not depend on positions. The item id is
        // passed as 0.
        list.performItemClick(null, indexOf(list, row), 0);
    }

    private static int indexOf(ListView list, String row) {
        int i = rows(list).indexOf(row);
        // On failure the message lists every row, to show what was loaded instead.
        assertTrue(row + " in " + rows(list), i >= 0);
        return i;
    }

    /** The texts of each row the adapter gives, joined by "|" (headers left out). */
    private static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            List<String> texts = new ArrayList<>();
            // Each id is tried on every row and missing ones are skipped. That way one helper
            // reads brand, series, type and car rows alike.
            for (int id : new int[] {R.id.car_brand_name, R.id.series_name, R.id.car_type_name, R.id.car_info, R.id.my_car_num, R.id.my_car_date}) {
                TextView t = (TextView) row.findViewById(id);
                if (t != null) {
                    texts.add(t.getText().toString());
                }
            }
            // A row with none of these views adds an empty string, so the list still has one entry
            // per adapter position.
            out.add(String.join("|", texts));
        }
        return out;
    }
}
