/*
 * Takes a loaded avatar for one comment and applies it to the row that asked for it, or shows the
 * default drawable when the load gives nothing usable.
 */
package com.zalnelix.phone.android.yongchebao.zixun.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.common.ImageLoadListener;
import com.zalnelix.phone.android.yongchebao.zixun.entity.CommentInfo;
import com.zalnelix.phone.android.yongchebao.zixun.util.BitmapUtils;

class CommentImageCallback implements ImageLoadListener {
    private final CommentViewHolder holder;
	final CommentAdapter adapter;
    private final CommentInfo commentInfo;

    CommentImageCallback(CommentAdapter commentAdapter, CommentInfo commentInfo, CommentViewHolder holder) {
    	adapter=commentAdapter;
        this.commentInfo=commentInfo;
		this.holder = holder;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        // the view may have been recycled for another comment meanwhile, which it now shows
        if (holder.avatarView.getTag() != commentInfo) {
        	return;
        }
        // Only a non-null bitmap for the exact URL this comment asked for is shown. A null bitmap
        // or a different url gives the default avatar. getAvatar() is non-empty here because
        // CommentAdapter creates this callback only in that case.
        if (bitmap != null && commentInfo.getAvatar().equals(url)) {
        	holder.avatarView.setImageBitmap(BitmapUtils.toAvatarBitmap(bitmap));
        }
        else{
        	Bitmap defaultAvatar = BitmapFactory.decodeResource(adapter.context.getResources(), R.drawable.chin_down);
        	holder.avatarView.setImageBitmap(BitmapUtils.toAvatarBitmap(defaultAvatar));
        }   
    
    }
}
