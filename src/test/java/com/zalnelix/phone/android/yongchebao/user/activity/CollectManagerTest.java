/*
 * Drives the favourites screen end to end against a stub server. Each test registers a fresh car
 * owner, then adds favourites, either by tapping through the shop and news screens or directly
 * through FavorApi. It then opens the favourites screen from the settings tab and checks its two
 * lists. The articles are loaded as the screen opens; the shop list gets its adapter only after
 * showShops switches to it, so shop checks must follow that call. The screen reports load results
 * only through toasts, which waitToast polls.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import static com.zalnelix.phone.android.yongchebao.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.TestHost;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.Home;
import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.souxiche.activity.ShopDetail;
import com.zalnelix.phone.android.yongchebao.user.api.FavorApi;
import com.zalnelix.phone.android.yongchebao.user.entity.CollectInfoEntity;
import com.zalnelix.phone.android.yongchebao.zixun.activity.ZixunBrowseActivity;
import com.zalnelix.phone.android.yongchebao.zixun.activity.ZixunViewSource;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The favourites manager: add from the shop and news screens, browse, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectManagerTest {
    /**
     * Stub backend shared by the test; one test stops it part way through to force a load failure,
     * and tearDown stops it again.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shopAndArticleFavouritedOnTheirScreensAreListed() {
        // The registration leaves the login in preferences, which the favourite buttons and the
        // favourites screen read.
        register("fav@example.com");
        ShopDetail detail = TestHost.open(new Intent(TestHost.app(), ShopDetail.class)
                .putExtra("shop_id", "104").putExtra("shop_name", "国贸洗车坊"));
        // On the shop detail screen the title-bar icon adds the shop given by the shop_id and
        // shop_name extras.
        detail.findViewById(R.id.button_right_srcicon).performClick();
        waitToast("收藏成功");
        Activity news = TestHost.open(tab(2));
        // The news screen's pages are read from its pageViews field by reflection.
        List<View> pages = ReflectionHelpers.getField(news, "pageViews");
        ListView articles = (ListView) pages.get(0).findViewById(R.id.list_index_station);
        // The adapter appears only when the first page's articles arrive, so clicking earlier
        // would reach a null adapter.
        TestHost.waitUntil(() -> articles.getAdapter() != null, 10000);
        articles.getAdapter().getView(0, null, articles).performClick();
        ZixunBrowseActivity browse = TestHost.openNext();
        browse.findViewById(R.id.zixun_browse_favorite_btn).performClick();
        waitToast("收藏成功");

        CollectManager c = fromSettings();
        assertEquals("收藏管理", text(c, R.id.text_title));
        // The articles tab is loaded on opening, so its first title is there without switching;
        // the expected text is the shortened form ending in three dots.
        assertEquals("五月乘用车销量同比增...", title(c.productList, 0));
        TestHost.shot(c, "user_collect_manager");
        showShops(c);
        assertEquals("国贸洗车坊", ((CollectInfoEntity) c.shopList.getAdapter().getItem(0)).getName());
    }

    @Test
    public void bothTabsPageAndOpenTheirItems() {
        String[] uid = register("list@example.com");
        // Eleven shops is one more than the ten the first shop load shows, so the second page can
        // be checked.
        String[] shops = {"101", "102", "103", "104", "105", "106", "107", "201", "202", "203", "204"};
        for (String id : shops) {
            // FavorApi answers "0" for a successful add.
            assertEquals("0", FavorApi.addFavor(uid[0], uid[1], id, "shop"));
        }
        assertEquals("0", FavorApi.addFavor(uid[0], uid[1], "1004", "info"));
        CollectManager c = fromSettings();
        assertEquals(1, c.pagerAdapter.getCount());
        // Tapping the articles tab again asks for the next page; with one article there is none,
        // which the screen reports in a toast.
        c.productTab.performClick();
        waitToast("没有更多数据!");
        c.productList.getAdapter().getView(0, null, c.productList).performClick();
        // An article opens ZixunViewSource with a url ending in its id plus ".html", here 1004.
        Intent article = TestHost.nextStarted();
        assertEquals(ZixunViewSource.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("url").endsWith("1004.html"));

        showShops(c);
        assertEquals(10, c.listAdapter.getCount());
        // Tapping the shop tab again loads the next page and appends the eleventh shop.
        c.shopTab.performClick();
        TestHost.waitUntil(() -> c.listAdapter.getCount() == 11, 10000);
        // Shop 101 was added first and sits at position 10, so the list runs newest first.
        CollectInfoEntity oldest = (CollectInfoEntity) c.listAdapter.getItem(10);
        assertEquals("101", oldest.getDataID());
        // A shop row opens ShopDetail with the same shop_id and shop_name extras that favouriting
        // from it uses.
        c.listAdapter.getView(10, null, c.shopList).performClick();
        Intent shop = TestHost.nextStarted();
        assertEquals(ShopDetail.class.getName(), shop.getComponent().getClassName());
        assertEquals("101", shop.getStringExtra("shop_id"));
        assertEquals(oldest.getName(), shop.getStringExtra("shop_name"));
    }

    @Test
    public void deletesCheckedFavouritesOfBothTabs() {
        String[] uid = register("del@example.com");
        for (String id : new String[] {"101", "102", "103"}) {
            FavorApi.addFavor(uid[0], uid[1], id, "shop");
        }
        for (String id : new String[] {"1001", "1002"}) {
            FavorApi.addFavor(uid[0], uid[1], id, "info");
        }
        CollectManager c = fromSettings();
        showShops(c);
        // The title-bar button toggles delete mode: "取消" while selecting, "删除" again after a save.
        c.findViewById(R.id.button_right_srcicon).performClick();
        assertEquals("取消", text(c, R.id.button_right_srcicon));
        c.findViewById(R.id.collect_manager_edit_button).performClick();
        assertEquals("请选择要删除的收藏条目", ShadowToast.getTextOfLatestToast());
        // Lists run newest first, so shop positions 0 and 2 are 103 and 101, and article position
        // 1 is 1001; one save deletes from both tabs.
        check(c.shopList, 0);
        check(c.shopList, 2);
        check(c.productList, 1);
        c.findViewById(R.id.collect_manager_edit_button).performClick();
        waitToast("保存成功");
        assertEquals("删除", text(c, R.id.button_right_srcicon));
        assertEquals(1, c.listAdapter.getCount());
        assertEquals(1, c.pagerAdapter.getCount());
        assertEquals("102", ids(FavorApi.getFavorList(uid[0], uid[1], "shop", "0")));
        assertEquals("1002", ids(FavorApi.getFavorList(uid[0], uid[1], "info", "0")));
    }

    @Test
    public void noFavouritesIsAnEmptyListNotAFailure() {
        register("none@example.com");
        CollectManager c = fromSettings();
        waitToast("没有收藏资讯");
        // Page 1 of the pager is the shop tab, which loads when selected.
        c.viewPager.setCurrentItem(1);
        waitToast("没有收藏商家");
        // With the server gone, going back to page 0 loads the articles again and fails, which
        // shows a different toast from the empty one.
        server.stop();
        c.viewPager.setCurrentItem(0);
        waitToast("数据加载失败");
    }

    /** The Intent of the pubblico Home's tab at this index, as the host opens it. */
    static Intent tab(int index) {
        // A fully set-up Home builds the tab host whose TabSpec intents are read back;
        // ShopInfoTest uses this too.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        return TestHost.tabIntents(home.getTabHost()).get(index);
    }

    /** A car owner registers on the registration screen (which stores the login); gives uid and name. */
    private static String[] register(String email) {
        CarOwnerRegister r = TestHost.open(new Intent(TestHost.app(), CarOwnerRegister.class));
        ((EditText) r.findViewById(R.id.car_owner_register_user_name)).setText(email);
        ((EditText) r.findViewById(R.id.car_owner_register_user_password)).setText("secret1");
        ((EditText) r.findViewById(R.id.car_owner_register_user_password_again)).setText("secret1");
        r.findViewById(R.id.car_owner_register_submit).performClick();
        // A successful registration finishes the screen, so this waits for the server's answer.
        TestHost.waitUntil(r::isFinishing, 10000);
        TestHost.nextStarted();
        // Gives {uid, email}; the uid comes from the stored login and the email is the user name
        // passed to FavorApi.
        return new String[] {PrefUtil.getString(r, "pref_user_login_uid", ""), email};
    }

    /** The settings tab's favourites row, as the host opens it; returns once the articles are asked for. */
    private static CollectManager fromSettings() {
        Activity settings = TestHost.open(tab(3));
        settings.findViewById(R.id.ll_setting_my_collect).performClick();
        CollectManager c = TestHost.openNext();
        // infoLoadDialog shows while the articles load and is dismissed when they arrive; both
        // conditions mean the first load is over.
        TestHost.waitUntil(() -> c.infoLoadDialog != null && !c.infoLoadDialog.isShowing(), 10000);
        return c;
    }

    private static void showShops(CollectManager c) {
        // This button switches the screen to its shop tab, which is what creates listAdapter.
        c.findViewById(R.id.collect_manager_delete_button).performClick();
        TestHost.waitUntil(() -> c.listAdapter != null, 10000);
    }

    private static void check(ListView list, int position) {
        // Runs a layout pass so the list has child views; getChildAt counts visible children,
        // which match positions only while the list is at its top.
        TestHost.idle();
        // Shop and article rows use different checkbox ids, chosen by which list is given.
        list.getChildAt(position).findViewById(list.getId() == R.id.fav_shop_list
                ? R.id.user_chk_shop_choosen : R.id.user_chk_zixun_choosen).performClick();
    }

    private static String title(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list), R.id.user_btn_zixun_item_title);
    }

    private static String ids(List<?> favors) {
        List<String> out = new ArrayList<>();
        for (Object f : favors) {
            out.add(((CollectInfoEntity) f).getDataID());
        }
        // Comma-joined ids, so one favourite gives its id alone and none gives an empty string.
        return String.join(",", out);
    }

    private static void waitToast(String text) {
        // Only the latest toast is compared, so a later toast hides an earlier one.
        TestHost.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
