/*
 * Holds the clicked listener and the chosen credentials; when run, it calls ChatLogin.login with a
 * LoginResultHandler that can reach back to the clicked row.
 */
package com.gartavel.usercenter.adapter;

import com.gartavel.global.components.chat.login.ChatLogin;

class LoginRunnable implements Runnable {
    final ChatClickListener parent;
    final String account;
    final String password;

    LoginRunnable(ChatClickListener parent, String account, String password) {
        this.parent = parent;
        this.account = account;
        this.password = password;
    }

    @Override
    public void run() {
        ChatLogin.login(account,password,new LoginResultHandler(this));
    }
}
