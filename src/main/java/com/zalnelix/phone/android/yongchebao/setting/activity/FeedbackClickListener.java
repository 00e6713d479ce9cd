/*
 * Opens the Umeng feedback screen on each click, passing the holder's activity field to the SDK
 * call.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.view.View;

import com.umeng.fb.UMFeedbackService;

class FeedbackClickListener
  implements View.OnClickListener
{
  final Home home;

  FeedbackClickListener(Home home)
  {
    this.home = home;
  }

  @Override
  public void onClick(View v)
  {
    UMFeedbackService.openUmengFeedbackSDK(this.home.activity);
  }
}
