package com.gartavel.global.network;

class DeliverImageRunnable implements Runnable {

    final VolleyRequester requester;
    final com.android.volley.Request container;

    DeliverImageRunnable(VolleyRequester requester, com.android.volley.Request container){
        this.requester = requester;
        this.container = container;
    }

    /**
     * Passes the stored container to requestQueue.add each time it is run.
     */
    @Override
    public void run() {
        requester.requestQueue.add(container);
    }
}
