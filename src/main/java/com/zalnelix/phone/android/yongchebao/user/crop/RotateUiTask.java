/*
 * Performs the rotation on the handler's thread. It builds a rotated copy of the helper's bitmap,
 * installs it in the helper and the view, and refocuses the first highlight.
 */
package com.zalnelix.phone.android.yongchebao.user.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.user.view.HighlightView;

import java.util.concurrent.CountDownLatch;

class RotateUiTask implements Runnable 
{
	final RotateTask parent;
	private final float degrees;
	private final CountDownLatch latch;

	RotateUiTask(RotateTask parent, float degrees, CountDownLatch latch) 
	{
		this.parent = parent;
		this.degrees = degrees;
		this.latch = latch;
	}

	public void run() 
	{
		try 
		{
			Matrix matrix = new Matrix();
			matrix.setRotate(degrees);
			// createBitmap applies the rotation and sizes the result to the rotated bounds; for
			// example, 400 by 200 at 90 degrees gives 200 by 400.
			Bitmap rotated = Bitmap.createBitmap(parent.helper.bitmap, 0, 0, parent.helper.bitmap.getWidth(),
					parent.helper.bitmap.getHeight(), matrix, false);
			parent.helper.bitmap = rotated;
			parent.helper.cropImageView.updateBitmap(rotated);
			if (parent.helper.cropImageView.highlightViews.size() > 0) 
			{
				parent.helper.highlightView = (HighlightView) parent.helper.cropImageView.highlightViews.get(0);
				parent.helper.highlightView.setFocus(true);
			}
		}
		catch (Exception e)
		{
			Logger.error(e.getMessage());
		}
		// Counted down outside the try, so RotateTask is released even when the rotation throws.
		latch.countDown();
	}
}
