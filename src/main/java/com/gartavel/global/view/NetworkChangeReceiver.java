package com.gartavel.global.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartavel.global.util.DeviceUtil;

/**
 * Connectivity receiver of a LoadingView: when the network comes back, a visible LoadingView
 * retries.
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    final LoadingView loadingView;

    NetworkChangeReceiver(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        loadingView.retryIfVisible(DeviceUtil.isNetworkAvailable(context));
    }
}
