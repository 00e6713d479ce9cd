/*
 * Drives the shop-search tab activity `Home` and its companion screens (`ShopDetail`,
 * `ShopCorrect`, `AroundShopList`) under Robolectric against a local stub server. The tests cover
 * locating, the shop search, map/list switching, marker popups, driving routes, favourites, error
 * reports, lifecycle and back-key handling. `setUp` clears the process-wide location statics
 * before starting the server, and `tearDown` clears them again, so no fix, cached address or
 * polling worker carries from one test to the next. Most tests reach the tab the way the app does,
 * through the first TabSpec intent of the main tab screen, then poll activity fields through
 * shared helpers. A fix comes from a simulated device fix, from cached preferences, or from a
 * `Location` pushed straight into the map's location overlay.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import static com.zalnelix.phone.android.yongchebao.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.locator.LocationService;
import com.amap.locator.LocationState;
import com.amap.locator.LocationTask;
import com.amap.locator.GpsLocationProvider;
import com.amap.mapapi.b.h;
import com.amap.mapapi.map.y;
import com.amap.sdk.locator.geo.RequestGate;
import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.TestHost;
import com.zalnelix.phone.android.yongchebao.pubblico.common.LocationTracker;
import com.zalnelix.phone.android.yongchebao.pubblico.common.YcbApp;
import com.zalnelix.phone.android.yongchebao.pubblico.entity.AddressEntity;
import com.zalnelix.phone.android.yongchebao.pubblico.entity.LocationEntity;
import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SouxicheRoutes;
import stubserver.StubServer;

/** The shop search tab as the app reaches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SouxicheTest {

    /** Zhongguancun, Beijing (device fix, WGS-84). */
    private static final double LAT = 39.9834;
    private static final double LNG = 116.3160;

    /**
     * A fresh server per test, so the corrections list that the error-report test reads starts
     * empty.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before the server starts, so each test begins with no tracker instance, no cached
        // fix and no polling task left from an earlier test.
        resetLocation();
        server = TestHost.startServer();
        // Clears recorded toasts so `showedToast` and `getTextOfLatestToast` only see toasts
        // raised by this test.
        ShadowToast.reset();
    }

    @After
    public void tearDown() throws Exception {
        // Cleared again after the test so flags it changed, such as `LocationState.enabled`, do
        // not reach tests outside this class.
        resetLocation();
        server.stop();
    }

    // ---- open the tab, locate, search at once

    @Test
    public void tabLocatesThroughProxyAndFindsNearbyShops() {
        // Set before the tab opens, because locating is already under way once setup returns, as
        // the loading dialog assertion next shows.
        TestHost.locationFix(LAT, LNG);
        Home home = openTab().get();
        assertTrue(home.loadingDialog.isShowing());
        waitForShops(home);
        assertTrue(ShadowToast.showedToast("定位成功"));
        assertFalse(home.loadingDialog.isShowing());
        // the fix came through the proxy's "lbs" provider: on the map grid, with the place extras
        Location fix = LocationTracker.getCurrentLocation();
        assertEquals("lbs", fix.getProvider());
        assertEquals("010", fix.getExtras().getString("citycode"));
        assertEquals("北京市 海淀区 中关村大街 中关村", fix.getExtras().getString("desc"));
        // A tolerance of 0.01 degrees, about a kilometre, leaves room for the grid shift applied
        // to the device fix.
        assertEquals(LAT, fix.getLatitude(), 0.01);
        // the address the other tabs read, saved for the next start
        Address addr = LocationTracker.getCurrentAddress();
        assertEquals("北京市", addr.getLocality());
        assertEquals("海淀区", addr.getSubLocality());
        // The city label joins sub-locality and feature name with an underscore: "海淀区" + "_" +
        // "中关村".
        assertEquals("海淀区_中关村", text(home, R.id.map_city));
        // The preferences are written asynchronously, so the test polls for the saved address for
        // up to 5000 ms before checking the saved location.
        TestHost.waitUntil(() -> !"".equals(PrefUtil.getString(home, "pref_souxiche_last_address", "")), 5000);
        assertTrue(PrefUtil.getString(home, "pref_souxiche_last_location", "").length() > 0);
        // Beijing shops within 30 km, nearest first; Miyun (far) and Shanghai are left out
        List<String> names = names(home);
        assertEquals(6, names.size());
        assertEquals("中关村精洗店", names.get(0));
        assertFalse(names.contains("密云水库洗车场"));
        // The overlay's `a()`, the list adapter and the shop list must all agree on the same six
        // shops.
        assertEquals(6, home.shopOverlay.a());
        assertEquals(6, ((ListView) home.findViewById(R.id.souxiche_home_list)).getAdapter().getCount());
        assertTrue(home.mapView.j().contains(home.shopOverlay));
        TestHost.shot(home, "souxiche_home_map");
    }

    @Test
    public void cachedLocationSearchesAtOnceWithoutDeviceFix() {
        // A Shanghai fix and address are serialized into the same preference keys the first test
        // saw being written. No `locationFix` is set, so any shops found can only come from this
        // cache.
        Location loc = new Location("lbs");
        loc.setLatitude(31.2382);
        loc.setLongitude(121.5010);
        LocationEntity le = new LocationEntity();
        le.setLocation(loc);
        Address addr = new Address(Locale.CHINA);
        addr.setLocality("上海市");
        addr.setSubLocality("浦东新区");
        addr.setFeatureName("陆家嘴");
        AddressEntity ae = new AddressEntity();
        ae.setAddress(addr);
        PrefUtil.save(TestHost.app(), "pref_souxiche_last_location", le.object2String());
        PrefUtil.save(TestHost.app(), "pref_souxiche_last_address", ae.object2String());

        Home home = openTab().get();
        waitForShops(home);
        // Shanghai has four shops, and the one nearest the cached Lujiazui point comes first.
        assertEquals("陆家嘴精品洗车", names(home).get(0));
        assertEquals(4, names(home).size());
        assertEquals("浦东新区_陆家嘴", text(home, R.id.map_city));
    }

    // ---- locate results

    @Test
    public void noProviderDialogOpensSettingsOrExits() {
        // The permission is granted but both providers are disabled, so the tab shows the
        // fix-location dialog instead of locating.
        shadowOf(TestHost.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) TestHost.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Home home = openTab().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.fix_location_msg), shadowOf(dialog).getMessage().toString());
        // The positive button leads to the system location settings screen, which is checked
        // through the next started intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, TestHost.nextStarted().getAction());
        // the locate button asks again, and declining ends the screen
        home.findViewById(R.id.souxiche_home_switch).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void failureWithoutFixToastsThenFallsBackOnOverlayFix() {
        shadowOf(TestHost.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // No `locationFix` is set, so locating fails; the wait allows up to 15000 ms for the
        // failure toast.
        Home home = openTab().get(); // providers on, but the device has no fix
        TestHost.waitUntil(() -> ShadowToast.showedToast("定位失败"), 15000);
        assertFalse(home.loadingDialog.isShowing());
        // A failed locate leaves the tracker without a current location.
        assertNull(LocationTracker.getCurrentLocation());

        // the map's own location overlay got an "lbs" fix meanwhile; the next failure falls back on it
        Location overlayFix = new Location("lbs");
        overlayFix.setLatitude(31.2323);
        overlayFix.setLongitude(121.4752);
        Bundle extras = new Bundle();
        extras.putString("desc", "上海市 黄浦区 南京东路 人民广场");
        overlayFix.setExtras(extras);
        // The fix is delivered straight to the overlay's listener, as if the map had located on
        // its own.
        home.locationOverlay.onLocationChanged(overlayFix);
        // The locate button starts a second attempt, and its failure now uses the overlay fix.
        home.findViewById(R.id.souxiche_home_switch).performClick();
        waitForShops(home);
        assertEquals("人民广场汽车护理", names(home).get(0));
        // The "desc" extra is stored as the app's user code unchanged.
        assertEquals("上海市 黄浦区 南京东路 人民广场", ((YcbApp) home.getApplication()).getUserCode());
        // The address is built from the space-separated "desc": "上海市 黄浦区 南京东路 人民广场" gives
        // sub-locality "黄浦区" (second word) and feature name "人民广场" (fourth word).
        assertEquals("黄浦区", LocationTracker.getCurrentAddress().getSubLocality());
        assertEquals("人民广场", LocationTracker.getCurrentAddress().getFeatureName());
    }

    @Test
    public void failureFallsBackOnOverlayFixWithoutExtras() {
        shadowOf(TestHost.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Home home = openTab().get();
        // a GPS fix on the map's overlay carries no extras
        Location gpsFix = new Location(LocationManager.GPS_PROVIDER);
        gpsFix.setLatitude(31.1950);
        gpsFix.setLongitude(121.4370);
        home.locationOverlay.onLocationChanged(gpsFix);
        TestHost.waitUntil(() -> !names(home).isEmpty(), 20000);
        assertEquals("徐家汇快洗", names(home).get(0));
    }

    // ---- search, switch, detail, marker, route, call

    @Test
    public void keywordFromBoxByButtonAndImeAction_emptyResultToast() {
        Home home = located();
        EditText input = home.findViewById(R.id.souxiche_home_keywordinput);
        input.setText("海淀");
        home.findViewById(R.id.souxiche_home_searchbtn).performClick();
        // The keyword narrows the result to three shops; the test waits for exactly that size
        // because the search is asynchronous.
        TestHost.waitUntil(() -> names(home).size() == 3, 10000);
        assertEquals("中关村精洗店", names(home).get(0));
        assertEquals(3, home.shopOverlay.a());

        input.setText("没有这家店");
        ShadowToast.reset();
        // The IME search action runs the same search as the button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestHost.waitUntil(() -> ShadowToast.showedToast("周边未查询到商家"), 10000);
        // An empty result clears the shop list, detaches the shop overlay from the map and empties
        // the adapter.
        assertEquals(0, home.shopList.size());
        assertFalse(home.mapView.j().contains(home.shopOverlay));
        assertEquals(0, ((ListView) home.findViewById(R.id.souxiche_home_list)).getAdapter().getCount());
        // with no shops the list can't be opened
        home.findViewById(R.id.souxiche_home_switchView).performClick();
        assertTrue(ShadowToast.showedToast("附近暂时没有商家"));
        assertEquals(View.VISIBLE, home.mapView.getVisibility());
    }

    @Test
    public void switchBetweenMapAndList() {
        Home home = located();
        Button toggle = home.findViewById(R.id.souxiche_home_switchView);
        // The toggle's text names the view it will switch to next, so it reads "地图" while the list
        // is shown.
        toggle.performClick();
        assertEquals("地图", toggle.getText().toString());
        assertEquals(View.GONE, home.mapView.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.souxiche_home_list_container).getVisibility());
        // Idling lets pending layout work run so the screenshot shows the settled list.
        TestHost.idle();
        TestHost.shot(home, "souxiche_home_list");
        toggle.performClick();
        assertEquals("列表", toggle.getText().toString());
        assertEquals(View.VISIBLE, home.mapView.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.souxiche_home_list_container).getVisibility());
    }

    @Test
    public void listRowOpensDetailCorrectionAndDialer() {
        Home home = located();
        // Rows are built through the adapter with a null convert view, so each call yields a
        // fresh, unattached row whose click listeners are still the adapter's.
        View first = row(home, 0);
        first.findViewById(R.id.shop_detail).performClick();
        Intent detail = TestHost.nextStarted();
        assertEquals(ShopDetail.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the shop's id and name as the "shop_id" and "shop_name"
        // extras.
        assertEquals("101", detail.getStringExtra("shop_id"));
        assertEquals("中关村精洗店", detail.getStringExtra("shop_name"));

        first.findViewById(R.id.shop_tel_layout).performClick();
        Intent dial = TestHost.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the shop's phone number as a tel: URI and opens the dialer
        // rather than placing the call.
        assertEquals("tel:010-62551234", dial.getDataString());

        first.findViewById(R.id.shop_correct).performClick();
        assertEquals(ShopCorrect.class.getName(), TestHost.nextStarted().getComponent().getClassName());

        // a shop without a phone hides the phone part
        int wudaokou = names(home).indexOf("五道口快洗中心");
        assertEquals(View.GONE, row(home, wudaokou).findViewById(R.id.shop_tel_layout).getVisibility());
    }

    @Test
    public void tapMarkerShowsPopupThatOpensDetail() {
        Home home = located();
        // The third overlay item is projected to screen pixels and tapped just above that point.
        h item = home.shopOverlay.c(2);
        android.graphics.Point p = home.mapView.p().a(item.d(), null);
        tap(home.mapView, p.x, p.y - 5);
        // The tap selects index 2 and moves the map centre onto that item's point.
        assertEquals(2, home.shopOverlay.getSelectedIndex());
        assertEquals(item.d(), home.mapController.getCenter());
        TestHost.idle();
        // The popup is the last child added to the map view.
        View popup = home.mapView.getChildAt(home.mapView.getChildCount() - 1);
        assertEquals(item.b(), ((TextView) popup.findViewById(R.id.title)).getText().toString());
        assertEquals(item.c(), ((TextView) popup.findViewById(R.id.shop_info)).getText().toString());
        TestHost.shot(home, "souxiche_home_popup");
        popup.findViewById(R.id.shop_item).performClick();
        Intent detail = TestHost.nextStarted();
        assertEquals(ShopDetail.class.getName(), detail.getComponent().getClassName());
        // The popup passes the item's `j()` as the shop id and its `b()` as the name, the same
        // values shown in its title.
        assertEquals(item.j(), detail.getStringExtra("shop_id"));
        assertEquals(item.b(), detail.getStringExtra("shop_name"));
    }

    @Test
    public void addressClickShowsDrivingRouteToShopOnMap() {
        Home home = located();
        // The list view is shown first, so the route click must also switch back to the map.
        home.findViewById(R.id.souxiche_home_switchView).performClick();
        row(home, 1).findViewById(R.id.shop_address_layout).performClick();
        // The route is computed asynchronously, so the test polls until `mapOverlay` is set.
        TestHost.waitUntil(() -> home.mapOverlay != null, 10000);
        assertEquals(View.VISIBLE, home.mapView.getVisibility());
        assertTrue(home.mapView.j().contains(home.mapOverlay));
        com.amap.route.detail.RouteSegment step = home.mapOverlay.getRoute().getStep(0);
        Map shop = (Map) home.shopList.get(1);
        // "coords" is stored as "lat,lng", so `end[0]` is the latitude and `end[1]` the longitude.
        String[] end = ((String) shop.get("coords")).split(",");
        assertEquals(Double.parseDouble(end[0]), step.getEndPoint().getLatitude(), 1e-5);
        assertEquals(home.currentLocation.getLongitude(), step.getStartPoint().getLongitude(), 1e-5);
        float[] metres = new float[1];
        Location.distanceBetween(home.currentLocation.getLatitude(), home.currentLocation.getLongitude(),
                Double.parseDouble(end[0]), Double.parseDouble(end[1]), metres);
        // The step length matches the straight-line distance between the fix and the shop within 2
        // metres.
        assertEquals(metres[0], step.getLength(), 2);
        // popup anchored at the chosen shop, not at the last tapped one
        View popup = home.mapView.getChildAt(home.mapView.getChildCount() - 1);
        assertEquals(shop.get("storename_s"), ((TextView) popup.findViewById(R.id.title)).getText().toString());
        // a new route replaces the old one
        y first = home.mapOverlay;
        row(home, 0).findViewById(R.id.shop_address_layout).performClick();
        TestHost.waitUntil(() -> home.mapOverlay != first, 10000);
        assertFalse(home.mapView.j().contains(first));
        TestHost.shot(home, "souxiche_home_route");
    }

    // ---- detail page, favourite, error report

    @Test
    public void detailPageAndFavourite() {
        // The detail screen is opened directly from an intent rather than through the tab.
        ShopDetail d = TestHost.open(detailIntent(ShopDetail.class, "104", "国贸洗车坊"));
        assertEquals("国贸洗车坊", text(d, R.id.text_title));
        WebView web = d.findViewById(R.id.souxiche_shop_detail_web);
        // The page URL is `DETAIL_URL` followed by the shop id, for example `DETAIL_URL + "104"`.
        assertEquals(ShopDetail.DETAIL_URL + "104", shadowOf(web).getLastLoadedUrl());
        assertTrue(d.loadingDialog.isShowing());
        // Robolectric's WebView loads nothing, so the test calls `onPageFinished` itself to check
        // that this hides the loading dialog.
        shadowOf(web).getWebViewClient().onPageFinished(web, ShopDetail.DETAIL_URL + "104");
        assertFalse(d.loadingDialog.isShowing());
        TestHost.shot(d, "souxiche_shop_detail");

        View favourite = d.findViewById(R.id.button_right_srcicon);
        assertEquals(View.VISIBLE, favourite.getVisibility());
        favourite.performClick();
        // With no uid in preferences, the favourite button only shows a login toast.
        assertEquals("您还没有登录，请先登陆", ShadowToast.getTextOfLatestToast());

        login();
        // A new `ShopDetail` is opened after `login()` has written the uid and user name, and that
        // instance is the one used to favourite.
        ShopDetail e = TestHost.open(detailIntent(ShopDetail.class, "104", "国贸洗车坊"));
        e.findViewById(R.id.button_right_srcicon).performClick();
        TestHost.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        e.findViewById(R.id.button_right_srcicon).performClick();
        // The second favourite of the same shop is answered with the already-collected toast.
        TestHost.waitUntil(() -> "商家已经在收藏管理中".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void errorReportRulesAndUpload() {
        ShopCorrect c = TestHost.open(detailIntent(ShopCorrect.class, "102", "海淀黄庄汽车美容"));
        assertEquals("信息纠错", text(c, R.id.text_title));
        assertEquals("海淀黄庄汽车美容", text(c, R.id.shop_name));
        Button submit = c.findViewById(R.id.button_right_srcicon);
        assertEquals("提交", submit.getText().toString());
        TestHost.shot(c, "souxiche_shop_correct");
        // Validation runs in a fixed order: error type, then details, then login. Each failed step
        // only toasts, and nothing is uploaded.
        submit.performClick();
        assertEquals("请选择错误类型", ShadowToast.getTextOfLatestToast());
        check(c, "地址");
        submit.performClick();
        assertEquals("请填写错误详情", ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.correct_comment)).setText("已搬到北四环");
        submit.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(server.area(SouxicheRoutes.class).corrections().isEmpty());

        login();
        ShopCorrect d = TestHost.open(detailIntent(ShopCorrect.class, "102", "海淀黄庄汽车美容"));
        check(d, "电话");
        ((EditText) d.findViewById(R.id.correct_comment)).setText("电话 改为 62660000");
        d.findViewById(R.id.button_right_srcicon).performClick();
        TestHost.waitUntil(d::isFinishing, 10000);
        assertEquals("上传成功，感谢您的参与", ShadowToast.getTextOfLatestToast());
        Map<String, String> report = server.area(SouxicheRoutes.class).corrections().get(0);
        assertEquals("102", report.get("sid"));
        assertEquals("u1", report.get("uid"));
        // The "电话" radio button is sent as type "3".
        assertEquals("3", report.get("type"));
        assertEquals("电话 改为 62660000", report.get("content"));

        // a shop the server doesn't know: refused, the form stays
        ShopCorrect e = TestHost.open(detailIntent(ShopCorrect.class, "999", "无名店"));
        check(e, "名称");
        ((EditText) e.findViewById(R.id.correct_comment)).setText("不存在");
        e.findViewById(R.id.button_right_srcicon).performClick();
        TestHost.waitUntil(() -> "上传失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(e.isFinishing());
        assertEquals(1, server.area(SouxicheRoutes.class).corrections().size());
    }

    // ---- resume, back, nearby list

    @Test
    public void resumeSelectsFirstShop_pauseStopsMyLocation() {
        TestHost.locationFix(LAT, LNG);
        ActivityController<Home> ctl = openTab();
        Home home = ctl.get();
        waitForShops(home);
        TestHost.waitUntil(() -> home.currentLocation != null, 10000);
        ctl.pause();
        // Pausing the tab leaves no active locating request, so `LocationState.enabled` drops to
        // false.
        assertFalse(LocationState.enabled); // no "lbs" request left: network lookups idle
        ctl.resume();
        assertTrue(LocationState.enabled);
        h first = home.shopOverlay.c(0);
        // Resuming centres the map on the first overlay item and opens its popup.
        assertEquals(first.d(), home.mapController.getCenter());
        View popup = home.mapView.getChildAt(home.mapView.getChildCount() - 1);
        assertEquals(first.b(), ((TextView) popup.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void openedOfflineThenResumedOnline() {
        ConnectivityManager cm = (ConnectivityManager) TestHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, opening the tab shows the network alert instead of searching.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<Home> ctl = openTab();
        assertEquals("当前网络不可用，请检查网络设置", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ctl.pause();
        // The network is restored before resume, and the tab must then stay open rather than
        // finish.
        shadowOf(cm).setActiveNetworkInfo(online); // back from the network settings
        ctl.resume();
        assertFalse(ctl.get().isFinishing());
    }

    @Test
    public void doubleBackExits_singleBackResetsAfterTwoSeconds() throws Exception {
        Home home = located();
        // Login preferences are saved so the exit can be seen clearing the uid to an empty string.
        PrefUtil.save(home, "pref_user_login_password", "pw");
        PrefUtil.save(home, "pref_user_login_uid", "u1");
        back(home);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertTrue(home.exitPending);
        // 2300 ms goes past the two-second exit window with 300 ms to spare, so the pending exit
        // must have reset.
        Thread.sleep(2300);
        assertFalse(home.exitPending);
        // After the reset, one back press only re-arms the exit; a second one within the window
        // finishes the screen.
        back(home);
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
        assertEquals("", PrefUtil.getString(home, "pref_user_login_uid", null));
    }

    @Test
    public void nearbyListLoadsOnOpen() throws Exception {
        // With no last location the nearby list finds nothing, shows the empty toast and hides its
        // dialog.
        AroundShopList none = Robolectric.buildActivity(AroundShopList.class).setup().get();
        TestHost.waitUntil(() -> "周边未查询到商家".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(none.loadingDialog.isShowing());

        Location loc = new Location("lbs");
        loc.setLatitude(31.1950);
        loc.setLongitude(121.4370);
        LocationTracker.getInstance(TestHost.app()).setLastLocation(loc);
        AroundShopList list = Robolectric.buildActivity(AroundShopList.class).setup().get();
        // The private `shops` list is read by reflection once and then polled, so the test relies
        // on the activity filling that same list object in place.
        Field f = AroundShopList.class.getDeclaredField("shops");
        f.setAccessible(true);
        List shops = (List) f.get(list);
        TestHost.waitUntil(() -> !shops.isEmpty(), 10000);
        assertEquals("徐家汇快洗", ((Map) shops.get(0)).get("storename_s"));
    }

    // ---- the location engine behind the proxy

    @Test
    public void gpsFixIsShiftedOntoTheMapGridAndHandedToTheMap() {
        // A first fix in Beijing makes `currentLocation` non-null before the Shanghai GPS fix
        // arrives.
        TestHost.locationFix(LAT, LNG);
        Home home = openTab().get();
        waitForShops(home);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(31.2304);
        gps.setLongitude(121.4737);
        gps.setAccuracy(5);
        gps.setTime(System.currentTimeMillis());
        gps.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) TestHost.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(gps);
        // A latitude below 35 separates the new Shanghai fix (about 31) from the earlier Beijing
        // one (about 40).
        TestHost.waitUntil(() -> home.currentLocation.getLatitude() < 35, 5000);
        assertTrue(LocationState.gpsFixed);
        // WGS-84 -> map grid: a few hundred metres in Shanghai
        assertEquals(31.2304 - 0.0020, home.currentLocation.getLatitude(), 0.0015);
        assertEquals(121.4737 + 0.0045, home.currentLocation.getLongitude(), 0.0015);
        // The map centre is held in integer micro-degrees, so it is divided by 1E6 before the
        // comparison.
        assertEquals(home.currentLocation.getLatitude(), home.mapController.getCenter().getLatitudeE6() / 1E6, 1e-5);
    }

    @Test
    public void pollingTaskStoppedAndRebuiltEndsTheOldWorker() throws Exception {
        // With locating disabled the worker only makes idle passes, so it makes no network
        // lookups.
        LocationState.enabled = false; // idle passes only
        LocationTask old = LocationTask.getInstance(TestHost.app(), null);
        // The old task is wrapped in a thread that is not started yet, so `stop()` and the rebuild
        // both happen before its first check.
        Thread worker = new Thread(old);
        // stopped and a new task built before the old worker first checks whether it runs
        old.stop();
        LocationTask next = LocationTask.getInstance(TestHost.app(), null);
        worker.start();
        try {
            // The old worker must end within 3000 ms even though `getInstance` has since built a
            // new task.
            worker.join(3000);
            assertFalse(worker.isAlive());
        } finally {
            // The new task is stopped in `finally` so it does not outlive the test.
            next.stop();
        }
    }

    // ---- helpers

    /** The first tab of the main tab screen, opened from its TabSpec Intent. */
    private static ActivityController<Home> openTab() {
        // The main tab screen is built first, because the tab intent is taken from its TabHost.
        com.zalnelix.phone.android.yongchebao.pubblico.activity.Home tabs =
                Robolectric.buildActivity(com.zalnelix.phone.android.yongchebao.pubblico.activity.Home.class).setup().get();
        Intent tab = TestHost.tabIntents(tabs.getTabHost()).get(0);
        // Guards that the first tab still targets the shop-search `Home` activity.
        assertEquals(Home.class.getName(), tab.getComponent().getClassName());
        ActivityController<Home> ctl = Robolectric.buildActivity(Home.class, tab).setup();
        // Idling runs the work posted during setup, such as the first locate request.
        TestHost.idle();
        return ctl;
    }

    /** The tab with a device fix in Zhongguancun and its shops shown. */
    private static Home located() {
        TestHost.locationFix(LAT, LNG);
        Home home = openTab().get();
        waitForShops(home);
        // Waiting for shops alone is not enough: `currentLocation` may be set later, and the route
        // and resume tests read it.
        TestHost.waitUntil(() -> home.currentLocation != null, 10000);
        // Toasts from locating are cleared so the calling test sees only its own.
        ShadowToast.reset();
        return home;
    }

    private static void waitForShops(Home home) {
        // Ready means the overlay exists, its `a()` is above zero and the loading dialog has
        // closed, so the search has finished.
        TestHost.waitUntil(() -> home.shopOverlay != null && home.shopOverlay.a() > 0 && !home.loadingDialog.isShowing(), 15000);
    }

    private static List<String> names(Home home) {
        List<String> out = new ArrayList<>();
        for (Object shop : home.shopList) {
            // Each shop is a map, and its display name sits under "storename_s".
            out.add((String) ((Map) shop).get("storename_s"));
        }
        return out;
    }

    private static View row(Home home, int i) {
        ListView list = home.findViewById(R.id.souxiche_home_list);
        return list.getAdapter().getView(i, null, list);
    }

    private static Intent detailIntent(Class<?> cls, String id, String name) {
        return new Intent(TestHost.app(), cls).putExtra("shop_id", id).putExtra("shop_name", name);
    }

    private static void login() {
        PrefUtil.save(TestHost.app(), "pref_user_login_uid", "u1");
        PrefUtil.save(TestHost.app(), "pref_user_login_uname", "张三");
    }

    /**
     * Checks the radio button whose visible label equals `label`; if no label matches, none is
     * checked and submit then toasts for a missing type.
     */
    private static void check(android.app.Activity a, String label) {
        ViewGroup group = a.findViewById(R.id.correct_category_group);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton b = (RadioButton) group.getChildAt(i);
            if (label.equals(b.getText().toString())) {
                b.setChecked(true);
            }
        }
    }

    private static void tap(View v, int x, int y) {
        // A down and an up event at the same point, 50 ms apart, are dispatched so the map view
        // sees a single tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void back(Home home) {
        // Calls `onKeyDown` directly, so only the activity's own back handling runs.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The tracker, the locator and its polling thread keep process-wide statics: each test starts from none. */
    private static void resetLocation() throws Exception {
        // The locator singleton is read by reflection; when it exists, its polling task is stopped
        // first.
        LocationService svc = (LocationService) get(LocationService.class, null, "instance");
        if (svc != null) {
            LocationTask task = (LocationTask) get(LocationService.class, svc, "task");
            if (task != null) {
                task.stop();
                // A 100 ms pause gives the stopped worker time to see the stop before the statics
                // are cleared.
                Thread.sleep(100);
            }
        }
        // Clearing the singletons makes the next `getInstance` build new ones, with no state from
        // the last test.
        TestHost.setStatic(LocationService.class, "instance", null);
        TestHost.setStatic(GpsLocationProvider.class, "instance", null);
        for (String f : new String[] {"instance", "myLocation", "myAddress", "lastLocation", "lastAddress"}) {
            TestHost.setStatic(LocationTracker.class, f, null);
        }
        // The `LocationState` flags return to the values every test expects at start: no GPS fix,
        // no fix time and locating enabled.
        LocationState.gpsFixed = false;
        LocationState.lastFixTime = 0;
        LocationState.enabled = true;
        RequestGate.state = -1;
    }

    private static Object get(Class<?> c, Object o, String name) throws Exception {
        // Reads a declared field by reflection; passing null for `o` reads a static field.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
