// Stand-in for LibVLC: a renderer that plays no pixels and no sound. It keeps the media list,
// the playing media, play/pause state, time, length and rate (the settings the app makes have
// nothing to change), and posts the events the player code waits for through EventHandler:
// Playing on play, PositionChanged every half second while playing, EndReached when the time
// reaches the length, EncounteredError when the media can't be opened. Time runs on the uptime
// clock scaled by the rate. Length and video size are read from the media with Android's
// MediaMetadataRetriever (0 when it doesn't say; then the media plays until stopped); a file
// MRL whose file is missing, or media the retriever rejects, can't be opened.
// getInstance gives the live instance (made when there is none), restart(Context) resets it,
// destroy ends it (the next getInstance makes a new one).
package org.videolan.libvlc;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.File;
import java.util.HashMap;

public class LibVLC {

    private static final long TICK_MS = 500;

    private static LibVLC instance;

    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    private MediaList mediaList = new MediaList();
    private Media current;
    private boolean opened;
    private long length;
    private int videoWidth;
    private int videoHeight;
    private boolean playing;
    private long baseTime;
    private long startedAt;
    private float rate = 1f;
    private IVideoPlayer player;
    private boolean destroyed;

    public static synchronized LibVLC getInstance() {
        if (instance == null) {
            instance = new LibVLC();
        }
        return instance;
    }

    /** Re-initialises the live instance: stopped, no media, rate 1. */
    public static synchronized void restart(Context context) {
        if (instance != null) {
            instance.reset();
        }
    }

    /** A path becomes a file:// URI; a location with a scheme stays as it is. */
    public static String PathToURI(String path) {
        if (path.contains("://")) {
            return path;
        }
        return Uri.fromFile(new File(path)).toString();
    }

    public void setHardwareAcceleration(int value) {
    }

    public void setSubtitlesEncoding(String value) {
    }

    public void setAout(int value) {
    }

    public void setTimeStretching(boolean value) {
    }

    public void setChroma(String value) {
    }

    public void setVerboseMode(boolean value) {
    }

    public MediaList getMediaList() {
        return mediaList;
    }

    /** Opens the media at that index and plays it from the start. */
    public synchronized void playIndex(int index) {
        stopClock();
        current = mediaList.get(index);
        opened = false;
        baseTime = 0;
        play();
    }

    public synchronized void play() {
        if (destroyed || playing) {
            return;
        }
        if (current == null) {
            current = mediaList.get(0);
        }
        if (!opened && !open()) {
            EventHandler.getInstance().callHandlers(EventHandler.MediaPlayerEncounteredError);
            return;
        }
        if (length > 0 && baseTime >= length) {
            baseTime = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        EventHandler.getInstance().callHandlers(EventHandler.MediaPlayerPlaying);
        clock.postDelayed(tick, TICK_MS);
    }

    public synchronized void pause() {
        if (playing) {
            baseTime = getTime();
            playing = false;
            stopClock();
        }
    }

    public synchronized void stop() {
        playing = false;
        baseTime = 0;
        stopClock();
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized long getTime() {
        if (!playing) {
            return baseTime;
        }
        long time = baseTime + (long) ((SystemClock.uptimeMillis() - startedAt) * rate);
        return length > 0 ? Math.min(time, length) : time;
    }

    public synchronized long setTime(long time) {
        baseTime = Math.max(0, length > 0 ? Math.min(time, length) : time);
        startedAt = SystemClock.uptimeMillis();
        return baseTime;
    }

    public synchronized long getLength() {
        return length;
    }

    public synchronized float getRate() {
        return rate;
    }

    public synchronized void setRate(float rate) {
        baseTime = getTime();
        startedAt = SystemClock.uptimeMillis();
        this.rate = rate;
    }

    public synchronized void attachSurface(Surface surface, IVideoPlayer player) {
        this.player = player;
        reportSize();
    }

    public synchronized void detachSurface() {
        player = null;
    }

    public synchronized void closeAout() {
    }

    public synchronized void destroy() {
        reset();
        player = null;
        destroyed = true;
        synchronized (LibVLC.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private synchronized void reset() {
        stop();
        mediaList = new MediaList();
        current = null;
        opened = false;
        length = 0;
        videoWidth = 0;
        videoHeight = 0;
        rate = 1f;
    }

    /** Reads the current media's length and video size; false when it can't be opened. */
    private boolean open() {
        if (current == null) {
            return false;
        }
        String location = current.getLocation();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (location.startsWith("file://")) {
                String path = Uri.parse(location).getPath();
                if (!new File(path).isFile()) {
                    return false;
                }
                retriever.setDataSource(path);
            } else {
                retriever.setDataSource(location, new HashMap<String, String>());
            }
            length = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing held
            }
        }
        opened = true;
        reportSize();
        return true;
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void reportSize() {
        if (player != null && videoWidth > 0 && videoHeight > 0) {
            player.setSurfaceSize(videoWidth, videoHeight, videoWidth, videoHeight, 1, 1);
        }
    }

    private void stopClock() {
        clock.removeCallbacks(tick);
    }

    private synchronized void onTick() {
        if (!playing) {
            return;
        }
        if (length > 0 && getTime() >= length) {
            baseTime = length;
            playing = false;
            EventHandler.getInstance().callHandlers(EventHandler.MediaPlayerEndReached);
            return;
        }
        EventHandler.getInstance().callHandlers(EventHandler.MediaPlayerPositionChanged);
        clock.postDelayed(tick, TICK_MS);
    }
}
