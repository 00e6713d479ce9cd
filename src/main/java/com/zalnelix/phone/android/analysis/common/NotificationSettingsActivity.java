/*
 * Builds a settings screen in code with three checkboxes (notifications, sound, vibrate) and
 * stores them in the "pull_client_preferences" file, under the same keys Notifier reads when it
 * posts a message. onCreate first attaches the hierarchy from createPreferenceHierarchy, then
 * links sound and vibrate to the notifications checkbox, then sets that checkbox's title from its
 * stored state. Notifier reads these values on each call, so a change applies to the next
 * notification it posts.
 */
package com.zalnelix.phone.android.analysis.common;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;

import com.zalnelix.phone.android.analysis.utils.GlobalUtil;
import com.zalnelix.phone.android.analysis.utils.LogUtil;

/**
 * 客户端设置页面，如果有其它的设置需要在客户端测试，请直接在该页面内增加即可。
 * 
 * PreferenceActivity 用来获取和设置用户使用 preferences
 */
public class NotificationSettingsActivity extends PreferenceActivity {

  static final String LOGTAG = LogUtil.makeLogTag(NotificationSettingsActivity.class);
  private SharedPreferences sharedPrefs;
  /**
   * Read from the private preferences file in onCreate; it is an empty string when the key is
   * absent.
   */
  String service_name;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The screen must be attached before setPreferenceDependencies runs. That method finds the
    // sound and vibrate boxes through the preference manager and skips any box it cannot find.
    setPreferenceScreen(createPreferenceHierarchy());
    setPreferenceDependencies();
    setTitle(GlobalUtil.getInstance().getResid(this, "string", "Pull_push_setting_title"));
    
    CheckBoxPreference checkBoxPreference = (CheckBoxPreference)getPreferenceManager()
    .findPreference("SETTINGS_NOTIFICATION_ENABLED");
    // The checked state here is the stored value, or true when nothing is stored yet. On a first
    // run the title therefore reads as enabled.
    if(checkBoxPreference.isChecked()){
    	checkBoxPreference.setTitle(GlobalUtil.getInstance().getResid(
    			this, "string", "Pull_Notifications_Enabled"));
    }else{
    	checkBoxPreference.setTitle(GlobalUtil.getInstance().getResid(
    			this, "string", "Pull_Notifications_Disabled"));
    }
    
    sharedPrefs = getSharedPreferences("pull_client_preferences",
      MODE_PRIVATE);    
    service_name = sharedPrefs.getString("SERVICE_NAME","");
  }

  /**
   * 动态布局"客户端设置面板".
   */
  private PreferenceScreen createPreferenceHierarchy() {
    Log.d(LOGTAG, "createSettingsPreferenceScreen()...");

    final PreferenceManager manager = getPreferenceManager();
    // The name and mode are set before any preference is created so the three boxes persist into
    // the private file Notifier reads. Without this they would write to the app's default
    // preferences file, and Notifier would keep using its defaults.
    manager.setSharedPreferencesName("pull_client_preferences");
    manager.setSharedPreferencesMode(MODE_PRIVATE);

    // Inline preferences
    PreferenceScreen root = manager.createPreferenceScreen(this);
    PreferenceCategory inlineCatPreference = new PreferenceCategory(this);
    inlineCatPreference.setTitle(GlobalUtil.getInstance().getResid(this, "string", "Pull_push_setting_title"));
    root.addPreference(inlineCatPreference);    

    CheckBoxPreference notifyPreference = new CheckBoxPreference(this);
    notifyPreference.setKey("SETTINGS_NOTIFICATION_ENABLED");
    notifyPreference.setTitle(GlobalUtil.getInstance().getResid(this, "string", "Pull_Notifications_Enabled"));    
    notifyPreference.setSummaryOn(GlobalUtil.getInstance().getResid(this, "string", "Pull_Receive_push_messages"));
    notifyPreference.setSummaryOff(GlobalUtil.getInstance().getResid(this, "string", "Pull_Do_not_receive_push_messages"));
    // All three boxes default to true, the same fallback Notifier uses when a key is missing. The
    // screen and the notifier therefore agree before the user changes anything.
    notifyPreference.setDefaultValue(true);
    notifyPreference.setOnPreferenceChangeListener(new NotificationPreferenceChangeListener(this)); 

    CheckBoxPreference soundPreference = new CheckBoxPreference(this);
    soundPreference.setKey("SETTINGS_SOUND_ENABLED");
    soundPreference.setTitle(GlobalUtil.getInstance().getResid(this, "string", "Pull_Sound"));
    soundPreference.setSummary(GlobalUtil.getInstance().getResid(this, "string", "Pull_Play_a_sound_for_notifications"));
    soundPreference.setDefaultValue(true);

    CheckBoxPreference vibratePreference = new CheckBoxPreference(this);
    vibratePreference.setKey("SETTINGS_VIBRATE_ENABLED");
    vibratePreference.setTitle(GlobalUtil.getInstance().getResid(this, "string", "Pull_Vibrate"));
    vibratePreference.setSummary(GlobalUtil.getInstance().getResid(this, "string", "Pull_Vibrate_the_phone_for_notifications"));
    vibratePreference.setDefaultValue(true);

    inlineCatPreference.addPreference(notifyPreference);
    inlineCatPreference.addPreference(soundPreference);
    inlineCatPreference.addPreference(vibratePreference);
    
    root.addPreference(inlineCatPreference);

    return root;
  }

  /**
   * Makes sound and vibrate depend on the notifications box, so both are shown disabled while it
   * is unchecked. Their stored values stay as they are, but Notifier only reads them after the
   * notifications check passes.
   */
  private void setPreferenceDependencies() {
    Preference checkPref = getPreferenceManager().findPreference(
      "SETTINGS_SOUND_ENABLED");
    if (checkPref != null) {
      checkPref.setDependency("SETTINGS_NOTIFICATION_ENABLED");
    }

    checkPref = getPreferenceManager().findPreference(
      "SETTINGS_VIBRATE_ENABLED");
    if (checkPref != null) {
      checkPref.setDependency("SETTINGS_NOTIFICATION_ENABLED");
    }
  }

}
