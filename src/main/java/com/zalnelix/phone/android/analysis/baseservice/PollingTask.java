/*
 * Polling loop on the notification service's own thread. While the service's stop flag is clear,
 * it fetches a message when the network is up, notifications are enabled and it is not mute time,
 * then sleeps for the configured period. All state is read from and written to the service's
 * fields.
 */
package com.zalnelix.phone.android.analysis.baseservice;

import android.util.Log;

import com.zalnelix.phone.android.analysis.common.Notifier;
import com.zalnelix.phone.android.analysis.utils.NetworkUtil;

class PollingTask implements Runnable {

        final BaseNotificationService service;

        PollingTask(BaseNotificationService service) {
                this.service = service;
        }

        @Override
        public void run() {
            Notifier notifier = new Notifier(service);

            //轮询线程，一直轮询
            while(!service.threadDisable) {
                if (NetworkUtil.getNetStatus(service) && notifier.isNotificationEnabled() && !service.mGlobalUtil.isMuteTime(service)) {
                    // Sends the app id, the last stored message id for it and device info JSON; a
                    // non-null result is saved, counted as received, then shown.
                    service.msg = service.mQueryUtil.queryAndPostMsg(service.appId, 
                            service.db.queryMsgId(service.appId), 
                            service.mDeviceInfoUtil.toJson("NotificationService"));
                    if (service.msg != null) {//(检查msg，保证有消息才会通知)
                        service.db.addMessage(service.appId, service.msg.msg_id);
                        service.db.addPushMessage(service.msg);
                        service.mQueryUtil.addNum("recv_num", service.appId, service.msg.msg_id);
                        
                        notifier.notify(service.msg);
                    }
                }
                try {
                    // The period string is parsed on every pass; a non-numeric value throws
                    // NumberFormatException, which is caught below, so the loop repeats with no
                    // delay.
                    Thread.sleep(Long.parseLong(service.queryPeriod)); //按配置的周期查询
                } catch (InterruptedException e) {
                    Log.e(BaseNotificationService.LOGTAG, e.getMessage(), e);
                } catch (Exception e) {
                    Log.e(BaseNotificationService.LOGTAG, e.getMessage(), e);
                }
            } //while
        } //run()
}
