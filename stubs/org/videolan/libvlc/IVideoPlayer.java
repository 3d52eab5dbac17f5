// Stand-in for LibVLC's IVideoPlayer: the screen a LibVLC renders for, told the video's size
// when the media is known (LibVLC.attachSurface / play).
package org.videolan.libvlc;

public interface IVideoPlayer {

    void setSurfaceSize(int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen);
}
