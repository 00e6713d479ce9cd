package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.view.View;

//不喜欢事件监听器
class DislikeClickListener implements View.OnClickListener {
	final ZixunBrowseActivity activity;

	DislikeClickListener(ZixunBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// An empty userId means not logged in.
		if ("".equals(activity.userId)) {
			activity.showToast("请先登录");
		} else if (!activity.disliked) {
			if (!activity.networkAvailable)
				activity.showToast("网络异常");
			else {
				new DislikeTask(activity).execute(new Void[0]);
				// Set as soon as the task starts; DislikeTask clears it again if the request fails.
				activity.disliked = true;
			}
		}
	}

}
