/*
 * Click handler that opens the AboutUs screen from a Home instance.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.content.Intent;
import android.view.View;

class HomeAboutUsClickListener
  implements View.OnClickListener
{
  /**
   * Kept so the click can use its activity field as context and call startActivity through it.
   */
  final Home home;

  HomeAboutUsClickListener(Home home)
  {
    this.home = home;
  }

  @Override
  public void onClick(View v)
  {
    // The intent uses home.activity as context but is started through home.
    Intent intent = new Intent(this.home.activity, AboutUs.class);
    this.home.startActivity(intent);
  }
}
