/*
 * Same as the plain finish listener, but for a BaseTabActivity: any click finishes that activity.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import android.view.View;

/**
 * 点击后关闭的按钮监听器。
 */
class FinishTabClickListener implements View.OnClickListener {
    FinishTabClickListener(BaseTabActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.finish();
    }
    
    final BaseTabActivity activity;
}
