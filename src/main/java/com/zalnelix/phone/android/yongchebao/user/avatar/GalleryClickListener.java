/*
 * Click handler that closes the given LoadingDialog and launches the system image picker for
 * external images.
 */
package com.zalnelix.phone.android.yongchebao.user.avatar;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;

class GalleryClickListener implements OnClickListener
{
	private final BaseActivity activity;
	private final LoadingDialog dialog;
	
	GalleryClickListener(BaseActivity activity, LoadingDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	/** 从相册选择图片，结果由AvatarPicker.handlePickResult处理 */
	public void onClick(View v) 
	{
		// The dialog is dismissed first so it is gone before the picker opens.
		dialog.dismiss();
		
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The request code AvatarConfig.requestGallery identifies this result when it returns to
		// the activity.
		activity.startActivityForResult(intent, AvatarConfig.requestGallery);
	}
}
