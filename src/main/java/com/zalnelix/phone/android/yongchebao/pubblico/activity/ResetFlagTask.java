package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重置返回标记的定时任务。
 */
class ResetFlagTask extends TimerTask {
    ResetFlagTask(BaseHomeActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }
    public void run() {
        // Runs on the Timer's thread. It clears exitPressed when the delay elapses, then cancels
        // its Timer so the thread ends.
        activity.exitPressed = false;
        timer.cancel();
    }
    
    final BaseHomeActivity activity;
    private final Timer timer;
}
