/*
 * Stand-in for ShareSDK's entry class: one Platform instance per name and application, so a
 * listener, the validity and the db are the same on every screen.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

public class ShareSDK {
    private static Context app;
    private static Platform[] platforms;

    public static synchronized void initSDK(Context context) {
        Context c = context.getApplicationContext();
        if (platforms == null || app != c) {
            app = c;
            platforms = new Platform[] { new SinaWeibo(c), new TencentWeibo(c), new QZone(c) };
        }
    }

    public static Platform[] getPlatformList(Context context) {
        initSDK(context);
        return platforms.clone();
    }

    public static Platform getPlatform(Context context, String name) {
        for (Platform p : getPlatformList(context)) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }
}
