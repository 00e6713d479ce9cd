/*
 * Stand-in for the map SDK's MapView (com.amap.mapapi.map.MapView). No map tiles: a plain ground colour
 * with the overlays drawn over it by a linear projection. Centre, zoom and overlays are data; children
 * with j layout params (popups) are placed at their map point; a tap goes to the overlays, top first.
 */
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

    private final e controller = new e(this);
    private final w projection = new w(this);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private boolean zoomControls;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8E4D8);
    }

    public void setBuiltInZoomControls(boolean on) {
        // The flag is only stored and no zoom buttons appear, whereas the SDK shows its zoom
        // controls.
        zoomControls = on;
    }

    /** getController */
    public e i() {
        return controller;
    }

    /** getOverlays */
    public List j() {
        return overlays;
    }

    /** getProjection */
    public w p() {
        return projection;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthSpec), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightSpec), MeasureSpec.AT_MOST));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (child.getLayoutParams() instanceof j) {
                j params = (j) child.getLayoutParams();
                Point p = projection.a(params.point, null);
                int left = p.x + params.x - ((params.alignment & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL ? width / 2 : 0);
                int top = p.y + params.y - ((params.alignment & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? height : 0);
                child.layout(left, top, left + width, top + height);
            } else {
                child.layout(0, 0, width, height);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay o : new ArrayList<Overlay>(overlays)) {
            o.draw(canvas, this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift is handled, as a tap, so a drag neither pans nor zooms the map as the
        // SDK's view does.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = overlays.size() - 1; i >= 0; i--) {
                if (overlays.get(i).onTap((int) event.getX(), (int) event.getY(), this)) {
                    break;
                }
            }
        }
        return true;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
