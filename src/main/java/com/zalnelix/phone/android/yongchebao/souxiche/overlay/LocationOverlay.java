/*
 * Draws the current location on a MapView as a filled, outlined circle with a marker bitmap
 * centred on it, and holds back Runnables until a location first arrives. onLocationChanged stores
 * the location, starts every queued task on its own new thread and empties the queue. After that,
 * a(Runnable) starts each task at once. The drawing override places everything at the point its
 * projection returns for center.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;

import com.amap.mapapi.b.c;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.s;
import com.amap.mapapi.map.w;
import com.zalnelix.phone.android.yongchebao.R;

import java.util.LinkedList;

/**
 * 类说明：我的位置
 */
public class LocationOverlay extends s {
    protected final Paint bitmapPaint = new Paint();
    protected final Paint circlePaint = new Paint();
    protected final Paint shadowPaint = new Paint();

    private final float bitmapHalfWidth;
    private final float bitmapHalfHeight;

    private Bitmap bitmap = null;
    private Point point = new Point();
    private Location location;
    /**
     * Tasks wait here only while no location is known. The list is emptied right after they are
     * started.
     */
    private final LinkedList<Runnable> pendingTasks = new LinkedList<Runnable>();

    public LocationOverlay(Context context, MapView mapView) {
        super(context, mapView);
        final Resources resources = context.getResources();
        final BitmapDrawable drawable = (BitmapDrawable) resources
                .getDrawable(R.drawable.location_point_bg);
        bitmap = drawable.getBitmap();
        // Integer division happens first. For a 25-pixel-wide bitmap, 12 - 0.5 gives 11.5, and
        // subtracting this from the point centres the bitmap on it.
        bitmapHalfWidth = (bitmap.getWidth() / 2) - 0.5f;
        bitmapHalfHeight = (bitmap.getHeight() / 2) - 0.5f;
    }

    @Override
    public boolean a(Runnable task) {
        // The result tells the caller whether the task started now (true) or was queued (false).
        final boolean located = location != null; // 判断当前状态
        if (location != null) {
            new Thread(task).start();
        } else {
            pendingTasks.addLast(task);
        }

        // 返回当前状态
        return located;
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;

        // 执行所有任务
        for (Runnable task : pendingTasks) {
            new Thread(task).start();
        }
        // 清空任务队列
        pendingTasks.clear();

        super.onLocationChanged(location);
    }

    @Override
    protected void a(Canvas canvas, MapView mapView,
            Location location, c center, long when) {
        // 获取坐标投影对象
        final w projection = mapView.p();

        // 如果当前位置存在则绘制当前位置
        if (location != null) {
            // 取投影屏幕坐标
            point = projection.a(center, null);
            
            //半径计算
            final float radius = projection.a(5000.0F);
            // One paint serves both circles, so colour, alpha and style are reset before each
            // draw. setAlpha overrides the alpha given to setARGB, leaving 50 for the fill and 150
            // for the outline.
            circlePaint.setAntiAlias(true); 
            circlePaint.setARGB(35, 131, 182, 222);
            circlePaint.setAlpha(50);
            circlePaint.setStyle(Paint.Style.FILL);
            //画园
            canvas.drawCircle(point.x, point.y, radius, circlePaint);
            circlePaint.setARGB(0xe1, 131, 182, 222);
            circlePaint.setAlpha(150);
            // The fill is drawn first, then the outline, then the bitmap, so the marker sits on
            // top of both circles.
            circlePaint.setStyle(Paint.Style.STROKE);
          //画边框圆
            canvas.drawCircle(point.x, point.y, radius, circlePaint);
          //画当前位置
            canvas.drawBitmap(bitmap,point.x - bitmapHalfWidth,point.y- bitmapHalfHeight,bitmapPaint);
        }
    }
}
