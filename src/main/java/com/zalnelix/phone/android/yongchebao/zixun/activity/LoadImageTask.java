/*
 * Loads a bitmap for a URL through the shared ImageCache on a background thread. On success it
 * shows the image in the given ImageView and makes the view's parent visible. A null view or a
 * null bitmap leaves the view and its parent unchanged.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.zalnelix.phone.android.yongchebao.pubblico.common.ImageCache;

/**
 * 异步传入URL地址加载图片
 */

class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
    private String url;
    private ImageView imageView;
    final ZixunIndexActivity activity;

    /**
     * @param url 传入要获取的图片URL地址
     * @param imageView 传入需要显示图片的视图控件
     */
    public LoadImageTask(ZixunIndexActivity activity, String url, ImageView imageView) {
        this.activity = activity;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return ImageCache.getInstance().getBitmap(url);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        if (imageView != null && result != null) {
            imageView.setImageBitmap(result);
            ((View) imageView.getParent()).setVisibility(View.VISIBLE);
        }
    }
}
