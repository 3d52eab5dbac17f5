package com.gartavel.global.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.gartavel.R;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.model.UserProfile;

/**
 * Shown when the chat account was logged in on another device. Its login button logs in to chat
 * again with the saved account; if that fails, the login dialog asks for phone and password.
 */
public class LogoutActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        findViewById(R.id.activity_logout_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UserProfile user = DatabaseManager.getInstance().getUserRepository().getHxCredentials();
        EMChatManager.getInstance().login(user.getHxUserName(), user.getHxPassword(), new LogoutEMCallback(this));
    }

    /**
     * Asks for phone and password; a successful login finishes this activity.
     */
    void showLogoutDialog() {
        new LoginDialog(this, new LogoutFinishCallback(this)).show();
    }
}
