/*
 * Stand-in for the map SDK's PoiOverlay (com.amap.mapapi.map.v): its markers are data, drawn at their
 * points; a tap on a marker (or g(i)) shows the popup view b(item) on background k() as a real child of
 * the MapView, placed by h(i).
 */
package com.amap.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.amap.mapapi.b.h;

import java.util.ArrayList;
import java.util.List;

public class v extends Overlay {

    private final Drawable marker;
    private final List<h> items;
    private MapView mapView;
    private View popup;

    public v(Drawable marker, List items) {
        this.marker = marker;
        this.items = new ArrayList<h>(items);
    }

    /** popup background */
    protected Drawable k() {
        return null;
    }

    /** popup view */
    protected View b(h item) {
        return null;
    }

    /** popup placement: above the marker, bottom centre */
    protected j h(int index) {
        return new j(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, c(index).d(), 0, -marker.getIntrinsicHeight(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /** marker of an item */
    protected Drawable a(h item) {
        return marker;
    }

    /** onTap of marker i */
    protected boolean e(int index) {
        g(index);
        return true;
    }

    /** addToMap */
    public void a(MapView mapView) {
        this.mapView = mapView;
        mapView.j().add(this);
        mapView.invalidate();
    }

    /** size */
    public int a() {
        return items.size();
    }

    /** getItem */
    public h c(int index) {
        return items.get(index);
    }

    /** showPopupWindow */
    public boolean g(int index) {
        if (mapView == null) {
            return false;
        }
        View view = b(c(index));
        if (view == null) {
            return false;
        }
        Drawable bg = k();
        if (bg != null) {
            view.setBackgroundDrawable(bg);
        }
        if (popup != null) {
            mapView.removeView(popup);
        }
        popup = view;
        mapView.addView(view, h(index));
        return true;
    }

    /** removeFromMap, popup included */
    public void j() {
        if (mapView != null) {
            if (popup != null) {
                mapView.removeView(popup);
                popup = null;
            }
            mapView.j().remove(this);
            mapView.invalidate();
        }
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView) {
        for (h item : items) {
            Drawable d = a(item);
            Rect r = bounds(d, mapView.p().a(item.d(), null));
            d.setBounds(r);
            d.draw(canvas);
        }
    }

    @Override
    protected boolean onTap(int x, int y, MapView mapView) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (bounds(a(items.get(i)), mapView.p().a(items.get(i).d(), null)).contains(x, y)) {
                return e(i);
            }
        }
        return false;
    }

    /** the marker stands on its point, bottom centre */
    private static Rect bounds(Drawable d, Point p) {
        int width = d.getIntrinsicWidth();
        int height = d.getIntrinsicHeight();
        return new Rect(p.x - width / 2, p.y - height, p.x - width / 2 + width, p.y);
    }
}
