package com.gartavel.global.event;

/**
 * Asks the main screen to open the detail page of one video.
 */
public class PageDetailEvent {
    private String videoId;

    public PageDetailEvent(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}
