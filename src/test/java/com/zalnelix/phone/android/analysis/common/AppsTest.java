/*
 * Robolectric tests of the recommended-app list and of the update check, run against a server
 * started fresh for each test. The list tests open RecommendAppList, wait for its background loads
 * and drive paging by scrolling. The update tests publish a version on the server, call
 * UpdateApk.checkUpdate and follow the dialog through to the download and the installer intent.
 * UpdateApk keeps a static instance that must be null again once a check finishes or fails.
 */
package com.zalnelix.phone.android.analysis.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalnelix.phone.android.analysis.utils.QueryUtil;
import com.zalnelix.phone.android.yongchebao.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.PushRoutes;
import stubserver.StubServer;

/** Recommended apps and the update check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppsTest {
    StubServer server;
    PushRoutes push;

    @Before
    public void setUp() {
        // Started once per test and stopped in tearDown, so no test sees another test's published
        // versions.
        server = TestHost.startServer();
        push = server.area(PushRoutes.class);
        // Cleared first so that a check left over from an earlier test cannot block this one.
        UpdateApk.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Scrolls the list to its end, as the user does. */
    static void scrollToEnd(ListView lv) {
        // Selecting the last row, then measuring and laying out at 480x800, updates which rows are
        // visible. Only after that does the idle-scroll callback find the list at its end.
        lv.setSelection(lv.getCount() - 1);
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        // Calls the registered scroll listener directly, as the list itself does when a scroll
        // comes to rest.
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void recommendedAppsArePagedOnScrollAndOpenOnClick() {
        RecommendAppList list = TestHost.open(new Intent(TestHost.app(), RecommendAppList.class));
        // The first page holds 10 apps, and loading false means that request has finished.
        TestHost.waitUntil(() -> list.contents.size() == 10 && !list.loading, 5000);
        TestHost.idle();
        TestHost.shot(list, "analysis_recommend_apps");
        ListView lv = list.findViewById(list.getResources().getIdentifier("recommend_app_list", "id", list.getPackageName()));

        scrollToEnd(lv);
        // The scroll fetches a second page, bringing the total to 12.
        TestHost.waitUntil(() -> list.contents.size() == 12 && !list.loading, 5000);
        scrollToEnd(lv);
        // Another scroll at the end hides the loading footer, after which applist matches the 12
        // rows shown.
        TestHost.waitUntil(() -> list.loadingview.getVisibility() == View.GONE, 5000);
        assertEquals(12, list.applist.size());

        // Position 0 asks for confirmation first, and accepting starts a view of the apk download
        // address.
        lv.performItemClick(null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("违章查询", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        assertEquals("http://recommend-host.example/apk/weizhang.apk", TestHost.nextStarted().getDataString());

        // Position 1 opens a view of the app's web page directly, without a dialog.
        lv.performItemClick(null, 1, 1);
        Intent web = TestHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://recommend-host.example/app/jiayou.html", web.getDataString());
    }

    @Test
    public void numericChannelInTheManifestStillLoadsTheApps() throws Exception {
        ApplicationInfo info = shadowOf(TestHost.app().getPackageManager())
                .getInternalMutablePackageInfo(TestHost.app().getPackageName()).applicationInfo;
        info.metaData = info.metaData == null ? new Bundle() : info.metaData;
        // The channel is stored as an int rather than a string, as a numeric manifest value would
        // be.
        info.metaData.putInt("UMENG_CHANNEL", 10086); // a numeric value comes as an integer
        // QueryUtil caches itself in the static field queryutil. Clearing it makes the next use
        // build a new instance from the metadata changed above.
        Field shared = QueryUtil.class.getDeclaredField("queryutil");
        shared.setAccessible(true);
        shared.set(null, null);
        try {
            RecommendAppList list = TestHost.open(new Intent(TestHost.app(), RecommendAppList.class));
            // Passing only requires the first page to arrive despite the numeric channel.
            TestHost.waitUntil(() -> list.contents.size() == 10 && !list.loading, 5000);
        } finally {
            // Cleared again so later tests do not reuse an instance built from the numeric
            // channel.
            shared.set(null, null);
        }
    }

    @Test
    public void newerVersionOffersTheApkAndOpensItsInstaller() throws Exception {
        byte[] apk = "new apk bytes".getBytes(StandardCharsets.UTF_8);
        // The server now offers version 1.1 with these bytes and this note, and the dialog must
        // show both.
        push.publishVersion("yongchebao", "1.1", "修复推送问题", apk);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateApk.checkUpdate(a);
        TestHost.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null, 5000);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
        assertEquals("修复推送问题", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download runs off the test thread, so the test waits for the installer start instead
        // of asserting at once.
        TestHost.waitUntil(() -> shadowOf(TestHost.app()).peekNextStartedActivity() != null, 5000);
        Intent install = TestHost.nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString().endsWith("-1.1.apk"));
        // The downloaded file, read from the path in the install intent, must hold exactly the
        // published bytes.
        assertEquals("new apk bytes", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()),
                StandardCharsets.UTF_8));
        // A successful update also releases the static instance.
        assertNull(UpdateApk.instance);
    }

    @Test
    public void failedDownloadLetsALaterCheckRunAgain() {
        push.publishVersion("yongchebao", "1.1", "修复推送问题", "apk".getBytes(StandardCharsets.UTF_8));
        UpdateApk.checkUpdate(Robolectric.buildActivity(Activity.class).setup().get());
        TestHost.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null, 5000);
        // Stopping the server after the dialog is shown makes the download started by the click
        // fail.
        server.stop();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Passes only if the failure path clears instance, which is what lets a later checkUpdate
        // run.
        TestHost.waitUntil(() -> UpdateApk.instance == null, 5000);
    }

    @Test
    public void sameVersionShowsNothingAndALaterCheckOffersTheNewOne() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateApk.checkUpdate(a);
        // When no dialog is expected there is nothing to wait for, so a fixed pause gives the
        // check time to finish before its absence is asserted.
        Thread.sleep(1000);
        TestHost.idle();
        assertNull(ShadowAlertDialog.getLatestDialog());

        // Publishing 1.4 and checking again on the same activity shows that a check which found
        // nothing does not block the next one.
        push.publishVersion("yongchebao", "1.4", "新功能", "apk".getBytes(StandardCharsets.UTF_8));
        UpdateApk.checkUpdate(a);
        TestHost.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null, 5000);
        assertEquals("发现新版本 1.4", shadowOf(ShadowAlertDialog.getLatestDialog()).getTitle().toString());
    }
}
