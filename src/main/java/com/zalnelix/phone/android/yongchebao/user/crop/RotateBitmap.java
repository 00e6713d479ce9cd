/*
 * Pairs a bitmap with a rotation in degrees and derives the matrix and on-screen size for drawing
 * it rotated.
 */
package com.zalnelix.phone.android.yongchebao.user.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 调整Bitmap
 * 
 * 
 */
public class RotateBitmap 
{
	public static final String TAG = "RotateBitmap";
	private Bitmap bitmap;
	private int rotation;

	public RotateBitmap(Bitmap bitmap) 
	{
		this.bitmap = bitmap;
		rotation = 0;
	}

	public RotateBitmap(Bitmap bitmap, int rotation) 
	{
		this.bitmap = bitmap;
		// Only this constructor reduces the angle, so 450 becomes 90; setRotation stores values as
		// given.
		this.rotation = rotation % 360;
	}

	public void setRotation(int rotation) 
	{
		this.rotation = rotation;
	}

	public int getRotation() 
	{
		return rotation;
	}

	public Bitmap getBitmap() 
	{
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) 
	{
		this.bitmap = bitmap;
	}

	public Matrix getMatrix() 
	{
		Matrix matrix = new Matrix();
		if (rotation != 0) 
		{
			// Moves the center to the origin, rotates, then moves to the center of the rotated
			// bounds. A 400 by 200 image at 90 degrees ends up centered in 200 by 400.
			matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
			matrix.postRotate(rotation);
			matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
		}
		return matrix;
	}

	public boolean isSideways() 
	{
		return ((rotation / 90) % 2) != 0;
	}

	public int getRotatedHeight() 
	{
		return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
	}

	public int getRotatedWidth() 
	{
		return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
	}

	public void recycle() 
	{
		if (bitmap != null) 
		{
			bitmap.recycle();
			bitmap = null;
		}
	}
}
