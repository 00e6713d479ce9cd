/*
 * Child views of one comment row, cached in the row's tag by CommentAdapter.
 */
package com.zalnelix.phone.android.yongchebao.zixun.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
	TextView nicknameView;
	TextView timeView;
	TextView commentView;
	ImageView avatarView;
}
