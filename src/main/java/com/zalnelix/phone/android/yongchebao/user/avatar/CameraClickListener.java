/*
 * Handles the camera choice. It names a fresh file, makes sure screenshotsDir exists and asks a
 * camera app to write the photo there, with the result coming back under requestCamera.
 */
package com.zalnelix.phone.android.yongchebao.user.avatar;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;

import java.io.File;
import java.util.Date;

class CameraClickListener implements OnClickListener
{
	private final LoadingDialog dialog;
	private final BaseActivity activity;
	
	CameraClickListener(LoadingDialog dialog, BaseActivity activity)
	{
		this.dialog = dialog;
		this.activity = activity;
	}
	
	public void onClick(View v) 
	{
		// The dialog closes first, so it is gone even if storage is unavailable or the camera
		// fails to start.
		dialog.dismiss();
		
		String storageState = Environment.getExternalStorageState();
		// Without mounted external storage the click does nothing and shows no message.
		if (storageState.equals(Environment.MEDIA_MOUNTED)) 
		{
			try 
			{
				AvatarPicker.fileName = "";
				// The name is the current time in milliseconds plus .png, so each capture gets a
				// new file name.
				AvatarPicker.fileName = String.valueOf(new Date().getTime()) + ".png";
				File dir = AvatarConfig.screenshotsDir;
				if (!dir.exists()) dir.mkdirs();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				Uri uri = Uri.fromFile(new File(dir, AvatarPicker.fileName));
				intent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				activity.startActivityForResult(intent, AvatarConfig.requestCamera);
			} 
			catch (Exception e) 
			{
				Logger.error(e.getMessage());
				ToastUtil.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
