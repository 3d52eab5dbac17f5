/*
 * Sends a toolbar click to the callback's onPageBack when a callback is set, the same action as
 * BackButtonListener.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.view.View;

class ToolbarBackListener  implements View.OnClickListener{

	VideoPlayerView playerView;

	 
	  ToolbarBackListener(VideoPlayerView videoPlayerView) {
	    this.playerView =videoPlayerView;
	  }
	
	@Override
	public void onClick(View v) {
		if (this.playerView.videoPlayerListener != null) { 
     	   playerView.videoPlayerListener.onPageBack(v);
        }	
		
	}

}
