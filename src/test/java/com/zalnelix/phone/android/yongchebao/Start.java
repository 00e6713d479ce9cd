/*
 * Runs the whole app as a program inside one Robolectric test: it starts the stub server, sets up
 * a card with 1 GB free and a location fix, opens the launcher activity, then the screen Welcome
 * starts, then every tab's activity. For each screen it prints the visible texts and writes a PNG
 * through TestHost.show and shot. Native graphics mode is needed for the drawn bitmaps to hold
 * real pixels. Before taking the tab screen's picture it moves Robolectric's loose tab indicators
 * into the tab bar and lays out the window at 480×800 itself.
 */
package com.zalnelix.phone.android.yongchebao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The program's start (README): the stand-in server, then the app under Robolectric from the launcher
 * activity that the manifest names, through Welcome to Home and each tab's activity from its TabSpec
 * Intent. It prints each screen's visible texts and writes a PNG of it under target/screens/. Only the
 * host's part is done here: device state (storage, a location fix) and opening what the app asked to open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() {
        StubServer server = TestHost.startServer();
        // startServer picks a free port on every run, so it is printed for anyone watching the
        // output.
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
        // 1024 MB is far above the 10 MB below which Welcome exits.
        TestHost.mountStorage(1024);
        // A fix at fixed coordinates gives screens that ask for location something to show.
        TestHost.locationFix(39.9087, 116.3975);

        Intent launch = TestHost.app().getPackageManager()
                .getLaunchIntentForPackage(TestHost.app().getPackageName());
        Activity welcome = TestHost.open(launch);
        show(welcome, "01-welcome");
        // Welcome starts the next screen after background work. peek leaves the Intent in the
        // queue, so openNext can still take it.
        TestHost.waitUntil(() -> shadowOf(TestHost.app()).peekNextStartedActivity() != null, 10000);

        // The screen after Welcome is expected to be the TabActivity, so the cast fails loudly if
        // the launch order changes.
        Activity home = TestHost.openNext();
        TabHost host = ((TabActivity) home).getTabHost();
        for (TabHost.TabSpec spec : TestHost.tabSpecs(host)) {
            // Robolectric's TabHost keeps the specs aside and hangs their indicators on the TabHost itself;
            // they go into the tab bar, as on a device
            View indicator = shadowOf(spec).getIndicatorAsView();
            ((ViewGroup) indicator.getParent()).removeView(indicator);
            // Each indicator gets an equal share of the bar's width.
            host.getTabWidget().addView(indicator,
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // Without this the re-added indicators would not show which tab the host has selected.
        host.getTabWidget().setCurrentTab(host.getCurrentTab());
        // No real window lays out the decor view, so it is measured and laid out here. Otherwise
        // the tab bar with the moved indicators keeps zero size in the picture.
        home.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        home.getWindow().getDecorView().layout(0, 0, 480, 800);
        show(home, "02-home");
        // Files 01 and 02 are taken by Welcome and Home, so tab screens start numbering at 03.
        int n = 3;
        for (Intent tab : TestHost.tabIntents(host)) {
            // The file name comes from the short class name with dots replaced by dashes: tab 3
            // with component ".zixun.activity.ZixunIndexActivity" becomes
            // "05--zixun-activity-ZixunIndexActivity".
            String file = String.format("%02d-%s", n++, tab.getComponent().getShortClassName().replace('.', '-'));
            Activity screen;
            try {
                screen = TestHost.open(tab);
            } catch (Throwable e) {
                System.out.println("== " + tab.getComponent().getClassName() + ": not available (" + e + ")");
                continue;
            }
            // About three seconds of wall-clock time, idling the main looper throughout so
            // background loads can reach the screen. The condition turns true after three seconds,
            // so the ten-second timeout is never reached.
            long settled = System.currentTimeMillis() + 3000;
            TestHost.waitUntil(() -> System.currentTimeMillis() > settled, 10000);
            show(screen, file);
        }
        server.stop();
    }

    private static void show(Activity screen, String file) {
        // Prints the screen's class and the picture's path, then its texts one per line, indented
        // under it.
        System.out.println("== " + screen.getClass().getName() + " (target/screens/" + file + ".png)");
        for (String text : TestHost.texts(screen)) {
            System.out.println("   " + text);
        }
        TestHost.shot(screen, file);
    }
}
