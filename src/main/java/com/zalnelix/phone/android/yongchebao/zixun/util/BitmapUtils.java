/*
 * Turns an arbitrary bitmap into a round avatar drawn on a new square bitmap, leaving the input
 * unchanged.
 */
package com.zalnelix.phone.android.yongchebao.zixun.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class BitmapUtils {

	/**
	 * 将图片裁成圆形头像（取中间的正方形），null返回null
	 */
	public static Bitmap toAvatarBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// CLAMP repeats edge pixels, but the circle below lies entirely within the bitmap.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// Example with a 300x200 bitmap: size is 200 and the canvas shifts left by 50. The circle
		// centred at (150,100) with radius 100 then sits centred in the 200x200 output.
		canvas.translate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, size / 2f, paint);
		return output;
	}
}
