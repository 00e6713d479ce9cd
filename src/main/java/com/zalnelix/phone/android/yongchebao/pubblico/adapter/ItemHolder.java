package com.zalnelix.phone.android.yongchebao.pubblico.adapter;

import android.widget.ImageView;

/**
 * ViewHolder类，用于存储列表项中的视图，避免每次去查找。
 */
public interface ItemHolder {
	/**
	 * 列表视图会调用该函数，传递一个列表项单元，以及位置。列表项中的视图需要根据
	 * bind传递的参数来填充数据。
	 * 
	 * @param item 列表项。
	 * @param position 位置。
	 */
    abstract void bind(Object item, int position);

    /**
     * 获取列表项的图片。
     * 
     * @return 图片视图。
     */
    abstract ImageView getImageView();

    /**
     * 获取列表项要加载的图片地址，以便另起线程去加载图片。
     * 
     * @return 当前列表项的图片地址。
     */
    abstract String getUrl();

    /**
     * 获取当前位置。
     * 
     * @return 当前位置。
     */
    abstract int getPosition();
}
