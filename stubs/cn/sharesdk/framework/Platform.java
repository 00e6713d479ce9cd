/*
 * Stand-in for ShareSDK's Platform (a sign-in and share service, not rebuilt): authorising and
 * fetching the own profile succeed at once and store the account and its nickname in the platform's
 * db; a share is kept in the platform's record. Every answer goes to the listener on the main thread.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class Platform {
    public static final int ACTION_FOLLOWING_USER = 6;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** The fields an app fills before share. */
    public static class ShareParams {
        public String text;
        public String imagePath;
        public String comment;
        public String title;
        public String titleUrl;
        public String url;
        public String site;
        public String siteUrl;
    }

    /** What was shared through this platform, oldest first (the stand-in's record). */
    public final List<ShareParams> shared = new ArrayList<ShareParams>();

    private final String name;
    private final String label;
    private final PlatformDb db;
    private final Handler main = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    protected Platform(Context context, String name, String label) {
        this.name = name;
        this.label = label;
        db = new PlatformDb(context, name);
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        return db.get("userID").length() > 0;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /** Fetches a profile; null means the own one, which authorises the platform first if needed. */
    public void showUser(String account) {
        // The account argument is ignored, so any account gives the own profile, whereas ShareSDK
        // fetches the profile of the account named.
        authorize();
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("id", db.get("userID"));
        res.put("nickname", db.get("nickname"));
        complete(ACTION_USER_INFOR, res);
    }

    /**
     * This does nothing and never calls the listener, whereas ShareSDK follows the account and
     * reports the result to the listener.
     */
    public void followFriend(String account) {
    }

    public void share(ShareParams sp) {
        authorize();
        shared.add(sp);
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    public void removeAccount() {
        db.clear();
    }

    private void authorize() {
        if (!isValid()) {
            db.put("userID", name + "_" + System.currentTimeMillis());
            db.put("nickname", label + "用户");
        }
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        if (l != null) {
            main.post(new Runnable() {
                public void run() {
                    l.onComplete(Platform.this, action, res);
                }
            });
        }
    }
}
