/*
 * Toggles mute on the device volume, using the view's selected state as the flag. The change is
 * wrapped in the callback's onInteractionStart and onInteractionEnd.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.view.View;

import com.gartavel.global.util.DeviceUtil;

class MuteClickListener implements View.OnClickListener
{
  
  VideoPlayerView playerView;

 
  MuteClickListener(VideoPlayerView videoPlayerView) {
    this.playerView =videoPlayerView;
  }

  public void onClick(View v) {
    if (this.playerView.videoPlayerListener != null)
    	this.playerView.videoPlayerListener.onInteractionStart();
             
    if (!v.isSelected()) {
      v.setSelected(true);
      // The current level is saved before it is zeroed so that unmuting can restore it. For
      // example, at 40 muting sets 0, and unmuting puts 40 back on both the device and the volume
      // seek bar.
      this.playerView.lastVolume = DeviceUtil.getVolume(this.playerView.getContext());
      this.playerView.volumeSeekBar.setProgress(0);
     
      v.setBackgroundResource(2130837771);
      DeviceUtil.setVolume(this.playerView.getContext(), 0);

    } else {
      v.setSelected(false);
      this.playerView.volumeSeekBar.setProgress(this.playerView.lastVolume);
      DeviceUtil.setVolume(this.playerView.getContext(), this.playerView.lastVolume);
      v.setBackgroundResource(2130837772);
    }
    if (this.playerView.videoPlayerListener != null)
    	this.playerView.videoPlayerListener.onInteractionEnd();
    
      
  }
}
