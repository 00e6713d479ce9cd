/*
 * Shows a bitmap scaled to fit and centred, draws crop boxes over it and routes touches to them.
 * The image-to-screen transform is baseMatrix, which fits and centres the image and is recomputed
 * on every layout or new bitmap, followed by suppMatrix for extra zoom and pan. applyMatrix
 * combines the two into displayMatrix, gives that to the ImageView and copies it into every
 * HighlightView. Crop boxes keep their rectangles in image pixels, so this copying keeps them
 * aligned with the picture. updateBitmap replaces the image and places one fresh square box on it.
 */
package com.zalnelix.phone.android.yongchebao.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zalnelix.phone.android.yongchebao.user.crop.CropHelper;

import java.util.ArrayList;

/**
 * 裁剪图片的视图：图片按比例适应视图并居中，其上绘制裁剪框，触摸可移动或缩放裁剪框
 */
public class CropImageView extends ImageView 
{
	/**
	 * Boxes are drawn in list order, and on touch-down the first box whose hit test succeeds takes
	 * the gesture.
	 */
	public ArrayList<HighlightView> highlightViews = new ArrayList<HighlightView>();

	/** 使图片适应视图的矩阵 */
	private final Matrix baseMatrix = new Matrix();
	/** 在适应之外的缩放和平移 */
	private final Matrix suppMatrix = new Matrix();
	/**
	 * Always baseMatrix followed by suppMatrix; it is rebuilt only in applyMatrix.
	 */
	private final Matrix displayMatrix = new Matrix();
	private Bitmap bitmap;
	private CropHelper cropHelper;

	private HighlightView motionHighlight;
	/**
	 * HighlightView's MOVE or GROW, fixed at touch-down for the whole drag.
	 */
	private int motionMode;
	/**
	 * Position of the previous event, so each move passes the box only the distance travelled
	 * since the last event.
	 */
	private float lastX;
	private float lastY;

	public CropImageView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setCropImage(CropHelper cropHelper) 
	{
		this.cropHelper = cropHelper;
	}

	public void add(HighlightView hv) 
	{
		hv.setMatrix(displayMatrix);
		highlightViews.add(hv);
		invalidate();
	}

	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetZoom) 
	{
		this.bitmap = bitmap;
		super.setImageBitmap(bitmap);
		if (resetZoom) 
		{
			suppMatrix.reset();
		}
		// Recomputed after every bitmap change, because the fit scale depends on the bitmap size.
		computeBaseMatrix();
	}

	/** 当前缩放，1.0为适应视图 */
	public float getScale() 
	{
		float[] values = new float[9];
		// Reads only suppMatrix, so the fit scale held in baseMatrix is left out and panning does
		// not change the result.
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** 图片小于视图时居中，大于视图时不留空边 */
	public void center(boolean horizontal, boolean vertical) 
	{
		if (bitmap == null) 
		{
			return;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		displayMatrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		if (horizontal) 
		{
			dx = offset(rect.left, rect.right, getWidth());
		}
		if (vertical) 
		{
			dy = offset(rect.top, rect.bottom, getHeight());
		}
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	/**
	 * Example with image edges 100..300 in a 480-wide view: the width of 200 fits, so the shift is
	 * (480-200)/2-100 = 40 and the image then spans 140..340. With edges 10..600 the image is too
	 * wide and starts inside the view, so the shift is -10. With edges -200..400 the right edge
	 * leaves an 80 px gap, so the shift is 80.
	 */
	private static float offset(float start, float end, int size) 
	{
		if (end - start < size) 
		{
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) 
		{
			return -start;
		}
		return end < size ? size - end : 0;
	}

	/** 显示旋转后的图片，并重新放置居中的正方形裁剪框（短边的4/5） */
	public void updateBitmap(Bitmap rotated) 
	{
		setImageBitmapResetBase(rotated, true);
		highlightViews.clear();
		int width = rotated.getWidth();
		int height = rotated.getHeight();
		// Example with a 1000x600 bitmap: cropWidth = 600*4/5 = 480, x = (1000-480)/2 = 260 and y
		// = (600-480)/2 = 60, giving a 480 px square in image pixels.
		int cropWidth = Math.min(width, height) * 4 / 5;
		int x = (width - cropWidth) / 2;
		int y = (height - cropWidth) / 2;
		HighlightView hv = new HighlightView(this);
		// The full bitmap rectangle limits later drags, and the final true keeps the box square
		// while it is resized.
		hv.setup(displayMatrix, new Rect(0, 0, width, height), new RectF(x, y, x + cropWidth, y + cropWidth), false, true);
		add(hv);
	}

	private void computeBaseMatrix() 
	{
		baseMatrix.reset();
		// Before the first layout the view is 0x0, so baseMatrix stays identity and onLayout
		// recomputes it later.
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) 
		{
			// Example with a 480x800 view and a 1000x600 bitmap: scale = min(0.48, 1.33) = 0.48,
			// so the image is drawn 480x288 and moved down by (800-288)/2 = 256.
			float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
			baseMatrix.setScale(scale, scale);
			baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
					(getHeight() - bitmap.getHeight() * scale) / 2);
		}
		applyMatrix();
	}

	private void applyMatrix() 
	{
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		setImageMatrix(displayMatrix);
		for (HighlightView hv : highlightViews) 
		{
			// Each HighlightView copies the matrix instead of keeping a reference to it, so every
			// change has to be pushed out here.
			hv.setMatrix(displayMatrix);
		}
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
	{
		super.onLayout(changed, left, top, right, bottom);
		computeBaseMatrix();
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		for (HighlightView hv : highlightViews) 
		{
			hv.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		float x = event.getX();
		float y = event.getY();
		// The whole action value is compared, so any other action falls to default and ends the
		// drag. That includes up, cancel and extra-finger events.
		switch (event.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			for (HighlightView hv : highlightViews) 
			{
				int mode = hv.hit(x, y);
				if (mode != HighlightView.NONE) 
				{
					motionHighlight = hv;
					motionMode = mode;
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (motionHighlight != null) 
			{
				motionHighlight.handleMotion(motionMode, x, y, x - lastX, y - lastY);
			}
			break;
		default:
			motionHighlight = null;
			break;
		}
		lastX = x;
		lastY = y;
		// Every event is consumed, downs that hit no box included, so that the MOVE events that
		// follow are delivered to this view.
		return true;
	}
}
