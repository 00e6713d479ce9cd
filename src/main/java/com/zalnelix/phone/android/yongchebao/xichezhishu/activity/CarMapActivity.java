/*
 * Runs the base activity setup and then logs that the car wash screen was entered. No layout or
 * views are set in this class.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.os.Bundle;

import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

public class CarMapActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.info("进入洗车界面");
    }
}
