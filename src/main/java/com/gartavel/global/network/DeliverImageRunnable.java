package com.gartavel.global.network;

class DeliverImageRunnable implements Runnable {

    final VolleyRequester requester;
    final com.android.volley.toolbox.x container;

    DeliverImageRunnable(VolleyRequester requester, com.android.volley.toolbox.x container){
        this.requester = requester;
        this.container = container;
    }

    /**
     * Passes the stored container to requestQueue.a each time it is run.
     */
    @Override
    public void run() {
        requester.requestQueue.a(container);
    }
}
