package com.gartavel.global.dialog;

import com.gartavel.global.components.chat.ChatCallback;
import com.gartavel.global.util.Logger;

/**
 * Chat login result after a login from LoginDialog. Both outcomes are only logged.
 */
class LoginImCallback implements ChatCallback {

    @Override
    public void onReady() {
        Logger.log("im login  success");
    }

    @Override
    public void onFailure(int errCode, String err) {
        Logger.log("im login  error" + String.valueOf(errCode) + " message: " + err);
    }
}
