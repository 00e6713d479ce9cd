/*
 * Stand-in for Umeng's feedback SDK entry: opens the app's own feedback screen
 * (com.zalnelix.phone.android.analysis.common.SendFeedback).
 */
package com.umeng.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UMFeedbackService {

    public static void openUmengFeedbackSDK(Context context) {
        Intent intent = new Intent().setClassName(context,
                "com.zalnelix.phone.android.analysis.common.SendFeedback");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
