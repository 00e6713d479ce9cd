/*
 * Stand-in for the Umeng analytics SDK (not served by any registry): the app only reports sessions and
 * errors to it and uses no result, so these calls do nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onError(Context context) {
    }

    /**
     * Umeng's agent starts session timing here; this one records nothing.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
