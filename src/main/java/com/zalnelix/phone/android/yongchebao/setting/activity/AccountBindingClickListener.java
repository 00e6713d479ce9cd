/*
 * Opens the AccountBindingSetting screen on each click, using the holder's activity field as the
 * Intent context and starting it through the holder.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.content.Intent;
import android.view.View;

class AccountBindingClickListener
  implements View.OnClickListener
{
  final Home home;

  AccountBindingClickListener(Home home)
  {
    this.home = home;
  }

  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent(this.home.activity, AccountBindingSetting.class);
    this.home.startActivity(intent);
  }
}
