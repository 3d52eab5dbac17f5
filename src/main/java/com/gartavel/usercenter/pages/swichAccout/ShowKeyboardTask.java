package com.gartavel.usercenter.pages.swichAccout;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask
  implements Runnable
{
  final SwichAccoutActivity activity;
  final Context context;

  ShowKeyboardTask(SwichAccoutActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
  }

  public void run()
  {
    InputMethodManager imm = (InputMethodManager)this.context.getSystemService("input_method");
    // This toggles rather than shows, so a keyboard that is already visible gets hidden.
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }
}
