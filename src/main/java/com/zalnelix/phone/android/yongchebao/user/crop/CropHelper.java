/*
 * Holds the state of one crop session: the source bitmap, the CropImageView it registers itself
 * with, and the highlight that marks the crop area. setBitmap and rotate hand their work to
 * RunWithProgressTask on a new thread, which wraps the job in progress messages sent through
 * handler. UpdateBitmapTask then runs face detection, which selects the highlight.
 * getCroppedBitmap or cropBitmap cut the image to that highlight, and saveBitmap writes the result
 * as a JPEG under avatarDir.
 */
package com.zalnelix.phone.android.yongchebao.user.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;

import com.zalnelix.phone.android.yongchebao.user.avatar.AvatarConfig;
import com.zalnelix.phone.android.yongchebao.user.view.CropImageView;
import com.zalnelix.phone.android.yongchebao.user.view.HighlightView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CropHelper 
{
	private Context context;
	CropImageView cropImageView;
	public HighlightView highlightView;
	public boolean cropped;
	public boolean hasMultipleFaces;
	Bitmap bitmap;
	final public static File externalStorageDir = android.os.Environment.getExternalStorageDirectory();
	final public static File avatarDir = new File(externalStorageDir, AvatarConfig.avatarPath);
	Handler handler;
	/**
	 * One detection task per helper, reused each time a bitmap is set.
	 */
	Runnable faceDetectTask = new FaceDetectTask(this);

	public CropHelper(Context context, CropImageView cropImageView, Handler handler) 
	{
		this.context = context;
		this.cropImageView = cropImageView;
		cropImageView.setCropImage(this);
		this.handler = handler;
	}

	/** 设置原始图片*/
	public void setBitmap(Bitmap newBitmap) 
	{
		bitmap = newBitmap;
		startFaceDetection();
	}

	/** 旋转图像*/
	public void rotate(float degrees) 
	{
		// context must be an Activity; nothing is queued once it is finishing.
		if (!((Activity) context).isFinishing()) 
		{
			runWithProgress("请稍等", new RotateTask(this, degrees), handler);
		}
	}

	/** 开始脸部识别*/
	private void startFaceDetection() 
	{
		if (!((Activity) context).isFinishing()) 
		{
			runWithProgress("请稍等", new UpdateBitmapTask(this), handler);
		}
	}

	/** 获得裁剪图片*/
	public Bitmap getCroppedBitmap() 
	{
		Bitmap bitmap = cropToRect(this.bitmap);
		cropImageView.highlightViews.clear();
		return bitmap;
	}

	/** 裁剪图片*/
	public Bitmap cropBitmap(Bitmap bitmap)
	{
		bitmap = cropToRect(bitmap);
		cropImageView.highlightViews.clear();
		return bitmap;
	}

	/** 重置裁剪视图*/
	public void resetCropView()
	{
		cropImageView.highlightViews.clear();
		cropImageView.invalidate();
	}
	
	/**
	 * 裁剪图片
	 * @Title: cropToRect
	 * @param bitmap
	 * @return Bitmap
	 */
	private Bitmap cropToRect(Bitmap bitmap)
	{
		// Only the first crop takes effect, because cropped then stays true. Later calls, and
		// calls made before a highlight exists, return the input unchanged.
		if (!cropped && highlightView != null) 
		{
			cropped = true;
			Rect rect = highlightView.getCropRect();

			int dx = rect.width();
			int dy = rect.height();

			// A highlight rect of (100,50)-(300,250) gives a 200 by 200 image. RGB_565 stores no
			// alpha.
			Bitmap croppedImage = Bitmap.createBitmap(dx, dy, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(croppedImage);

			Rect dstRect = new Rect(0, 0, dx, dy);
			canvas.drawBitmap(bitmap, rect, dstRect, null);
			bitmap = croppedImage;
		}
		return bitmap;
	}
	
	/**
	 * 保存图片
	 * @Title: saveBitmap
	 * @param bitmap
	 * @return String
	 */
	public String saveBitmap(Bitmap bitmap)
	{
		// The name holds only the date, so every save on the same day targets the same file and
		// replaces it.
		SimpleDateFormat format = new SimpleDateFormat("yyy-MM-dd", Locale.CHINA);
		avatarDir.mkdirs();
		String path = new File(avatarDir, format.format(new Date()) + ".jpg").getPath();
		
		FileOutputStream out = null;
		try 
		{
			out = new FileOutputStream(path);
			// JPEG quality 75. The path is returned only if writing succeeds, otherwise null.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
			out.flush();
			out.close();
		}
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
			path = null;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			path = null;
			try 
			{
				out.close();
			}
			catch (IOException ignored) 
			{
			}
		}
		return path;
	}

	/** 运行带进度任务*/
	private void runWithProgress(String message, Runnable job, Handler handler) 
	{
		// Each call starts a new thread rather than using ThreadPool.
		new Thread(new RunWithProgressTask(this,
										   message, 
										   job,
										   handler)).start();
	}
}
