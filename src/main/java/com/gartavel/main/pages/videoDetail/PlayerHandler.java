/*
 * Receives player messages and applies them to the video detail screen. A size message resizes the
 * video, and event bundles drive end-of-media cleanup, error display, and progress and time
 * updates. The activity is held weakly, so messages that arrive after it has been collected are
 * dropped. Each access to the player view and libVlc is null-checked separately, because the end
 * and error cases release the player between events.
 */
package com.gartavel.main.pages.videoDetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gartavel.main.pages.videoDetail.enums.Orientation;

import java.lang.ref.WeakReference;

import org.videolan.libvlc.EventHandler;

class PlayerHandler extends Handler {
    /**
     * Weak so that a queued message does not keep the activity alive.
     */
    private WeakReference activityRef;

    public PlayerHandler(VideoDetailActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message message) {
        VideoDetailActivity activity = (VideoDetailActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        // what == -1 carries the video size in arg1 and arg2
        if (message.what == -1) {
            activity.setVideoSize(message.arg1, message.arg2);
        } else {
            Bundle data = message.getData();
            // The event code is read from the bundle's event key and matched against libVLC
            // EventHandler constants; unknown codes are ignored.
            int bundleEvent = data.getInt("event");
            switch (bundleEvent) {
                case EventHandler.MediaPlayerEndReached:
                    // When playback ends in landscape, fullscreen is left first. Then the player
                    // is released, the play button is reset and loadingStarted is cleared.
                    if (activity.videoPlayerView != null && activity.videoPlayerView.getCurrentOrientation() == Orientation.Landscape) {
                        activity.exitFullscreen();
                    }
                    activity.releasePlayer();
                    if (activity.videoPlayerView != null) {
                        activity.videoPlayerView.resetPlayButton();
                    }
                    activity.loadingStarted = false;
                    break;
                case EventHandler.MediaPlayerEncounteredError:
                    // On error the player is released and the overlay is shown, but loadingStarted
                    // is left unchanged.
                    activity.releasePlayer();
                    if (activity.videoPlayerView != null) {
                        activity.videoPlayerView.showOverlay();
                    }
                    break;
                case EventHandler.MediaPlayerPositionChanged:
                    if (activity.videoPlayerView != null) {
                        activity.videoPlayerView.showPlayButton();
                    }

                    // Update progress
                    if (activity.videoPlayerView != null && activity.libVlc != null) {
                        // Length and time are cast from long to int for the progress bar, while
                        // the timer text receives the long time directly.
                        activity.videoPlayerView.setVideoProgressMax((int) activity.libVlc.getLength());
                    }

                    if (activity.videoPlayerView != null && activity.libVlc != null) {
                        activity.videoPlayerView.setVideoProgressCurrent((int) activity.libVlc.getTime());
                    }

                    // Update timers
                    if (activity.videoPlayerView != null && activity.libVlc != null) {
                        activity.videoPlayerView.setCurrentTime(activity.libVlc.getTime());
                    }
                    break;
                case EventHandler.MediaPlayerPlaying:
                    // Total time is set once playing starts, using the length libVlc reports at
                    // that moment.
                    if (activity.videoPlayerView != null && activity.libVlc != null) {
                        activity.videoPlayerView.setVideoTotalTime(activity.libVlc.getLength());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
