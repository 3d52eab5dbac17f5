package com.gartavel.main.pages.videoDetail.view;

import android.graphics.drawable.BitmapDrawable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.u;
import com.android.volley.toolbox.v;

/**
 * Volley image callback that stores the cover bitmap and paints it behind the player.
 */
class CoverImageListener implements v
{
  
  VideoPlayerView playerView;

 
  CoverImageListener(VideoPlayerView videoPlayerView) {
    this.playerView =videoPlayerView;
  }

  public void a(u ImageContainer, boolean immediate) {
	// Stored even when null, so an empty result clears any earlier cover.
	this.playerView.coverBitmap = ImageContainer.b();
    if (ImageContainer.b() != null) {
      BitmapDrawable drawable = new BitmapDrawable(ImageContainer.b());
      // playerViewRef may yield null; then only the bitmap is kept.
      PlayerView preg = (PlayerView)this.playerView.playerViewRef.get();
      if (preg != null)
        preg.setBackgroundDrawable(drawable);
      
    }
  }

  public void a(VolleyError error) {
    
  }
}
