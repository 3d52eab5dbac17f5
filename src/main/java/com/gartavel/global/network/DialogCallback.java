package com.gartavel.global.network;

import com.gartavel.global.dialog.CancelCallback;

class DialogCallback implements CancelCallback{
    final VolleyRequester requester;
    final String tag;

    DialogCallback(VolleyRequester requester, String tag){
        this.requester = requester;
        this.tag = tag;
    }


    /**
     * Hands this listener's tag to requestQueue.cancelAll when the dialog is cancelled.
     */
    @Override
    public void onCancel() {
        requester.requestQueue.cancelAll(tag);
    }
}
