/*
 * Runs on the handler's thread after detection. It records whether more than one face was found,
 * adds a centered crop highlight, and gives focus to the first highlight, which becomes
 * helper.highlightView.
 */
package com.zalnelix.phone.android.yongchebao.user.crop;

import com.zalnelix.phone.android.yongchebao.user.view.HighlightView;

class FaceDetectDone implements Runnable 
{
	final FaceDetectTask task;

	FaceDetectDone(FaceDetectTask task) 
	{
		this.task = task;
	}

	public void run() 
	{
		task.helper.hasMultipleFaces = task.faceCount > 1;
		
		task.createCenterHighlight();
		task.helper.cropImageView.invalidate();
		
		if (task.helper.cropImageView.highlightViews.size() > 0) 
		{
			task.helper.highlightView = (HighlightView) task.helper.cropImageView.highlightViews.get(0);
			task.helper.highlightView.setFocus(true);
		}
	}
}
