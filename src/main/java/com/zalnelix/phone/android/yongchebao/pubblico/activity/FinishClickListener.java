/*
 * Click listener that closes the given BaseActivity, for buttons that simply finish the current
 * screen.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import android.view.View;

/**
 * 点击后关闭的按钮监听器。
 */
class FinishClickListener implements View.OnClickListener {
    FinishClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
    final BaseActivity activity;
}
