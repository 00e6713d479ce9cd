/*
 * Handles any message CopyIconThread posts, ignoring its contents. It opens Home and finishes
 * Welcome so that back from Home does not return to the splash.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {
    WelcomeHandler(Welcome welcome) {
        this.welcome = welcome;
    }
    public void handleMessage(Message msg) {
    	Intent intent = new Intent(welcome, Home.class);
		welcome.startActivity(intent);
		welcome.finish();
    }
    
    final Welcome welcome;
}
