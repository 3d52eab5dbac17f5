/*
 * Opens AddContactActivity from the new-friends screen when its title bar is tapped, using the
 * activity passed in as the starting context.
 */
package com.gartavel.usercenter.pages.newFriendsMsg;

import android.view.View;

import com.gartavel.global.util.IntentUtils;
import com.gartavel.usercenter.pages.addContact.AddContactActivity;

class AddContactClickListener
        implements View.OnClickListener
{
    final NewFriendsMsgActivity activity;

    AddContactClickListener(NewFriendsMsgActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        IntentUtils.startActivity(this.activity, AddContactActivity.class);
    }
}
