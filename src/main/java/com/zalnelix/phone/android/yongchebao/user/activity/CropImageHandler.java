package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * A handler to show or hide the progress view.
 */
class CropImageHandler extends Handler {
    /** A reference of current Activity. */
    final CropImageActivity cropActivity;

    /**
     * Constructor for CropImageHandler.
     * @param context the context instance
     */
    CropImageHandler(CropImageActivity context) {
        this.cropActivity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 2000 shows the progress view and 2001 hides it. Other codes are ignored.
        switch (msg.what) {
        case 2000:
            cropActivity.progressView.setVisibility(View.VISIBLE);
            break;
        case 2001:
            // Pending 2000 messages on cropActivity.handler are dropped first, so a delayed show
            // queued there cannot redisplay the view after this hide.
            this.cropActivity.handler.removeMessages(2000);
            cropActivity.progressView.setVisibility(View.INVISIBLE);
            break;
        default:
            break;
        }
    }
}
