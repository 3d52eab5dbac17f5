/*
 * Switches playback between normal and half speed, keeping the button's selected state and label
 * in step with the rate.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.view.View;
import android.widget.Button;

class RateClickListener
  implements View.OnClickListener
{
  
  VideoPlayerView playerView;

 
  RateClickListener(VideoPlayerView videoPlayerView) {
    this.playerView =videoPlayerView;
  }

  public void onClick(View view) {
    if (view.isSelected()) {
      view.setSelected(false);
      ((Button)view).setText(this.playerView.getContext().getString(2131296532));
      if (this.playerView.libVlc != null)
        this.playerView.libVlc.setRate(1.0F);

    }else {
      view.setSelected(true);
      ((Button)view).setText(this.playerView.getContext().getString(2131296531));
      // The label and selected state change even with no player. onSpeedChanged is reported only
      // when slowing down, not when returning to 1.0.
      if (this.playerView.libVlc == null)
    	  return;
      this.playerView.libVlc.setRate(0.5F);
      if (this.playerView.videoPlayerListener != null)
        this.playerView.videoPlayerListener.onSpeedChanged();
    }
  }
}
