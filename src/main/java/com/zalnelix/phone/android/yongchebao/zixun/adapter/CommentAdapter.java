/*
 * Binds comment entries to ListView rows and pages in more comments. getView reuses each row
 * through a CommentViewHolder kept in the row's tag and fills in its text. It hands avatar loading
 * to a shared loader, whose CommentImageCallback draws onto the row only if the row still shows
 * that comment. loadComments stores the list view and then starts a CommentLoadTask, which appends
 * the page to this adapter and resizes that stored list view.
 */
package com.zalnelix.phone.android.yongchebao.zixun.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.common.DrawableImageLoader;
import com.zalnelix.phone.android.yongchebao.zixun.entity.CommentInfo;
import com.zalnelix.phone.android.yongchebao.zixun.util.BitmapUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	Context context;
	/**
	 * Holds only CommentInfo objects, because getView casts each element, and its size is the
	 * start offset for the next page.
	 */
	List comments;
	ListView listView;
	/**
	 * This is static, so one loader serves every CommentAdapter instance.
	 */
	private static DrawableImageLoader imageLoader = new DrawableImageLoader();

	public CommentAdapter(Context context, List comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentInfo commentInfo = (CommentInfo) comments.get(position);
		CommentViewHolder holder;
		// A null convertView means there is no row to recycle, so a new row is inflated and its
		// child views are looked up once. A recycled row reuses the cached holder.
		if (null == convertView) {
			holder = new CommentViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_item, null);
			holder.nicknameView = (TextView) convertView
					.findViewById(R.id.commenter_name);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.comment_time);
			holder.commentView = (TextView) convertView
					.findViewById(R.id.comment_content);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.comment_avatar);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		holder.nicknameView.setText(commentInfo.getNickname());
		holder.timeView.setText(commentInfo.getAddTime());
		holder.commentView.setText(commentInfo.getComment());
		// the row's current comment, which a late avatar load checks against
		holder.avatarView.setTag(commentInfo);
		if (!TextUtils.isEmpty(commentInfo.getAvatar())) {
			imageLoader.load(commentInfo.getAvatar(), new CommentImageCallback(this,commentInfo, holder));
		} else {
			// With no avatar URL the default drawable is shown at once and no callback is created,
			// so the callback can assume the avatar is non-empty.
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.chin_down);
			holder.avatarView.setImageBitmap(BitmapUtils.toAvatarBitmap(bitmap));
		}

		return convertView;
	}

	public void loadComments(String infoId, String rows, ListView listView) {
		this.listView = listView;
		CommentLoadTask task = new CommentLoadTask(this);
		task.execute(new String[]{infoId, rows});
	}

}
