/*
 * Turns scrolls and taps on the player into volume changes, a seek preview and menu toggling,
 * sharing state with PlayerTouchListener through fields on the player view. The first scroll of a
 * drag sets playerState to Volume or Position, and scrolls of the other kind are then ignored
 * until the touch listener clears playerState on ACTION_UP. A position drag only moves
 * lastProgress and its label; the real seek happens on release. A confirmed single tap shows or
 * hides the menus.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.text.Html;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.TimeFormat;
import com.gartavel.main.pages.videoDetail.enums.SlideType;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener
{
	// volume change per scroll event
	private int volumeStep = 3;
	
	// lower bound of the cross-axis delta of a straight swipe
	private float minScrollRatio = 0.0f;
	
	// upper bound of the cross-axis delta of a straight swipe
	private float maxScrollRatio = 0.2f;
	
	// minimum delta that counts as a move
	private int scrollThreshold = 1;

	VideoPlayerView playerView;

	ScrollGestureListener(VideoPlayerView videoPlayerView)
	{
		this.playerView = videoPlayerView;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// Tells PlayerTouchListener that the coming ACTION_UP ends a drag.
		this.playerView.locked = true;
		// not a vertical swipe, so it may be a seek gesture
		if ((distanceX >= maxScrollRatio) || (distanceX < minScrollRatio))
		{

			// horizontal swipe without vertical movement changes the position
			if (Math.abs(distanceX) > scrollThreshold
					&& (distanceY< maxScrollRatio && distanceY>= minScrollRatio))
			{
				if (playerView.playerState == null)
				{
					playerView.playerState = SlideType.Position;
				}
				// Once a drag has started as volume, horizontal moves are consumed without effect
				// until release resets playerState.
				if (playerView.playerState != SlideType.Position)
					return true;
				if (!playerView.getPositionLayout().isShown())
				{
					playerView.getPositionLayout().setVisibility(View.VISIBLE);
				}
				// A value of -1 means no position drag is under way, so the preview starts from
				// the current play time in whole seconds; for example, getTime 83500 gives 83.
				if (playerView.lastProgress == -1)
				{
					if (playerView.libVlc == null)
						return false;
					if (playerView.lastProgress > playerView.libVlc.getLength() / 1000)
						return false;
					playerView.lastProgress = (int) (playerView.libVlc.getTime() / 1000);
				}
				String total = playerView.totalTimeView.getText().toString();
				// The detector gives distanceX as the previous x minus the current x, so a
				// positive value means the finger moved left. Each such event steps the preview
				// back one second.
				if (distanceX > scrollThreshold)
				{// left
					playerView.lastProgress -= 1;
					if (playerView.lastProgress < 0)
					{
						return false;
					}
					playerView.getPositionIcon().setImageResource(2130837762);
					String playTime = "<font color='#e41b46'>"
							+ TimeFormat.formatTime(playerView.lastProgress)+ "</font>";
					playTime += "/" + total;
					playerView.getPositionVal().setText(Html.fromHtml(playTime));
				}
				else if (distanceX < -scrollThreshold)
				{// right
					playerView.lastProgress += 1;
					playerView.getPositionIcon().setImageResource(2130837763);
					String playTime = "<font color='#db0424'>"
							+ TimeFormat.formatTime(playerView.lastProgress)	+ "</font>";
					playTime += "/" + total;
					playerView.getPositionVal().setText(Html.fromHtml(playTime));
				}
			}
			// A horizontal scroll that fails the inner test, such as distanceX 5 with distanceY 3,
			// reaches here and has no effect.
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
		// Reached only when distanceX lies in [0, 0.2), meaning almost no horizontal movement, so
		// the scroll adjusts volume.
		if (playerView.playerState == null)
		{
			playerView.playerState = SlideType.Volume;
		}
		if (playerView.playerState != SlideType.Volume)
			return true;

		if (!playerView.getVolumeLayout().isShown())
		{
			playerView.getVolumeLayout().setVisibility(View.VISIBLE);
		}

		// A positive distanceY means the finger moved up, which raises the volume by volumeStep,
		// capped at 100; for example, 98 becomes 100.
		if (distanceY > scrollThreshold)
		{
			playerView.currentVolume = playerView.currentVolume+ volumeStep;

			if (playerView.currentVolume > 100)
			{
				playerView.currentVolume =100;
			}

			// lastVolume is kept in step so that unmuting in MuteClickListener restores the swiped
			// level.
			playerView.lastVolume =playerView.currentVolume;
			playerView.getVolumeVal().setText(playerView.currentVolume  + "%");
			DeviceUtil.setVolume(playerView.getContext(),
					 playerView.currentVolume);
			playerView.updateMuteIcon(playerView.currentVolume);

		}
		else if (distanceY < -scrollThreshold)
		{
			// Moving down lowers the volume by volumeStep, floored at 0; for example, 2 becomes 0.
			playerView.currentVolume = playerView.currentVolume-volumeStep;

			if (playerView.currentVolume < 0)
			{
				playerView.currentVolume = 0;
		
			}

			playerView.lastVolume = playerView.currentVolume;

			playerView.getVolumeVal().setText(playerView.currentVolume + "%");

		
			DeviceUtil.setVolume(playerView.getContext(),
					 playerView.currentVolume);
		
		 playerView.updateMuteIcon(playerView.currentVolume);


		}
		if (playerView.volumeSeekBar != null)
			playerView.volumeSeekBar.setProgress(playerView.currentVolume);

		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		// Clears locked so that a tap is never treated as the end of a drag.
		playerView.locked = false;

		if (!playerView.isTopMenuVisible())
		{
			
			playerView.showMenus();
			// Showing the menus is reported as onInteractionEnd, and hiding them as
			// onInteractionStart.
			if (playerView.videoPlayerListener != null) {
				playerView.videoPlayerListener.onInteractionEnd();
			}
		
		}
		else
		{
			playerView.hideMenus();
			if (playerView.videoPlayerListener != null)
	        	playerView.videoPlayerListener.onInteractionStart();	
		
		}

		return super.onSingleTapConfirmed(e);
	}
}
