/*
 * Forwards a click to the player's callback as a page-back request, and does nothing while no
 * callback is set.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.view.View;

class BackButtonListener  implements View.OnClickListener{

	VideoPlayerView playerView;

	 
	  BackButtonListener(VideoPlayerView videoPlayerView) {
	    this.playerView =videoPlayerView;
	  }
	
	@Override
	public void onClick(View v) {
	
	      if (playerView.videoPlayerListener != null)
	    	  playerView.videoPlayerListener.onPageBack(v);
	  

	}

}
