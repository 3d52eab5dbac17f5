/*
 * Receives the result of the chat login started after an account switch. Both outcomes only write
 * a debug log line, and the failure code and message are ignored.
 */
package com.gartavel.usercenter.pages.swichAccout;

import com.gartavel.global.components.chat.ChatCallback;
import com.gartavel.global.util.Logger;

class ImLoginCallback
  implements ChatCallback
{
  final SwichAccoutActivity activity;

  ImLoginCallback(SwichAccoutActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure(int code, String message)
  {
    Logger.debug("im login  error");
  }

  @Override
  public void onReady()
  {
    Logger.debug("im login  success");
  }
}
