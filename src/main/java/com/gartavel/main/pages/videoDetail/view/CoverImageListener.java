package com.gartavel.main.pages.videoDetail.view;

import android.graphics.drawable.BitmapDrawable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Volley image callback that stores the cover bitmap and paints it behind the player.
 */
class CoverImageListener implements ImageLoader.ImageListener
{
  
  VideoPlayerView playerView;

 
  CoverImageListener(VideoPlayerView videoPlayerView) {
    this.playerView =videoPlayerView;
  }

  public void onResponse(ImageLoader.ImageContainer ImageContainer, boolean immediate) {
	// Stored even when null, so an empty result clears any earlier cover. A copy, since release()
	// recycles it while the loader's memory cache keeps the original for the next page.
	this.playerView.coverBitmap = ImageContainer.getBitmap() == null ? null
			: ImageContainer.getBitmap().copy(ImageContainer.getBitmap().getConfig(), false);
    if (this.playerView.coverBitmap != null) {
      BitmapDrawable drawable = new BitmapDrawable(this.playerView.coverBitmap);
      // playerViewRef may yield null; then only the bitmap is kept.
      PlayerView preg = (PlayerView)this.playerView.playerViewRef.get();
      if (preg != null)
        preg.setBackgroundDrawable(drawable);
      
    }
  }

  public void onErrorResponse(VolleyError error) {
    
  }
}
