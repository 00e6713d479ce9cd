/*
 * Captures the current activity window as a bitmap and saves it as a JPEG named after a date in
 * the history image folder on external storage. saveScreenshot creates the folder first, then
 * captures and writes.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.e;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.xichezhishu.c.HistoryConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtil {

    public static Bitmap captureScreen(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap bmp = decorView.getDrawingCache();
        // Crops the drawing cache to the display width from the top-left corner, keeping its full
        // height.
        bmp = Bitmap.createBitmap(bmp, 0, 0, activity.getWindowManager().getDefaultDisplay().getWidth(), bmp.getHeight());
        decorView.destroyDrawingCache();
        return bmp;
    }

    private static void saveBitmap(Bitmap bm, String picName) {
        try {
            FileOutputStream out = new FileOutputStream(picName);
            // Writes a JPEG at quality 90; write errors are only logged, so callers get no sign of
            // failure.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            Logger.error(e.getMessage());
        } catch (IOException e) {
            Logger.error(e.getMessage());
        }
    }

    public static void saveScreenshot(Activity activity, String date) {
        File sdDir = new File(Environment.getExternalStorageDirectory() + "/" + HistoryConstants.imageDir);
        // mkdirs also creates missing parent folders; its result is not checked.
        if (!sdDir.exists()) {
            sdDir.mkdirs();
        }
        saveBitmap(captureScreen(activity), Environment.getExternalStorageDirectory() + "/" + HistoryConstants.imageDir + date + ".jpg");
    }

}
