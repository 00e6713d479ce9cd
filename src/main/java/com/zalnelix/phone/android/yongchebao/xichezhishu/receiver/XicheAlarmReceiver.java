/*
 * Opens the wash reminder screen when the alarm broadcast set by AlarmScheduler arrives; any other
 * action is ignored.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.xichezhishu.activity.XicheAlertActivity;

public class XicheAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.alarm.yongchebao.action".equals(intent.getAction())) {
            Intent alertActivity = new Intent(context, XicheAlertActivity.class);
            // A receiver's context is not an activity, so starting an activity from it needs the
            // new-task flag.
            alertActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(alertActivity);
            Logger.info("闹铃时间到，激活洗车提醒界面");
        }
    }

}
