/*
 * Toggles the player between portrait and landscape. From portrait it makes the activity window
 * fullscreen, lets the layout run past the screen limits, forces landscape and swaps the button
 * image. From landscape it only swaps the image back and hands control to the callback's
 * onPageBack.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.gartavel.main.pages.videoDetail.enums.Orientation;

class FullscreenClickListener
  implements View.OnClickListener
{
  
  VideoPlayerView playerView;

 
  FullscreenClickListener(VideoPlayerView videoPlayerView) {
    this.playerView =videoPlayerView;
  }

  public void onClick(View v) {
	  // The keyboard is hidden first in both branches, so it never stays over the video when the
	  // screen rotates or the page closes.
	  playerView.hideKeyboard();
    ImageButton imageButton =(ImageButton) v;
    // The orientation field is written here only on the way into landscape; the other branch
    // leaves it as it is.
    if (this.playerView.orientation == Orientation.Portrait) {
      this.playerView.orientation = Orientation.Landscape;
      // getContext() is cast to Activity, so the player view must sit directly in an activity
      // context.
      WindowManager.LayoutParams layoutParams = ((Activity)this.playerView.getContext()).
        getWindow().getAttributes();
      layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      ((Activity)this.playerView.getContext()).getWindow().setAttributes(layoutParams);
      ((Activity)this.playerView.getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      ((Activity)this.playerView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      imageButton.setImageResource(2130837761);


    }else {
    	  imageButton.setImageResource(2130837758);
           if (this.playerView.videoPlayerListener != null) { 
        	   playerView.videoPlayerListener.onPageBack(v);
           }	
    }
  }
}
