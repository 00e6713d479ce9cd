/*
 * Binds one news entry to a list row. bindViews finds the image, digest and title views, and
 * bindData casts the entity to ZixunItem and fills them through bindItem, which relies on those
 * three fields already being set. Title and digest text are always written. The picture comes from
 * ImageCache when it holds the url; otherwise a LoadImageTask is started to fetch it into the
 * row's ImageView.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.common.BaseItemViewHolder;
import com.zalnelix.phone.android.yongchebao.pubblico.common.ImageCache;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.zixun.entity.ZixunItem;

class ZixunItemViewHolder extends BaseItemViewHolder {
	private ImageView imageView;
	final ZixunIndexActivity activity;
	private TextView titleView; // 列表项标题
	private TextView briefView; // 列表项摘要
	private String picUrl; // 图片地址
	private String brief; // 摘要文本
	private String title; // 标题文本

	/**
	 * 填充数据
	 */
	@Override
	public void bindData(Object entity, int index) {
		// Any entity that is not a ZixunItem makes this cast throw ClassCastException.
		bindItem((ZixunItem) entity, index);
	}

	public ZixunItemViewHolder(ZixunIndexActivity activity, Context ctx,
			View view) {
		super(ctx, view);
		this.activity = activity;
	}

	/**
	 * 填充数据
	 */
	public void bindItem(ZixunItem entity, int index) {
		brief = entity.getBrief();
		title = entity.getTitle();
		picUrl = entity.getPic();
		briefView.setText(brief);
		titleView.setText(title);
		// 如果有图片地址，从本地或服务器获取图片
		if (StringUtil.isNotEmpty(picUrl)) {
			if (ImageCache.getInstance().getBitmap(picUrl, false) != null)
				imageView.setImageBitmap(ImageCache.getInstance().getBitmap(picUrl, false));
			// 未缓存则执行下载任务
			else {
				// The task receives this row's ImageView, so the download result goes to the same
				// view that asked for it.
				new LoadImageTask(activity, picUrl, imageView).execute(new Void[0]);
			}
		}
	}

	/**
	 * 初始化视图组件
	 */
	@Override
	protected void bindViews(View view) {
		imageView = (ImageView) view.findViewById(R.id.big_pic);
		briefView = (TextView) view.findViewById(R.id.news_digest);
		titleView = (TextView) view.findViewById(R.id.news_title);

	}
}
