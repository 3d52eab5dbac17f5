/*
 * PALYVIDEO rows show the watched position; any other value hides it.
 */
package com.gartavel.usercenter.pages.myVideo.adapter;

public enum VideoPageType {
    PALYVIDEO,
    FAVOURATEVIDEO
}
