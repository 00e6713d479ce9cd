/*
 * Crop box kept in image pixels and drawn through a copy of the image-to-screen matrix. hit turns
 * a screen touch into MOVE, GROW or NONE. handleMotion converts the finger's screen movement into
 * image pixels with the inverse matrix, moves or resizes the box about its centre, and slides it
 * back inside the image rectangle. draw shades everything outside the box only while focused, and
 * always outlines the box. setup must run before the box is drawn or touched, because imageRect
 * and cropRect start out null.
 */
package com.zalnelix.phone.android.yongchebao.user.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * 裁剪框：以图片坐标保存裁剪区域，按图片到屏幕的矩阵绘制，可拖动和缩放
 */
public class HighlightView 
{
	static final int NONE = 0;
	static final int MOVE = 1;
	static final int GROW = 2;

	/** 触摸边框时的容差（像素） */
	private static final float SLOP = 24F;
	/** 裁剪框最小边长（图片像素） */
	private static final float MIN_SIZE = 16F;

	private final View owner;
	private final Matrix matrix = new Matrix();
	/**
	 * Image bounds in image pixels; after every motion the box is shifted back inside them.
	 */
	private RectF imageRect;
	private RectF cropRect;
	private boolean maintainAspectRatio;
	/**
	 * Set through setFocus. The shading and the focused outline colour appear only while it is
	 * true.
	 */
	private boolean focused;
	private final Paint outlinePaint = new Paint();
	private final Paint shadePaint = new Paint();

	public HighlightView(View owner) 
	{
		this.owner = owner;
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(3F);
		shadePaint.setColor(0x88000000);
	}

	/**
	 * @param imageMatrix 图片到屏幕的矩阵
	 * @param imageRect 图片范围
	 * @param cropRect 裁剪区域（图片坐标）
	 */
	public void setup(Matrix imageMatrix, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) 
	{
		matrix.set(imageMatrix);
		// Copies are taken, so later changes to the caller's rectangles do not move the box.
		this.imageRect = new RectF(imageRect);
		this.cropRect = new RectF(cropRect);
		this.maintainAspectRatio = maintainAspectRatio;
	}

	public void setFocus(boolean focus) 
	{
		focused = focus;
		owner.invalidate();
	}

	/** 裁剪区域（图片坐标） */
	public Rect getCropRect() 
	{
		// Each edge is rounded to the nearest pixel, for example 259.6 becomes 260.
		return new Rect(Math.round(cropRect.left), Math.round(cropRect.top),
				Math.round(cropRect.right), Math.round(cropRect.bottom));
	}

	void setMatrix(Matrix imageMatrix) 
	{
		matrix.set(imageMatrix);
	}

	private RectF screenRect() 
	{
		RectF r = new RectF(cropRect);
		// mapRect gives the screen bounding box of the image-pixel rectangle.
		matrix.mapRect(r);
		return r;
	}

	void draw(Canvas canvas) 
	{
		RectF r = screenRect();
		if (focused) 
		{
			// 裁剪框以外变暗
			int w = owner.getWidth();
			int h = owner.getHeight();
			canvas.drawRect(0, 0, w, r.top, shadePaint);
			canvas.drawRect(0, r.bottom, w, h, shadePaint);
			canvas.drawRect(0, r.top, r.left, r.bottom, shadePaint);
			canvas.drawRect(r.right, r.top, w, r.bottom, shadePaint);
		}
		outlinePaint.setColor(focused ? Color.rgb(255, 136, 0) : Color.WHITE);
		canvas.drawRect(r, outlinePaint);
	}

	/** 触点在边框附近为GROW，在框内为MOVE，否则NONE */
	int hit(float x, float y) 
	{
		RectF r = screenRect();
		RectF outer = new RectF(r);
		// Example with a screen box spanning 100..300 horizontally: the hit band is 76..324 and
		// the MOVE area is 124..276. So x=110 gives GROW and x=200 gives MOVE. In a box narrower
		// than 48 px the inner rectangle is empty, so every hit on it is GROW.
		outer.inset(-SLOP, -SLOP);
		if (!outer.contains(x, y)) 
		{
			return NONE;
		}
		RectF inner = new RectF(r);
		inner.inset(SLOP, SLOP);
		return inner.contains(x, y) ? MOVE : GROW;
	}

	/** 按屏幕上的位移移动或缩放裁剪框，并保持在图片范围内 */
	void handleMotion(int mode, float x, float y, float dx, float dy) 
	{
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		float[] delta = { dx, dy };
		// mapVectors ignores translation, so only the scale applies. At a screen scale of 0.48, a
		// 24 px drag becomes 50 image pixels.
		inverse.mapVectors(delta);
		if (mode == MOVE) 
		{
			cropRect.offset(delta[0], delta[1]);
		} 
		else if (mode == GROW) 
		{
			// 向外拖动边框放大，向内缩小；以中心为准缩放
			RectF r = screenRect();
			// Dragging the left half to the left gives a negative delta, which is negated here
			// into positive growth. Dragging outward therefore always enlarges the box.
			float gx = x < r.centerX() ? -delta[0] : delta[0];
			float gy = y < r.centerY() ? -delta[1] : delta[1];
			if (maintainAspectRatio) 
			{
				// The larger of the two growths drives both axes, so a square box stays square.
				gx = gy = Math.abs(gx) > Math.abs(gy) ? gx : gy;
			}
			// Each side changes by twice the growth because the box stays centred. MIN_SIZE keeps
			// it from collapsing.
			float w = Math.max(MIN_SIZE, cropRect.width() + 2 * gx);
			float h = Math.max(MIN_SIZE, cropRect.height() + 2 * gy);
			if (w > imageRect.width() || h > imageRect.height()) 
			{
				// Both sides are scaled by the same factor, so the aspect ratio survives. For
				// example, 700x700 inside a 1000x600 image gives f = min(1000/700, 600/700) ≈
				// 0.857, which yields about 600x600.
				float f = Math.min(imageRect.width() / w, imageRect.height() / h);
				w *= f;
				h *= f;
			}
			float cx = cropRect.centerX();
			float cy = cropRect.centerY();
			// The centre stays in place. The offset that follows slides any edge that lies past
			// the image back inside, so a left edge at -20 shifts the box right by 20.
			cropRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
		}
		// 移回图片范围内
		cropRect.offset(Math.max(0, imageRect.left - cropRect.left) - Math.max(0, cropRect.right - imageRect.right),
				Math.max(0, imageRect.top - cropRect.top) - Math.max(0, cropRect.bottom - imageRect.bottom));
		owner.invalidate();
	}
}
