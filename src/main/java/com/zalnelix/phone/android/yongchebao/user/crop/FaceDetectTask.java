/*
 * Runs face detection on a copy of the helper's bitmap reduced to at most 256 pixels wide, stores
 * the count in faceCount, then posts FaceDetectDone to the helper's handler to build the crop
 * highlight. It captures the view's image matrix first, since each highlight is set up with it.
 * scale is shared state: it first holds the reduction factor and is then inverted to map detector
 * results back to full size.
 */
package com.zalnelix.phone.android.yongchebao.user.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.zalnelix.phone.android.yongchebao.user.view.HighlightView;

class FaceDetectTask implements Runnable 
{
	final CropHelper helper;
	/**
	 * The array length, 3, also caps how many faces the detector reports.
	 */
	FaceDetector.Face[] faces;
	Matrix imageMatrix;
	int faceCount;
	float scale = 1F;

	FaceDetectTask(CropHelper helper) 
	{
		this.helper = helper;
		faces = new FaceDetector.Face[3];
	}

	private void createFaceHighlight(FaceDetector.Face face) 
	{
		PointF midPoint = new PointF();
		int r = ((int) (face.eyesDistance() * scale)) * 2;
		face.getMidPoint(midPoint);
		midPoint.x *= scale;
		midPoint.y *= scale;

		int midX = (int) midPoint.x;
		int midY = (int) midPoint.y;

		HighlightView hv = new HighlightView(helper.cropImageView);
		int width = helper.bitmap.getWidth();
		int height = helper.bitmap.getHeight();

		Rect imageRect = new Rect(0, 0, width, height);

		RectF faceRect = new RectF(midX, midY, midX, midY);
		faceRect.inset(-r, -r);
		if (faceRect.left < 0) faceRect.inset(-faceRect.left, -faceRect.left);
		if (faceRect.top < 0) faceRect.inset(-faceRect.top, -faceRect.top);
		if (faceRect.right > imageRect.right) faceRect.inset(faceRect.right - imageRect.right, faceRect.right - imageRect.right);
		if (faceRect.bottom > imageRect.bottom) faceRect.inset(faceRect.bottom - imageRect.bottom, faceRect.bottom - imageRect.bottom);

		hv.setup(imageMatrix, imageRect, faceRect, false, true);
		helper.cropImageView.add(hv);
	}

	/** 创建中心高亮显示*/
	final void createCenterHighlight() 
	{
		HighlightView hv = new HighlightView(helper.cropImageView);
		int width = helper.bitmap.getWidth();
		int height = helper.bitmap.getHeight();

		Rect imageRect = new Rect(0, 0, width, height);

		// 确保裁剪不成太多
		int cropWidth = Math.min(width, height) * 4 / 5;
		int cropHeight = cropWidth;

		int x = (width - cropWidth) / 2;
		int y = (height - cropHeight) / 2;

		RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
		hv.setup(imageMatrix, imageRect, cropRect, false, true);
		helper.cropImageView.add(hv);
	}

	private Bitmap scaleBitmap() 
	{
		Bitmap faceBMP;
		if (helper.bitmap == null) 
		{
			faceBMP = null;
		} 
		else 
		{
			int maxSize = 256;
			// Only wider images shrink: a width of 1024 gives 0.25, and narrower images keep the
			// current scale.
			if (helper.bitmap.getWidth() > maxSize) scale = (float) maxSize / (float) helper.bitmap.getWidth();
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			faceBMP = Bitmap.createBitmap(helper.bitmap, 0, 0, helper.bitmap.getWidth(), helper.bitmap.getHeight(), matrix, true);
		}

		return faceBMP;
	}

	public void run() 
	{
		imageMatrix = helper.cropImageView.getImageMatrix();
		Bitmap faceBMP = scaleBitmap();
		// Turns the reduction into its inverse, so 0.25 becomes 4.
		scale = 1F / scale;
		if (faceBMP != null) 
		{
			FaceDetector detector = new FaceDetector(faceBMP.getWidth(), faceBMP.getHeight(), faces.length);
			faceCount = detector.findFaces(faceBMP, faces);
		}

		// createBitmap can return the source itself when nothing changes, so the copy is recycled
		// only when it is a separate bitmap.
		if (faceBMP != null && faceBMP != helper.bitmap) 
		{
			faceBMP.recycle();
		}

		helper.handler.post(new FaceDetectDone(this));
	}
}
