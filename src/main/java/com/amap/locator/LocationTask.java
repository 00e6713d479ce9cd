package com.amap.locator;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.amap.locator.geo.AmapException;
import com.amap.sdk.locator.geo.DeviceInfo;
import com.amap.sdk.locator.geo.RequestGate;

/**
 * Singleton polling loop. While running, each pass may fetch a location and post it to handler
 * with what = LocationState.messageWhat. It skips the fetch when a recent GPS fix exists or
 * updates are disabled.
 */
public class LocationTask implements Runnable
{
    private Context context;
    private com.autonavi.aps.amapapi.c locationClient;
    private LocationHandler handler;
    private Thread worker;
    private int mode;
    private long intervalMs;
    private long maxIntervalMs;
    /**
     * Volatile so that stop() on another thread ends the worker's loop. Each task has its own flag,
     * so a task built by a later getInstance leaves a stopped task's worker stopped. getInstance
     * sets it back to true.
     */
    private volatile boolean running;
    private static LocationTask instance;

    static {
        LocationTask.instance = null;
    }

    protected LocationTask(final Context context, final LocationHandler handler) {
        this.locationClient = null;
        this.worker = null;
        this.intervalMs = 2000L;
        this.maxIntervalMs = 60000L;
        this.context = context;
        this.locationClient = com.autonavi.aps.amapapi.b.a();
        DeviceInfo.getInstance(context);
        this.locationClient.a(context);
        this.locationClient.a("yun_droid_mapsdk##<APS_KEY>##" + DeviceInfo.getDeviceId(context) + "," + DeviceInfo.getSdkVersion());
        this.handler = handler;
        this.running = true;
    }

    /**
     * Only the first call's context and handler are kept. Later calls return that instance but
     * still reset running to true.
     */
    public static LocationTask getInstance(final Context context, final LocationHandler handler) {
        if (LocationTask.instance == null) {
            LocationTask.instance = new LocationTask(context, handler);
        }
        LocationTask.instance.running = true;
        return LocationTask.instance;
    }

    /**
     * The interrupt wakes the worker from sleep so it sees running as false. Clearing instance
     * makes the next getInstance build a new task.
     */
    public void stop() {
        this.running = false;
        if (this.worker != null) {
            this.worker.interrupt();
        }
        this.locationClient = null;
        LocationTask.instance = null;
    }

    @Override
    public void run() {
        // In mode 1 the first lookup waits maxIntervalMs (60000 ms by default).
        if (this.mode == 1) {
            try {
                Thread.sleep(this.maxIntervalMs);
            }
            catch (Exception ex) {
                Thread.currentThread().interrupt();
            }
        }
        while (this.running) {
            // Recorded here so stop() can interrupt whichever thread runs this task.
            this.worker = Thread.currentThread();
            LbsLocation location = null;
            try {
                // No network lookup while a fresh GPS fix exists or updates are disabled
                if ((LocationState.gpsFixed && !this.isLocationStale()) || !LocationState.enabled) {
                    try {
                        Thread.sleep(this.intervalMs);
                        // continue still runs the finally block below, so this path sleeps twice
                        // per pass, e.g. 4000 ms with the default 2000 ms interval.
                        continue;
                    }
                    catch (Exception ex) {
                        Thread.currentThread().interrupt();
                        continue;
                    }
                }
                final com.autonavi.aps.amapapi.a_2 lbsResult = this.fetchLocation();
                if (lbsResult != null) {
                    location = this.convertLocation(lbsResult);
                }
            }
            catch (AmapException ex) {
            }
            catch (Exception ex) {
            }
            finally {
                // The freshness check is repeated because a GPS fix may arrive during the fetch.
                // The sleep in finally also runs after failed or empty fetches.
                if (location != null && LocationState.enabled && (!LocationState.gpsFixed || this.isLocationStale())) {
                    final Message message = new Message();
                    message.obj = location;
                    message.what = LocationState.messageWhat;
                    this.handler.sendMessage(message);
                }
                try {
                    Thread.sleep(this.intervalMs);
                }
                catch (Exception ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * With state -1 the permission is checked on every call, and with state 1 the request is made
     * unchecked. Any other state returns null.
     */
    private com.autonavi.aps.amapapi.a_2 fetchLocation() throws AmapException {
        com.autonavi.aps.amapapi.a_2 result = null;
        if (RequestGate.state == -1) {
            if (RequestGate.checkPermission(this.context)) {
                result = this.requestLbsLocation();
            }
        }
        else if (RequestGate.state == 1) {
            result = this.requestLbsLocation();
        }
        return result;
    }

    private com.autonavi.aps.amapapi.a_2 requestLbsLocation() {
        com.autonavi.aps.amapapi.a_2 result = null;
        try {
            result = this.locationClient.a();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        // Counted even when the request threw, so the reset after 1000 requests stays on schedule.
        this.recordRequest();
        return result;
    }

    // After 1000 requests the gate state is reset so the permission is checked again
    private void recordRequest() {
        ++RequestGate.requestCount;
        if (RequestGate.requestCount == 1000) {
            RequestGate.state = -1;
            RequestGate.requestCount = 0;
        }
    }

    /**
     * Stale means the last GPS fix is older than five intervals, e.g. 10000 ms with the default
     * 2000 ms. A stale result also clears gpsFixed.
     */
    private boolean isLocationStale() {
        boolean stale = false;
        if (System.currentTimeMillis() - LocationState.lastFixTime > 5L * this.intervalMs) {
            LocationState.gpsFixed = false;
            stale = true;
        }
        return stale;
    }

    private LbsLocation convertLocation(final com.autonavi.aps.amapapi.a_2 lbsResult) {
        final LbsLocation location = new LbsLocation("");
        location.setProvider("lbs");
        location.setLatitude(lbsResult.c());
        location.setLongitude(lbsResult.b());
        location.setAccuracy(lbsResult.d());
        location.setTime(lbsResult.g());
        final Bundle extras = new Bundle();
        extras.putString("citycode", lbsResult.j());
        extras.putString("desc", lbsResult.k());
        extras.putString("adcode", lbsResult.l());
        location.setExtras(extras);
        final String cityCode = lbsResult.j();
        final String desc = lbsResult.k();
        final String adCode = lbsResult.l();
        // A failure while splitting the address still returns the location with its coordinates
        // and extras set.
        try {
            this.fillAddress(location, cityCode, adCode, desc);
            return location;
        }
        catch (Exception ex) {
            return location;
        }
    }

    /**
     * desc is split on single spaces. Codes ending in 010, 021, 022 or 023 take city and district
     * from the first two words and need at least three words. Other codes take province, city and
     * district and need at least four. A null desc or cityCode throws here.
     */
    private void fillAddress(final LbsLocation location, final String cityCode, final String adCode, final String desc) {
        final String[] split = desc.split(" ");
        location.setCityCode(cityCode);
        location.setAdCode(adCode);
        if (cityCode.equals("") || !this.isMunicipalityCode(cityCode)) {
            if (split.length > 3) {
                location.setProvince(split[0]);
                location.setCity(split[1]);
                location.setDistrict(split[2]);
            }
        }
        else if (split.length > 2) {
            location.setCity(split[0]);
            location.setDistrict(split[1]);
        }
    }

    private boolean isMunicipalityCode(final String cityCode) {
        return cityCode.endsWith("010") | cityCode.endsWith("021") | cityCode.endsWith("022") | cityCode.endsWith("023");
    }

    /**
     * The interval can only grow. Smaller values are ignored, so it never drops below 2000 ms.
     */
    public void setInterval(final long intervalMs) {
        if (intervalMs > this.intervalMs) {
            this.intervalMs = intervalMs;
        }
    }
}
