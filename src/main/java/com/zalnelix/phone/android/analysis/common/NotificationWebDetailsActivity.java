/*
 * Shows one push message whose link is a web page. It reads the PushMessage that Notifier put in
 * the intent, bumps the message's view and link counters, clears its unread flag and loads its URL
 * in a WebView with JavaScript turned on. The callback activity names are read from
 * "pull_client_preferences" in onCreate because the back key handler needs them to return to the
 * host app when the page was opened from a notification.
 */
package com.zalnelix.phone.android.analysis.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.zalnelix.phone.android.analysis.bean.PushMessage;
import com.zalnelix.phone.android.analysis.utils.GlobalUtil;
import com.zalnelix.phone.android.analysis.utils.LogUtil;
import com.zalnelix.phone.android.analysis.utils.PullServerDb;
import com.zalnelix.phone.android.analysis.utils.QueryUtil;

import java.util.List;

public class NotificationWebDetailsActivity extends Activity {

  private static final String LOGTAG = LogUtil.makeLogTag(NotificationWebDetailsActivity.class);
  private String appId; // used to identify this application
  private WebView webView;
  private PushMessage msg;
  private String msgId; // 消息ID
  private boolean isClicked = false;
  private QueryUtil queryutil = null;

  private boolean isFromNotifier = false;
  String callbackActivityPackageName;
  String callbackActivityClassName;
  String callbackUrlPrefix;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The GlobalUtil singleton gets this activity as its context before the app id is read from
    // it.
    GlobalUtil.getInstance().setContext(this);
    this.appId = GlobalUtil.getInstance().getAppId();
    queryutil = QueryUtil.getInstance(this);

    SharedPreferences sharedPrefs = getSharedPreferences("pull_client_preferences",
      MODE_PRIVATE);
    callbackActivityPackageName = sharedPrefs.getString(
        "CALLBACK_ACTIVITY_PACKAGE_NAME", "");
      callbackActivityClassName = sharedPrefs.getString(
        "CALLBACK_ACTIVITY_CLASS_NAME", "");
      // Falls back to a fixed prefix when no prefix is stored.
      callbackUrlPrefix = sharedPrefs.getString(
          "CALLBACK_URL_PREFIX", "Bbdtek://");
    
    Intent intent = getIntent();
    // The extra must be present. msg is dereferenced a few lines below, so a missing extra ends
    // onCreate with a NullPointerException.
    msg = (PushMessage) intent.getSerializableExtra("PushMessage");
    this.isFromNotifier = intent.getBooleanExtra("isFromNotifier", false);
    setContentView(GlobalUtil.getInstance().getResid(this, "layout", "pull_notification_web_detail"));
    msgId = msg.msg_id;
//    添加浏览数
    queryutil.addNum("view_num", appId, msgId);
//    添加跳转数
    queryutil.addNum("url_num", appId, msgId);
    
    // 清除未读标志位
    PullServerDb pullServerDb = new PullServerDb(this);
    // This runs on every onCreate, so the two counters above are bumped and the flag is cleared
    // each time the activity is created again.
    pullServerDb.cleanMsgUnreadedFlag(msgId);
    
    initWebView();
    initButton();
  }

  /**
   * button 初始化，返回键
   */
  private void initButton() {
    Button backBtn = (Button) findViewById(GlobalUtil.getInstance().getResid(this, "id", "back_button"));
    backBtn.setOnClickListener(new NotificationWebBackListener(this));
  }

  /**
   * 初始化详情页面
   */
  private void initWebView() {
    TextView title = (TextView) findViewById(GlobalUtil.getInstance().getResid(this, "id", "detail_title"));
    title.setText(msg.msg_title);
    webView = (WebView) findViewById(GlobalUtil.getInstance().getResid(this, "id", "webView1"));

    webView.loadUrl(msg.msg_url);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new NotificationWebViewClient(this));
    webView.setDownloadListener(new WebDetailsDownloadListener(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = false;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // isFromNotifier is true only for intents built by Notifier. In that case the callback
      // activity from preferences is started, so Back lands in the host app.
      if(isFromNotifier){
        Intent intent = new Intent().setClassName(callbackActivityPackageName, callbackActivityClassName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
      }
      // Back is always consumed here, whether or not a callback activity was started.
      finish();
      result = true;
    } else
      result = super.onKeyDown(keyCode, event);
    return result;
  }
  
  /**
   * Checks only the foreground task. It returns true when that task's top activity belongs to the
   * callback package (compared without regard to case) and the task has more than one running
   * activity; an empty task list gives false.
   */
  final boolean isRunning() {
    ActivityManager activityManager = (ActivityManager) this
        .getSystemService(ACTIVITY_SERVICE);
    List<ActivityManager.RunningTaskInfo> list = activityManager
        .getRunningTasks(1);
    if (list.size() > 0) {        
        String pkgName = list.get(0).topActivity.getPackageName(); 
        if (callbackActivityPackageName.equalsIgnoreCase(pkgName) && list.get(0).numRunning > 1) {
            return true;
        }
    }
    return false;
  }
}
