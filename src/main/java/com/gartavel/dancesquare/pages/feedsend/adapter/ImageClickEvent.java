/*
 * Carries the position and path of a tapped pager image, posted on the default EventBus by
 * PhotoClickListener.
 */
package com.gartavel.dancesquare.pages.feedsend.adapter;

public class ImageClickEvent {

    private String path;
    private int position;

    public ImageClickEvent(int position, String path) {
        this.path = path;
        this.position = position;
    }
}
