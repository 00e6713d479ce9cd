/*
 * Tab-activity version of the go-home listener. It starts Home with FLAG_ACTIVITY_CLEAR_TOP, so
 * activities stacked above an existing Home close, then it finishes the BaseTabActivity.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import android.content.Intent;
import android.view.View;

/**
 * 点击返回首页的按钮监听器。
 */
class GoHomeTabClickListener implements View.OnClickListener {
    GoHomeTabClickListener(BaseTabActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity.activity, Home.class);
        activity.startActivity(intent);
        activity.finish();
    }
    
    final BaseTabActivity activity;
}
