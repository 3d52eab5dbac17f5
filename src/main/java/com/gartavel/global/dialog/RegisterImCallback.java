/*
 * Chat-login callback that RegisterDialog hands to ChatLogin.login after registration; both
 * outcomes only write a log line, so a chat login failure neither undoes the registration nor
 * reaches the user.
 */
package com.gartavel.global.dialog;

import com.gartavel.global.components.chat.ChatCallback;
import com.gartavel.global.util.Logger;

class RegisterImCallback implements ChatCallback {
    final RegisterDialog registerDialog;

    RegisterImCallback(RegisterDialog registerDialog) {
        this.registerDialog = registerDialog;
    }

    @Override
    public void onReady() {
        Logger.log("im login  success");
    }

    @Override
    public void onFailure(int errCode, String err) {
        Logger.log("im login  error" + String.valueOf(errCode) + " message: " + err);
    }
}
