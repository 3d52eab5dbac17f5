package com.gartavel.usercenter.pages.swichAccout;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask
  implements Runnable
{
  final SwichAccoutActivity activity;
  final Context context;

  ShowKeyboardTask(SwichAccoutActivity paramSwichAccoutActivity, Context paramContext)
  {
    this.activity = paramSwichAccoutActivity;
    this.context = paramContext;
  }

  public void run()
  {
    InputMethodManager localInputMethodManager = (InputMethodManager)this.context.getSystemService("input_method");
    // This toggles rather than shows (2 is HIDE_NOT_ALWAYS), so a keyboard that is already visible
    // gets hidden.
    localInputMethodManager.toggleSoftInput(0, 2);
  }
}
