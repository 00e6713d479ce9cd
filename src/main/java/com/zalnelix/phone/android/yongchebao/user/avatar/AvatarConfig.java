/*
 * Shared constants for picking and cropping images: the app folder on external storage, its
 * subfolders, and the request codes that identify activity results.
 */
package com.zalnelix.phone.android.yongchebao.user.avatar;

import java.io.File;

/**
 * 调整头像图片时配置信息
 * 
 * 
 */
public interface AvatarConfig 
{
	File externalStorageDir = android.os.Environment.getExternalStorageDirectory();
	String basePath = "/yongchebao";
	String avatarPath = basePath + "/avatarorbanner";
	File appDir = new File(externalStorageDir, basePath);
	
	int requestGallery = 5;
	int requestCamera = 6;
	int requestCrop = 7;

	File screenshotsDir = new File(appDir, "images/screenshots");
}
