/*
 * Base for tab container screens, matching BaseActivity but on TabActivity: it reports resume and
 * pause to MobclickAgent and ActivityTracker, reloads the user id and name from preferences on
 * create and on every resume, and offers the same title-bar helpers wired to tab-specific
 * listeners. Its launch methods let this app's explicit intents through only if the target class
 * loads, show a dialog instead otherwise, and add FLAG_ACTIVITY_CLEAR_TOP when the short class
 * name ends in pubblico then Home. There is no wireless-settings bypass here.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnelix.phone.android.analysis.common.ActivityTracker;
import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseTabActivity extends TabActivity {

    public static final String APP_NAME = "用车宝";
    
    /**
     * Assigned this in onCreate; the toast helpers read the application context through it.
     */
    protected Activity activity;
    
    protected String userId;
	protected String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(this);
        activity = this;

        Logger.d(getClass().getSimpleName(), getClass().getCanonicalName() + " created.");

        // Only id and name are kept here, not type or nickname; missing keys give empty strings.
        userId = PrefUtil.getString(this, "pref_user_login_uid", "");
		userName = PrefUtil.getString(this, "pref_user_login_uname", "");

    }


    /**
     * Needs a layout with button_left_text and button_left_srcicon set first, or findViewById
     * returns null and this throws.
     */
    protected void showBackButton() {
        findViewById(R.id.button_left_text).setVisibility(View.GONE);
        View view = findViewById(R.id.button_left_srcicon);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new FinishTabClickListener(this));
    }

    protected void showRightIconButton() {
        View view = findViewById(R.id.button_right_srcicon);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new GoHomeTabClickListener(this));
    }


    protected void showLeftTextButton(String title, View.OnClickListener listener) {
        Button btn = (Button) findViewById(R.id.button_left_text);
        btn.setText(title);
        if (listener != null) {
            btn.setOnClickListener(listener);
        }
        btn.setVisibility(View.VISIBLE);
    }


    /**
     * Uses the same view id as the right icon button, so that view must be a Button for the cast
     * to succeed; a null listener keeps any existing one.
     */
    protected void showRightTextButton(String title, View.OnClickListener listener) {
        Button btn = (Button) findViewById(R.id.button_right_srcicon);
        btn.setText(title);
        if (listener != null) {
            btn.setOnClickListener(listener);
        }
        btn.setVisibility(View.VISIBLE);
    }
    
    
    
    @Override
    public void setTitle(CharSequence text) {
        // Empty text leaves the bar as it is; super.setTitle is not called.
        if (!"".equals(text)) {
            TextView tv = (TextView) findViewById(R.id.text_title);
            tv.setText(text);
        }
    }


    protected void showToast(CharSequence message) {
        ToastUtil.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(CharSequence message) {
        ToastUtil.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        ;
    }

    

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ActivityTracker.onResume(this);
        Logger.d(getClass().getSimpleName(), getClass().getCanonicalName() + " resumed.");

        // Read again on resume so a login change made on another screen is seen when this one
        // returns.
        userId = PrefUtil.getString(this, "pref_user_login_uid", "");
		userName = PrefUtil.getString(this, "pref_user_login_uname", "");


    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        ActivityTracker.onPause(this);
        Logger.d(getClass().getSimpleName(), getClass().getCanonicalName() + " paused.");


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
    }

    

    @Override
    public void startActivity(Intent intent) {
        // Implicit intents and components of other apps, such as a system settings screen, are
        // not in this app's class loader and skip the class check.
        if (intent.getComponent() == null || !getPackageName().equals(intent.getComponent().getPackageName())) {
            super.startActivity(intent);
            return;
        }

        // Every explicit intent for this app goes through Class.forName.
        try {
            Class.forName(intent.getComponent().getClassName());

            String[] shortNameParts = intent.getComponent().getShortClassName().split("\\.");
            String className = shortNameParts[shortNameParts.length - 1];

            // The last part must be Home and the one before it pubblico: ".x.pubblico.Home" splits
            // to ["", "x", "pubblico", "Home"] and gets CLEAR_TOP, which replaces any flags the
            // intent held. A one-part name such as "Home" makes index length - 2 equal -1; that
            // exception is caught below and the intent starts unflagged.
            if ("Home".equals(className) && "pubblico".equals(shortNameParts[shortNameParts.length - 2])) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

        } catch (ClassNotFoundException e) {
            LoadingDialog dialog = new LoadingDialog(this);
            dialog.setMessage("暂时没有该模块权限");
            dialog.show();
            return;
        } catch (Exception e) {
            super.startActivity(intent);
            return;
        }
        super.startActivity(intent);
    }

    /**
     * Same check as startActivity, but only ClassNotFoundException is caught, so an index error
     * from a short name with fewer than two parts reaches the caller and nothing is launched.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent.getComponent() == null || !getPackageName().equals(intent.getComponent().getPackageName())) {
            super.startActivityForResult(intent, requestCode);
            return;
        }

        try {
            Class.forName(intent.getComponent().getClassName());

            String[] shortNameParts = intent.getComponent().getShortClassName().split("\\.");
            String className = shortNameParts[shortNameParts.length - 1];

            if ("Home".equals(className) && "pubblico".equals(shortNameParts[shortNameParts.length - 2])) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

        } catch (ClassNotFoundException e) {
            LoadingDialog dialog = new LoadingDialog(this);
            dialog.setMessage("暂时没有该模块权限");
            dialog.show();
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }
}
