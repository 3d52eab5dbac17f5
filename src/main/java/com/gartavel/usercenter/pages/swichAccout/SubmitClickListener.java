/*
 * Sends clicks on the submit button to SwichAccoutActivity.submitLogin, which validates the fields
 * and sends the switch request.
 */
package com.gartavel.usercenter.pages.swichAccout;

import android.view.View;

class SubmitClickListener
  implements View.OnClickListener
{
  final SwichAccoutActivity activity;

  SubmitClickListener(SwichAccoutActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.submitLogin();
  }
}
