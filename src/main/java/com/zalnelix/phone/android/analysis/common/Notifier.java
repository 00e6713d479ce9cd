/*
 * Turns a PushMessage into a status-bar notification. notify reads the switches written by
 * NotificationSettingsActivity, picks an icon and builds the sound, vibrate and light defaults. It
 * then chooses the click target from the message URL: web links open
 * NotificationWebDetailsActivity, tel and geo links go to a system ACTION_VIEW, and anything else,
 * including no URL, opens the callback activity stored in preferences. The message id, parsed as
 * an int, is both the PendingIntent request code and the notification id.
 */
package com.zalnelix.phone.android.analysis.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.zalnelix.phone.android.analysis.bean.PushMessage;
import com.zalnelix.phone.android.analysis.utils.GlobalUtil;
import com.zalnelix.phone.android.analysis.utils.LogUtil;

import java.util.Random;

public class Notifier {
  private static final String     LOGTAG = LogUtil.makeLogTag(Notifier.class);
  private static final Random random = new Random(System.currentTimeMillis());
    
  private Context                 context;
  private NotificationManager     notificationManager;
  private SharedPreferences       sharedPrefs;

  public Notifier(Context context) {
    // The preferences object and the notification manager are fetched once here. The values inside
    // the preferences are still read on every notify call.
    this.context = context;
    this.sharedPrefs = context.getSharedPreferences("pull_client_preferences",
      Context.MODE_PRIVATE);
    this.notificationManager = (NotificationManager) context
      .getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /**
   * 消息推送调用函数
   * 
   * @param msg
   */
  @SuppressWarnings("unused")
  public void notify(PushMessage msg) {
    Log.d(LOGTAG, "notify()...");
    Log.d(LOGTAG, "notificationId=" + msg.msg_id);
    Log.d(LOGTAG, "notificationTitle=" + msg.msg_title);
    Log.d(LOGTAG, "notificationMessage=" + msg.msg_content);
    Log.d(LOGTAG, "notificationUri=" + msg.msg_url);
    Log.d(LOGTAG, "notificationMoudle=" + msg.moudle);
    
    // With notifications off the method returns before the toast, so nothing at all is shown. This
    // key defaults to true.
    if (!isNotificationEnabled()) {
      Log.w(LOGTAG, "Notificaitons disabled.");
      return;
    }
    
    if (isNotificationToastEnabled()) {
      Toast.makeText(context, msg.msg_content, Toast.LENGTH_LONG).show();
    }

    Log.d(LOGTAG,"notificationcontext="+context.getPackageName());
    Notification notification = new Notification();
    // A stored icon id of zero or below means no id was configured. In that case the drawable is
    // looked up by the stored NOTIFICATION_ICON_NAME instead.
    if(getNotificationIcon()<=0){
    	Log.d(LOGTAG,"推送图标ID没设置好，开始使用名称匹配...");
    	String icon_name = sharedPrefs.getString("NOTIFICATION_ICON_NAME","");
    	notification.icon = GlobalUtil.getInstance().getResid(context, "drawable", icon_name);
    }else{
    	notification.icon = getNotificationIcon();
    }
    // Lights are always on, and sound and vibrate are OR-ed in. With both switches on, defaults is
    // DEFAULT_LIGHTS | DEFAULT_SOUND | DEFAULT_VIBRATE.
    notification.defaults = Notification.DEFAULT_LIGHTS;
    if (isNotificationSoundEnabled()) {
      notification.defaults |= Notification.DEFAULT_SOUND;
    }

    if (isNotificationVibrateEnabled()) {
      notification.defaults |= Notification.DEFAULT_VIBRATE;
    }

    // Auto-cancel removes the notification once the user taps it.
    notification.flags |= Notification.FLAG_AUTO_CANCEL;
    notification.when = System.currentTimeMillis();

    notification.tickerText = msg.msg_content;

    // 获取设置项中通知点击后的回调Activity包名和类名
    SharedPreferences sharedPrefs = context.getSharedPreferences("pull_client_preferences",
        Context.MODE_PRIVATE);
    String callbackActivityPackageName = sharedPrefs.getString(
      "CALLBACK_ACTIVITY_PACKAGE_NAME", "");
    String callbackActivityClassName = sharedPrefs.getString(
      "CALLBACK_ACTIVITY_CLASS_NAME", "");
    
    Intent notificationIntent = null;
    // A null or empty URL skips this block and goes to the final else branch. It reaches the
    // callback activity with an empty "url" extra.
    if (msg.msg_url != null && msg.msg_url.length() > 0) {
      if (msg.msg_url.startsWith("http:")
          || msg.msg_url.startsWith("https:")) {
          notificationIntent = new Intent(context, NotificationWebDetailsActivity.class);
          notificationIntent.putExtra("PushMessage", msg);
          notificationIntent.putExtra("isFromNotifier", true);
      } else if (msg.msg_url.startsWith("tel:")
          || msg.msg_url.startsWith("geo:")) {
          // For example, "tel:123" opens a view of that number and "geo:0,0" opens a map, in
          // whichever app handles ACTION_VIEW for that scheme.
          notificationIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(msg.msg_url));
      } else {
	      // 跳转到目标页面
		  notificationIntent = new Intent().setClassName(callbackActivityPackageName, callbackActivityClassName);
		  // The callback activity gets the raw URL in "url" plus the id and module. It does not
		  // receive a PushMessage.
		  notificationIntent.putExtra("msg_id", msg.msg_id);
		  notificationIntent.putExtra("moudle", msg.moudle);
		  notificationIntent.putExtra("url", msg.msg_url);
		  notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	      notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      }
    }else{
    	notificationIntent = new Intent().setClassName(callbackActivityPackageName, callbackActivityClassName);
    	notificationIntent.putExtra("msg_id", msg.msg_id);
    	notificationIntent.putExtra("moudle", msg.moudle);
    	notificationIntent.putExtra("url", "");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    // The message id is the request code, so each message keeps its own PendingIntent. With
    // FLAG_UPDATE_CURRENT a message posted again gets its extras replaced by the latest ones.
    PendingIntent contentIntent = PendingIntent.getActivity(context, Integer.parseInt(msg.msg_id), notificationIntent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    notification.setLatestEventInfo(context, msg.msg_title, msg.msg_content, contentIntent);
    // msg_id must be a decimal int string, or parseInt throws NumberFormatException (already in
    // the PendingIntent call above) and nothing is posted. For msg_id "42" the id is 42, and a
    // later message with id 42 replaces this notification because the tag, the callback package
    // name, is also the same.
    int notificationId = Integer.parseInt(msg.msg_id);
    notificationManager.notify(callbackActivityPackageName, notificationId, notification);
    
  }

  private int getNotificationIcon() {
    return sharedPrefs.getInt("NOTIFICATION_ICON", 0);
  }

  /**
   * 客户端设置的"是否启用通知"项
   * 
   * @return
   */
  public boolean isNotificationEnabled() {
    // Uses the same key and default as the notifications checkbox in NotificationSettingsActivity.
    return sharedPrefs.getBoolean("SETTINGS_NOTIFICATION_ENABLED",
      true);
  }

  private boolean isNotificationSoundEnabled() {
    return sharedPrefs.getBoolean("SETTINGS_SOUND_ENABLED", true);
  }

  private boolean isNotificationVibrateEnabled() {
    return sharedPrefs.getBoolean("SETTINGS_VIBRATE_ENABLED", true);
  }

  private boolean isNotificationToastEnabled() {
    // No checkbox in NotificationSettingsActivity writes this key, and it defaults to false.
    return sharedPrefs.getBoolean("SETTINGS_TOAST_ENABLED", false);
  }

}
