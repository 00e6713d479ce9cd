/*
 * Robolectric tests drive the news tab end to end against the StubServer that TestHost starts
 * before each test and stops after it. Each test opens the tab through openTab, waits on
 * background loads with TestHost.waitUntil, then checks views, toasts, started intents, ShareSDK
 * platforms and notifications. The article tests all go through openArticle, so they depend on
 * today's list loading first. Login is simulated by writing the user preferences directly, and
 * each test sets the user type it needs before opening the screens that read it.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import static com.zalnelix.phone.android.yongchebao.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.TestHost;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.Home;
import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.setting.activity.CarSeriesActivity;
import com.zalnelix.phone.android.yongchebao.setting.activity.CarTypeActivity;
import com.zalnelix.phone.android.yongchebao.setting.entity.CarBrandInfo;
import com.zalnelix.phone.android.yongchebao.zixun.adapter.CommentAdapter;
import com.zalnelix.phone.android.yongchebao.zixun.api.NewsApi;
import com.zalnelix.phone.android.yongchebao.zixun.entity.CommentInfo;
import com.zalnelix.phone.android.yongchebao.zixun.entity.ZixunItem;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ZixunTest {

    /**
     * Formatted once when the class loads, as a four-digit year, two-digit month and two-digit day
     * joined by hyphens, so it can be compared with the dates the screens and the stub's article
     * times show.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());

    /**
     * Replaced in every setUp; newsRequestFailuresGiveNoList also uses its port to restore the
     * proxy setting.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // A new server for every test, whose starting data the counts asserted below assume, such
        // as 12 likes on the first article.
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // the third tab shows the date, the category tabs and today's news
    @Test
    public void tabListsTodaysNews() {
        ZixunIndexActivity tab = openTab();
        // Only the prefix is checked: the date, a space and the weekday word, so the weekday name
        // itself is not pinned down.
        assertTrue(((TextView) tab.findViewById(R.id.current_date)).getText().toString().startsWith(TODAY + " 星期"));
        List<String> labels = new ArrayList<>();
        for (TextView t : tab.tabs) {
            labels.add(t.getText().toString());
        }
        // Tab order matters later: index 1 is the industry list, 4 the handbook and 5 the recall
        // list.
        assertEquals(List.of("当日新闻", "行业新闻", "用车学堂", "维保学堂", "保养手册", "汽车召回"), labels);
        ListView list = pageList(tab, 0);
        // The adapter counts one footer row after the news, so 7 entries mean 6 articles and the
        // footer sits at position 6.
        assertEquals(6, list.getAdapter().getCount() - 1);
        assertTrue(row(list, 0).contains("五月乘用车销量同比增..."));
        // The loading view is hidden, not gone, once the first page has arrived.
        assertEquals(View.INVISIBLE, tab.pageViews.get(0).findViewById(R.id.ll_index_loading).getVisibility());
        // past today's news the footer goes on with all of the previous day's, once
        View footer = list.getAdapter().getView(6, null, list);
        footer.performClick();
        // The count reaching 12 marks the append, and the first appended row takes position 6,
        // where the footer was.
        TestHost.waitUntil(() -> list.getAdapter().getCount() == 12, 10000);
        assertTrue(row(list, 6).contains("二季度汽车出口增长"));
        footer.performClick();
        // A second click finds nothing older and only toasts, so the count stays at 12.
        TestHost.waitUntil(() -> "没有更多数据!".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(12, list.getAdapter().getCount());
    }

    // a tab click shows its category; the footer loads the next page, then says there is no more
    @Test
    public void categoryListLoadsMore() {
        ZixunIndexActivity tab = openTab();
        tab.tabs.get(1).performClick();
        // The chosen tab turns red and the one left behind goes back to white.
        assertEquals(Color.RED, tab.tabs.get(1).getCurrentTextColor());
        assertEquals(Color.WHITE, tab.tabs.get(0).getCurrentTextColor());
        ListView list = pageList(tab, 1);
        // Ten articles plus the footer, so the footer is position 10.
        assertEquals(10, list.getAdapter().getCount() - 1);
        assertTrue(row(list, 0).contains("五月乘用车销量同比增..."));
        View footer = list.getAdapter().getView(10, null, list);
        footer.performClick();
        // One more page grows the list from 11 to 13 entries.
        TestHost.waitUntil(() -> list.getAdapter().getCount() == 13, 10000);
        assertTrue(row(list, 11).contains("驾照考试新规实施"));
        footer.performClick();
        TestHost.waitUntil(() -> "没有更多数据!".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(13, list.getAdapter().getCount());
        tab.tabs.get(5).performClick();
        // The recall list holds two items plus its footer.
        assertEquals(2, pageList(tab, 5).getAdapter().getCount() - 1);
    }

    // offline the page shows the notice; the retry button loads once the network is back
    @Test
    public void offlineNoticeAndRetry() {
        ConnectivityManager cm = (ConnectivityManager) TestHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the page treats as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ZixunIndexActivity tab = openTab();
        FrameLayout page = tab.pageViews.get(0);
        View offnet = page.findViewById(R.id.list_offnet);
        assertEquals(View.VISIBLE, offnet.getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.ll_index_loading).getVisibility());
        // Restores a connected Wi-Fi network before the retry, so the retry's own network check
        // passes.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ((ViewGroup) offnet).getChildAt(1).performClick();
        assertEquals(6, pageList(tab, 0).getAdapter().getCount() - 1);
        assertEquals(View.INVISIBLE, offnet.getVisibility());
    }

    // the handbook page lists the brands; brand -> series -> type opens the type's handbook
    @Test
    public void handbookThroughCarPickers() {
        ZixunIndexActivity tab = openTab();
        tab.tabs.get(4).performClick();
        ListView brands = (ListView) tab.pageViews.get(4).findViewById(R.id.list_brand);
        // The brand adapter is set only once the brand data has arrived.
        TestHost.waitUntil(() -> brands.getAdapter() != null, 10000);
        int pos = 0;
        // Skips leading items that are not CarBrandInfo; this assumes at least one brand exists,
        // else getItem runs past the end.
        while (!(brands.getAdapter().getItem(pos) instanceof CarBrandInfo)) {
            pos++;
        }
        // A null view is enough here; the position doubles as the item id.
        brands.performItemClick(null, pos, pos);
        // Opens the activity the click started and returns it as the type the assignment asks for.
        CarSeriesActivity series = TestHost.openNext();
        ListView seriesList = (ListView) series.findViewById(R.id.series_list);
        TestHost.waitUntil(() -> seriesList.getAdapter() != null, 10000);
        seriesList.performItemClick(null, 0, 0);
        CarTypeActivity type = TestHost.openNext();
        ListView types = (ListView) type.findViewById(R.id.type_list);
        TestHost.waitUntil(() -> types.getAdapter() != null, 10000);
        types.performItemClick(null, 0, 0);
        ZixunBaoyangActivity page = TestHost.openNext();
        assertEquals("保养手册", ((TextView) page.findViewById(R.id.text_title)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.baoyang_page_context);
        // The handbook is written with loadDataWithBaseURL, so the shadow records its HTML once
        // the fetch completes.
        TestHost.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("保养手册</h3>"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("更换机油"));
    }

    // a row opens the article; next/previous move through the list; the source button opens the page
    @Test
    public void readArticleAndMove() {
        ZixunBrowseActivity browse = openArticle(0);
        assertEquals("资讯正文", text(browse, R.id.text_title));
        assertEquals("新浪汽车", text(browse, R.id.zixun_browse_source_tv));
        assertEquals(TODAY + " 09:12", text(browse, R.id.zixun_browse_time_tv));
        WebView web = (WebView) browse.findViewById(R.id.zixun_browse_detail_wv);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("SUV车型增幅最大"));
        Button source = (Button) browse.findViewById(R.id.zixun_browse_source_btn);
        assertEquals("版权归属新浪网，点击查看原文", source.getText().toString());
        // Row 1 of today's list is the next article, and its source is a different site, which the
        // button text must follow.
        browse.findViewById(R.id.zixun_browse_next_btn).performClick();
        TestHost.waitUntil(() -> "新能源汽车补贴政策延续".equals(text(browse, R.id.zixun_browse_title_tv)), 10000);
        TestHost.waitUntil(() -> source.getText().toString().contains("搜狐网"), 10000);
        browse.findViewById(R.id.zixun_browse_back_btn).performClick();
        TestHost.waitUntil(() -> "五月乘用车销量同比增长".equals(text(browse, R.id.zixun_browse_title_tv)), 10000);
        // At the first article the back button only toasts without a request, so the toast is
        // checked at once.
        browse.findViewById(R.id.zixun_browse_back_btn).performClick();
        assertEquals("这是第一篇文章！", ShadowToast.getTextOfLatestToast());
        source.performClick();
        ZixunViewSource page = TestHost.openNext();
        // The source page loads the article's original URL as given by the list.
        assertEquals("http://auto.sina.example/news/1001.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
    }

    // a like and a dislike each add one, once per user
    @Test
    public void likeAndDislikeCountOnce() {
        // User type "1" is the ordinary user; type "2" is refused for comments below.
        login("1");
        ZixunBrowseActivity browse = openArticle(0);
        // The stub starts the first article at 12 likes.
        assertEquals("12", browse.likeButton.getText().toString());
        browse.likeButton.performClick();
        TestHost.waitUntil(() -> "13".equals(browse.likeButton.getText().toString()), 10000);
        browse.hateButton.performClick();
        TestHost.waitUntil(() -> "4".equals(browse.hateButton.getText().toString()), 10000);
        ZixunBrowseActivity again = openArticle(0);
        // Reopening shows 13, so the like was stored on the server rather than only in the button.
        assertEquals("13", again.likeButton.getText().toString());
        again.likeButton.performClick();
        // The server refuses a second like from the same uid and the count is left unchanged.
        TestHost.waitUntil(() -> "一个用户只能喜欢一次".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("13", again.likeButton.getText().toString());
    }

    // a favourite is saved once
    @Test
    public void favouriteSavedOnce() {
        login("1");
        ZixunBrowseActivity browse = openArticle(1);
        browse.findViewById(R.id.zixun_browse_favorite_btn).performClick();
        TestHost.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        browse.findViewById(R.id.zixun_browse_favorite_btn).performClick();
        // The second save is answered with the already-saved message instead of a duplicate.
        TestHost.waitUntil(() -> "资讯已经在收藏管理中".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    // ten comments and the footer; the footer loads the rest
    @Test
    public void commentsLoadAll() {
        ZixunBrowseActivity browse = openArticle(0);
        ListView comments = browse.commentList;
        assertEquals(View.VISIBLE, browse.bottomBar.getVisibility());
        // Ten comments plus the footer row.
        assertEquals(11, comments.getAdapter().getCount());
        assertTrue(row(comments, 0).contains("国产车加油"));
        comments.getAdapter().getView(10, null, comments).performClick();
        // The footer fetches the remaining single comment, which takes position 10.
        TestHost.waitUntil(() -> comments.getAdapter().getCount() == 12, 10000);
        assertTrue(row(comments, 10).contains("分析得很到位"));
    }

    // a row reused for another comment before the first avatar arrives keeps the other's picture
    @Test
    public void recycledCommentRowKeepsItsOwnAvatar() throws Exception {
        CommentInfo first = new CommentInfo();
        // Only the first row has an avatar to download; the second has none to fetch.
        first.setAvatar("http://api.autoservice.example/img/user_avatar.png?recycled");
        CommentInfo second = new CommentInfo();
        second.setAvatar("");
        CommentAdapter adapter = new CommentAdapter(TestHost.app(), List.of(first, second));
        ListView parent = new ListView(TestHost.app());
        // Binding the first comment starts its avatar download into this row's ImageView.
        View row = adapter.getView(0, null, parent);
        // The same row is rebound to the second comment before that download can finish.
        adapter.getView(1, row, parent);
        ImageView avatar = (ImageView) row.findViewById(R.id.comment_avatar);
        Drawable shown = avatar.getDrawable();
        // Waits up to ten seconds for the main looper to have pending work, which is the finished
        // download posting back.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse("the first avatar never came", shadowOf(Looper.getMainLooper()).isIdle());
        // Runs the posted download result; the row must keep the drawable it showed for the second
        // comment.
        TestHost.idle();
        assertSame(shown, avatar.getDrawable());
    }

    // bind Sina Weibo, post a comment shared there; it heads the article's comments
    @Test
    public void postCommentAndShareToWeibo() {
        String user = "http://api.autoservice.example/yongchebao.php?mod=";
        // Registers the user and sets its profile nickname on the stub, so the posted comment's
        // row can show that nickname.
        HttpUtil.get(user + "user_regist&name=zx_user&passwd=pw");
        HttpUtil.get(user + "update_user_info&uid=1&uname=zx_user&nickname=%E5%B0%8F%E7%8E%8B");
        login("1");
        ZixunBrowseActivity browse = openArticle(3);
        assertEquals(View.VISIBLE, browse.bottomBar.getVisibility());
        browse.findViewById(R.id.zixun_browse_comment_btn).performClick();
        // The intent is kept so the comment screen's result can be fed back to the article at the
        // end.
        Intent started = TestHost.nextStarted();
        ZixunCommentActivity comment = TestHost.open(started);
        Button send = (Button) comment.findViewById(R.id.button_right_srcicon);
        assertEquals("发送", send.getText().toString());
        send.performClick();
        // An empty comment is refused locally with a toast, before any request.
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        comment.findViewById(R.id.share_to_xinlang).performClick();
        // Runs the authorisation callbacks of the Sina binding posted to the main looper.
        TestHost.idle();
        assertTrue(comment.sinaSelected);
        Platform sina = ShareSDK.getPlatform(comment, "SinaWeibo");
        assertEquals("新浪微博用户", sina.getDb().get("nickname"));
        assertEquals(R.drawable.xinlang_hl,
                shadowOf(comment.findViewById(R.id.share_to_xinlang).getBackground()).getCreatedFromResId());
        comment.contentInput.setText("下雨天确实要开慢点");
        // Nine characters typed against a 140-character limit leaves 140 - 9 = 131.
        assertEquals("剩余131个字", comment.countView.getText().toString());
        send.performClick();
        TestHost.waitUntil(comment::isFinishing, 10000);
        assertEquals("发表评论成功", ShadowToast.getTextOfLatestToast());
        // The shared text is the comment followed directly by the article's source URL, with no
        // separator.
        assertEquals("下雨天确实要开慢点http://auto.sina.example/school/1004.html", sina.shared.get(0).text);
        assertTrue(sina.shared.get(0).imagePath.endsWith("/yongchebao/app/app_icon.jpg"));
        // Robolectric does not deliver activity results by itself, so the result is handed to the
        // article screen, which then reloads its comments.
        shadowOf(browse).receiveResult(started, shadowOf(comment).getResultCode(), null);
        ListView list = browse.commentList;
        // Two entries: the new comment first, then the footer.
        TestHost.waitUntil(() -> list.getAdapter().getCount() == 2, 10000);
        List<String> first = row(list, 0);
        assertTrue(first.contains("下雨天确实要开慢点"));
        assertTrue(first.contains("小王"));
    }

    // share the article through a platform; the outcome is notified
    @Test
    public void shareArticle() {
        ZixunBrowseActivity browse = openArticle(0);
        browse.findViewById(R.id.zixun_browse_share_btn).performClick();
        // Item 1 of the share list is the platform later read back as TencentWeibo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Choosing a platform opens an edit dialog, and its positive button sends.
        AlertDialog edit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        Platform tencent = ShareSDK.getPlatform(browse, "TencentWeibo");
        // The shared text is the article's summary and the link is its source URL.
        assertEquals("全国乘用车市场五月零售销量同比增长百分之十一，SUV车型增幅最大。", tencent.shared.get(0).text);
        assertEquals("http://auto.sina.example/news/1001.html", tencent.shared.get(0).url);
        NotificationManager nm = (NotificationManager) TestHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("腾讯微博分享成功", shadowOf(n).getContentText().toString());
    }

    // The screens' login rules, the shop user's comment rule and an article that fails to load
    @Test
    public void loginRulesAndFailures() {
        ZixunBrowseActivity browse = openArticle(0);
        browse.likeButton.performClick();
        // Each of the three buttons has its own wording, and each is asserted exactly as the
        // screen shows it.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        browse.findViewById(R.id.zixun_browse_favorite_btn).performClick();
        assertEquals("您还没有登录，请先登陆", ShadowToast.getTextOfLatestToast());
        browse.findViewById(R.id.zixun_browse_comment_btn).performClick();
        assertEquals("您还没有登录，请先登录", ShadowToast.getTextOfLatestToast());
        // The comment screen is not started while logged out.
        assertEquals(null, TestHost.nextStarted());
        login("2");
        ZixunCommentActivity comment = TestHost.open(new Intent(TestHost.app(), ZixunCommentActivity.class)
                .putExtra("zixunID", "1001"));
        comment.contentInput.setText("好");
        comment.findViewById(R.id.button_right_srcicon).performClick();
        assertEquals("商家用户评论功能暂未开放", ShadowToast.getTextOfLatestToast());
        // The shop user's refusal leaves the comment screen open.
        assertFalse(comment.isFinishing());
        ZixunBrowseActivity pushed = TestHost.open(new Intent(TestHost.app(), ZixunBrowseActivity.class)
                .putExtra("url", "yongchebao://zixun?id=9999").putExtra("moudle", ""));
        TestHost.waitUntil(() -> "文章加载失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // After the failed load the title stays empty.
        assertEquals("", text(pushed, R.id.zixun_browse_title_tv));
    }

    // an error page instead of JSON, or no answer at all, gives no news rather than a crash
    @Test
    public void newsRequestFailuresGiveNoList() throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer errorPage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        errorPage.createContext("/", ex -> {
            byte[] body = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            // Status 200 with an HTML body, so the null result must come from reading the body,
            // not from the status.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        errorPage.start();
        // App requests go through the proxy named by this property, so pointing it here sends them
        // all to the HTML page.
        System.setProperty("http.proxyPort", String.valueOf(errorPage.getAddress().getPort()));
        try {
            assertNull(NewsApi.fetchDayNews(TODAY, 0));
        } finally {
            errorPage.stop(0);
            // Puts the proxy back on the stub whether or not the assertion held.
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        // With the stub stopped no answer comes at all, and the list request must still return
        // null.
        server.stop();
        assertNull(NewsApi.fetchZixunList("b", 0));
    }

    private static ZixunIndexActivity openTab() {
        // Home is built fully so that its tab host has its tabs before the third tab's intent is
        // taken.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        return TestHost.open(TestHost.tabIntents(home.getTabHost()).get(2));
    }

    /** Waits for the news list of a page and returns it. */
    private static ListView pageList(ZixunIndexActivity tab, int page) {
        // Each page of the pager has its own list under the same id.
        ListView list = (ListView) tab.pageViews.get(page).findViewById(R.id.list_index_station);
        // The adapter is set only once the page's first data has arrived, so its presence marks
        // the load.
        TestHost.waitUntil(() -> list.getAdapter() != null, 10000);
        return list;
    }

    /** Opens the article at this row of today's news and waits for its counts and comments. */
    private static ZixunBrowseActivity openArticle(int row) {
        ZixunIndexActivity tab = openTab();
        ListView list = pageList(tab, 0);
        ListAdapter adapter = list.getAdapter();
        adapter.getView(row, null, list).performClick();
        Intent intent = TestHost.nextStarted();
        // The row's position travels in idNow, which the next and back buttons move from.
        assertEquals(row, intent.getIntExtra("idNow", -1));
        ZixunBrowseActivity browse = TestHost.open(intent);
        String title = ((ZixunItem) adapter.getItem(row)).getTitle();
        // The wait ends when the title matches the list row and either the comment adapter is set
        // or the page counter is shown.
        TestHost.waitUntil(() -> title.equals(text(browse, R.id.zixun_browse_title_tv))
                && (browse.commentList.getAdapter() != null || browse.pageCounter.getVisibility() == View.VISIBLE), 10000);
        return browse;
    }

    private static void login(String type) {
        Context app = TestHost.app();
        // Uid and user name are always the same; only the type differs between tests.
        PrefUtil.save(app, "pref_user_login_uid", "1");
        PrefUtil.save(app, "pref_user_login_uname", "zx_user");
        PrefUtil.save(app, "pref_user_type", type);
    }

    /** The texts of a list row as its adapter binds it. */
    private static List<String> row(ListView list, int position) {
        List<String> out = new ArrayList<>();
        // A fresh row is built with no view to recycle, so it shows only what the adapter binds
        // for this position.
        collect(list.getAdapter().getView(position, null, list), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Buttons are TextViews too, so their labels are collected as well.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            // Children are walked depth first in layout order, so the list follows the row's
            // layout.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
