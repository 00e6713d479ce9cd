/*
 * Loads the image named by the "path" extra at reduced size and shows it in a CropImageView driven
 * by a CropHelper. Layout buttons rotate, save or cancel. Saving asks the helper for the cropped
 * bitmap, writes it, and returns the new path to the caller. Reading and writing failures are
 * reported by toast.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.user.crop.CropHelper;
import com.zalnelix.phone.android.yongchebao.user.view.CropImageView;

/**
 * 裁剪图片：extra "path"为原图路径，保存后以extra "path"返回裁剪后的图片路径
 */
public class CropImageActivity extends BaseActivity {

    /** 读图时长边的最大像素 */
    private static final int MAX_SIZE = 800;

    View progressView;

    Handler handler;

    private CropHelper cropHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.crop_image);
        super.onCreate(savedInstanceState);
        setTitle("裁剪图片");
        handler = new CropImageHandler(this);
        progressView = findViewById(R.id.gl_modify_avatar_progress);
        CropImageView cropImageView = (CropImageView) findViewById(R.id.gl_modify_avatar_image);

        Bitmap bitmap = decodeBitmap(getIntent().getStringExtra("path"));
        // Without a readable image, the screen closes at once with RESULT_CANCELED, before
        // cropHelper is created.
        if (bitmap == null) {
            showToast("图片读取失败");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropImageView.setImageBitmapResetBase(bitmap, true);
        cropHelper = new CropHelper(this, cropImageView, handler);
        cropHelper.setBitmap(bitmap);
    }

    /** 按2的倍数缩小读取，null表示读取失败 */
    private static Bitmap decodeBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, so the sample size can be chosen
        // without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: for 3000x2000, 3000 > 800 and then 1500 > 800, but 750 is not, so sampleSize is
        // 4 and the bitmap loads at 750x500.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 布局中按钮的android:onClick */
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.gl_modify_avatar_rotate_left:
            cropHelper.rotate(-90F);
            break;
        case R.id.gl_modify_avatar_rotate_right:
            cropHelper.rotate(90F);
            break;
        case R.id.gl_modify_avatar_save:
            String path = cropHelper.saveBitmap(cropHelper.getCroppedBitmap());
            // A null path means the write failed. The screen stays open so the user can try again.
            if (path == null) {
                showToast("图片保存失败");
            } else {
                setResult(RESULT_OK, new Intent().putExtra("path", path));
                finish();
            }
            break;
        case R.id.gl_modify_avatar_cancel:
            setResult(RESULT_CANCELED);
            finish();
            break;
        }
    }
}
