package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import java.util.TimerTask;

/**
 * 重置返回标记的定时任务。
 */
class ResetFlagTask extends TimerTask {
    ResetFlagTask(BaseHomeActivity activity) {
        this.activity = activity;
    }
    public void run() {
        // Runs on the Timer's thread. It only clears exitPressed when the delay elapses.
        activity.exitPressed = false;
    }
    
    final BaseHomeActivity activity;
}
