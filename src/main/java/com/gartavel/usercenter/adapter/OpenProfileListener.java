/*
 * Opens a profile page for the contact at a fixed adapter position. It opens UserHomeActivity when
 * the contact's id equals the session uid, and UserProfileActivity otherwise, passing the id as
 * "user_id".
 */
package com.gartavel.usercenter.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gartavel.dancesquare.pages.userHome.UserHomeActivity;
import com.gartavel.dancesquare.pages.userProfile.UserProfileActivity;
import com.gartavel.global.session.AppSession;

class OpenProfileListener implements View.OnClickListener {
    final int position;
    final ContactAdapter adapter;
    OpenProfileListener(ContactAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        Long id = adapter.contacts.get(position).getId();
        // A null id is sent as -1 and always leads to UserProfileActivity.
        bundle.putLong("user_id",id==null?-1L:id);
        if(id!= null && id == AppSession.getInstance().getUid()){
            Intent intent = new Intent(adapter.activity, UserHomeActivity.class);
            // REORDER_TO_FRONT brings an existing instance of the activity to the front instead of
            // stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtras(bundle);
            adapter.activity.startActivity(intent);
        } else {
            Intent intent = new Intent(adapter.activity, UserProfileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtras(bundle);
            adapter.activity.startActivity(intent);
        }
    }
}
