/*
 * Confirmation dialog that keeps the shared ConfirmDialog layout and behaviour and only swaps in
 * an add-friend prompt as its message.
 */
package com.gartavel.usercenter.pages.newFriendsMsg.friendDialogs;

import android.content.Context;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.usercenter.pages.message.dialog.ConfirmDialog;

public class ConfirmAddFriendDialog extends ConfirmDialog {

    public ConfirmAddFriendDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // The parent's setup runs first so this text is the one left showing.
        super.initView();
        ((TextView) findViewById(R.id.message)).setText("确定要添加好友");
    }
}
