package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.view.View;

class LikeClickListener implements View.OnClickListener {
	final ZixunBrowseActivity activity;
	
	LikeClickListener(ZixunBrowseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// An empty userId means not logged in.
		if("".equals(activity.userId)) {
			activity.showToast("请先登录");
		}
		// 未点赞，可点击
		else if(!activity.liked){
			// liked is set right after the task starts, and LikeTask clears it again if the request fails.
			if (!activity.networkAvailable)
				activity.showToast("网络异常");
			else {
				new LikeTask(activity).execute(new Void[0]);
				// 避免重复点赞
				activity.liked = true;
			}
		}
	}
}
