/*
 * Passes every touch on the player to the shared gesture detector. When the detector does not
 * handle an ACTION_UP that ends a drag, this class finishes the gesture: it hides the volume or
 * position overlay and, for a position drag, seeks on a worker thread. It returns true for every
 * event so the view keeps receiving the rest of the stream.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.view.MotionEvent;
import android.view.View;

import com.gartavel.main.pages.videoDetail.enums.SlideType;

class PlayerTouchListener implements View.OnTouchListener
{

	VideoPlayerView playerView;

	PlayerTouchListener(VideoPlayerView videoPlayerView)
	{
		this.playerView = videoPlayerView;
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		if (this.playerView.videoPlayerListener != null)
			this.playerView.videoPlayerListener.onInteractionStart();

		if (playerView.gestureDetector.onTouchEvent(event))
		{
			if (this.playerView.videoPlayerListener != null)
				this.playerView.videoPlayerListener.onInteractionEnd();

		}
		else
		{
			// locked is set by ScrollGestureListener.onScroll, so this block runs only at the end
			// of a drag and not after a plain tap.
			if (event.getAction() == MotionEvent.ACTION_UP && this.playerView.locked)
			{
				this.playerView. locked = false;
			
				if (playerView.playerState == SlideType.Volume)
				{
					playerView.getVolumeLayout().startAnimation(playerView.fadeAnimation);
					playerView.getVolumeLayout().setVisibility(View.GONE);

				}
				else if (playerView.playerState == SlideType.Position)
				{
					playerView.getPositionLayout().startAnimation(playerView.fadeAnimation);
					playerView.getPositionLayout().setVisibility(View.GONE);
					playerView.getLoadingView().setVisibility(View.VISIBLE);
					// lastProgress holds whole seconds, while the bar uses the units
					// libVlc.setTime takes; for example, 75 becomes 75000.
					playerView.progressSeekBar.setProgress(playerView.lastProgress * 1000);

					if (playerView.libVlc != null)
					{
						//更新进度
						Thread thread=new Thread(new  SeekRunnable(PlayerTouchListener.this));
						thread.start();
						
					}
					playerView.getLoadingView().setVisibility(View.GONE);
					
				}
				// Clearing playerState lets the next drag pick volume or position afresh.
				playerView.playerState =null;
			}
			if (this.playerView.videoPlayerListener != null)
				this.playerView.videoPlayerListener.onInteractionEnd();

		}
		return true;
	}
}
