package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.content.Intent;
import android.view.View;

class AboutUsClickListener2
  implements View.OnClickListener
{
  final Home home;

  AboutUsClickListener2(Home paramHome)
  {
    this.home = paramHome;
  }

  @Override
  public void onClick(View v)
  {
    // The intent uses home.activity as context but is started through home.
    Intent intent = new Intent(this.home.activity, AboutUs.class);
    this.home.startActivity(intent);
  }
}
