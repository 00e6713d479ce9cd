/*
 * Stand-in for the map SDK's Route.FromAndTo (com.amap.mapapi.g.d): the two ends of a route query.
 */
package com.amap.mapapi.g;

import com.amap.mapapi.b.c;

public class d {

    final c from;
    final c to;

    public d(c from, c to) {
        this.from = from;
        this.to = to;
    }
}
