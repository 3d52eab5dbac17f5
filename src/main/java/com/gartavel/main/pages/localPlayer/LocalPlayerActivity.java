/*
 * Plays one local video full screen in landscape with LibVLC and saves progress on pause. onCreate
 * reads the intent, builds the player view and loads the media stopped; a task run 800 ms later
 * starts it. The package-private libVlc, videoUrl, isStarting and videoPlayerView fields are read
 * and changed by the task classes and PlayerEventHandler. startPlayback always releases any
 * existing player first, so a background start, a seek and a failed load each rebuild the player
 * from scratch. A single handler carries libVLC events, resize messages and the 5-second auto-hide
 * of the controls.
 */
package com.gartavel.main.pages.localPlayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.gartavel.R;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.dialog.BackArrowCallback;
import com.gartavel.global.model.Moment;
import com.gartavel.global.model.VideoPlayRecord;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.DownloadStatusUtil;
import com.gartavel.global.util.TaskRunner;
import com.gartavel.main.pages.videoDetail.enums.Orientation;
import com.gartavel.main.pages.videoDetail.view.PlayerView;
import com.gartavel.main.pages.videoDetail.view.VideoPlayerView;
import com.gartavel.main.pages.videoDetail.view.VideoPlayerCallback;

import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaList;

/**
 * Plays a local video file in landscape using LibVLC.
 */
public class LocalPlayerActivity extends Activity implements SurfaceHolder.Callback, BackArrowCallback,
        VideoPlayerCallback, IVideoPlayer {

    VideoPlayerView videoPlayerView;

    private PlayerView playerView;
    private SurfaceHolder surfaceHolder;
    private String eventData;
    private String title;
    private VideoPlayRecord playbackRecord;
    private int videoWidth;
    private int videoHeight;

    /**
     * isStarting stays true from playStart's background start until end of media or a seek clears
     * it.
     */
    String videoUrl;
    LibVLC libVlc;
    boolean isStarting = false;

    private Runnable hideRunnable;

    /**
     * Set in onDestroy before release so resize messages still queued are ignored.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.module_local_player);
        loadIntentData();
    }

    private void loadIntentData() {

        videoUrl = getIntent().getStringExtra("video_local_url");
        title = getIntent().getStringExtra("title");

        playbackRecord = new VideoPlayRecord();
        playbackRecord.setUid(AppSession.getInstance().getUid());
        eventData = getIntent().getStringExtra("eventData");
        playbackRecord.setVideoId(eventData);
        // A Moment stored for eventData replaces the extra's url with its location and fills the
        // record's image and name.
        Moment moment = DownloadStatusUtil.getLocalMoment(this, eventData);
        if (moment != null) {
            videoUrl = moment.getLocation();
            playbackRecord.setVideoImage(moment.getAvatar());
            playbackRecord.setVideoName(moment.getHeadPic());
        }
        initPlayerView();
    }

    private void initPlayerView() {
        videoPlayerView = (VideoPlayerView) findViewById(R.id.local_player_view);
        videoPlayerView.setVideoPlayerListener(this);
        playerView = videoPlayerView.getPlayerView();
        surfaceHolder = playerView.getHolder();
        surfaceHolder.addCallback(this);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        videoPlayerView.setViewToLandscape(title);
        videoPlayerView.setLocalMode(true);
        startPlayback(videoUrl, 0);
        videoPlayerView.showControls();
        videoPlayerView.showLeftMenu();
        // startPlayback leaves the media stopped, so this delayed task starts the first playback,
        // and only if a player exists and is not already playing.
        new Handler().postDelayed(new ResumePlaybackTask(this), 800);
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        releasePlayer();
    }

    private void saveProgress() {
        if (libVlc != null) {
            playbackRecord.setCreateTime(System.currentTimeMillis());
            playbackRecord.setProgress(libVlc.getTime());
            // The rate is truncated to int: a rate of 0.5 gives 0 and records mode 2, while a rate
            // of 1.0 records mode 1.
            playbackRecord.setPlayMode((int) libVlc.getRate() == 0 ? 2 : 1);
            DatabaseManager.getInstance().getVideoRepository().updateByVideoId(eventData, playbackRecord);
        }
    }

    @Override
    public void seekTo(int progress) {
        if (playerView != null) {
            playerView.setBackgroundDrawable(null);
        }
        // Seeking rebuilds the player through SeekPlaybackTask rather than moving the current
        // instance.
        TaskRunner.start(new SeekPlaybackTask(this, progress));
    }

    void startPlayback(String url, int progress) {
        // Any previous instance, its event registration and its surface are torn down before the
        // new one is configured.
        releasePlayer();
        try {
            libVlc = LibVLC.getInstance();
            libVlc.setHardwareAcceleration(0);
            libVlc.setSubtitlesEncoding("");
            libVlc.setAout(2);
            libVlc.setTimeStretching(true);
            libVlc.setChroma("RV32");
            libVlc.setVerboseMode(true);
            LibVLC.restart(this);
            MediaList mediaList = libVlc.getMediaList();
            mediaList.clear();
            mediaList.add(new Media(libVlc, LibVLC.PathToURI(url)), false);
            // playIndex followed by stop loads the media without leaving it playing; callers call
            // play afterwards.
            libVlc.playIndex(0);
            libVlc.stop();
            EventHandler.getInstance().addHandler(handler);
            // releasePlayer nulls surfaceHolder, so a rebuild refetches it and attaches the
            // surface here. On the first call from initPlayerView the holder is still set, and
            // surfaceChanged does the attach instead.
            if (surfaceHolder == null) {
                surfaceHolder = playerView.getHolder();
                surfaceHolder.addCallback(this);
                libVlc.attachSurface(surfaceHolder.getSurface(), this);
            }
            surfaceHolder.setFormat(PixelFormat.RGBX_8888);
            surfaceHolder.setKeepScreenOn(true);
            videoPlayerView.setProgress(progress);
            videoPlayerView.setUp(libVlc);
        } catch (Exception ex) {
            // The overlay is shown via runOnUiThread because this method also runs on
            // PlayOnStartTask's own thread.
            runOnUiThread(new ControlsRefreshTask(this));
            releasePlayer();
        }
    }

    final void exitFullscreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (videoPlayerView != null) {
            videoPlayerView.setCurrentOrientation(Orientation.Portrait);
        }
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Each call cancels the pending hide and posts a new one, so controls hide 5000 ms after the
     * latest interaction.
     */
    final void scheduleHideControls() {
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
        hideRunnable = new DelayedHideTask(this);
        handler.postDelayed(hideRunnable, 5000);
    }

    private void cancelHideControls() {
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    @Override
    public void onInteractionEnd() {
        scheduleHideControls();
    }

    @Override
    public void onInteractionStart() {
        cancelHideControls();
    }

    @Override
    public void playStart(View view) {
        onInteractionStart();
        if (libVlc != null) {
            if (libVlc.isPlaying()) {
                libVlc.pause();
                view.setSelected(false);
            } else {
                libVlc.play();
                view.setSelected(true);
                videoPlayerView.showLoading();
            }
            scheduleHideControls();
        } else {
            // While a background start is in flight, further taps do nothing.
            if (isStarting) {
                return;
            }
            isStarting = true;
            view.setSelected(true);
            videoPlayerView.showLoading();
            new Thread(new PlayOnStartTask(this)).start();
            scheduleHideControls();
        }
    }

    @Override
    public void onSpeedChanged() {
    }

    /**
     * A second call finds libVlc null and has no effect. The event handler is removed before
     * teardown so no libVLC events are delivered for a destroyed instance.
     */
    final void releasePlayer() {
        if (libVlc != null) {
            EventHandler.getInstance().removeHandler(handler);
            libVlc.stop();
            libVlc.detachSurface();
            surfaceHolder = null;
            libVlc.closeAout();
            libVlc.destroy();
            libVlc = null;
            this.videoWidth = 0;
            this.videoHeight = 0;
            // Reset of the player view's controls goes through the UI thread, since release can
            // happen off it.
            runOnUiThread(new ResetControlsTask(this));
        }
    }

    @Override
    public void onPageBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackArrow() {
        onBackPressed();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The surface is attached only while both a player and a holder exist.
        if (libVlc != null && surfaceHolder != null) {
            libVlc.attachSurface(surfaceHolder.getSurface(), this);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    void updateSurfaceSize(int width, int height) {
        if (destroyed) {
            return;
        }
        videoWidth = width;
        videoHeight = height;
        // A product of 0 or 1, such as a 0x0 size, means no usable video size, so the layout is
        // left alone.
        if (videoWidth * videoHeight <= 1) {
            return;
        }
        int sw = DeviceUtil.getScreenWidth(this);
        int sh = DeviceUtil.getScreenHeight(this);
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Screen sides are swapped when they disagree with the configured orientation, so sw is
        // the width in the current orientation.
        if (sw > sh && isPortrait || sw < sh && !isPortrait) {
            int t = sw;
            sw = sh;
            sh = t;
        }
        float ar = (float) videoWidth / (float) videoHeight;
        float sar = (float) sw / (float) sh;

        // The video is fitted inside the screen keeping its aspect ratio. For example, 1000x500
        // video on a 1920x1080 screen gives ar 2.0 above sar 1.78, so sh becomes 960. A 640x480
        // video instead gives sw 1440 at sh 1080.
        if (sar < ar) {
            sh = (int) ((float) sw / ar);
        } else {
            sw = (int) ((float) sh * ar);
        }
        surfaceHolder.setFixedSize(videoWidth, videoHeight);
        ViewGroup.LayoutParams lp = playerView.getLayoutParams();
        lp.height = sh;
        lp.width = sw;
        playerView.setLayoutParams(lp);
        playerView.invalidate();
    }

    @Override
    public void setSurfaceSize(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den) {
        // A what of -1 marks a resize for PlayerEventHandler; only width and height are passed on,
        // and the visible size and aspect arguments are dropped.
        Message msg = Message.obtain(handler, -1, width, height);
        msg.sendToTarget();
    }

    /**
     * Created with the activity; it is registered for libVLC events in startPlayback and also runs
     * the hide timer.
     */
    private Handler handler = new PlayerEventHandler(this);
}
