/*
 * Click handler set on the DancersActivity title bar; every click starts AddContactActivity
 * through IntentUtils, from the activity it holds.
 */
package com.gartavel.usercenter.pages.dancer;

import android.view.View;

import com.gartavel.global.util.IntentUtils;
import com.gartavel.usercenter.pages.addContact.AddContactActivity;

class OpenAddContactListener implements View.OnClickListener {

    final DancersActivity activity;

    OpenAddContactListener(DancersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentUtils.startActivity(activity, AddContactActivity.class);
    }
}
