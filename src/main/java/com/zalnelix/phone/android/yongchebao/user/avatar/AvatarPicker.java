/*
 * Drives image selection for an avatar or banner. showPickDialog offers gallery, camera or cancel,
 * and the host activity must pass each activity result to handlePickResult. That method resolves a
 * file path and starts CropImageActivity with requestCrop, and the crop result then goes to
 * showCropResult, which shows and returns the cropped file. The static fileName is the only state
 * shared across these steps: CameraClickListener sets it before launching the camera, and
 * handlePickResult reads it when the photo comes back.
 */
package com.zalnelix.phone.android.yongchebao.user.avatar;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.zalnelix.phone.android.yongchebao.user.activity.CropImageActivity;

import java.io.File;

/**
 * 调整头像图片工具类
 * 
 * 
 */
public class AvatarPicker 
{
	// 图片名
	public static String fileName = "";

	/**
	 * 选择调整方式的对话框，从相册选择、拍照等方式
	 * 
	 * @param activity
	 */
	public static void showPickDialog(BaseActivity activity) 
	{
		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.setContentLayout(R.layout.pickphoto_choose_pattern);
		dialog.setTitle("选择图片");
		
		Button pickButton = (Button) dialog.findViewById(R.id.gallery);
		Button cameraButton = (Button) dialog.findViewById(R.id.camera);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancel);

		// 选择照片
		pickButton.setOnClickListener(new GalleryClickListener(activity, dialog));

		// 相机拍照
		cameraButton.setOnClickListener(new CameraClickListener(dialog, activity));

		// 取消
		cancelButton.setOnClickListener(new CancelClickListener(dialog));

		dialog.show();
	}

	/**
	 * 调用基本函数，通过相册或相机获得图片，调用图片裁剪函数
	 * 
	 * @param requestCode
	 * @param activity
	 * @param data
	 */
	public static void handlePickResult(int requestCode, BaseActivity activity, Intent data) 
	{
		// The two request checks are independent, but the codes differ, so at most one branch
		// runs. Any other code is ignored.
		if (AvatarConfig.requestGallery == requestCode) 
		{
			// A gallery result without data leaves everything unchanged.
			if (data != null) 
			{
				Uri uri = data.getData();
				// A uri with an authority belongs to a content provider, so its file path has to
				// be queried from the DATA column. Otherwise getPath is taken as the path.
				if (!TextUtils.isEmpty(uri.getAuthority())) 
				{
					// 查询选择图片
					Cursor cursor = activity.getContentResolver().query(
							uri,
							new String[] { MediaStore.Images.Media.DATA },
							null,
							null,
							null);

					// 返回 没找到选择图片
					if (null == cursor) 
					{
						ToastUtil.makeText(activity, "图片没找到", Toast.LENGTH_SHORT)
						.show();
						return;
					}

					// 图片在的路径，没有结果行或没有路径列时同样没找到
					int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					// moveToFirst fails on an empty result, and getColumnIndex gives -1 when the
					// column is absent. Both cases close the cursor and end like a missing cursor.
					if (!cursor.moveToFirst() || column < 0) 
					{
						cursor.close();
						ToastUtil.makeText(activity, "图片没找到", Toast.LENGTH_SHORT)
						.show();
						return;
					}
					String path = cursor.getString(column);
					cursor.close();

					// 打开裁剪界面
					Intent intent = new Intent(activity, CropImageActivity.class);
					intent.putExtra("path", path);
					activity.startActivityForResult(intent, AvatarConfig.requestCrop);
				} 
				else 
				{
					// 没有authority时直接使用Uri的路径
					Intent intent = new Intent(activity, CropImageActivity.class);
					intent.putExtra("path", data.getData().getPath());
					activity.startActivityForResult(intent, AvatarConfig.requestCrop);
				}
			}
		}

		// 拍照得到图片
		if (AvatarConfig.requestCamera == requestCode) 
		{
			// 将拍照保存在本地的图片交给裁剪界面
			File picture = new File(AvatarConfig.screenshotsDir, fileName);
			// The camera's own result data is not read; the photo is found only through fileName
			// in screenshotsDir.
			Intent intent = new Intent(activity, CropImageActivity.class);
			intent.putExtra("path", picture.getAbsolutePath());
			activity.startActivityForResult(intent, AvatarConfig.requestCrop);
		}
	}

	/**
	 * 显示裁剪后图片
	 * 
	 * @param requestCode
	 * @param data
	 * @param imageview
	 */
	public static File showCropResult(int requestCode, Intent data, ImageView imageview) 
	{
		File file = null;
		if (AvatarConfig.requestCrop == requestCode) 
		{
			if (data != null) 
			{
				String path = data.getStringExtra("path");
				// decodeFile gives null when the file cannot be decoded, and the view is then
				// cleared.
				Bitmap bmap = BitmapFactory.decodeFile(path);
				imageview.setImageBitmap(bmap);
				
				file = new File(path);
			}
		}
		// Null unless the request was requestCrop and carried data.
		return file;
	}
}
