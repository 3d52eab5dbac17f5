/*
 * Opens a chat with the contact at a fixed adapter position when the row is clicked. If the chat
 * manager reports a connection, it starts ChatActivity directly. Otherwise it picks login
 * credentials and posts a LoginRunnable, whose LoginResultHandler opens the chat or shows a
 * failure toast.
 */
package com.gartavel.usercenter.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.gartavel.global.core.MuseApplication;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.model.UserProfile;
import com.gartavel.global.util.IntentUtils;
import com.gartavel.global.util.Logger;
import com.gartavel.usercenter.pages.chatActivity.ChatActivity;

class ChatClickListener implements View.OnClickListener {
    final ContactAdapter adapter;
    final int position;
    ChatClickListener(ContactAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (EMChatManager.getInstance().isConnected()){
            // 进入聊天页面
            Bundle bundle = new Bundle();
            // The contact is read from adapter.contacts at click time, so if setContacts has
            // replaced the list, the new list is used at the same position.
            bundle.putString("huanxinUserId",adapter.contacts.get(position).getUsername());
            IntentUtils.startActivity(adapter.activity,ChatActivity.class,bundle);
        } else {
            // 尝试重新登陆环信
            UserProfile user = DatabaseManager.getInstance().getUserRepository().getHxCredentials();
            String account = user.getHxUserName();
            String password = user.getHxPassword();
            Logger.log("acount " + account);
            // The stored credentials are used only when both are non-empty; otherwise both values
            // come from the application instance.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)){
                account = MuseApplication.getInstance().getMobile();
                password = MuseApplication.getInstance().getPassword();
            }
            // If neither source gives two non-empty values, the click does nothing.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                Logger.log("acount1 " + account);
                adapter.activity.runOnUiThread(new LoginRunnable(this,account, password));
            }

        }

    }
}
