/*
 * Links the volume bar to the device volume. Every progress change, whether from a touch or from
 * setProgress, sets the volume, tells the callback the interaction ended and updates the mute
 * icon; a tracking start tells the callback an interaction began.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.widget.SeekBar;

import com.gartavel.global.util.DeviceUtil;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayerView playerView;
    VolumeSeekBarListener(VideoPlayerView playerView){
        this.playerView = playerView;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DeviceUtil.setVolume(playerView.getContext(), progress);

        if (playerView.videoPlayerListener != null) {
            playerView.videoPlayerListener.onInteractionEnd();
        }

        // Example: progress 0 selects the mute icon, and any positive value restores the normal
        // one.
        playerView.updateMuteIcon(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (playerView.videoPlayerListener != null) {
            playerView.videoPlayerListener.onInteractionStart();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
