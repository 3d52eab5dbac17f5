/*
 * Receives libVLC events and resize messages for LocalPlayerActivity and updates the player view
 * to match. It holds the activity through a WeakReference, so a queued message does not keep a
 * finished activity alive, and messages arriving after collection are dropped. A what of -1
 * carries a new video size from setSurfaceSize. Other messages carry a libVLC event code under
 * "event" in their data bundle.
 */
package com.gartavel.main.pages.localPlayer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gartavel.main.pages.videoDetail.enums.Orientation;

import java.lang.ref.WeakReference;

import org.videolan.libvlc.EventHandler;

class PlayerEventHandler extends Handler {
    private WeakReference activityRef;

    public PlayerEventHandler(LocalPlayerActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        LocalPlayerActivity activity = (LocalPlayerActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        if (msg.what == -1) {
            activity.updateSurfaceSize(msg.arg1, msg.arg2);
            return;
        }

        Bundle data = msg.getData();

        // LibVLC player event codes
        switch (data.getInt("event")) {
            case EventHandler.MediaPlayerPlaying:
                // Once playing, the media length is known and shown as the total time.
                activity.videoPlayerView.setVideoTotalTime(activity.libVlc.getLength());
                break;
            case EventHandler.MediaPlayerEndReached:
                // In landscape a null videoUrl exits fullscreen and any other url leaves the
                // screen. Either way the player is then released and isStarting cleared, so
                // playStart can start a fresh player.
                if (activity.videoPlayerView != null &&
                            activity.videoPlayerView.getCurrentOrientation() == Orientation.Landscape) {
                    if (activity.videoUrl == null) {
                        activity.exitFullscreen();
                    } else {
                        activity.onBackPressed();
                    }
                }
                activity.releasePlayer();
                activity.videoPlayerView.resetPlayButton();
                activity.isStarting = false;
                break;
            case EventHandler.MediaPlayerEncounteredError:
                if (activity != null) {
                    // On a playback error the player is released and the overlay shown.
                    activity.releasePlayer();
                    activity.videoPlayerView.showOverlay();
                }
                break;
            case EventHandler.MediaPlayerPositionChanged:
                if (activity != null && activity.videoPlayerView != null) {
                    activity.videoPlayerView.showPlayButton();
                }
                if (activity != null && activity.videoPlayerView != null) {
                    // Each position change refreshes the progress bar's maximum and current value
                    // and the time text from the player, in milliseconds cast to int.
                    activity.videoPlayerView.setVideoProgressMax((int) activity.libVlc.getLength());
                }
                if (activity != null && activity.videoPlayerView != null) {
                    activity.videoPlayerView.setVideoProgressCurrent((int) activity.libVlc.getTime());
                }
                if (activity != null && activity.videoPlayerView != null) {
                    activity.videoPlayerView.setCurrentTime(activity.libVlc.getTime());
                }
                break;
            default:
                break;
        }
    }
}
