package com.gartavel.global.network;

import com.gartavel.global.view.ViewActionCallback;

class ViewCallback implements ViewActionCallback {
    final VolleyRequester requester;
    final String tag;

    ViewCallback(VolleyRequester requester, String tag){
        this.requester = requester;
        this.tag = tag;
    }

    /**
     * Hands this callback's tag to requestQueue.cancelAll on the view action.
     */
    @Override
    public void onAction() {
        requester.requestQueue.cancelAll(tag);
    }
}
