/*
 * Registration-success listener that closes the given logout activity once registration reports
 * success.
 */
package com.gartavel.global.dialog;

class LogoutFinishCallback implements RegisterSuccessListener {
    final LogoutActivity activity;

    LogoutFinishCallback(LogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegisterSuccess() {
        activity.finish();
    }
}
