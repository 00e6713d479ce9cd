/*
 * Routes the user-center click by the login state and account type read from the holder. An empty
 * userId or userName opens the login screen. Otherwise a userType of "2" opens ShopInfo and any
 * other value opens UserInfo.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.content.Intent;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.user.activity.ShopInfo;
import com.zalnelix.phone.android.yongchebao.user.activity.UserInfo;
import com.zalnelix.phone.android.yongchebao.user.activity.UserLogin;

class UserCenterClickListener
  implements View.OnClickListener
{
  final Home home;

  UserCenterClickListener(Home home)
  {
    this.home = home;
  }

  @Override
  public void onClick(View v)
  {
    // Only the empty string counts as logged out. A null userId or userName skips the login screen
    // and goes on to the type check.
    if (("".equals(this.home.userId)) || ("".equals(this.home.userName)))
    {
      Intent intent = new Intent(this.home.activity, UserLogin.class);
      this.home.startActivity(intent);
    }
    else
    {
      if ("2".equals(this.home.userType))
      {
        Intent intent = new Intent(this.home.activity, ShopInfo.class);
        this.home.startActivity(intent);
      }
        
      else
      {
        Intent intent = new Intent(this.home.activity, UserInfo.class);
        this.home.startActivity(intent);
      }
    }

  }

}
