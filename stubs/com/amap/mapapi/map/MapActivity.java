/*
 * Stand-in for the map SDK's MapActivity (com.amap.mapapi.map.MapActivity): a plain Activity that keeps
 * the map mode it is given.
 */
package com.amap.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity {

    /** vector map mode */
    public static final int b_3 = 2;

    private int mapMode;

    /** setMapMode */
    public void a(int mode) {
        // The mode is only stored, whereas the SDK switches the map's rendering.
        mapMode = mode;
    }
}
