/*
 * Stand-in for the map SDK's MapView.LayoutParams (com.amap.mapapi.map.j): a child placed at a map
 * point, moved by (x, y) pixels and aligned by gravity (81 = BOTTOM | CENTER_HORIZONTAL).
 */
package com.amap.mapapi.map;

import android.view.ViewGroup;

import com.amap.mapapi.b.c;

public class j extends ViewGroup.LayoutParams {

    final c point;
    final int x;
    final int y;
    final int alignment;

    public j(int width, int height, c point, int x, int y, int alignment) {
        super(width, height);
        this.point = point;
        this.x = x;
        this.y = y;
        this.alignment = alignment;
    }
}
