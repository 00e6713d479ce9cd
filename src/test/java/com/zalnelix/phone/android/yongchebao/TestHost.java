/*
 * Static helpers that stand in for the device and the host, shared by the tests and Start. They
 * return Robolectric's single application and start a StubServer, fake external storage and
 * location fixes, open the activities the app asked to start, drive the main looper, read TabHost
 * internals from Robolectric's shadow, and collect visible texts and window pictures. Posted
 * main-thread work runs only when the main looper is idled, so open, openNext's open and waitUntil
 * all idle it before returning or checking. All state lives in the shared application, so changes
 * made through one helper are seen by later calls in the same test.
 */
package com.zalnelix.phone.android.yongchebao;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTabHost;

import stubserver.StubServer;

/** The host's part for tests and the start: device state, the stand-in server, opening what the app asked to open. */
public final class TestHost {

    /**
     * Only static helpers, so no instances.
     */
    private TestHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts a new stand-in server on a free loopback port; the JVM's HTTP proxy points at it. */
    public static StubServer startServer() {
        try {
            // Port 0 lets the system choose a free port, so parallel or repeated runs do not
            // clash.
            return new StubServer(0).start();
        } catch (java.io.IOException e) {
            // The checked IOException is wrapped so callers such as setUp need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** External storage mounted with the given free space. */
    public static void mountStorage(long freeMb) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With 4 KiB blocks, 256 blocks make one MB: 100 MB is 25600 free blocks. The total is
        // registered as twice the free count, 51200 blocks in that case.
        long blocks = freeMb * 256; // 4 KiB blocks
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) blocks * 2, (int) blocks, (int) blocks);
    }

    /** Location permissions granted and a GPS and network fix at this place. */
    public static void locationFix(double lat, double lng) {
        // The permissions are granted first, so the app may read the fixes that follow.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Both providers are enabled and given the same fix, so the app gets a position whichever
        // provider it asks.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(lm).setProviderEnabled(provider, true);
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setAccuracy(10);
            // Both the wall-clock time and the elapsed-realtime stamp are set to now, so the fix
            // reads as current.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
        }
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        // Removes the Intent from the queue it reads, so each started activity is returned only
        // once.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Builds, creates, starts and resumes the activity that the Intent names, as the host would. */
    public static <T extends Activity> T open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and makes the activity visible; idling
            // afterward runs whatever those steps posted.
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the next activity the app asked to start. */
    public static <T extends Activity> T openNext() {
        Intent intent = nextStarted();
        if (intent == null) {
            // Failing here gives a clearer message than a null Intent failing inside open.
            throw new AssertionError("no activity was started");
        }
        return open(intent);
    }

    public static void idle() {
        // Runs every task already due on the main looper, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work such as AsyncTasks goes on meanwhile). */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        // The condition is checked after every idle and before the timeout check, so a condition
        // that turns true on the last round still passes. With 20 ms sleeps, a 5000 ms timeout
        // allows roughly 250 rounds.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The pause gives background threads time to make progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Sets a static field, so that a process-wide singleton of the app starts each test anew. */
    public static void setStatic(Class<?> c, String name, Object value) throws Exception {
        // getDeclaredField only finds fields that c itself declares, not inherited ones.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The TabSpecs that a TabActivity added, in tab order (Robolectric's TabHost keeps them in its shadow). */
    public static List<TabHost.TabSpec> tabSpecs(TabHost host) {
        try {
            // The specs are kept in a private field of ShadowTabHost, read here by name through
            // reflection; the list returned is that field's own list, not a copy.
            Field specs = ShadowTabHost.class.getDeclaredField("tabSpecs");
            specs.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<TabHost.TabSpec> list = (List<TabHost.TabSpec>) specs.get(shadowOf(host));
            return list;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Intents that a TabActivity put into its TabSpecs, in tab order. */
    public static List<Intent> tabIntents(TabHost host) {
        List<Intent> out = new ArrayList<>();
        for (TabHost.TabSpec spec : tabSpecs(host)) {
            // Each spec's content Intent, in the same order as tabSpecs.
            out.add(shadowOf(spec).getContentAsIntent());
        }
        return out;
    }

    /** The texts of the shown TextViews (buttons and edit fields included) under the view. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Depth-first, each view's own text before its children's, so texts come out in layout
        // order.
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The text of the TextView with this id. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void collect(View view, List<String> out) {
        // isShown is false when the view or any ancestor is not visible, so a hidden view's whole
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields extend TextView, so their texts are included; empty texts are
        // left out.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Writes a PNG of the activity's window under target/screens/ (needs @GraphicsMode(NATIVE)). */
    public static File shot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // A view that was never laid out has width and height 0, so the picture falls back to
        // 480×800.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory of the test run.
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
