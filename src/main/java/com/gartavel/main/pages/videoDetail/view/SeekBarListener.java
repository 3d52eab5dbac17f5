/*
 * Lets the user seek by dragging the progress bar. The tag is set to 1 while a drag is in progress
 * and to 0 after it. On release, the bar's value goes to libVlc.setTime, or to the callback's
 * seekTo when there is no player. Changes during the drag are ignored.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.view.View;
import android.widget.SeekBar;

class SeekBarListener  implements SeekBar.OnSeekBarChangeListener
{
  
  VideoPlayerView playerView;

 
  SeekBarListener(VideoPlayerView videoPlayerView) {
    this.playerView =videoPlayerView;
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    
  }

  public void onStartTrackingTouch(SeekBar seekBar){
	  seekBar.setTag(1);
	  if (this.playerView.videoPlayerListener != null)
		  this.playerView.videoPlayerListener.onInteractionStart();
	        
  }

  public void onStopTrackingTouch(SeekBar seekBar){
	  
    this.playerView.getLoadingView().setVisibility(View.VISIBLE);
    int progress = seekBar.getProgress();
    if(playerView.libVlc!=null){
    	 playerView.libVlc.setTime(progress);
    }
    else if (this.playerView.videoPlayerListener != null){
       this.playerView.videoPlayerListener.seekTo(progress);
    }
     
    seekBar.setTag(0);
    if (this.playerView.videoPlayerListener != null)
    	this.playerView.videoPlayerListener.onInteractionEnd();
    
  }
}
