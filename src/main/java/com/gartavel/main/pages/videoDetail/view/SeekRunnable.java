/*
 * Seeks to lastProgress seconds, converted by multiplying by 1000, on its own thread. It then
 * resets lastProgress to -1, the marker for no drag.
 */
package com.gartavel.main.pages.videoDetail.view;

class SeekRunnable implements Runnable {
	  
	  PlayerTouchListener  touchListener;

	 
	  SeekRunnable(PlayerTouchListener touchListener) {
	    this. touchListener=touchListener;
	  }
	  
	  public void run() {
		  touchListener.playerView.libVlc.setTime((touchListener.playerView.lastProgress * 1000));
		  touchListener.playerView.lastProgress = -1;

	  }

	}
