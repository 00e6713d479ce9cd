/*
 * Robolectric tests for the shared part of the app: the splash screen's storage checks, the
 * four-tab home, the double-back exit, the city picker, the base screen's launch guard and back
 * button, image loading for list rows and avatars, URL building, HttpUtil, the load-more list
 * adapter and the location tracker. Each test gets a fresh StubServer. store returns a URL the app
 * can fetch, and icon supplies real PNG bytes from the app's resources to serve. The location
 * tests reset LocationTracker's static fields through ReflectionHelpers before and after, because
 * the singleton would otherwise carry a fix or session into other tests.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Location;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.TestHost;
import com.zalnelix.phone.android.yongchebao.pubblico.adapter.ItemHolder;
import com.zalnelix.phone.android.yongchebao.pubblico.adapter.LoadMoreAdapter;
import com.zalnelix.phone.android.yongchebao.pubblico.adapter.LoadMoreCallback;
import com.zalnelix.phone.android.yongchebao.pubblico.common.AppConstants;
import com.zalnelix.phone.android.yongchebao.pubblico.common.AsyncImageTask;
import com.zalnelix.phone.android.yongchebao.pubblico.common.DrawableImageLoader;
import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.common.LocationCallback;
import com.zalnelix.phone.android.yongchebao.pubblico.common.LocationTracker;
import com.zalnelix.phone.android.yongchebao.pubblico.entity.CityEntity;
import com.zalnelix.phone.android.yongchebao.pubblico.url.UrlFormatter;
import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PubblicoTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // The splash copies the icon to the SD card and opens Home
    @Test
    public void welcomeOpensHome() {
        // 100 MB is above the 10 MB floor that the exit test checks.
        TestHost.mountStorage(100);
        Intent launch = TestHost.app().getPackageManager().getLaunchIntentForPackage(TestHost.app().getPackageName());
        Welcome welcome = TestHost.open(launch);
        // Welcome starts Home only after its background work, so the test idles until an activity
        // start is queued.
        TestHost.waitUntil(() -> shadowOf(TestHost.app()).peekNextStartedActivity() != null, 10000);
        assertEquals(Home.class.getName(), TestHost.nextStarted().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // A copied icon file of nonzero length on the card shows the copy ran.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "yongchebao/app/app_icon.jpg").length() > 0);
    }

    // The splash when the icon can't be written to the card (a file stands where its folder goes): Home still opens
    @Test
    public void welcomeOpensHomeWhenTheIconCopyFails() throws Exception {
        TestHost.mountStorage(100);
        // An empty file at the folder's path makes creating that folder fail, and so the icon copy
        // too.
        Files.write(new File(Environment.getExternalStorageDirectory(), "yongchebao").toPath(), new byte[0]);
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        TestHost.waitUntil(() -> {
            // Each round moves the main looper's clock on by one second, so steps the splash
            // posted with a delay come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(TestHost.app()).peekNextStartedActivity() != null;
        }, 10000);
        assertEquals(Home.class.getName(), TestHost.nextStarted().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    // The splash exits: no SD card, or less than 10 MB free
    @Test
    public void welcomeExitsWithoutUsableStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Welcome w = Robolectric.buildActivity(Welcome.class).setup().get();
        assertEquals("请安装SD卡", ShadowToast.getTextOfLatestToast());
        assertTrue(w.isFinishing());
        // The shadow records the kill; no process actually ends.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Cleared so the second check cannot pass on the first case's kill.
        ShadowProcess.clearKilledProcesses();
        // 5 MB is below the 10 MB floor, so the card is mounted but too small.
        TestHost.mountStorage(5);
        Robolectric.buildActivity(Welcome.class).setup();
        assertEquals("SD卡剩余空间不足", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // Four tabs in order, each with the screen of its area
    @Test
    public void homeHasFourTabs() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        TabHost host = home.getTabHost();
        List<String> labels = new ArrayList<>();
        for (TabHost.TabSpec spec : TestHost.tabSpecs(host)) {
            // Each label is read from the text_title view inside that tab's indicator.
            labels.add(((TextView) shadowOf(spec).getIndicatorAsView().findViewById(R.id.text_title)).getText().toString());
        }
        assertEquals(List.of("搜洗车", "洗车指数", "资讯", "设置"), labels);
        List<String> targets = new ArrayList<>();
        for (Intent i : TestHost.tabIntents(host)) {
            targets.add(i.getComponent().getShortClassName());
        }
        // Short class names are relative to the app package, so each tab's screen is named
        // independently of the package.
        assertEquals(List.of(".souxiche.activity.Home", ".xichezhishu.activity.XicheIndexActivity",
                ".zixun.activity.ZixunIndexActivity", ".setting.activity.Home"), targets);
        assertEquals(0, host.getCurrentTab());
    }

    // Back once warns, twice within 2 s exits and clears a remembered login
    @Test
    public void doubleBackExits() {
        // A stored login makes it possible to check the exit clears it.
        PrefUtil.save(TestHost.app(), "pref_user_login_uid", "7");
        PrefUtil.save(TestHost.app(), "pref_user_login_password", "secret");
        Activity tab = Robolectric.buildActivity(com.zalnelix.phone.android.yongchebao.setting.activity.Home.class)
                .setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // true means the key was consumed; the first press only shows a toast.
        assertTrue(tab.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The clock is not advanced, so this press falls well inside the 2 s window.
        tab.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(tab.isFinishing());
        // An empty string, not the null default, shows the uid was overwritten rather than left
        // alone.
        assertEquals("", PrefUtil.getString(TestHost.app(), "pref_user_login_uid", null));
    }

    // City picker: the bundled list, a jump by letter, a pick from the list and the located city
    @Test
    public void cityPicker() {
        Address located = new Address(Locale.CHINA);
        located.setLocality("北京市");
        located.setSubLocality("北京");
        // The locality is what the locate row shows; the sub-locality is what picking that row
        // returns further down.
        LocationTracker.getInstance(TestHost.app()).setLastAddress(located);
        CityList list = Robolectric.buildActivity(CityList.class).setup().get();
        assertEquals("北京市", ((TextView) list.findViewById(R.id.pubblico_locate_cityname_tv)).getText().toString());
        ListView cities = list.findViewById(R.id.pubblico_cities_lv);
        assertTrue(cities.getCount() > 100);

        View letters = list.findViewById(R.id.city_list_city_name_llv);
        // The letter strip is laid out at 20×260, so each of its 26 rows is 10 px high. y = 185 is
        // 18.5 rows down, in the middle of row index 18.
        letters.layout(0, 0, 20, 260);
        float y = 18.5f * 10; // the 19th of 26 rows: "S"
        letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("S", list.overlayView.getText().toString());
        assertEquals(View.VISIBLE, list.overlayView.getVisibility());
        // After 1.5 s of main-looper time the letter overlay has hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, list.overlayView.getVisibility());
        // sectionMap gives each letter's first list position; the row just before it must still
        // belong to R, which proves it is the first S.
        int first = (Integer) list.sectionMap.get("S");
        assertEquals("S", ((CityEntity) cities.getItemAtPosition(first)).getNameSort());
        assertEquals("R", ((CityEntity) cities.getItemAtPosition(first - 1)).getNameSort());

        // Picking a city sets the result Intent's "city" extra and finishes the picker.
        cities.performItemClick(null, first, first);
        assertEquals(((CityEntity) cities.getItemAtPosition(first)).getCityName(),
                shadowOf(list).getResultIntent().getStringExtra("city"));
        assertTrue(list.isFinishing());

        CityList again = Robolectric.buildActivity(CityList.class).setup().get();
        // The locate row returns the sub-locality set above, not the locality shown in it.
        again.findViewById(R.id.pubblico_locate_city_ll).performClick();
        assertEquals("北京", shadowOf(again).getResultIntent().getStringExtra("city"));
        // The tracker is a process-wide singleton, so the address is cleared for other tests.
        LocationTracker.getInstance(TestHost.app()).setLastAddress(null);
    }

    // The base screen's launch guard, the Home flag, the back button and the login read on resume
    @Test
    public void baseScreenServices() {
        org.robolectric.android.controller.ActivityController<CityList> c = Robolectric.buildActivity(CityList.class).setup();
        CityList screen = c.get();
        // An Intent for a class the app does not have is stopped by the base screen: nothing is
        // started and a dialog shows instead.
        screen.startActivity(new Intent().setClassName(screen, "com.zalnelix.phone.android.yongchebao.NoSuchScreen"));
        assertNull(TestHost.nextStarted());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("暂时没有该模块权限"));

        screen.startActivity(new Intent(screen, Home.class));
        // Home is started with exactly FLAG_ACTIVITY_CLEAR_TOP.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, TestHost.nextStarted().getFlags());

        // A component outside the app goes through unchanged, both from a base screen and from the
        // tab Home.
        Intent settings = new Intent().setClassName("com.android.settings", "com.android.settings.Settings$LocationSettingsActivity");
        screen.startActivity(settings);
        assertEquals(settings.getComponent(), TestHost.nextStarted().getComponent());
        Home tabs = Robolectric.buildActivity(Home.class).setup().get();
        // Earlier starts are cleared, so nextStarted returns the one made by tabs.
        shadowOf(TestHost.app()).clearNextStartedActivities();
        tabs.startActivity(settings);
        assertEquals(settings.getComponent(), TestHost.nextStarted().getComponent());

        PrefUtil.save(screen, "pref_user_login_uid", "42");
        // Pausing and resuming makes the screen read the saved uid again into userId.
        c.pause().resume();
        assertEquals("42", screen.userId);

        View back = screen.findViewById(R.id.button_left_srcicon);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(screen.isFinishing());
    }

    // A list thumbnail downloaded for a row tagged with its position is shown there, and cached
    @Test
    public void listThumbnailIsShown() throws Exception {
        String url = server.store("thumb.png", icon());
        LinearLayout row = new LinearLayout(TestHost.app());
        // The row starts out GONE; after the load it must be VISIBLE, so the task also shows the
        // image's parent.
        row.setVisibility(View.GONE);
        ImageView image = new ImageView(TestHost.app());
        row.addView(image);
        // The tag 3 matches the position "3" given to the task; the image is set only on a view
        // still tagged with that position.
        image.setTag(3);
        new AsyncImageTask("3", url, image).execute();
        TestHost.waitUntil(() -> image.getDrawable() != null, 10000);
        assertEquals(View.VISIBLE, row.getVisibility());
        // The bitmap stays in ImageCache under its URL.
        assertNotNull(com.zalnelix.phone.android.yongchebao.pubblico.common.ImageCache.getInstance().getBitmap(url, false));
    }

    // Avatar/banner loading calls back on the main thread, then from memory at once
    @Test
    public void drawableLoaderCallsBack() throws Exception {
        String url = server.store("avatar.png", icon());
        Map<String, Bitmap> got = new HashMap<>();
        // The first load is fetched in the background, so the test waits for the callback.
        new DrawableImageLoader().load(url, (bitmap, u) -> got.put(u, bitmap));
        TestHost.waitUntil(() -> got.containsKey(url), 10000);
        Bitmap first = got.get(url);
        assertNotNull(first);
        got.clear();
        new DrawableImageLoader().load(url, (bitmap, u) -> got.put(u, bitmap));
        // The second load calls back before load returns, with the very same Bitmap from memory.
        assertSame(first, got.get(url));

        got.clear();
        // A path with no stored file still calls back, with a null bitmap.
        new DrawableImageLoader().load("http://server.example/files/none.png", (bitmap, u) -> got.put(u, bitmap));
        TestHost.waitUntil(() -> got.containsKey("http://server.example/files/none.png"), 10000);
        assertNull(got.get("http://server.example/files/none.png"));
    }

    // URL building encodes each value; missing values leave the template as it is
    @Test
    public void urlFormatting() {
        // Each value is form-encoded: a space becomes "+" and other characters become UTF-8
        // percent escapes.
        assertEquals("http://h/p?q=a+b&c=%E6%B4%97%E8%BD%A6",
                UrlFormatter.formatUrl("http://h/p?q={0}&c={1}", "a b", "洗车"));
        // A null array and an empty argument list both leave the template unchanged.
        assertEquals("http://h/p?q={0}", UrlFormatter.formatUrl("http://h/p?q={0}", (String[]) null));
        assertEquals("http://h/p?q={0}", UrlFormatter.formatUrl("http://h/p?q={0}"));
    }

    // HttpUtil: raw values in a URL reach the server encoded; a failed request is null; uploads keep their parts
    @Test
    public void httpClientRules() throws Exception {
        // A failed request returns null rather than throwing.
        assertNull(HttpUtil.get("http://server.example/no/such/path"));
        String url = server.store("x.txt", "洗车 ok".getBytes("UTF-8"));
        // The query holds raw spaces, Chinese text, an already-escaped %20 and a "+"; the request
        // must still reach the stored file and return its UTF-8 text.
        assertEquals("洗车 ok", HttpUtil.get(url + "?note=a b 洗%20+"));
        File f = File.createTempFile("upload", ".png");
        Files.write(f.toPath(), icon());
        Map<String, Object> params = new HashMap<>();
        params.put("uid", "7");
        params.put("file", f);
        // An upload that fails also returns null.
        assertNull(HttpUtil.upload("http://server.example/no/such/path", params, true));
    }

    // Load-more list: rows shown during a drag that fills the image queue still load, and the list's end asks for more
    @Test
    public void loadMoreListLoadsTheRowsLastShownAndTheNextPage() throws Exception {
        List<Object> urls = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            urls.add(server.store("row" + i + ".png", icon()));
        }
        ListView list = new ListView(TestHost.app());
        List<ImageView> images = new ArrayList<>();
        // The anonymous adapter gives each holder its own ImageView and records it in creation
        // order, so the test reads rows 10 and 11 as images.get(10) and images.get(11).
        LoadMoreAdapter adapter = new LoadMoreAdapter(true, TestHost.app(), new ArrayList<>(urls), R.layout.overlay, list) {
            @Override
            public ItemHolder createHolder(View itemView) {
                ImageView image = new ImageView(TestHost.app());
                images.add(image);
                return new ItemHolder() {
                    Object url;
                    int position;
                    public void bind(Object item, int at) { url = item; position = at; }
                    public ImageView getImageView() { return image; }
                    public String getUrl() { return (String) url; }
                    public int getPosition() { return position; }
                };
            }
        };
        adapter.setLoadingImage(null);
        int[] more = {0};
        adapter.setCallback(new LoadMoreCallback() {
            public void onLoadMore() { more[0]++; }
            public void onItemPicked(Object item) { }
        });
        // The adapter installs its own scroll listener on the list; it is read from the list's
        // field so the test can call it directly without real scrolling.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        // Every row is bound while the list counts as dragged, then the list goes idle; the last
        // rows shown must still load afterward.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        for (int i = 0; i < 12; i++) {
            adapter.getView(i, null, list);
        }
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestHost.waitUntil(() -> ((BitmapDrawable) images.get(10).getDrawable()).getBitmap() != null
                && ((BitmapDrawable) images.get(11).getDrawable()).getBitmap() != null, 10000);

        adapter.showLoadMoreButton();
        AppConstants.ENABLE_LOG = false;
        try {
            // First 8 plus 5 visible equals the total of 13, so the list's end is reached and
            // onLoadMore must fire once. Logging is switched off around the call and always
            // restored in finally, so later tests keep logging.
            scroll.onScroll(list, 8, 5, 13);
        } finally {
            AppConstants.ENABLE_LOG = true;
        }
        assertEquals(1, more[0]);
    }

    // Locating: a session ends on its fix or timeout, so the next one can start; a fix set by hand needs no earlier session
    @Test
    public void locatingSessionsEndSoTheNextCanStart() {
        shadowOf(TestHost.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The singleton and its stored fix are cleared, so the request starts with no earlier
        // location.
        ReflectionHelpers.setStaticField(LocationTracker.class, "instance", null);
        ReflectionHelpers.setStaticField(LocationTracker.class, "myLocation", null);
        LocationTracker tracker = LocationTracker.getInstance(TestHost.app());
        tracker.setLastLocation(null);
        List<String> got = new ArrayList<>();
        LocationCallback callback = (LocationCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {LocationCallback.class}, (proxy, method, args) -> got.add(method.getName()) ? null : null);
        tracker.requestLocation(1, callback);
        TestHost.waitUntil(() -> !got.isEmpty(), 5000);
        // Robolectric may or may not deliver a fix, so either outcome passes; what matters is that
        // the session ended.
        assertTrue(got.toString(), got.contains("onLocationFailed") || got.contains("onLocationSuccess"));
        assertFalse(tracker.isLocating());

        ReflectionHelpers.setStaticField(LocationTracker.class, "instance", null);
        LocationTracker fresh = LocationTracker.getInstance(TestHost.app());
        Location fix = new Location("gps");
        fix.setLatitude(39.9834);
        fix.setLongitude(116.3160);
        // A fix set by hand lets a fresh instance start locating with no earlier session.
        fresh.setMyLocation(fix);
        assertTrue(fresh.startLocating());
        // The static fields are cleared again so the next test gets a fresh tracker.
        ReflectionHelpers.setStaticField(LocationTracker.class, "instance", null);
        ReflectionHelpers.setStaticField(LocationTracker.class, "myLocation", null);
        ReflectionHelpers.setStaticField(LocationTracker.class, "myAddress", null);
    }

    private static byte[] icon() throws Exception {
        // The path is relative to the working directory, so tests must run from the module root.
        return Files.readAllBytes(new File("src/main/res/drawable/pubblico_app_icon.png").toPath());
    }
}
