package com.zalnelix.phone.android.analysis.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * SimpleAdapter，图片列的值是网络地址，异步加载
 */
public class AsyncImageLoaderAdapter extends SimpleAdapter {

	private final AsyncImageLoader loader = new AsyncImageLoader();

	public AsyncImageLoaderAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public void setViewImage(final ImageView v, String value) {
		// 复用的行可能换了地址，回调时只在地址未变时设置图片
		v.setTag(value);
		v.setImageDrawable(null);
		Drawable cached = loader.loadDrawable(value, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				if (imageDrawable != null && imageUrl.equals(v.getTag())) {
					v.setImageDrawable(imageDrawable);
				}
			}
		});
		if (cached != null) {
			v.setImageDrawable(cached);
		}
	}
}
