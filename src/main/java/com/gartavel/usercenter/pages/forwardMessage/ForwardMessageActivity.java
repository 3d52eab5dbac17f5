/*
 * Contact picker that forwards a chat message to the chosen contact. The message id comes from the
 * launching intent's forward_msg_id extra. Picking a contact opens AlertDialogActivity to confirm.
 * An OK result closes any running ChatActivity and opens a new one for that contact carrying the
 * message id.
 */
package com.gartavel.usercenter.pages.forwardMessage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gartavel.R;
import com.gartavel.global.model.ContactEntry;
import com.gartavel.usercenter.pages.alterDialog.AlertDialogActivity;
import com.gartavel.usercenter.pages.chatActivity.ChatActivity;
import com.gartavel.usercenter.pages.pickContactNoCheckBox.PickContactNoCheckboxActivity;

public class ForwardMessageActivity extends PickContactNoCheckboxActivity {

    private String forwardMessageId;
    private ContactEntry selectedContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forwardMessageId = getIntent().getStringExtra("forward_msg_id");
    }


    @Override
    protected void onContactSelected(final int position) {
        // Kept in a field because the confirmation answer arrives later, in onActivityResult.
        selectedContact = (ContactEntry) contactAdapter.getItem(position);
        Intent intent = new Intent(this, AlertDialogActivity.class);
        intent.putExtra("cancel", true);
        intent.putExtra("titleIsCancel", true);
        // A contact with an empty nickname is shown in the prompt under a fixed placeholder name.
        intent.putExtra("msg", getString(R.string.confirm_forward_to,
                TextUtils.isEmpty(selectedContact.getNickName()) ? "陌生人" : selectedContact
                        .getNickName()));
        startActivityForResult(intent, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any OK result from a child activity triggers the
        // forward.
        if (resultCode == RESULT_OK) { // 继续转发
            try {
                // If no chat screen is open, the null instance throws, and the catch swallows it
                // so forwarding goes on.
                ChatActivity.activityInstance.finish();
            } catch (Exception e) {
            }
            Intent intent = new Intent(this, ChatActivity.class);
            // With no contact chosen it returns here, skipping both the forward and the super
            // call.
            if (null == (selectedContact)) {
                return;
            }
            intent.putExtra("huanxinUserId", selectedContact.getUsername());
            intent.putExtra(
                    "forward_msg_id",
                    forwardMessageId
            );
            startActivity(intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
