/*
 * Stand-in for the map SDK's PoiItem (com.amap.mapapi.b.h): a marker with its poi id, point, title
 * and snippet.
 */
package com.amap.mapapi.b;

public class h {

    private final String id;
    private final c point;
    private final String title;
    private final String snippet;

    public h(String id, c point, String title, String snippet) {
        this.id = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    /** title */
    public String b() {
        return title;
    }

    /** snippet */
    public String c() {
        return snippet;
    }

    /** point */
    public c d() {
        return point;
    }

    /** poi id */
    public String j() {
        return id;
    }
}
