/*
 * Holds the volume seek bar given at construction and receives the broadcasts VideoPlayerView
 * registers it for; onReceive only writes a separator line to the log and leaves the bar
 * untouched.
 */
package com.gartavel.main.pages.videoDetail.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartavel.global.util.Logger;
import com.gartavel.main.pages.videoDetail.view.VerticalSeekBar;

public class VolumeReceiver extends BroadcastReceiver {
    private VerticalSeekBar seekBar;
    public VolumeReceiver(VerticalSeekBar seekBar){
        this.seekBar = seekBar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("----------------");
    }
}
