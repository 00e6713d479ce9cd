/*
 * Bridges ShareSDK platform callbacks to the handler of AccountBindingSetting by wrapping each
 * outcome in a Message. arg1 is 1 for complete, 2 for error and 3 for cancel; arg2 holds the
 * action and obj the platform. Posting through the handler runs the UI work on the handler's
 * thread, whatever thread the callback arrived on.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

import java.util.HashMap;

/**
 * 绑定平台监听事件
 */
class BindingPlatformListener implements PlatformActionListener
{
  final AccountBindingSetting setting;

  BindingPlatformListener(AccountBindingSetting setting)
  {
    this.setting = setting;
  }

  @Override
  public void onComplete(Platform plat, int action, HashMap<String, Object> res)
  {
    Message msg = new Message();
    msg.arg1 = 1;
    msg.arg2 = action;
    msg.obj = plat;
    setting.handler.sendMessage(msg);
  }

  @Override
  public void onError(Platform plat, int action, Throwable t)
  {
    // Only the error text is logged; the handler gets the platform but no Throwable.
    Logger.info(t.getMessage());
    Message msg = new Message();
    msg.arg1 = 2;
    msg.arg2 = action;
    msg.obj = plat;
    setting.handler.sendMessage(msg);
  }

  @Override
  public void onCancel(Platform plat, int action)
  {
    Message msg = new Message();
    msg.arg1 = 3;
    msg.arg2 = action;
    msg.obj = plat;
    setting.handler.sendMessage(msg);
  }
}
